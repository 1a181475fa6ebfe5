/*
 * Part of the stand-in for the B2G server, written for this project (test code; not the real server).
 * It remembers, for the server's run, the orders that requests make or change, so that the answer
 * and every later read of an order carry what the user submitted (kept as orders too: contacts, addresses,
 * projects and added employees, the own profile, and a login's changed password, which its login, its
 * 原密码 and the recovery for its mobile, also one changed later, then take). A data entry says so with "order"
 * (a list of such specs when one request makes several orders, each made in turn):
 *   "new": "<prefix>"            a new order: its number is the prefix and a running count;
 *   "key": "<element>"           else the order that this request element names is changed (without
 *                                new or key: the order that like names);
 *   "like": "<number>" or [...]  the data orders whose reads a new order starts from (the first that has
 *                                a read counts; default: the order itself);
 *   "reads": ["<operation>"...]  the operations that read the order: a list row that carries its number
 *                                gives its row, else an entry that matches the number or whose reply names
 *                                it (outside lists) gives its whole reply;
 *   "values": {"<name>": "<v>"}  values of the entry (a unit price, ...) beside the request's, filled with the
 *                                request's as replies are ("{{loginUserId}}");
 *   "with": ["<operation>" or {"<operation>": {"<its element>": "<element>"}}...]: the last request of
 *                                these operations (whose elements equal this one's) adds the values this one lacks;
 *   "pick": {"<element>": <i>}   the element takes its i-th value only (a leg, a traveller, an order of those
 *                                sent together, also as one comma-joined value; all of them stay as
 *                                "all:<element>"); a request with no i-th value makes no such order, and
 *                                the answer loses the rows of its model numbers;
 *   "names": {"<name>": ["<operation>", "<element>", "<code key>", "<name key>"]}: the name (or list)
 *                                that the operation's data, filled with the request, gives the element's
 *                                code (the data's answer to the request, as the remembered orders read it:
 *                                its "list" selects); a list set on a list is set as a list; further items
 *                                name elements on which the data entry's match must agree with the request
 *                                (a fare of the flight asked, not of another); with no element and code key
 *                                ("") the first object that has the name key gives it (the data's answer to
 *                                a request of the further elements: the approval rule that applies to them);
 *                                a list of such lookups ([[...], [...]]) tries them in turn, and none that
 *                                knows the code gives the code as sent (a cost centre sent as a department's
 *                                code or a cost centre's own);
 *   "rows": {"<array key>": "<element>"}: such arrays get one row (a copy of the first) per value
 *                                (its place, from 1, is the value "row" there);
 *   "only": {"<array key>": ["<row key>", "<element>"]}: the set changes only the rows of such arrays
 *                                whose row key is one of the element's values (a ticket of an order);
 *   "set": {"<key>" or "<parent key>.<key>": "<value>"}: keys that take the value (a dotted key is also
 *                                added; a list row's parent key is "row"), in the reads and the answer,
 *                                filled as replies are ({{element}}, in a row its own value; {{,element}}
 *                                all values joined; {{=expression}} a sum of products of numbers, element
 *                                values (a date counts in days), #element (the count), $element (the sum),
 *                                $element.key (the sum of key over the objects of the element's list),
 *                                quotients (a / b),
 *                                with brackets); a date set on a date and time keeps the time, a date and time ({{now}})
 *                                takes the old value's length; {{numbers}}
 *                                is the first order the request made;
 *   "use": <index>               takes what the spec lacks from the "order" of that entry of the operation
 *                                (its first spec, when that is a list);
 *   "leave": ["<operation>"...]  the order leaves these operations' lists: their later replies lose its rows.
 *   "replaces": {"<element>": ["<was>", "<now>"]}: filled as "set" is (was: the first change's); a later
 *                                request that carries the order's number and sends now for the element is
 *                                matched and read as if it sent was, one that sends was as if it sent nothing
 *                                (a changed password).
 * A "set" value "{{?element}}" is the element's value, or the key's own when the request has no such element.
 * The model's number in the answer becomes the new one. Later requests that carry a remembered number
 * get its reply (a refusal that a data entry gives, its sts not 0, stands); list replies get its row (a new
 * order's row first, on the first page, for the login that made it, also into an empty list under its model
 * row's key; a list asked for one order number gets the new rows that carry that number). Kept in the
 * system properties so that every class loader of the JVM (Robolectric sandboxes) sees one memory.
 */
package cn.fenritor.stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

class StandInOrders {

	/** Order number -> {"<operation>": {"reply": ...} or {"row": ...}}, as JSON text; "#" holds the last count. */
	private static final String ORDERS_KEY = "cn.fenritor.stub.orders";
	/** Operation -> its last requests' element values (a JSON list, the newest last). */
	private static final String LOG_KEY = "cn.fenritor.stub.requestLog";
	private static final Pattern TOKEN = Pattern.compile("\\{\\{([=,])([^}]*)\\}\\}");
	private static final Pattern KEEP = Pattern.compile("\\{\\{\\?([A-Za-z0-9_]+)\\}\\}");

	/** Forgets every remembered order and request (each test starts from the data). */
	static void forget() {
		orders().clear();
		B2GStandInServer.shared(LOG_KEY).clear();
	}

	/** The reply for the request, after the entry's order (if any) is made or changed and the remembered orders are read. */
	static String apply(String op, String reply, Map<String, List<String>> values, JsonObject entry) {
		try {
			log(op, values);
			JsonElement out = JsonParser.parseString(reply);
			JsonElement spec = entry == null ? null : entry.get("order");
			List<String> made = new ArrayList<String>();
			for (JsonElement s : spec instanceof JsonArray ? spec.getAsJsonArray() : new JsonArray()) {
				out = write(spec(op, s.getAsJsonObject()), out, values, made);
			}
			if (spec instanceof JsonObject) {
				out = write(spec(op, spec.getAsJsonObject()), out, values, made);
			}
			return entry != null && refused(out) ? out.toString() : read(op, out, values).toString();
		} catch (RuntimeException e) {
			return reply;
		}
	}

	/** Whether the reply refuses the request (its res.sts is not 0): a refusal that the data gives stands, no remembered order answers it. */
	private static boolean refused(JsonElement reply) {
		JsonElement res = reply instanceof JsonObject ? reply.getAsJsonObject().get("res") : null;
		JsonElement sts = res instanceof JsonObject ? res.getAsJsonObject().get("sts") : null;
		return sts != null && sts.isJsonPrimitive() && !"0".equals(sts.getAsString());
	}

	/** The spec with what it lacks taken from the "order" of the operation's entry that "use" names (by index). */
	private static JsonObject spec(String op, JsonObject spec) {
		if (!spec.has("use")) {
			return spec;
		}
		JsonElement used = entries(op).get(spec.get("use").getAsInt()).getAsJsonObject().get("order");
		JsonObject base = (used.isJsonArray() ? used.getAsJsonArray().get(0) : used).getAsJsonObject().deepCopy();
		for (Map.Entry<String, JsonElement> s : spec.entrySet()) {
			if (s.getValue() instanceof JsonObject && base.get(s.getKey()) instanceof JsonObject) {
				for (Map.Entry<String, JsonElement> v : s.getValue().getAsJsonObject().entrySet()) {
					base.getAsJsonObject(s.getKey()).add(v.getKey(), v.getValue());
				}
			} else {
				base.add(s.getKey(), s.getValue());
			}
		}
		return base;
	}

	private static JsonElement write(JsonObject spec, JsonElement reply, Map<String, List<String>> values, List<String> made) {
		values = new HashMap<String, List<String>>(values);
		if (spec.get("values") instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> v : spec.getAsJsonObject("values").entrySet()) {
				values.put(v.getKey(), new ArrayList<String>(Arrays.asList(B2GStandInServer.fill(v.getValue().getAsString(), values))));
			}
		}
		if (spec.get("pick") instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> p : spec.getAsJsonObject("pick").entrySet()) {
				List<String> all = listed(values.get(p.getKey()));
				int i = p.getValue().getAsInt();
				if (all != null && all.size() <= i) {
					// no such value (traveller, leg): no order, and the answer names none
					for (String model : strings(spec.get("like"))) {
						drop(reply, model);
					}
					return reply;
				}
				if (all != null) {
					values.put(p.getKey(), new ArrayList<String>(all.subList(i, i + 1)));
					values.put("all:" + p.getKey(), all);
				}
			}
		}
		JsonArray with = spec.get("with") instanceof JsonArray ? spec.getAsJsonArray("with") : new JsonArray();
		for (JsonElement w : with) {
			Map<String, List<String>> earlier = w.isJsonPrimitive()
					? B2GStandInServer.elementValues(B2GStandInServer.lastRequest(w.getAsString())) : logged(w.getAsJsonObject(), values);
			for (Map.Entry<String, List<String>> v : earlier.entrySet()) {
				if (!values.containsKey(v.getKey())) {
					values.put(v.getKey(), v.getValue());
				}
			}
		}
		if (spec.get("names") instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> n : spec.getAsJsonObject("names").entrySet()) {
				values.put(n.getKey(), new ArrayList<String>(Arrays.asList(named(n.getValue().getAsJsonArray(), values))));
			}
		}
		String number;
		List<String> models;
		Map<String, String> orders = orders();
		synchronized (orders) {
			if (spec.has("new")) {
				int count = orders.containsKey("#") ? Integer.parseInt(orders.get("#")) + 1 : 1;
				orders.put("#", String.valueOf(count));
				number = spec.get("new").getAsString() + String.format("%03d", count);
			} else {
				number = spec.has("key") ? first(values, spec.get("key").getAsString()) : strings(spec.get("like")).get(0);
				if (number.length() == 0) {
					return reply;
				}
			}
			made.add(number);
			values.put("numbers", new ArrayList<String>(made));
			models = spec.has("like") ? strings(spec.get("like")) : Arrays.asList(number);
			JsonObject record = orders.containsKey(number) ? JsonParser.parseString(orders.get(number)).getAsJsonObject()
					: model(models, strings(spec.get("reads")));
			if (spec.has("new")) {
				record.addProperty("new", true);
				record.addProperty("login", first(values, "loginUserId"));
			}
			JsonObject rows = spec.get("rows") instanceof JsonObject ? spec.getAsJsonObject("rows") : new JsonObject();
			JsonObject set = spec.get("set") instanceof JsonObject ? spec.getAsJsonObject("set") : new JsonObject();
			for (String model : models) {
				rename(record, model, number);
				rename(reply, model, number);
			}
			if (!only(spec, record, set, rows, values)) {
				set(record, null, set, rows, values, true);
			}
			for (String left : strings(spec.get("leave"))) {
				record.add(left, one("left", new JsonPrimitive(true)));
			}
			replaces(spec, record, values);
			orders.put(number, record.toString());
			set(reply, null, set, rows, values, false);
		}
		return reply;
	}

	/** The element's values; a sole value that lists several (comma-joined: a trip's orders sent together) as those. */
	private static List<String> listed(List<String> values) {
		return values != null && values.size() == 1 && values.get(0).contains(",") ? Arrays.asList(values.get(0).split(",")) : values;
	}

	/** Keeps the spec's "replaces" in the record: per element the first change's was and the latest now. */
	private static void replaces(JsonObject spec, JsonObject record, Map<String, List<String>> values) {
		if (!(spec.get("replaces") instanceof JsonObject)) {
			return;
		}
		JsonObject kept = record.get("replaces") instanceof JsonObject ? record.getAsJsonObject("replaces") : new JsonObject();
		for (Map.Entry<String, JsonElement> r : spec.getAsJsonObject("replaces").entrySet()) {
			JsonArray pair = new JsonArray();
			pair.add(kept.has(r.getKey()) ? kept.getAsJsonArray(r.getKey()).get(0) : value(null, r.getValue().getAsJsonArray().get(0), values));
			pair.add(value(null, r.getValue().getAsJsonArray().get(1), values));
			kept.add(r.getKey(), pair);
		}
		record.add("replaces", kept);
	}

	/** The request's values as the data knows them: the values that remembered orders it carries replaced (see "replaces"). */
	static Map<String, List<String>> replaced(Map<String, List<String>> values) {
		Map<String, List<String>> out = new HashMap<String, List<String>>(values);
		for (Map.Entry<String, String> o : orders().entrySet()) {
			if ("#".equals(o.getKey()) || !o.getValue().contains("\"replaces\"") || !carries(values, o.getKey())) {
				continue;
			}
			JsonElement kept = JsonParser.parseString(o.getValue()).getAsJsonObject().get("replaces");
			for (Map.Entry<String, JsonElement> r : kept instanceof JsonObject ? kept.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
				String was = r.getValue().getAsJsonArray().get(0).getAsString();
				String now = r.getValue().getAsJsonArray().get(1).getAsString();
				List<String> changed = new ArrayList<String>();
				for (String v : out.containsKey(r.getKey()) ? out.get(r.getKey()) : new ArrayList<String>()) {
					changed.add(v.equals(now) ? was : v.equals(was) ? "" : v);
				}
				if (out.containsKey(r.getKey())) {
					out.put(r.getKey(), changed);
				}
			}
		}
		return out;
	}

	/** Sets the keys in the rows that the spec's "only" names (if it has one): those whose row key is one of the element's values. */
	private static boolean only(JsonObject spec, JsonElement e, JsonObject set, JsonObject rows, Map<String, List<String>> values) {
		if (!(spec.get("only") instanceof JsonObject)) {
			return false;
		}
		for (Map.Entry<String, JsonElement> o : spec.getAsJsonObject("only").entrySet()) {
			List<String> how = strings(o.getValue());
			List<String> wanted = values.containsKey(how.get(1)) ? values.get(how.get(1)) : new ArrayList<String>();
			for (JsonElement a : arrays(e, o.getKey(), new ArrayList<JsonElement>())) {
				for (JsonElement row : a.getAsJsonArray()) {
					JsonElement v = row instanceof JsonObject ? row.getAsJsonObject().get(how.get(0)) : null;
					if (v != null && v.isJsonPrimitive() && wanted.contains(v.getAsString())) {
						set(row, o.getKey(), set, rows, values, true);
					}
				}
			}
		}
		return true;
	}

	/** The arrays under e (at any depth) whose key is the given one. */
	private static List<JsonElement> arrays(JsonElement e, String key, List<JsonElement> out) {
		for (Map.Entry<String, JsonElement> c : e instanceof JsonObject ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
			if (c.getKey().equals(key) && c.getValue() instanceof JsonArray) {
				out.add(c.getValue());
			} else {
				arrays(c.getValue(), key, out);
			}
		}
		return out;
	}

	/** The reads of data orders (the first that has them): an entry that matches the number gives its reply, else a list row carrying it. */
	private static JsonObject model(List<String> numbers, List<String> reads) {
		JsonObject record = new JsonObject();
		for (String op : reads) {
			List<JsonElement> entries = entries(op);
			for (int n = 0; n < numbers.size() && !record.has(op); n++) {
				for (JsonElement e : entries) {
					JsonElement reply = fill(e.getAsJsonObject(), new HashMap<String, List<String>>());
					JsonElement row = row(reply, numbers.get(n));
					if (row != null) {
						record.add(op, one("row", row));
						String in = holder(reply, row);
						if (in != null) {
							record.getAsJsonObject(op).addProperty("in", in);
						}
					} else if (has(e.getAsJsonObject().get("match"), numbers.get(n))) {
						record.add(op, one("reply", reply));
					} else if (names(reply, numbers.get(n))) {
						record.add(op, one("reply", reply));
					} else {
						continue;
					}
					break;
				}
			}
		}
		return record;
	}

	private static JsonElement read(String op, JsonElement reply, Map<String, List<String>> values) {
		List<String> start = values.get("start");
		boolean firstPage = start == null || start.isEmpty() || "0".equals(start.get(0)) || "".equals(start.get(0));
		Map<String, String> orders = orders();
		List<String> numbers = new ArrayList<String>(orders.keySet());
		Collections.sort(numbers);
		for (String number : numbers) {
			JsonObject record = "#".equals(number) ? null : JsonParser.parseString(orders.get(number)).getAsJsonObject();
			if (record == null || !(record.get(op) instanceof JsonObject)) {
				continue;
			}
			JsonObject r = record.getAsJsonObject(op);
			if (r.has("left")) {
				drop(reply, number);
				continue;
			}
			if (r.has("reply") && (carries(values, number) || names(reply, number))) {
				return r.get("reply");
			}
			JsonArray list = r.has("row") ? list(reply, r.get("row")) : null;
			if (list == null && r.has("in") && record.has("new")) {
				// a login's first: the reply's list under the model's key is empty
				for (JsonElement a : arrays(reply, r.get("in").getAsString(), new ArrayList<JsonElement>())) {
					list = list == null && a.getAsJsonArray().size() == 0 ? a.getAsJsonArray() : list;
				}
			}
			int at = list == null ? -1 : index(list, number);
			if (at >= 0) {
				list.set(at, r.get("row"));
			} else if (list != null && record.has("new") && firstPage && (!carriesOther(values, number) || has(r.get("row"), first(values, "orderNo")))
					&& first(values, "loginUserId").equals(record.get("login").getAsString())) {
				// a new order goes first: the newest (highest number) ends up at the top
				List<JsonElement> rows = new ArrayList<JsonElement>();
				rows.add(r.get("row"));
				while (list.size() > 0) {
					rows.add(list.remove(0));
				}
				for (JsonElement row : rows) {
					list.add(row);
				}
				count(reply, list);
			}
		}
		return reply;
	}

	/** Logs the request's element values under its operation (the last ten). */
	private static void log(String op, Map<String, List<String>> values) {
		JsonObject request = new JsonObject();
		for (Map.Entry<String, List<String>> v : values.entrySet()) {
			JsonArray all = new JsonArray();
			for (String s : v.getValue()) {
				all.add(s);
			}
			request.add(v.getKey(), all);
		}
		Map<String, String> log = B2GStandInServer.shared(LOG_KEY);
		synchronized (log) {
			JsonArray requests = log.containsKey(op) ? JsonParser.parseString(log.get(op)).getAsJsonArray() : new JsonArray();
			requests.add(request);
			while (requests.size() > 10) {
				requests.remove(0);
			}
			log.put(op, requests.toString());
		}
	}

	/**
	 * The values of the last logged request of an operation whose elements equal this request's:
	 * {"<operation>": {"<its element>": "<this request's element>"}}.
	 */
	private static Map<String, List<String>> logged(JsonObject with, Map<String, List<String>> values) {
		Map<String, List<String>> out = new HashMap<String, List<String>>();
		for (Map.Entry<String, JsonElement> w : with.entrySet()) {
			String requests = B2GStandInServer.shared(LOG_KEY).get(w.getKey());
			JsonArray all = requests == null ? new JsonArray() : JsonParser.parseString(requests).getAsJsonArray();
			for (int i = all.size() - 1; i >= 0 && out.isEmpty(); i--) {
				JsonObject request = all.get(i).getAsJsonObject();
				boolean same = true;
				for (Map.Entry<String, JsonElement> e : w.getValue().getAsJsonObject().entrySet()) {
					same &= request.has(e.getKey()) && strings(request.get(e.getKey())).contains(first(values, e.getValue().getAsString()));
				}
				for (Map.Entry<String, JsonElement> e : same ? request.entrySet() : new JsonObject().entrySet()) {
					out.put(e.getKey(), strings(e.getValue()));
				}
			}
		}
		return out;
	}

	/** A count beside the list (a number that was its size, not nought) grows with it. */
	private static void count(JsonElement e, JsonArray list) {
		if (e instanceof JsonObject) {
			JsonObject o = e.getAsJsonObject();
			for (Map.Entry<String, JsonElement> c : o.entrySet()) {
				if (c.getValue() == list && list.size() > 1) {
					for (Map.Entry<String, JsonElement> n : o.entrySet()) {
						if (n.getValue().isJsonPrimitive() && n.getValue().getAsJsonPrimitive().isNumber()
								&& n.getValue().getAsInt() == list.size() - 1) {
							n.setValue(new JsonPrimitive(list.size()));
						}
					}
					return;
				}
				count(c.getValue(), list);
			}
		}
	}

	/** Sets the keys the spec names under e (a child of the key parent), rows repeated per value; add: dotted keys are added. */
	private static void set(JsonElement e, String parent, JsonObject set, JsonObject rows, Map<String, List<String>> values, boolean add) {
		if (e instanceof JsonArray) {
			JsonArray a = e.getAsJsonArray();
			if (parent != null && rows.has(parent) && a.size() > 0) {
				List<String> per = values.get(rows.get(parent).getAsString());
				JsonElement row = a.get(0);
				while (a.size() > 0) {
					a.remove(0);
				}
				for (int i = 0; per != null && i < per.size(); i++) {
					JsonElement copy = row.deepCopy();
					set(copy, parent, set, rows, numbered(shift(values, i), i), add);
					a.add(copy);
				}
				return;
			}
			for (JsonElement c : a) {
				set(c, parent, set, rows, values, add);
			}
		} else if (e instanceof JsonObject) {
			JsonObject o = e.getAsJsonObject();
			for (Map.Entry<String, JsonElement> s : set.entrySet()) {
				int dot = s.getKey().indexOf('.');
				if (dot > 0 && s.getKey().substring(0, dot).equals(parent) && (add || o.has(s.getKey().substring(dot + 1)))) {
					o.add(s.getKey().substring(dot + 1), value(o.get(s.getKey().substring(dot + 1)), s.getValue(), values));
				}
			}
			for (Map.Entry<String, JsonElement> c : o.entrySet()) {
				if (c.getValue().isJsonPrimitive()) {
					if (set.has(c.getKey()) && !set.has(parent + "." + c.getKey())) {
						c.setValue(value(c.getValue(), set.get(c.getKey()), values));
					}
				} else {
					set(c.getValue(), c.getKey(), set, rows, values, add);
				}
			}
		}
	}

	private static JsonElement value(JsonElement old, JsonElement want, Map<String, List<String>> values) {
		Matcher sent = KEEP.matcher(want.isJsonPrimitive() ? want.getAsString() : "");
		if (sent.matches() && !values.containsKey(sent.group(1))) {
			return old == null ? new JsonPrimitive("") : old;
		} else if (sent.matches()) {
			want = new JsonPrimitive("{{" + sent.group(1) + "}}");
		}
		if (!want.isJsonPrimitive()) {
			return want.deepCopy();
		}
		Matcher m = TOKEN.matcher(want.getAsString());
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String v;
			if ("=".equals(m.group(1))) {
				double d = new Sum(m.group(2).replace(" ", ""), values).sum();
				v = d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
			} else {
				List<String> all = values.get(m.group(2));
				StringBuilder joined = new StringBuilder();
				for (int i = 0; all != null && i < all.size(); i++) {
					joined.append(i == 0 ? "" : ",").append(all.get(i));
				}
				v = joined.toString();
			}
			m.appendReplacement(out, Matcher.quoteReplacement(v));
		}
		m.appendTail(out);
		String s = JsonParser.parseString(B2GStandInServer.fill(new JsonPrimitive(out.toString()).toString(), values)).getAsString();
		String was = old != null && old.isJsonPrimitive() ? old.getAsString() : "";
		if (s.matches("\\d{4}-\\d{2}-\\d{2}") && was.matches("\\d{4}-\\d{2}-\\d{2}.+")) {
			s = s + was.substring(10);
		} else if (s.matches("\\d{4}-\\d{2}-\\d{2} .+") && was.matches("\\d{4}-\\d{2}-\\d{2} .+") && was.length() < s.length()) {
			s = s.substring(0, was.length());
		}
		if (old != null && !old.isJsonPrimitive() && (s.startsWith("[") || s.startsWith("{"))) {
			return JsonParser.parseString(s);
		}
		if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() && s.matches("-?\\d+(\\.\\d+)?")) {
			return new JsonPrimitive(new BigDecimal(s));
		}
		return new JsonPrimitive(s);
	}

	/** A sum of products: numbers, element values (a date counts in days), #element (its count), bracketed sums. */
	private static class Sum {
		private final String text;
		private final Map<String, List<String>> values;
		private int at;

		Sum(String text, Map<String, List<String>> values) {
			this.text = text;
			this.values = values;
		}

		double sum() {
			double d = product();
			while (at < text.length() && (text.charAt(at) == '+' || text.charAt(at) == '-')) {
				d += text.charAt(at++) == '+' ? product() : -product();
			}
			return d;
		}

		private double product() {
			double d = factor();
			while (at < text.length() && (text.charAt(at) == '*' || text.charAt(at) == '/')) {
				d = text.charAt(at++) == '*' ? d * factor() : d / factor();
			}
			return d;
		}

		private double factor() {
			if (text.charAt(at) == '(') {
				at++;
				double d = sum();
				at++;
				return d;
			}
			int from = at;
			while (at < text.length() && "+-*/()".indexOf(text.charAt(at)) < 0) {
				at++;
			}
			String t = text.substring(from, at);
			List<String> all = t.length() > 1 ? values.get(t.substring(1)) : null;
			if (t.startsWith("#")) {
				return all == null ? 0 : all.size();
			}
			if (t.startsWith("$") && t.indexOf('.') > 0) {
				return sum(values.get(t.substring(1, t.indexOf('.'))), t.substring(t.indexOf('.') + 1));
			}
			if (t.startsWith("$")) {
				double d = 0;
				for (int i = 0; all != null && i < all.size(); i++) {
					d += number(all.get(i));
				}
				return d;
			}
			if (t.matches("\\d+(\\.\\d+)?")) {
				return Double.parseDouble(t);
			}
			return number(first(values, t));
		}

		/** The sum of the key over the objects of the lists (JSON text) given. */
		private static double sum(List<String> lists, String key) {
			double d = 0;
			for (int i = 0; lists != null && i < lists.size(); i++) {
				JsonElement list = JsonParser.parseString(lists.get(i));
				for (JsonElement o : list instanceof JsonArray ? list.getAsJsonArray() : new JsonArray()) {
					d += o instanceof JsonObject && o.getAsJsonObject().has(key) ? number(o.getAsJsonObject().get(key).getAsString()) : 0;
				}
			}
			return d;
		}

		private static double number(String v) {
			try {
				return v.matches("\\d{4}-\\d{2}-\\d{2}.*")
						? new SimpleDateFormat("yyyy-MM-dd").parse(v.substring(0, 10)).getTime() / 86400000.0 : Double.parseDouble(v);
			} catch (Exception e) {
				return 0;
			}
		}
	}

	/** The values with "row", the place (from 1) of the i-th row. */
	private static Map<String, List<String>> numbered(Map<String, List<String>> values, int i) {
		values.put("row", Arrays.asList(String.valueOf(i + 1)));
		return values;
	}

	/** The values with each element's i-th value first (its last when it has fewer). */
	private static Map<String, List<String>> shift(Map<String, List<String>> values, int i) {
		Map<String, List<String>> out = new HashMap<String, List<String>>();
		for (Map.Entry<String, List<String>> v : values.entrySet()) {
			List<String> l = v.getValue();
			out.put(v.getKey(), l.isEmpty() ? l : l.subList(Math.min(i, l.size() - 1), l.size()));
		}
		return out;
	}

	/** The name that the first of the lookups (one, or a list of them) that knows its code gives: else "", or with a list the code as sent. */
	private static String named(JsonArray lookups, Map<String, List<String>> values) {
		boolean several = lookups.size() > 0 && lookups.get(0).isJsonArray();
		JsonArray all = several ? lookups : new JsonArray();
		if (!several) {
			all.add(lookups);
		}
		String code = "";
		for (JsonElement lookup : all) {
			List<String> how = strings(lookup);
			code = first(values, how.get(1));
			String name = name(how.get(0), code, how.get(2), how.get(3), values, how.subList(4, how.size()));
			if (name != null) {
				return name;
			}
		}
		return several ? code : "";
	}

	/**
	 * Whether an object of the operation's data, as the remembered orders read it, has the value (or one of its
	 * comma-joined values: orders sent together) under the key (and the other key's value), for the server's match.
	 */
	static boolean known(JsonArray how, String value, Map<String, List<String>> values) {
		List<String> h = strings(how);
		for (String one : value.split(",")) {
			String got = one.length() == 0 ? null : name(h.get(0), one, h.get(1), h.get(h.size() > 2 ? 2 : 1), values, Collections.<String>emptyList());
			if (got != null && (h.size() < 4 || h.get(3).equals(got))) {
				return true;
			}
		}
		return false;
	}

	/** The name that an operation's data gives the code (an object with codeKey = code has nameKey). */
	private static String name(String op, String code, String codeKey, String nameKey, Map<String, List<String>> values, List<String> same) {
		for (JsonElement e : entries(op)) {
			if (!agrees(e.getAsJsonObject().get("match"), same, values)) {
				continue;
			}
			JsonElement reply = fill(e.getAsJsonObject(), values);
			if (e.getAsJsonObject().has("list")) {
				reply = JsonParser.parseString(StandInLists.select(e.getAsJsonObject(), reply.toString(), values));
			}
			JsonObject o = find(read(op, reply, values), codeKey.length() == 0 ? nameKey : codeKey, codeKey.length() == 0 ? null : code);
			if (o != null && o.has(nameKey)) {
				return o.get(nameKey).isJsonPrimitive() ? o.get(nameKey).getAsString() : o.get(nameKey).toString();
			}
		}
		return null;
	}

	/** Whether the match has the request's value for each of the elements that it names. */
	private static boolean agrees(JsonElement match, List<String> elements, Map<String, List<String>> values) {
		for (String element : elements) {
			JsonElement m = match instanceof JsonObject ? match.getAsJsonObject().get(element) : null;
			if (m != null && !m.getAsString().equals(first(values, element))) {
				return false;
			}
		}
		return true;
	}

	/** The first object (depth first) whose key has the value (any value, when null). */
	private static JsonObject find(JsonElement e, String key, String value) {
		if (e instanceof JsonArray) {
			for (JsonElement c : e.getAsJsonArray()) {
				JsonObject o = find(c, key, value);
				if (o != null) {
					return o;
				}
			}
		} else if (e instanceof JsonObject) {
			JsonObject o = e.getAsJsonObject();
			JsonElement v = o.get(key);
			if (v != null && v.isJsonPrimitive() && (value == null || v.getAsString().equals(value))) {
				return o;
			}
			for (Map.Entry<String, JsonElement> c : o.entrySet()) {
				JsonObject f = find(c.getValue(), key, value);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The first object in an array of the reply that has a value equal to the number. */
	private static JsonElement row(JsonElement e, String number) {
		if (e instanceof JsonArray) {
			for (JsonElement c : e.getAsJsonArray()) {
				if (c instanceof JsonObject && has(c, number)) {
					return c;
				}
				JsonElement r = row(c, number);
				if (r != null) {
					return r;
				}
			}
		} else if (e instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				JsonElement r = row(c.getValue(), number);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** The key of the reply's array (at any depth) that holds the row itself, or null. */
	private static String holder(JsonElement e, JsonElement row) {
		for (Map.Entry<String, JsonElement> c : e instanceof JsonObject ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
			for (JsonElement r : c.getValue() instanceof JsonArray ? c.getValue().getAsJsonArray() : new JsonArray()) {
				if (r == row) {
					return c.getKey();
				}
			}
			String key = holder(c.getValue(), row);
			if (key != null) {
				return key;
			}
		}
		for (JsonElement c : e instanceof JsonArray ? e.getAsJsonArray() : new JsonArray()) {
			String key = holder(c, row);
			if (key != null) {
				return key;
			}
		}
		return null;
	}

	/** The reply's array of rows shaped like the row (its objects have the row's first key). */
	private static JsonArray list(JsonElement e, JsonElement row) {
		String key = row.getAsJsonObject().keySet().iterator().next();
		if (e instanceof JsonArray) {
			JsonArray a = e.getAsJsonArray();
			if (a.size() > 0 && a.get(0) instanceof JsonObject && a.get(0).getAsJsonObject().has(key)) {
				return a;
			}
			for (JsonElement c : a) {
				JsonArray l = list(c, row);
				if (l != null) {
					return l;
				}
			}
		} else if (e instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				JsonArray l = list(c.getValue(), row);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	private static int index(JsonArray list, String number) {
		for (int i = 0; i < list.size(); i++) {
			if (has(list.get(i), number)) {
				return i;
			}
		}
		return -1;
	}

	/** Whether an object of the reply, reached through no list, has a value equal to s. */
	private static boolean names(JsonElement e, String s) {
		if (has(e, s)) {
			return true;
		}
		for (Map.Entry<String, JsonElement> c : e instanceof JsonObject ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
			if (names(c.getValue(), s)) {
				return true;
			}
		}
		return false;
	}

	/** Whether one of the object's own values equals s. */
	private static boolean has(JsonElement o, String s) {
		if (o instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> c : o.getAsJsonObject().entrySet()) {
				if (c.getValue().isJsonPrimitive() && c.getValue().getAsString().equals(s)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean carries(Map<String, List<String>> values, String number) {
		for (List<String> l : values.values()) {
			if (l.contains(number)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the request names an order number other than this one (a read of that order only). */
	private static boolean carriesOther(Map<String, List<String>> values, String number) {
		List<String> l = values.get("orderNo");
		return l != null && l.size() > 0 && l.get(0).length() > 0 && !l.contains(number);
	}

	/** Removes the list items (objects) of the reply that have a value equal to the number. */
	private static void drop(JsonElement e, String number) {
		if (e instanceof JsonArray) {
			JsonArray a = e.getAsJsonArray();
			for (int i = a.size() - 1; i >= 0; i--) {
				if (has(a.get(i), number)) {
					a.remove(i);
				} else {
					drop(a.get(i), number);
				}
			}
		} else if (e instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				drop(c.getValue(), number);
			}
		}
	}

	/** Replaces every string value equal to from by to, in place; returns e. */
	private static JsonElement rename(JsonElement e, String from, String to) {
		if (e instanceof JsonArray) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().equals(from)) {
					a.set(i, new JsonPrimitive(to));
				} else {
					rename(a.get(i), from, to);
				}
			}
		} else if (e instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				if (c.getValue().isJsonPrimitive() && c.getValue().getAsString().equals(from)) {
					c.setValue(new JsonPrimitive(to));
				} else {
					rename(c.getValue(), from, to);
				}
			}
		}
		return e;
	}

	private static JsonElement fill(JsonObject entry, Map<String, List<String>> values) {
		JsonElement reply = entry.get("reply");
		return reply == null ? new JsonObject() : JsonParser.parseString(B2GStandInServer.fill(reply.toString(), values));
	}

	private static JsonObject one(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	/** The element's first value, or "" (also for StandInLists). */
	static String first(Map<String, List<String>> values, String name) {
		List<String> l = values.get(name);
		return l == null || l.isEmpty() ? "" : l.get(0);
	}

	private static List<String> strings(JsonElement e) {
		List<String> out = new ArrayList<String>();
		if (e instanceof JsonArray) {
			for (JsonElement c : e.getAsJsonArray()) {
				out.add(c.getAsString());
			}
		} else if (e != null) {
			out.add(e.getAsString());
		}
		return out;
	}

	/** The data entries of the operation, from every area's file. */
	private static List<JsonElement> entries(String op) {
		List<JsonElement> out = new ArrayList<JsonElement>();
		try {
			JsonArray all = B2GStandInServer.entries(op);
			for (JsonElement e : all == null ? new JsonArray() : all) {
				if (e.isJsonObject()) {
					out.add(e);
				}
			}
		} catch (IOException e) {
			// an unreadable file gives no entries here; the server's own read reports it
		}
		return out;
	}

	private static Map<String, String> orders() {
		return B2GStandInServer.shared(ORDERS_KEY);
	}
}
