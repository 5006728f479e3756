// Stand-in for Minecraft's Click (class_11909): x and y in GUI pixels and the mouse button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) implements class_11907 {
}
