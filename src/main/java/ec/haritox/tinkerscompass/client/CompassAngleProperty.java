/*
 * Picks which of 32 compass needle frames, named "00" to "31", the item model shows for a stack.
 * get reads the active slot and the slot data from the stack's components and picks one of three
 * answers. The needle points north when there is nothing to track. It spins when the target is
 * marked broken, lies in another dimension, or sits in a loaded chunk that no longer holds a
 * lodestone. Otherwise getTargetFrame points it at the target. Spinning frames come from one
 * static Wobbler shared by every call, offset per stack by a hashed seed.
 */
package ec.haritox.tinkerscompass.client;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

@NullMarked
public record CompassAngleProperty() implements SelectItemModelProperty<String> {

    /**
     * The record has no fields, so a unit codec always decodes to the same instance.
     */
    public static final MapCodec<CompassAngleProperty> CODEC = MapCodec.unit(new CompassAngleProperty());
    /**
     * One wobbler serves every spinning compass, so they share a single motion state that advances
     * once per game tick.
     */
    private static final Wobbler NO_TARGET_WOBBLER = new Wobbler();
    private static final RandomSource RANDOM = RandomSource.create();

    @Override
    public String get(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed, ItemDisplayContext displayContext) {
        // Without a level or holder there is no position or facing to measure, so frame 00 is
        // used.
        if (level == null || entity == null) return "00";
        Integer activeSlotObj = stack.get(TinkersCompass.ACTIVE_SLOT);
        // Slots are numbered from 1, so a stack without the component behaves as if slot 1 were
        // active.
        int activeSlot = activeSlotObj != null ? activeSlotObj : 1;
        CompassSlotData data = stack.get(TinkersCompass.COMPASS_SLOTS);
        double cameraRotation = entity.getViewYRot(1.0f);
        // Worked example: yaw 90 gives -0.25, positiveModulo turns it into 0.75, and 0.75 × 32
        // floors to frame 24.
        double trueNorthAngle = (-cameraRotation / 360.0);
        double relativeAngle = Mth.positiveModulo(trueNorthAngle, 1.0);
        int northFrameIndex = (int) Math.floor(relativeAngle * 32.0);
        // The clamp keeps the index within 0 to 31 before it is padded to the two-digit frame
        // name.
        String fallbackNorthFrame = String.format("%02d", Mth.clamp(northFrameIndex, 0, 31));
        if (data == null) return fallbackNorthFrame;

        CompassSlotData.SlotInfo slotInfo = data.getSlot(activeSlot);
        if (!slotInfo.isLinked() || slotInfo.pos().isEmpty()) {
            return fallbackNorthFrame;
        }
        if (slotInfo.isBroken()) {
            return getSpinningFrame(seed, level.getGameTime());
        }
        GlobalPos target = slotInfo.pos().get();
        BlockPos targetBlockPos = target.pos();
        if (!level.dimension().equals(target.dimension())) {
            return getSpinningFrame(seed, level.getGameTime());
        }
        // Structure targets point straight at their position with no lodestone check.
        if (slotInfo.isStructure()) {
            return getTargetFrame(entity, targetBlockPos, cameraRotation);
        }
        // The arithmetic shift floors toward negative infinity, so block x = -1 maps to chunk -1,
        // not 0.
        int chunkX = targetBlockPos.getX() >> 4;
        int chunkZ = targetBlockPos.getZ() >> 4;
        // The lodestone can only be verified while its chunk is loaded on the client
        if (level.getChunkSource().hasChunk(chunkX, chunkZ) && !level.getBlockState(targetBlockPos).is(Blocks.LODESTONE)) {
            return getSpinningFrame(seed, level.getGameTime());
        }
        // An unloaded chunk cannot be checked, so the lodestone is assumed present and the needle
        // points at it.
        return getTargetFrame(entity, targetBlockPos, cameraRotation);
    }

    /**
     * Measures from the block's centre. Worked example: holder at (0.5, 0.5) and target block (0,
     * 10) give deltaZ = -10, atan2 = -π/2, -0.25 - 0.25 = -0.5. At yaw 0 this wraps to 0.5, which
     * is frame 16. Facing north in the fallback branch also gives 16.
     */
    private String getTargetFrame(LivingEntity entity, BlockPos targetBlockPos, double cameraRotation) {
        double deltaX = entity.getX() - (targetBlockPos.getX() + 0.5);
        double deltaZ = entity.getZ() - (targetBlockPos.getZ() + 0.5);
        double angleToTarget = Math.atan2(deltaZ, deltaX) / (Math.PI * 2.0) - 0.25;
        double finalNormalizedAngle = angleToTarget - cameraRotation / 360.0;
        double finalRelativeAngle = Mth.positiveModulo(finalNormalizedAngle, 1.0);
        int targetedFrameIndex = (int) Math.floor(finalRelativeAngle * 32.0);
        return String.format("%02d", Mth.clamp(targetedFrameIndex, 0, 31));
    }

    /**
     * The shared wobbler moves at most once per distinct game time. Each stack then adds
     * hash(seed) / MAX_VALUE, a value within about -1 to 1, and positiveModulo wraps the sum back
     * into one turn.
     */
    private String getSpinningFrame(int seed, long gameTime) {
        if (NO_TARGET_WOBBLER.shouldUpdate(gameTime)) {
            NO_TARGET_WOBBLER.update(gameTime, RANDOM.nextFloat());
        }
        float targetRotation = NO_TARGET_WOBBLER.getRotation() + hash(seed) / (float) Integer.MAX_VALUE;
        float positiveRotation = Mth.positiveModulo(targetRotation, 1.0F);
        int erraticFrame = (int) Math.floor(positiveRotation * 32.0);
        return String.format("%02d", Mth.clamp(erraticFrame, 0, 31));
    }

    /**
     * The int multiply overflows and wraps, which scatters neighbouring seeds across the whole int
     * range.
     */
    private static int hash(int input) {
        return input * 1327217883;
    }

    @Override
    public Codec<String> valueCodec() {
        return Codec.STRING;
    }

    @Override
    public SelectItemModelProperty.Type<CompassAngleProperty, String> type() {
        // This is the same codec pair that the client initializer registers under the angle id.
        return SelectItemModelProperty.Type.create(CODEC, Codec.STRING);
    }

    /**
     * A damped spring. Each update pulls the rotation toward a random target and carries its speed
     * over, with loss, into the next update.
     */
    private static class Wobbler {
        private double rotation;
        private double deltaRotation;
        private long lastUpdateTick;

        public boolean shouldUpdate(long gameTime) {
            return this.lastUpdateTick != gameTime;
        }

        public void update(long gameTime, double target) {
            this.lastUpdateTick = gameTime;
            double offset = target - this.rotation;
            // Maps the difference to the shortest signed turn in [-0.5, 0.5). For target 0.9 and
            // rotation 0.1, 0.8 becomes -0.2, so the needle turns back through 0.
            offset = Mth.positiveModulo(offset + 0.5, 1.0) - 0.5;
            this.deltaRotation += offset * 0.05;
            // Damping by 0.85 per update keeps the speed from building up without bound.
            this.deltaRotation *= 0.85;
            this.rotation = Mth.positiveModulo(this.rotation + this.deltaRotation, 1.0);
        }

        public float getRotation() {
            return (float)this.rotation;
        }
    }
}
