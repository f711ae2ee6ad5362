// Stand-in for Fabric Loader's Environment annotation (Fabric Loader is not served here); the stand-in
// loader only starts the client, so it strips nothing.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
