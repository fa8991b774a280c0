// Stand-in for Brigadier's RequiredArgumentBuilder: a named argument of some type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(name);
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    @Override public boolean isLiteral() { return false; }
    /**
     * Any non-null value counts as a match. Brigadier's argument types signal failure by throwing
     * CommandSyntaxException.
     */
    @Override public Object parse(StringReader reader) { return type.parse(reader); }
}
