// Replaces B4A's ViewWrapper: the common view members, and the loading of designer layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public static class ViewList extends ArrayList<Object> implements BA.IterableList {
		public int getSize() {
			return size();
		}

		public Object Get(int index) {
			return get(index);
		}
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The duration is ignored and the change happens at once, while B4A fades the view in or out
	 * over that time.
	 */
	public void SetVisibleAnimated(int durationMs, boolean visible) {
		setVisible(visible);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void SendToBack() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		parent.removeView(getObject());
		parent.addView(getObject(), 0);
	}

	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}

	public void setHeight(int height) {
		getObject().getLayoutParams().height = height;
		getObject().requestLayout();
	}

	public void SetLayout(int left, int top, int width, int height) {
		BALayout.setLayout(getObject(), left, top, width, height);
	}

	/**
	 * The duration is ignored and the view jumps to its new place, while B4A animates the move.
	 */
	public void SetLayoutAnimated(int durationMs, int left, int top, int width, int height) {
		SetLayout(left, top, width, height);
	}

	public BA.IterableList GetAllViewsRecursive() {
		ViewList l = new ViewList();
		addAll(getObject(), l);
		return l;
	}

	static void addAll(View v, ViewList l) {
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				l.add(((ViewGroup) v).getChildAt(i));
				addAll(((ViewGroup) v).getChildAt(i), l);
			}
	}

	public static void setClickEvent(final BA ba, View v, final String eventName) {
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, eventName + "_click");
				}
			});
	}

	/**
	 * Inflates the Android layout resource with the lowercased name, while B4A's LoadLayout reads
	 * a designer layout file from the assets.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
		Context c = parent.getContext();
		int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
		View root = LayoutInflater.from(c).inflate(id, parent, false);
		parent.addView(root);
		ViewList views = new ViewList();
		views.add(root);
		addAll(root, views);
		for (Object o : views) {
			View v = (View) o;
			if (v.getId() == View.NO_ID)
				continue;
			final String n = c.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = null;
			try {
				f = ba.activity.getClass().getField("_" + n);
			} catch (NoSuchFieldException e) {
			}
			Method init = null;
			for (Method m : f == null ? new Method[0] : f.getType().getMethods())
				if (m.getName().equals("_initialize"))
					init = m;
			if (init != null) {
				Object w = f.getType().newInstance();
				init.invoke(w, ba, ba.getModule(), n);
				TextView t = new TextView(c);
				t.setText(v.getTag() == null ? "" : v.getTag().toString());
				LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), t);
				Map props = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), new HashMap<Object, Object>());
				f.getType().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(w, v, lbl, props);
				f.set(ba.activity, w);
				continue;
			}
			if (f != null) {
				AbsObjectWrapper w = (AbsObjectWrapper) f.getType().newInstance();
				w.setObject(v);
				f.set(ba.activity, w);
			}
			setClickEvent(ba, v, n);
			if (v instanceof SeekBar && ba.subExists(n + "_valuechanged"))
				((SeekBar) v).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar sb, int value, boolean fromUser) {
						ba.raiseEvent(sb, n + "_valuechanged", value, fromUser);
					}

					public void onStartTrackingTouch(SeekBar sb) {
					}

					public void onStopTrackingTouch(SeekBar sb) {
					}
				});
		}
	}
}
