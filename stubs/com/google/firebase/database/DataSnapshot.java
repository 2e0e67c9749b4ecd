// Stand-in for the realtime database client (not served by any reachable registry).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A copy of one node, taken when the event was raised. */
public class DataSnapshot {
	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = copy(value);
	}

	public String getKey() {
		return key;
	}

	/** A node with children comes back as a HashMap of its fields, a leaf as its value. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) copy(value);
	}

	/** The children in key order. */
	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> child : new TreeMap<>((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
			}
		}
		return children;
	}

	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> map = new HashMap<>();
		for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
			map.put((String) child.getKey(), copy(child.getValue()));
		}
		return map;
	}
}
