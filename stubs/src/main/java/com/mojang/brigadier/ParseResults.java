// Stand-in for Brigadier's ParseResults: how far the command text was parsed, and the arguments read.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

/**
 * {@code nodes} and {@code ends} hold each parsed node and where its text ends; {@code error} is the
 * reason parsing stopped short of the whole input, if it did.
 */
public record ParseResults<S>(String input, S source, List<CommandNode<S>> nodes, List<Integer> ends,
                              CommandContext<S> context, CommandSyntaxException error) {
}
