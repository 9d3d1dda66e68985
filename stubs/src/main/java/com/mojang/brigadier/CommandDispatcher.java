// Stand-in for Brigadier: command dispatcher that merges literal nodes, follows redirects and executes input lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        int pos = 0;
        // Tokens come from splitting the trimmed line on single spaces, so each argument is
        // exactly one word; Brigadier reads the untrimmed line with a StringReader, letting quoted
        // and greedy strings span spaces.
        for (String t : line.isEmpty() ? new String[0] : line.split(" ", -1)) {
            if (node.getRedirect() != null) {
                if (node.getRedirectModifier() != null) source = node.getRedirectModifier().apply(new CommandContext<>(source, line, args));
                node = node.getRedirect();
            }
            CommandNode<S> lit = node.getChild(t);
            boolean hit = lit != null && lit.getType() == null && lit.canUse(source);
            node = hit ? lit : argument(node, t, source, args, line, pos);
            pos += t.length() + 1;
        }
        if (node.getCommand() == null) throw unknown(line, line.length());
        return node.getCommand().run(new CommandContext<>(source, line, args));
    }

    private CommandNode<S> argument(CommandNode<S> node, String t, S source, Map<String, Object> args,
                                    String line, int pos) throws CommandSyntaxException {
        CommandSyntaxException err = unknown(line, pos);
        int tried = 0;
        for (CommandNode<S> c : node.getChildren()) {
            if (t.isEmpty() || c.getType() == null || !c.canUse(source)) continue;
            try {
                args.put(c.getName(), c.getType().parse(t));
                return c;
            } catch (CommandSyntaxException e) {
                err = ++tried == 1 ? e : unknown(line, pos);
            }
        }
        throw err;
    }

    private static CommandSyntaxException unknown(String line, int pos) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error at position "
                + pos + ": " + line.substring(0, pos) + "<--[HERE]");
    }
}
