// Replaces the CustomListView library: a vertical scrolling list of panels with item click and visible-range events.
package b4a.example3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview {
	public ScrollView sv;
	public View.OnTouchListener swipe;
	LinearLayout items;
	BA ba;
	String eventName;
	final ArrayList<Object> values = new ArrayList<Object>();
	int first = -1, last = -1;
	boolean posted;

	/**
	 * The callback is not used: this stub raises its events through ba with the list as sender,
	 * unlike the library, which calls the callback module's subs.
	 */
	public Object _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	/**
	 * Designer properties are ignored, so settings such as divider and pressed colours have no
	 * effect here.
	 */
	public Object _designercreateview(Object base, LabelWrapper lbl, Map props) {
		ViewGroup b = (ViewGroup) base;
		sv = new ScrollView(b.getContext()) {
			public boolean dispatchTouchEvent(MotionEvent e) {
				if (swipe != null && swipe.onTouch(this, e))
					e.setAction(MotionEvent.ACTION_CANCEL);
				return super.dispatchTouchEvent(e);
			}
		};
		items = new LinearLayout(b.getContext());
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items, new ViewGroup.LayoutParams(-1, -2));
		b.addView(sv, new ViewGroup.LayoutParams(-1, -1));
		sv.setOnScrollChangeListener((v, x, y, ox, oy) -> postRange());
		items.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> postRange());
		return "";
	}

	void postRange() {
		if (posted)
			return;
		posted = true;
		BA.handler.post(() -> {
			posted = false;
			int n = items.getChildCount(), f = -1, l = -1, top = sv.getScrollY();
			boolean unknown = n > 0 && (sv.getHeight() == 0 || items.getChildAt(n - 1).getHeight() == 0);
			for (int i = 0; i < n; i++) {
				View v = items.getChildAt(i);
				if (unknown || v.getBottom() > top && v.getTop() < top + sv.getHeight()) {
					f = f < 0 ? i : f;
					l = i;
				}
			}
			if (f >= 0 && (f != first || l != last))
				ba.raiseEvent(this, eventName + "_visiblerangechanged", first = f, last = l);
		});
	}

	public int _getsize() {
		return items.getChildCount();
	}

	public Object _add(B4XViewWrapper panel, Object value) {
		View p = panel.getObject();
		int h = p.getLayoutParams() == null ? -2 : p.getLayoutParams().height;
		if (p.getParent() != null)
			((ViewGroup) p.getParent()).removeView(p);
		items.addView(p, new LinearLayout.LayoutParams(-1, h));
		values.add(value);
		p.setOnClickListener(v -> {
			int i = items.indexOfChild(v);
			ba.raiseEvent(v, eventName + "_itemclick", i, values.get(i));
		});
		postRange();
		return "";
	}

	public B4XViewWrapper _getpanel(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildAt(index));
	}

	public int _getitemfromview(B4XViewWrapper view) {
		View v = view.getObject();
		while (v != null && v.getParent() != items)
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		return v == null ? -1 : items.indexOfChild(v);
	}

	public Object _removeat(int index) {
		items.removeViewAt(index);
		values.remove(index);
		postRange();
		return "";
	}

	public Object _refresh() {
		first = last = -1;
		postRange();
		return "";
	}

	public Object _clear() {
		items.removeAllViews();
		values.clear();
		first = last = -1;
		return "";
	}
}
