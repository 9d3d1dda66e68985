// Stand-in for Minecraft 1.20.1: en_us texts read from the lang files on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.fml.ModLoader;

public class Language {
    private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

    public static String getOrDefault(String namespace, String key, String fallback) {
        return BY_NAMESPACE.computeIfAbsent(namespace, Language::read).getOrDefault(key, fallback);
    }

    /** What the client shows for a key: the first loaded mod's lang file that has it, else the key. */
    public static String getOrDefault(String key) {
        for (String namespace : ModLoader.mods().keySet()) {
            String text = getOrDefault(namespace, key, null);
            if (text != null) return text;
        }
        return key;
    }

    private static Map<String, String> read(String namespace) {
        Map<String, String> names = new HashMap<>();
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return names;
            Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) names.put(m.group(1), m.group(2));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
