// Replaces B4A's ActivityWrapper: an activity module's screen, menu and starting intent.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, eventName));
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void LoadLayout(String layoutName, BA ba) throws Exception {
		loadLayout(getObject(), layoutName, ba);
	}

	public IntentWrapper GetStartingIntent() {
		IntentWrapper i = new IntentWrapper();
		i.setObject(ba.activity.getIntent());
		return i;
	}

	public void AddView(View v, int left, int top, int width, int height) {
		getObject().addView(v);
		BALayout.setLayout(v, left, top, width, height);
	}
}
