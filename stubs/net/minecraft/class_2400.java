// Stand-in for Minecraft's simple particle type (class_2400), a particle type with no options.
package net.minecraft;

public class class_2400 {
}
