// Stands in for the screen-capture library: draws the current activity's window into a bitmap.
package smm.mpsspackage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.BA;

public class mpss {
	BA ba;
	String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void AskforPermission(BA ba) {
		// Reports permission granted at once, with none of the system prompt that real screen
		// capture needs.
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_permissiongranted", false, new Object[0]);
	}

	public void init(int a, int b, int c) {
	}

	public void TakeScreenshot() {
		View v = ba.currentActivity().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_imageready", false, new Object[] {b});
	}

	public void stop() {
	}
}
