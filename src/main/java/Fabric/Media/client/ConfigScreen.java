/*
 * Builds the settings screen: five icon-only toggle buttons (coordinates, chat, scoreboard, boss
 * bar, block disguise), a YouTube chat toggle, a stream URL field and a close button. Each control
 * flips or sets a field on the shared ModConfig instance and saves at once. It then rebuilds its
 * own tooltip or label from the new value. The YouTube controls also call
 * YoutubeChatFetcher.updateFetcher so polling follows the config. The buttons carry empty labels,
 * and the render pass draws item icons and a dim overlay over them at x positions that must stay
 * equal to the ones chosen in init.
 */
package Fabric.Media.client;

import Fabric.Media.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {
    /**
     * Held as a field so the key and character handlers below can hand input to it directly while
     * it has focus.
     */
    private class_342 youtubeIdField;

    public ConfigScreen() {
        super(class_2561.method_43470("Media Mod 設定"));
    }

    @Override
    protected void method_25426() {
                // サイズと配置の定数
        int buttonSize = 20;
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        
        // Must equal the box top computed in the render method (half the height minus 85), since
        // every row here is placed relative to that box.
        int boxY = centerY - 85; // ボックスの開始Y
        int row1Y = boxY + 30;   // 1列目の開始Y (ラベルスペースを確保)

        // 1列目: 座標, チャット, スコア, ボスバー (計4個)
        // 右側: ブロック偽装 (1個)

        // --- 1列目: 表示系 (座標, チャット, スコア, ボスバー) ---
        // 座標非表示
        class_4185 coordBtn = class_4185.method_46430(class_2561.method_43473(), button -> {
            // The tooltip text is built from the config value at call time, so it is replaced
            // after each toggle; without that it would keep showing the state from when it was
            // set.
            ModConfig.get().hideCoordinates = !ModConfig.get().hideCoordinates;
            ModConfig.save();
            button.method_47400(class_7919.method_47407(getCoordinateTooltip()));
        }).method_46434(centerX - 100 - 30, row1Y, buttonSize, buttonSize).method_46431();
        // The four display buttons sit 25 pixels apart at centerX-130, -105, -80 and -55, each 20
        // pixels square; the render pass draws icons and overlays at these same x values.
        coordBtn.method_47400(class_7919.method_47407(getCoordinateTooltip()));
        this.method_37063(coordBtn);

        // チャット非表示
        class_4185 chatBtn = class_4185.method_46430(class_2561.method_43473(), button -> {
            // Same toggle, save and tooltip refresh as the coordinate button, for the chat flag.
            ModConfig.get().hideChat = !ModConfig.get().hideChat;
            ModConfig.save();
            button.method_47400(class_7919.method_47407(getChatTooltip()));
        }).method_46434(centerX - 75 - 30, row1Y, buttonSize, buttonSize).method_46431();
        chatBtn.method_47400(class_7919.method_47407(getChatTooltip()));
        this.method_37063(chatBtn);

        // スコアボード非表示
        class_4185 scoreBtn = class_4185.method_46430(class_2561.method_43473(), button -> {
            ModConfig.get().hideScoreboard = !ModConfig.get().hideScoreboard;
            ModConfig.save();
            button.method_47400(class_7919.method_47407(getScoreboardTooltip()));
        }).method_46434(centerX - 50 - 30, row1Y, buttonSize, buttonSize).method_46431();
        scoreBtn.method_47400(class_7919.method_47407(getScoreboardTooltip()));
        this.method_37063(scoreBtn);

        // ボスバー非表示
        class_4185 bossBtn = class_4185.method_46430(class_2561.method_43473(), button -> {
            ModConfig.get().hideBossbar = !ModConfig.get().hideBossbar;
            ModConfig.save();
            button.method_47400(class_7919.method_47407(getBossbarTooltip()));
        }).method_46434(centerX - 25 - 30, row1Y, buttonSize, buttonSize).method_46431();
        bossBtn.method_47400(class_7919.method_47407(getBossbarTooltip()));
        this.method_37063(bossBtn);

                // ブロック偽装 (右側の列)
                class_4185 bedrockBtn = class_4185.method_46430(class_2561.method_43473(), button -> {
                    // Saving comes before the renderer rebuild below so the rebuild sees the new
                    // flag. The rebuild is skipped while the client or its renderer field is null.
                    ModConfig.get().disguiseBedrock = !ModConfig.get().disguiseBedrock;
                    ModConfig.save();
                    button.method_47400(class_7919.method_47407(getBedrockTooltip()));
                    // ワールドを再読み込みして変更を反映 (レンダラーを強制リロード)
                    if (this.field_22787 != null && this.field_22787.field_1769 != null) {
                        this.field_22787.field_1769.method_3279();
                    }
                }).method_46434(centerX + 55 - 7, row1Y, buttonSize, buttonSize).method_46431();
                // Lands at centerX+48, the x where the render pass draws this button's overlay
                // (centerX+48 to centerX+68).
                bedrockBtn.method_47400(class_7919.method_47407(getBedrockTooltip()));
                this.method_37063(bedrockBtn);

                // --- 3列目: YT チャット (YT表示, 配信URL, IDフィールド) ---
                int row3Y = row1Y + 54; // YouTubeチャット用の行
                // ボタン1つとフィールド1つを配置
                int btnWidth = 120;
                // The label, not only the tooltip, shows the ON/OFF state, so the handler replaces
                // both after toggling.
                class_4185 ytToggleBtn = class_4185.method_46430(getYoutubeChatButtonText(), button -> {
                    ModConfig.get().showYoutubeChat = !ModConfig.get().showYoutubeChat;
                    ModConfig.save();
                    button.method_25355(getYoutubeChatButtonText());
                    button.method_47400(class_7919.method_47407(getYoutubeChatTooltip()));
                    // With the flag on and a non-blank ID this starts polling. With it off,
                    // polling stops and the kept comments are cleared.
                    YoutubeChatFetcher.updateFetcher();
                }).method_46434(centerX - 160, row3Y, btnWidth, buttonSize).method_46431();
                ytToggleBtn.method_47400(class_7919.method_47407(getYoutubeChatTooltip()));
                this.method_37063(ytToggleBtn);

                
                // Starting at centerX-30 and 190 wide, the field ends at centerX+160. This mirrors
                // the toggle's left edge at centerX-160.
                this.youtubeIdField = new class_342(this.field_22793, centerX - 30, row3Y, 190, buttonSize, class_2561.method_43470("配信URL"));
                this.youtubeIdField.method_1880(128);
                this.youtubeIdField.method_47404(class_2561.method_43470("配信URLまたはIDを入力"));
                // The saved value was stored already extracted, so it is shown as a bare ID.
                this.youtubeIdField.method_1852(ModConfig.get().youtubeVideoId);
                this.youtubeIdField.method_1863(text -> {
                    String extracted = extractVideoId(text);
                    if (!extracted.equals(text)) {
                        this.youtubeIdField.method_1852(extracted);
                    } else {
                        // Only text that extraction leaves unchanged is saved. updateFetcher
                        // ignores a call with the same ID while running, so only a changed ID
                        // restarts polling.
                        ModConfig.get().youtubeVideoId = extracted;
                        ModConfig.save();
                        YoutubeChatFetcher.updateFetcher();
                    }
                });
                this.method_37063(this.youtubeIdField);
        
        // 閉じるボタン
        this.method_37063(class_4185.method_46430(class_2561.method_43470("閉じる"), button -> this.method_25419())
                .method_46434(centerX - 60, row3Y + 31, btnWidth, buttonSize).method_46431());
    }

    // ツールチップの生成
    private class_2561 getCoordinateTooltip() {
        return class_2561.method_43470("§e座標非表示\n§7状態: " + (ModConfig.get().hideCoordinates ? "§aON" : "§cOFF") + "\n\n§7F3画面の座標を隠します。");
    }

    private class_2561 getBedrockTooltip() {
        return class_2561.method_43470("§eブロック偽装\n§7状態: " + (ModConfig.get().disguiseBedrock ? "§aON" : "§cOFF") + "\n\n§7岩盤・砂利・凝灰岩を深層岩にします。");
    }

    private class_2561 getChatTooltip() {
        return class_2561.method_43470("§eチャット非表示\n§7状態: " + (ModConfig.get().hideChat ? "§aON" : "§cOFF") + "\n\n§7チャット欄を隠します。");
    }

    private class_2561 getScoreboardTooltip() {
        return class_2561.method_43470("§eスコアボード非表示\n§7状態: " + (ModConfig.get().hideScoreboard ? "§aON" : "§cOFF") + "\n\n§7右側のスコアボードを隠します。");
    }

    private class_2561 getBossbarTooltip() {
        return class_2561.method_43470("§eボスバー非表示\n§7状態: " + (ModConfig.get().hideBossbar ? "§aON" : "§cOFF") + "\n\n§7画面上部のボスバーを隠します。");
    }

        // YouTubeチャット用のボタンテキスト
    private class_2561 getYoutubeChatButtonText() {
        return class_2561.method_43470("YTチャット: " + (ModConfig.get().showYoutubeChat ? "§aON" : "§cOFF"));
    }

    // YouTubeチャット用のツールチップ
    private class_2561 getYoutubeChatTooltip() {
        return class_2561.method_43470("§eYTチャット表示\n§7状態: " + (ModConfig.get().showYoutubeChat ? "§aON" : "§cOFF") + "\n\n§7配信のコメントを画面に表示します。");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // 背景ボックスの描画
        int boxWidth = 360;
        int boxHeight = 170;
        int centerX = this.field_22789 / 2;
        int boxX = centerX - boxWidth / 2;
        // The 170-pixel box spans from boxY to boxY+170. The close button, at row3Y+31 = boxY+115
        // and 20 tall, ends at boxY+135, inside it.
        int boxY = this.field_22790 / 2 - 85;
        
        // 背景と枠線
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xD0000000);
        // Two outlines, the second one pixel inside the first, frame the filled background.
        context.method_49601(boxX, boxY, boxWidth, boxHeight, 0xF0100010);
        context.method_49601(boxX + 1, boxY + 1, boxWidth - 2, boxHeight - 2, 0xFF404040);
        
        // The box is drawn before the widgets so they sit on it. Title, labels, icons and overlays
        // come after, so they cover the empty button faces.
        super.method_25394(context, mouseX, mouseY, delta);

        // タイトル
        context.method_27534(this.field_22793, this.field_22785, centerX, boxY + 8, 0xFFFFFFFF);

        // 1列目の位置定数
        int row1Y = boxY + 30;
        int buttonSize = 20;

        // 列ラベル (表示系)
        context.method_27534(this.field_22793, class_2561.method_43470("§e[ 表示 ]"), centerX - 92, row1Y - 12, 0xFFFFFF00);
        
        // 列ラベル (機能, YT系)
        context.method_27534(this.field_22793, class_2561.method_43470("§e[ 機能 ]"), centerX + 58, row1Y - 12, 0xFFFFFF00);
        // Placed at row1Y+38, just above the YouTube row at row1Y+54.
        context.method_27534(this.field_22793, class_2561.method_43470("§e[ YTチャット ]"), centerX, row1Y + 38, 0xFFFFFF00);

                // 座標非表示 (左側の列)
                int xCoord = centerX - 128;
                // Each icon is drawn 2 pixels in from its button's left and top edge, so a
                // 16-pixel item sits centered in the 20-pixel button.
                context.method_51427(new class_1799(class_1802.field_8251), xCoord, row1Y + 2);
                // The dark overlay marks an OFF option. It covers the button's 20x20 area only
                // while the hide flag is false.
                if (!ModConfig.get().hideCoordinates) {
                    context.method_25294(centerX - 130, row1Y, centerX - 110, row1Y + buttonSize, 0x55000000);
                }

                // チャット非表示
        int xChat = centerX - 103;
        context.method_51427(new class_1799(class_1802.field_8674), xChat, row1Y + 2);
        if (!ModConfig.get().hideChat) {
            context.method_25294(centerX - 105, row1Y, centerX - 105 + buttonSize, row1Y + buttonSize, 0x55000000);
        }

        // スコアボード非表示
        int xScore = centerX - 78;
        context.method_51427(new class_1799(class_1802.field_8892), xScore, row1Y + 2);
        if (!ModConfig.get().hideScoreboard) {
            context.method_25294(centerX - 80, row1Y, centerX - 80 + buttonSize, row1Y + buttonSize, 0x55000000);
        }

        // ボスバー非表示
        int xBoss = centerX - 53;
        context.method_51427(new class_1799(class_1802.field_8712), xBoss, row1Y + 2);
        if (!ModConfig.get().hideBossbar) {
            context.method_25294(centerX - 55, row1Y, centerX - 55 + buttonSize, row1Y + buttonSize, 0x55000000);
        }

                // ブロック偽装 (右側の列)
                int xBedrock = centerX + 50;
                context.method_51427(new class_1799(class_1802.field_28866), xBedrock, row1Y + 2);
                if (!ModConfig.get().disguiseBedrock) {
                    context.method_25294(centerX + 48, row1Y, centerX + 68, row1Y + buttonSize, 0x55000000);
                }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the URL field has focus, every key goes to it alone and its result is returned, so
        // the base screen does not also act on the key.
        if (this.youtubeIdField != null && this.youtubeIdField.method_25370()) {
            return this.youtubeIdField.method_25404(keyCode, scanCode, modifiers);
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters follow the same focus rule as keys above.
        if (this.youtubeIdField != null && this.youtubeIdField.method_25370()) {
            return this.youtubeIdField.method_25400(chr, modifiers);
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Markers are tried in a fixed order: "youtu.be/", then "/live/", then "v=". Null or blank
     * input returns "", and other input is trimmed first.
     */
    private String extractVideoId(String url) {
        if (url == null || url.trim().isEmpty()) return "";
        url = url.trim();
        if (url.contains("youtu.be/")) {
            int start = url.indexOf("youtu.be/") + 9;
            String id = url.substring(start);
            int end = id.indexOf("?");
            if (end != -1) id = id.substring(0, end);
            return id;
        }
        if (url.contains("/live/")) {
            // 6 is the length of "/live/".
            String id = url.substring(url.indexOf("/live/") + 6);
            int end = id.indexOf("?");
            if (end != -1) id = id.substring(0, end);
            return id;
        }
        if (url.contains("v=")) {
            int start = url.indexOf("v=") + 2;
            String id = url.substring(start);
            int end = id.indexOf("&");
            if (end != -1) id = id.substring(0, end);
            return id;
        }
        // Text with none of the markers is taken as a bare ID.
        return url;
    }
}
