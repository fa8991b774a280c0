/*
 * Holds a calibrated compass in the main hand and checks each way it is used. Using it on a
 * lodestone links the active slot and opens a naming screen; that screen and the namecompass
 * command rename the slot for one level. Sneak-use cycles the active slot, plain use toggles the
 * slot lock, and server ticks mark slots destroyed when their loaded lodestone is gone. The item's
 * name, colour and glint follow the active slot. Each refusal is read back from the chat messages
 * the player received.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ec.haritox.tinkerscompass.client.CompassScreen;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CompassInHandTest extends InGame {
    /**
     * Returns the same stack it put in the hand, so later checks on it see every change made
     * through the hand.
     */
    private static ItemStack hold(ServerPlayer player, CompassSlotData.SlotInfo... slots) {
        ItemStack compass = calibrated(slots);
        player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        return compass;
    }

    private static CompassSlotData.SlotInfo linked(GlobalPos pos, String name) {
        return new CompassSlotData.SlotInfo(Optional.of(pos), name, true, false, false, false);
    }

    /**
     * The player is first moved to the lodestone's level, so the use happens in the lodestone's
     * dimension.
     */
    private static InteractionResult useOn(ServerPlayer player, GlobalPos lodestone) {
        player.setLevel(SERVER.getLevel(lodestone.dimension()));
        return player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, lodestone.pos()));
    }

    private static CompassSlotData.SlotInfo slot(ItemStack compass, int slot) {
        return compass.get(TinkersCompass.COMPASS_SLOTS).getSlot(slot);
    }

    /**
     * Relies on the screen's widget order: renderable 2 is the name box and 3 the confirm button.
     * Renderable 4 is the cancel button, pressed further down.
     */
    private static void nameOnScreen(String name) {
        CompassScreen screen = (CompassScreen) Minecraft.getInstance().screen;
        ((EditBox) screen.renderables().get(2)).setValue(name);
        ((Button) screen.renderables().get(3)).onPress();
    }

    private static void command(ServerPlayer player, String command) {
        SERVER.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    @Test
    void usingOnALodestoneLinksTheSlotAndOpensTheNamingScreen() {
        ServerPlayer player = join(3);
        GlobalPos home = lodestone(Level.OVERWORLD, 100, 100);
        ItemStack compass = hold(player);

        // With no slots given, slot 1 is active and empty, so it links to home with an empty name.
        assertEquals(InteractionResult.SUCCESS, useOn(player, home));

        assertEquals(linked(home, ""), slot(compass, 1));
        CompassScreen screen = (CompassScreen) Minecraft.getInstance().screen;
        assertEquals("", ((EditBox) screen.renderables().get(2)).getValue());
        nameOnScreen("Home");
        assertEquals(linked(home, "Home"), slot(compass, 1));
        // Using the same lodestone again reopens the screen prefilled with the saved name and
        // leaves the slot unchanged.
        useOn(player, home);
        assertEquals("Home", ((EditBox) Minecraft.getInstance().screen.renderables().get(2)).getValue(), "same lodestone keeps the name");
        assertEquals(linked(home, "Home"), slot(compass, 1));
    }

    @Test
    void linkRefusals() {
        ServerPlayer player = join(0);
        GlobalPos home = lodestone(Level.OVERWORLD, 110, 110);
        GlobalPos other = lodestone(Level.OVERWORLD, 120, 110);
        GlobalPos nether = lodestone(Level.NETHER, 10, 10);
        // The last flag locks slot 1, so linking another lodestone is refused.
        hold(player, new CompassSlotData.SlotInfo(Optional.of(home), "Home", true, false, false, true));
        assertEquals(InteractionResult.FAIL, useOn(player, other));
        // Slot 1 is active. The Nether lodestone is refused because the compass is set to the
        // Overworld, and other is refused because slot 2 already holds it under the name Mine.
        ItemStack compass = hold(player, linked(home, ""), linked(other, "Mine"));
        assertEquals(InteractionResult.FAIL, useOn(player, nether));
        assertEquals(InteractionResult.FAIL, useOn(player, other));
        compass.set(TinkersCompass.ACTIVE_SLOT, 2);
        // Slot 1 has an empty name, so the message names it as Slot 1 instead.
        assertEquals(InteractionResult.FAIL, useOn(player, home));
        assertEquals(List.of("This slot is locked. Unlock it before linking another lodestone.",
                "This compass is calibrated to the Overworld.",
                "This lodestone is already saved as Mine.",
                "This lodestone is already saved as Slot 1."), messages(player));
        assertEquals(linked(other, "Mine"), slot(compass, 2));
    }

    @Test
    void namingScreenRenamesAndChargesALevel() {
        // Two starting levels. The blank name is refused without cost and Base costs one, leaving
        // 1.
        ServerPlayer player = join(2);
        GlobalPos home = lodestone(Level.OVERWORLD, 130, 130);
        ItemStack compass = hold(player);
        useOn(player, home);
        // A name of only spaces counts as empty.
        nameOnScreen("   ");
        useOn(player, home);
        nameOnScreen("Base");
        assertNull(Minecraft.getInstance().screen, "Name closes the screen");
        assertEquals("Base", slot(compass, 1).customName());
        assertEquals(1, player.experienceLevel);
        // At zero levels the rename to Broke is refused. In creative, Free is accepted without
        // cost, so the level count stays 0.
        player.experienceLevel = 0;
        useOn(player, home);
        nameOnScreen("Broke");
        player.setCreative(true);
        useOn(player, home);
        nameOnScreen("Free");
        assertEquals("Free", slot(compass, 1).customName());
        assertEquals(0, player.experienceLevel);
        useOn(player, home);
        ((Button) Minecraft.getInstance().screen.renderables().get(4)).onPress();
        assertNull(Minecraft.getInstance().screen, "Cancel closes the screen");
        assertEquals(List.of("The name cannot be empty.", "You need at least 1 level of experience."), messages(player));
    }

    @Test
    void nameCompassCommand() {
        ServerPlayer operator = join(1);
        // Operator status allows the command. It charges the same single level, so the one
        // starting level is gone after Home Base.
        SERVER.getPlayerList().op(new NameAndId(operator.getUUID(), operator.getScoreboardName()));
        GlobalPos home = lodestone(Level.OVERWORLD, 140, 140);
        ItemStack compass = hold(operator, linked(home, ""));
        command(operator, "/namecompass Home Base");
        assertEquals("Home Base", slot(compass, 1).customName());
        assertEquals(0, operator.experienceLevel);
        // At zero levels Again is refused. A lone non-breaking space is rejected as an empty name.
        command(operator, "/namecompass Again");
        command(operator, "/namecompass \u00A0");
        // Slot 2 was never linked, so naming fails even in creative. A vanilla compass in hand is
        // refused outright.
        compass.set(TinkersCompass.ACTIVE_SLOT, 2);
        operator.setCreative(true);
        command(operator, "/namecompass Nowhere");
        operator.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COMPASS));
        command(operator, "/namecompass Plain");
        assertEquals(List.of("Slot renamed to Home Base.", "You need at least 1 level of experience.", "The name cannot be empty.",
                "The active slot is not linked to a lodestone.", "Hold a calibrated compass in your main hand."), messages(operator));

        // A survival player who is not an operator is refused and keeps all 5 levels.
        ServerPlayer survivor = join(5);
        hold(survivor, linked(home, ""));
        command(survivor, "/namecompass Mine");
        assertEquals(List.of("Only operators or creative players can use this command."), messages(survivor));
        assertEquals(5, survivor.experienceLevel);
    }

    @Test
    void sneakUseCyclesTheActiveSlot() {
        ServerPlayer player = join(0);
        ItemStack compass = hold(player);
        player.setShiftKeyDown(true);
        // Starting on slot 1 of four, each sneak-use steps forward, giving 2, 3 and 4, then wraps
        // to 1 and moves on to 2.
        int[] seen = new int[5];
        for (int i = 0; i < 5; i++) {
            compass.use(player.level(), player, InteractionHand.MAIN_HAND);
            seen[i] = compass.get(TinkersCompass.ACTIVE_SLOT);
        }
        assertEquals(List.of(2, 3, 4, 1, 2), Arrays.stream(seen).boxed().toList());
    }

    @Test
    void useTogglesTheLockOfALinkedSlot() {
        ServerPlayer player = join(0);
        GlobalPos home = lodestone(Level.OVERWORLD, 150, 150);
        // Slot 1 is linked and named, slot 2 is linked but destroyed, and slot 3 is empty.
        ItemStack compass = hold(player, linked(home, "Home"), new CompassSlotData.SlotInfo(Optional.of(home), "", true, true, false, false));
        // Two uses lock and then unlock slot 1, leaving it exactly as it began.
        compass.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertTrue(slot(compass, 1).isLocked());
        compass.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(linked(home, "Home"), slot(compass, 1));
        compass.set(TinkersCompass.ACTIVE_SLOT, 2);
        compass.use(player.level(), player, InteractionHand.MAIN_HAND);
        compass.set(TinkersCompass.ACTIVE_SLOT, 3);
        compass.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(List.of("This slot's lodestone is destroyed: it cannot be locked.", "This slot is empty: there is nothing to lock."),
                messages(player));
    }

    @Test
    void removedLodestoneBreaksTheSlotWhereItsChunkIsLoaded() {
        ServerPlayer player = join(0);
        GlobalPos gone = lodestone(Level.OVERWORLD, 160, 160);
        GlobalPos far = lodestone(Level.OVERWORLD, 1600, 1600);
        ItemStack compass = hold(player, linked(gone, "Gone"), linked(far, "Far"));
        // Both lodestones are removed, but the far one's chunk (1600 >> 4 = 100) is unloaded.
        // After 20 ticks only the near slot is marked destroyed.
        SERVER.overworld().removeBlock(gone.pos(), false);
        SERVER.overworld().removeBlock(far.pos(), false);
        SERVER.overworld().setChunkLoaded(100, 100, false);
        tick(20);
        assertEquals(new CompassSlotData.SlotInfo(Optional.of(gone), "Gone", true, true, false, false), slot(compass, 1));
        assertEquals(linked(far, "Far"), slot(compass, 2));
    }

    @Test
    void nameAndGlintFollowTheActiveSlot() {
        ServerPlayer player = join(0);
        GlobalPos home = lodestone(Level.OVERWORLD, 170, 170);
        ItemStack compass = hold(player, linked(home, "Home"), linked(home, " "),
                new CompassSlotData.SlotInfo(Optional.of(home), "Lost", true, true, false, true),
                new CompassSlotData.SlotInfo(Optional.of(home), "Kept", true, false, true, true));
        // Raising the maximum to six makes slot 5 an empty slot, named by its position as 5/6.
        compass.set(TinkersCompass.COMPASS_SLOTS, compass.get(TinkersCompass.COMPASS_SLOTS).withMaxSlots(6));
        // The blank name falls back to Slot 2, the destroyed slot adds Destroyed in red, and the
        // locked structure slot shows (Locked) in gold.
        String[] names = {"Calibrated Compass: Home", "Calibrated Compass: Slot 2", "Calibrated Compass: Lost Destroyed",
                "Calibrated Compass: Kept (Locked)", "Calibrated Compass (5/6)"};
        ChatFormatting[] colors = {ChatFormatting.WHITE, ChatFormatting.WHITE, ChatFormatting.RED, ChatFormatting.GOLD};
        for (int slot = 1; slot <= 5; slot++) {
            compass.set(TinkersCompass.ACTIVE_SLOT, slot);
            Component name = compass.getHoverName();
            assertEquals(names[slot - 1], name.getString());
            // Slots 1 to 4 all hold a lodestone position and glint, the destroyed one included.
            // The empty fifth slot and a vanilla compass do not glint.
            assertEquals(slot < 5, compass.isFoil());
            if (slot < 5) assertEquals(colors[slot - 1], ((Component) ((TranslatableContents) name.getContents()).getArgs()[0]).getStyle().getColor());
        }
        // An unlocked structure slot colours its name aqua instead.
        hold(player, new CompassSlotData.SlotInfo(Optional.of(home), "Village", true, false, true, false));
        Component structure = (Component) ((TranslatableContents) player.getMainHandItem().getHoverName().getContents()).getArgs()[0];
        assertEquals(ChatFormatting.AQUA, structure.getStyle().getColor());
        assertFalse(new ItemStack(Items.COMPASS).isFoil());
    }
}
