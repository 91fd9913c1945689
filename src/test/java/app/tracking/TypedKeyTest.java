/*
 * Checks that TypedKey equality and hash use both the byte type and the string: changing either
 * one breaks equality.
 */
package app.tracking;

import static org.junit.Assert.*;

import org.junit.Test;

public class TypedKeyTest {
    @Test
    public void equalByTypeAndValue() {
        TypedKey key = new TypedKey((byte) 1, "level");
        assertEquals(new TypedKey((byte) 1, "level"), key);
        assertEquals(new TypedKey((byte) 1, "level").hashCode(), key.hashCode());
        assertNotEquals(new TypedKey((byte) 2, "level"), key);
        assertNotEquals(new TypedKey((byte) 1, "coins"), key);
    }
}
