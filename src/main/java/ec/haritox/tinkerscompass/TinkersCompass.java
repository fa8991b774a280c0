/*
 * Registers the mod's data components, items, creative tab, loot changes and network payloads,
 * then sets up three server-side handlers for calibrated compasses. A packet receiver and the
 * /namecompass command both rename a linked slot of the held compass's CompassSlotData and charge
 * one XP level outside creative mode. The packet supplies the slot number itself, while the
 * command reads it from the ACTIVE_SLOT component. A start-of-tick handler checks every player's
 * open crafting grid and sends a red warning only when that player's error state changes,
 * remembered in playerLastCraftingErrorMap. The component types are static fields, so Java
 * registers them when the class is initialized, before onInitialize runs.
 */
package ec.haritox.tinkerscompass;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import ec.haritox.tinkerscompass.creativemodetab.ModCreativeModeTabs;
import ec.haritox.tinkerscompass.item.ModItems;
import ec.haritox.tinkerscompass.network.LootTableInjection;
import ec.haritox.tinkerscompass.network.OpenCompassGuiPacket;
import ec.haritox.tinkerscompass.network.SaveCompassNamePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;

import org.jspecify.annotations.NullMarked;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NullMarked
public class TinkersCompass implements ModInitializer {
	public static final String MOD_ID = "tinkerscompass";

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// --- Compass Custom Data Components ---
	public record StructureTrackingData(GlobalPos pos, String name) {
		/**
		 * Both fields are required, so data missing either the position or the name fails to
		 * decode.
		 */
		public static final Codec<StructureTrackingData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				GlobalPos.CODEC.fieldOf("pos").forGetter(StructureTrackingData::pos),
				Codec.STRING.fieldOf("name").forGetter(StructureTrackingData::name)).apply(instance,
						StructureTrackingData::new));
	}

	/**
	 * In the crafting scan below, a compass carrying this component counts as an explorer compass
	 * and is skipped before its lodestone data is read.
	 */
	public static final DataComponentType<StructureTrackingData> STRUCTURE_TRACKER = Registry.register(
			BuiltInRegistries.DATA_COMPONENT_TYPE,
			Identifier.fromNamespaceAndPath(MOD_ID, "structure_tracker"),
			DataComponentType.<StructureTrackingData>builder()
					.persistent(StructureTrackingData.CODEC)
					.build());

	/**
	 * This value is stored apart from CompassSlotData.activeSlot; the /namecompass command reads
	 * this one, defaulting to 1.
	 */
	public static final DataComponentType<Integer> ACTIVE_SLOT = Registry.register(
			BuiltInRegistries.DATA_COMPONENT_TYPE,
			Identifier.fromNamespaceAndPath(MOD_ID, "active_slot"),
			DataComponentType.<Integer>builder()
					.persistent(Codec.INT)
					.build());
	/**
	 * The compass's slot list is saved and synced through CompassSlotData.CODEC, so every field of
	 * SlotInfo round-trips with the item.
	 */
	public static final DataComponentType<CompassSlotData> COMPASS_SLOTS = Registry.register(
			BuiltInRegistries.DATA_COMPONENT_TYPE,
			Identifier.fromNamespaceAndPath(MOD_ID, "compass_slots"),
			DataComponentType.<CompassSlotData>builder()
					.persistent(CompassSlotData.CODEC)
					.cacheEncoding()
					.build());

	public static final Item CALIBRATED_COMPASS = ModItems.CALIBRATED_COMPASS;

	// Track last error state to prevent message spam
	private final Map<UUID, String> playerLastCraftingErrorMap = new HashMap<>();

	@Override
	public void onInitialize() {
		LOGGER.info("Tinkers Compass - Core framework initializing...");

		// Register our items and custom creative mode tab
		ModItems.registerModItems();
		ModCreativeModeTabs.registerModCreativeTabs();

		// Register loot table modifications
		LootTableInjection.registerLoot();

		// Register Networking
		PayloadTypeRegistry.clientboundPlay().register(OpenCompassGuiPacket.TYPE, OpenCompassGuiPacket.CODEC);
		// The serverbound payload carries the new name and a slot number, both read by the
		// receiver below.
		PayloadTypeRegistry.serverboundPlay().register(SaveCompassNamePacket.TYPE, SaveCompassNamePacket.CODEC);

		// execute queues the edit as a task on the server, and the item stack and XP are changed
		// only inside that task.
		ServerPlayNetworking.registerGlobalReceiver(SaveCompassNamePacket.TYPE, (packet, context) -> {
			context.server().execute(() -> {
				Player player = context.player();
				ItemStack stack = player.getMainHandItem();
				if (stack.is(CALIBRATED_COMPASS)) {
					String sanitizedName = packet.newName().replace("\u00A0", "").strip();

					if (sanitizedName.isEmpty()) {
						player.sendSystemMessage(Component.translatable("message.tinkerscompass.empty_name_error"));
						return;
					}

					// XP check
					if (player.experienceLevel < 1 && !player.isCreative()) {
						player.sendSystemMessage(Component.translatable("command.tinkerscompass.namecompass.no_xp"));
					} else {
						// The slot number is 1-based, as getSlot expects; an out-of-range number
						// reads as an unlinked slot, so nothing is written and no XP is taken.
						int activeSlot = packet.slotIndex();
						CompassSlotData currentData = stack.get(COMPASS_SLOTS);
						if (currentData == null) {
							// With no component, four empty unlinked slots are assumed, so the
							// linked check below fails and the stack is left unchanged.
							currentData = CompassSlotData.createEmptyWithMax(4);
						}

						CompassSlotData.SlotInfo activeSlotInfo = currentData.getSlot(activeSlot);
						if (activeSlotInfo.isLinked()) {
							// Position and the broken and structure flags are kept, linked is
							// forced true, and locked is reset to false, so renaming also unlocks
							// the slot.
							CompassSlotData.SlotInfo updatedSlot = new CompassSlotData.SlotInfo(
									activeSlotInfo.pos(),
									sanitizedName,
									true,
									activeSlotInfo.isBroken(),
									activeSlotInfo.isStructure(),
									false);
							// withSlotData returns a new record rather than mutating the old one,
							// so the stack only changes once stack.set stores it.
							CompassSlotData newData = currentData.withSlotData(activeSlot, updatedSlot);
							stack.set(COMPASS_SLOTS, newData);

							if (!player.isCreative()) {
								// The level is charged only after a successful rename; an unlinked
								// slot costs nothing and, in this path, sends no message.
								player.giveExperienceLevels(-1);
							}
						}
					}
				}
			});
		});

		// Register /namecompass command
		CommandRegistrationCallback.EVENT
				.register((dispatcher, access, env) -> dispatcher.register(Commands.literal("namecompass")
						.then(Commands.argument("name", MessageArgument.message())
								.executes(context -> {
									// For a source that is not a player this throws, and Brigadier
									// reports the failure instead of running the rest.
									Player player = context.getSource().getPlayerOrException();

									// --- OP permission check ---
									MinecraftServer server = context.getSource().getServer();
									Entity entity = context.getSource().getEntity();

									// Only restrict for server players, not console
									if (entity instanceof ServerPlayer serverPlayer) {
										// The op lookup takes a NameAndId, built here from the
										// player's UUID and scoreboard name.
										NameAndId nameAndId = new NameAndId(
												serverPlayer.getUUID(),
												serverPlayer.getScoreboardName());

										// Creative players or operators may rename; anyone else
										// gets the permission error and the command returns 0.
										if (!serverPlayer.isCreative() && !server.getPlayerList().isOp(nameAndId)) {
											context.getSource().sendFailure(
													Component.translatable(
															"command.tinkerscompass.namecompass.permission_error"));
											return 0;
										}
									}

									ItemStack stack = player.getMainHandItem();
									if (!stack.is(CALIBRATED_COMPASS)) {
										context.getSource().sendFailure(
												Component.translatable("command.tinkerscompass.namecompass.wrong_item"));
										return 0;
									}

									// The name is cleaned the same way as in the packet receiver,
									// so both paths store identical text for the same input.
									String inputName = MessageArgument.getMessage(context, "name").getString()
											.replace("\u00A0", "")
											.strip();

									if (inputName.isEmpty()) {
										player.sendSystemMessage(
												Component.translatable("message.tinkerscompass.empty_name_error"));
										return 0;
									}

									// XP check
									if (player.experienceLevel < 1 && !player.isCreative()) {
										player.sendSystemMessage(
												Component.translatable("command.tinkerscompass.namecompass.no_xp"));
										return 0;
									}

									// Unlike the packet path, the slot comes from the ACTIVE_SLOT
									// component, defaulting to 1 when absent.
									int activeSlot = stack.getOrDefault(ACTIVE_SLOT, 1);
									CompassSlotData currentData = stack.get(COMPASS_SLOTS);
									if (currentData == null) {
										currentData = CompassSlotData.createEmptyWithMax(4);
									}

									CompassSlotData.SlotInfo activeSlotInfo = currentData.getSlot(activeSlot);
									if (activeSlotInfo.isLinked()) {
										CompassSlotData.SlotInfo updatedSlot = new CompassSlotData.SlotInfo(
												activeSlotInfo.pos(),
												inputName,
												true,
												activeSlotInfo.isBroken(),
												activeSlotInfo.isStructure(),
												false);
										CompassSlotData newData = currentData.withSlotData(activeSlot, updatedSlot);
										stack.set(COMPASS_SLOTS, newData);

										if (!player.isCreative()) {
											player.giveExperienceLevels(-1);
										}

										player.sendSystemMessage(Component.translatable(
												"command.tinkerscompass.namecompass.success", inputName));
										// Returning 1 reports one successful execution to
										// Brigadier; every failure branch returns 0.
										return 1;
									} else {
										player.sendSystemMessage(
												Component.translatable("command.tinkerscompass.namecompass.no_link"));
										return 0;
									}
								}))));

		// Warns players about invalid compass combinations in the crafting grid
		// (explorer compasses, broken compasses, duplicate positions, mixed dimensions)
		ServerTickEvents.START_SERVER_TICK.register(server -> {
			// Runs once per tick for each online player, but only does work while a crafting table
			// menu is open.
			for (ServerPlayer onlinePlayer : server.getPlayerList().getPlayers()) {
				if (onlinePlayer.containerMenu instanceof CraftingMenu craftingMenu) {
					// Get the result container from the crafting menu
					Container resultContainer = craftingMenu.getSlot(0).container;
					UUID playerUuid = onlinePlayer.getUUID();

					// Only check the grid while the result slot is empty
					if (resultContainer.getItem(0).isEmpty()) {

						// Grid slots are 1 to 9 in row order, so slot 5 is the middle cell, where
						// the amethyst shard must be.
						ItemStack centerItem = craftingMenu.getSlot(5).getItem();

						// 1. Strict Center Item Requirement
						if (centerItem.is(Items.AMETHYST_SHARD)) {

							List<GlobalPos> activePositions = new ArrayList<>();
							String standardDimension = null;

							// Error Flags
							boolean hasDuplicates = false;
							boolean hasMixedDimensions = false;
							boolean hasBrokenCompass = false;
							boolean hasExplorerCompass = false;

							// 2. Scan Grid
							for (int i = 1; i <= 9; i++) {
								ItemStack stack = craftingMenu.getSlot(i).getItem();
								if (stack.is(Items.COMPASS)) {
									if (stack.has(STRUCTURE_TRACKER)) {
										hasExplorerCompass = true;
										continue;
									}

									LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
									// A plain compass with no lodestone tracker sets no flag and
									// is ignored.
									if (tracker != null) {
										// Check for Broken Compass (Not Tracked)
										if (tracker.target().isEmpty()) {
											hasBrokenCompass = true;
										} else {
											GlobalPos pos = tracker.target().get();

											// Check duplicates: verify if position already exists in our valid list
											if (activePositions.contains(pos)) {
												hasDuplicates = true;
											}
											activePositions.add(pos);

											// Dimension Check
											String dim = pos.dimension().toString();
											if (standardDimension == null) {
												standardDimension = dim;
											} else if (!standardDimension.equals(dim)) {
												hasMixedDimensions = true;
											}
										}
									}
								}
							}

							// 3. Logic: Prioritize Errors
							String currentErrorState = "";
							// Only the highest-priority error is reported: explorer, then broken,
							// then duplicate, then mixed.
							if (hasExplorerCompass)
								currentErrorState = "explorer";
							else if (hasBrokenCompass)
								currentErrorState = "broken";
							else if (hasDuplicates)
								currentErrorState = "duplicate";
							else if (hasMixedDimensions)
								currentErrorState = "mixed";

							// A player with no stored state gets the empty string, so their first
							// error is always announced.
							String lastError = playerLastCraftingErrorMap.getOrDefault(playerUuid, "");

							// Anti-spam: Only send message if the specific error state changed
							if (!currentErrorState.isEmpty() && !currentErrorState.equals(lastError)) {

								// Send the correct message
								if (hasExplorerCompass) {
									onlinePlayer.sendSystemMessage(Component.translatable(
											"crafting.tinkerscompass.error.explorer_compass").withStyle(ChatFormatting.RED), false);
								} else if (hasBrokenCompass) {
									// Using the Broken Compass error message
									onlinePlayer.sendSystemMessage(Component.translatable(
											"crafting.tinkerscompass.error.broken_compass").withStyle(ChatFormatting.RED), false);
								} else if (hasDuplicates) {
									onlinePlayer.sendSystemMessage(Component.translatable(
											"crafting.tinkerscompass.error.duplicate_positions").withStyle(ChatFormatting.RED), false);
								} else {
									onlinePlayer.sendSystemMessage(Component.translatable(
											"crafting.tinkerscompass.error.mixed_dimensions").withStyle(ChatFormatting.RED), false);
								}

								playerLastCraftingErrorMap.put(playerUuid, currentErrorState);
							}
							// If currentErrorState is empty, we can clear the map (recipe is fine)
							else if (currentErrorState.isEmpty()) {
								// Clearing the entry when the grid is valid means the same error
								// is announced afresh if it comes back.
								playerLastCraftingErrorMap.remove(playerUuid);
							}

						} else {
							// Missing center item - just clean up state
							playerLastCraftingErrorMap.remove(playerUuid);
						}
					} else {
						// Output exists, clear state
						playerLastCraftingErrorMap.remove(playerUuid);
					}
				}
			}
		});

	}
}
