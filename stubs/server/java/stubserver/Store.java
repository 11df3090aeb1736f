// Stand-in server (stubs/server): the in-memory store behind the stand-in for the app's backends.
// Tables of JSON rows, seeded from the data/*.json files beside the sources (each file an object
// whose arrays are tables and whose other members are single records such as the dictionary).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
	private final Map<String, JsonElement> records = new LinkedHashMap<>();
	private long seq = 100000;

	/** Forgets what was saved and loads the seed again. */
	public synchronized void reset(File dir) throws Exception {
		tables.clear();
		records.clear();
		load(dir);
	}

	/** Loads every *.json file of the folder. */
	public void load(File dir) throws Exception {
		File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
		if (files == null)
			throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
		Arrays.sort(files);
		for (File f : files) {
			try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
				JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : o.entrySet()) {
					if (e.getKey().startsWith("//"))
						continue;
					if (e.getValue().isJsonArray()) {
						List<JsonObject> rows = table(e.getKey());
						for (JsonElement row : e.getValue().getAsJsonArray())
							rows.add(row.getAsJsonObject());
					} else {
						records.put(e.getKey(), e.getValue());
					}
				}
			}
		}
	}

	/** A table by name; created empty when the seed has none. */
	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized JsonElement record(String name) {
		return records.get(name);
	}

	public synchronized void record(String name, JsonElement value) {
		records.put(name, value);
	}

	/** A fresh number, unique within this server's run. */
	public synchronized String nextId() {
		return String.valueOf(++seq);
	}

	public List<JsonObject> where(String table, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(table))
			if (p.test(row))
				out.add(row);
		return out;
	}

	/** The first row whose field equals the value, or null. */
	public JsonObject find(String table, String field, String value) {
		if (value == null || value.isEmpty())
			return null;
		for (JsonObject row : table(table))
			if (value.equals(Q.s(row, field)))
				return row;
		return null;
	}

	/** Adds the row, giving it a fresh id in idField when it has none. */
	public JsonObject insert(String table, JsonObject row, String idField) {
		if (idField != null && Q.s(row, idField).isEmpty())
			row.addProperty(idField, nextId());
		table(table).add(row);
		return row;
	}

	/**
	 * Saves the row: when a row with the same idField value exists, its fields are overwritten by
	 * the given ones; otherwise the row is added with a fresh id.
	 */
	public JsonObject upsert(String table, JsonObject row, String idField) {
		JsonObject old = find(table, idField, Q.s(row, idField));
		if (old == null)
			return insert(table, row, idField);
		for (Map.Entry<String, JsonElement> e : row.entrySet())
			old.add(e.getKey(), e.getValue());
		return old;
	}

	/** Removes the rows whose field equals the value; returns how many went. */
	public int delete(String table, String field, String value) {
		List<JsonObject> rows = table(table);
		int before = rows.size();
		rows.removeIf(r -> value != null && value.equals(Q.s(r, field)));
		return before - rows.size();
	}

	public static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows)
			a.add(r);
		return a;
	}
}
