// Replaces the B4XDialog library module: a dialog around a custom panel that reports the pressed button.
package seven.zero.nvp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
	public Object _title = "";
	public boolean _blurbackground;
	public int _titlebarcolor = Color.DKGRAY;
	BA ba;

	/**
	 * The parent is not used: this stub shows a system AlertDialog over the current activity,
	 * unlike B4XDialog, which draws inside that parent.
	 */
	public Object _initialize(BA ba, B4XViewWrapper parent) {
		this.ba = ba;
		return "";
	}

	public Object _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) {
		final Object sender = new Object();
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		View v = content.getObject();
		if (v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
		TextView t = new TextView(ba.currentActivity());
		t.setText(String.valueOf(_title));
		t.setTextColor(Color.WHITE);
		t.setTextSize(20);
		t.setPadding(24, 24, 24, 24);
		t.setBackgroundColor(_titlebarcolor);
		DialogInterface.OnClickListener l = (d, which) -> result[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setCustomTitle(t).setView(v);
		if (!"".equals(yes))
			b.setPositiveButton(String.valueOf(yes), l);
		if (!"".equals(no))
			b.setNegativeButton(String.valueOf(no), l);
		if (!"".equals(cancel))
			b.setNeutralButton(String.valueOf(cancel), l);
		b.setOnDismissListener(d -> ba.raiseEvent(sender, "complete", result[0]));
		b.show();
		return sender;
	}
}
