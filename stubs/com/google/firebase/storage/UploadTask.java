// Stand-in for the file storage client (not served by any reachable registry). The copy runs on
// the main looper after the call that made the task, so the listeners chained on it hear it all.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {
	private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
	private final List<OnFailureListener> failureListeners = new ArrayList<>();
	private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

	/**
	 * The copy is posted to the main looper and runs there, unlike the Firebase client, which
	 * uploads on its own threads and only calls listeners on the main thread.
	 */
	UploadTask(final File source, final File target) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				TaskSnapshot snapshot;
				try {
					snapshot = copy(source, target);
				}
				catch (IOException e) {
					for (OnFailureListener listener : failureListeners) {
						listener.onFailure(e);
					}
					return;
				}
				for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) {
					listener.onSuccess(snapshot);
				}
			}
		});
	}

	/**
	 * A listener added after the copy has run is never called here, whereas a completed Play
	 * services Task still calls listeners added later.
	 */
	public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
		successListeners.add(listener);
		return this;
	}

	public UploadTask addOnFailureListener(OnFailureListener listener) {
		failureListeners.add(listener);
		return this;
	}

	public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}

	private TaskSnapshot copy(File source, File target) throws IOException {
		long total = source.length();
		long transferred = 0;
		target.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			for (int read; (read = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
				transferred += read;
				TaskSnapshot progress = new TaskSnapshot(transferred, total, target);
				for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
					listener.onProgress(progress);
				}
			}
		}
		return new TaskSnapshot(transferred, total, target);
	}

	public class TaskSnapshot {
		private final long bytesTransferred;
		private final long totalByteCount;
		private final File stored;

		TaskSnapshot(long bytesTransferred, long totalByteCount, File stored) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
			this.stored = stored;
		}

		public long getBytesTransferred() {
			return bytesTransferred;
		}

		public long getTotalByteCount() {
			return totalByteCount;
		}

		/** Locates the stored copy. */
		public Uri getDownloadUrl() {
			return Uri.fromFile(stored);
		}
	}
}
