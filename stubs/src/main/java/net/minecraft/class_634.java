// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the connection's player list.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new HashMap<>();

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    public class_640 addPlayer(UUID uuid) {
        // Minecraft fills this list from server packets instead.
        return playerList.computeIfAbsent(uuid, id -> new class_640());
    }
}
