// Stand-in for Fabric Loader: finds every fabric.mod.json on the class path, hands its mixin
// configs to Mixin, loads the game through a class loader that passes each class through Mixin's
// transformer, calls the client entrypoints, then starts the stand-in game with the arguments.
package net.fabricmc.loader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {

    static final String GAME_MAIN = "net.minecraft.client.main.Main";
    /** Loaded as they are, from the parent: the loader, the JDK and the libraries Mixin runs on. */
    private static final String[] PARENT_PACKAGES = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "net.fabricmc.loader.", "net.fabricmc.api."};

    static ClassLoader gameLoader;

    public static void main(String[] args) throws Exception {
        List<String> mixinConfigs = new ArrayList<>();
        List<String> entrypoints = new ArrayList<>();
        // Only the mixin configs and client entrypoints of each fabric.mod.json are read; ids,
        // versions and dependencies are not checked, unlike in Fabric Loader.
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                JsonObject mod = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                strings(mod.get("mixins"), mixinConfigs);
                if (mod.has("entrypoints")) strings(mod.getAsJsonObject("entrypoints").get("client"), entrypoints);
            }
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        mixinConfigs.forEach(Mixins::addConfiguration);
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();

        gameLoader = new ClassLoader(Launcher.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null) {
                        byte[] bytes = fromParent(name) ? null : LoaderMixinService.classBytes(name);
                        if (bytes == null) return super.loadClass(name, resolve);
                        bytes = transformer.transformClassBytes(name, name, bytes);
                        c = defineClass(name, bytes, 0, bytes.length);
                    }
                    if (resolve) resolveClass(c);
                    return c;
                }
            }
        };
        Thread.currentThread().setContextClassLoader(gameLoader);

        // Fabric Loader calls client entrypoints during the game client's start-up; here all of
        // them run before the game's main method.
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint, true, gameLoader).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        Class.forName(GAME_MAIN, true, gameLoader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static boolean fromParent(String name) {
        for (String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** A fabric.mod.json list holds ids as strings, or as objects naming them under "config" or "value". */
    private static void strings(JsonElement list, List<String> into) {
        if (list == null) return;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonPrimitive()) {
                into.add(e.getAsString());
            } else {
                JsonObject o = e.getAsJsonObject();
                into.add((o.has("config") ? o.get("config") : o.get("value")).getAsString());
            }
        }
    }
}
