/*
 * Robolectric tests of the settings screen, always reached through the launcher's button. They
 * cover the defaults stored and highlighted on first launch, each row of labels highlighting only
 * the tapped one, announcement links read from the "linkanucios" database node, and the back paths
 * to the launcher. Screens.tick lets the screen's repaint timer and the posted database events run
 * before each check.
 */
package weldatra.igetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AjustesActivityTest {
	private ActivityController<AjustesActivity> controller;
	private AjustesActivity activity;

	/**
	 * Opens the screen as a user would, so the intent that the launcher's click started is tested
	 * too. The controller is kept so a test can pause, stop and destroy this screen later.
	 */
	private void open() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button_ajustes).performClick();
		controller = Robolectric.buildActivity(AjustesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		activity = controller.get();
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	private String stored(String file, String key) {
		return Screens.stored(activity, file, key);
	}

	@Test
	public void firstLaunchStoresAndHighlightsDefaults() throws InterruptedException {
		open();
		// One tick lets the defaults be written and the repaint timer colour the chosen labels.
		Screens.tick();
		assertEquals("Telcel", stored("cap", "cap"));
		assertEquals("Http injector", stored("appuser", "cap"));
		assertEquals("Por Servicio", stored("busca", "busca"));
		assertEquals(Screens.BLUE, text(R.id.textview13tel).getCurrentTextColor());
		assertEquals(Screens.BLUE, text(R.id.textview21injector).getCurrentTextColor());
		assertEquals(Screens.BLUE, text(R.id.textview22).getCurrentTextColor());
		assertEquals("Telcel", text(R.id.textview23hf).getText().toString());
		assertEquals("Http injector", text(R.id.app).getText().toString());
		assertEquals("Por Servicio", text(R.id.textview20).getText().toString());
	}

	@Test
	public void choosingAnOperatorHighlightsOnlyIt() throws InterruptedException {
		open();
		Screens.chooseEach(activity, R.id.linear13, "cap", "cap", R.id.textview23hf);
	}

	@Test
	public void choosingAnAppHighlightsOnlyIt() throws InterruptedException {
		open();
		Screens.chooseEach(activity, R.id.linear14, "appuser", "cap", R.id.app);
	}

	@Test
	public void choosingASearchModeHighlightsOnlyIt() throws InterruptedException {
		open();
		Screens.chooseEach(activity, R.id.linear18, "busca", "busca", R.id.textview20);
	}

	@Test
	public void announcementLinkShowsAndEmptyLinkGetsTheDefault() throws InterruptedException {
		open();
		Screens.tick();
		// Links are added through updateChildren, and the screen hears each added child only after
		// a tick.
		DatabaseReference linkanucios = FirebaseDatabase.getInstance().getReference("linkanucios");
		Map<String, Object> child = new HashMap<>();
		child.put("link", "https://example.com/promo");
		linkanucios.child("a-link").updateChildren(child);
		Screens.tick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear19).getVisibility());
		assertEquals("https://example.com/promo", text(R.id.textview).getText().toString());

		child.put("link", "");
		linkanucios.child("b-empty").updateChildren(child);
		// The first tick delivers the empty link. The second runs the events that follow the
		// screen's own write of the default link.
		Screens.tick();
		Screens.tick();
		String shown = text(R.id.textview).getText().toString();
		assertEquals("https://chat.whatsapp.com/EXAMPLEINVITE", shown);
		// The default must have been written as a child whose "ID" equals its own key and whose
		// "licks" is "0".
		Map<String, HashMap<String, Object>> children = Screens.children("linkanucios");
		boolean written = false;
		for (Map.Entry<String, HashMap<String, Object>> entry : children.entrySet()) {
			if (shown.equals(entry.getValue().get("link"))) {
				written = entry.getKey().equals(entry.getValue().get("ID")) && "0".equals(entry.getValue().get("licks"));
			}
		}
		assertTrue(written);

		// Closed, the screen hears no more; opened again, it adds no second default for the empty link.
		controller.pause().stop().destroy();
		// Kept so that, after a link is added later, the test can show the destroyed screen's
		// label never changed.
		TextView closed = text(R.id.textview);
		open();
		Screens.tick();
		Screens.tick();
		// An unchanged child count shows that the reopened screen found the default already
		// present and wrote no second one.
		assertEquals(children.size(), Screens.children("linkanucios").size());
		child.put("link", "https://example.com/later");
		linkanucios.child("c-later").updateChildren(child);
		Screens.tick();
		assertEquals(shown, closed.getText().toString());
	}

	@Test
	public void backOpensTheLauncherAndCloses() throws InterruptedException {
		open();
		activity.findViewById(R.id.button_back).performClick();
		assertLeftForLauncher();
		controller.pause().stop().destroy();
		Screens.tick();
		// Storing "Movistar" after destroy must not turn its label blue: the closed screen no
		// longer repaints from the preferences.
		activity.getSharedPreferences("cap", Activity.MODE_PRIVATE).edit().putString("cap", "Movistar").commit();
		Screens.tick();
		assertEquals(0xFF9E9E9E, text(R.id.textview14mo).getCurrentTextColor());
		open();
		// The system back key must act as the back button does.
		activity.onBackPressed();
		assertLeftForLauncher();
	}

	/**
	 * A back path passes only if it starts the launcher and also finishes this screen.
	 */
	private void assertLeftForLauncher() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
