// Stand-in for Minecraft's block state (class_2680): its block and its tags.
package net.minecraft;

public class class_2680 {

    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26164(class_3481 tag) {
        return tag.contains(class_7923.field_41175.method_10221(block).toString());
    }
}
