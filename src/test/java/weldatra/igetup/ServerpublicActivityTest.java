/*
 * Robolectric tests of the screen that publishes a server file. They cover the storage permission
 * request, the operator and app rows, picking a file through a chooser whose extension selects an
 * app, the refused file kinds, the order of checks before publishing, the upload and the record it
 * writes under "servernot", and the confirm-before-leaving dialog. Choices live in the preference
 * files "cap1" (operator) and "de" (app), both under the key "cap".
 */
package weldatra.igetup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerpublicActivityTest {
	/**
	 * The two storage permissions, in the order the screen requests them.
	 */
	private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private ServerpublicActivity activity;

	private void open(boolean granted) {
		// Granting before the screen is created lets it set up without asking. open(false) leaves
		// them missing, so the request can be checked.
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		}
		Activity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button_serverpublic).performClick();
		activity = Robolectric.buildActivity(ServerpublicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	private String stored(String file) {
		return Screens.stored(activity, file, "cap");
	}

	/** Picks a file that the test writes, through the chooser that imageview2 starts. */
	private File pick(String name) throws Exception {
		// A real file in a fresh temporary folder, so its file: Uri resolves to a path and its
		// bytes can later be compared with the uploaded copy.
		File file = new File(Files.createTempDirectory("pick").toFile(), name);
		Files.write(file.toPath(), ("contents of " + name).getBytes(StandardCharsets.UTF_8));
		choose(Uri.fromFile(file));
		return file;
	}

	private void choose(Uri chosen) {
		activity.findViewById(R.id.imageview2).performClick();
		// The click must start ACTION_GET_CONTENT for a result. The pick is then fed back as
		// RESULT_OK with the Uri as data, as a file chooser answers.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(chosen));
	}

	@Test
	public void openingAsksForStorageThenSetsUp() throws InterruptedException {
		open(false);
		assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.paratis).getVisibility());
		// Request code 1000 with both denied: even a refusal hides the progress bar paratis and
		// sets up the rows, as the click below shows.
		activity.onRequestPermissionsResult(1000, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals(View.GONE, activity.findViewById(R.id.paratis).getVisibility());
		assertEquals("true", ShadowToast.getTextOfLatestToast());
		text(R.id.textview14mo).performClick();
		Screens.tick();
		assertEquals(Screens.BLUE, text(R.id.textview14mo).getCurrentTextColor());
	}

	@Test
	public void choosingAnOperatorAndAnAppHighlightsOnlyThem() throws InterruptedException {
		open(true);
		Screens.chooseEach(activity, R.id.linear13, "cap1", "cap", R.id.textview23hf);
		Screens.chooseEach(activity, R.id.linear14, "de", "cap", R.id.app);
	}

	@Test
	public void pickingAFileChoosesItAndItsApp() throws Exception {
		open(true);
		// The ".kpn" extension selects "Kpn tunnel" as the app.
		pick("server.kpn");
		assertEquals("server.kpn", text(R.id.textview20).getText().toString());
		assertEquals("Kpn tunnel", stored("de"));
	}

	@Test
	public void aProviderResultGivesTheFilePathItReports() {
		open(true);
		// A provider for the "files" authority that answers every query with one path. The
		// content: Uri below can then be turned into a file name only through the path the
		// provider reports: "server.zxc", not "7".
		ShadowContentResolver.registerProviderInternal("files", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// Built on the caller's projection, so the single value fills whatever column was
				// asked for.
				MatrixCursor cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] {"/sdcard/Download/server.zxc"});
				return cursor;
			}
			@Override
			public String getType(Uri uri) {
				return null;
			}
			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}
			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}
			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		choose(Uri.parse("content://files/document/7"));
		assertEquals("server.zxc", text(R.id.textview20).getText().toString());
		// The trailing space is part of the stored app name.
		assertEquals("Http custom ", stored("de"));
	}

	@Test
	public void refusedKindsChangeNothing() throws Exception {
		open(true);
		for (String name : new String[] {"a.apk", "a.zip", "a.mp3", "a.mp4", "a.png", "a.jpg"}) {
			// Cleared on each pass, so the toast checked comes from this pick only.
			ShadowToast.reset();
			pick(name);
			assertEquals("Ups No Se Permite", ShadowToast.getTextOfLatestToast());
			// A refused pick keeps the placeholder label.
			assertEquals("Elige un Servidor", text(R.id.textview20).getText().toString());
		}
	}

	@Test
	public void extensionsChooseTheirAppAndEhilWinsOverEhi() throws Exception {
		open(true);
		// "a.ACM" shows that upper-case extensions still match. ".ehil" is picked after ".ehi" to
		// show it gets its own app and not the one for ".ehi".
		String[][] cases = {{"a.ACM", "apk custom"}, {"a.zxc", "Http custom "}, {"a.ehi", "Http injector"}, {"a.ehil", "http injector lite"}};
		for (String[] pair : cases) {
			pick(pair[0]);
			assertEquals(pair[1], stored("de"));
		}
	}

	@Test
	public void publishChecksFileThenDescriptionThenChoices() throws Exception {
		open(true);
		// With no file picked, publishing stops at the first check.
		activity.findViewById(R.id.imageview1).performClick();
		assertEquals("Falto el Servidor", ShadowToast.getTextOfLatestToast());
		pick("server.ehi");
		activity.findViewById(R.id.imageview1).performClick();
		assertEquals("Falto la descripciom", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edittext1)).setText("fast");
		// An empty app choice raises no toast and still hides paratis, so only the file and the
		// description are checked.
		activity.getSharedPreferences("de", Context.MODE_PRIVATE).edit().putString("cap", "").commit();
		ShadowToast.reset();
		activity.findViewById(R.id.imageview1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.paratis).getVisibility());

		// Deleting the picked file after choosing an operator makes the upload fail. The failure
		// toast names the missing file.
		File gone = pick("gone.ehi");
		text(R.id.textview13tel).performClick();
		assertTrue(gone.delete());
		activity.findViewById(R.id.imageview1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.ehi"));
	}

	@Test
	public void publishUploadsTheFileAndWritesTheRecord() throws Exception {
		// Stored before the screen opens; it ends up as the record's "add6".
		RuntimeEnvironment.getApplication().getSharedPreferences("nick", Context.MODE_PRIVATE).edit().putString("nick", "ana").commit();
		open(true);
		File file = pick("server.ehi");
		((EditText) activity.findViewById(R.id.edittext1)).setText("works everywhere");
		// Chooses the At&t operator, and the tick lets the repaint run.
		text(R.id.textview22attl).performClick();
		Screens.tick();
		activity.findViewById(R.id.imageview1).performClick();
		// Runs the posted copy and all that follows it.
		shadowOf(Looper.getMainLooper()).idle();

		// The progress bar ends at 100 once the whole file has gone through.
		assertEquals(100, ((ProgressBar) activity.findViewById(R.id.paratis)).getProgress());
		// After a successful publish both choices are emptied and the launcher is started.
		assertEquals("", stored("cap1"));
		assertEquals("", stored("de"));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		HashMap<String, Object> record = null;
		// The record has a pushed key, so it is found by its description. Its "add9" must repeat
		// that key.
		for (Map.Entry<String, HashMap<String, Object>> child : Screens.children("servernot").entrySet()) {
			if ("works everywhere".equals(child.getValue().get("add4"))) {
				record = child.getValue();
				assertEquals(child.getKey(), record.get("add9"));
			}
		}
		// "add1" holds the Uri of the stored copy, and its bytes must equal the picked file's
		// bytes.
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(Uri.parse((String) record.get("add1")).getPath()).toPath()));
		assertEquals("At&t", record.get("add2"));
		assertEquals("Http injector", record.get("add3"));
		assertEquals("server.ehi", record.get("add5"));
		assertEquals("ana", record.get("add6"));
		assertEquals("0", record.get("add7"));
		assertEquals("0", record.get("add8"));
	}

	@Test
	public void backAsksAndOnlySiLeaves() throws Exception {
		open(true);
		pick("server.kpn");
		activity.findViewById(R.id.button_back).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¿Quieres Salir? Se te Eliminara el Progreso", shadowOf(dialog).getMessage().toString());
		// "No" keeps the screen open and the app choice intact.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());
		assertEquals("Kpn tunnel", stored("de"));

		activity.onBackPressed();
		// "Si" empties the app choice, starts the launcher and finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", stored("de"));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
