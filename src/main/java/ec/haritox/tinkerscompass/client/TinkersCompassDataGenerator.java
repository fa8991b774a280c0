/*
 * Data generation entry point that adds no providers, so a datagen run produces no output from it.
 */
package ec.haritox.tinkerscompass.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.jspecify.annotations.NullMarked;

@NullMarked
public class TinkersCompassDataGenerator implements DataGeneratorEntrypoint {
	/**
	 * The empty body means nothing is generated.
	 */
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {

	}
}
