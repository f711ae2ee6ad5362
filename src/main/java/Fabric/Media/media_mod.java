/*
 * Loads ModConfig at startup; the client's O key sets the shared static flag.
 */
package Fabric.Media;

import net.fabricmc.api.ModInitializer;

public class media_mod implements ModInitializer {
	public static boolean isSilentReload = false;

	@Override
	public void onInitialize() {
		ModConfig.load();
	}
}
