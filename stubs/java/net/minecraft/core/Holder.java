// Stand-in for the game's Holder: a reference to a (registered) value.
package net.minecraft.core;

public record Holder<T>(T value) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(value);
    }
}
