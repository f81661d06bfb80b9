// Replaces the B4A runtime's BA: module sub tables, events, waiting subs and conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		final HashMap<String, Method> subs = new HashMap<String, Method>();
		final ArrayList<Object[]> waiters = new ArrayList<Object[]>();
		Class<?> module;
		boolean paused;
		Object sender;
		ActivityResultListener resultListener;
	}

	public interface ActivityResultListener {
		void onResult(int resultCode, Intent data);
	}

	public static abstract class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public BA(Context ctx, BALayout layout, BA processBA, String packageName, String className) {
		context = ctx;
		activity = ctx instanceof Activity ? (Activity) ctx : null;
		vg = layout;
		sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA == null)
			applicationContext = ctx.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		sharedProcessBA.module = cls;
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public Class<?> getModule() {
		return sharedProcessBA.module;
	}

	public Object getSender() {
		return sharedProcessBA.sender;
	}

	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.paused = paused;
	}

	public boolean runHook(String hookName, Object target, Object[] args) {
		return false;
	}

	public boolean subExists(String subName) {
		return sharedProcessBA.subs.containsKey(subName.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		SharedProcessBA s = sharedProcessBA;
		if (s.paused && !allowDuringPause)
			return null;
		event = event.toLowerCase(cul);
		for (Object[] w : s.waiters) {
			if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
				s.waiters.remove(w);
				resume((ResumableSub) w[1], params);
				return null;
			}
		}
		Method m = s.subs.get(event);
		if (m == null)
			return null;
		Object old = s.sender;
		s.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			s.sender = old;
		}
	}

	public void resume(ResumableSub rs, Object[] params) {
		try {
			rs.resume(this, params);
		} catch (Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}

	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		sharedProcessBA.waiters.add(new Object[] {event.toLowerCase(cul), rs, senderFilter});
	}

	public Object raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
		return null;
	}

	public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean allowDuringPause, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, allowDuringPause, event, false, params);
			}
		});
		return null;
	}

	public void startActivityForResult(ActivityResultListener listener, Intent intent) {
		sharedProcessBA.resultListener = listener;
		currentActivity().startActivityForResult(intent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityResultListener l = sharedProcessBA.resultListener;
		sharedProcessBA.resultListener = null;
		if (l != null)
			l.onResult(resultCode, data);
	}

	/**
	 * Empty in this stub, so the exception is dropped; the B4A runtime stores it so that
	 * LastException can return it.
	 */
	public void setLastException(Exception e) {
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(int n) {
		return String.valueOf(n);
	}

	public static String NumberToString(long n) {
		return String.valueOf(n);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static long ObjectToLongNumber(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public static int switchObjectToInt(Object value, int... cases) {
		int v = (int) ObjectToNumber(value);
		for (int i = 0; i < cases.length; i++)
			if (cases[i] == v)
				return i;
		return -1;
	}
}
