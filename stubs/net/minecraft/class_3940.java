// Stand-in for Minecraft's one-quad particle (class_3940): a sprite with a size, colour, alpha and
// roll, rendered as one quad into the frame.
package net.minecraft;

import org.joml.Quaternionf;

public abstract class class_3940 extends class_703 {

    /** Render types. */
    public enum class_11941 { field_62641 }

    /** The sprite, named by its texture id. */
    protected class_2960 sprite;
    protected float field_17867;
    protected float field_62633 = 1.0F;
    protected float field_62634 = 1.0F;
    protected float field_62635 = 1.0F;
    protected float field_62636 = 1.0F;
    protected float field_62637;
    protected float field_62638;

    protected class_3940(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_2960 sprite) {
        super(world, x, y, z, vx, vy, vz);
        this.sprite = sprite;
        this.field_17867 = 0.1F + field_3840.method_43057() * 0.1F;
    }

    protected abstract class_11941 method_74255();

    public class_703 method_3087(float factor) {
        field_17867 *= factor;
        return this;
    }

    public void method_74306(class_4002 sprites) {
        sprite = sprites.method_18138(field_3866, field_3847);
    }

    public void method_74308(float alpha) {
        field_62636 = alpha;
    }

    /** Faces the camera, turned by the roll. */
    @Override
    public void method_3074(class_11944 frame, class_4184 camera, float partialTick) {
        float roll = class_3532.method_16439(partialTick, field_62638, field_62637);
        method_60373(frame, camera, new Quaternionf(camera.rotation).rotateZ(roll), partialTick);
    }

    public void method_60373(class_11944 frame, class_4184 camera, Quaternionf rotation, float partialTick) {
        frame.add(field_3858 + (field_3874 - field_3858) * partialTick,
                field_3838 + (field_3854 - field_3838) * partialTick,
                field_3856 + (field_3871 - field_3856) * partialTick,
                sprite, field_17867, field_62636, rotation);
    }
}
