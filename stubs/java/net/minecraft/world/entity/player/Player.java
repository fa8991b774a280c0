// Stand-in for the game's Player: inventory, open menu, levels of XP, game mode and the chat messages
// it received (kept so a run can read them).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public int experienceLevel;
    public AbstractContainerMenu containerMenu;
    public final List<Component> receivedMessages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean creative;

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public String getScoreboardName() { return name; }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else offhand = stack;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /**
     * Ignores includeThrowerName and drops even an empty stack, from the feet; the game's drop
     * returns null for an empty stack, throws from eye height and, when asked, records the
     * thrower.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity dropped = new ItemEntity(level(), getX(), getY(), getZ(), stack.copy());
        level().addFreshEntity(dropped);
        return dropped;
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }
}
