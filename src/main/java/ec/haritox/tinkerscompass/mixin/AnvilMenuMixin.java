/*
 * Extends the anvil so that a calibrated compass on the left and a compass on the right writes the
 * right compass's target into the calibrated compass's active slot. It also adjusts results and
 * costs when structure compasses and exploration maps are renamed. allowCompassEncoding runs after
 * vanilla createResult has set the output and cost, then replaces or edits them. The player
 * captured at construction is used only on the server, to send error messages. The two lastChecked
 * stacks remember which inputs were last reported, so the same error is not sent again; a
 * successful encode or any other input pair clears them.
 */
package ec.haritox.tinkerscompass.mixin;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;
import ec.haritox.tinkerscompass.item.ModItems;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.MapDecorations;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public class AnvilMenuMixin {

    // This shadow MUST match the name of the private field inside vanilla's AnvilMenu
    @Shadow private String itemName;
    @Shadow @Final private DataSlot cost;
    /**
     * Number of right-slot items the vanilla take logic consumes; it is set to 1 on a successful
     * encode so only one compass is used up.
     */
    @Shadow private int repairItemCountCost;
    /**
     * Null until the constructor hook runs, and checked before each use.
     */
    @Unique private Player tinkerscompass$player;

    // Capture the player entity from the vanilla constructor context
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void capturePlayer(int containerId, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        this.tinkerscompass$player = inventory.player;
    }

    @Inject(method = "createResult", at = @At("RETURN"))
    private void allowCompassEncoding(CallbackInfo ci) {
        // Cast through Object so the mixin instance can be used as the AnvilMenu it is merged
        // into; slots 0 and 1 are the inputs and slot 2 is the output.
        AnvilMenu menu = (AnvilMenu) (Object) this;
        ItemStack leftStack = menu.getSlot(0).getItem();
        ItemStack rightStack = menu.getSlot(1).getItem();

        // ==========================================================
        // SCENARIO 1: Left is Calibrated Compass, Right is Compass
        // ==========================================================
        if (leftStack.is(ModItems.CALIBRATED_COMPASS) && rightStack.is(Items.COMPASS)) {

            // The defaults describe a lodestone compass: base cost 2, empty name and no structure
            // flag. targetPos stays null for a plain compass with no tracker.
            GlobalPos targetPos = null;
            String inheritedName = "";
            boolean isStructureItem = false;
            int baseCost = 2;
            boolean hasError = false;
            Component errorMessage = null;

            // Identify right item state
            if (rightStack.has(TinkersCompass.STRUCTURE_TRACKER)) {
                // A structure compass supplies its position and name from its tracker and raises
                // the base cost to 5.
                var trackingData = rightStack.get(TinkersCompass.STRUCTURE_TRACKER);
                if (trackingData != null) {
                    targetPos = trackingData.pos();
                    inheritedName = trackingData.name();
                    isStructureItem = true;
                    baseCost = 5;
                }
            } else {
                var tracker = rightStack.get(DataComponents.LODESTONE_TRACKER);
                if (tracker != null) {
                    if (tracker.target().isPresent()) {
                        targetPos = tracker.target().get();
                        // Only an explicit custom name is inherited, so an unnamed lodestone
                        // compass gives an empty slot name.
                        if (rightStack.has(DataComponents.CUSTOM_NAME)) {
                            inheritedName = rightStack.getHoverName().getString();
                        }
                    } else {
                        // A lodestone compass that has lost its target is an error; targetPos
                        // stays null, so the slot checks below are skipped.
                        hasError = true;
                        errorMessage = Component.translatable("anvil.tinkerscompass.broken_compass").withStyle(ChatFormatting.RED);
                    }
                }
            }

            // If valid location, check against anvil duplication rules
            CompassSlotData data = null;
            // ACTIVE_SLOT is 1-based and activeIndex converts it for the list; an out-of-range
            // value skips the validation checks.
            int currentSlot = 1;

            if (targetPos != null) {
                data = leftStack.getOrDefault(TinkersCompass.COMPASS_SLOTS, CompassSlotData.DEFAULT);
                currentSlot = leftStack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
                int activeIndex = currentSlot - 1;

                if (activeIndex >= 0 && activeIndex < data.slots().size()) {
                    CompassSlotData.SlotInfo activeSlotInfo = data.slots().get(activeIndex);

                    // Validation checks
                    if (activeSlotInfo.pos().isPresent()) {
                        // A filled active slot blocks the encode before any comparison with other
                        // slots.
                        hasError = true;
                        errorMessage = Component.translatable("anvil.tinkerscompass.occupied_slot").withStyle(ChatFormatting.RED);
                    } else {
                        // Checks filled slots in order and stops at the first conflict. Dimension
                        // is tested before position, so with overworld slots and a Nether target
                        // the first filled slot reports wrong_dimension. The same block position
                        // in the same dimension reports already_saved and names that slot.
                        for (int i = 0; i < data.slots().size(); i++) {
                            CompassSlotData.SlotInfo slot = data.slots().get(i);
                            if (slot.pos().isPresent()) {
                                GlobalPos savedPos = slot.pos().get();

                                if (!savedPos.dimension().equals(targetPos.dimension())) {
                                    hasError = true;
                                    errorMessage = Component.translatable("anvil.tinkerscompass.wrong_dimension").withStyle(ChatFormatting.RED);
                                    break;
                                }

                                if (savedPos.pos().equals(targetPos.pos())) {
                                    hasError = true;
                                    String slotName = slot.customName();
                                    // An unnamed slot is shown by number i + 1, so index 2 appears
                                    // as slot 3.
                                    if (slotName == null || slotName.trim().isEmpty()) {
                                        slotName = Component.translatable("item.tinkerscompass.calibrated_compass.slot", i + 1).getString();
                                    }
                                    MutableComponent slotNameComponent = Component.literal(slotName).withStyle(ChatFormatting.WHITE);
                                    errorMessage = Component.translatable("anvil.tinkerscompass.already_saved", slotNameComponent).withStyle(ChatFormatting.RED);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (hasError) {
                // On error, vanilla's output and cost are cleared so the anvil offers nothing to
                // take.
                menu.getSlot(2).set(ItemStack.EMPTY);
                this.cost.set(0);

                // Only message the player when either input item has changed since the last message
                if (this.tinkerscompass$player != null && !this.tinkerscompass$player.level().isClientSide()) {
                    // ItemStack.matches compares item, count and components, so any change to
                    // either input, even in count, lets the message go out again.
                    if (!ItemStack.matches(leftStack, this.tinkerscompass$lastCheckedLeft) ||
                            !ItemStack.matches(rightStack, this.tinkerscompass$lastCheckedRight)) {

                        this.tinkerscompass$player.sendSystemMessage(errorMessage);

                        // Save the stacks so we don't message the player again until the items shift
                        this.tinkerscompass$lastCheckedLeft = leftStack.copy();
                        this.tinkerscompass$lastCheckedRight = rightStack.copy();
                    }
                }

                // Pushes the cleared output and zero cost to the client before returning, so the
                // success branch below never runs.
                menu.broadcastChanges();
                return;
            }

            // Reached only when a target was found. A plain compass with no tracker leaves
            // targetPos null, so vanilla's own output from createResult stays as it is.
            if (targetPos != null && data != null) {
                ItemStack resultStack = leftStack.copy();
                String finalName = inheritedName;
                // The cost is the base plus a rename penalty: a renamed lodestone compass costs 2
                // + 1 = 3, and a renamed structure compass costs 5 + 2 = 7.
                int finalXpCost = baseCost;
                int renameCostPenalty = isStructureItem ? 2 : 1;

                // Check anvil renaming override inputs
                boolean isAnvilRenamed = this.itemName != null && !this.itemName.isBlank() && !this.itemName.equals(leftStack.getHoverName().getString());
                // A rename counts only when the text field is non-blank and differs from the
                // calibrated compass's current name; the typed name then replaces the inherited
                // one.
                if (isAnvilRenamed) {
                    finalName = this.itemName;
                    finalXpCost += renameCostPenalty;
                }

                CompassSlotData.SlotInfo newSlotInfo = new CompassSlotData.SlotInfo(Optional.of(targetPos), finalName, true, false, isStructureItem, false);
                // currentSlot is passed 1-based, as in the recipe's slot numbers; the result is a
                // copy of the left stack with only its slot data replaced.
                CompassSlotData newData = data.withSlotData(currentSlot, newSlotInfo);

                resultStack.set(TinkersCompass.COMPASS_SLOTS, newData);
                menu.getSlot(2).set(resultStack);
                this.cost.set(finalXpCost);
                this.repairItemCountCost = 1;

                // Reset tracked inputs since this crafting interaction succeeded
                this.tinkerscompass$lastCheckedLeft = ItemStack.EMPTY;
                this.tinkerscompass$lastCheckedRight = ItemStack.EMPTY;

                menu.broadcastChanges();
            }
        }
        // ==========================================================
        // SCENARIO 2: Other inputs (structure compass and structure map renaming)
        // ==========================================================
        else {
            // Applies only to a structure compass on the left when vanilla produced an output, and
            // edits that output stack in place.
            if (leftStack.is(Items.COMPASS) && leftStack.has(TinkersCompass.STRUCTURE_TRACKER) && menu.getSlot(2).hasItem()) {
                boolean isRenamed = this.itemName != null && !this.itemName.isBlank() && !this.itemName.equals(leftStack.getHoverName().getString());

                if (isRenamed) {
                    ItemStack resultStack = menu.getSlot(2).getItem();
                    String parsedName = this.itemName;

                    var oldData = leftStack.get(TinkersCompass.STRUCTURE_TRACKER);
                    if (oldData != null) {
                        String originalName = leftStack.getHoverName().getString();
                        String oldStructureName = oldData.name();

                        // Strips the part of the current name in front of the structure name from
                        // the typed text. Example: the name "Compass to Village" with structure
                        // name "Village" gives the prefix "Compass to ", so typing "Compass to
                        // Temple" stores "Temple". Typed text that does not start with the prefix
                        // is used whole and untrimmed.
                        if (originalName.endsWith(oldStructureName)) {
                            String prefix = originalName.substring(0, originalName.length() - oldStructureName.length());
                            if (parsedName.startsWith(prefix)) {
                                parsedName = parsedName.substring(prefix.length()).trim();
                            }
                        }

                        Component newColoredName = Component.translatable("item.tinkerscompass.explorer_compass",
                                Component.literal(parsedName).withStyle(ChatFormatting.AQUA)).withStyle(ChatFormatting.WHITE);
                        // The new name goes into both the display name and the tracker, so a later
                        // rename strips the prefix against the updated structure name.
                        resultStack.set(DataComponents.CUSTOM_NAME, newColoredName);
                        resultStack.set(TinkersCompass.STRUCTURE_TRACKER, new TinkersCompass.StructureTrackingData(oldData.pos(), parsedName));
                    }

                    // Sets the cost to 2 whatever vanilla computed for this rename.
                    this.cost.set(2);
                } else if (this.itemName != null && this.itemName.isBlank()) {
                    // With a blank name field, the output gets the formatted name rebuilt from the
                    // stored structure name.
                    ItemStack resultStack = menu.getSlot(2).getItem();
                    var oldData = leftStack.get(TinkersCompass.STRUCTURE_TRACKER);
                    if (oldData != null) {
                        Component originalColoredName = Component.translatable("item.tinkerscompass.explorer_compass",
                                Component.literal(oldData.name()).withStyle(ChatFormatting.AQUA)).withStyle(ChatFormatting.WHITE);
                        resultStack.set(DataComponents.CUSTOM_NAME, originalColoredName);
                    }
                }
            }

            // Renaming a filled map with at least one exploration-map decoration costs one level
            // more than the price vanilla set.
            if (leftStack.is(Items.FILLED_MAP) && menu.getSlot(2).hasItem()) {
                boolean isRenamed = this.itemName != null && !this.itemName.isBlank() && !this.itemName.equals(leftStack.getHoverName().getString());
                if (isRenamed) {
                    MapDecorations decorations = leftStack.get(DataComponents.MAP_DECORATIONS);

                    if (decorations != null && !decorations.decorations().isEmpty()) {
                        boolean isStructureMap = false;
                        for (MapDecorations.Entry entry : decorations.decorations().values()) {
                            // type() returns a Holder<MapDecorationType>, so use .value() to unpack it
                            if (entry.type().value().explorationMapElement()) {
                                isStructureMap = true;
                                break;
                            }
                        }

                        if (isStructureMap) {
                            this.cost.set(this.cost.get() + 1);
                        }
                    }
                }
            }
            // On the server, any other input pair clears the memo, so returning to a calibrated
            // compass and compass pair reports its error again even with the same stacks.
            if (this.tinkerscompass$player != null && !this.tinkerscompass$player.level().isClientSide()) {
                if (!leftStack.is(ModItems.CALIBRATED_COMPASS) || !rightStack.is(Items.COMPASS)) {
                    this.tinkerscompass$lastCheckedLeft = ItemStack.EMPTY;
                    this.tinkerscompass$lastCheckedRight = ItemStack.EMPTY;
                }
            }
        }
    }

    // Track the inputs separately so they don't overwrite each other
    @Unique private ItemStack tinkerscompass$lastCheckedLeft = ItemStack.EMPTY;
    /**
     * Both fields start empty and later hold copies, so changes to the live slot stacks cannot
     * alter the comparison.
     */
    @Unique private ItemStack tinkerscompass$lastCheckedRight = ItemStack.EMPTY;
}
