package britetor.common;

import java.io.IOException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;

import britetor.common.hud.HudOverlayRenderer;
import britetor.core.BriteTorEngine;
import britetor.core.KeyNames;
import britetor.core.anim.ZoomAnimator;
import britetor.core.config.BriteTorConfig;
import britetor.core.config.ConfigStore;

/**
 * Client entrypoint: loads the config, builds the engine, binds the keys and hooks the HUD, the
 * tick and the client stopping.
 */
public class BriteTorClient implements ClientModInitializer {

    /** The animator's own starting target, given to zoomIn; it counts when rememberZoom is off. */
    private static final double DEFAULT_ZOOM = 4.0;

    /** Null until onInitializeClient has run. */
    private static BriteTorEngine engine;

    /**
     * Null until onInitializeClient has run, so callers such as MouseMixin must check for null
     * before using it.
     */
    public static BriteTorEngine getEngine() {
        return engine;
    }

    @Override
    public void onInitializeClient() {
        // The test host reads this same file at config/britetor.json under its working folder.
        ConfigStore store = new ConfigStore(ConfigStore.fileIO(
                FabricLoader.getInstance().getConfigDir().resolve("britetor.json")));
        // The file is loaded before the save below, so a user's existing values are what gets
        // rewritten.
        store.load();
        // Saving right away leaves a first start's file with every field for the user to edit.
        try {
            store.save();
        } catch (IOException e) {
            System.err.println("britetor: could not save the config: " + e);
        }
        // Handing over store::get lets the engine read whatever config the store holds at that
        // moment, so setAndSave or resetToDefaults take effect without rebuilding the engine.
        engine = new BriteTorEngine(store::get);

        // An unknown key name gives -1, which leaves that binding unbound.
        BriteTorConfig config = store.get();
        // Keys are bound once, here, from the config as loaded, and are not rebound when the
        // config changes later.
        class_304 zoomKey = bind("zoom", config.zoomKey);
        class_304 brightnessUpKey = bind("brightness_up", config.brightnessUpKey);
        class_304 brightnessDownKey = bind("brightness_down", config.brightnessDownKey);

        HudOverlayRenderer hud = new HudOverlayRenderer();
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> hud.render(drawContext));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            BriteTorConfig c = engine.config();
            if (c.enableZoom) {
                boolean zoomed = engine.zoom().state() == ZoomAnimator.State.ZOOMING;
                if (c.toggleZoom) {
                    // The loop runs once per true result and zoomed is flipped here, so two
                    // presses in one tick zoom in and then out again.
                    while (zoomKey.method_1436()) {
                        if (zoomed) engine.zoom().zoomOut(); else engine.zoom().zoomIn(DEFAULT_ZOOM);
                        zoomed = !zoomed;
                    }
                } else if (zoomKey.method_1434() != zoomed) {
                    // Follows the key being held: in on the press, out on the release.
                    if (zoomed) engine.zoom().zoomOut(); else engine.zoom().zoomIn(DEFAULT_ZOOM);
                }
            }
            if (c.enableFullBright) {
                while (brightnessUpKey.method_1436()) {
                    engine.brightness().hold(c.brightnessIncrement, client.field_1690.method_42473().getValue());
                }
                while (brightnessDownKey.method_1436()) {
                    engine.brightness().adjust(-c.brightnessIncrement);
                }
            }
        });

        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            // Read before shutdown runs, so the check does not depend on what shutdown leaves
            // behind.
            boolean fullBright = engine.brightness().isActive();
            double gamma = engine.shutdown();
            // Puts the player's own gamma back, so the brightened value is not what stands.
            if (fullBright) {
                client.field_1690.method_42473().method_41748(gamma);
            }
        });
    }

    /**
     * Every binding gets the translation key key.britetor.<name> and shares the one category.
     */
    private static class_304 bind(String name, String keyName) {
        return KeyBindingHelper.registerKeyBinding(
                new class_304("key.britetor." + name, KeyNames.toGlfw(keyName), "category.britetor"));
    }
}
