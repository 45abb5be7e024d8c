// Stand-in for Fabric API's ParticleFactoryRegistry, with the client particle manager's part: each
// registered type gets its sprites from assets/<namespace>/particles/<path>.json, and the factory
// built from them serves the world's add particle.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {

    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2400, class_707<class_2400>> factories = new IdentityHashMap<>();

    public interface PendingParticleFactory {
        class_707<class_2400> create(class_4002 sprites);
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    /** The type must have its id in the particle type registry already. */
    public void register(class_2400 type, PendingParticleFactory constructor) {
        // Here the definition and every texture are read when the type is registered, and a
        // missing file throws at once; in Fabric API the sprites are loaded later, with the
        // client's resource reload.
        class_2960 id = class_7923.field_41180.method_10221(type);
        if (id == null) throw new IllegalStateException("particle type with no id in the registry");
        String definition = "assets/" + id.namespace() + "/particles/" + id.path() + ".json";
        List<class_2960> textures = new ArrayList<>();
        try (InputStream in = open(definition)) {
            JsonObject json = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement texture : json.getAsJsonArray("textures")) {
                class_2960 textureId = class_2960.parse(texture.getAsString());
                open("assets/" + textureId.namespace() + "/textures/particle/" + textureId.path() + ".png").close();
                textures.add(textureId);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        factories.put(type, constructor.create(new class_4002(textures)));
    }

    public class_707<class_2400> get(class_2400 type) {
        return factories.get(type);
    }

    private static InputStream open(String resource) throws FileNotFoundException {
        InputStream in = ParticleFactoryRegistry.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new FileNotFoundException("missing " + resource);
        return in;
    }
}
