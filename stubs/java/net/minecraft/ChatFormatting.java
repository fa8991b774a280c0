// Stand-in for the game's ChatFormatting: the colours and formats the mod styles text with.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED(true), DARK_PURPLE(true), GOLD(true), GRAY(true), DARK_GRAY(true), BLUE(true), GREEN(true), AQUA(true), RED(true),
    WHITE(true), STRIKETHROUGH(false), ITALIC(false), RESET(false);

    private final boolean color;

    ChatFormatting(boolean color) {
        this.color = color;
    }

    public boolean isColor() {
        return color;
    }
}
