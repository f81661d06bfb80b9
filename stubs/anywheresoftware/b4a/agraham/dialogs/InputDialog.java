// Replaces the Dialogs library's InputDialog; only its file dialog is used.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.Arrays;

public class InputDialog {
	public static class FileDialog {
		public int TextColor = Color.BLACK;
		String filter = "", path = "", chosen = "";
		int background = Color.WHITE;

		public void setFileFilter(String filter) {
			this.filter = filter;
		}

		public void setScrollingBackgroundColor(int color) {
			background = color;
		}

		public void setFilePath(String path) {
			this.path = path;
		}

		public String getFilePath() {
			return path;
		}

		public String getChosenName() {
			return chosen;
		}

		/**
		 * The icon and the last flag go unused in this stub, whereas the library's dialog shows
		 * the icon it is given.
		 */
		public Object ShowAsync(CharSequence title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean flag) {
			final Object sender = new Object();
			final ArrayAdapter<String> items = new ArrayAdapter<String>(ba.currentActivity(), android.R.layout.simple_list_item_1) {
				public View getView(int position, View convert, ViewGroup parent) {
					TextView t = (TextView) super.getView(position, convert, parent);
					t.setTextColor(TextColor);
					return t;
				}
			};
			ListView list = new ListView(ba.currentActivity());
			list.setBackgroundColor(background);
			list.setAdapter(items);
			list.setOnItemClickListener((p, v, i, id) -> {
				String n = items.getItem(i);
				if (!n.equals("..") && !n.endsWith("/")) {
					chosen = n;
					return;
				}
				File f = n.equals("..") ? new File(path).getParentFile() : new File(path, n);
				path = f == null ? path : f.getPath();
				list(items);
			});
			list(items);
			DialogInterface.OnClickListener result = (d, which) -> ba.raiseEvent(sender, "dialog_result", which);
			AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setView(list)
					.setOnCancelListener(d -> ba.raiseEvent(sender, "dialog_result", DialogInterface.BUTTON_NEUTRAL));
			if (positive.length() > 0)
				b.setPositiveButton(positive, result);
			if (cancel.length() > 0)
				b.setNeutralButton(cancel, result);
			if (negative.length() > 0)
				b.setNegativeButton(negative, result);
			b.show();
			return sender;
		}

		void list(ArrayAdapter<String> items) {
			chosen = "";
			items.clear();
			items.add("..");
			File[] files = new File(path).listFiles();
			Arrays.sort(files = files == null ? new File[0] : files);
			for (File f : files)
				if (f.isDirectory())
					items.add(f.getName() + "/");
			for (File f : files)
				if (f.isFile() && matches(f.getName().toLowerCase(BA.cul)))
					items.add(f.getName());
		}

		boolean matches(String name) {
			for (String ext : filter.split(","))
				if (name.endsWith(ext.trim().toLowerCase(BA.cul)))
					return true;
			return false;
		}
	}
}
