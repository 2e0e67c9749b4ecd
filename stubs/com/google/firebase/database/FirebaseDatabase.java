// Stand-in for the realtime database client (not served by any reachable registry): one tree of
// values per process, kept in memory, with its events posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;

	final Map<String, Object> root = new HashMap<>();
	final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}

	List<ChildEventListener> listenersOf(String path) {
		List<ChildEventListener> listeners = childListeners.get(path);
		if (listeners == null) {
			listeners = new ArrayList<>();
			childListeners.put(path, listeners);
		}
		return listeners;
	}

	static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
