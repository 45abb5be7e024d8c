/*
 * After method_6007 returns on a class_746, passes it and its class_638 level to
 * FootprintManager.onEntityStep, the same call LivingEntityMixin makes. Any other level type
 * returns early.
 */
package com.ixrevex.ambient_winds_footsteps.mixin;

import com.ixrevex.ambient_winds_footsteps.footprints.FootprintManager;

import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

    @Inject(method = "method_6007", at = @At("RETURN"))
    private void ambient_winds_footsteps$onLocalMovement(CallbackInfo ci) {
        class_746 self = (class_746)(Object)this;
        if (!(self.method_73183() instanceof class_638 cl)) return;

        FootprintManager.getInstance().onEntityStep(self, cl);
    }
}
