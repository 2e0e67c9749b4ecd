// Stand-in for the file storage client (not served by any reachable registry): one folder of
// stored files per process, under the system's temporary folder.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FirebaseStorage {
	private static FirebaseStorage instance;

	final File root;

	private FirebaseStorage(File root) {
		this.root = root;
	}

	public static synchronized FirebaseStorage getInstance() {
		if (instance == null) {
			try {
				instance = new FirebaseStorage(Files.createTempDirectory("storage").toFile());
			}
			catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public StorageReference getReference(String path) {
		return new StorageReference(this, path);
	}
}
