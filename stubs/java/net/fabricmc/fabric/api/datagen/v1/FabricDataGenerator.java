// Stand-in for Fabric API's FabricDataGenerator: handed to datagen entrypoints (no providers here).
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
