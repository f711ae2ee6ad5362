// Stand-in for Fabric Loader's launcher (Fabric Loader is not served here). It reads fabric.mod.json
// from the class path, boots Mixin with the configs it names, loads the game and the mod through
// GameClassLoader (every class passing through Mixin's transformer), calls the "main" entrypoints,
// then the "client" ones, then starts the stand-in game client. Started with -Dfabric-api.datagen=true
// it calls the "fabric-datagen" entrypoints instead and runs the packs they create.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Knot {
    public static GameClassLoader loader;
    private static JsonObject entrypoints;

    public static void main(String[] args) throws Exception {
        Object client = boot();
        if (client != null) client.getClass().getMethod("run").invoke(client);
    }

    /**
     * Boots Mixin and the game, and calls the mod's entrypoints. Returns the stand-in client, or null
     * after a data generation run.
     */
    public static Object boot() throws Exception {
        ClassLoader parent = Knot.class.getClassLoader();
        JsonObject mod;
        try (Reader reader = new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        entrypoints = mod.getAsJsonObject("entrypoints");

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinServiceKnot.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        loader = new GameClassLoader(parent, MixinServiceKnot.transformerFactory.createTransformer());
        Thread.currentThread().setContextClassLoader(loader);

        for (Object entrypoint : create("main")) ((ModInitializer) entrypoint).onInitialize();
        if (Boolean.getBoolean("fabric-api.datagen")) {
            Class<?> generatorClass = loader.loadClass("net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator");
            Object generator = generatorClass.getConstructor(Path.class)
                    .newInstance(FabricLoader.getInstance().getGameDir().resolve("generated"));
            for (Object entrypoint : create("fabric-datagen")) {
                entrypoint.getClass().getMethod("onInitializeDataGenerator", generatorClass).invoke(entrypoint, generator);
            }
            generatorClass.getMethod("run").invoke(generator);
            return null;
        }
        for (Object entrypoint : create("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        return loader.loadClass("net.minecraft.class_310").getConstructor().newInstance();
    }

    private static List<Object> create(String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        if (!entrypoints.has(kind)) return created;
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
            System.out.println("[Knot] calling " + kind + " entrypoint " + name.getAsString());
            created.add(loader.loadClass(name.getAsString()).getConstructor().newInstance());
        }
        return created;
    }
}
