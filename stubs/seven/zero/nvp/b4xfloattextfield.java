// Replaces the B4XFloatTextField library module: a text field with a hint.
package seven.zero.nvp;

import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xfloattextfield {
	EditText text;

	public Object _initialize(BA ba, Object callback, String eventName) {
		return "";
	}

	public Object _designercreateview(Object base, LabelWrapper lbl, Map props) {
		text = new EditText(((ViewGroup) base).getContext());
		// A plain hint that disappears once the user types, not the library's floating label.
		text.setHint(lbl.getText());
		text.setSingleLine();
		((ViewGroup) base).addView(text, new ViewGroup.LayoutParams(-1, -2));
		return "";
	}

	public String _gettext() {
		return text.getText().toString();
	}
}
