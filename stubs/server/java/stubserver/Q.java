// Stand-in server (stubs/server): row queries and paging for the stand-in for the app's backends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Q {
	private Q() {
	}

	/** A field as text, "" when absent or null. */
	public static String s(JsonObject row, String field) {
		JsonElement e = row == null ? null : row.get(field);
		if (e == null || e.isJsonNull())
			return "";
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static int i(JsonObject row, String field) {
		try {
			return (int) Double.parseDouble(s(row, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** True when the wanted text is empty or found (ignoring case) in one of the fields. */
	public static boolean like(JsonObject row, String wanted, String... fields) {
		if (wanted == null || wanted.isEmpty())
			return true;
		String w = wanted.toLowerCase();
		for (String f : fields)
			if (s(row, f).toLowerCase().contains(w))
				return true;
		return false;
	}

	/** True when the wanted value is empty or equals the field. */
	public static boolean eq(JsonObject row, String wanted, String field) {
		return wanted == null || wanted.isEmpty() || wanted.equals(s(row, field));
	}

	/**
	 * Keeps the rows that match every filter given as "param=field1|field2" (contains) or
	 * "param==field" (equals); a filter whose parameter is empty keeps all.
	 */
	public static List<JsonObject> filter(List<JsonObject> rows, Req r, String... filters) {
		List<JsonObject> out = new ArrayList<>();
		next:
		for (JsonObject row : rows) {
			for (String f : filters) {
				boolean exact = f.contains("==");
				String[] kv = exact ? f.split("==", 2) : f.split("=", 2);
				String want = r.get(kv[0]);
				String[] fields = (kv.length > 1 ? kv[1] : kv[0]).split("\\|");
				if (exact ? !eq(row, want, fields[0]) : !like(row, want, fields))
					continue next;
			}
			out.add(row);
		}
		return out;
	}

	public static int pageNo(Req r) {
		int p = r.num("PageNo", r.num("pageIndex", r.num("page", 1)));
		return p < 1 ? 1 : p;
	}

	public static int pageSize(Req r, int def) {
		int s = r.num("PageSize", r.num("rows", r.num("limit", def)));
		return s < 1 ? def : s;
	}

	/** The rows of the requested page (PageNo/PageNO from 1, PageSize/pageSize, default 10). */
	public static JsonArray slice(List<JsonObject> rows, Req r) {
		int size = pageSize(r, 10), from = (pageNo(r) - 1) * size;
		JsonArray a = new JsonArray();
		for (int k = from; k < rows.size() && k < from + size; k++)
			a.add(rows.get(k));
		return a;
	}

	/** {"pager.totalRows": n, "rows": [the page]} as most HES lists answer. */
	public static JsonObject page(List<JsonObject> rows, Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("pager.totalRows", rows.size());
		o.addProperty("pager.pageNo", pageNo(r));
		o.add("rows", slice(rows, r));
		return o;
	}

	/** A copy of the row holding only the given fields. */
	public static JsonObject pick(JsonObject row, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields)
			if (row.has(f))
				o.add(f, row.get(f));
		return o;
	}

	public static List<JsonObject> copy(List<JsonObject> rows) {
		return new ArrayList<>(rows);
	}
}
