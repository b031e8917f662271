/*
 * Converts BriteTorConfig to and from a nested JSON object through MiniJson. Fields are grouped
 * under the sections features, zoom, brightness, hud and keys. encode builds LinkedHashMaps, so
 * each section iterates in insertion order. decode starts from a default instance and overwrites
 * only the fields whose JSON value has the expected type. Numbers are taken as given and are not
 * clamped to any range.
 */
package britetor.core.config;

import java.util.LinkedHashMap;
import java.util.Map;

import britetor.core.json.MiniJson;

/**
 * Pure JSON encode/decode for {@link BriteTorConfig}, using the
 * {@link MiniJson} reader/writer.
 */
public final class ConfigCodec {

    public static final int SCHEMA_VERSION = 1;

    private ConfigCodec() { throw new AssertionError("Utility class; do not instantiate."); }

    public static String encode(BriteTorConfig c) {
        Map<String, Object> root = new LinkedHashMap<>();
        // The constant is written rather than c.configVersion, so every saved file claims the
        // current schema.
        root.put("configVersion", SCHEMA_VERSION);

        Map<String, Object> features = new LinkedHashMap<>();
        features.put("enableZoom", c.enableZoom);
        features.put("enableFullBright", c.enableFullBright);
        root.put("features", features);

        Map<String, Object> zoom = new LinkedHashMap<>();
        zoom.put("toggleZoom", c.toggleZoom);
        zoom.put("smoothZoom", c.smoothZoom);
        zoom.put("zoomSpeed", c.zoomSpeed);
        zoom.put("minZoom", c.minZoom);
        zoom.put("maxZoom", c.maxZoom);
        zoom.put("invertScroll", c.invertScroll);
        zoom.put("rememberZoom", c.rememberZoom);
        root.put("zoom", zoom);

        Map<String, Object> brightness = new LinkedHashMap<>();
        brightness.put("increment", c.brightnessIncrement);
        root.put("brightness", brightness);

        Map<String, Object> hud = new LinkedHashMap<>();
        hud.put("show", c.showHud);
        // The enum is stored by its constant name, so renaming a HudPosition constant makes older
        // files fall back to the default position on decode.
        hud.put("position", c.hudPosition.name());
        hud.put("scale", c.hudScale);
        hud.put("animated", c.hudAnimation);
        root.put("hud", hud);

        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("zoom", c.zoomKey);
        keys.put("brightnessUp", c.brightnessUpKey);
        keys.put("brightnessDown", c.brightnessDownKey);
        root.put("keys", keys);

        return MiniJson.writeString(root);
    }

    /** Decodes a config, substituting defaults for any missing/invalid fields. */
    public static BriteTorConfig decode(String json) {
        // This method catches no exceptions, so anything the parser throws propagates to the
        // caller. ConfigStore.load catches IOException and RuntimeException and uses a default
        // config instead.
        Map<String, Object> root = MiniJson.parseObject(json);
        BriteTorConfig c = new BriteTorConfig();
        // A file with no version is treated as the current schema.
        c.configVersion = optInt(root, "configVersion", SCHEMA_VERSION);

        Map<String, Object> features = obj(root, "features");
        // A missing section, or one that is not a JSON object, is skipped whole, so every field in
        // it keeps its default.
        if (features != null) {
            c.enableZoom = optBool(features, "enableZoom", c.enableZoom);
            c.enableFullBright = optBool(features, "enableFullBright", c.enableFullBright);
        }

        Map<String, Object> zoom = obj(root, "zoom");
        if (zoom != null) {
            c.toggleZoom = optBool(zoom, "toggleZoom", c.toggleZoom);
            c.smoothZoom = optBool(zoom, "smoothZoom", c.smoothZoom);
            c.zoomSpeed = optDouble(zoom, "zoomSpeed", c.zoomSpeed);
            c.minZoom = optDouble(zoom, "minZoom", c.minZoom);
            c.maxZoom = optDouble(zoom, "maxZoom", c.maxZoom);
            c.invertScroll = optBool(zoom, "invertScroll", c.invertScroll);
            c.rememberZoom = optBool(zoom, "rememberZoom", c.rememberZoom);
        }

        Map<String, Object> brightness = obj(root, "brightness");
        if (brightness != null) {
            c.brightnessIncrement = optDouble(brightness, "increment", c.brightnessIncrement);
        }

        Map<String, Object> hud = obj(root, "hud");
        if (hud != null) {
            c.showHud = optBool(hud, "show", c.showHud);
            // The fallback is the current name, so an absent key always yields a valid valueOf.
            // valueOf is case-sensitive: "bottom_center" or an unknown name throws
            // IllegalArgumentException, and the default BOTTOM_CENTER is kept.
            String pos = optString(hud, "position", c.hudPosition.name());
            try { c.hudPosition = HudPosition.valueOf(pos); } catch (IllegalArgumentException ignored) { /* keep default */ }
            c.hudScale = optDouble(hud, "scale", c.hudScale);
            c.hudAnimation = optBool(hud, "animated", c.hudAnimation);
        }

        Map<String, Object> keys = obj(root, "keys");
        if (keys != null) {
            c.zoomKey = optString(keys, "zoom", c.zoomKey);
            c.brightnessUpKey = optString(keys, "brightnessUp", c.brightnessUpKey);
            c.brightnessDownKey = optString(keys, "brightnessDown", c.brightnessDownKey);
        }

        return c;
    }

    /**
     * The cast is unchecked and assumes the parser builds maps with String keys. A JSON array,
     * string or number under the key yields null, just as an absent key does.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    private static boolean optBool(Map<String, Object> m, String k, boolean dflt) {
        Object v = m.get(k);
        // Only a real JSON boolean counts; the string "true" or the number 1 leaves the default in
        // place.
        return v instanceof Boolean ? (Boolean) v : dflt;
    }

    private static int optInt(Map<String, Object> m, String k, int dflt) {
        Object v = m.get(k);
        // Any Number is accepted and fractions are truncated by intValue, so a version of 1.9
        // decodes as 1.
        return v instanceof Number ? ((Number) v).intValue() : dflt;
    }

    private static double optDouble(Map<String, Object> m, String k, double dflt) {
        Object v = m.get(k);
        // Integer JSON values are widened, so "maxZoom": 16 decodes as 16.0, while a quoted "16"
        // falls back to the default.
        return v instanceof Number ? ((Number) v).doubleValue() : dflt;
    }

    private static String optString(Map<String, Object> m, String k, String dflt) {
        Object v = m.get(k);
        return v instanceof String ? (String) v : dflt;
    }
}
