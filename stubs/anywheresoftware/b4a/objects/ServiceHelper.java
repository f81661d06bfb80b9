// Replaces B4A's ServiceHelper: this app's starter service has no code, so activities go on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterReady, boolean flag) {
			return true;
		}
	}
}
