// Stand-in for Fabric Loader's client entrypoint: the loader calls onInitializeClient once for each
// class listed under entrypoints.client in a fabric.mod.json, before the game's first tick.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
