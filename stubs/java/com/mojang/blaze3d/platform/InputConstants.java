// Stand-in for the game's InputConstants: key codes and whether a key is held in the window.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }
}
