// Stand-in for Fabric Loader's game class loader (Fabric Loader is not served here): child first, it
// defines the game's, Fabric API's and the mod's classes itself, each passed through Mixin's
// transformer, and leaves the JDK, Mixin, ASM, Gson, JUnit and the loader to its parent. Mixin's
// transformer refuses classes of a mixin package.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
        "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.fabricmc.loader.", "net.fabricmc.api."
    };

    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("knot", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                // Classes that Mixin generates (a mixin's anonymous classes) have no bytes of their own.
                byte[] bytes = transformer.transformClassBytes(name, name, bytes(getParent(), name));
                if (bytes == null) throw new ClassNotFoundException(name);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /**
     * The bytes of a class (its name with dots or slashes) as the loader's resources hold them, or
     * null.
     */
    static byte[] bytes(ClassLoader loader, String name) {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
