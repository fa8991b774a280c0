// Stand-in for the game's cartography table menu: slot 0 the map, slot 1 the second input (the anonymous
// class CartographyTableMenu$4, taking paper, empty maps and glass panes as in the game), slot 2 the
// result, then the player's inventory. The game's own results (scaling, cloning, locking) are not made
// here: its result is empty. Taking a result uses one of each input.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CartographyTableMenu extends AbstractContainerMenu {
    public final Container container = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            CartographyTableMenu.this.slotsChanged(this);
        }
    };
    private final ResultContainer resultContainer = new ResultContainer() {
        @Override
        public void setChanged() {
            CartographyTableMenu.this.slotsChanged(this);
        }
    };

    public CartographyTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CARTOGRAPHY_TABLE, containerId);
        addSlot(new Slot(container, 0, 15, 15) {
            @Override public boolean mayPlace(ItemStack stack) { return stack.has(DataComponents.MAP_ID); }
        });
        addSlot(new Slot(container, 1, 15, 52) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.PAPER) || stack.is(Items.MAP) || stack.is(Items.GLASS_PANE);
            }
        });
        addSlot(new Slot(resultContainer, 2, 145, 39) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player player, ItemStack carried) {
                CartographyTableMenu.this.getSlot(0).remove(1);
                CartographyTableMenu.this.getSlot(1).remove(1);
                carried.getItem().onCraftedBy(carried, player);
            }
        });
        addStandardInventorySlots(inventory);
    }

    @Override
    public void slotsChanged(Container changed) {
        ItemStack map = container.getItem(0);
        if (changed != container) return;
        if (map.isEmpty()) resultContainer.setItem(2, ItemStack.EMPTY);
        else setupResultSlot(map, container.getItem(1), resultContainer.getItem(2));
    }

    private void setupResultSlot(ItemStack map, ItemStack additional, ItemStack result) {
        resultContainer.setItem(2, ItemStack.EMPTY);
        broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
