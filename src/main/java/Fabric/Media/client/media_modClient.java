/*
 * Registers the M and O key bindings and, at the end of each client tick, opens the settings
 * screen or sets media_mod.isSilentReload and runs the client call commented as a reload. It then
 * starts YouTube chat polling from the config the main initializer loaded; Fabric runs main entry
 * points before client ones.
 */
package Fabric.Media.client;

import Fabric.Media.media_mod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class media_modClient implements ClientModInitializer {
	private static class_304 configKeyBinding;
	private static class_304 reloadKeyBinding;

	@Override
	public void onInitializeClient() {
		// M キーで設定画面を開くマッピングを登録
		configKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.media_mod.open_config",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_M,
			"category.media_mod.general"
		));

		// O キーでサイレントリロードを行うマッピング
		reloadKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.media_mod.silent_reload",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_O,
			"category.media_mod.general"
		));

		// キー入力をチェックし、押されたら設定画面を表示
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The while loop consumes every queued press. Several presses in one tick open a new
			// screen each time, and the last one stays.
			while (configKeyBinding.method_1436()) {
				client.method_1507(new ConfigScreen());
			}

			while (reloadKeyBinding.method_1436()) {
				// The flag is set before the reload call so it is already true when that reload
				// runs.
				media_mod.isSilentReload = true;
				client.method_1521(); // リロードを実行
			}
		});

		// Start the YouTube Chat Fetcher
		YoutubeChatFetcher.updateFetcher();
	}
}
