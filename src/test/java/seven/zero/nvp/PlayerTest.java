/*
 * Robolectric tests for the player activity. Tests build it in one of two ways: by clicking the
 * first card in main's list, or by writing main's static _ur, _title, _subtitle and _flag and then
 * starting it with an empty intent. They then drive it through views looked up by resource name.
 * The checks cover ExoPlayer's state, the PlayerView's subtitle and resize settings, window flags,
 * dialogs, and files in the app's files dir. All helpers act on the field p, which again replaces.
 * Time is advanced with run between steps so that delayed hides, taps and loads can settle.
 */
package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayerTest extends AppTest {
	/**
	 * The activity under test; again replaces it, so helpers called after a restart reach the new
	 * instance.
	 */
	player p;

	/**
	 * Runs the activity through setup (create, start, resume, visible) with the given intent, then
	 * runs 1000 ms so the work it schedules on start is done before any assertion. Settings files
	 * and main's statics must be written before this call.
	 */
	ActivityController<player> again(Intent i) {
		ActivityController<player> c = Robolectric.buildActivity(player.class, i).setup();
		p = c.get();
		run(1000);
		return c;
	}

	/**
	 * Opens main, clicks the first panel of its list and starts whatever activity main asked for;
	 * the tests create the clip first so it is in that list.
	 */
	ActivityController<player> card() {
		main m = startMain();
		m._clv1._getpanel(0).getObject().performClick();
		return again(shadowOf(m).getNextStartedActivity());
	}

	/**
	 * The statics are written after startMain, and the player is created with an empty intent, so
	 * it takes its address, title and subtitle path from these fields.
	 */
	void play(String ur, String title, String subs) {
		startMain();
		main._ur = ur;
		main._title = title;
		main._subtitle = subs;
		main._flag = "false";
		again(new Intent());
	}

	/**
	 * Resolves a view by its resource name in the seven.zero.nvp package on the current p.
	 */
	View v(String id) {
		return p.findViewById(p.getResources().getIdentifier(id, "id", "seven.zero.nvp"));
	}

	void click(String id) {
		v(id).performClick();
		run(100);
	}

	String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	boolean shown(String id) {
		return v(id).getVisibility() == View.VISIBLE;
	}

	SimpleExoPlayer exo() {
		return p._player1.player;
	}

	PlayerView view() {
		return (PlayerView) p._simpleexoplayerview1.getObject();
	}

	/**
	 * setProgress may already report the change with fromUser false, so the listener is then
	 * called directly with fromUser true; it can therefore see the same value twice.
	 */
	void drag(String id, int value) {
		SeekBar s = (SeekBar) v(id);
		s.setProgress(value);
		shadowOf(s).getOnSeekBarChangeListener().onProgressChanged(s, value, true);
	}

	/**
	 * The app's files dir, where the player keeps settings such as aspect.txt, subsize, subclr,
	 * subclrout and swd.
	 */
	static File internal(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static String aspect() throws Exception {
		return new String(Files.readAllBytes(internal("aspect.txt").toPath()));
	}

	static void write(File f, String s) throws Exception {
		Files.write(f.toPath(), s.getBytes());
	}

	/**
	 * Builds one MotionEvent with a finger pointer per entry of xs: pointer i has id i, x equal to
	 * xs[i] and a fixed y of 200. action holds the action plus the pointer index shifted by 8: 0
	 * is down, 1 up, 2 move, 0x105 a second finger (index 1) going down and 0x106 it going up.
	 */
	void touch(String id, int action, float... xs) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xs[i];
			pc[i].y = 200;
		}
		long t = SystemClock.uptimeMillis();
		v(id).dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.length, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/**
	 * Down and up at x 99, then 400 ms, which is longer than the platform's 300 ms double-tap
	 * timeout, so the tap is taken as a single one.
	 */
	void tapOn(String id) {
		touch(id, 0, 99);
		touch(id, 1, 99);
		run(400);
	}

	/**
	 * Two taps 100 ms apart, inside the double-tap timeout; the second goes through tapOn, so 400
	 * ms pass afterwards.
	 */
	void doubleTap() {
		touch("uppanel", 0, 99);
		touch("uppanel", 1, 99);
		run(100);
		tapOn("uppanel");
	}

	/**
	 * Places two fingers symmetrically about x 160 with half-span from, then moves them in eight
	 * steps to half-span to. For pinch(150, 20) the fingers start at 10 and 310, sit at 75 and 245
	 * on step 4 (s = 150 - 130 * 4 / 8 = 85) and lift at 140 and 180. A shrinking span pinches in;
	 * a growing one pinches out.
	 */
	void pinch(float from, float to) {
		touch("uppanel", 0, 160 - from);
		touch("uppanel", 0x105, 160 - from, 160 + from);
		for (int i = 1; i <= 8; i++) {
			float s = from + (to - from) * i / 8;
			touch("uppanel", 2, 160 - s, 160 + s);
			run(20);
		}
		touch("uppanel", 0x106, 160 - to, 160 + to);
		touch("uppanel", 1, 160 - to);
	}

	/**
	 * The sidecar srt and the settings files are written before play, and the player applies them
	 * at start: size 30, both colour ints and ZOOM aspect. The title argument is empty, so the
	 * title comes from the file name with %20 shown as a space. State 3 is ExoPlayer's READY, and
	 * the 10 s clip gives a 10000 ms duration.
	 */
	@Test
	@Config(qualifiers = "land")
	public void playsTheFileWithSidecarSubtitlesAndSettings() throws Exception {
		File f = mp4("My%20Clip.mp4", 640, 360, 10), srt = new File(root, "My%20Clip.srt");
		write(srt, "1\n00:00:01,000 --> 00:00:02,000\nHi\n");
		write(internal("subsize"), "30");
		write(internal("subclr"), "-256");
		write(internal("subclrout"), "-65536");
		write(internal("aspect.txt"), "ZOOM");
		write(internal("swd"), "off");
		play(f.getPath(), "", srt.getPath());
		assertEquals(3, exo().getPlaybackState());
		assertEquals(10000, exo().getDuration());
		assertTrue(exo().getPlayWhenReady() && exo() == view().player);
		SubtitleView s = view().getSubtitleView();
		assertEquals(30, s.textSize, 0);
		assertEquals(-256, s.style.foregroundColor);
		assertEquals(-65536, s.style.edgeColor);
		assertEquals("ZOOM", view().resizeMode);
		assertEquals("My Clip.mp4|", texts(v("title")));
		assertTrue((p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertFalse(shown("progressbar1"));
	}

	/**
	 * A tap on uppanel shows controlpanel and lock, and 4000 ms without input hides them again; a
	 * tap on controlpanel hides them at once. pp toggles playing and its icon character, and a
	 * double tap on uppanel toggles playing back.
	 */
	@Test
	public void tapsShowAndHideTheControlsAndTogglePlaying() throws Exception {
		mp4("a.mp4", 640, 360, 60);
		card();
		tapOn("uppanel");
		assertTrue(shown("controlpanel") && shown("lock"));
		run(4000);
		assertFalse(shown("controlpanel") || shown("lock"));
		tapOn("uppanel");
		tapOn("controlpanel");
		assertFalse(shown("controlpanel") || shown("lock"));
		click("pp");
		assertFalse(exo().getPlayWhenReady());
		assertEquals("\uf04b", text("pp"));
		doubleTap();
		assertTrue(exo().getPlayWhenReady());
		assertEquals("\uf04c", text("pp"));
	}

	/**
	 * For a 3725 s clip, 3600 + 120 + 5 gives 1:02:05, while positions under an hour use mm:ss.
	 * While paused, dragging to 50 seeks to half, 1862.5 s, shown as 31:02. forword then adds 10 s
	 * (1872500 ms), and two backword clicks remove 20 s, leaving 1852500 ms, shown as 30:52. Since
	 * 1852500 / 3725000 is about 0.497, the progress truncates to 49.
	 */
	@Test
	public void labelsFollowThePositionAndSeekingJumps() throws Exception {
		mp4("a.mp4", 640, 360, 3725);
		card();
		run(1000);
		assertEquals("1:02:05", text("label2"));
		assertEquals("00:02", text("label1"));
		click("pp");
		drag("seekbar1", 50);
		assertEquals("31:02", text("label1"));
		click("forword");
		assertEquals(1872500, exo().getCurrentPosition());
		click("backword");
		click("backword");
		run(1000);
		assertEquals("30:52", text("label1"));
		assertEquals(49, ((SeekBar) v("seekbar1")).getProgress());
	}

	/**
	 * Stream 3 is STREAM_MUSIC. seekbar2 spans its whole range and starts at the current volume of
	 * 7. seekbar3 sets the window brightness: 40 gives 0.4, but 2 gives 0.05 rather than 0.02. The
	 * last value is stored, and a new activity restores both the brightness and the bar after
	 * finish.
	 */
	@Test
	public void barsSetTheVolumeAndTheSavedBrightness() throws Exception {
		AudioManager a = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		a.setStreamVolume(3, 7, 0);
		mp4("a.mp4", 640, 360, 60);
		card();
		SeekBar vol = (SeekBar) v("seekbar2");
		assertEquals(a.getStreamMaxVolume(3), vol.getMax());
		assertEquals(7, vol.getProgress());
		drag("seekbar2", 3);
		assertEquals(3, a.getStreamVolume(3));
		drag("seekbar3", 2);
		assertEquals(0.05f, p.getWindow().getAttributes().screenBrightness, 0);
		drag("seekbar3", 40);
		p.finish();
		again(new Intent());
		assertEquals(0.4f, p.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(40, ((SeekBar) v("seekbar3")).getProgress());
	}

	/**
	 * While locked, back and menu return true and are consumed, but volume down returns false and
	 * goes on to the system. A double tap does not pause, and a pinch in leaves aspect.txt at
	 * FILL, whereas an unlocked pinch in writes FIT. Unlocking shows the controls again, and back
	 * then finishes the activity.
	 */
	@Test
	public void lockSwallowsKeysAndGesturesUntilUnlocked() throws Exception {
		mp4("a.mp4", 640, 360, 60);
		card();
		tapOn("uppanel");
		click("lock");
		assertEquals("\uf09c", text("lock"));
		assertFalse(shown("controlpanel"));
		assertTrue(p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertTrue(p.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(0, KeyEvent.KEYCODE_MENU)));
		assertFalse(p.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_DOWN)));
		doubleTap();
		pinch(150, 20);
		assertTrue(exo().getPlayWhenReady() && !p.isFinishing());
		assertEquals("FILL", aspect());
		click("lock");
		assertEquals("\uf023", text("lock"));
		assertTrue(shown("controlpanel"));
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		run(100);
		assertTrue(p.isFinishing());
	}

	/**
	 * Each mode click advances the cycle FIT, ZOOM, FILL and writes the choice to aspect.txt. A
	 * pinch in sets FIT and a pinch out sets FILL, each showing its label in screenmode, which
	 * hides again within 500 ms.
	 */
	@Test
	public void modeCyclesAndPinchesSetFillOrFit() throws Exception {
		mp4("a.mp4", 640, 360, 60);
		card();
		for (String m : new String[] {"FIT", "ZOOM", "FILL"}) {
			click("mode");
			assertEquals(m, aspect());
			assertEquals(m, view().resizeMode);
		}
		pinch(150, 20);
		assertEquals("FIT", aspect());
		assertEquals("FIT|Normal|", view().resizeMode + "|" + texts(v("screenmode")));
		pinch(20, 150);
		assertEquals("FILL", aspect());
		assertEquals("FILL|Full|", view().resizeMode + "|" + texts(v("screenmode")));
		run(500);
		assertFalse(shown("screenmode"));
	}

	@Test
	public void rotateSwitchesOrientation() throws Exception {
		mp4("a.mp4", 360, 640, 60);
		card();
		assertEquals(1, p.getRequestedOrientation());
		click("rot");
		assertEquals(6, p.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		click("rot");
		assertEquals(1, p.getRequestedOrientation());
	}

	@Test
	public void chosenSubtitleFileIsMergedAtTheSamePosition() throws Exception {
		mp4("a.mp4", 640, 360, 60);
		write(new File(root, "s.srt"), "1\n00:00:01,000 --> 00:00:02,000\nHi\n");
		write(new File(root, "t.vtt"), "WEBVTT\n");
		write(new File(root, "n.txt"), "");
		card();
		click("subtitle");
		long pos = exo().getCurrentPosition();
		assertFalse(exo().getPlayWhenReady());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView l = (ListView) shadowOf(d).getView();
		String items = "";
		for (int i = 0; i < l.getCount(); i++)
			items += l.getItemAtPosition(i) + "|";
		assertEquals("..|s.srt|t.vtt|", items);
		l.performItemClick(null, 1, 1);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(0);
		assertEquals(pos, exo().getCurrentPosition(), 100);
		assertTrue(exo().getPlayWhenReady());
		assertEquals(25, view().getSubtitleView().textSize, 0);
		click("subtitle");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		run(100);
		assertTrue(exo().getPlayWhenReady());
	}

	@Test
	public void screenshotIsSavedAndPlayingResumes() throws Exception {
		mp4("a.mp4", 640, 360, 60);
		card();
		click("screenshoot");
		long pos = exo().getCurrentPosition();
		assertFalse(exo().getPlayWhenReady());
		run(1000);
		assertTrue(new File(root, "Pictures/Screenshots/a.mp4" + pos + ".jpg").length() > 0);
		assertTrue(exo().getPlayWhenReady());
		click("pp");
		click("screenshoot");
		run(1000);
		assertFalse(exo().getPlayWhenReady());
	}

	@Test
	public void tappingTheTitleCopiesTheAddress() throws Exception {
		File f = mp4("a.mp4", 640, 360, 60);
		card();
		((ViewGroup) v("title")).getChildAt(0).performClick();
		ClipboardManager c = (ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(f.getPath(), c.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * Loading runs on real threads, so while the state is 2 (BUFFERING) this sleeps in real time
	 * and runs the looper, for at most 50 rounds, then runs 1000 ms more.
	 */
	void opening() throws Exception {
		for (int i = 0; i < 50 && exo().getPlaybackState() == 2; i++) {
			Thread.sleep(100);
			run(100);
		}
		run(1000);
	}

	@Test
	public void hlsPlaylistPlaysAndAStreamBuffersUntilItsErrorShows() throws Exception {
		HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		h.createContext("/", x -> {
			byte[] b = "#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXTINF:6.5,\nb.ts\n#EXT-X-ENDLIST\n".getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		h.start();
		play("http://127.0.0.1:" + h.getAddress().getPort() + "/list.m3u8", "", "");
		opening();
		h.stop(0);
		run(2000);
		assertEquals("00:10", text("label2"));
		assertTrue(exo().getPlaybackState() == 3 && exo().getCurrentPosition() >= 1000);
		ServerSocket s = new ServerSocket(0);
		play("http://127.0.0.1:" + s.getLocalPort() + "/v.mp4", "v", "");
		assertEquals(2, exo().getPlaybackState());
		assertEquals("v|", texts(v("title")));
		assertTrue(shown("progressbar1"));
		s.close();
		opening();
		assertFalse(shown("progressbar1"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Source error"));
		assertFalse(p.isFinishing());
	}

	@Test
	public void leavingSavesThePositionAndClosingDiscardsIt() throws Exception {
		mp4("a.mp4", 640, 360, 600);
		ActivityController<player> c = card();
		c.pause().stop().restart().resume();
		run(100);
		assertTrue(exo().getPlayWhenReady());
		click("pp");
		drag("seekbar1", 50);
		c.pause().stop().restart().resume();
		run(100);
		assertFalse(exo().getPlayWhenReady());
		assertEquals(View.GONE, p._bannerad.getObject().getVisibility());
		assertEquals("FIT", view().resizeMode);
		c.pause().stop();
		c = again(new Intent());
		assertEquals(300000, exo().getCurrentPosition());
		p.finish();
		c.pause().stop();
		again(new Intent());
		assertTrue(exo().getCurrentPosition() < 2000);
	}

	@Test
	public void endClosesThePlayerAndAMissingFileShowsItsError() throws Exception {
		mp4("a.mp4", 640, 360, 3);
		card();
		assertTrue(p._iad.getReady());
		run(2500);
		assertFalse(p._iad.getReady());
		assertTrue(p.isFinishing());
		main._ur = mp4("b.mp4", 640, 360, 5).getPath();
		again(new Intent());
		click("forword");
		assertTrue(p.isFinishing());
		main._ur = new File(root, "gone.mp4").getPath();
		again(new Intent());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("gone.mp4"));
		assertFalse(p.isFinishing());
	}

	@Test
	public void focusHidesTheSystemBarsAndBackCloses() throws Exception {
		mp4("a.mp4", 640, 360, 60);
		card();
		View a = (View) p._activity.getObject();
		p.onWindowFocusChanged(true);
		run(200);
		assertEquals(0, a.getSystemUiVisibility());
		run(200);
		assertEquals(5894, a.getSystemUiVisibility());
		click("back");
		assertTrue(p.isFinishing());
	}
}
