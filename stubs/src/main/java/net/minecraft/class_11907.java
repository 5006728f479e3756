// Stand-in for Minecraft's input of a press (class_11907): a click or a key.
package net.minecraft;

public interface class_11907 {
}
