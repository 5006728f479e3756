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

    /** What the run made, e.g. "lunartweaks: 1 pack(s), 0 provider(s)". */
    public String describe() {
        return modId + ": " + packs.size() + " pack(s), " + packs.stream().mapToInt(p -> p.providers).sum() + " provider(s)";
    }

    public static final class Pack {
        int providers;
    }
}
