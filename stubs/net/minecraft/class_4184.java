// Stand-in for Minecraft's camera (class_4184): the rotation that camera-facing quads take.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public final Quaternionf rotation = new Quaternionf();
}
