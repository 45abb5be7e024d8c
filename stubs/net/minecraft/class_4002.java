// Stand-in for Minecraft's sprite provider (class_4002): the sprites of one particle type, each
// named by its texture id.
package net.minecraft;

import java.util.List;

public class class_4002 {

    private final List<class_2960> sprites;

    public class_4002(List<class_2960> sprites) {
        this.sprites = List.copyOf(sprites);
    }

    public class_2960 method_18139(class_5819 random) {
        return sprites.get(random.method_43048(sprites.size()));
    }

    /** The sprites are spread over the ages 0 to maxAge: age 0 gives the first, maxAge the last. */
    public class_2960 method_18138(int age, int maxAge) {
        return sprites.get(age * (sprites.size() - 1) / maxAge);
    }
}
