// Stand-in for Brigadier: fluent base builder collecting children, requirement and command for a node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.SingleRedirectModifier;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    protected Predicate<S> requirement = s -> true;
    protected Command<S> command;
    protected CommandNode<S> target;
    protected SingleRedirectModifier<S> modifier;

    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T redirect(CommandNode<S> target) { return redirect(target, null); }

    /** The rest of the line is parsed from the target node, run by the source the modifier gives. */
    public T redirect(CommandNode<S> target, SingleRedirectModifier<S> modifier) {
        this.target = target;
        this.modifier = modifier;
        return getThis();
    }

    protected CommandNode<S> withChildren(CommandNode<S> node) {
        node.setRedirect(target, modifier);
        for (ArgumentBuilder<S, ?> a : arguments) node.addChild(a.build());
        return node;
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();
}
