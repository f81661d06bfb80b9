// Replaces the B4A runtime's BALayout: the FrameLayout that activities and panels place views in.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
	public BALayout(Context ctx) {
		super(ctx);
	}

	public static void setDeviceScale(float s) {
	}

	public static void setLayout(View v, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		v.setLayoutParams(lp);
	}
}
