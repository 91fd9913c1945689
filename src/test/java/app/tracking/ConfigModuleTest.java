/*
 * Checks, under Robolectric, the name lookup, JSON round trip and equality of ConfigModule on the
 * six MappedModule types.
 */
package app.tracking;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModuleTest {
    @Test
    public void fromJsonAndToJsonRoundTrip() throws Exception {
        ConfigModule module = ConfigModule.fromJson("signals", new JSONObject("{\"enabled\":true,\"includeIds\":[\"a\",\"b\"]}"), "remote");
        assertTrue(module instanceof SignalsModule);
        assertTrue(module.isEnabled());
        assertEquals(Arrays.asList("a", "b"), module.getIncludeIds());
        assertEquals("remote", module.getSource());
        // Rereads its own toJson output with a null source; enabled and the ids survive, so both
        // field names match what fromJson reads.
        ConfigModule copy = ConfigModule.fromJson("signals", module.toJson(), null);
        assertTrue(copy.isEnabled());
        assertEquals(module.getIncludeIds(), copy.getIncludeIds());
    }

    @Test
    public void namesPickTheirModules() throws Exception {
        for (String name : new String[] {"ads", "root", "pk", "crashReporting", "signals", "telemetry"}) {
            assertEquals(name, ConfigModule.fromName(name, null).getName());
            assertEquals(name, ConfigModule.fromJson(name, new JSONObject(), null).getName());
        }
        // An unknown name gives null from fromJson, yet fromName falls back to an AdsModule.
        assertNull(ConfigModule.fromJson("unknown", new JSONObject(), "s"));
        assertTrue(ConfigModule.fromName("unknown", "s") instanceof AdsModule);
    }

    @Test
    public void equalByNameAndSource() throws Exception {
        ConfigModule enabled = ConfigModule.fromJson("pk", new JSONObject("{\"enabled\":true}"), "s");
        // Equality and hash follow name and source only: a pk built by fromName equals the enabled
        // pk parsed from JSON with the same source.
        assertEquals(ConfigModule.fromName("pk", "s"), enabled);
        assertEquals(ConfigModule.fromName("pk", "s").hashCode(), enabled.hashCode());
        assertNotEquals(ConfigModule.fromName("pk", "t"), enabled);
        assertNotEquals(ConfigModule.fromName("root", "s"), enabled);
        // Two null sources still compare equal.
        assertEquals(new TelemetryModule(null), new TelemetryModule(null));
    }
}
