/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had):
 * its record store, seeded from data files and changed in memory by what the app sends.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections of JSON records by name. A collection is seeded from data/&lt;name&gt;.json (a JSON
 * array of objects); a collection without a file starts empty.
 */
class Store {

    private final Map<String, List<JsonObject>> collections = new HashMap<>();

    Store(File dataDir) throws IOException {
        File[] files = dataDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".json")) {
                continue;
            }
            List<JsonObject> records = get(name.substring(0, name.length() - ".json".length()));
            for (JsonElement record : JsonParser.parseString(read(file)).getAsJsonArray()) {
                records.add(record.getAsJsonObject());
            }
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
    }

    /** The live list of a collection, created empty when unknown. */
    List<JsonObject> get(String collection) {
        List<JsonObject> records = collections.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            collections.put(collection, records);
        }
        return records;
    }

    /** One more than the largest numeric value of idField in the collection (1 when none). */
    long nextId(String collection, String idField) {
        long max = 0;
        for (JsonObject record : get(collection)) {
            JsonElement id = record.get(idField);
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, new BigDecimal(id.getAsString()).longValue());
                } catch (NumberFormatException notNumeric) {
                    // a text id takes no part in numbering
                }
            }
        }
        return max + 1;
    }
}
