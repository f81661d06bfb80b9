/*
 * Robolectric tests of behaviour across a pause: a permission answer that reaches main while it is
 * paused, and clicks and timed events sent to a paused player.
 */
package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RuntimeTest extends AppTest {
	/**
	 * With grant(false) the clip is missing from main's list. The answer to request 1, where 0 is
	 * PERMISSION_GRANTED, is delivered during the pause, and the clip is listed after resume.
	 */
	@Test
	public void permissionAnswerWhilePausedResumesTheWaitingCreate() throws Exception {
		mp4("a.mp4", 640, 360, 10);
		grant(false);
		ActivityController<main> c = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN)).setup();
		run(1000);
		assertFalse(texts(c.get().getWindow().getDecorView()).contains("a.mp4"));
		c.pause();
		grant(true);
		c.get().onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
		c.resume();
		run(1000);
		assertTrue(texts(c.get().getWindow().getDecorView()).contains("a.mp4"));
	}

	/**
	 * Once paused, a click on pp and 5 s of run leave its text unchanged, so neither the click nor
	 * the timed events reach the view.
	 */
	@Test
	public void pausedPlayerDropsClicksAndTicks() throws Exception {
		startMain();
		main._ur = mp4("v.mp4", 640, 360, 60).getPath();
		ActivityController<player> c = Robolectric.buildActivity(player.class, new Intent()).setup();
		run(1000);
		c.pause();
		TextView pp = c.get().findViewById(id(c.get(), "pp"));
		CharSequence shown = pp.getText();
		pp.performClick();
		run(5000);
		assertEquals(shown, pp.getText());
	}
}
