// Stand-in for Brigadier's SuggestionsBuilder: collects the texts suggested for the word at start.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> texts = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public String getRemaining() {
        return input.substring(start);
    }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(getRemaining())) texts.add(text);
        return this;
    }

    public SuggestionsBuilder suggest(int value) {
        texts.add(Integer.toString(value));
        return this;
    }

    /**
     * Brigadier's build drops repeats and sorts case-insensitively; this one keeps the order and
     * repeats of suggest.
     */
    public Suggestions build() {
        return new Suggestions(start, texts);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
