// Stand-in for the game's crafting table menu: slot 0 the result, 1-9 the grid row by row, then the
// player's inventory. A change of the grid asks the recipes for a match.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

public class CraftingMenu extends AbstractContainerMenu {
    private final Player player;
    private final ResultContainer resultSlots = new ResultContainer();
    private final Container craftSlots = new SimpleContainer(9) {
        @Override
        public void setChanged() {
            CraftingMenu.this.slotsChanged(this);
        }
    };

    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId);
        this.player = inventory.player;
        addSlot(new Slot(resultSlots, 0, 124, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player taker, ItemStack stack) {
                stack.onCraftedBy(taker, stack.getCount());
                // Leftovers are lost; the game's result slot returns the recipe's remaining items,
                // such as empty buckets, to the grid.
                for (int i = 0; i < 9; i++) {
                    if (!craftSlots.getItem(i).isEmpty()) craftSlots.removeItem(i, 1);
                }
            }
        });
        for (int i = 0; i < 9; i++) addSlot(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        addStandardInventorySlots(inventory);
    }

    @Override
    public void slotsChanged(Container container) {
        List<ItemStack> grid = new ArrayList<>();
        for (int i = 0; i < 9; i++) grid.add(craftSlots.getItem(i));
        CraftingInput input = CraftingInput.of(3, 3, grid);
        ItemStack result = ItemStack.EMPTY;
        if (player.level() instanceof ServerLevel level) {
            result = level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level)
                    .map(recipe -> recipe.assemble(input)).orElse(ItemStack.EMPTY);
        }
        // Any match fills the result; the game also refuses recipes the player has not unlocked
        // under limited crafting.
        resultSlots.setItem(0, result);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
