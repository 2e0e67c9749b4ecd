package weldatra.igetup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {
	
	/**
	 * The local path behind a chosen file: the path of a file: Uri, or the file path that a
	 * content: Uri's provider reports (null when it reports none).
	 */
	public static String convertUriToFilePath(final Context _context, final Uri _uri) {
		if ("file".equalsIgnoreCase(_uri.getScheme())) {
			return _uri.getPath();
		}
		Cursor cursor = _context.getContentResolver().query(_uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
		finally {
			cursor.close();
		}
	}
}
