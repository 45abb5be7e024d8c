// Stand-in for what one frame's particles are rendered into (class_11944): the quads, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Quaternionf;

public class class_11944 {

    public record Quad(String type, double x, double y, double z, class_2960 sprite, float size, float alpha, Quaternionf rotation) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s at %.2f %.2f %.2f sprite %s size %.2f alpha %.2f rotation %.3f %.3f %.3f %.3f",
                    type, x, y, z, sprite, size, alpha, rotation.x, rotation.y, rotation.z, rotation.w);
        }
    }

    public final List<Quad> quads = new ArrayList<>();
    /** The type of the particle being rendered, named on each of its quads. */
    public String type = "";

    void add(double x, double y, double z, class_2960 sprite, float size, float alpha, Quaternionf rotation) {
        quads.add(new Quad(type, x, y, z, sprite, size, alpha, new Quaternionf(rotation)));
    }
}
