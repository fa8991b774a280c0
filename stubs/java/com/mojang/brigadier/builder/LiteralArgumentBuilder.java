// Stand-in for Brigadier's LiteralArgumentBuilder: a fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    protected LiteralArgumentBuilder(String literal) {
        super(literal);
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public boolean isLiteral() { return true; }

    /**
     * Brigadier's builders have no parse; here the builder itself matches the typed word.
     */
    @Override
    public Object parse(StringReader reader) {
        return reader.readUnquotedString().equals(getName()) ? getName() : null;
    }
}
