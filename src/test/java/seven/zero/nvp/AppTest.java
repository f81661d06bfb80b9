/*
 * Base class for the app's Robolectric tests. The @Before method prepares each test, and the
 * static helpers let tests move the main looper through simulated time, write minimal MP4 files
 * under root, start activities and follow the ones they launch, press menu items and answer the
 * delete dialog, and read back the visible texts. After each action a test has to call run or
 * start, because the activities finish their setup in tasks posted to BA.handler on the main
 * looper.
 */
package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import host.MediaLibrary;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as the host does: storage root, media library, granted permissions, clean module state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Directory used as external storage for the current test; mp4 writes its files under it.
	 */
	protected File root;

	@Before
	public void host() throws Exception {
		// A new directory for each test, so each test starts with its own storage.
		root = RuntimeEnvironment.getTempDirectory().create("storage").toFile();
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		Robolectric.setupContentProvider(MediaLibrary.class, "media");
		grant(true);
		// Clears the static state of the three activities, so that the first onCreate in each test
		// builds a new process BA and raises a first start.
		main.processBA = null;
		main.mostCurrent = null;
		main.isFirst = true;
		player.processBA = null;
		player.mostCurrent = null;
		player.isFirst = true;
		setting.processBA = null;
		setting.mostCurrent = null;
		// processGlobalsRun is private in main, so it is set back to false by reflection.
		java.lang.reflect.Field f = main.class.getDeclaredField("processGlobalsRun");
		f.setAccessible(true);
		f.setBoolean(null, false);
		// BA.handler is tied to the main looper, so work posted through it, such as WaitForLayout,
		// runs when run or start idles that looper.
		BA.handler = new Handler(Looper.getMainLooper());
	}

	static void grant(boolean granted) {
		String[] p = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (granted)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
		else
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(p);
	}

	/**
	 * Moves the main looper's clock forward by ms and runs each task that falls due, including
	 * delayed posts.
	 */
	static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Writes an MP4 header: ftyp, then moov with mvhd (duration) and a video track's tkhd (size). */
	File mp4(String path, int width, int height, int seconds) throws IOException {
		ByteArrayOutputStream mvhd = new ByteArrayOutputStream(), tkhd = new ByteArrayOutputStream();
		DataOutputStream m = new DataOutputStream(mvhd), t = new DataOutputStream(tkhd);
		// mvhd version 0: four bytes of version and flags, eight for the creation and modification
		// times, a timescale of 1000 units per second, then the duration, e.g. 10 seconds gives
		// 10000. The 80 zero bytes fill the remaining fixed fields.
		m.writeInt(0);
		m.writeLong(0);
		m.writeInt(1000);
		m.writeInt(seconds * 1000);
		m.write(new byte[80]);
		// tkhd version 0 keeps width and height after 76 bytes of other fields, each as 16.16
		// fixed point, so 640 is written as 640 << 16 = 41943040.
		t.write(new byte[76]);
		t.writeInt(width << 16);
		t.writeInt(height << 16);
		// moov holds mvhd and trak, and trak holds tkhd.
		byte[] trak = box("trak", box("tkhd", tkhd.toByteArray()));
		byte[] moov = box("moov", concat(box("mvhd", mvhd.toByteArray()), trak));
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// ftyp has major brand isom, minor version 0 and isom as its only compatible brand; 12
		// payload bytes make a 20-byte box.
		out.write(box("ftyp", "isom\0\0\0\0isom".getBytes()));
		out.write(moov);
		out.close();
		return f;
	}

	static byte[] box(String type, byte[] payload) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// The size counts the 8 header bytes too, e.g. a 100-byte mvhd payload becomes a 108-byte
		// box. writeBytes keeps only the low byte of each char, so type must be four ASCII
		// letters.
		d.writeInt(payload.length + 8);
		d.writeBytes(type);
		d.write(payload);
		return b.toByteArray();
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume. The second of looper time
		// after it lets WaitForLayout fire and activity_create run.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		run(1000);
		return a;
	}

	static main startMain() {
		return start(main.class, new Intent(Intent.ACTION_MAIN));
	}

	static int id(Activity a, String name) {
		// Looks the id up by name in the app's package; an unknown name gives 0.
		return a.getResources().getIdentifier(name, "id", "seven.zero.nvp");
	}

	static View card(main m, int index) {
		return m._clv1._getpanel(index).getObject();
	}

	static void clickMenu(Activity a, String title) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
		run(100);
	}

	static void answerDelete(main m, int button) {
		// Always acts on the first card. The assertion checks the message and both button labels
		// before the given button is pressed.
		card(m, 0).findViewById(id(m, "delete")).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete file?|Yes|No", shadowOf(d).getMessage() + "|" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|" + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		d.getButton(button).performClick();
		run(1000);
	}

	/** Starts the activity that the given one started last, as the system would. */
	static Activity follow(Activity from) throws Exception {
		// Takes the next started intent off the queue; if none is queued, i is null and the call
		// throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** The shown texts under a view, in order, separated by '|'. */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		// Every visible TextView adds its text and a '|', even when the text is empty, so an empty
		// label shows as a lone '|'. Children follow in order, depth first.
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
