// Stand-in for Fabric Loader's JUnit support (Fabric Loader is not served here): boots Knot once, then
// makes its class loader the context class loader of each JUnit session, so that the tests load the
// game, the mod and themselves through it, with the mixins applied.
package net.fabricmc.loader.impl;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class KnotJUnitListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        if (Knot.loader == null) {
            try {
                Knot.boot();
            } catch (Exception e) {
                throw new IllegalStateException("Knot failed to start", e);
            }
        }
        Thread.currentThread().setContextClassLoader(Knot.loader);
    }
}
