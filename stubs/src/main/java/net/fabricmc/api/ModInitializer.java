// Stand-in for Fabric Loader's ModInitializer (not served by any reachable registry): a main entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
