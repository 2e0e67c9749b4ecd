// Stand-in for the file storage client (not served by any reachable registry).
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
	private final FirebaseStorage storage;
	private final String path;

	StorageReference(FirebaseStorage storage, String path) {
		this.storage = storage;
		this.path = path;
	}

	public StorageReference child(String name) {
		return new StorageReference(storage, path + "/" + name);
	}

	/** Copies the local file that the Uri names to this path; the task reports how it goes. */
	public UploadTask putFile(Uri file) {
		return new UploadTask(new File(file.getPath()), new File(storage.root, path));
	}
}
