/*
 * Holds a single static reset method whose body performs no work.
 */
package app.tracking;

public class Placeholder {
    /**
     * Does nothing
     */
    public static void reset() {
    }
}
