package Fabric.Media;

import Fabric.Media.client.YoutubeChatFetcher;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Drives the stand-in client that Knot started for the tests, as a player's commands would. */
final class Game {
    static final class_310 client = class_310.method_1551();
    static final Path config = FabricLoader.getInstance().getConfigDir().resolve("media_mod.json");

    /** Runs the commands; returns the lines they printed. */
    static String run(String... commands) throws Exception {
        List<String> printed = new ArrayList<>();
        for (String command : commands) printed.addAll(client.command(command));
        return String.join("\n", printed);
    }

    /** Default settings saved and loaded, no screen, F3 off, no polling. */
    static void reset() throws Exception {
        Files.createDirectories(config.getParent());
        Files.writeString(config, "{}");
        ModConfig.load();
        client.method_1507(null);
        if (client.method_53526().method_53536()) run("key F3");
        client.field_1769.method_3279();
        YoutubeChatFetcher.updateFetcher();
    }

    /** Starts the stand-in client as the README does, in a new process on the same game directory. */
    static String start(String input, String... properties) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dfabric.gameDir=" + FabricLoader.getInstance().getGameDir()));
        command.addAll(List.of(properties));
        command.add("net.fabricmc.loader.impl.Knot");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }
}
