package com.solvivo.standin;

import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's records by kind (data.json beside this folder's make-cert), kept in memory with what the app sends. */
public class Store {
	private static Map<String, List<Map<String, Object>>> data;

	static synchronized void load() throws Exception {
		if (data != null) return;
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
			data = StandInServer.GSON.fromJson(in, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
			}.getType());
		}
	}

	static Map<String, Object> parse(String json) {
		return StandInServer.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
		}.getType());
	}

	/** Records of kind whose fields equal the given key/value pairs; a null or empty value doesn't filter. */
	public static synchronized List<Map<String, Object>> find(String kind, String... kv) {
		List<Map<String, Object>> out = new ArrayList<>();
		List<Map<String, Object>> all = data.get(kind);
		if (all != null) next:for (Map<String, Object> r : all) {
			for (int i = 0; i + 1 < kv.length; i += 2)
				if (kv[i + 1] != null && !kv[i + 1].isEmpty() && !kv[i + 1].equals(String.valueOf(r.get(kv[i])))) continue next;
			out.add(r);
		}
		return out;
	}

	/** The first record that find gives, or null. */
	public static Map<String, Object> one(String kind, String... kv) {
		List<Map<String, Object>> l = find(kind, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Adds a record (the next "id" if it has none) so that later reads show it. */
	public static synchronized Map<String, Object> add(String kind, Map<String, Object> r) {
		List<Map<String, Object>> all = data.get(kind);
		if (all == null) data.put(kind, all = new ArrayList<>());
		if (!r.containsKey("id")) r.put("id", String.valueOf(all.size() + 1));
		all.add(r);
		return r;
	}

	/** Removes a record that find gave. */
	public static synchronized void remove(String kind, Map<String, Object> r) {
		List<Map<String, Object>> all = data.get(kind);
		if (all != null) all.remove(r);
	}

	/** Page pageNo (from 1) of size items. */
	public static <T> List<T> page(List<T> l, int pageNo, int size) {
		int from = Math.max(0, (pageNo - 1) * size);
		return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}
}
