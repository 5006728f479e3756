// Stand-in for Minecraft's RegistryEntry (class_6880): a registered thing known by its id.
package net.minecraft;

public record class_6880(String id) {
    public String method_55840() {
        return id;
    }
}
