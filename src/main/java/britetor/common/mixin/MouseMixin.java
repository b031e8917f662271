package britetor.common.mixin;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import britetor.common.BriteTorClient;
import britetor.core.BriteTorEngine;
import britetor.core.anim.ZoomAnimator;
import britetor.core.config.BriteTorConfig;
import britetor.core.math.ZoomMath;

/**
 * Hooks into Mouse so the wheel changes the zoom while zoomed, instead of the hotbar slot.
 */
@Mixin(class_312.class)
public class MouseMixin {

    /** Zoom change per wheel notch, as a multiplier. */
    private static final double SCROLL_SENSITIVITY = 0.25;

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        BriteTorEngine engine = BriteTorClient.getEngine();
        // Before client init the engine is null; returning without cancelling leaves the wheel to
        // the game.
        if (engine == null || !engine.config().enableZoom) return;
        // Outside ZOOMING the wheel keeps moving the hotbar slot.
        if (engine.zoom().state() != ZoomAnimator.State.ZOOMING) return;

        BriteTorConfig config = engine.config();
        // The wheel away from the player (positive) zooms in, a negative direction for ZoomMath.
        double direction = config.invertScroll ? vertical : -vertical;
        // Checked against the target, not the current value, so a scroll during an animation tests
        // where the zoom is heading. For example, a target of 4.0 gives 5.0 one notch in and 3.2
        // one notch out.
        double next = ZoomMath.applyScroll(engine.zoom().target(), direction, SCROLL_SENSITIVITY);
        // A step that would leave the config's range is dropped; the wheel is still taken.
        if (next >= config.minZoom && next <= config.maxZoom) {
            engine.zoom().applyScroll(direction, SCROLL_SENSITIVITY);
        }
        // Cancelling even a dropped step keeps the hotbar from moving while zoomed.
        ci.cancel();
    }
}
