// Stand-in for the game's GuiGraphicsExtractor: what screens draw with (nothing is drawn here).
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
}
