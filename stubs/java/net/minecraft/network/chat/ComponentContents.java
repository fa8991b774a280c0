// Stand-in for the game's ComponentContents: the text a component holds of its own.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
