// Stand-in for Minecraft's MutableText, with the en_us translations of every assets/*/lang/en_us.json on the
// classpath.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class class_5250 implements class_2561 {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> translations;

    private final String literal;
    private final String key;
    private final List<Object> args;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key, List<Object> args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formatting) {
        this.formatting.addAll(List.of(formatting));
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        // As the game does, a key without a translation shows as itself.
        Matcher matcher = ARGUMENT.matcher(translations().getOrDefault(key, key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (matcher.group(2).equals("s")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // A missing argument becomes empty here, while the game shows the whole
                // translation unformatted when an index is out of range.
                Object arg = index < args.size() ? args.get(index) : "";
                replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(out).toString();
    }

    /**
     * Merges each en_us file on the classpath once, with later files overwriting earlier keys,
     * while the game loads the chosen language from resource packs on top of en_us.
     */
    private static synchronized Map<String, String> translations() {
        if (translations != null) return translations;
        translations = new HashMap<>();
        try {
            for (URL url : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                Path assets = "jar".equals(uri.getScheme())
                        ? FileSystems.newFileSystem(uri, Map.of()).getPath("assets") : Path.of(uri);
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        try (Reader reader = Files.newBufferedReader(lang)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return translations;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 text && Objects.equals(literal, text.literal) && Objects.equals(key, text.key)
                && args.equals(text.args) && formatting.equals(text.formatting);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, args, formatting);
    }

    @Override
    public String toString() {
        return '"' + getString() + '"';
    }
}
