// Stand-in for Fabric Loader: reads the mod's fabric.mod.json and calls its "main" entrypoints, then its
// "client" ones, or its "fabric-datagen" ones in a datagen run (system property fabric-api.datagen).
// The mixins it names are applied by StandInClassLoader as the game's classes load.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.server.Bootstrap;

public final class StandInLoader {
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static boolean started;

    /** Starts every mod once, as the host does at launch. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        Bootstrap.bootStrap();
        JsonObject mod = readModJson();
        MOD_IDS.add(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object main : create(entrypoints, "main")) ((ModInitializer) main).onInitialize();
        if (System.getProperty("fabric-api.datagen") != null) {
            for (Object datagen : create(entrypoints, "fabric-datagen")) {
                ((DataGeneratorEntrypoint) datagen).onInitializeDataGenerator(new FabricDataGenerator());
            }
        } else {
            for (Object client : create(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();
        }
    }

    public static List<String> modIds() {
        return MOD_IDS;
    }

    private static JsonObject readModJson() {
        // Reads only the first fabric.mod.json the class loader finds, so one mod starts; Fabric
        // Loader finds and starts every mod on the class path.
        try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Object> create(JsonObject entrypoints, String kind) {
        List<Object> instances = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) return instances;
        for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
            // Any value is taken as a class name, and an adapter key is ignored; Fabric Loader's
            // default adapter also accepts Class::field and Class::method forms.
            String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            System.out.println("[loader] " + kind + " entrypoint " + className);
            try {
                instances.add(Class.forName(className, true, StandInLoader.class.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return instances;
    }
}
