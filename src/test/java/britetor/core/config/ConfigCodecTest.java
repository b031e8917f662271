/*
 * Checks ConfigCodec both ways: encode then decode keeps every public config field, and decode
 * keeps defaults for fields that are missing or have the wrong JSON type.
 */
package britetor.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class ConfigCodecTest {
    @Test
    void everyFieldSurvivesARoundTrip() throws Exception {
        BriteTorConfig c = new BriteTorConfig();
        c.enableZoom = false;
        c.enableFullBright = false;
        c.toggleZoom = true;
        c.smoothZoom = false;
        c.zoomSpeed = 0.75;
        c.minZoom = 2.0;
        c.maxZoom = 32.5;
        c.invertScroll = true;
        c.rememberZoom = false;
        c.brightnessIncrement = 12.5;
        c.showHud = false;
        c.hudPosition = HudPosition.CENTER_RIGHT;
        c.hudScale = 1.5;
        c.hudAnimation = false;
        c.zoomKey = "key.keyboard.z";
        c.brightnessUpKey = "key.keyboard.f5";
        // A quote and a backslash in the value exercise the writer's escaping.
        c.brightnessDownKey = "key.keyboard.\"quoted\\";

        BriteTorConfig back = ConfigCodec.decode(ConfigCodec.encode(c));
        // Reflection covers every public field, and assertNotEquals makes each one differ from its
        // default first, so a field left at its default fails here; configVersion is skipped.
        for (Field f : BriteTorConfig.class.getFields()) {
            if (f.getName().equals("configVersion")) continue;
            assertNotEquals(f.get(new BriteTorConfig()), f.get(c), f.getName());
            assertEquals(f.get(c), f.get(back), f.getName());
        }
    }

    @Test
    void missingAndWrongTypedFieldsKeepTheirDefaults() {
        // Only maxZoom is taken, a whole 8 read as 8.0; the string boolean, unknown position, null
        // scale, array and string version are all ignored.
        BriteTorConfig c = ConfigCodec.decode("{\"zoom\": {\"toggleZoom\": \"yes\", \"maxZoom\": 8},"
                + " \"hud\": {\"position\": \"NOWHERE\", \"scale\": null}, \"keys\": [1], \"configVersion\": \"2\"}");
        BriteTorConfig expected = new BriteTorConfig();
        expected.maxZoom = 8.0;
        assertEquals(ConfigCodec.encode(expected), ConfigCodec.encode(c));
        assertEquals(1, c.configVersion);
    }
}
