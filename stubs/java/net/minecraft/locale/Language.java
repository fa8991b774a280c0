// Stand-in for the game's Language: English text from assets/<namespace>/lang/en_us.json, for the game
// and for each mod the loader started.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.StandInLoader;

public class Language {
    private static Language instance;
    private final Map<String, String> text = new HashMap<>();

    /**
     * Loaded once on first call and always English; the game's client switches to the player's
     * chosen language.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load("minecraft");
            StandInLoader.modIds().forEach(instance::load);
        }
        return instance;
    }

    private void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(entry -> text.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrDefault(String key) {
        return text.getOrDefault(key, key);
    }
}
