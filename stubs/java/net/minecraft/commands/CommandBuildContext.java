// Stand-in for the game's CommandBuildContext, handed to command registration.
package net.minecraft.commands;

public interface CommandBuildContext {
}
