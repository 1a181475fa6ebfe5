/*
 * Part of the stand-in B2G server, written for this project (test code; not the real server).
 * Answers a list request with the rows that its search and filter fields select, in the order its
 * sort field asks, from the rows of the reply its data entry holds. An entry describes its list as
 *   "list": {"rows": "res.hts", "count": "res.act",
 *            "select": {"<request element>": "<how> <row field>[,<row field>...]", ...},
 *            "sort": {"by": "<request element>", "<its value>": "[-]<row field>", ...}}
 * "rows" is the path of the list in the reply (a step through a list goes through each of its items);
 * a rule with an empty or missing request value selects every row; how is one of
 *   contains  a row field contains the value (a name or keyword search)
 *   equals    a row field is the value
 *   oneOf     a row field is one of the value's comma-separated parts (star names, brands)
 *   from, to  a row field is at least / at most the value (numbers as numbers; a date matches on
 *             as many characters as the value has, so "2016-06-01" takes "2016-06-01 09:00")
 *   before    a row field is below the value
 * A rule may hang on another request element, as sort does: {"by": "<request element>", "<its value>":
 * "<how> <row field>"} (no rule for other values; a list's takeoff or booking dates, say).
 * "near": {"point": "latitude,longitude", "row": "lat,lon", "range": "range", "distance": "dsc"}: when
 * the request names a point, each row's distance from it (km) goes in its distance field and rows
 * farther than the range asked (km) drop out.
 * Sort orders the rows by the field the request's value names ("-" for high to low).
 * "page": {"start": "<request element>", "size": <n>}: the rows are selected and sorted from all the
 * entry's rows, then the n from the start asked are answered (one entry holds every page). When the
 * rules drop rows or leave none, "count" (the reply's total) becomes the request's start plus the
 * rows answered, so the app pages no further (an unpaged entry that answers rows holds all there are: its
 * count is the rows answered, whatever start is asked).
 * A check of names against a list the data holds (a whitelist) is described as
 *   "unlisted": {"asked": "<request element>", "listed": "name,name", "names": "res.nml", "flag": "res.vsc"}
 * the asked value's comma-separated names that are not listed go in "names", and "flag" becomes "0"
 * when there are any.
 * A reverse lookup of a position (the place nearest a point, as a map server answers) is described as
 *   "nearest": {"point": "lat,lon", "rows": "res.pls", "row": "lat,lon", "within": <km>, "none": {...}}
 * the row of the list at "rows" nearest the request's point answers: its fields go into the object that
 * holds the list, and the list goes; with no row within the km given (or no point), the "none" fields do.
 */
package cn.fenritor.stub;

import static cn.fenritor.stub.StandInOrders.first;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

class StandInLists {

	private StandInLists() {
	}

	/** The reply with the entry's list narrowed and ordered by the request; as it was when the entry has no "list". */
	static String select(JsonObject entry, String json, Map<String, List<String>> values) {
		if (entry.has("unlisted")) {
			return unlisted(entry.getAsJsonObject("unlisted"), JsonParser.parseString(json), values);
		}
		if (entry.has("nearest")) {
			return nearest(entry.getAsJsonObject("nearest"), JsonParser.parseString(json), values);
		}
		JsonElement list = entry.get("list");
		if (list == null || !list.isJsonObject()) {
			return json;
		}
		JsonObject config = list.getAsJsonObject();
		JsonElement reply = JsonParser.parseString(json);
		int dropped = 0, kept = 0;
		for (JsonArray rows : arrays(reply, config.get("rows").getAsString().split("\\."), 0)) {
			List<JsonElement> chosen = new ArrayList<JsonElement>();
			for (JsonElement row : rows) {
				if (row.isJsonObject() && wanted(row.getAsJsonObject(), config.getAsJsonObject("select"), values)
						&& near(row.getAsJsonObject(), config.getAsJsonObject("near"), values)) {
					chosen.add(row);
				}
			}
			sort(chosen, config.getAsJsonObject("sort"), values);
			dropped += rows.size() - chosen.size();
			chosen = page(chosen, config.getAsJsonObject("page"), values);
			kept += chosen.size();
			while (rows.size() > 0) {
				rows.remove(0);
			}
			for (JsonElement row : chosen) {
				rows.add(row);
			}
		}
		if (config.has("count") && (dropped > 0 || kept == 0) && asked(config.getAsJsonObject("select"), values)) {
			// an unpaged entry's rows are all there are, whatever start is asked
			boolean paged = config.has("page") || kept == 0;
			setCount(reply, config.get("count").getAsString().split("\\."), (paged ? number(first(values, "start")) : 0) + kept);
		}
		return reply.toString();
	}

	/** The rows of the page that the request's start asks, when the list is paged. */
	private static List<JsonElement> page(List<JsonElement> rows, JsonObject page, Map<String, List<String>> values) {
		if (page == null) {
			return rows;
		}
		int from = Math.min(rows.size(), number(first(values, page.get("start").getAsString())));
		return rows.subList(from, Math.min(rows.size(), from + page.get("size").getAsInt()));
	}

	private static String unlisted(JsonObject config, JsonElement reply, Map<String, List<String>> values) {
		List<String> listed = Arrays.asList(config.get("listed").getAsString().split(","));
		List<String> missing = new ArrayList<String>();
		for (String name : first(values, config.get("asked").getAsString()).split(",")) {
			if (name.trim().length() > 0 && !listed.contains(name.trim())) {
				missing.add(name.trim());
			}
		}
		if (!missing.isEmpty()) {
			set(reply, config.get("names").getAsString().split("\\."), new JsonPrimitive(join(missing)));
			set(reply, config.get("flag").getAsString().split("\\."), new JsonPrimitive("0"));
		}
		return reply.toString();
	}

	/** The reply answering with its row nearest the request's point (see "nearest" above). */
	private static String nearest(JsonObject config, JsonElement reply, Map<String, List<String>> values) {
		String[] path = config.get("rows").getAsString().split("\\.");
		String[] point = config.get("point").getAsString().split(",");
		String[] at = config.get("row").getAsString().split(",");
		JsonElement holder = reply;
		for (int i = 0; i < path.length - 1 && holder != null && holder.isJsonObject(); i++) {
			holder = holder.getAsJsonObject().get(path[i]);
		}
		if (holder == null || !holder.isJsonObject() || !(holder.getAsJsonObject().get(path[path.length - 1]) instanceof JsonArray)) {
			return reply.toString();
		}
		JsonArray rows = (JsonArray) holder.getAsJsonObject().remove(path[path.length - 1]);
		JsonObject best = config.getAsJsonObject("none");
		double least = config.get("within").getAsDouble();
		try {
			double lat = Double.parseDouble(first(values, point[0])), lon = Double.parseDouble(first(values, point[1]));
			for (JsonElement row : rows) {
				JsonObject r = row.getAsJsonObject();
				double d = km(lat, lon, r.get(at[0]).getAsDouble(), r.get(at[1]).getAsDouble());
				if (d <= least) {
					least = d;
					best = r;
				}
			}
		} catch (NumberFormatException e) {
			// no point asked: the "none" answer
		}
		for (Map.Entry<String, JsonElement> f : best == null ? new JsonObject().entrySet() : best.entrySet()) {
			holder.getAsJsonObject().add(f.getKey(), f.getValue());
		}
		return reply.toString();
	}

	/** The great-circle distance (km) between two points. */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dl = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static String join(List<String> parts) {
		StringBuilder b = new StringBuilder();
		for (String p : parts) {
			b.append(b.length() == 0 ? "" : ",").append(p);
		}
		return b.toString();
	}

	/** Every list at the path, stepping through each item of a list on the way. */
	private static List<JsonArray> arrays(JsonElement node, String[] path, int step) {
		List<JsonArray> found = new ArrayList<JsonArray>();
		if (node == null || node.isJsonNull()) {
			return found;
		}
		if (node.isJsonArray() && step == path.length) {
			found.add(node.getAsJsonArray());
		} else if (node.isJsonArray()) {
			for (JsonElement item : node.getAsJsonArray()) {
				found.addAll(arrays(item, path, step));
			}
		} else if (node.isJsonObject() && step < path.length) {
			found.addAll(arrays(node.getAsJsonObject().get(path[step]), path, step + 1));
		}
		return found;
	}

	private static boolean asked(JsonObject select, Map<String, List<String>> values) {
		if (select != null) {
			for (String element : select.keySet()) {
				if (first(values, element).length() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean wanted(JsonObject row, JsonObject select, Map<String, List<String>> values) {
		if (select == null) {
			return true;
		}
		for (Map.Entry<String, JsonElement> rule : select.entrySet()) {
			String asked = first(values, rule.getKey());
			if (asked.length() == 0) {
				continue;
			}
			JsonElement by = rule.getValue().isJsonObject() ? rule.getValue().getAsJsonObject().get(first(values,
					rule.getValue().getAsJsonObject().get("by").getAsString())) : rule.getValue();
			if (by == null) {
				continue;
			}
			String[] how = by.getAsString().split(" ");
			boolean any = false;
			for (String field : how[1].split(",")) {
				any |= holds(how[0], text(row.get(field)), asked);
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	private static boolean near(JsonObject row, JsonObject near, Map<String, List<String>> values) {
		if (near == null) {
			return true;
		}
		String[] point = near.get("point").getAsString().split(",");
		String[] at = near.get("row").getAsString().split(",");
		double lat, lon;
		try {
			lat = Double.parseDouble(first(values, point[0]));
			lon = Double.parseDouble(first(values, point[1]));
		} catch (NumberFormatException e) {
			return true; // no point asked
		}
		if (!row.has(at[0]) || !row.has(at[1])) {
			return false;
		}
		double km = km(lat, lon, row.get(at[0]).getAsDouble(), row.get(at[1]).getAsDouble());
		row.addProperty(near.get("distance").getAsString(), String.format(Locale.US, "%.2f", km));
		try {
			return km <= Double.parseDouble(first(values, near.get("range").getAsString()));
		} catch (NumberFormatException e) {
			return true; // no range asked
		}
	}

	private static boolean holds(String how, String got, String asked) {
		if ("contains".equals(how)) {
			return got.contains(asked);
		} else if ("equals".equals(how)) {
			return got.equals(asked);
		} else if ("oneOf".equals(how)) {
			return Arrays.asList(asked.split(",")).contains(got);
		} else if ("from".equals(how)) {
			return got.length() > 0 && compare(got, asked) >= 0;
		} else if ("to".equals(how)) {
			return got.length() > 0 && compare(got, asked) <= 0;
		} else if ("before".equals(how)) {
			return got.length() > 0 && compare(got, asked) < 0;
		}
		throw new IllegalArgumentException("stand-in list rule " + how);
	}

	/** Numbers by value, other text on the first characters that both have (dates by the day asked). */
	private static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			int n = Math.min(a.length(), b.length());
			return a.substring(0, n).compareTo(b.substring(0, n));
		}
	}

	private static void sort(List<JsonElement> rows, JsonObject sort, Map<String, List<String>> values) {
		if (sort == null || !sort.has(first(values, sort.get("by").getAsString()))) {
			return;
		}
		String order = sort.get(first(values, sort.get("by").getAsString())).getAsString();
		final boolean down = order.startsWith("-");
		final String field = down ? order.substring(1) : order;
		Collections.sort(rows, new Comparator<JsonElement>() {
			@Override
			public int compare(JsonElement a, JsonElement b) {
				int c = StandInLists.compare(text(a.getAsJsonObject().get(field)), text(b.getAsJsonObject().get(field)));
				return down ? -c : c;
			}
		});
	}

	/** The count at the path, as text where the reply has it as text. */
	private static void setCount(JsonElement reply, String[] path, int count) {
		JsonElement old = reply;
		for (int i = 0; i < path.length && old != null && old.isJsonObject(); i++) {
			old = old.getAsJsonObject().get(path[i]);
		}
		boolean text = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isString();
		set(reply, path, text ? new JsonPrimitive("" + count) : new JsonPrimitive(count));
	}

	private static void set(JsonElement reply, String[] path, JsonElement value) {
		JsonElement node = reply;
		for (int i = 0; i < path.length - 1 && node != null && node.isJsonObject(); i++) {
			node = node.getAsJsonObject().get(path[i]);
		}
		if (node != null && node.isJsonObject()) {
			node.getAsJsonObject().add(path[path.length - 1], value);
		}
	}

	private static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
