// Stands in for the ads library: a blank clickable banner panel and an interstitial that is ready at once; no network, no real ads.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final Object SIZE_IAB_MRECT = "IAB_MRECT";
	BA ba;
	String eventName;

	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		this.ba = ba;
		this.eventName = eventName;
		BALayout l = new BALayout(ba.context);
		l.setBackgroundColor(Color.LTGRAY);
		l.setClickable(true);
		TextView t = new TextView(ba.context);
		t.setText("Ad");
		l.addView(t, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		setObject(l);
	}

	public void LoadAd() {
		ba.raiseEventFromDifferentThread(getObject(), null, 0, eventName + "_receivead", false, null);
	}

	public static class InterstitialAdWrapper {
		BA ba;
		String eventName;
		boolean ready;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName;
		}

		public void LoadAd() {
			ready = true;
		}

		public boolean getReady() {
			return ready;
		}

		/**
		 * Raises AdClosed right away without showing anything, whereas a real interstitial shows a
		 * full-screen ad and raises AdClosed only when the user closes it.
		 */
		public void Show() {
			ready = false;
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_adclosed", false, null);
		}
	}
}
