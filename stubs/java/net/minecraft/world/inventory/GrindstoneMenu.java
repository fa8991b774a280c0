// Stand-in for the game's grindstone menu: slots 0 and 1 the inputs (the anonymous classes GrindstoneMenu$2
// and $3, taking only damageable or enchanted items as in the game; the stand-in has no such item, so
// nothing goes in unless a mixin lets it), 2 the result (GrindstoneMenu$4), then the player's inventory.
// The game's own result for items it cannot grind is empty; taking a result empties both inputs.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class GrindstoneMenu extends AbstractContainerMenu {
    private final Container resultSlots = new ResultContainer();
    final Container repairSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            GrindstoneMenu.this.slotsChanged(this);
        }
    };

    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.GRINDSTONE, containerId);
        addSlot(new Slot(repairSlots, 0, 49, 19) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        addSlot(new Slot(repairSlots, 1, 49, 40) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        addSlot(new Slot(resultSlots, 2, 129, 34) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player player, ItemStack carried) {
                repairSlots.setItem(0, ItemStack.EMPTY);
                repairSlots.setItem(1, ItemStack.EMPTY);
            }
        });
        addStandardInventorySlots(inventory);
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == repairSlots) createResult();
    }

    private void createResult() {
        resultSlots.setItem(0, computeResult(repairSlots.getItem(0), repairSlots.getItem(1)));
        broadcastChanges();
    }

    private ItemStack computeResult(ItemStack input, ItemStack additional) {
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
