// Stand-in for the game's anvil menu: slots 0 left, 1 right, 2 result, then the player's inventory.
// The game's own part: renaming the left item alone (cost 1) or clearing its custom name with a blank
// name (cost 1); pairs it cannot combine give nothing. Taking the result pays the cost, empties the left
// slot and takes repairItemCountCost items from the right one (all of it when 0).
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    private final Container inputSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            AnvilMenu.this.slotsChanged(this);
        }
    };
    private final ResultContainer resultSlots = new ResultContainer();
    private String itemName;
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public boolean mayPickup(Player player) {
                return (player.isCreative() || player.experienceLevel >= cost.get()) && cost.get() > 0;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                if (!player.isCreative()) player.giveExperienceLevels(-cost.get());
                ItemStack right = inputSlots.getItem(1);
                if (repairItemCountCost > 0 && right.getCount() > repairItemCountCost) {
                    right.shrink(repairItemCountCost);
                } else {
                    inputSlots.setItem(1, ItemStack.EMPTY);
                }
                inputSlots.setItem(0, ItemStack.EMPTY);
                // Unlike the game, the anvil is never damaged and no sound plays; the access is
                // ignored.
                cost.set(0);
            }
        });
        addStandardInventorySlots(inventory);
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) createResult();
    }

    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        ItemStack result = ItemStack.EMPTY;
        cost.set(0);
        repairItemCountCost = 0;
        if (!left.isEmpty() && inputSlots.getItem(1).isEmpty() && itemName != null) {
            if (itemName.isBlank()) {
                if (left.has(DataComponents.CUSTOM_NAME)) {
                    result = left.copy();
                    result.remove(DataComponents.CUSTOM_NAME);
                }
            } else if (!itemName.equals(left.getHoverName().getString())) {
                result = left.copy();
                result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
            }
            // Always 1 here; the game adds the left item's prior-work cost.
            if (!result.isEmpty()) cost.set(1);
        }
        resultSlots.setItem(0, result);
        broadcastChanges();
    }

    /**
     * Always true with the raw name; the game filters it, refuses over 50 characters and returns
     * false then.
     */
    public boolean setItemName(String name) {
        itemName = name;
        createResult();
        return true;
    }

    public int getCost() {
        return cost.get();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
