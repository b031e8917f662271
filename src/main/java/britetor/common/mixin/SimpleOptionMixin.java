/*
 * Runs before every option's getValue and, only for the option that matches the client's
 * method_42473 instance, returns the brightness controller's gamma while that controller is
 * active; otherwise the original getter runs unchanged.
 */
package britetor.common.mixin;

import net.minecraft.class_310;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import britetor.common.BriteTorClient;
import britetor.core.BriteTorEngine;

/**
 * Mixin to intercept SimpleOption values.
 * Specifically targets Gamma getValue() to hijack it for Brightness control.
 */
@Mixin(class_7172.class)
public class SimpleOptionMixin {

    @Inject(method = "getValue", at = @At("HEAD"), cancellable = true)
    private void onGetValue(CallbackInfoReturnable<Object> cir) {
        // Casting through Object lets the mixin class refer to itself as the target option type.
        class_7172<?> option = (class_7172<?>) (Object) this;
        class_310 client = class_310.method_1551();
        
        if (client == null || client.field_1690 == null) return;

        // Reference comparison, so only that exact option instance is replaced.
        if (option == client.field_1690.method_42473()) {
            BriteTorEngine engine = BriteTorClient.getEngine();
            if (engine != null) {
                if (engine.brightness().isActive()) {
                     cir.setReturnValue(engine.brightness().gamma());
                }
            }
        }
    }
}
