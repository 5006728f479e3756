// Stand-in for Minecraft's EquipmentSlot (class_1304), in the game's order.
package net.minecraft;

/**
 * Lacks the game's body and saddle slots.
 */
public enum class_1304 {
    field_6173("mainhand", false),
    field_6171("offhand", false),
    field_6166("feet", true),
    field_6172("legs", true),
    field_6174("chest", true),
    field_6169("head", true);

    public final String slotName;
    private final boolean armor;

    class_1304(String slotName, boolean armor) {
        this.slotName = slotName;
        this.armor = armor;
    }

    public boolean method_46643() {
        return armor;
    }
}
