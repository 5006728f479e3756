// Stand-in for Fabric Loader's launcher, with the game's main loop. The loader's part: reads every
// fabric.mod.json on the class path, wires the mixins and calls the entrypoints ("main" then
// "client"; "--server": main only, as a dedicated server; "--datagen": the "fabric-datagen" ones).
// The game's part: creates the client, fires client-started, then acts on the input lines read from
// standard input (see README) the way a player's keyboard, mouse and world would.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11910;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1511;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_922;

import org.lwjgl.glfw.GLFW;

public final class KnotClient {
    private static final class_922 PLAYER_RENDERER = new class_922();

    public static void main(String[] args) throws Exception {
        List<String> flags = Arrays.asList(args);
        boolean server = flags.contains("--server");
        // Fabric Loader takes the side from its launcher class, KnotClient or KnotServer; this
        // stub takes it from the --server flag, so a server run also starts from this class.
        FabricLoader.getInstance().setEnvironmentType(server ? EnvType.SERVER : EnvType.CLIENT);
        List<JsonObject> mods = readMods();

        // A Fabric API datagen run launches the game and runs the main entrypoints first; this
        // branch loads no mixins, runs no main entrypoints, writes no files and only prints a
        // count of packs.
        if (flags.contains("--datagen")) {
            for (JsonObject mod : mods) {
                FabricDataGenerator generator = new FabricDataGenerator(mod.get("id").getAsString());
                for (DataGeneratorEntrypoint entrypoint : entrypoints(mod, "fabric-datagen", DataGeneratorEntrypoint.class)) entrypoint.onInitializeDataGenerator(generator);
                System.out.println("[datagen] " + generator.describe());
            }
            return;
        }

        for (JsonObject mod : mods) {
            if (mod.has("mixins")) for (JsonElement file : mod.getAsJsonArray("mixins")) Mixins.load(file.getAsString(), !server);
        }
        class_310 client = server ? null : new class_310();
        for (JsonObject mod : mods) for (ModInitializer entrypoint : entrypoints(mod, "main", ModInitializer.class)) entrypoint.onInitialize();
        // Fabric Loader also runs the "server" entrypoints on a dedicated server; this stub stops
        // after the main ones.
        if (server) return;
        for (JsonObject mod : mods) for (ClientModInitializer entrypoint : entrypoints(mod, "client", ClientModInitializer.class)) entrypoint.onInitializeClient();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            int comment = line.indexOf('#');
            String command = (comment >= 0 ? line.substring(0, comment) : line).trim();
            if (command.isEmpty()) continue;
            if (command.equals("quit")) break;
            try {
                act(client, command.split("\\s+"));
            } catch (Exception e) {
                System.out.println("[error] " + command + ": " + e.getMessage());
            }
            System.out.flush();
        }
        // The game closes: shutdown hooks run, and threads still open (a file dialog) end.
        System.exit(0);
    }

    private static List<JsonObject> readMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        // Only fabric.mod.json files on the class path are read, in class-loader order, with no
        // mods folder and no dependency checks as in Fabric Loader.
        for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    private static <T> List<T> entrypoints(JsonObject mod, String name, Class<T> type) throws Exception {
        List<T> built = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(name)) return built;
        // Only plain class-name strings work here; Fabric Loader also accepts objects with an
        // adapter and a value, and references to static fields or methods.
        for (JsonElement className : entrypoints.getAsJsonArray(name)) {
            built.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return built;
    }

    private static void act(class_310 client, String[] words) throws Exception {
        long window = client.method_22683().method_4490();
        switch (words[0]) {
            case "join" -> client.setPlayer(new class_746(words[1], num(words[2]), num(words[3]), num(words[4]), (float) num(words[5])));
            case "leave" -> client.setPlayer(null);
            case "key" -> {
                client.field_1774.method_1466(window, (int) num(words[1]), 1);
                client.field_1774.method_1466(window, (int) num(words[1]), 0);
            }
            case "keydown" -> client.field_1774.method_1466(window, (int) num(words[1]), 1);
            case "keyup" -> client.field_1774.method_1466(window, (int) num(words[1]), 0);
            case "type" -> {
                class_437 screen = client.field_1755;
                String text = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
                for (char c : text.toCharArray()) if (screen != null) screen.method_25400(c);
            }
            case "click" -> {
                client.field_1729.method_1600(window, num(words[1]), num(words[2]));
                client.field_1729.method_1601(window, button(words, 3), 1);
                client.field_1729.method_1601(window, button(words, 3), 0);
            }
            case "press" -> {
                client.field_1729.method_1600(window, num(words[1]), num(words[2]));
                client.field_1729.method_1601(window, button(words, 3), 1);
            }
            case "move" -> client.field_1729.method_1600(window, num(words[1]), num(words[2]));
            case "release" -> {
                client.field_1729.method_1600(window, num(words[1]), num(words[2]));
                client.field_1729.method_1601(window, button(words, 3), 0);
            }
            case "scroll" -> {
                client.field_1729.method_1600(window, num(words[1]), num(words[2]));
                client.field_1729.method_1598(window, 0.0, num(words[3]));
            }
            case "tick" -> {
                for (int i = 0; i < (words.length > 1 ? (int) num(words[1]) : 1); i++) client.tick();
            }
            case "frame" -> client.render();
            case "wait" -> Thread.sleep((long) num(words[1]));
            case "effect" -> player(client).addEffect(new class_1293(new class_6880(id(words[1])), (int) num(words[3]) * 20, (int) num(words[2])));
            case "give" -> player(client).method_31548().give(class_1802.byId(words[1]), (int) num(words[2]));
            case "take" -> player(client).method_31548().take(class_1802.byId(words[1]), (int) num(words[2]));
            case "wear" -> {
                class_1799 stack = new class_1799(class_1802.byId(words[2]));
                stack.setDamage((int) num(words[3]));
                player(client).equip(Arrays.stream(class_1304.values()).filter(s -> s.slotName.equals(words[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no slot " + words[1])), stack);
            }
            case "perspective" -> client.field_1690.setPerspective(words[1].equals("first") ? class_5498.field_26664 : class_5498.field_26665);
            case "sprint" -> player(client).setSprinting(words[1].equals("on"));
            case "fly" -> player(client).method_31549().field_7479 = words[1].equals("on");
            case "ping" -> client.method_1562().method_2871(player(client).method_5667()).setLatency((int) num(words[1]));
            case "fps" -> client.setCurrentFps((int) num(words[1]));
            case "crystal" -> {
                class_746 player = player(client);
                double yaw = Math.toRadians(player.method_36454());
                class_1511 crystal = new class_1511(player.method_23317() - Math.sin(yaw) * 2, player.method_23318(), player.method_23321() + Math.cos(yaw) * 2);
                client.field_1761.method_2918(player, crystal);
            }
            case "nametag" -> {
                class_746 player = player(client);
                boolean shown = !client.field_1690.method_31044().method_31034() && PLAYER_RENDERER.method_4055(player, 0.0);
                System.out.println("[nametag] " + player.method_5477().getString() + (shown ? " shown" : " hidden"));
            }
            case "clipboard" -> {
                String text = window == 0 ? null : GLFW.glfwGetClipboardString(window);
                System.out.println("[clipboard] " + (text == null ? "" : text));
            }
            case "screen" -> {
                class_437 screen = client.field_1755;
                System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\""));
            }
            default -> throw new IllegalArgumentException("unknown input");
        }
    }

    private static class_746 player(class_310 client) {
        if (client.field_1724 == null) throw new IllegalStateException("no player in the world (join first)");
        return client.field_1724;
    }

    private static class_11910 button(String[] words, int index) {
        return new class_11910(words.length > index ? (int) num(words[index]) : 0);
    }

    private static String id(String id) {
        return id.contains(":") ? id : "minecraft:" + id;
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }
}
