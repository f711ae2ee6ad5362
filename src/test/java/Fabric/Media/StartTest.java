/*
 * Starts the game in a separate JVM through Game.start and checks its console output. The tests
 * check that both entrypoints run and that every mixin named in media_mod.mixins.json is merged
 * into a target class. They also check that saved settings come back after a restart, and that a
 * data generation run calls the mod's generator and stops before the client starts.
 */
package Fabric.Media;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_337;
import net.minecraft.class_340;
import net.minecraft.class_433;
import net.minecraft.class_776;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void startCallsTheModAndDrawsTheWorld() throws Exception {
        // The commands go to the new process's standard input: frame draws once and quit ends the
        // run. Game.start fails the test on a non-zero exit code.
        String output = Game.start("frame\nquit\n");
        assertTrue(output.contains("calling main entrypoint Fabric.Media.media_mod"), output);
        assertTrue(output.contains("calling client entrypoint Fabric.Media.client.media_modClient"), output);
        assertFalse(output.contains("ERROR") || output.contains("Exception"), output);
        assertTrue(output.contains("\"Kills\"") && output.contains("\"Ender Dragon\"") && output.contains("block bedrock: model block/bedrock"), output);
    }

    @Test
    void everyMixinOfTheConfigIsApplied() throws Exception {
        Set<String> configured = new TreeSet<>();
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/media_mod.mixins.json"))) {
            // Names in the client array are relative to Fabric.Media.mixin, so they are turned
            // into full class names to compare with MixinMerged.mixin().
            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("client").forEach(name -> configured.add("Fabric.Media.mixin." + name.getAsString()));
        }
        Set<String> applied = new TreeSet<>();
        // Only these six classes are searched, so a mixin that targets any other class would count
        // as not applied.
        for (Class<?> target : new Class<?>[] {class_776.class, class_337.class, class_340.class, class_433.class, class_329.class, class_310.class}) {
            for (Method method : target.getDeclaredMethods()) {
                MixinMerged merged = method.getAnnotation(MixinMerged.class);
                if (merged != null) applied.add(merged.mixin());
            }
        }
        assertEquals(configured, applied);
    }

    @Test
    void savedSettingsComeBackInANewStart() throws Exception {
        ModConfig.get().hideScoreboard = true;
        ModConfig.get().disguiseBedrock = true;
        ModConfig.get().youtubeVideoId = "abc123";
        // This is saved from the test's JVM into the same game directory that the new process
        // reads, because Game.start passes fabric.gameDir.
        ModConfig.save();
        String output = Game.start("frame\nkey M\nframe\n");
        assertFalse(output.contains("\"Kills\""), output);
        assertTrue(output.contains("block bedrock: model block/deepslate"), output);
        // The URL field is expected to show the saved id at 187,125.
        assertTrue(output.contains("text \"abc123\" at 187,125"), output);
        // The dark overlay marks the options still off: coordinates, but not the disguise.
        assertTrue(output.contains("fill 83,65 to 103,85 #55000000") && !output.contains("fill 261,65 to 281,85 #55000000"), output);
    }

    @Test
    void dataGenerationRunsTheModsPackAndWritesNothing() throws Exception {
        String output = Game.start("", "-Dfabric-api.datagen=true");
        assertTrue(output.contains("calling fabric-datagen entrypoint Fabric.Media.client.media_modDataGenerator"), output);
        assertTrue(output.contains("ran 1 pack(s): 0 file(s) written"), output);
        assertFalse(output.contains("[Client] ready"), output);
    }
}
