// Stand-in for Minecraft's GuiNavigationType (class_8015): mouse, arrow keys or tab.
package net.minecraft;

public enum class_8015 {
    field_41779,
    field_41778,
    field_41780
}
