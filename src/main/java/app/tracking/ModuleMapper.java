package app.tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a module's {@link JsonField} fields, its own and its superclasses', from and to JSON
 */
public final class ModuleMapper {

    static final ModuleMapper INSTANCE = new ModuleMapper();

    /**
     * Build a module of the given class from the JSON values of its fields; fields absent from
     * the JSON keep the values the constructor gives them
     *
     * @param data the JSON to read
     * @param type the module class, with a constructor taking the source (given null here)
     * @return the module
     */
    public Object fromJson(final JSONObject data, final Class<?> type) {
        try {
            final Object module = type.getConstructor(String.class).newInstance((String) null);
            for (final Field field : fields(type)) {
                final String name = field.getAnnotation(JsonField.class).name();
                if (!data.has(name)) continue;
                if (field.getType() == IncludeIds.class) {
                    final IncludeIds ids = new IncludeIds();
                    final JSONArray array = data.getJSONArray(name);
                    for (int i = 0; i < array.length(); i++) ids.add(array.getString(i));
                    field.set(module, ids);
                } else {
                    field.set(module, data.get(name));
                }
            }
            return module;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + " from " + data, e);
        }
    }

    /**
     * Write the module's fields to JSON, under the names fromJson reads
     *
     * @param module the module to write
     * @return the JSON object
     */
    public JSONObject toJson(final Object module) {
        final JSONObject json = new JSONObject();
        try {
            for (final Field field : fields(module.getClass())) {
                final Object value = field.get(module);
                json.put(field.getAnnotation(JsonField.class).name(),
                        value instanceof IncludeIds ? new JSONArray((IncludeIds) value) : value);
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static List<Field> fields(Class<?> type) {
        final List<Field> fields = new ArrayList<>();
        for (; type != null; type = type.getSuperclass()) {
            for (final Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(JsonField.class)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
