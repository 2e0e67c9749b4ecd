// Stand-in for the file storage client (not served by any reachable registry).
package com.google.firebase.storage;

public interface OnProgressListener<T> {
	void onProgress(T snapshot);
}
