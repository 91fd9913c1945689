/*
 * Immutable key pairing a type byte with a string; equality and hash both combine the two fields.
 */
package app.tracking;

/**
 * A key made of a type byte and a string value
 */
public final class TypedKey {
    final byte type;
    final String value;

    public TypedKey(final byte type, final String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) return true;
        if (!(object instanceof TypedKey)) return false;
        final TypedKey typedKey = (TypedKey) object;
        return type == typedKey.type && value.equals(typedKey.value);
    }

    @Override
    public final int hashCode() {
        // For example, type 2 with value "a" gives 2*31 + 97 = 159; value must be non-null, since
        // both methods dereference it.
        return type * 31 + value.hashCode();
    }
}
