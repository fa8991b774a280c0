/*
 * Changes the cartography table so that a map with an ID in the first input and a plain compass in
 * the second produce a compass storing the map's first decoration as a structure target. Compasses
 * that already carry tracking data are rejected, and so are maps without decorations or saved
 * data. The player is captured when the menu is built, because setupResultSlot has no player
 * argument and needs one for the level, the game time and warning messages. Shift-clicking a
 * compass from the inventory is routed into the compass input.
 */
package ec.haritox.tinkerscompass.mixin;

import ec.haritox.tinkerscompass.TinkersCompass;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CartographyTableMenu.class)
public abstract class CartographyTableMenuMixin extends AbstractContainerMenu {
    
    /**
     * Game time of the last warning. Being static, it throttles messages across all open
     * cartography tables, not per player. Starting at 0 means the first warning goes out once game
     * time exceeds 10.
     */
    @Unique private static long tinkerscompass$lastWarningTime = 0L;
    /**
     * Set at the tail of this constructor and read by the result hook. If it stays null, the
     * conversion branch is skipped and vanilla logic handles the pair.
     */
    @Unique private Player tinkerscompass$player;
    
    @Shadow @Final private ResultContainer resultContainer;

    protected CartographyTableMenuMixin(MenuType<?> type, int id) { 
        super(type, id); 
    }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void capturePlayer(int id, Inventory inv, ContainerLevelAccess access, CallbackInfo ci) {
        this.tinkerscompass$player = inv.player;
    }

    /**
     * Runs before vanilla setupResultSlot, and cancelling means vanilla never computes the output.
     * Only a map with an ID paired with a plain compass is intercepted; any other pair falls
     * through unchanged.
     */
    @Inject(method = "setupResultSlot", at = @At("HEAD"), cancellable = true)
    private void interceptMapAndCompass(ItemStack mapStack, ItemStack compassStack, ItemStack outputStack, CallbackInfo ci) {
        if (mapStack.has(DataComponents.MAP_ID) && compassStack.is(Items.COMPASS)) {
            
            // Case 1: Already Has Data
            if (compassStack.has(TinkersCompass.STRUCTURE_TRACKER) || compassStack.has(DataComponents.LODESTONE_TRACKER)) {
                // A compass that already has a structure or lodestone target cannot be converted
                // again. The warning is sent only on the server, and only when more than 10 ticks
                // have passed since the last one: a warning at tick 200 suppresses ticks 201 to
                // 210 and allows 211. The output is cleared either way.
                if (this.tinkerscompass$player != null && !this.tinkerscompass$player.level().isClientSide()) {
                    long time = this.tinkerscompass$player.level().getGameTime();
                    if (time - tinkerscompass$lastWarningTime > 10) {
                        this.tinkerscompass$player.sendSystemMessage(Component.translatable("message.tinkerscompass.broken_compass_hasdata").withStyle(ChatFormatting.RED));
                        tinkerscompass$lastWarningTime = time;
                    }
                }
                this.resultContainer.setItem(2, ItemStack.EMPTY);
                // The emptied output is pushed to the client here because the vanilla body that
                // would otherwise update it is skipped.
                this.broadcastChanges();
                ci.cancel();
                return;
            }

            // Case 2: Conversion (Explorer Map + Compass)
            if (this.tinkerscompass$player != null) {
                Level level = this.tinkerscompass$player.level();
                // Both the saved map data and at least one decoration are required: the data
                // supplies the dimension and the decoration supplies the target coordinates.
                MapItemSavedData mapData = MapItem.getSavedData(mapStack, level);
                MapDecorations decorations = mapStack.get(DataComponents.MAP_DECORATIONS);

                if (mapData != null && decorations != null && !decorations.decorations().isEmpty()) {
                    
                    // Detect Structure Name
                    Component originalName = mapStack.getHoverName(); 
                    Component structureName = originalName; 
                    String idString = originalName.getString();

                    // A hover name built from a translation key beginning with filled_map. has
                    // that 11-character prefix swapped for explorercompass.tinkerscompass., so
                    // filled_map.example becomes explorercompass.tinkerscompass.example. idString
                    // is the resolved text of that key, or of the plain hover name when the name
                    // is not such a key.
                    if (originalName.getContents() instanceof TranslatableContents contents) {
                        String key = contents.getKey();
                        if (key.startsWith("filled_map.")) {
                            String structureKey = "explorercompass.tinkerscompass." + key.substring(11);
                            structureName = Component.translatable(structureKey);
                            idString = structureName.getString();
                        }
                    }
                    
                    // Create Broken Compass
                    ItemStack broken = new ItemStack(Items.COMPASS);
                    // The display name wraps the structure name in aqua inside a white
                    // item.tinkerscompass.explorer_compass translation.
                    Component coloredName = Component.translatable("item.tinkerscompass.explorer_compass", 
                        structureName.copy().withStyle(ChatFormatting.AQUA)).withStyle(ChatFormatting.WHITE);
                    broken.set(DataComponents.CUSTOM_NAME, coloredName);
                    
                    // A tracked lodestone target at BlockPos.ZERO, in a dimension key under the
                    // tinkerscompass namespace, gives the item a lodestone tracker, while the real
                    // target is kept in STRUCTURE_TRACKER. Because the tracker is present, putting
                    // this compass back in the table hits the already-has-data case.
                    GlobalPos dummyPos = GlobalPos.of(
                        ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("tinkerscompass", "dummy_spin")),
                        BlockPos.ZERO
                    );
                    broken.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(dummyPos), true));

                    // Only the first decoration from the map's value iterator is used. Coordinates
                    // are cast to int, which truncates toward zero, and y is fixed at 64, so a
                    // decoration at x 120.7, z -5.9 yields block (120, 64, -5).
                    MapDecorations.Entry targetDecor = decorations.decorations().values().iterator().next();
                    BlockPos targetBlockPos = new BlockPos((int) targetDecor.x(), 64, (int) targetDecor.z());
                    GlobalPos realPos = GlobalPos.of(mapData.dimension, targetBlockPos);
                    
                    broken.set(TinkersCompass.STRUCTURE_TRACKER, new TinkersCompass.StructureTrackingData(realPos, idString));
                    
                    this.resultContainer.setItem(2, broken);
                } else {
                    // Normal Map (No Decorations) - STRICT FAIL
                    if (!level.isClientSide()) {
                        // This shares the static timestamp with the earlier warning, so a warning
                        // from either case suppresses the other for 10 ticks.
                        long time = level.getGameTime();
                        if (time - tinkerscompass$lastWarningTime > 10) {
                            this.tinkerscompass$player.sendSystemMessage(Component.translatable("message.tinkerscompass.normal_map_error").withStyle(ChatFormatting.RED));
                            tinkerscompass$lastWarningTime = time;
                        }
                    }
                    this.resultContainer.setItem(2, ItemStack.EMPTY);
                }
                
                // Both outcomes are pushed to the client and vanilla is cancelled. With a null
                // player this is not reached, and vanilla handles the pair.
                this.broadcastChanges();
                ci.cancel();
            }
        }
    }

    /**
     * Indices below 3 are the table's input and output slots, so only compasses from the player's
     * inventory are handled, and they go only into slot 1. If nothing fits, no value is set and
     * vanilla quick-move runs instead.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void handleCompassShiftClick(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        Slot slot = this.getSlot(index);
        if (slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            if (index >= 3 && stackInSlot.is(Items.COMPASS)) {
                ItemStack copy = stackInSlot.copy();
                // moveItemStackTo shrinks stackInSlot in place. An emptied source slot is cleared,
                // otherwise it is marked changed, and returning the pre-move copy cancels vanilla
                // handling.
                if (this.moveItemStackTo(stackInSlot, 1, 2, false)) {
                    if (stackInSlot.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
                    else slot.setChanged();
                    slot.onTake(player, stackInSlot);
                    cir.setReturnValue(copy);
                }
            }
        }
    }
}
