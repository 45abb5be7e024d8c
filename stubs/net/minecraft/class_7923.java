// Stand-in for Minecraft's registries (class_7923): blocks and particle types.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_2400> field_41180 = new class_2378<>();

    private class_7923() {}
}
