// Stand-in for the file storage client (not served by any reachable registry). Nothing here
// downloads: the app only declares listeners of this snapshot type.
package com.google.firebase.storage;

public class FileDownloadTask {
	public abstract static class TaskSnapshot {
		public abstract long getBytesTransferred();
		public abstract long getTotalByteCount();
	}
}
