package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RuntimeTest extends AppTest {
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

	@Test
	public void cardLayoutBindsFieldsAndItsDeleteClickWaitsForTheAnswer() throws Exception {
		mp4("a.mp4", 640, 360, 10);
		mp4("b.mp4", 640, 360, 10);
		main m = startMain();
		assertSame(m._clv1._getpanel(1).getObject().findViewById(id(m, "lbltitle")), m._lbltitle.getObject());
		File first = new File((String) main._list.Get(0)), last = new File((String) main._list.Get(1));
		m._clv1._getpanel(0).getObject().findViewById(id(m, "delete")).performClick();
		run(1000);
		assertTrue(first.exists());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(1000);
		assertFalse(first.exists());
		assertTrue(last.exists());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
	}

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

	@Test
	public void sleepResumesOnlyAfterItsTime() throws Exception {
		startMain();
		main._ur = mp4("v.mp4", 640, 360, 60).getPath();
		player p = start(player.class, new Intent());
		View v = p._activity.getObject();
		v.setSystemUiVisibility(0);
		p.onWindowFocusChanged(true);
		assertEquals(0, v.getSystemUiVisibility());
		run(300);
		assertEquals(5894, v.getSystemUiVisibility());
	}

	static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", "seven.zero.nvp");
	}
}
