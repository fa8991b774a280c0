// Stand-in for the game's MenuType.
package net.minecraft.world.inventory;

/**
 * Name only; the game's MenuType keeps a menu factory.
 */
public record MenuType<T extends AbstractContainerMenu>(String name) {
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>("crafting");
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>("smithing");
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>("anvil");
    public static final MenuType<GrindstoneMenu> GRINDSTONE = new MenuType<>("grindstone");
    public static final MenuType<CartographyTableMenu> CARTOGRAPHY_TABLE = new MenuType<>("cartography_table");
}
