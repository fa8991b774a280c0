// Stand-in for the game's smithing table menu: slots 0 template, 1 base, 2 addition, 3 result, then the
// player's inventory. Taking the result crafts it while the inputs are in place, then uses one of each.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

public class SmithingMenu extends AbstractContainerMenu {
    private final Player player;
    private final ResultContainer resultSlots = new ResultContainer();
    private final Container inputSlots = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            SmithingMenu.this.slotsChanged(this);
        }
    };

    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.SMITHING, containerId);
        this.player = inventory.player;
        for (int i = 0; i < 3; i++) addSlot(new Slot(inputSlots, i, 8 + i * 18, 48));
        addSlot(new Slot(resultSlots, 0, 98, 48) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player taker, ItemStack stack) {
                stack.onCraftedBy(taker, stack.getCount());
                for (int i = 0; i < 3; i++) {
                    if (!inputSlots.getItem(i).isEmpty()) inputSlots.removeItem(i, 1);
                }
            }
        });
        addStandardInventorySlots(inventory);
    }

    @Override
    public void slotsChanged(Container container) {
        SmithingRecipeInput input = new SmithingRecipeInput(inputSlots.getItem(0), inputSlots.getItem(1), inputSlots.getItem(2));
        ItemStack result = ItemStack.EMPTY;
        if (player.level() instanceof ServerLevel level) {
            result = level.recipeAccess().getRecipeFor(RecipeType.SMITHING, input, level)
                    .map(recipe -> recipe.assemble(input)).orElse(ItemStack.EMPTY);
        }
        resultSlots.setItem(0, result);
    }

    /**
     * Shift-click moves nothing in this stub; the game moves the stack between the menu and the
     * inventory.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
