/*
 * Tests the launcher screen, main. They cover scanning storage for MP4s and showing them as cards,
 * the first-start notice and default setting files, a denied permission, the stored list on a
 * later start, playing a card, deleting, refreshing, the three menu entries, VIEW intents, the
 * back key and the ad card. Each test writes videos with mp4, starts main and checks the outcome
 * in four places: the texts on screen, main's static fields, the intents main started, and the url
 * column of table1 in videolist.db. The private helpers at the end read those back.
 */
package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
	@Test
	public void launcherListsTheVideosAsCards() throws Exception {
		mp4("a.mp4", 640, 360, 10);
		mp4("Movies/b.mp4", 360, 640, 5);
		main m = startMain();
		String shown = texts(m.getWindow().getDecorView());
		// b.mp4 sits in the Movies subfolder, so the scan must reach below the storage root.
		assertTrue(shown, shown.contains("a.mp4|640x360    ||    Size"));
		assertTrue(shown, shown.contains("b.mp4|360x640    ||    Size"));
		assertEquals(2, main._list.getObject().size());
	}

	@Test
	public void firstStartShowsTheNoticeOnceAndWritesDefaultsOnce() throws Exception {
		main m = startMain();
		// Shown dialogs add up over the whole test, so a count of 1 after the second start at the
		// end means the notice appeared only on the first start.
		assertEquals(1, dialogs("This app is still in development"));
		assertTrue(new File(m.getFilesDir(), "note2").exists());
		RoboMenu menu = menu(m);
		assertEquals("Open external|Network stream|Settings", menu.getItem(0).getTitle() + "|" + menu.getItem(1).getTitle() + "|" + menu.getItem(2).getTitle());
		// The defaults written on the first start, read back from the files directory.
		assertEquals("FILL|25|-1|-16777216|off", setting("aspect.txt") + "|" + setting("subsize") + "|" + setting("subclr") + "|" + setting("subclrout") + "|" + setting("swd"));
		// A changed value must survive the second start, so defaults are written only once.
		Files.write(new File(m.getFilesDir(), "subsize").toPath(), "30".getBytes());
		startMain();
		assertEquals(1, dialogs("This app is still in development"));
		assertEquals("30", setting("subsize"));
	}

	@Test
	public void deniedPermissionShowsTheMessageAndCloses() {
		grant(false);
		main m = startMain();
		assertNotNull(shadowOf(m).getLastRequestedPermission());
		// Answers the permission request with a denial for request code 1.
		m.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		run(1000);
		assertEquals(1, dialogs("Please grant the required permission"));
		assertTrue(m.isFinishing());
		// Closing on a denial must not leave a video database behind.
		assertFalse(new File(app().getExternalFilesDir(null), "videolist.db").exists());
	}

	@Test
	public void laterStartShowsTheStoredCardsWithThumbnails() throws Exception {
		mp4("a.mp4", 640, 360, 10);
		startMain();
		// b is added only after the first start, so seeing only a proves the second start shows
		// the stored list instead of scanning again.
		mp4("b.mp4", 640, 360, 10);
		main m = startMain();
		shownOnce(m, "a.mp4");
		assertFalse(texts(m.getWindow().getDecorView()).contains("b.mp4"));
		assertNotNull(((ImageView) card(m, 0).findViewById(id(m, "imageview1"))).getDrawable());
	}

	@Test
	public void tappingACardPlaysItInItsOrientation() throws Exception {
		File a = mp4("a.mp4", 640, 360, 10);
		mp4("b.mp4", 360, 640, 5);
		main m = startMain();
		card(m, 0).performClick();
		// _left and _right carry the width and height as text.
		assertEquals(a.getPath() + "|a.mp4|640|360", main._ur + "|" + main._title + "|" + main._left + "|" + main._right);
		// 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE for the wide video, and 1 below is
		// SCREEN_ORIENTATION_PORTRAIT for the tall one.
		assertEquals(6, follow(m).getRequestedOrientation());
		card(m, 1).performClick();
		assertEquals("b.mp4|360|640", main._title + "|" + main._left + "|" + main._right);
		assertEquals(1, follow(m).getRequestedOrientation());
	}

	@Test
	public void deleteAsksAndOnlyYesRemovesFileCardAndRow() throws Exception {
		File a = mp4("a.mp4", 640, 360, 10);
		File b = mp4("b.mp4", 640, 360, 10);
		main m = startMain();
		// No must leave the file, both cards and both rows untouched.
		answerDelete(m, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.exists());
		shownOnce(m, "a.mp4", "b.mp4");
		assertEquals(Arrays.asList(a.getPath(), b.getPath()), urls());
		answerDelete(m, AlertDialog.BUTTON_POSITIVE);
		assertFalse(a.exists());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(m.getWindow().getDecorView()).contains("a.mp4"));
		shownOnce(m, "b.mp4");
		assertEquals(Arrays.asList(b.getPath()), urls());
	}

	@Test
	public void refreshAndPullRebuildTheListOncePerVideo() throws Exception {
		File a = mp4("a.mp4", 640, 360, 10);
		main m = startMain();
		File b = mp4("b.mp4", 640, 360, 10);
		m.findViewById(id(m, "refresh")).performClick();
		run(1000);
		shownOnce(m, "a.mp4", "b.mp4");
		assertEquals(Arrays.asList(a.getPath(), b.getPath()), urls());
		// Two videos plus one "Ad" card, which stays last.
		assertEquals(3, m._clv1._getsize());
		assertEquals("Ad|", texts(card(m, 2)));
		File c = mp4("c.mp4", 640, 360, 10);
		View sv = m._clv1.sv, panel = (View) m._lblpulltorefresh.getObject().getParent().getParent();
		// Drags downward from y = 10 to y = 500, 490 pixels, to trigger pull-to-refresh.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}})
			sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		// The pull panel is the grandparent of its label.
		assertEquals(View.VISIBLE, panel.getVisibility());
		run(1000);
		assertEquals("Loading...", ((TextView) m._lblpulltorefresh.getObject()).getText().toString());
		shownOnce(m, "a.mp4", "b.mp4", "c.mp4");
		assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), urls());
		assertEquals(urls(), main._list.getObject());
		assertEquals(4, m._clv1._getsize());
		assertEquals("Ad|", texts(card(m, 3)));
	}

	@Test
	public void openExternalPlaysTheChosenVideoAndCancelDoesNothing() throws Exception {
		File a = mp4("a.mp4", 640, 360, 10);
		main m = startMain();
		clickMenu(m, "Open external");
		Intent chooser = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT + " video/*", chooser.getAction() + " " + chooser.getType());
		// A cancelled pick must start nothing.
		shadowOf(m).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		run(100);
		assertNull(next(m));
		clickMenu(m, "Open external");
		// With a as the only video, media row 1 has to resolve to a's file path.
		shadowOf(m).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		run(100);
		assertEquals(player.class.getName(), next(m));
		assertEquals(a.getPath(), main._ur);
	}

	@Test
	public void networkStreamPlaysTheTypedUrlOnOkOnly() throws Exception {
		main m = startMain();
		clickMenu(m, "Network stream");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(d.getWindow().getDecorView()).startsWith("Network stream|"));
		assertEquals("URL", m._nsurl.text.getHint().toString());
		// The neutral button dismisses the dialog without starting the player.
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		run(100);
		assertNull(next(m));
		clickMenu(m, "Network stream");
		m._nsurl.text.setText("http://host/live.m3u8");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertEquals(player.class.getName(), next(m));
		assertEquals("http://host/live.m3u8", main._ur);
	}

	@Test
	public void settingsOpensTheSettingsScreen() throws Exception {
		main m = startMain();
		clickMenu(m, "Settings");
		assertTrue(follow(m) instanceof setting);
	}

	@Test
	public void viewIntentPlaysTheGivenAddressTitleAndSubtitle() throws Exception {
		File a = mp4("a.mp4", 640, 360, 10);
		String uri = "file://" + a.getPath();
		main m = start(main.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).putExtra("title", "Film").putExtra("subs", "/s.srt"));
		assertEquals(player.class.getName(), next(m));
		assertEquals(uri + "|Film|/s.srt", main._ur + "|" + main._title + "|" + main._subtitle);
		// A media-library address is resolved to the file path instead.
		m = start(main.class, new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/video/media/1")));
		assertEquals(player.class.getName(), next(m));
		assertEquals(a.getPath(), main._ur);
	}

	@Test
	public void backShowsTheReadyInterstitialElseCloses() {
		main m = startMain();
		for (int i = 0; i < 2; i++) {
			assertFalse(m.isFinishing());
			// The activity must still be open before each press, so the first press keeps it and
			// the second closes it.
			m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			run(100);
			assertFalse(m._iad.getReady());
		}
		assertTrue(m.isFinishing());
	}

	@Test
	public void receivedBannerIsAddedAsACard() throws Exception {
		mp4("a.mp4", 640, 360, 10);
		main m = startMain();
		assertEquals(2, m._clv1._getsize());
		assertEquals("Ad|", texts(card(m, 1)));
		main.processBA.raiseEvent(null, "bannerad_receivead");
		// A received banner adds no second ad card, and tapping the ad card opens nothing.
		assertEquals(2, m._clv1._getsize());
		card(m, 1).performClick();
		assertNull(next(m));
	}

	@Test
	public void deleteKeepsTheResolutionsInStepWithTheCards() throws Exception {
		mp4("a.mp4", 640, 360, 5);
		mp4("b.mp4", 360, 640, 5);
		main m = startMain();
		answerDelete(m, AlertDialog.BUTTON_POSITIVE);
		// After a is deleted, the new first card has to use b's 360x640 and not a's resolution.
		card(m, 0).performClick();
		run(100);
		assertEquals("b.mp4", main._title);
		assertEquals("360", main._left);
		assertEquals("640", main._right);
	}

	@Test
	public void documentsProviderVideoIsFoundInTheVideoTable() throws Exception {
		File a = mp4("a.mp4", 640, 360, 5);
		main m = startMain();
		clickMenu(m, "Open external");
		// The document id "video:1", percent-encoded, is looked up as row 1 of the video table.
		Intent data = new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A1"));
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		run(100);
		assertEquals(a.getPath(), main._ur);
	}

	@Test
	public void subtitleIsTheVideoPathWithItsLastExtensionReplaced() throws Exception {
		File v = mp4("my.movie.mp4", 640, 360, 5);
		File srt = new File(root, "my.movie.srt");
		new FileOutputStream(srt).close();
		main m = startMain();
		card(m, 0).performClick();
		run(100);
		// Only the last extension changes: my.movie.mp4 becomes my.movie.srt.
		assertEquals(srt.getPath(), main._subtitle);
		answerDelete(m, AlertDialog.BUTTON_POSITIVE);
		assertFalse(v.exists());
		// Deleting the video also removes its subtitle file.
		assertFalse(srt.exists());
	}

	@Test
	public void filesUnderOneMegabyteShowTheirSizeInKilobytes() throws Exception {
		FileOutputStream out = new FileOutputStream(mp4("a.mp4", 640, 360, 5), true);
		// The file grows to 20 + 216 + 250008 = 250244 bytes, which reads as 250 only with
		// 1000-byte kilobytes (1024 would give 244).
		out.write(box("free", new byte[250000]));
		out.close();
		main m = startMain();
		assertTrue(texts(m.getWindow().getDecorView()).contains("640x360    ||    Size 250 KB|"));
	}

	@Test
	public void openExternalAndNetworkStreamDropThePreviousTitleAndSubtitle() throws Exception {
		File a = mp4("a.mp4", 640, 360, 5);
		main m = startMain();
		// The card tap sets a title and subtitle first, so the checks below show that they were
		// cleared.
		card(m, 0).performClick();
		clickMenu(m, "Open external");
		Intent data = new Intent().setData(Uri.parse("content://media/external/video/media/1"));
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		run(100);
		assertEquals(a.getPath(), main._ur);
		assertEquals("", main._title);
		assertEquals("", main._subtitle);
		card(m, 0).performClick();
		clickMenu(m, "Network stream");
		m._nsurl.text.setText("http://localhost/x.mp4");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertEquals("http://localhost/x.mp4", main._ur);
		assertEquals("", main._title);
		assertEquals("", main._subtitle);
	}

	@Test
	public void openWithLeavesTheOrientationOfTheLastCardBehind() throws Exception {
		mp4("a.mp4", 360, 640, 5);
		File b = mp4("b.mp4", 640, 360, 5);
		main m = startMain();
		card(m, 0).performClick();
		// Takes the player intent from the card tap off the queue, so that follow gets the later
		// one.
		shadowOf(m).getNextStartedActivity();
		m = start(main.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(b)));
		// -1 is SCREEN_ORIENTATION_UNSPECIFIED: the portrait orientation from the earlier card is
		// not reused.
		assertEquals(-1, follow(m).getRequestedOrientation());
	}

	private static RoboMenu menu(Activity a) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/**
	 * Counts every alert dialog shown in the test, including dismissed ones, whose message starts
	 * with the given text; a null message compares as "null".
	 */
	private static int dialogs(String message) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message))
				n++;
		return n;
	}

	private static String setting(String name) throws Exception {
		return new String(Files.readAllBytes(new File(app().getFilesDir(), name).toPath()));
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static List<String> urls() {
		// Opens the app's database read-only, so the query cannot change the rows being checked.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app().getExternalFilesDir(null), "videolist.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT url FROM table1", null);
		List<String> l = new ArrayList<>();
		while (c.moveToNext())
			l.add(c.getString(0));
		db.close();
		return l;
	}

	private static void shownOnce(main m, String... names) {
		String shown = texts(m.getWindow().getDecorView());
		for (String n : names)
			assertEquals(shown, n.length() + 1, shown.length() - shown.replace(n + "|", "").length());
	}
}
