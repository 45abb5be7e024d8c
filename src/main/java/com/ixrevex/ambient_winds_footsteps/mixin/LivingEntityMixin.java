/*
 * After method_6007 returns on any class_1309, passes the entity and its level to
 * FootprintManager.onEntityStep. This happens only when method_73183 yields a class_638; any other
 * level returns early and no footprint logic runs.
 */
package com.ixrevex.ambient_winds_footsteps.mixin;

import com.ixrevex.ambient_winds_footsteps.footprints.FootprintManager;

import net.minecraft.class_1309;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "method_6007", at = @At("RETURN"))
    private void ambient_winds_footsteps$onLivingMovement(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        if (!(self.method_73183() instanceof class_638 cl)) return;

        FootprintManager.getInstance().onEntityStep(self, cl);
    }
}
