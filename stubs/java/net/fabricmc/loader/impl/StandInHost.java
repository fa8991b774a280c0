// Stand-in for the game launched with Fabric: starts the mods through StandInLoader, starts a server,
// and prints what the mods registered.
package net.fabricmc.loader.impl;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.launch.StandInClassLoader;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperties;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the mods, creates a server, then loads and initialises each BOOTSTRAP class through the
 * host's own class loader before printing registry ids outside the minecraft namespace, creative
 * tab contents, recipe keys, payload ids, top-level command names and select property ids.
 */
public final class StandInHost {
    /** The game classes the host loads at start, as the game's bootstrap does. */
    public static final List<String> BOOTSTRAP = List.of("net.minecraft.world.item.Item", "net.minecraft.world.inventory.AnvilMenu",
            "net.minecraft.world.inventory.GrindstoneMenu", "net.minecraft.world.inventory.GrindstoneMenu$2",
            "net.minecraft.world.inventory.GrindstoneMenu$3", "net.minecraft.world.inventory.GrindstoneMenu$4",
            "net.minecraft.world.inventory.CartographyTableMenu", "net.minecraft.world.inventory.CartographyTableMenu$4");

    public static void main(String[] args) throws ClassNotFoundException {
        StandInLoader.start();
        MinecraftServer server = new MinecraftServer();
        for (String name : BOOTSTRAP) Class.forName(name, true, StandInHost.class.getClassLoader());
        System.out.println("Mixins applied to: " + StandInClassLoader.mixedClasses());
        System.out.println("Mods started: " + StandInLoader.modIds());
        print("Items", BuiltInRegistries.ITEM);
        print("Data components", BuiltInRegistries.DATA_COMPONENT_TYPE);
        print("Creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB);
        print("Recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER);
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tab -> System.out.println("  tab " + tab.getDisplayName().getString()
                + " lists " + tab.getDisplayItems().stream().map(ItemStack::getItem).toList()));
        System.out.println("Recipes loaded: " + server.getRecipeManager().recipes().keySet());
        System.out.println("Clientbound payloads: " + PayloadTypeRegistry.clientboundPlay().codecs().keySet());
        System.out.println("Serverbound payloads: " + PayloadTypeRegistry.serverboundPlay().codecs().keySet());
        server.getCommands().getDispatcher().getRoot().getChildren().forEach(command -> System.out.println("Command: /" + command.getName()));
        System.out.println("Item model select properties: " + SelectItemModelProperties.ID_MAPPER.keySet());
    }

    private static void print(String title, Registry<?> registry) {
        System.out.println(title + ": " + registry.keySet().stream().filter(id -> !id.namespace().equals("minecraft")).map(Identifier::toString).toList());
    }
}
