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
 * Sort orders the rows by the field the request's value names ("-" for high to low). When the
 * rules drop rows or leave none, "count" (the reply's total) becomes the request's start plus the
 * rows answered, so the app pages no further.
 */
package cn.fenritor.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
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
		JsonElement list = entry.get("list");
		if (list == null || !list.isJsonObject()) {
			return json;
		}
		JsonObject config = list.getAsJsonObject();
		JsonElement reply = JsonParser.parseString(json);
		int[] kept = new int[] { 0, 0 };
		for (JsonArray rows : arrays(reply, config.get("rows").getAsString().split("\\."), 0)) {
			List<JsonElement> chosen = new ArrayList<JsonElement>();
			for (JsonElement row : rows) {
				if (row.isJsonObject() && wanted(row.getAsJsonObject(), config.getAsJsonObject("select"), values)) {
					chosen.add(row);
				}
			}
			sort(chosen, config.getAsJsonObject("sort"), values);
			kept[0] += rows.size() - chosen.size();
			kept[1] += chosen.size();
			while (rows.size() > 0) {
				rows.remove(0);
			}
			for (JsonElement row : chosen) {
				rows.add(row);
			}
		}
		if (config.has("count") && (kept[0] > 0 || kept[1] == 0) && asked(config.getAsJsonObject("select"), values)) {
			setCount(reply, config.get("count").getAsString().split("\\."), number(first(values, "start")) + kept[1]);
		}
		return reply.toString();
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
			String[] how = rule.getValue().getAsString().split(" ");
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

	private static void setCount(JsonElement reply, String[] path, int count) {
		JsonElement node = reply;
		for (int i = 0; i < path.length - 1 && node != null && node.isJsonObject(); i++) {
			node = node.getAsJsonObject().get(path[i]);
		}
		if (node != null && node.isJsonObject()) {
			JsonElement old = node.getAsJsonObject().get(path[path.length - 1]);
			boolean text = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isString();
			node.getAsJsonObject().add(path[path.length - 1], text ? new JsonPrimitive("" + count) : new JsonPrimitive(count));
		}
	}

	private static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String first(Map<String, List<String>> values, String element) {
		List<String> got = values.get(element);
		return got == null || got.isEmpty() ? "" : got.get(0);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
