package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

/** Stand-in for the Fabric API's HUD render event. */
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(handlers -> (drawContext, tickDelta) -> {
        for (HudRenderCallback handler : handlers) handler.onHudRender(drawContext, tickDelta);
    });

    void onHudRender(class_332 drawContext, float tickDelta);
}
