// Stand-in for Fabric Loader's FabricLoader: tells which side the launcher started.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private EnvType environment = EnvType.CLIENT;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    /** Set by the launcher before any entrypoint runs. */
    public void setEnvironmentType(EnvType environment) {
        this.environment = environment;
    }
}
