// Stand-in for NeoForge's ModConfigSpec (not served by any reachable registry), behind which the real
// night-config TOML library reads and writes the file: a value that is missing, of the wrong type or
// outside its range takes its default back, and the file is written with every key and its comment.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final Map<List<String>, String> sectionComments;
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(Map<List<String>, String> sectionComments, List<ConfigValue<?>> values) {
        this.sectionComments = sectionComments;
        this.values = values;
    }

    /**
     * NeoForge's spec never opens files itself: FML loads the file and passes it to the spec for
     * checking and correcting, whereas here one call reads, corrects and saves.
     */
    @Override
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Config.setInsertionOrderPreserved(true);
            try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
                if (Files.exists(file)) config.load();
                sectionComments.forEach(config::setComment);
                for (ConfigValue<?> value : values) {
                    Object corrected = value.correct(config.get(value.path));
                    config.set(value.path, corrected);
                    config.setComment(value.path, value.comment);
                }
                config.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String section) {
            currentPath.add(section);
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(key.split("\\.")));
            return path;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), comment, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            String text = (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
            return add(new IntValue(path(key), text, defaultValue, min, max));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String key, T defaultValue) {
            String allowed = Arrays.toString(defaultValue.getDeclaringClass().getEnumConstants());
            String text = (comment == null ? "" : comment + "\n") + "Allowed Values: " + allowed.substring(1, allowed.length() - 1);
            return add(new EnumValue<>(path(key), text, defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(sectionComments, values);
        }
    }

    /** A value of the spec; get() answers what the loaded file holds. */
    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final String comment;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        /** Reads the raw file value, or the default when the reader refuses it; answers what to write. */
        Object correct(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            value = read == null ? defaultValue : read;
            return value instanceof Enum<?> e ? e.name() : value;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue,
                    raw -> raw instanceof Integer i && i >= min && i <= max ? i : null);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, String comment, T defaultValue) {
            super(path, comment, defaultValue, raw -> {
                for (T constant : defaultValue.getDeclaringClass().getEnumConstants())
                    if (raw instanceof String s && constant.name().equalsIgnoreCase(s)) return constant;
                return null;
            });
        }
    }
}
