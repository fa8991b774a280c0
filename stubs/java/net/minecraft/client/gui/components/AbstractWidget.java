// Stand-in for the game's AbstractWidget: a placed widget with its message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final Component message;
    private int x, y;

    protected AbstractWidget(int x, int y, Component message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    public Component getMessage() { return message; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
}
