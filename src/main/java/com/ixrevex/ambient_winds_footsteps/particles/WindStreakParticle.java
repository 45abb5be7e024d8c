/*
 * Creates wind streak particles whose quad is turned to the wind's yaw at spawn and which then
 * coast at a speed taken from WindManager. Both factories go through createShiftedParticle, which
 * ignores the requested horizontal velocity and moves the spawn far from the requested point. The
 * strong variant moves faster and lives 25 ticks against the normal 50.
 */
package com.ixrevex.ambient_winds_footsteps.particles;

import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import net.minecraft.class_11944;
import net.minecraft.class_2400;
import net.minecraft.class_3940;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public class WindStreakParticle extends class_3940 {

    private final class_4002 sprites;
    private final Quaternionf rotation;

    private WindStreakParticle(class_638 clientLevel, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                          class_4002 sprites, int lifetime, float windYaw) {
        // The sprite chosen here is replaced by method_74306(sprites) a few lines below and again
        // on every tick.
        super(clientLevel, x, y, z, xSpeed, ySpeed, zSpeed, sprites.method_18139(class_5819.method_43047())); //random
        this.sprites = sprites;
        // Overwrites whatever velocity the base constructor settled on, so the particle starts at
        // exactly the wind-derived speed it was given.
        this.field_3852 = xSpeed; this.field_3869 = ySpeed; this.field_3850 = zSpeed; //velocity, as given
        this.field_3862 = true; //hasPhysics
        this.field_3847 = lifetime; //lifetime
        this.method_3087(50.5F); //scale
        this.method_74308(0.5F); //alpha
        this.method_3063(x, y, z); //setPos
        this.method_74306(sprites);
        // The rotation is fixed at spawn, so later changes in wind yaw do not turn an existing
        // streak.
        this.rotation = new Quaternionf().rotateY(windYaw);
    }

    @NotNull
    @Override
    protected class_3940.class_11941 method_74255() {
        return class_3940.class_11941.field_62641;
    }

    @Override
    public void method_3074(@NotNull class_11944 renderState, @NotNull class_4184 camera, float partialTick) {
        // Renders with the fixed yaw rotation rather than facing the camera.
        this.method_60373(renderState, camera, rotation, partialTick);
    }

    @Override
    public void method_3070() { //tick
        super.method_3070();
        // method_74306 is called with the sprite set after every base tick, not just once at
        // spawn.
        this.method_74306(sprites);
    }

    public static final class Normal extends WindStreakParticle {
        private static final int LIFETIME = 50;

        public Normal(class_638 level, double xCoord, double yCoord, double zCoord, double xd, double yd, double zd,
                      class_4002 sprites, float windYaw) {
            super(level, xCoord, yCoord, zCoord, xd, yd, zd, sprites, LIFETIME, windYaw);
        }
    }

    public static final class Strong extends WindStreakParticle {
        private static final int LIFETIME = 25;

        public Strong(class_638 level, double xCoord, double yCoord, double zCoord, double xd, double yd, double zd,
                      class_4002 sprites, float windYaw) {
            super(level, xCoord, yCoord, zCoord, xd, yd, zd, sprites, LIFETIME, windYaw);
        }
    }

    
    public static final class DefaultFactory implements class_707<class_2400> {
        private final class_4002 sprites;

        public DefaultFactory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(@NotNull class_2400 type, @NotNull class_638 level, double x, double y, double z,
                                       double dx, double dy, double dz, @NotNull class_5819 random) {
            // The normal factory passes strong = false, giving the slower speed scale and a
            // 50-tick Normal particle.
            return createShiftedParticle(level, x, y, z, dx, dy, dz, sprites, false);
        }
    }

    
    public static final class StrongFactory implements class_707<class_2400> {
        private final class_4002 sprites;

        public StrongFactory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(@NotNull class_2400 type, @NotNull class_638 level, double x, double y, double z,
                                       double dx, double dy, double dz, @NotNull class_5819 random) {
            return createShiftedParticle(level, x, y, z, dx, dy, dz, sprites, true);
        }
    }

    
    private static class_703 createShiftedParticle(class_638 level, double x, double y, double z,
                                                               double dx, double dy, double dz, class_4002 sprites, boolean strong) {
        class_5819 random = level.field_9229;
        int distance = random.method_43048(30) + 40; // 40 to 69 blocks away
        double angle = random.method_43058() * Math.PI * 2; // 0 to 2π
        // Two independent draws of 0 to 14 add 0 to 28 blocks of height, with values near 14 the
        // most likely.
        double newY = y + random.method_43048(15) + random.method_43048(15);
        // Places the spawn on a circle of the chosen distance around the requested point; distance
        // 50 at angle π/2 lands 50 blocks along +z with no x shift.
        double newX = (Math.cos(angle) * distance) + x;
        double newZ = (Math.sin(angle) * distance) + z;

        WindManager wind = WindManager.getInstance();
        float windYaw = wind.getWindYaw();
        float windVel = wind.getCurrentVelocity();

        // Use global wind vector to drive streak speed (keeps leaves + streaks coherent)
        double resolvedVx = Math.sin(windYaw) * windVel * (strong ? 0.10D : 0.055D);
        // Worked example: wind velocity 1.0 at yaw 0 gives vx 0 and vz 0.055 for normal streaks,
        // or 0.10 for strong ones. The incoming dx and dz are dropped, while dy is passed through
        // unchanged.
        double resolvedVz = Math.cos(windYaw) * windVel * (strong ? 0.10D : 0.055D);

        if (strong) {
            // The strong flag selects the class and its lifetime: Strong lives 25 ticks and Normal
            // 50.
            return new Strong(level, newX, newY, newZ, resolvedVx, dy, resolvedVz, sprites, windYaw);
        }
        return new Normal(level, newX, newY, newZ, resolvedVx, dy, resolvedVz, sprites, windYaw);
    }
}
