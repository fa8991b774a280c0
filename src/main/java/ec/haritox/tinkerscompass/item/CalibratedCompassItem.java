/*
 * Implements a multi-slot lodestone compass whose slots live in the COMPASS_SLOTS component, with
 * the selected slot number in ACTIVE_SLOT (read as 1 when absent). Right-clicking a lodestone
 * writes its position into the active slot and sends a packet to open a naming GUI. Sneak-use
 * cycles the active slot, and plain use toggles that slot's lock. Once a second the server marks
 * slots broken when their lodestone is gone, and a smithing craft with the memory upgrade adds one
 * slot, optionally filling it from a lodestone compass. The linking code keeps every linked slot
 * in the dimension of the first linked one, and getName and isFoil render the active slot's state.
 */
package ec.haritox.tinkerscompass.item;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;
import ec.haritox.tinkerscompass.network.OpenCompassGuiPacket;

import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

@NullMarked

public class CalibratedCompassItem extends Item {
    public CalibratedCompassItem(Properties properties) {
        super(properties);
    }

    /**
     * Shows the enchantment glint exactly when the active slot is linked; a stack with no slot
     * data falls back to the base item's rule.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        CompassSlotData data = stack.get(TinkersCompass.COMPASS_SLOTS);
        if (data != null) {
            int currentSlot = stack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
            CompassSlotData.SlotInfo activeSlot = data.getSlot(currentSlot);
            return activeSlot.isLinked();
        }
        return super.isFoil(stack);
    }

    /**
     * Runs the lodestone check only when game time is a multiple of 20 (for example at tick 40 but
     * not 41), to limit block lookups. Each slot from 1 to maxSlots is tested.
     */
    @Override
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
        if (level.getGameTime() % 20L == 0L) {
            CompassSlotData currentData = itemStack.get(TinkersCompass.COMPASS_SLOTS);
            if (currentData != null) {
                boolean updated = false;
                CompassSlotData updatedData = currentData;

                for (int i = 1; i <= currentData.maxSlots(); i++) {
                    CompassSlotData.SlotInfo slotInfo = updatedData.getSlot(i);

                    // Already broken slots are skipped so they are not rewritten, and structure
                    // slots are skipped because they do not point at a lodestone.
                    if (slotInfo.isLinked() && !slotInfo.isBroken() && !slotInfo.isStructure()
                            && slotInfo.pos().isPresent()) {

                        GlobalPos globalPos = slotInfo.pos().get();

                        // A slot in another dimension cannot be checked from this level, so it is
                        // left unchanged until the holder is in that dimension.
                        if (globalPos.dimension().equals(level.dimension())) {
                            BlockPos pos = globalPos.pos();

                            // Only loaded positions are tested, so a lodestone in an unloaded
                            // chunk is never marked broken.
                            if (level.isLoaded(pos) && !level.getBlockState(pos).is(Blocks.LODESTONE)) {
                                // The broken copy keeps the position and custom name so the slot
                                // still displays, and it clears the structure and lock flags.
                                CompassSlotData.SlotInfo brokenSlot = new CompassSlotData.SlotInfo(
                                        Optional.of(globalPos), slotInfo.customName(), true, true, false, false);
                                // withSlotData yields new data, so updatedData is reassigned and
                                // later slots build on earlier changes.
                                updatedData = updatedData.withSlotData(i, brokenSlot);
                                updated = true;
                            }
                        }
                    }
                }
                // The component is written once, and only when a slot changed, instead of on every
                // check.
                if (updated) {
                    itemStack.set(TinkersCompass.COMPASS_SLOTS, updatedData);
                }
            }
        }
        super.inventoryTick(itemStack, level, owner, slot);
    }

    /**
     * Handles a smithing craft on the server. Menu index 2 is read as the addition input. Each
     * rejection refunds one upgrade and one copy of the addition, sends a message, and leaves the
     * slot data unchanged. On success maxSlots grows by one.
     */
    @Override
    @SuppressWarnings("null")
    public void onCraftedBy(ItemStack stack, Player player) {
        if (!player.level().isClientSide() && player.containerMenu instanceof SmithingMenu) { 
            CompassSlotData currentData = stack.get(TinkersCompass.COMPASS_SLOTS);
            if (currentData != null) {
                int currentMax = currentData.maxSlots();
                
                ItemStack additionStack = player.containerMenu.getSlot(2).getItem();
                
                // Additions that carry a structure tracker are refused outright.
                if (additionStack.has(TinkersCompass.STRUCTURE_TRACKER)) {
                    player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.COMPASS_MEMORY_UPGRADE, 1));
                    ItemStack refundedAddition = additionStack.copy();
                    refundedAddition.setCount(1);
                    player.getInventory().placeItemBackInInventory(refundedAddition);
                    player.sendSystemMessage(Component.translatable("smithing.tinkerscompass.explorer_compass"));
                    super.onCraftedBy(stack, player);
                    return;
                }

                LodestoneTracker tracker = additionStack.get(DataComponents.LODESTONE_TRACKER);
                // A lodestone tracker with no target is refused as a broken compass. This early
                // return also lets the later tracker.target().get() calls assume a target is
                // present.
                if (tracker != null && tracker.target().isEmpty()) {
                    player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.COMPASS_MEMORY_UPGRADE, 1));
                    ItemStack refundedAddition = additionStack.copy();
                    refundedAddition.setCount(1);
                    player.getInventory().placeItemBackInInventory(refundedAddition);
                    player.sendSystemMessage(Component.translatable("smithing.tinkerscompass.broken_compass"));
                    super.onCraftedBy(stack, player);
                    return;
                }

                boolean isLinkDuplicated = false;
                boolean isDimensionMixed = false;
                String requiredDimension = null;

                // A null tracker means the addition has no lodestone link, so the craft only adds
                // capacity and the duplicate and dimension checks are skipped.
                if (tracker != null) {
                    GlobalPos additionPos = tracker.target().get();
                    String additionDim = additionPos.dimension().toString();

                    for (int slot = 1; slot <= currentMax; slot++) {
                        CompassSlotData.SlotInfo checkSlot = currentData.getSlot(slot);
                        
                        if (checkSlot.isLinked() && checkSlot.pos().isPresent()) {
                            GlobalPos existingPos = checkSlot.pos().get();
                            
                            if (existingPos.equals(additionPos)) {
                                isLinkDuplicated = true;
                            }
                            
                            // The first linked slot's dimension stands for all of them, because
                            // both linking paths refuse mixed dimensions.
                            if (requiredDimension == null) {
                                requiredDimension = existingPos.dimension().toString();
                            }
                        }
                    }

                    if (requiredDimension != null && !requiredDimension.equals(additionDim)) {
                        isDimensionMixed = true;
                    }
                }
                
                // Refusal priority is capacity, then duplicate, then dimension. For example, a
                // 6-slot compass is refused even if the addition also duplicates a slot. Because
                // the check is currentMax >= 6, capacity tops out at 6.
                if (currentMax >= 6 || isLinkDuplicated || isDimensionMixed) {
                    player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.COMPASS_MEMORY_UPGRADE, 1)); 
                    
                    ItemStack refundedAddition = additionStack.copy();
                    refundedAddition.setCount(1);
                    player.getInventory().placeItemBackInInventory(refundedAddition);
                    
                    if (currentMax >= 6) {
                        player.sendSystemMessage(Component.translatable("smithing.tinkerscompass.max_capacity"));
                    } else if (isLinkDuplicated) {
                        player.sendSystemMessage(Component.translatable("smithing.tinkerscompass.duplicate_position"));
                    } else {
                        player.sendSystemMessage(Component.translatable("smithing.tinkerscompass.mixed_dimension"));
                    }

                    super.onCraftedBy(stack, player);
                    return;
                }

                // For example, currentMax 4 gives newMax 5. The new link then goes to the first
                // unlinked slot, which may be an earlier empty slot rather than slot 5.
                int newMax = currentMax + 1;
                CompassSlotData updatedData = currentData.withMaxSlots(newMax);
                
                if (tracker != null) {
                    GlobalPos pos = tracker.target().get();
                    Component customNameComp = additionStack.get(DataComponents.CUSTOM_NAME);
                    // The addition's custom name, trimmed, becomes the slot name. With no custom
                    // name it stays empty, and getName then shows the slot number instead.
                    String slotName = customNameComp != null ? customNameComp.getString().trim() : "";

                    CompassSlotData.SlotInfo filledSlot = new CompassSlotData.SlotInfo(
                        Optional.of(pos), 
                        slotName, 
                        true, false, false, false);
                    
                    // The loop runs to newMax so the freshly added slot can take the link when
                    // every earlier slot is linked. If no unlinked slot is found, only the
                    // capacity grows.
                    for (int slot = 1; slot <= newMax; slot++) {
                        if (!updatedData.getSlot(slot).isLinked()) {
                            updatedData = updatedData.withSlotData(slot, filledSlot);
                            break; 
                        }
                    }
                }
                
                stack.set(TinkersCompass.COMPASS_SLOTS, updatedData);
            }
        }
        
        super.onCraftedBy(stack, player);
    }

    /**
     * Builds the displayed name from the active slot. Without slot data it is the plain item name.
     * For an unlinked slot it appends the position, for example " (2/4)".
     */
    @Override
    public Component getName(ItemStack stack) {
        CompassSlotData data = stack.get(TinkersCompass.COMPASS_SLOTS);
        
        if (data == null) {
            return Component.translatable("item.tinkerscompass.calibrated_compass");
        }
        
        int currentSlot = stack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
        CompassSlotData.SlotInfo activeSlot = data.getSlot(currentSlot);
        
        if (activeSlot.isLinked()) {
            String customName = activeSlot.customName().trim();
            
            MutableComponent nameComp;
            // An empty or blank custom name falls back to the numbered slot text.
            if (!customName.isEmpty()) {
                nameComp = Component.literal(customName);
            } else {
                nameComp = Component.translatable("item.tinkerscompass.calibrated_compass.slot", currentSlot);
            }
            
            // Broken is checked before locked, so a broken slot shows red and "destroyed" even if
            // its lock flag were set.
            if (activeSlot.isBroken()) {
                nameComp.withStyle(ChatFormatting.RED)
                    .append(Component.literal(" "))
                    .append(Component.translatable("tooltip.tinkerscompass.destroyed"));
            } else if (activeSlot.isLocked()) {
                nameComp.withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(" "))
                    .append(Component.translatable("tooltip.tinkerscompass.locked"));
            } else if (activeSlot.isStructure()) {
                nameComp.withStyle(ChatFormatting.AQUA);
            } else {
                nameComp.withStyle(ChatFormatting.WHITE);
            }

            return Component.translatable("item.tinkerscompass.calibrated_compass.linked", nameComp);
        }
        
        return Component.translatable("item.tinkerscompass.calibrated_compass")
            .append(Component.literal(" (" + currentSlot + "/" + data.maxSlots() + ")"));
    }

    /**
     * Acts only on the server but returns SUCCESS on both sides. Sneaking cycles the active slot;
     * otherwise the active slot's lock is toggled. A stack without slot data has no lock to
     * toggle, so nothing happens in that case.
     */
    @Override
    @SuppressWarnings("null")
    public InteractionResult use(Level level, Player user, InteractionHand hand) {
        if (!level.isClientSide()) {
            ItemStack itemStack = user.getItemInHand(hand);
            
            if (user.isShiftKeyDown()) {
                int currentSlot = itemStack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
                
                CompassSlotData data = itemStack.get(TinkersCompass.COMPASS_SLOTS);
                // Without slot data the cycle limit is 4. For example, slot 4 of 4 wraps to 1, and
                // slot 2 of 5 moves to 3.
                int allowedMaxSlots = (data != null) ? data.maxSlots() : 4;
                
                int nextSlot = currentSlot + 1;
                if (nextSlot > allowedMaxSlots) {
                    nextSlot = 1;
                }
                
                itemStack.set(TinkersCompass.ACTIVE_SLOT, nextSlot);

                BlockPos soundPos = user.blockPosition();
                level.playSound(null, soundPos, SoundEvents.COPPER_GOLEM_BECOME_STATUE, SoundSource.PLAYERS, 1.0F, 1.2F);
                level.playSound(null, soundPos, SoundEvents.COPPER_GOLEM_BECOME_STATUE, SoundSource.PLAYERS, 1.0F, 1.2F);
                level.playSound(null, soundPos, SoundEvents.COPPER_GOLEM_BECOME_STATUE, SoundSource.PLAYERS, 1.0F, 1.2F);
                
            } else {
                int currentSlot = itemStack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
                CompassSlotData data = itemStack.get(TinkersCompass.COMPASS_SLOTS);

                if (data != null) {
                    CompassSlotData.SlotInfo activeSlot = data.getSlot(currentSlot);
                    // Empty and broken slots cannot be locked; each refusal sends its own message.
                    if (!activeSlot.isLinked()) {
                        user.sendSystemMessage(Component.translatable("message.tinkerscompass.lock_empty").withStyle(ChatFormatting.RED));
                        level.playSound(null, user.blockPosition(), SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                        level.playSound(null, user.blockPosition(), SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);

                    } else if (activeSlot.isBroken()) {
                        user.sendSystemMessage(Component.translatable("message.tinkerscompass.lock_broken").withStyle(ChatFormatting.RED));
                        level.playSound(null, user.blockPosition(), SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                        level.playSound(null, user.blockPosition(), SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                    } else {
                        boolean newLockedState = !activeSlot.isLocked();
                        // The rebuilt slot keeps its position, name and structure flag, forces
                        // linked true and broken false, and flips only the lock.
                        CompassSlotData.SlotInfo updatedSlot = new CompassSlotData.SlotInfo(
                            activeSlot.pos(), activeSlot.customName(), true, false, activeSlot.isStructure(), newLockedState
                        );
                        CompassSlotData newData = data.withSlotData(currentSlot, updatedSlot);
                        itemStack.set(TinkersCompass.COMPASS_SLOTS, newData);

                        if (newLockedState) {
                            level.playSound(null, user.blockPosition(), SoundEvents.COPPER_BULB_TURN_ON, SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else {
                            level.playSound(null, user.blockPosition(), SoundEvents.COPPER_BULB_TURN_OFF, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }
                }
            }
        }
        
        return InteractionResult.SUCCESS;
    }

    /**
     * Handles a right-click on a lodestone, on both client and server, so the component is written
     * on each side. Messages, sounds and the GUI packet are server-only. Any other block, or a use
     * without a player, returns PASS.
     */
    @SuppressWarnings("null")
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Player player = context.getPlayer();
        ItemStack itemStack = context.getItemInHand();
        
        if (state.is(Blocks.LODESTONE) && player != null) {
            int currentSlot = itemStack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
            
            CompassSlotData currentData = itemStack.get(TinkersCompass.COMPASS_SLOTS);
            if (currentData == null) {
                // The DEFAULT data is used when the component is absent, so the first link creates
                // the component.
                currentData = CompassSlotData.DEFAULT;
            }
            CompassSlotData.SlotInfo activeSlot = currentData.getSlot(currentSlot);

            // A locked active slot cannot be overwritten or renamed.
            if (activeSlot.isLocked()) {
                if (!level.isClientSide()) {
                    player.sendSystemMessage(Component.translatable("message.tinkerscompass.lodestone_locked").withStyle(ChatFormatting.RED));
                    level.playSound(null, pos, SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                    level.playSound(null, pos, SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                return InteractionResult.FAIL;
            }
            
            String lockedDimensionText = null;
            // The dimension of the first linked slot, in slot order, becomes the compass's
            // required dimension.
            for (int slot = 1; slot <= currentData.maxSlots(); slot++) {
                CompassSlotData.SlotInfo checkSlot = currentData.getSlot(slot);
                if (checkSlot.isLinked() && checkSlot.pos().isPresent()) {
                    lockedDimensionText = checkSlot.pos().get().dimension().toString();
                    break;
                }
            }

            // Dimensions are compared by their key's string form. A compass with no linked slots
            // accepts any dimension.
            if (lockedDimensionText != null && !lockedDimensionText.equals(level.dimension().toString())) {
                if (!level.isClientSide()) {
                    MutableComponent dimName = getDimensionTranslation(lockedDimensionText);
                    player.sendSystemMessage(Component.translatable("message.tinkerscompass.calibrated_dimension_lock", dimName));
                    level.playSound(null, pos, SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                    level.playSound(null, pos, SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                return InteractionResult.FAIL;
            }

            GlobalPos clickedGlobalPos = GlobalPos.of(level.dimension(), pos);
            boolean isRenamingCurrentSlot = false;

            // Clicking the lodestone already stored in the active slot counts as a rename: the
            // name is kept and the GUI reopens.
            if (activeSlot.isLinked() && activeSlot.pos().isPresent() && activeSlot.pos().get().equals(clickedGlobalPos)) {
                isRenamingCurrentSlot = true;
            } else {
                for (int slot = 1; slot <= currentData.maxSlots(); slot++) {
                    // The active slot is skipped here because a match on it was handled as a
                    // rename above.
                    if (slot == currentSlot) continue; 
                    
                    CompassSlotData.SlotInfo checkSlot = currentData.getSlot(slot);
                    // The same lodestone may not occupy two slots. The message names the slot
                    // holding it, by custom name or by number.
                    if (checkSlot.isLinked() && checkSlot.pos().isPresent() && checkSlot.pos().get().equals(clickedGlobalPos)) {
                        if (!level.isClientSide()) {
                            String placeName = checkSlot.customName().trim();
                            
                            if (placeName.isEmpty()) {
                                player.sendSystemMessage(Component.translatable("message.tinkerscompass.calibrated_already_saved", 
                                        Component.translatable("item.tinkerscompass.calibrated_compass.slot", slot)));
                            } else {
                                player.sendSystemMessage(Component.translatable("message.tinkerscompass.calibrated_already_saved", placeName));
                            }
                            level.playSound(null, pos, SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                            level.playSound(null, pos, SoundEvents.LODESTONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                        return InteractionResult.FAIL;
                    }
                }
            }

            // Linking a new lodestone clears the old name, and every link resets the broken,
            // structure and lock flags.
            String nameToKeep = isRenamingCurrentSlot ? activeSlot.customName() : "";
            CompassSlotData.SlotInfo updatedSlot = new CompassSlotData.SlotInfo(
                Optional.of(clickedGlobalPos), 
                nameToKeep,
                true, false, false, false);
            
            CompassSlotData newData = currentData.withSlotData(currentSlot, updatedSlot);
            itemStack.set(TinkersCompass.COMPASS_SLOTS, newData);

            if (!level.isClientSide()) {
                level.playSound(null, pos, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.PLAYERS, 1.0F, 1.0F);

                if (player instanceof ServerPlayer serverPlayer) {
                    // The packet carries the slot number and the kept name, so the GUI can prefill
                    // the current name when renaming.
                    ServerPlayNetworking.send(serverPlayer, new OpenCompassGuiPacket(currentSlot, nameToKeep));
                }
            }

            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.PASS;
    }

    /**
     * Maps a dimension key's text to a translation by substring, in a fixed order. Overworld is
     * tested first, then any text containing "nether", then any containing "end". For example,
     * text containing "the_end" maps to the End key. Null or any other text maps to unknown.
     */
    public static MutableComponent getDimensionTranslation(@Nullable String dimensionText) {
        if (dimensionText == null) return Component.translatable("dimension.tinkerscompass.unknown");
        if (dimensionText.contains("overworld")) return Component.translatable("dimension.tinkerscompass.overworld");
        if (dimensionText.contains("the_nether") || dimensionText.contains("nether")) return Component.translatable("dimension.tinkerscompass.nether");
        if (dimensionText.contains("the_end") || dimensionText.contains("end")) return Component.translatable("dimension.tinkerscompass.end");
        return Component.translatable("dimension.tinkerscompass.unknown");
    }
}
