/*
 * Draws a flat, motionless footprint turned toward the direction of travel, which fades away over
 * its 90-tick life. The factory reads the block just beneath the spawn point and picks one of
 * three sprite variations from that block's tags. The spawn velocity is used only to derive the
 * heading. The orientation quaternion is built once in the constructor and handed to every render
 * call in place of a camera-facing one.
 */
package com.ixrevex.ambient_winds_footsteps.particles;

import net.minecraft.class_11944;
import net.minecraft.class_2338;
import net.minecraft.class_2400;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3940;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public final class FootprintParticle extends class_3940 {

    private final Quaternionf rotation;
    private final class_4002 sprites;
    /**
     * Sprite indices run from 0 to 2. method_18138 receives the chosen index and TOTAL_VARIATIONS
     * - 1 as the upper value.
     */
    private static final int TOTAL_VARIATIONS = 3;

    private FootprintParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz,
                              class_4002 sprites, int variationIndex) {
        super(world, x, y, z, vx, vy, vz, sprites.method_18138(variationIndex, TOTAL_VARIATIONS - 1));

        this.sprites = sprites; //sprite
        // Velocity is zeroed after the base constructor so the print stays put; vx and vz survive
        // only as the heading input.
        this.field_3850 = 0.0D;
        this.field_3869 = 0.0D;
        this.field_3852 = 0.0D;
        this.field_62636 = 1.0F; //alpha
        // The roll comes only from the horizontal components vx and vz; vy plays no part.
        this.field_62637 = (float) class_3532.method_15349(vx, vz); //roll
        // Lay the quad flat on the ground, facing the movement direction
        float halfAngle = this.field_62637 / 2.0F;
        double factor = class_3532.field_15724 / 2.0F;
        double sf = class_3532.method_15374(halfAngle) * factor;
        double cf = class_3532.method_15362(halfAngle) * factor;
        
        // Built once at construction, and rendering uses rotation, so later changes to roll would
        // not turn the quad.
        this.rotation = new Quaternionf(-cf, sf, sf, cf).rotateLocalY((float) Math.PI);
        // Lives 90 ticks and stays fully opaque for the first 45 of them.
        this.field_3847 = 90;
        this.field_17867 = 0.4F;
        // With physics off and gravity zero, the print neither falls nor collides.
        this.field_3862 = false; //hasPhysics
        this.field_3844 = 0.0F;
        this.field_62633 = 1.0F; //red
        this.field_62634 = 1.0F; //green
        this.field_62635 = 1.0F; //blue
    }

    @NotNull
    @Override
    protected class_3940.class_11941 method_74255() {
        return class_3940.class_11941.field_62641;
    }

    @Override
    public void method_3074(@NotNull class_11944 renderState, @NotNull class_4184 camera, float partialTick) {
        // Passing the stored rotation instead of a camera-facing one is what keeps the quad flat
        // on the ground.
        this.method_60373(renderState, camera, this.rotation, partialTick);
    }

    @Override
    public void method_3070() { //tick
        super.method_3070();

        // Fade out over the second half of the lifetime
        if (this.field_3866 > this.field_3847 / 2.0F) {
            // Alpha falls linearly from 1 at age 45 to 0 at age 90; at age 60 it is 1 - 15/45 ≈
            // 0.67.
            this.field_62636 = 1.0F - (this.field_3866 - this.field_3847 / 2.0F) / (this.field_3847 / 2.0F);
        }
    }

    public static final class DefaultFactory implements class_707<class_2400> {
        private final class_4002 sprites;

        public DefaultFactory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(@NotNull class_2400 type, @NotNull class_638 world,
                                     double x, double y, double z,
                                     double vx, double vy, double vz,
                                     @NotNull class_5819 random) {

            // Samples 0.1 below the spawn height, so a print placed on a block's top surface reads
            // the block it stands on.
            class_2338 below = class_2338.method_49637(x, y - 0.1D, z);
            class_2680 state = world.method_8320(below);

            int variationIndex;
            // Tags are tested in order and the first match wins: field_29823 gives variation 2,
            // field_15466 gives 1, and anything else gives 0.
            if (state.method_26164(class_3481.field_29823)) {
                variationIndex = 2;
            } else if (state.method_26164(class_3481.field_15466)) {
                variationIndex = 1;
            } else {
                variationIndex = 0;
            }

            return new FootprintParticle(world, x, y, z, vx, vy, vz, this.sprites, variationIndex);
        }
    }
}
