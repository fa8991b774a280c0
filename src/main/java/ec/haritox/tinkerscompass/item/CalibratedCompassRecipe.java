/*
 * Defines a special 3x3 crafting recipe that turns four compasses, four waxed copper chains and an
 * amethyst shard into a calibrated compass whose slots are filled from the lodestone targets of
 * those compasses. matches checks the fixed pattern and the compass rules. assemble then reads the
 * same four edge cells again through processGridCoordinate, so both methods must agree on which
 * cells hold compasses. placementInfo and display describe that same row-by-row layout for
 * placement and the recipe book.
 */
package ec.haritox.tinkerscompass.item;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.jspecify.annotations.NullMarked;

@NullMarked
public class CalibratedCompassRecipe implements CraftingRecipe {

    private final CraftingBookCategory category;

    public CalibratedCompassRecipe(CraftingBookCategory category) {
        this.category = category;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Must be a 3x3 layout
        if (input.width() != 3 || input.height() != 3) {
            return false;
        }
        // requiredDim holds the dimension of the first lodestone compass found, and uniquePosList
        // holds every target seen so far; plain compasses on the edges pass without touching
        // either.
        String requiredDim = null;
        List<GlobalPos> uniquePosList = new ArrayList<>();

        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                ItemStack stack = input.getItem(x, y);

                // Corners must be waxed copper chain, the centre an amethyst shard, and the four
                // edge cells (x or y equal to 1, but not both) compasses; any other item, or an
                // empty cell, rejects the grid.
                if ((y == 0 && x == 0) || (y == 0 && x == 2) || (y == 2 && x == 0) || (y == 2 && x == 2)) {
                    if (!stack.is(Blocks.COPPER_CHAIN.waxed().unaffected().asItem())) return false;
                } else if (y == 1 && x == 1) {
                    if (!stack.is(Items.AMETHYST_SHARD)) return false;
                } else {
                    if (!stack.is(Items.COMPASS)) return false;
                    // A compass carrying the mod's structure tracker on any edge fails the match.
                    if (stack.has(TinkersCompass.STRUCTURE_TRACKER)) return false;

                    LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
                    if (tracker != null) {
                        // A lodestone compass whose target is gone is rejected rather than treated
                        // as a plain compass.
                        if (tracker.target().isEmpty()) {
                            return false;
                        }

                        GlobalPos pos = tracker.target().get();
                        // GlobalPos equality includes the dimension. For example, edges pointing
                        // at A, B and A fail on the second A.
                        if (uniquePosList.contains(pos)) {
                            return false; // Rejection for repeats
                        }
                        uniquePosList.add(pos);

                        // Dimensions are compared by their string form; the first lodestone
                        // compass fixes requiredDim and every later one must match it.
                        String currentDim = pos.dimension().toString();
                        if (requiredDim == null) {
                            requiredDim = currentDim;
                        } else if (!requiredDim.equals(currentDim)) {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when all nine cells passed, so four plain compasses also match and give a
        // calibrated compass with empty slots.
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack result = new ItemStack(ModItems.CALIBRATED_COMPASS);
        // Starts from four empty slots; each call returns the data to continue with, so it must be
        // reassigned every time. A cell holding a plain compass leaves its slot unchanged.
        CompassSlotData data = CompassSlotData.createEmptyWithMax(4);

        // Compass slots in order: top, right, bottom, left
        data = processGridCoordinate(input, 1, 1, 0, data);
        // Arguments are slot number, then x, then y, so slot 2 reads (2,1) and slot 4 reads (0,1).
        data = processGridCoordinate(input, 2, 2, 1, data);
        data = processGridCoordinate(input, 3, 1, 2, data);
        data = processGridCoordinate(input, 4, 0, 1, data);

        result.set(TinkersCompass.ACTIVE_SLOT, 1); // Always active slot 1
        result.set(TinkersCompass.COMPASS_SLOTS, data);
        return result;
    }

    @Override
    public boolean isSpecial() {
        return CraftingRecipe.super.isSpecial();
    }

    public boolean showNotification() {
        return true;
    }

    public String group() {
        return "";
    }

    /**
     * Copies one edge compass into a 1-based slot. Only a compass with a present lodestone target
     * fills the slot; any other stack returns currentData unchanged.
     */
    private CompassSlotData processGridCoordinate(CraftingInput input, int targetSlotNumber, int x, int y, CompassSlotData currentData) {
        ItemStack compassStack = input.getItem(x, y);
        if (compassStack.is(Items.COMPASS)) {
            if (compassStack.has(TinkersCompass.STRUCTURE_TRACKER)) {
                return currentData;
            }

            LodestoneTracker tracker = compassStack.get(DataComponents.LODESTONE_TRACKER);

            if (tracker != null && tracker.target().isPresent()) {
                GlobalPos pos = tracker.target().get();

                Component customNameComp = compassStack.get(DataComponents.CUSTOM_NAME);
                // Without a custom name the slot name is empty, and the anvil's error message then
                // falls back to a numbered slot name.
                String slotName = customNameComp != null ? customNameComp.getString().trim() : "";

                // The fifth flag, which the anvil sets from isStructureItem, is false here because
                // matches rejects structure compasses.
                CompassSlotData.SlotInfo filledSlot = new CompassSlotData.SlotInfo(Optional.of(pos), slotName, true, false, false, false);

                return currentData.withSlotData(targetSlotNumber, filledSlot);
            }

        }
        return currentData;
    }

    @Override
    public RecipeType<CraftingRecipe> getType() {
        return CraftingRecipe.super.getType();
    }

    public RecipeSerializer<CalibratedCompassRecipe> getSerializer() {
        return ModItems.CALIBRATED_COMPASS_RECIPE_SERIALIZER;
    }

    public PlacementInfo placementInfo() {
        // Ingredients for each grid position
        Optional<Ingredient> chain = Optional.of(Ingredient.of(Blocks.COPPER_CHAIN.waxed().unaffected().asItem()));
        Optional<Ingredient> compass = Optional.of(Ingredient.of(Items.COMPASS));
        Optional<Ingredient> amethyst = Optional.of(Ingredient.of(Items.AMETHYST_SHARD));

        // Full 3x3 grid, row by row
        return PlacementInfo.createFromOptionals(List.of(
                chain, compass, chain,
                compass, amethyst, compass,
                chain, compass, chain
        ));
    }

    /**
     * Gives the recipe book one shaped 3x3 display in the same row-major layout as placementInfo
     * and matches, with a crafting table as the station.
     */
    public List<RecipeDisplay> display() {
        // Represent the ingredients and result as slot displays
        SlotDisplay chain = new SlotDisplay.ItemSlotDisplay(Blocks.COPPER_CHAIN.waxed().unaffected().asItem());
        SlotDisplay compass = new SlotDisplay.ItemSlotDisplay(Items.COMPASS);
        SlotDisplay amethyst = new SlotDisplay.ItemSlotDisplay(Items.AMETHYST_SHARD);
        SlotDisplay result = new SlotDisplay.ItemSlotDisplay(ModItems.CALIBRATED_COMPASS);
        SlotDisplay station = new SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE);

        return List.of(
                new ShapedCraftingRecipeDisplay(
                        3, 3, // Width and Height
                        List.of( // The Ingredients List (9 items)
                                chain, compass, chain,
                                compass, amethyst, compass,
                                chain, compass, chain
                        ),
                        result, // The Result
                        station // The Crafting Station
                )
        );
    }

    public CraftingBookCategory category() {
        return this.category;
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        return CraftingRecipe.super.getRemainingItems(input);
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return CraftingRecipe.super.recipeBookCategory();
    }
}
