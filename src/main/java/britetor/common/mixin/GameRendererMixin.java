/*
 * Hooks the game renderer in two places: at the start of render it advances the engine by the
 * wall-clock seconds since the previous frame, and at the return of getFov it divides the computed
 * field of view by the current zoom factor. The frame timestamp is static, so all instances share
 * it.
 */
package britetor.common.mixin;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import britetor.common.BriteTorClient;
import britetor.core.BriteTorEngine;

/**
 * Hooks into GameRenderer to inject Zoom logic and Tick updates.
 */
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Set at class load, so the first frame's delta counts from then and is capped below.
     */
    private static long lastFrameTime = System.nanoTime();

    /**
     * Called at the beginning of the render loop. 
     * Advances the BriteTor engine animation state.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void onRenderFrame(float tickDelta, long startTime, boolean tick, CallbackInfo ci) {
        long now = System.nanoTime();
        double dt = (now - lastFrameTime) / 1_000_000_000.0;
        lastFrameTime = now;

        // A long stall, e.g. 2 s, becomes a single 0.1 s step, so animations do not jump.
        if (dt > 0.1) dt = 0.1;

        BriteTorEngine engine = BriteTorClient.getEngine();
        if (engine != null) {
            engine.tick(dt);
        }
    }

    /**
     * Called when calculating FOV. Applies zoom by dividing FOV.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void onGetFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        if (!changingFov) return;
        
        BriteTorEngine engine = BriteTorClient.getEngine();
        if (engine == null || !engine.config().enableZoom) return;

        double zoom = engine.zoom().current();
        // Zoom at or near 1.0 leaves the field of view untouched; e.g. 70 at zoom 2.0 becomes 35.
        if (zoom > 1.0001) {
            double fov = cir.getReturnValue();
            cir.setReturnValue(fov / zoom);
        }
    }
}
