// Replaces B4A's Phone library: device settings, the content chooser and keeping the screen on.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public void SendBroadcastIntent(Intent intent) {
		BA.applicationContext.sendBroadcast(intent);
	}

	public void SetScreenOrientation(BA ba, int orientation) {
		ba.currentActivity().setRequestedOrientation(orientation);
	}

	static AudioManager audio() {
		return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public int GetMaxVolume(int channel) {
		return audio().getStreamMaxVolume(channel);
	}

	public int GetVolume(int channel) {
		return audio().getStreamVolume(channel);
	}

	public void SetVolume(int channel, int volume, boolean showUi) {
		audio().setStreamVolume(channel, volume, showUi ? AudioManager.FLAG_SHOW_UI : 0);
	}

	public void SetScreenBrightness(BA ba, float value) {
		Window w = ba.currentActivity().getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.screenBrightness = value;
		w.setAttributes(lp);
	}

	public static class ContentChooser {
		String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName;
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType);
			ba.startActivityForResult((resultCode, data) -> {
				boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
				ba.raiseEvent2(null, true, eventName + "_result", false, ok, ok ? "ContentDir" : "", ok ? data.getDataString() : "");
			}, i);
		}
	}

	public static class PhoneWakeState {
		Window window;

		/**
		 * brightScreen is ignored and the window's keep-screen-on flag is set either way, while in
		 * B4A false lets the screen dim.
		 */
		public void KeepAlive(BA ba, boolean brightScreen) {
			window = ba.currentActivity().getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		public void ReleaseKeepAlive() {
			if (window != null)
				window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			window = null;
		}
	}
}
