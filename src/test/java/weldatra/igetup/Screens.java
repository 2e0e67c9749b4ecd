package weldatra.igetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/** What the screens' tests share: the repaint timer's tick and the rows of labels. */
class Screens {
	static final int BLUE = 0xFF2196F3;

	/** Lets the repaint timer tick and runs what it and the stand-ins posted. */
	static void tick() throws InterruptedException {
		Thread.sleep(250);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String stored(Activity activity, String file, String key) {
		return activity.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Taps each label of a row in turn: its text is stored, it alone turns blue, the summary shows it. */
	static void chooseEach(Activity activity, int rowId, String file, String key, int summaryId) throws InterruptedException {
		ViewGroup row = (ViewGroup) activity.findViewById(rowId);
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView label = (TextView) row.getChildAt(i);
			label.performClick();
			tick();
			assertEquals(label.getText().toString(), stored(activity, file, key));
			for (int j = 0; j < row.getChildCount(); j++) {
				assertEquals(i == j ? BLUE : 0xFF9E9E9E, ((TextView) row.getChildAt(j)).getCurrentTextColor());
			}
			assertEquals(label.getText().toString(), ((TextView) activity.findViewById(summaryId)).getText().toString());
		}
	}

	/** The children of a database node, read as the screens read them, by key. */
	static Map<String, HashMap<String, Object>> children(String path) throws InterruptedException {
		final Map<String, HashMap<String, Object>> children = new HashMap<>();
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				for (DataSnapshot data : snapshot.getChildren()) {
					children.put(data.getKey(), data.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
				}
			}
			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		tick();
		return children;
	}
}
