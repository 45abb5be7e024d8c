// Stand-in for Fabric API's FabricParticleTypes: creates simple particle types.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.class_2400;

public final class FabricParticleTypes {

    private FabricParticleTypes() {}

    /** alwaysSpawn lifts the game's particle distance and settings limits, which the stand-in game does not have. */
    public static class_2400 simple(boolean alwaysSpawn) {
        return new class_2400();
    }
}
