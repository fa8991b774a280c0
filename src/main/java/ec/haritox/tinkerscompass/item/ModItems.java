/*
 * Registers the mod's items and its special recipe serializer in static field initializers, so all
 * of them are registered the first time the class is loaded. registerModItems exists only to force
 * that load. Each key is created before its item because the item properties take the key through
 * setId. The serializer's codecs are unit codecs, so decoding always yields one fixed
 * CalibratedCompassRecipe with the EQUIPMENT category, and nothing is read from recipe data or the
 * network.
 */
package ec.haritox.tinkerscompass.item;

import com.mojang.serialization.MapCodec;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jspecify.annotations.NullMarked;

@NullMarked
public class ModItems {

    /**
     * Builds an item key in the tinkerscompass namespace from the given path.
     */
    private static ResourceKey<Item> registerKey(final String itemName) {
        return ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("tinkerscompass", itemName));
    }

    private static Item register(final ResourceKey<Item> key, final Item item) {
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    // Create the resource key first
    public static final ResourceKey<Item> CALIBRATED_COMPASS_KEY = registerKey("calibrated_compass");

    // Register the item, passing the key into the properties
    public static final Item CALIBRATED_COMPASS = register(
            CALIBRATED_COMPASS_KEY,
            new CalibratedCompassItem(new Item.Properties().setId(CALIBRATED_COMPASS_KEY).stacksTo(1)
                    .component(TinkersCompass.ACTIVE_SLOT, 1)
                    .component(TinkersCompass.COMPASS_SLOTS, CompassSlotData.DEFAULT))
    );

    public static final ResourceKey<Item> COMPASS_MEMORY_UPGRADE_KEY = registerKey("compass_memory_upgrade");

    /**
     * In this smithing template, the first two translated texts are its tooltip lines and the next
     * two describe its base and addition slots. The two identifier lists name the sprites shown in
     * those slots while they are empty.
     */
    public static final Item COMPASS_MEMORY_UPGRADE = register(
            COMPASS_MEMORY_UPGRADE_KEY,
            new SmithingTemplateItem(
                    Component.translatable("item.tinkerscompass.compass_memory_upgrade.applies_to").withStyle(ChatFormatting.BLUE),
                    Component.translatable("item.tinkerscompass.compass_memory_upgrade.ingredients").withStyle(ChatFormatting.BLUE),
                    Component.translatable("item.tinkerscompass.compass_memory_upgrade.applies_to_hover"),
                    Component.translatable("item.tinkerscompass.compass_memory_upgrade.ingredient_hover"),
                    List.of(Identifier.fromNamespaceAndPath("tinkerscompass", "smithing/calibrated_compass")),
                    List.of(Identifier.fromNamespaceAndPath("tinkerscompass", "smithing/compass")),
                    new Item.Properties().setId(COMPASS_MEMORY_UPGRADE_KEY).rarity(Rarity.UNCOMMON)
            )
    );

    /**
     * Registered as crafting_special_calibrated_compass; CalibratedCompassRecipe.getSerializer
     * returns this field.
     */
    public static final RecipeSerializer<CalibratedCompassRecipe> CALIBRATED_COMPASS_RECIPE_SERIALIZER =
            Registry.register(
                    BuiltInRegistries.RECIPE_SERIALIZER,
                    Identifier.fromNamespaceAndPath("tinkerscompass", "crafting_special_calibrated_compass"),
                    new RecipeSerializer<>(
                            MapCodec.unit(new CalibratedCompassRecipe(CraftingBookCategory.EQUIPMENT)),
                            StreamCodec.unit(new CalibratedCompassRecipe(CraftingBookCategory.EQUIPMENT))
                    )
            );

    // Method to trigger classloading
    public static void registerModItems() {
        // Calling this during mod initialisation makes the static fields above run in declaration
        // order; the printed message has no part in registration.
        System.out.println("Tinkers Compass - Core item registry catalog synchronized successfully!");
    }
}
