package app.tracking;

import org.json.JSONObject;

/**
 * What the six modules share: an "enabled" switch, and JSON through {@link ModuleMapper}
 */
abstract class MappedModule extends ConfigModule {

    @JsonField(name = "enabled")
    private boolean enabled;

    MappedModule(final String source) {
        super(source);
    }

    public static ModuleMapper mapper() {
        return ModuleMapper.INSTANCE;
    }

    @Override
    public JSONObject toJson() {
        return mapper().toJson(this);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
