// Replaces the ScrollingLabel custom view: a one-line label whose long text scrolls, raising click on a tap.
package seven.zero.nvp;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class scrollinglabel {
	BA ba;
	String eventName;
	TextView label;

	public Object _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	public Object _designercreateview(Object base, LabelWrapper lbl, Map props) {
		ViewGroup b = (ViewGroup) base;
		label = new TextView(b.getContext());
		label.setText(lbl.getText());
		label.setTextSize(18);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setSingleLine();
		label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		label.setMarqueeRepeatLimit(-1);
		label.setSelected(true);
		label.setOnClickListener(v -> ba.raiseEvent(b, eventName + "_click"));
		b.addView(label, new ViewGroup.LayoutParams(-1, -1));
		return "";
	}

	public Object _settext(String text) {
		label.setText(text);
		return "";
	}

	public String _gettext() {
		return label.getText().toString();
	}

	public Object _settextcolor(int color) {
		label.setTextColor(color);
		return "";
	}
}
