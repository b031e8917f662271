package net.fabricmc.loader.impl.launch.knot;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import net.fabricmc.api.ClientModInitializer;

/**
 * Stand-in for the Fabric loader's client launcher. It reads each fabric.mod.json on the class
 * path, boots the real Mixin library on the mixin configs named there, creates the "client"
 * entrypoints through a class loader that applies the mixins, calls them, and then runs the game
 * stand-in, net.minecraft.client.main.Main, through that class loader too.
 */
public final class KnotClient {
    public static void main(String[] args) throws Exception {
        ClassLoader parent = KnotClient.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> found = parent.getResources("fabric.mod.json");
        while (found.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(new JsonParser().parse(reader).getAsJsonObject());
            }
        }

        MixinBootstrap.init();
        for (JsonObject mod : mods) {
            for (JsonElement config : array(mod, "mixins")) {
                // All configs are added; Fabric skips those marked for the server only.
                Mixins.addConfiguration(config.isJsonObject()
                        ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
        }
        // Without platform agents the side is UNKNOWN, and a config's "client" mixins would not apply.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Nothing is applied in PREINIT; the move to DEFAULT is package-private in the library.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        KnotClassLoader loader = new KnotClassLoader(parent, MixinServiceKnot.transformer());
        Thread.currentThread().setContextClassLoader(loader);
        // Only "client" entrypoints run here; Fabric runs every "main" one first.
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement entry : entrypoints == null ? new JsonArray() : array(entrypoints, "client")) {
                // Any "adapter" is ignored, unlike Fabric.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                ((ClientModInitializer) loader.loadClass(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
