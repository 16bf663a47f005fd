// Stand-in for Brigadier's Suggestions: the texts that may replace the input from start on.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final int start;
    private final List<String> texts;

    public Suggestions(int start, List<String> texts) {
        this.start = start;
        this.texts = texts;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(0, List.of()));
    }

    /** One list, without repeats, sorted as the game lists them. */
    public static Suggestions merge(String input, List<Suggestions> all) {
        Set<String> texts = new LinkedHashSet<>();
        // Brigadier widens each text to the earliest start, prepending the skipped input; here
        // texts stay as given while start moves.
        int start = input.length();
        for (Suggestions suggestions : all) {
            texts.addAll(suggestions.texts);
            if (!suggestions.texts.isEmpty()) start = Math.min(start, suggestions.start);
        }
        List<String> sorted = new ArrayList<>(texts);
        sorted.sort(String::compareToIgnoreCase);
        return new Suggestions(start, sorted);
    }

    public int getStart() {
        return start;
    }

    public List<String> getList() {
        return texts;
    }

    public boolean isEmpty() {
        return texts.isEmpty();
    }
}
