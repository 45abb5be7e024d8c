/*
 * Simulates one leaf. The constructor fixes random per-leaf traits and scales flutter strength by
 * WindManager's intensity at spawn. Each tick rebuilds horizontal velocity from scratch as wind
 * drift plus flutter plus sway, read live from WindManager, while vertical speed accumulates
 * gravity and damping. The override moves the particle itself instead of calling the base tick.
 * DefaultFactory builds it from position alone.
 */
package com.ixrevex.ambient_winds_footsteps.particles;

import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import net.minecraft.class_2400;
import net.minecraft.class_3532;
import net.minecraft.class_3940;
import net.minecraft.class_4002;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.NotNull;

/**
 * A particle that falls like a leaf. Spawned by LeafSwirlEngine.
 *
 * - Slowly rolls in place.
 * - Drifts with the wind and flutters/sways on top of it.
 * - Fades out over the last tenth of its lifetime.
 */
public final class FallingLeafParticle extends class_3940 {

    private final class_4002 sprites;

    /**
     * Shifts the flutter and sway clock by 0 to 2π per leaf, so leaves spawned together do not
     * oscillate in step.
     */
    private final float phaseOffset;
    private final float oscillationFreq;
    private final float oscillationAmp;
    private final float rollSpeed;
    private final float swayAmp;

    private static final int LIFETIME_TICKS = 20 * 12; // ~12 seconds
    
    private FallingLeafParticle(class_638 world, double x, double y, double z, class_4002 sprites) {
        super(world, x, y, z, 0.0, -0.04, 0.0, sprites.method_18139(class_5819.method_43047()));
        this.field_3869 = -0.04; // the base constructor randomizes the velocity
        this.sprites = sprites;

        // Per-leaf size term: 0.16 plus up to 0.08, scaled by a random draw.
        this.field_17867 = 0.16F + (this.field_3840.method_43057() * 0.08F);

        // Physics tuning
        this.field_3844 = 0.025F; // gravity
        this.field_28786 = 0.94F; // drag
        this.field_62636 = 1.0F; // alpha

        // Living dynamics
        this.field_3847 = LIFETIME_TICKS;
        this.field_3862 = true;

        // Orientation: start random, slowly roll
        this.field_62637 = this.field_3840.method_43057() * (float)Math.PI * 2.0F; // roll
        this.field_62638 = this.field_62637;
        // (draw - 0.5) * 0.06 centres the roll speed on zero, so leaves roll either way. The value
        // is added to the roll on every tick.
        this.rollSpeed = (this.field_3840.method_43057() - 0.5F) * 0.06F;

        WindManager wind = WindManager.getInstance();

        this.phaseOffset = this.field_3840.method_43057() * (float)Math.PI * 2.0F;
        this.oscillationFreq = 0.08F + this.field_3840.method_43057() * 0.04F;
        // Flutter amplitude is fixed from the wind intensity at spawn. Intensity 1.0 gives 0.025 +
        // 0.045 = 0.07 and intensity 0 gives 0.025; later intensity changes leave it untouched.
        this.oscillationAmp = 0.025F + wind.getCurrentIntensity() * 0.045F;
        this.swayAmp = 0.04F + this.field_3840.method_43057() * 0.03F;
    }

    @NotNull
    @Override
    protected class_3940.class_11941 method_74255() {
        return class_3940.class_11941.field_62641;
    }

    @Override
    public void method_3070() {
        // Copies the three current coordinates into their previous-tick fields before moving. This
        // override does not call the base tick, so nothing else does this copy.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        WindManager wind = WindManager.getInstance();
        float windYaw = wind.getWindYaw();
        float windVel = wind.getCurrentVelocity();

        float windSin = class_3532.method_15374(windYaw);
        float windCos = class_3532.method_15362(windYaw);

        // Base wind drift (strongest along wind vector)
        float driftX = (float)(windSin * windVel * 0.12D);
        // Drift is the wind direction (sin yaw, cos yaw) times the current wind velocity times
        // 0.12. Velocity 1.0 at yaw 0 gives driftX 0 and driftZ 0.12.
        float driftZ = (float)(windCos * windVel * 0.12D);

        // Flutter + sway
        float t = this.field_3866 + this.phaseOffset;
        // Age plus phaseOffset is the clock. The Z term runs 1.1 times faster than X, so the
        // flutter traces a wandering loop rather than a straight back-and-forth.
        float oscX = class_3532.method_15374(t * this.oscillationFreq) * this.oscillationAmp;
        float oscZ = class_3532.method_15362(t * this.oscillationFreq * 1.1F) * this.oscillationAmp;

        float sway = class_3532.method_15374(t * 0.05F) * this.swayAmp;
        // Sway is applied along (-cos yaw, sin yaw), which is perpendicular to the drift
        // direction, with a slow period set by the 0.05 factor.
        float swayX = -windCos * sway;
        float swayZ = windSin * sway;

        // Horizontal velocity from drift, flutter and sway
        this.field_3852 = driftX + oscX + swayX;
        this.field_3850 = driftZ + oscZ + swayZ;

        // Gravity / drag
        this.field_3869 -= this.field_3844 * 0.5D;
        // Each tick subtracts 0.0125 (half of the 0.025 gravity) and then keeps 96 percent. From
        // -0.04 the first tick gives (-0.04 - 0.0125) * 0.96 = -0.0504, and the speed settles
        // toward -0.3 per tick.
        this.field_3869 *= 0.96D;

        // Collision step: landing on a block sets the on-ground flag checked below.
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);

        // Apply roll
        this.field_62637 += rollSpeed;
        this.field_62638 = this.field_62637;

        // Age advances after the move, so the removal, fade and expiry checks below all see the
        // new age.
        this.field_3866++;

        if (this.field_3845 || this.field_3854 < class_3532.method_15357(this.field_3854) - 0.5D) {
            this.method_3085();
            return;
        }

        // Fade right before removal
        if (this.field_3866 > this.field_3847 * 0.9F) {
            // r runs from 0 to 1 across the last tenth of life, and alpha is cos(r·π/2), going
            // from 1 to 0. With 240 ticks the fade starts after age 216; at age 228, r = 12/24 =
            // 0.5 and alpha ≈ 0.71.
            float r = (this.field_3866 - this.field_3847 * 0.9F) / (this.field_3847 * 0.1F);
            this.field_62636 = class_3532.method_15362(r * ((float)Math.PI * 0.5F));
        }

        
        // By age 240 alpha has reached cos(π/2) = 0, so the particle is removed already invisible.
        if (this.field_3866 >= this.field_3847) {
            this.method_3085();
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
            // The requested velocity and random are dropped because the constructor sets the
            // leaf's motion itself.
            return new FallingLeafParticle(world, x, y, z, this.sprites);
        }
    }
}
