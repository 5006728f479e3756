// Stand-in for Minecraft's mouse button input (class_11910): 0 left, 1 right, 2 middle.
package net.minecraft;

public record class_11910(int comp_4801) {
}
