/*
 * Defines a teleporter block bound to one colour and connects its block callbacks to the shared
 * teleporter data. method_9615 runs TeleporterAddedProcedure. method_9576 and method_9586 both run
 * TeleporterDestroyedProcedure with the same coordinates and colour. Placement by a player sets
 * ownership in one of two ways, depending on whether the slot already exists: it is written at
 * once, or it is parked in PlacementContext. A use either sends the block menu on shift or opens
 * the destination picker. Work on the data is skipped when world.method_8608() is true.
 */
package net.welreria.rocamocha.block;

import net.welreria.rocamocha.Constants;
import net.welreria.rocamocha.PlacementContext;
import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.TeleporterMenu;
import net.welreria.rocamocha.network.TeleporterPickerService;
import net.welreria.rocamocha.network.WorldVariables;
import net.welreria.rocamocha.procedures.TeleporterAddedProcedure;
import net.welreria.rocamocha.procedures.TeleporterDestroyedProcedure;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class TeleporterBlock extends class_2248 {
	private final TeleporterColor color;

	public TeleporterBlock(TeleporterColor color) {
		// All colours share identical settings; only color differs between instances.
		super(class_4970.class_2251.method_9637().method_9626(class_2498.field_11544).method_9629(1f, 10f));
		this.color = color;
	}

	public TeleporterColor getColor() {
		return color;
	}

	public int getTintColor() {
		return color.getTintColor();
	}

	@Override
	public void method_9615(class_2680 blockstate, class_1937 world, class_2338 pos, class_2680 oldState, boolean moving) {
		super.method_9615(blockstate, world, pos, oldState, moving);
		// Super runs first, then the block's coordinates and colour go to the procedure.
		TeleporterAddedProcedure.execute(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), color);
	}

	// Whoever placed the block becomes its owner.
	@Override
	public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
		super.method_9567(world, pos, state, placer, stack);
		// Only a player placer on the side where method_8608() is false records ownership.
		if (world.method_8608() || !(placer instanceof class_1657 player))
			return;
		Constants.LOG.info("SAMDBG setPlacedBy pos={} {} {} placer={}", pos.method_10263(), pos.method_10264(), pos.method_10260(), player.method_5667());
		WorldVariables vars = WorldVariables.get(world);
		int slot = vars.data().findSlot(color, pos.method_10263(), pos.method_10264(), pos.method_10260());
		if (slot >= 0)
			// Already registered: set the owner directly.
			vars.data().setOwner(color, pos.method_10263(), pos.method_10264(), pos.method_10260(), player.method_5667(), player.method_7334().getName());
		else
			// Not registered yet: remember the placer for later.
			PlacementContext.put(color, pos.method_10263(), pos.method_10264(), pos.method_10260(), player.method_5667());
		// Sync runs in both branches, even when only PlacementContext changed.
		vars.syncData(world);
	}

	@Override
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 entity) {
		// Super's result is kept and returned after the destroy procedure, so the procedure can't
		// alter it.
		class_2680 retval = super.method_9576(world, pos, state, entity);
		TeleporterDestroyedProcedure.execute(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), color);
		return retval;
	}

	@Override
	public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {
		super.method_9586(world, pos, explosion);
		TeleporterDestroyedProcedure.execute(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), color);
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
		// Super's result is ignored; both branches return class_1269.field_5812.
		super.method_55766(blockstate, world, pos, entity, hit);
		if (entity.method_5715()) {
			// Shift+click sends this block's menu: owner, linked players and actions.
			if (!world.method_8608() && entity instanceof class_3222 sp)
				TeleporterMenu.sendBlockMenu(sp, color, pos.method_10263(), pos.method_10264(), pos.method_10260());
			// Returning here means a shift-click never also opens the picker, on either side.
			return class_1269.field_5812;
		}
		// Plain click opens the destination picker for this block's colour.
		if (!world.method_8608() && entity instanceof class_3222 sp) {
			// The picker receives this block's coordinates along with its colour.
			TeleporterPickerService.open(sp, color, pos.method_10263(), pos.method_10264(), pos.method_10260());
		}
		return class_1269.field_5812;
	}

}
