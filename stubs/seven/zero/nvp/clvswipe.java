// Replaces the CLVSwipe library module: pull-to-refresh on a custom list view.
package seven.zero.nvp;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

public class clvswipe {
	BA ba;
	customlistview clv;
	String eventName;
	View panel;
	float downY = -1;
	boolean pulled;

	public Object _initialize(BA ba, customlistview clv, Object callback, String eventName) {
		this.ba = ba;
		this.clv = clv;
		this.eventName = eventName;
		clv.swipe = (v, e) -> touch(e);
		return "";
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	/**
	 * Only pull-to-refresh is handled; the item swipe actions of the CLVSwipe library are not
	 * here, so no action events are raised.
	 */
	boolean touch(MotionEvent e) {
		int a = e.getActionMasked();
		if (a == MotionEvent.ACTION_DOWN) {
			pulled = false;
			downY = clv.sv.getScrollY() == 0 && panel.getVisibility() != View.VISIBLE ? e.getY() : -1;
		} else if (a == MotionEvent.ACTION_MOVE && downY >= 0 && e.getY() - downY > panel.getLayoutParams().height / 2)
			pulled = true;
		else if (a == MotionEvent.ACTION_UP && pulled) {
			pulled = false;
			panel.setVisibility(View.VISIBLE);
			panel.bringToFront();
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_refreshrequested", false, null);
			return true;
		}
		return false;
	}

	public Object _setpulltorefreshpanel(B4XViewWrapper p) {
		panel = p.getObject();
		if (panel.getParent() != null)
			((ViewGroup) panel.getParent()).removeView(panel);
		panel.setVisibility(View.GONE);
		((ViewGroup) clv.sv.getParent()).addView(panel);
		return "";
	}

	public Object _refreshcompleted() {
		panel.setVisibility(View.GONE);
		return "";
	}
}
