// Stand-in for Brigadier: builder for a fixed-word (literal) node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String name;

    private LiteralArgumentBuilder(String name) { this.name = name; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    /**
     * A plain CommandNode with a null type; Brigadier builds a LiteralCommandNode.
     */
    @Override
    public CommandNode<S> build() { return withChildren(new CommandNode<>(name, null, requirement, command)); }
}
