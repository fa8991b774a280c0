/*
 * Checks the compass memory upgrade at the smithing table and the upgrade template's place in loot
 * tables. upgrade puts the template, a calibrated compass as base and a compass as addition into a
 * SmithingMenu. It takes the result and asserts that template and base were used up and exactly
 * one addition was spent, even on refusal. The tests expect several things: a success raises
 * maxSlots by one and stores the addition's target; a refusal returns the base unchanged with one
 * message; the inputs go back to the inventory or the ground; and the template rolls in navigation
 * chests but not dungeons.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ec.haritox.tinkerscompass.item.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

class MemoryUpgradeTest extends InGame {
    private static final GlobalPos HOME = lodestone(Level.OVERWORLD, 200, 200);

    private static final CompassSlotData.SlotInfo HOME_SLOT = new CompassSlotData.SlotInfo(Optional.of(HOME), "Home", true, false, false, false);

    /** Puts the three inputs in a smithing table and takes the result. */
    private static ItemStack upgrade(ServerPlayer player, ItemStack base, ItemStack addition) {
        // Container id 2 and ContainerLevelAccess.NULL give a menu bound to no block. Slot 3 is
        // the output.
        SmithingMenu menu = new SmithingMenu(2, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        menu.getSlot(0).set(new ItemStack(ModItems.COMPASS_MEMORY_UPGRADE));
        menu.getSlot(1).set(base);
        // Read before the take, which shrinks the addition in slot 2.
        int additions = addition.getCount();
        menu.getSlot(2).set(addition);
        ItemStack result = menu.takeItem(3, player);
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
        // One compass leaves slot 2 on every call, refused or not. For example, a stack of 3
        // leaves 2.
        assertEquals(additions - 1, menu.getSlot(2).getItem().getCount(), "one compass used");
        return result;
    }

    @Test
    void upgradeAddsASlotHoldingTheAdditionsTarget() {
        ServerPlayer player = join(0);
        GlobalPos farm = lodestone(Level.OVERWORLD, 210, 200);
        // The name " Farm " is stored as "Farm", so it is trimmed. The target lands in slot 2, the
        // first after Home, and maxSlots goes from 4 to 5.
        CompassSlotData data = upgrade(player, calibrated(4, HOME_SLOT), lodestoneCompass(Optional.of(farm), " Farm ")).get(TinkersCompass.COMPASS_SLOTS);
        assertEquals(5, data.maxSlots());
        assertEquals(new CompassSlotData.SlotInfo(Optional.of(farm), "Farm", true, false, false, false), data.getSlot(2));
        assertEquals("Home", data.getSlot(1).customName());

        // A plain compass without a target still adds a slot, taking 5 to 6. The new slot 6 stays
        // unlinked while Home stays linked.
        CompassSlotData plain = upgrade(player, calibrated(5, HOME_SLOT), new ItemStack(Items.COMPASS)).get(TinkersCompass.COMPASS_SLOTS);
        assertEquals(6, plain.maxSlots());
        assertTrue(!plain.getSlot(6).isLinked() && plain.getSlot(1).isLinked());
    }

    @Test
    void refusalsGiveBackTemplateAndCompass() {
        ServerPlayer player = join(0);
        ItemStack explorer = new ItemStack(Items.COMPASS, 3);
        // A compass carrying a structure tracker is refused as an explorer compass.
        explorer.set(TinkersCompass.STRUCTURE_TRACKER, new TinkersCompass.StructureTrackingData(HOME, "Village"));
        // Five additions in the order of the expected messages: explorer, lodestone compass
        // without a target, plain compass on a full base, Home again, and a Nether lodestone.
        List<ItemStack> additions = List.of(explorer, lodestoneCompass(Optional.empty(), null), new ItemStack(Items.COMPASS),
                lodestoneCompass(Optional.of(HOME), null), lodestoneCompass(Optional.of(lodestone(Level.NETHER, 5, 5)), null));
        for (ItemStack addition : additions) {
            // Only the plain compass gets a base already at 6 slots, the most it can hold. The
            // others start at 4.
            ItemStack base = calibrated(addition == additions.get(2) ? 6 : 4, HOME_SLOT);
            CompassSlotData before = base.get(TinkersCompass.COMPASS_SLOTS);
            // A copy goes in each time, so the listed stacks stay as built. The base comes back
            // unchanged as the result.
            assertEquals(before, upgrade(player, base, addition.copy()).get(TinkersCompass.COMPASS_SLOTS));
        }
        // Each of the five refusals gives back the template and the one spent compass, so 5 of
        // each end up in the inventory.
        assertEquals(5, player.getInventory().countItem(ModItems.COMPASS_MEMORY_UPGRADE));
        assertEquals(5, player.getInventory().countItem(Items.COMPASS));
        assertEquals(List.of("Explorer compasses cannot be stored.", "A lodestone compass without a lodestone cannot be stored.",
                "This compass already has the most slots it can hold.", "This lodestone is already saved in the compass.",
                "This lodestone is in another dimension than the compass."), messages(player));

        ServerPlayer full = join(0);
        // Paper fills all 36 main inventory slots, so nothing can be given back to the player.
        for (int slot = 0; slot < 36; slot++) full.getInventory().setItem(slot, new ItemStack(Items.PAPER, 64));
        // The same list is read again after the upgrade. Entries past the old size are the new
        // drops.
        List<Entity> world = full.level().getAllEntities();
        int before = world.size();
        upgrade(full, calibrated(6, HOME_SLOT), new ItemStack(Items.COMPASS));
        // The template is dropped first, then the compass.
        assertEquals(List.of(ModItems.COMPASS_MEMORY_UPGRADE, Items.COMPASS),
                world.subList(before, world.size()).stream().map(dropped -> ((ItemEntity) dropped).getItem().getItem()).toList(), "dropped when the inventory is full");
    }

    @Test
    void templateTurnsUpInNavigationChestsOnly() {
        // A fixed seed makes the 200 rolls per table the same on every run.
        RandomSource random = RandomSource.create(42);
        for (var key : List.of(BuiltInLootTables.SHIPWRECK_MAP, BuiltInLootTables.VILLAGE_CARTOGRAPHER, BuiltInLootTables.SIMPLE_DUNGEON)) {
            LootTable table = SERVER.reloadableRegistries().getLootTable(key);
            int templates = 0;
            for (int chest = 0; chest < 200; chest++) {
                templates += (int) table.getRandomItems(random).stream().filter(stack -> stack.is(ModItems.COMPASS_MEMORY_UPGRADE)).count();
            }
            // The two navigation tables must yield at least one template in 200 chests, and the
            // dungeon none.
            assertEquals(key != BuiltInLootTables.SIMPLE_DUNGEON, templates > 0, key.toString());
            // Fewer than 100 in 200 chests, that is, under half of them.
            assertTrue(templates < 100, "one roll with a chance, not in every chest");
        }
    }
}
