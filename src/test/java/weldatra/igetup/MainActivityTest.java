/*
 * Checks that each of the launcher's two buttons starts its own screen. The second click shows
 * that the shared intent's target is replaced, not kept.
 */
package weldatra.igetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensBothScreens() {
		// setupActivity takes the activity through create, start and resume, so its click
		// listeners are set before the clicks.
		Activity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button_ajustes).performClick();
		assertEquals(AjustesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.button_serverpublic).performClick();
		assertEquals(ServerpublicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
