/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had):
 * its record store, seeded from data files and changed in memory by what the app sends.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collections of JSON records by name. A collection is seeded from data/&lt;name&gt;.json (a JSON
 * array of objects); a collection without a file starts empty. A seed text of the form
 * ${today}, ${today-3 09:30}, ${today+1|yyyy-MM-d} or ${today-3 09:30|ms} becomes that day (and
 * time) at load: as yyyy-MM-dd (yyyy-MM-dd HH:mm with a time), in the pattern after "|", or as
 * epoch milliseconds for "ms" (a number) and "ms text".
 */
class Store {

    private static final Pattern DAY = Pattern.compile("\\$\\{today([+-]\\d+)?(?: (\\d{2}):(\\d{2}))?(?:\\|(.+))?\\}");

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
                records.add(dated(record).getAsJsonObject());
            }
        }
    }

    /** The seed value with its ${today...} texts made dates, in place. */
    private static JsonElement dated(JsonElement value) {
        if (value.isJsonObject()) {
            for (Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                e.setValue(dated(e.getValue()));
            }
        } else if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, dated(array.get(i)));
            }
        } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(value.getAsString());
            if (m.matches()) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                day.set(Calendar.HOUR_OF_DAY, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
                day.set(Calendar.MINUTE, m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                return date(day, m.group(4) != null ? m.group(4) : m.group(2) != null ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
            }
        }
        return value;
    }

    /** The time in a SimpleDateFormat pattern, or as epoch milliseconds for "ms" (a number) and "ms text". */
    static JsonPrimitive date(Calendar time, String pattern) {
        if ("ms".equals(pattern)) {
            return new JsonPrimitive(time.getTimeInMillis());
        }
        return new JsonPrimitive("ms text".equals(pattern) ? String.valueOf(time.getTimeInMillis())
                : new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime()));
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
