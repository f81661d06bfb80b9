// Replaces B4A's PanelWrapper: a panel that holds views and loads layouts.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.currentActivity()));
		setClickEvent(ba, getObject(), eventName.toLowerCase(BA.cul));
	}

	public void LoadLayout(String layoutName, BA ba) throws Exception {
		loadLayout(getObject(), layoutName, ba);
	}

	public void AddView(View v, int left, int top, int width, int height) {
		getObject().addView(v);
		BALayout.setLayout(v, left, top, width, height);
	}
}
