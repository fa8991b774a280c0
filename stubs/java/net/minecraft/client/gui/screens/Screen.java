// Stand-in for the game's Screen: a title, a size, the widgets init adds, and closing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    public int width;
    public int height;
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    /**
     * Does nothing in this stub; the game's screen moves keyboard focus to the given widget.
     */
    protected void setInitialFocus(AbstractWidget widget) {
    }

    public List<AbstractWidget> renderables() {
        return renderables;
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
    }

    protected void extractTransparentBackground(GuiGraphicsExtractor extractor) {
    }
}
