// Replaces the B4XLoadingIndicator library module: a spinning progress indicator, hidden until shown.
package seven.zero.nvp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xloadingindicator {
	ProgressBar bar;

	public Object _initialize(BA ba, Object callback, String eventName) {
		return "";
	}

	public Object _designercreateview(Object base, LabelWrapper lbl, Map props) {
		bar = new ProgressBar(((ViewGroup) base).getContext());
		bar.setIndeterminate(true);
		bar.setVisibility(View.GONE);
		((ViewGroup) base).addView(bar, new ViewGroup.LayoutParams(-1, -1));
		return "";
	}

	public boolean IsInitialized() {
		return bar != null;
	}

	/**
	 * Once shown it stays visible: this stub has nothing like the library's Hide.
	 */
	public Object _show() {
		bar.setVisibility(View.VISIBLE);
		return "";
	}
}
