// Stand-in for the realtime database client (not served by any reachable registry).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
	private static long pushed;

	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String name) {
		return new DatabaseReference(database, path + "/" + name);
	}

	/** A child under a new key, unique in this process. */
	public DatabaseReference push() {
		synchronized (DatabaseReference.class) {
			return child(String.format("%013d%06d", System.currentTimeMillis(), ++pushed));
		}
	}

	public String getKey() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Merges the fields into this node, creating it if new, and tells the parent's child listeners. */
	public void updateChildren(Map<String, Object> values) {
		int slash = path.lastIndexOf('/');
		String parentPath = slash < 0 ? "" : path.substring(0, slash);
		final String key = path.substring(slash + 1);
		Map<String, Object> parent = node(parentPath);
		final boolean added = !(parent.get(key) instanceof Map);
		Map<String, Object> node = node(path);
		for (Map.Entry<String, Object> field : values.entrySet()) {
			node.put(field.getKey(), DataSnapshot.copy(field.getValue()));
		}
		final DataSnapshot snapshot = new DataSnapshot(key, node);
		for (final ChildEventListener listener : new ArrayList<>(database.listenersOf(parentPath))) {
			FirebaseDatabase.post(new Runnable() {
				@Override
				public void run() {
					if (added) {
						listener.onChildAdded(snapshot, null);
					}
					else {
						listener.onChildChanged(snapshot, null);
					}
				}
			});
		}
	}

	/** Reports every child already here as added, then each later addition or change. */
	public void addChildEventListener(final ChildEventListener listener) {
		database.listenersOf(path).add(listener);
		for (final DataSnapshot child : snapshot().getChildren()) {
			FirebaseDatabase.post(new Runnable() {
				@Override
				public void run() {
					listener.onChildAdded(child, null);
				}
			});
		}
	}

	public void removeEventListener(ChildEventListener listener) {
		database.listenersOf(path).remove(listener);
	}

	/** Reports this node once, as it is now. */
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = snapshot();
		FirebaseDatabase.post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}

	private DataSnapshot snapshot() {
		return new DataSnapshot(getKey(), node(path));
	}

	/** The node at the path, made (empty) where it is missing or a plain value. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> node(String nodePath) {
		Map<String, Object> node = database.root;
		for (String name : nodePath.split("/")) {
			if (name.isEmpty()) {
				continue;
			}
			if (!(node.get(name) instanceof Map)) {
				node.put(name, new HashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(name);
		}
		return node;
	}
}
