/*
 * A teleporter block tied to one TeleporterColor that keeps the shared slot data in step with its
 * life in the world. Placement runs TeleporterAddedProcedure, then the placing player becomes
 * owner either directly on an existing slot or through PlacementContext when no slot exists yet.
 * Breaking by a player and destruction by explosion both run TeleporterDestroyedProcedure.
 * Interaction sends the server-side player either the chat menu or the picker.
 */
package net.welreria.rocamocha.nf.block;

import net.welreria.rocamocha.nf.Constants;
import net.welreria.rocamocha.nf.PlacementContext;
import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.TeleporterMenu;
import net.welreria.rocamocha.nf.network.TeleporterPickerService;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.welreria.rocamocha.nf.procedures.TeleporterAddedProcedure;
import net.welreria.rocamocha.nf.procedures.TeleporterDestroyedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TeleporterBlock extends Block {
	/**
	 * Each instance serves one fixed color, so every color needs its own registered block.
	 */
	private final TeleporterColor color;

	public TeleporterBlock(TeleporterColor color) {
		// Hardness 1 and explosion resistance 10.
		super(BlockBehaviour.Properties.of().sound(SoundType.STONE).strength(1f, 10f));
		this.color = color;
	}

	public TeleporterColor getColor() {
		return this.color;
	}

	public int getTintColor() {
		return this.color.getTintColor();
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Unlike setPlacedBy, this call has no isClientSide check, so it runs with whatever level
		// the engine passes.
		TeleporterAddedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), this.color);
	}

	@Override
	public void setPlacedBy(Level world, BlockPos pos, BlockState blockstate, LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(world, pos, blockstate, placer, stack);
		// Only server-side placement by a player records an owner; other placers leave the block
		// without one here.
		if (!world.isClientSide() && placer instanceof Player player) {
			// Logs every player placement at info level.
			Constants.LOG.info("DEVDBG setPlacedBy pos={} {} {} placer={}",
					pos.getX(), pos.getY(), pos.getZ(), player.getUUID());
			// If a slot already exists here, set its owner directly; otherwise
			// remember the placer in PlacementContext for later.
			WorldVariables vars = WorldVariables.get(world);
			// Ownership has to handle both cases, because a slot for this position may or may not
			// exist yet when this runs.
			int slot = vars.data().findSlot(this.color, pos.getX(), pos.getY(), pos.getZ());
			if (slot >= 0) {
				vars.data().setOwner(this.color, pos.getX(), pos.getY(), pos.getZ(),
						player.getUUID(), player.getGameProfile().getName());
			} else {
				PlacementContext.put(this.color, pos.getX(), pos.getY(), pos.getZ(), player.getUUID());
			}
			// Syncs on both branches, even when only PlacementContext changed.
			vars.syncData(world);
		}
	}

	@Override
	public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState blockstate, Player entity) {
		BlockState retval = super.playerWillDestroy(world, pos, blockstate, entity);
		// Runs after super so the block's normal break handling happens first; the state from
		// super is still returned.
		TeleporterDestroyedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), this.color);
		return retval;
	}

	@Override
	public void wasExploded(Level world, BlockPos pos, Explosion explosion) {
		super.wasExploded(world, pos, explosion);
		// Explosions do not go through playerWillDestroy, so this path removes the teleporter's
		// record too.
		TeleporterDestroyedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), this.color);
	}

	/**
	 * Shift-right-click sends the {@link TeleporterMenu#sendBlockMenu} chat menu
	 * for this block; plain right-click opens the teleporter picker for it.
	 */
	@Override
	public InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit) {
		// The result of super is ignored; this method always returns SUCCESS.
		super.useWithoutItem(state, world, pos, player, hit);
		if (player.isShiftKeyDown()) {
			if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer)
				TeleporterMenu.sendBlockMenu(serverPlayer, this.color, pos.getX(), pos.getY(), pos.getZ());
			// SUCCESS on the client too, so the click counts as handled even though only the
			// server sends the menu.
			return InteractionResult.SUCCESS;
		}
		// Plain right-click opens the picker for this block (see TeleporterPickerService).
		if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer)
			TeleporterPickerService.open(serverPlayer, this.color, pos.getX(), pos.getY(), pos.getZ());
		return InteractionResult.SUCCESS;
	}

}
