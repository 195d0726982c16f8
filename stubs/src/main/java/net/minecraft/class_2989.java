// Stand-in for Minecraft's ServerAdvancementLoader: reads data/NS/advancement/PATH.json from the classpath.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2989 {
    private final Map<class_2960, Optional<class_8779>> loaded = new HashMap<>();

    /** The advancement under that id, or null when there is none. */
    public class_8779 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, class_2989::load).orElse(null);
    }

    /**
     * Reads the file on first lookup and keeps only the criteria names, while the game's loader
     * parses every advancement when data packs load.
     */
    private static Optional<class_8779> load(class_2960 id) {
        String path = "data/" + id.namespace() + "/advancement/" + id.path() + ".json";
        try (InputStream in = class_2989.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            Set<String> criteria = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("criteria").keySet();
            return Optional.of(new class_8779(id, Set.copyOf(criteria)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
