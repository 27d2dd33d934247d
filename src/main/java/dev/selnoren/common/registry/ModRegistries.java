package dev.selnoren.common.registry;

import net.minecraft.resources.Identifier;

public final class ModRegistries {
    private ModRegistries() {
    }

    /**
     * Every mod ID uses the "selnoren" namespace. The path must be a valid identifier path.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("selnoren", path);
    }
}
