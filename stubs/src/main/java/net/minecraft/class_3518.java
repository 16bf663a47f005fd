// Stand-in for Minecraft 1.21.1's JsonHelper (intermediary class_3518).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class class_3518 {
    private class_3518() {
    }

    /** Throws JsonParseException for text that is not a JSON object. */
    public static JsonObject method_15255(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }
}
