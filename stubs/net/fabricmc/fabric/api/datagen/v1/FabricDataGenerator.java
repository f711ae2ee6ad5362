// Stand-in for Fabric API's FabricDataGenerator (Fabric API is not served here): the packs that the
// entrypoints create are run into the output folder, and the run says how many files they wrote.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class FabricDataGenerator {
    private final Path output;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path output) {
        this.output = output;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public void run() throws IOException {
        long written = 0;
        if (Files.exists(output)) {
            try (Stream<Path> files = Files.walk(output)) {
                written = files.filter(Files::isRegularFile).count();
            }
        }
        System.out.println("[Data generation] ran " + packs.size() + " pack(s): " + written + " file(s) written to " + output);
    }

    /** A pack with no providers; the mod adds none. */
    public static final class Pack {
    }
}
