// Replaces the B4A runtime's Msgbox: the message box that is open, dismissed when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public class Msgbox {
	public static boolean isDismissing;
	public static WeakReference<Dialog> visible;

	public static void dismiss(boolean b) {
		Dialog d = visible == null ? null : visible.get();
		if (d != null && d.isShowing())
			d.dismiss();
		visible = null;
	}
}
