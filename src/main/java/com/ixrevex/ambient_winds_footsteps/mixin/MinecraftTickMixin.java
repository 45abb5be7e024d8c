/*
 * On each return from class_310's method_1574, hands that class_310 instance to
 * AmbientWindsFootsteps.onEndClientTick, from which the mod's per-tick work is driven.
 */
package com.ixrevex.ambient_winds_footsteps.mixin;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftTickMixin {
    @Inject(method = "method_1574", at = @At("RETURN"))
    private void ambient_winds_footsteps$onEndClientTick(CallbackInfo ci) {
        AmbientWindsFootsteps.onEndClientTick((class_310) (Object) this);
    }
}
