// Replaces the B4A runtime's Common: the keywords that module code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
	public static final File File = new File();
	public static final Object Null = null;
	public static final boolean True = true;
	public static final boolean False = false;
	/**
	 * Stays 1 in this stub, while in B4A it holds the device's scale; DipToCurrent here reads the
	 * display metrics instead.
	 */
	public static float Density = 1;
	static ProgressDialog progress;

	public static class KeyCodes {
		public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
		public static final int KEYCODE_VOLUME_UP = KeyEvent.KEYCODE_VOLUME_UP;
		public static final int KEYCODE_VOLUME_DOWN = KeyEvent.KEYCODE_VOLUME_DOWN;
	}

	public static class Colors {
		public static final int White = Color.WHITE;
		public static final int Black = Color.BLACK;

		public static int ARGB(int a, int r, int g, int b) {
			return Color.argb(a, r, g, b);
		}

		public static int RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}
	}

	public static class Typeface {
		public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
	}

	public static class DialogResponse {
		public static final int POSITIVE = -1;
	}

	/**
	 * Returns as soon as the dialog is shown, while B4A's Msgbox is modal and returns only after
	 * the user closes the dialog.
	 */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		AlertDialog d = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
		Msgbox.visible = new WeakReference<android.app.Dialog>(d);
	}

	/**
	 * Returns nothing and raises no Msgbox_Result event, while B4A's MsgboxAsync returns a sender
	 * object and raises that event when the dialog closes.
	 */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox(message, title, ba);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progress = ProgressDialog.show(ba.currentActivity(), "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				ba.resume(rs, null);
			}
		}, ms);
	}

	public static void LogImpl(String id, String text, int color) {
		Log.i("B4A", text);
	}

	public static void StartActivity(BA ba, Object activityClass) {
		Activity a = ba.currentActivity();
		Context c = a != null ? a : BA.applicationContext;
		Intent i = new Intent(c, (Class<?>) activityClass);
		if (a == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * metrics().density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(items)));
		return l;
	}

	public static char Chr(int codePoint) {
		return (char) codePoint;
	}

	public static String SmartStringFormatter(String format, Object value) {
		if (format.length() == 0)
			return BA.ObjectToString(value);
		String[] p = format.split("\\.");
		NumberFormat nf = NumberFormat.getInstance(BA.cul);
		nf.setGroupingUsed(false);
		nf.setMinimumIntegerDigits(Integer.parseInt(p[0]));
		nf.setMaximumFractionDigits(p.length > 1 ? Integer.parseInt(p[1]) : 0);
		return nf.format(BA.ObjectToNumber(value));
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}
}
