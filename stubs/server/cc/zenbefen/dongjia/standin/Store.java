// Stand-in server (stands in for the app's backend API): in-memory JSON records per collection, seeded from data/*.json.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Each data/NAME.json holds a JSON array of records and becomes collection NAME. "{base}" in a data
 * file is replaced by the server's base URL. Records handed out are copies; change them through
 * insert/update/remove. A collection no file seeds starts empty.
 */
public final class Store {

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final List<java.util.function.BiConsumer<String, JsonObject>> insertListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told of each record insert adds (the collection and the stored record), as it adds it. */
    void onInsert(java.util.function.BiConsumer<String, JsonObject> listener) {
        insertListeners.add(listener);
    }

    /** The records as one JSON array (the records themselves, not copies). */
    static JsonArray array(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        return out;
    }

    synchronized void load(Path dataDir, String baseUrl) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl);
                List<JsonObject> records = collection(name);
                for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                    records.add(e.getAsJsonObject());
                }
            }
        }
    }

    /** Drops every record and loads the data files again: the store a newly started server holds. */
    synchronized void reload(Path dataDir, String baseUrl) throws IOException {
        collections.clear();
        load(dataDir, baseUrl);
    }

    private List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : collection(name)) {
            out.add(r.deepCopy());
        }
        return out;
    }

    /** Records whose field, read as text, equals value. */
    public synchronized List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : collection(name)) {
            if (matches(r, field, value)) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    public synchronized JsonObject first(String name, String field, String value) {
        for (JsonObject r : collection(name)) {
            if (matches(r, field, value)) {
                return r.deepCopy();
            }
        }
        return null;
    }

    /** Adds the record, giving it the next numeric "id" when it has none; returns the stored copy. */
    public synchronized JsonObject insert(String name, JsonObject record) {
        JsonObject r = record.deepCopy();
        if (!r.has("id")) {
            long max = 0;
            for (JsonObject o : collection(name)) {
                JsonElement id = o.get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, id.getAsLong());
                }
            }
            r.addProperty("id", max + 1);
        }
        collection(name).add(r);
        insertListeners.forEach(listener -> listener.accept(name, r.deepCopy()));
        return r.deepCopy();
    }

    /** Sets the members of changes on every record whose field equals value; returns how many. */
    public synchronized int update(String name, String field, String value, JsonObject changes) {
        int n = 0;
        for (JsonObject r : collection(name)) {
            if (matches(r, field, value)) {
                for (Entry<String, JsonElement> e : changes.entrySet()) {
                    r.add(e.getKey(), e.getValue().deepCopy());
                }
                n++;
            }
        }
        return n;
    }

    /** Removes every record whose field equals value; returns how many. */
    public synchronized int remove(String name, String field, String value) {
        List<JsonObject> records = collection(name);
        int before = records.size();
        records.removeIf(r -> matches(r, field, value));
        return before - records.size();
    }

    private static boolean matches(JsonObject record, String field, String value) {
        JsonElement e = record.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(value);
    }
}
