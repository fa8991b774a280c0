// Stand-in for the game's AbstractContainerMenu: slots, shift-click moves, and taking a result as a
// player's click does.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    protected void addStandardInventorySlots(Inventory inventory) {
        // Adds inventory slots 0-35 in order, so the hotbar comes first; the game adds the 27 main
        // slots (inventory 9-35) before the hotbar (0-8).
        for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i, 0, 0));
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public int slotCount() {
        return slots.size();
    }

    /**
     * Does nothing here; the game's default broadcasts the changes to the client.
     */
    public void slotsChanged(Container container) {
    }

    public void broadcastChanges() {
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    /** Takes what a slot holds, as a click does: removed first, then the slot's onTake. */
    public ItemStack takeItem(int index, Player player) {
        Slot slot = getSlot(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack taken = slot.remove(slot.getItem().getCount());
        slot.onTake(player, taken);
        return taken;
    }

    /** Merges into matching stacks of slots start..end-1, then into the first empty slot that takes it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean backwards) {
        boolean moved = false;
        for (int i = start; i < end && !stack.isEmpty(); i++) {
            Slot slot = getSlot(backwards ? end - 1 - (i - start) : i);
            ItemStack held = slot.getItem();
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int room = Math.min(slot.getMaxStackSize(held), held.getMaxStackSize()) - held.getCount();
                if (room > 0) {
                    int count = Math.min(room, stack.getCount());
                    held.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int i = start; i < end && !stack.isEmpty(); i++) {
            Slot slot = getSlot(backwards ? end - 1 - (i - start) : i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
