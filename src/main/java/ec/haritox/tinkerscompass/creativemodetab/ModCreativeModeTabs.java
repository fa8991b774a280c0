/*
 * Registers one creative-mode inventory tab under the tinkerscompass namespace, with the
 * calibrated compass as its icon. Registration happens in a static field initializer, so it runs
 * when the class is first loaded. registerModCreativeTabs only prints a message, and calling it is
 * what triggers that load.
 */
package ec.haritox.tinkerscompass.creativemodetab;

import ec.haritox.tinkerscompass.item.ModItems;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModCreativeModeTabs {

    public static final CreativeModeTab CALIBRATED_COMPASS_TAB = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath("tinkerscompass", "items"),
            FabricCreativeModeTab.builder().icon(() -> new ItemStack(ModItems.CALIBRATED_COMPASS))
                    .title(Component.translatable("itemGroup.tinkerscompass.tab")).displayItems((parameters, entries) -> {
                        // Entries appear in the tab in the order they are accepted: the compass
                        // first, then the memory upgrade.
                        entries.accept(ModItems.CALIBRATED_COMPASS);
                        entries.accept(ModItems.COMPASS_MEMORY_UPGRADE);

                    }).build());

    public static void registerModCreativeTabs() {
        System.out.println("Registering Creative Mode Tabs for tinkerscompass");
    }

}
