/*
 * Checks the settings screen and the hide options by driving the game client through Game with
 * text commands such as key, click, paste, type and frame. Each check reads what a frame drew and
 * what media_mod.json holds. Every test starts from Game.reset(), so settings, screen, F3 and
 * polling begin at their defaults and no test depends on another's order. Click positions match
 * the layout that frame output reports.
 */
package Fabric.Media;

import Fabric.Media.client.ConfigScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_340;
import net.minecraft.class_433;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SettingsTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void mKeyOpensTheSettingsButGoesToAnOpenScreen() throws Exception {
        Game.run("key M");
        assertInstanceOf(ConfigScreen.class, Game.client.field_1755);
        // Escape closes the settings and opens the pause menu; M there is no press for the key binding.
        Game.run("key ESCAPE", "key ESCAPE", "key M");
        assertInstanceOf(class_433.class, Game.client.field_1755);
        Game.run("key ESCAPE");
        assertNull(Game.client.field_1755);
    }

    @Test
    void pauseMenuButtonOpensTheSettings() throws Exception {
        // The pause menu is expected to draw a 20x20 button bordered at 319,68, so the click at
        // 325,75 lands inside it (x 319 to 339, y 68 to 88).
        assertTrue(Game.run("key ESCAPE", "frame").contains("border 319,68 size 20x20"));
        Game.run("click 325 75");
        assertInstanceOf(ConfigScreen.class, Game.client.field_1755);
    }

    @Test
    void iconButtonsFlipSaveAndRedrawTheirSetting() throws Exception {
        String[] settings = {"hideCoordinates", "hideChat", "hideScoreboard", "hideBossbar", "disguiseBedrock"};
        // These are the left edges of the five 20-pixel icon buttons, in the same order as
        // settings; the gap before disguiseBedrock is wider (158 to 261).
        int[] buttonX = {83, 108, 133, 158, 261};
        Game.run("key M");
        for (int i = 0; i < settings.length; i++) {
            // An option that is off has a translucent dark fill over its button, for example fill
            // 83,65 to 103,85 for hideCoordinates.
            String overlay = "fill " + buttonX[i] + ",65 to " + (buttonX[i] + 20) + ",85 #55000000";
            assertTrue(Game.run("frame").contains(overlay), settings[i]);
            // A click 5 pixels inside the button turns the option on. The test expects the fill to
            // be gone, an ON status text, and the flag written as true to the file, so the click
            // also saves.
            String frame = Game.run("click " + (buttonX[i] + 5) + " 70", "frame");
            assertFalse(frame.contains(overlay), settings[i]);
            assertTrue(frame.contains("text \"§7状態: §aON\""), settings[i]);
            assertTrue(Files.readString(Game.config).contains("\"" + settings[i] + "\": true"), settings[i]);
        }
    }

    @Test
    void youtubeButtonCloseButtonAndEscape() throws Exception {
        // The button at 60,125 turns showYoutubeChat on. The one at 200,155 closes the screen,
        // which leaves no screen open.
        assertTrue(Game.run("key M", "click 60 125", "frame").contains("centred text \"YTチャット: §aON\""));
        assertTrue(ModConfig.get().showYoutubeChat);
        Game.run("click 200 155");
        assertNull(Game.client.field_1755);
        // While the field has focus, Escape goes to it; a click elsewhere takes the focus away.
        Game.run("key M", "click 200 125", "key ESCAPE");
        assertInstanceOf(ConfigScreen.class, Game.client.field_1755);
        Game.run("click 5 5", "key ESCAPE");
        assertNull(Game.client.field_1755);
    }

    @Test
    void urlFieldSavesTheVideoIdOfWhatIsPastedOrTyped() throws Exception {
        Game.run("key M", "click 200 125");
        // A watch link with extra query, a short link, a live link and a bare id must each give
        // the same saved id, abc123.
        for (String url : List.of("https://www.youtube.com/watch?v=abc123&t=5", "https://youtu.be/abc123?si=x",
                "https://www.youtube.com/live/abc123?si=x", "abc123")) {
            Game.run("paste " + url);
            assertTrue(Files.readString(Game.config).contains("\"youtubeVideoId\": \"abc123\""), url);
            // Six backspaces are expected to empty the saved id, so after a paste the field holds
            // just the six characters of abc123.
            for (int i = 0; i < 6; i++) Game.run("key BACKSPACE");
            assertTrue(Files.readString(Game.config).contains("\"youtubeVideoId\": \"\""), url);
        }
        // Typed text is saved as well, and ModConfig.get() reflects it at once.
        Game.run("type xyz");
        assertEquals("xyz", ModConfig.get().youtubeVideoId);
    }

    @Test
    void oKeyReloadsWithoutTheLoadingOverlay() throws Exception {
        String output = Game.run("key O");
        // O reloads resources without the loading overlay. The isSilentReload flag is expected
        // back at false afterwards, so an ordinary reload through method_1521 shows the overlay
        // again on the next tick.
        assertTrue(output.contains("resources reloaded") && !output.contains("loading overlay shown"), output);
        assertFalse(media_mod.isSilentReload);
        Game.client.method_1521();
        assertTrue(Game.run("wait 0").contains("loading overlay shown"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void hideCoordinatesDropsPositionAndTargetLines() throws Exception {
        String shown = Game.run("key F3", "frame");
        assertTrue(shown.contains("XYZ: ") && shown.contains("Targeted Block"), shown);
        // This changes the option in memory only; the test expects the debug HUD to follow it
        // without a save.
        ModConfig.get().hideCoordinates = true;
        class_340 debugHud = Game.client.method_53526();
        Method leftLines = class_340.class.getDeclaredMethod("method_1835");
        Method rightLines = class_340.class.getDeclaredMethod("method_1839");
        leftLines.setAccessible(true);
        rightLines.setAccessible(true);
        // The last tick looked the targets up: the right lines lose them and the empty line above.
        assertEquals(List.of("Minecraft 1.21 (stand-in)", "Biome: minecraft:plains"), leftLines.invoke(debugHud));
        assertEquals(2, ((List<String>) rightLines.invoke(debugHud)).size());
        // Drawing one frame, with a context that discards its lines, is expected to clear both
        // target fields.
        debugHud.method_1846(new class_332(line -> { }));
        for (String target : List.of("field_2082", "field_2083")) {
            Field field = class_340.class.getDeclaredField(target);
            field.setAccessible(true);
            assertNull(field.get(debugHud), target);
        }
    }

    @ParameterizedTest
    @CsvSource({"hideChat, hello there", "hideScoreboard, Kills", "hideBossbar, Ender Dragon"})
    void hideOptionTakesItsPartOffTheNextFrame(String setting, String drawn) throws Exception {
        // Chat, scoreboard and boss bar are all drawn by default, so each CSV row finds its text
        // in this first frame.
        assertTrue(Game.run("say hello there", "frame").contains(drawn));
        // This sets the named public field by reflection; for example, the row hideChat, hello
        // there sets hideChat to true.
        ModConfig.class.getField(setting).setBoolean(ModConfig.get(), true);
        assertFalse(Game.run("frame").contains(drawn));
    }

    @Test
    void disguiseButtonReloadsBedrockGravelAndTuffAsDeepslate() throws Exception {
        // The point 265,70 lies inside the disguiseBedrock button (261 to 281). Turning it on
        // reloads the models so that bedrock, gravel and tuff use deepslate's, and a second click
        // restores bedrock's own model.
        String on = Game.run("key M", "click 265 70", "frame");
        for (String block : List.of("bedrock", "gravel", "tuff", "deepslate")) {
            assertTrue(on.contains("block " + block + ": model block/deepslate"), block);
        }
        assertTrue(Game.run("click 265 70", "frame").contains("block bedrock: model block/bedrock"));
    }
}
