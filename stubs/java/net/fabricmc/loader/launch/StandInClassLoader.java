// Stand-in for Fabric Loader's class loading: installed as the JVM's system class loader
// (-Djava.system.class.loader), it defines the game's, Fabric's and the mod's classes itself, after the
// real Mixin library has transformed them, and hands every other class to its parent.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class StandInClassLoader extends ClassLoader {
    private static final String[] OWN = {"net.minecraft.", "net.fabricmc.", "com.mojang.blaze3d.", "ec.haritox."};
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    private static final List<String> MIXED = new CopyOnWriteArrayList<>();

    static {
        registerAsParallelCapable();
    }

    private IMixinTransformer transformer;
    private boolean starting;

    public StandInClassLoader(ClassLoader parent) {
        super(parent);
    }

    private static boolean isOwn(String name) {
        if (name.startsWith("net.fabricmc.loader.launch.")) return false;
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isOwn(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = classBytes(name);
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transform(name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    static byte[] classBytes(String name) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized byte[] transform(String name, byte[] bytes) {
        if (transformer == null) {
            if (starting) return bytes;
            starting = true;
            transformer = startMixin();
        }
        byte[] transformed = transformer.transformClassBytes(name, name, bytes);
        if (new String(transformed, StandardCharsets.ISO_8859_1).contains(MERGED)) MIXED.add(name);
        return transformed;
    }

    /** The classes that mixins were merged into so far, in load order. */
    public static List<String> mixedClasses() {
        return MIXED;
    }

    /** Starts Mixin on the first class it may transform, with the configs that fabric.mod.json names. */
    private static IMixinTransformer startMixin() {
        MixinBootstrap.init();
        // The side is always CLIENT here, whereas Fabric Loader sets it from the environment the
        // game runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Only the first fabric.mod.json found is read, so the mixin configs of one mod at most
        // are added.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            if (in != null) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (mod.has("mixins")) {
                    // Each entry must be a plain string here; fabric.mod.json also allows objects
                    // with config and environment keys.
                    for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("fabric.mod.json unreadable", e);
        }
        StandInMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        return StandInMixinService.transformers.createTransformer();
    }
}
