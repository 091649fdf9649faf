/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had):
 * one entry of its route table (stubs/backend/routes/*.json), as data.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A route entry: path, operation, collection and options (see stubs/backend/README.md). */
class Route {

    static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "login", "list", "get", "current", "add", "update", "delete", "upload", "now", "custom", "hours"));

    private static final Set<String> OPTIONS = new HashSet<>(Arrays.asList(
            "path", "op", "collection", "public", "match", "ignore", "scope", "contains", "sort",
            "pager", "pageSize", "pageNo", "wrap", "total", "fields", "hide", "envelope", "failMessage",
            "password", "tokens", "idField", "merge", "copy", "set", "stamp", "text", "reply", "embed", "pluck", "random", "note",
            "empty", "today", "group", "lookup", "each", "count", "handler",
            "from", "to", "distance", "headers", "into"));

    final String path;
    final String op;
    final String collection;
    final boolean isPublic;
    private final JsonObject entry;

    Route(JsonObject entry, String source) {
        for (String option : entry.keySet()) {
            if (!OPTIONS.contains(option)) {
                throw new IllegalArgumentException(source + ": unknown route option \"" + option + "\" in " + entry);
            }
        }
        this.entry = entry;
        path = text("path", null);
        op = text("op", null);
        collection = text("collection", null);
        isPublic = entry.has("public") && entry.get("public").getAsBoolean();
        if (path == null || !OPS.contains(op) || (collection == null && !op.equals("now"))) {
            throw new IllegalArgumentException(source + ": a route needs path, a known op and (but for now) collection: " + entry);
        }
    }

    boolean has(String option) {
        return entry.has(option);
    }

    JsonElement get(String option) {
        return entry.get(option);
    }

    String text(String option, String fallback) {
        return entry.has(option) ? entry.get(option).getAsString() : fallback;
    }

    boolean flag(String option, boolean fallback) {
        return entry.has(option) ? entry.get(option).getAsBoolean() : fallback;
    }

    /** A string option or an array of strings, as a list. */
    List<String> texts(String option, String... fallback) {
        if (!entry.has(option)) {
            return Arrays.asList(fallback);
        }
        JsonElement value = entry.get(option);
        if (!value.isJsonArray()) {
            return Collections.singletonList(value.getAsString());
        }
        List<String> texts = new ArrayList<>();
        for (JsonElement e : value.getAsJsonArray()) {
            texts.add(e.getAsString());
        }
        return texts;
    }

    /** An object option of string values, in its order; the fallback when absent. */
    Map<String, String> names(String option, Map<String, String> fallback) {
        if (!entry.has(option) || !entry.get(option).isJsonObject()) {
            return fallback;
        }
        Map<String, String> names = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : entry.getAsJsonObject(option).entrySet()) {
            names.put(e.getKey(), e.getValue().getAsString());
        }
        return names;
    }

    /** An object option as it is (values of any JSON type); empty when absent. */
    JsonObject object(String option) {
        return entry.has(option) && entry.get(option).isJsonObject() ? entry.getAsJsonObject(option) : new JsonObject();
    }
}
