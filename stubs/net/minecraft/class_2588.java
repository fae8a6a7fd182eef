// Stand-in (stubs/) for Minecraft 1.21.1's TranslatableTextContent: resolves keys through every
// assets/<namespace>/lang/en_us.json on the classpath (minecraft's and each mod's), else gives the key.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

/**
 * Resolves a translation key and its arguments to a string from one key table, built on first use
 * from the en_us.json files of minecraft and of each mod id on the classpath; unlike the game, no
 * other language or resource pack is read.
 */
public class class_2588 implements class_7417 {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    public Object[] method_11023() {
        return args;
    }

    @Override
    public String string() {
        String format = language().get(key);
        if (format == null) {
            return key;
        }
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(format, strings);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            for (URL mod : resources("fabric.mod.json")) {
                namespaces.add(read(mod, JsonObject.class).get("id").getAsString());
            }
            for (String namespace : namespaces) {
                for (URL lang : resources("assets/" + namespace + "/lang/en_us.json")) {
                    Map<String, String> entries = read(lang, Map.class);
                    language.putAll(entries);
                }
            }
        }
        return language;
    }

    private static List<URL> resources(String name) {
        try {
            return Collections.list(class_2588.class.getClassLoader().getResources(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> T read(URL url, Class<T> type) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
