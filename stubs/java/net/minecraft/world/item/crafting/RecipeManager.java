// Stand-in for the game's RecipeManager: loads data/<namespace>/recipe/*.json from the class path, for the
// game and each started mod, decoding each through its registered serializer's codec.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<Identifier, Recipe<?>> recipes = new LinkedHashMap<>();

    /**
     * Reads the class path once; the game reads recipes from data packs on each reload.
     */
    public RecipeManager() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        namespaces.addAll(StandInLoader.modIds());
        try {
            for (String namespace : namespaces) {
                for (URL url : Collections.list(getClass().getClassLoader().getResources("data/" + namespace + "/recipe"))) {
                    load(namespace, directory(url.toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Recipes unreadable", e);
        }
    }

    private static Path directory(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }

    private void load(String namespace, Path directory) throws IOException {
        try (Stream<Path> files = Files.list(directory)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                    // Throws here; the game logs a recipe it cannot parse and skips it.
                    if (serializer == null) throw new IllegalStateException("Unknown recipe type in " + file);
                    String name = file.getFileName().toString();
                    recipes.put(Identifier.fromNamespaceAndPath(namespace, name.substring(0, name.length() - 5)), serializer.codec().decode(json));
                }
            }
        }
    }

    public Map<Identifier, Recipe<?>> recipes() {
        return recipes;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<T> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // First match in load order; the game's lookup returns a RecipeHolder rather than the bare
        // recipe.
        return recipes.values().stream().filter(recipe -> recipe.getType() == type)
                .map(recipe -> (T) recipe).filter(recipe -> recipe.matches(input, level)).findFirst();
    }
}
