// Stand-in for Fabric API's FabricDataGenerator: counts the packs a mod creates.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final String modId;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId) {
        this.modId = modId;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** What the run made, e.g. "lunartweaks: 1 pack(s)". */
    public String describe() {
        return modId + ": " + packs.size() + " pack(s)";
    }

    /** A pack the mod's data providers would be added to. */
    public static final class Pack {
    }
}
