/*
 * Checks that starting the mod registers its content on both the server and the client. The server
 * side covers both items, three data components, the recipe serializer, a payload in each
 * direction, the namecompass command, and tick and loot listeners. The creative tab must list
 * exactly the two items. The client side covers the angle model property and a tooltip listener.
 * Every class named in StandInHost.BOOTSTRAP must be mixed into once loaded. Lookups use
 * tinkerscompass ids built by id.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.StandInHost;
import net.fabricmc.loader.launch.StandInClassLoader;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class StartTest extends InGame {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("tinkerscompass", path);
    }

    @Test
    void serverStartRegistersEverything() {
        assertNotNull(BuiltInRegistries.ITEM.getValue(id("calibrated_compass")));
        assertNotNull(BuiltInRegistries.ITEM.getValue(id("compass_memory_upgrade")));
        for (String component : List.of("structure_tracker", "active_slot", "compass_slots")) {
            assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id(component)), component);
        }
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("crafting_special_calibrated_compass")));
        // Payloads are checked per direction: open_compass_gui goes to the client and
        // save_compass_name goes to the server.
        assertTrue(PayloadTypeRegistry.clientboundPlay().codecs().containsKey(id("open_compass_gui")));
        assertTrue(PayloadTypeRegistry.serverboundPlay().codecs().containsKey(id("save_compass_name")));
        // The command must be a direct child of the dispatcher's root, found by its literal word.
        assertNotNull(SERVER.getCommands().getDispatcher().getRoot().getChild("namecompass"));
        assertFalse(ServerTickEvents.START_SERVER_TICK.listeners().isEmpty());
        assertFalse(LootTableEvents.MODIFY.listeners().isEmpty());
    }

    @Test
    void creativeTabListsBothItems() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("items"));
        List<String> items = tab.getDisplayItems().stream().map(ItemStack::getItem).map(Object::toString).toList();
        // Exactly these two items in this order, compared by their registry id strings.
        assertEquals(List.of("tinkerscompass:calibrated_compass", "tinkerscompass:compass_memory_upgrade"), items);
        assertEquals("Tinkers Compass", tab.getDisplayName().getString());
    }

    @Test
    void clientStartRegistersAngleAndTooltips() {
        assertTrue(SelectItemModelProperties.ID_MAPPER.containsKey(id("angle")));
        assertFalse(ItemTooltipCallback.EVENT.listeners().isEmpty());
    }

    @Test
    void allSevenMixinsApplyAsTheirTargetsLoad() throws ClassNotFoundException {
        // forName with initialize set to true loads each listed class through the test's class
        // loader. The assertion then requires all of them in the mixed set, and prints that set on
        // failure.
        for (String name : StandInHost.BOOTSTRAP) Class.forName(name, true, getClass().getClassLoader());
        assertTrue(StandInClassLoader.mixedClasses().containsAll(StandInHost.BOOTSTRAP), StandInClassLoader.mixedClasses().toString());
    }
}
