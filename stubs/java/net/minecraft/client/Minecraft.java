// Stand-in for the game's client: its window, the open screen and the server player it plays as
// (server and client share one process here). Nothing is drawn.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(854, 480);
    public Screen screen;
    public ServerPlayer connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) newScreen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void setScreenAndShow(Screen newScreen) {
        setScreen(newScreen);
    }
}
