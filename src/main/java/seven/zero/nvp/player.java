/*
 * Runs a full-screen video player screen on the BA event runtime. Android lifecycle callbacks
 * build a process-wide context, wait for the first layout pass, and then raise named events such
 * as globals, activity_create, activity_resume and activity_pause. Those events land in the static
 * underscore methods, which build an ExoPlayer source from Main's address and from preference
 * files in the internal folder, and which save and restore the playback position through
 * statemanager. Four timers drive the interface: t1 updates the time labels and the seek bar, t2
 * hides the controls, t3 shows the buffering spinner and t4 hides the screen-mode label. The
 * glyphs on the lock and play/pause labels double as state, and every static handler reaches the
 * live screen through mostCurrent.
 */
package seven.zero.nvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Links Android lifecycle callbacks to the BA runtime. Each callback first offers the call to a
 * processBA hook, or raises a lowercase event by name, such as activity_create, for which a static
 * _activity_create method exists further down.
 */
public class player extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it and onPause clears it. Every
	 * static handler dereferences it, so a handler may run only while an instance is current.
	 */
	public static player mostCurrent;
	public static final boolean includeTitle = false;
	/**
	 * Each onCreate resets this to false. WaitForLayout sets it to true once the root has a width,
	 * which keeps afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create of this process has been raised, and is passed to
     * that event as its firsttime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The process-wide runtime context. Only the first onCreate in the process builds it; later
	 * instances reuse it, along with its loaded subs and its device scale.
	 */
	public static BA processBA;
    /**
     * A per-instance context that stays null until afterFirstLayout runs. onResume checks whether
     * it is null to tell a creation still in progress from a plain resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    @SuppressWarnings("WeakerAccess")
	public static final boolean fullScreen = true;
	/**
	 * Holds an instance that paused without finishing, so the next onCreate can finish it.
	 * onDestroy clears it, and the weak reference lets a stale instance be collected.
	 */
	public static WeakReference<Activity> previousOne;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Caches whether the keypress and keyup subs exist. Each stays null until the first matching
	 * key event, so subExists is looked up only once per instance.
	 */
	private Boolean onKeySubExist = null, onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // On a later creation processBA is kept, and the stale paused instance is finished
        // instead, so only one player screen stays alive.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.nvp", "seven.zero.nvp.player");
			processBA.loadHtSubs(this.getClass());
	        // Registers the display density once per process, so later layouts scale dip values
	        // from it.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (player).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises activity_resume, so events are not
        // treated as coming from a visible screen while the layout is still pending.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView below; Android throws if content was
		// added first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
		
        // Drops the previous instance's context, so nothing uses it before afterFirstLayout
        // installs this instance's context.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and the 5 ms layout poll is posted here only when
        // the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has a nonzero width, then runs
	 * afterFirstLayout once. It returns without acting if the flag is already set or no instance
	 * is current, for example after onPause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured size into the layout params, so the root keeps the size it got
			// on its first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Builds activityBA, wraps the activity, and raises SHELL and CREATE only in shell mode. It
     * then runs the process globals, then the globals, then activity_create, and after that
     * unpauses the runtime and raises activity_resume. The checks of mostCurrent stop the sequence
     * when another instance has taken over, including one that took over during activity_create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "seven.zero.nvp", "seven.zero.nvp.player");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter, so ids for this instance's views start from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.nvp.player", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: process globals come from main by reflection, and _globals allocates
        // _player1, _p and the other wrappers that _activity_create uses at once.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (player) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the event has been raised, so the handler still sees true on the
		// first creation in this process.
		isFirst = false;
		// activity_create may have finished this screen or let another instance become current, so
		// resume is raised only if this one is still in front.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (player) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

        // Called by reflection and only on Honeycomb or later, so the menu is rebuilt with any
        // items added during activity_create. A failure is printed and not rethrown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects items that event code adds. onCreateOptionsMenu turns them into real menu items.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
	        // Enables the action bar home button by reflection, and only when an
	        // activity_actionbarhomeclick sub exists. Any reflection failure is printed and the
	        // menu is still built.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
	                    .invoke(getClass().getMethod("getActionBar").invoke(this), true);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items means Android shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Show-as-action is set by reflection and only for items flagged addToBar, so
                    // items ask to appear in the bar only when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 
                            android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, and a click raises "<name>_click" with the
			// item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is routed to activity_actionbarhomeclick and consumed. Every other id falls
    // through to Android's default.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and true is always returned, so the menu is always displayed.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 public void onWindowFocusChanged(boolean hasFocus){
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists. Here it does, and it reapplies the system
       // UI flags after focus returns.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Turns a menu click into the item's "<event>_click" event and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return player.class;
	}
	/**
	 * Offers the key to the onkeydown hook first. When activity_keypress exists, the back key on
	 * API 18 or later is deferred through a handler post and reported as handled at once, while
	 * other keys run synchronously and their event result decides. Without that sub it returns
	 * false, so Android's default handling runs.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On the deferred path the key is already consumed, so super.onKeyDown never runs for
			// it. That is why runDirectly finishes the activity itself when the event returns
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return false;
	}
	/**
	 * Runs activity_keypress either later from the handler, using kc, or directly with a key code.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result or true means the key was handled. False on the back key finishes the
			// screen; false on any other key returns false so default handling follows. For
			// example, with the lock label unlocked, _activity_keypress returns false for back, so
			// finish() runs.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}
		
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same contract as key down but always synchronous: a null result or true from
		// activity_keyup consumes the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it rather than the one that created
		// the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if creation never reached afterFirstLayout (_activity is null) or another
     * instance is current. Otherwise it raises activity_pause with isFinishing as userclosed,
     * clears mostCurrent, and remembers this instance when it is not finishing.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (player) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until the next onResume no instance is current, so the static handlers, which
        // dereference mostCurrent, must not run in between.
        mostCurrent = null;

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Lets the destroyed instance go, so the next onCreate does not try to finish it.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Carries a weak reference to the instance that resumed. The event is dropped if that instance
     * is no longer the current one by the time the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (player) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime gets the full result first. The hook then gets only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each event carries the permission name and a flag that is true only when that entry
        // equals PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, and grantResults must be at least as long as
            // permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Looks up initializeProcessGlobals on the package's main class by reflection. Any failure,
     * including a missing class, is rethrown unchecked and aborts the creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * The instance fields below are allocated by _globals before activity_create on every new
 * instance. The static strings and timers are shared by all instances in the process.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _p = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _wake = null;
public b4a.util.BClipboard _clip = null;
public anywheresoftware.b4a.objects.SimpleExoPlayerWrapper _player1 = null;
public anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper _simpleexoplayerview1 = null;
public flm.b4a.gesturedetector.GestureDetectorForB4A _gd = null;
public flm.b4a.gesturedetector.GestureDetectorForB4A _gd1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _controlpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _uppanel = null;
public seven.zero.nvp.scrollinglabel _title = null;
public anywheresoftware.b4a.objects.LabelWrapper _pp = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
/**
 * Scratch text: first the uppercased address used for the extension tests, then the last path
 * segment used as a fallback title.
 */
public static String _urcheck = "";
public anywheresoftware.b4a.objects.LabelWrapper _subtitle = null;
/**
 * _s is the subtitle file name chosen in the dialog. It is empty when nothing was chosen.
 */
public static String _s = "";
/**
 * _dr is the folder of the chosen subtitle file. _subt combines it with _s.
 */
public static String _dr = "";
public anywheresoftware.b4a.objects.LabelWrapper _lock = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _iad = null;
public anywheresoftware.b4a.objects.LabelWrapper _screenmode = null;
/**
 * The timers are created once per process by _process_globals and reinitialized in each
 * activity_create with intervals of 1000, 4000, 1000 and 375 ms.
 */
public static anywheresoftware.b4a.objects.Timer _t1 = null;
public static anywheresoftware.b4a.objects.Timer _t2 = null;
public static anywheresoftware.b4a.objects.Timer _t3 = null;
public static anywheresoftware.b4a.objects.Timer _t4 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar2 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar3 = null;
public smm.mpsspackage.mpss _mp = null;
public b4a.example.dateutils _dateutils = null;
public seven.zero.nvp.main _main = null;
public seven.zero.nvp.statemanager _statemanager = null;
public seven.zero.nvp.setting _setting = null;
public seven.zero.nvp.starter _starter = null;
public seven.zero.nvp.b4xcollections _b4xcollections = null;
/**
 * Sizes the screen, loads the player layout, builds and starts playback, restores the saved
 * position, then wires up the timers, gestures, ads, volume and brightness. It reads the
 * preference files swd, subsize, subclr, subclrout, aspect.txt and brightness from the internal
 * folder.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _style = null;
Object _as = null;
anywheresoftware.b4a.objects.collections.List _sources = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
// Sizes the activity view to the usable display area from _getrealsize, using setBottom and
// setRight by reflection, before the layout is loaded into it.
_lv = _getrealsize();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._activity.getObject());
_jo.RunMethod("setBottom",new Object[]{_lv.Height});
_jo.RunMethod("setRight",new Object[]{_lv.Width});
mostCurrent._activity.setHeight(_lv.Height);
mostCurrent._activity.setWidth(_lv.Width);
mostCurrent._activity.LoadLayout("player",mostCurrent.activityBA);
// When swd holds "off" the wrapper's default player is used. Any other content builds a custom
// instance through _createnativeplayer.
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"swd")).equals("off")) { 
mostCurrent._player1.Initialize(processBA,"player");
 }else {
mostCurrent._player1.InitializeCustom(processBA,"player",_createnativeplayer());
 };
mostCurrent._mp.Initialize(processBA,"mp");
_urcheck = "";
// A remote scheme followed by M3U8 or M3U at the end (compared after uppercasing, so "index.m3u8"
// matches) selects an HLS source. Otherwise, if a subtitle file exists, a merged source is used;
// otherwise a plain URI source. The HLS branch never attaches a subtitle.
if (mostCurrent._main._ur.startsWith("http://") || mostCurrent._main._ur.startsWith("https://") || mostCurrent._main._ur.startsWith("ftp://")) { 
_urcheck = mostCurrent._main._ur.toUpperCase();
if (_urcheck.endsWith("M3U8") || _urcheck.endsWith("M3U")) { 
mostCurrent._player1.Prepare(mostCurrent._player1.CreateHLSSource(mostCurrent._main._ur));
 }else if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._subtitle,"")) { 
_as = mostCurrent._player1.CreateUriSource(mostCurrent._main._ur);
_sources = new anywheresoftware.b4a.objects.collections.List();
_sources.Initialize();
_sources.Clear();
// The list has one entry, a merged source combining the video with the subtitle read from a file
// URI.
_sources.Add(_createmergedsource(new Object[]{_as,_createsinglesamplemediasource("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._main._subtitle,""))}));
mostCurrent._player1.Prepare(mostCurrent._player1.CreateListSource(_sources));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._simpleexoplayerview1.getObject());
_jo.setObject(_jo.RunMethod("getSubtitleView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// subsize is parsed as a double and applied in sp, so the subtitle size follows the user's font
// scale.
_jo.RunMethod("setFixedTextSize",new Object[]{android.util.TypedValue.COMPLEX_UNIT_SP,(float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subsize")))});
_style = new anywheresoftware.b4j.object.JavaObject();
// The background and window colors are transparent, so only the text color and the edge color
// from subclrout are visible.
_style.InitializeNewInstance("com.google.android.exoplayer2.text.CaptionStyleCompat",new Object[]{(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subclr"))),android.graphics.Color.TRANSPARENT,android.graphics.Color.TRANSPARENT,1,(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subclrout"))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT});
_jo.RunMethod("setStyle",new Object[]{_style.getObject()});
 }else {
mostCurrent._player1.Prepare(mostCurrent._player1.CreateUriSource(mostCurrent._main._ur));
 }
;
 }else 
{ if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._subtitle,"")) { 
_as = mostCurrent._player1.CreateFileSource(mostCurrent._main._ur,"");
_sources = new anywheresoftware.b4a.objects.collections.List();
_sources.Initialize();
_sources.Clear();
_sources.Add(_createmergedsource(new Object[]{_as,_createsinglesamplemediasource("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._main._subtitle,""))}));
mostCurrent._player1.Prepare(mostCurrent._player1.CreateListSource(_sources));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._simpleexoplayerview1.getObject());
_jo.setObject(_jo.RunMethod("getSubtitleView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo.RunMethod("setFixedTextSize",new Object[]{android.util.TypedValue.COMPLEX_UNIT_SP,(float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subsize")))});
_style = new anywheresoftware.b4j.object.JavaObject();
_style.InitializeNewInstance("com.google.android.exoplayer2.text.CaptionStyleCompat",new Object[]{(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subclr"))),android.graphics.Color.TRANSPARENT,android.graphics.Color.TRANSPARENT,1,(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subclrout"))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT});
_jo.RunMethod("setStyle",new Object[]{_style.getObject()});
 }else {
mostCurrent._player1.Prepare(mostCurrent._player1.CreateFileSource(mostCurrent._main._ur,""));
 };
 };
// Playback starts before the view is attached, and the view then takes over rendering the already
// prepared player.
mostCurrent._player1.Play();
mostCurrent._simpleexoplayerview1.setPlayer(mostCurrent._player1);
// The resize mode comes from aspect.txt. The values this screen writes there are FIT, FILL and
// ZOOM.
mostCurrent._simpleexoplayerview1.setResizeMode(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt"));
if ((mostCurrent._main._flag).equals("true")) { 
// When left is not greater than right, sensor landscape is set and then replaced by portrait. The
// greater branch ends at sensor landscape.
if (Double.parseDouble(mostCurrent._main._left)>Double.parseDouble(mostCurrent._main._right)) { 
mostCurrent._p.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
 }else {
mostCurrent._p.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
mostCurrent._p.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 };
 };
// If no state can be restored, playback starts at 0. Otherwise the address and position, in ms,
// that _activity_pause saved are reused. The address is restored after the source was already
// prepared, so it only affects the title, _subt and the clipboard.
if (mostCurrent._statemanager._restorestate(mostCurrent.activityBA,mostCurrent._activity,"player",60)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._player1.setPosition(0);
 }else {
mostCurrent._main._ur = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ur");
mostCurrent._player1.setPosition((int) (Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"exo"))));
 };
// Keeps the screen on while the player is open. _activity_pause releases this.
mostCurrent._wake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_t1.Initialize(processBA,"t1",1000);
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_t3.Initialize(processBA,"t3",1000);
_t3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// t2 and t4 start disabled and only run after a tap or pinch enables them. t1 and t3 run from the
// start.
_t2.Initialize(processBA,"t2",4000);
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_t4.Initialize(processBA,"t4",375);
_t4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// Switches off click sounds on every view in the tree, one at a time through reflection.
final anywheresoftware.b4a.BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
final int viewCount = views.getSize()
;int index = 0;
;
for (; index < viewCount;index++){
_cv.setObject((android.view.View)(views.Get(index)));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_cv.getObject());
_jo.RunMethod("setSoundEffectsEnabled",new Object[]{anywheresoftware.b4a.keywords.Common.False});
 }
};
// Keeps uppanel in front, so its gesture detector gets the taps while the control panel is hidden.
mostCurrent._uppanel.BringToFront();
_urcheck = mostCurrent._main._ur;
// keep only the last path segment of the address
while (!((_urcheck.indexOf("/")==-1))) {
_urcheck = _urcheck.substring(_urcheck.indexOf("/")+1);
 }
;
// An empty title, or the literal text "null", falls back to the last path segment with %20 turned
// into spaces. For example, "My%20Clip.mp4" becomes "My Clip.mp4"; no other escapes are decoded.
if ((mostCurrent._main._title).equals("") || (mostCurrent._main._title).equals("null")) { 
mostCurrent._title._settext(_urcheck);
mostCurrent._title._settext(mostCurrent._title._gettext().replace("%20"," "));
 }else {
mostCurrent._title._settext(mostCurrent._main._title);
 };
// Taps on uppanel raise the Gesture_ handlers, and taps on controlpanel raise the Gesture1_
// handlers.
mostCurrent._gd.SetOnGestureListener(processBA,mostCurrent._uppanel.getObject(),"Gesture");
mostCurrent._gd1.SetOnGestureListener(processBA,mostCurrent._controlpanel.getObject(),"Gesture1");
// label2 shows "00:00" until t1 sees the position label move past "00:00".
mostCurrent._label2.setText(BA.ObjectToCharSequence("00:00"));
// Gives the lock label a black shadow with radius 5, dx 0 and dy 1.
_settextshadow(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._lock.getObject()),5,0,1,anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"BannerAd","ca-app-pub-0000000000000000/0000000000",mostCurrent._bannerad.SIZE_IAB_MRECT);
// The banner covers the whole activity and is then sent to the back, so the player views stay on
// top of it.
mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(),0,0,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._bannerad.LoadAd();
// The interstitial is loaded now, so _player_complete can show it once playback ends.
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad","ca-app-pub-0000000000000000/0000000000");
mostCurrent._iad.LoadAd();
mostCurrent._bannerad.SendToBack();
// seekbar2 mirrors the music stream, ranging from 0 to its maximum volume, with the current volume
// as its value.
mostCurrent._seekbar2.setMax(mostCurrent._p.GetMaxVolume(android.media.AudioManager.STREAM_MUSIC));
mostCurrent._seekbar2.setValue(mostCurrent._p.GetVolume(android.media.AudioManager.STREAM_MUSIC));
// Brightness is stored as 0 to 100 and floored at 5 before dividing by 100. A stored 3 gives 0.05,
// and 80 gives 0.8.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"brightness")) { 
mostCurrent._seekbar3.setValue((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"brightness"))));
mostCurrent._p.SetScreenBrightness(processBA,(float) (anywheresoftware.b4a.keywords.Common.Max((Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"brightness"))),5)/(double)100));
 };
mostCurrent._title._settextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
/**
 * Starts the resumable sub below with the focus flag. It has no parent instance and reads the
 * activity through mostCurrent.
 */
public static void  _activity_windowfocuschanged(boolean _hasfocus) throws Exception{
ResumableSub_Activity_WindowFocusChanged rsub = new ResumableSub_Activity_WindowFocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
/**
 * A state machine. On focus gain it waits 300 ms, then sets the system UI flags on the activity
 * view. On focus loss it goes straight to the end. While catchState is 8, an exception jumps to
 * state 8 and is stored as the last exception instead of being thrown.
 */
public static class ResumableSub_Activity_WindowFocusChanged extends BA.ResumableSub {
public ResumableSub_Activity_WindowFocusChanged(seven.zero.nvp.player parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
seven.zero.nvp.player parent;
boolean _hasfocus;
anywheresoftware.b4j.object.JavaObject _jo = null;

public void resume(BA processBA, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
if (_hasfocus) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(parent.mostCurrent._activity.getObject());
// Sleep returns control now and resumes this object later in state 11, so the flags are set after
// the window settles.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,300);
this.state = 11;
return;
case 8:
this.state = 9;
this.catchState = 0;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
if (true) break;

case 10:
this.state = -1;
if (true) break;

case 11:
this.state = 9;
// hide the navigation and status bars in immersive sticky mode
_jo.RunMethod("setSystemUiVisibility",new Object[]{5894});
if (true) break;

            }
        }
        catch (Exception e) {
            // Outside the guarded states catchState is 0, and the exception propagates.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            player.processBA.setLastException(e);
        }
    }
}
}
/**
 * Pauses playback. When the user closed the screen, the saved state is cleared. Otherwise the
 * position goes under exo, the address under ur, and the view state is saved. Settings are written
 * in both cases, and the screen-on lock is released.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._player1.Pause();
if (_userclosed) { 
mostCurrent._statemanager._resetstate(mostCurrent.activityBA,"player");
 }else {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"exo",BA.NumberToString(mostCurrent._player1.getPosition()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ur",mostCurrent._main._ur);
mostCurrent._statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"player");
 };
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._wake.ReleaseKeepAlive();
return "";
}
public static String  _activity_resume() throws Exception{
// The play/pause label shows 0xF04C while playing, because _pp_click sets it right after Play.
// Resume therefore restores whichever of the two the user left.
if (mostCurrent._pp.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf04c)))) { 
mostCurrent._player1.Play();
 }else {
mostCurrent._player1.Pause();
 };
mostCurrent._wake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
// In portrait, where height exceeds width, the banner is hidden and FIT is forced. In landscape
// the banner shows again and the stored aspect is reapplied.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
if (mostCurrent._bannerad.IsInitialized()) { 
mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._simpleexoplayerview1.setResizeMode("FIT");
 }else {
if (mostCurrent._bannerad.IsInitialized()) { 
mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._simpleexoplayerview1.setResizeMode(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt"));
 };
return "";
}
/**
 * The result feeds HandleKeyDelayed.runDirectly. True consumes the key, and false lets the back
 * key close the screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// while the screen is locked (Chr(0xF09C)), every key except the volume keys is swallowed
if (_keycode!=anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_VOLUME_UP && _keycode!=anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_VOLUME_DOWN && mostCurrent._lock.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf09c)))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static void  _dialog_result(int _result) throws Exception{
}
/**
 * Jumps back 10 s, and is skipped only at exactly position 0. Turning t2 off and on again restarts
 * its 4 s countdown, so the controls stay visible.
 */
public static String  _backword_click() throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._player1.getPosition()!=0) { 
mostCurrent._player1.setPosition((int) (mostCurrent._player1.getPosition()-10000));
 };
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * A tap on the controls background only restarts the 4 s hide countdown.
 */
public static String  _controlsbg_click() throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Formats milliseconds as H:MM:SS, with an unpadded hour and two-digit minutes and seconds.
 * 3725000 becomes "1:02:05", and 65000 becomes "0:01:05", which callers shorten to "01:05".
 */
public static String  _convertmillisecondstostring(long _t) throws Exception{
return anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(int) (_t/(double)3600000))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(int) ((_t%3600000)/(double)60000))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(int) ((_t%60000)/(double)1000));
}
/**
 * Runs once the capture permission is granted. It fades out the lock and controls, waits 500 ms so
 * they are gone from the frame, then captures; the image arrives in _mp_imageready.
 */
public static void  _mp_permissiongranted() throws Exception{
ResumableSub_mp_permissiongranted rsub = new ResumableSub_mp_permissiongranted(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_mp_permissiongranted extends BA.ResumableSub {
public ResumableSub_mp_permissiongranted(seven.zero.nvp.player parent) {
this.parent = parent;
}
seven.zero.nvp.player parent;

public void resume(BA processBA, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
parent.mostCurrent._lock.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,500);
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._mp.init(0,0,0);
parent.mostCurrent._mp.TakeScreenshot();
 if (true) break;

            }
        }
    }
}
/**
 * The back button closes the screen, which leads to activity_pause with userclosed true.
 */
public static String  _back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Draws the first child of the decor view through its drawing cache. The bitmap is copied before
 * the cache is disabled, because disabling the cache discards its bitmap.
 */
public static Bitmap takeScreenshot(Activity _act) {
ViewGroup _v = (ViewGroup)(((ViewGroup)(_act.getWindow().getDecorView())).getChildAt(0));
_v.setDrawingCacheEnabled(true);
_v.buildDrawingCache();
Bitmap _bmp = Bitmap.createBitmap(_v.getDrawingCache(true));
_v.setDrawingCacheEnabled(false);
return _bmp;
}
/**
 * Allocates the per-instance wrappers and resets the shared strings. afterFirstLayout runs it
 * before each activity_create, so those fields are never null there.
 */
public static String  _globals() throws Exception{
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._wake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._clip = new b4a.util.BClipboard();
mostCurrent._player1 = new anywheresoftware.b4a.objects.SimpleExoPlayerWrapper();
mostCurrent._simpleexoplayerview1 = new anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper();
mostCurrent._gd = new flm.b4a.gesturedetector.GestureDetectorForB4A();
mostCurrent._gd1 = new flm.b4a.gesturedetector.GestureDetectorForB4A();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._controlpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._uppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._title = new seven.zero.nvp.scrollinglabel();
mostCurrent._pp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_urcheck = "";
mostCurrent._subtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_s = "";
_dr = "";
mostCurrent._lock = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._iad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._screenmode = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekbar2 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar3 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._mp = new smm.mpsspackage.mpss();
return "";
}
/**
 * Acts only when the lock label shows 0xF023, the unlocked glyph, and then toggles play and pause
 * along with its glyph. t2 is stopped here and not restarted.
 */
public static String  _gesture_ondoubletap(float _x,float _y,Object _event) throws Exception{
if (mostCurrent._lock.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf023)))) { 
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._pp.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf04b)))) { 
mostCurrent._player1.Play();
mostCurrent._pp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf04c)));
 }else if(mostCurrent._pp.getText()
.equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf04c)))) { 
mostCurrent._player1.Pause();
mostCurrent._pp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf04b)));
 };
 };
return "";
}
/**
 * While unlocked it persists and applies FIT. The "Normal" label is shown in every case, and t4
 * hides it again after 375 ms.
 */
public static String  _gesture_onpinchclose(float _x,float _y,Object _event) throws Exception{
if (mostCurrent._lock.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf09c))) == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt","FIT");
mostCurrent._simpleexoplayerview1.setResizeMode("FIT");
 };
mostCurrent._screenmode.setText(BA.ObjectToCharSequence("Normal"));
mostCurrent._screenmode.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.True);
_t4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * While unlocked it persists and applies FILL, then shows "Full" until t4 hides it. Everything
 * here is skipped while locked.
 */
public static String  _gesture_onpinchopen(float _x,float _y,Object _event) throws Exception{
if (mostCurrent._lock.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf09c))) == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt","FILL");
mostCurrent._simpleexoplayerview1.setResizeMode("FILL");
mostCurrent._screenmode.setText(BA.ObjectToCharSequence("Full"));
mostCurrent._screenmode.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.True);
_t4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * While unlocked it brings the control panel up in front. The lock icon is shown in every case, so
 * a locked screen can still be unlocked. t2 then hides both after 4 s.
 */
public static String  _gesture_onsingletapconfirmed(float _x,float _y,Object _event) throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._lock.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf023)))) { 
mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._controlpanel.BringToFront();
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._lock.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lock.BringToFront();
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * A tap on the shown control panel hides it and the lock icon at once and returns uppanel to the
 * front for the next tap.
 */
public static String  _gesture1_onsingletapconfirmed(float _x,float _y,Object _event) throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._uppanel.BringToFront();
mostCurrent._lock.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * On API 17 or later it takes the real display size and subtracts the visible frame's left offset
 * in landscape or its top offset in portrait. A portrait 1080x2340 display with a frame top of 80
 * gives 1080x2260. Older devices use 100% of the activity size.
 */
public static anywheresoftware.b4a.keywords.LayoutValues  _getrealsize() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _display = null;
anywheresoftware.b4j.object.JavaObject _point = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_ph = new anywheresoftware.b4a.phone.Phone();
if (_ph.getSdkVersion()>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) { 
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_display = new anywheresoftware.b4j.object.JavaObject();
_display.setObject(_ctxt.RunMethodJO("getSystemService",new Object[]{"window"}).RunMethod("getDefaultDisplay",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_point = new anywheresoftware.b4j.object.JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_display.RunMethod("getRealSize",new Object[]{_point.getObject()});
_lv.Width = (int)(BA.ObjectToNumber(_point.GetField("x")));
_lv.Height = (int)(BA.ObjectToNumber(_point.GetField("y")));
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rect.Initialize(0,0,0,0);
// Fills _rect with the visible frame of the activity window, which is what supplies the offset
// subtracted below.
_ctxt.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getDecorView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getWindowVisibleDisplayFrame",new Object[]{_rect.getObject()});
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_lv.Width = _lv.Width-_rect.getLeft();
 }else {
_lv.Height = _lv.Height-_rect.getTop();
 };
 }else {
_lv.Width = anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA);
_lv.Height = anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA);
 };
// Scale is pixels per dip. With DipToCurrent(100) at 275 it is 2.75.
_lv.Scale = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(100)/(double)100);
return _lv;
}
/**
 * Wraps the given sources in a MediaSource array and a MergingMediaSource, so the video and
 * subtitle tracks play as one source.
 */
public static Object  _createmergedsource(Object[] _as) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeArray("com.google.android.exoplayer2.source.MediaSource",_as);
_jo.InitializeNewInstance("com.google.android.exoplayer2.source.MergingMediaSource",new Object[]{_jo.getObject()});
if (true) return _jo.getObject();
return null;
}
/**
 * Builds the player from an adaptive track selection factory, a default track selector built on
 * it, and a renderers factory made with the context, null and mode value 2, using the static
 * newSimpleInstance call.
 */
public static Object  _createnativeplayer() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _trs = null;
anywheresoftware.b4j.object.JavaObject _renderersfactory = null;
anywheresoftware.b4j.object.JavaObject _ctx = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeNewInstance("com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_trs = new anywheresoftware.b4j.object.JavaObject();
_trs.InitializeNewInstance("com.google.android.exoplayer2.trackselection.DefaultTrackSelector",new Object[]{_jo.getObject()});
_renderersfactory = new anywheresoftware.b4j.object.JavaObject();
_ctx = new anywheresoftware.b4j.object.JavaObject();
_ctx.InitializeContext(processBA);
_renderersfactory.InitializeNewInstance("com.google.android.exoplayer2.DefaultRenderersFactory",new Object[]{_ctx.getObject(),anywheresoftware.b4a.keywords.Common.Null,2});
_jo.InitializeStatic("com.google.android.exoplayer2.ExoPlayerFactory");
_jo.setObject(_jo.RunMethod("newSimpleInstance",new Object[]{_ctx.getObject(),_renderersfactory.getObject(),_trs.getObject()}));
if (true) return _jo.getObject();
return null;
}
/**
 * Builds a side-loaded subtitle source for the path. The format is always application/x-subrip,
 * with flag 1 and language "en", and the data factory comes from the player wrapper's
 * createDefaultDataFactory.
 */
public static Object  _createsinglesamplemediasource(String _path) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _source = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4j.object.JavaObject _dsf = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_jo.InitializeStatic("com.google.android.exoplayer2.Format").RunMethod("createTextSampleFormat",new Object[]{anywheresoftware.b4a.keywords.Common.Null,"application/x-subrip",1,"en"}));
_source = new anywheresoftware.b4j.object.JavaObject();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse(_path);
_dsf = new anywheresoftware.b4j.object.JavaObject();
_dsf.setObject(mostCurrent._player1);
_source.InitializeNewInstance("com.google.android.exoplayer2.source.SingleSampleMediaSource",new Object[]{_uri.getObject(),_dsf.RunMethod("createDefaultDataFactory",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_jo.getObject(),-9223372036854775807L});
if (true) return _source.getObject();
return null;
}
/**
 * Jumps forward 10 s, and is skipped only when position plus 10000 equals the duration exactly. t2
 * is restarted.
 */
public static String  _forword_click() throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._player1.getPosition()+10000!=mostCurrent._player1.getDuration()) { 
mostCurrent._player1.setPosition((int) (mostCurrent._player1.getPosition()+10000));
 };
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Closing the interstitial shown by _player_complete closes the screen.
 */
public static String  _iad_adclosed() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Toggles between 0xF023 (unlocked) and 0xF09C (locked). Locking hides the controls. While locked,
 * non-volume keys, pinches and double taps are ignored, and single taps only reveal the lock icon.
 */
public static String  _lock_click() throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._lock.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf023)))) { 
mostCurrent._lock.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf09c)));
mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._uppanel.BringToFront();
 }else if(mostCurrent._lock.getText()
.equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf09c)))) { 
mostCurrent._lock.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf023)));
mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._controlpanel.BringToFront();
mostCurrent._lock.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lock.BringToFront();
 };
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Cycles aspect.txt through FILL, FIT, ZOOM and back to FILL. Any other content is left unchanged
 * but is still reapplied to the view.
 */
public static String  _mode_click() throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if ((anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt")).equals("FILL")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt","FIT");
 }else if((anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt")).equals("FIT")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt","ZOOM");
 }else if((anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt")).equals("ZOOM")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt","FILL");
 };
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._simpleexoplayerview1.setResizeMode(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"aspect.txt"));
return "";
}
/**
 * Saves the capture as JPEG, named from the title plus the position in ms, for example "My
 * Clip.mp412000.jpg". It then stops the capture and resumes playback only if the play/pause label
 * shows the playing glyph.
 */
public static String  _mp_imageready(Object _obj) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(_obj));
anywheresoftware.b4a.keywords.Common.LogImpl("227721730","mp_imageready",0);
if (_bmp!= null) { 
_save_photo(_bmp,mostCurrent._title._gettext()+BA.NumberToString(mostCurrent._player1.getPosition())+".jpg");
mostCurrent._mp.stop();
if (mostCurrent._pp.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf04c)))) { 
mostCurrent._player1.Play();
 };
 };
return "";
}
/**
 * A state machine. It pauses and remembers the position, shows a file dialog filtered to .srt and
 * .vtt from the external root, and waits. A positive response fills _s and _dr. A non-empty name
 * rebuilds the source with _subt, seeks back and plays; otherwise it just plays again.
 */
public static class ResumableSub_subtitle_Click extends BA.ResumableSub {
public ResumableSub_subtitle_Click(seven.zero.nvp.player parent) {
this.parent = parent;
}
seven.zero.nvp.player parent;
int _pos = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog _da = null;
Object _sf1 = null;
int _result2 = 0;

public void resume(BA processBA, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._s = "";
parent._dr = "";
parent.mostCurrent._player1.Pause();
_pos = (int) (parent.mostCurrent._player1.getPosition());
_da = new anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog();
_da.setFileFilter(".srt,.vtt");
_da.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(79,104,135));
_da.TextColor = anywheresoftware.b4a.keywords.Common.Colors.White;
_da.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal());
_sf1 = _da.ShowAsync(BA.ObjectToCharSequence("Chose subtitle file"),"Ok","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
// WaitFor parks this object until dialog_result fires. It then resumes in state 10 with the
// response in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", player.processBA, this, _sf1);
this.state = 10;
return;
case 10:
this.state = 1;
_result2 = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result2==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
parent._s = _da.getChosenName();
parent._dr = _da.getFilePath();
 if (true) break;

case 4:
this.state = 9;
if (parent._s.equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_subt();
parent.mostCurrent._player1.setPosition(_pos);
parent.mostCurrent._player1.Play();
 if (true) break;

case 8:
this.state = 9;
parent._s = "";
parent.mostCurrent._player1.Play();
 if (true) break;

case 9:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Picks the same kind of video source as _activity_create, but here the HLS branch is merged with
 * the subtitle too. It reprepares the player and reapplies the subtitle size and colors. The
 * caller restores the position afterwards.
 */
public static String  _subt() throws Exception{
Object _as = null;
Object _mt = null;
anywheresoftware.b4a.objects.collections.List _sources = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _style = null;
_as = _createsinglesamplemediasource("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_dr,_s));
_urcheck = "";
if (mostCurrent._main._ur.startsWith("http://") || mostCurrent._main._ur.startsWith("https://") || mostCurrent._main._ur.startsWith("ftp://")) { 
_urcheck = mostCurrent._main._ur.toUpperCase();
if (_urcheck.endsWith("M3U8") || _urcheck.endsWith("M3U")) { 
_mt = mostCurrent._player1.CreateHLSSource(mostCurrent._main._ur);
 }else {
_mt = mostCurrent._player1.CreateUriSource(mostCurrent._main._ur);
 };
 }else {
_mt = mostCurrent._player1.CreateFileSource(mostCurrent._main._ur,"");
 };
_sources = new anywheresoftware.b4a.objects.collections.List();
_sources.Initialize();
_sources.Clear();
_sources.Add(_createmergedsource(new Object[]{_mt,_as}));
mostCurrent._player1.Prepare(mostCurrent._player1.CreateListSource(_sources));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._simpleexoplayerview1.getObject());
_jo.setObject(_jo.RunMethod("getSubtitleView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo.RunMethod("setFixedTextSize",new Object[]{android.util.TypedValue.COMPLEX_UNIT_SP,(float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subsize")))});
_style = new anywheresoftware.b4j.object.JavaObject();
_style.InitializeNewInstance("com.google.android.exoplayer2.text.CaptionStyleCompat",new Object[]{(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subclr"))),android.graphics.Color.TRANSPARENT,android.graphics.Color.TRANSPARENT,1,(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"subclrout"))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT});
_jo.RunMethod("setStyle",new Object[]{_style.getObject()});
return "";
}
/**
 * At the end of playback it shows the interstitial if it is loaded, and its close then finishes
 * the screen. Otherwise it finishes at once.
 */
public static String  _player_complete() throws Exception{
if (mostCurrent._iad.getReady()) { 
mostCurrent._iad.Show();
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Creates the Pictures/Screenshots folder under the external root when it is missing, then writes
 * the bitmap there under the given name.
 */
public static String  _save_photo(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1,String _name) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Pictures/Screenshots")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Pictures/Screenshots");
 };
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Pictures/Screenshots",_name,anywheresoftware.b4a.keywords.Common.False);
// JPEG at quality 30. The stream is closed even when the write fails.
try {
_bitmap1.WriteToStream(_out.getObject(),30,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
} finally {
_out.Close();
}
return "";
}
public static String  _player_error(String _error) throws Exception{
// Shows the player's error text in a message box with an empty title, without blocking.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence(""),processBA);
return "";
}
/**
 * The label glyph is the only play state kept: 0xF04B means paused and 0xF04C means playing.
 */
public static String  _pp_click() throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._pp.getText().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf04b)))) { 
mostCurrent._player1.Play();
mostCurrent._pp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf04c)));
 }else if(mostCurrent._pp.getText()
.equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf04c)))) { 
mostCurrent._player1.Pause();
mostCurrent._pp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf04b)));
 };
return "";
}
/**
 * Creates the four timers once per process. activity_create then sets their events and intervals.
 */
public static String  _process_globals() throws Exception{
_t1 = new anywheresoftware.b4a.objects.Timer();
_t2 = new anywheresoftware.b4a.objects.Timer();
_t3 = new anywheresoftware.b4a.objects.Timer();
_t4 = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _rot_click() throws Exception{
// Setting flag to "off" stops later creations, which test for "true", from forcing the orientation
// again.
mostCurrent._main._flag = "off";
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Flips the orientation: landscape goes to portrait, and anything else goes to sensor landscape.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
mostCurrent._p.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 }else {
mostCurrent._p.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
 };
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Pauses first so the frame holds still. Capturing continues in _mp_permissiongranted once
 * permission is granted.
 */
public static String  _screenshoot_click() throws Exception{
mostCurrent._player1.Pause();
mostCurrent._mp.AskforPermission(processBA);
return "";
}
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// The bar value is a percentage of the duration. Value 25 with a 600000 ms duration seeks to
// 150000, which shows "0:02:30" and is shortened to "02:30".
mostCurrent._player1.setPosition((int) ((_value/(double)100)*mostCurrent._player1.getDuration()));
mostCurrent._label1.setText(BA.ObjectToCharSequence(_convertmillisecondstostring(mostCurrent._player1.getPosition())));
// Removes the leading hour only when it is exactly "0". An already shortened "02:30" has "02"
// before its colon, so it is not cut twice.
if ((mostCurrent._label2.getText().substring(0,mostCurrent._label2.getText().indexOf(":"))).equals(BA.NumberToString(0))) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._label2.getText().substring(mostCurrent._label2.getText().indexOf(":")+1)));
 };
if ((mostCurrent._label1.getText().substring(0,mostCurrent._label1.getText().indexOf(":"))).equals(BA.NumberToString(0))) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._label1.getText().substring(mostCurrent._label1.getText().indexOf(":")+1)));
 };
 };
return "";
}
public static String  _seekbar2_valuechanged(int _value,boolean _userchanged) throws Exception{
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Only changes the volume when the user moved the bar, not when _activity_create set its value.
// Either way the hide countdown restarts.
if (_userchanged) { 
mostCurrent._p.SetVolume(android.media.AudioManager.STREAM_MUSIC,_value,anywheresoftware.b4a.keywords.Common.False);
 };
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _seekbar3_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// Floors the brightness at 5%, keeps the raw bar value for the next creation, and hides the
// controls at once instead of waiting for t2.
mostCurrent._p.SetScreenBrightness(processBA,(float) (anywheresoftware.b4a.keywords.Common.Max(_value,5)/(double)100));
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"brightness");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"brightness",BA.NumberToString(_value));
mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._uppanel.BringToFront();
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lock.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Calls setShadowLayer by reflection with explicit float and int parameter types, so the boxed
 * arguments match the TextView method.
 */
public static String  _settextshadow(anywheresoftware.b4a.objects.ConcreteViewWrapper _mylabel,float _shadowradius,float _shadowdx,float _shadowdy,int _shadowcolor) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _t = null;
_t = new anywheresoftware.b4a.agraham.reflection.Reflection();
_t.Target = _mylabel.getObject();
_t.RunMethod4("setShadowLayer",new Object[]{_shadowradius,_shadowdx,_shadowdy,_shadowcolor},new String[]{"java.lang.float","java.lang.float","java.lang.float","java.lang.int"});
return "";
}
/**
 * Starts the subtitle picker, which runs the rest of its steps across the dialog wait.
 */
public static void  _subtitle_click() throws Exception{
ResumableSub_subtitle_Click rsub = new ResumableSub_subtitle_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each second: the duration label stays "00:00" until the position label has moved past "00:00",
 * after which it shows the duration shortened like the position. The position label is then
 * refreshed, and the seek bar is set.
 */
public static String  _t1_tick() throws Exception{
if (mostCurrent._label1.getText().equals("00:00") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(_convertmillisecondstostring(mostCurrent._player1.getDuration())));
if ((mostCurrent._label2.getText().substring(0,mostCurrent._label2.getText().indexOf(":"))).equals(BA.NumberToString(0))) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._label2.getText().substring(mostCurrent._label2.getText().indexOf(":")+1)));
 };
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence("00:00"));
 };
mostCurrent._label1.setText(BA.ObjectToCharSequence(_convertmillisecondstostring(mostCurrent._player1.getPosition())));
if ((mostCurrent._label1.getText().substring(0,mostCurrent._label1.getText().indexOf(":"))).equals(BA.NumberToString(0))) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._label1.getText().substring(mostCurrent._label1.getText().indexOf(":")+1)));
 };
// Sets the seek bar to the position as a percentage of the duration. 150000 of 600000 gives 25.
mostCurrent._seekbar1.setValue((int) (mostCurrent._player1.getPosition()*100/(double)mostCurrent._player1.getDuration()));
return "";
}
/**
 * Hides the controls and the lock icon, then disables itself, so each enable gives a single 4 s
 * countdown.
 */
public static String  _t2_tick() throws Exception{
mostCurrent._controlpanel.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._uppanel.BringToFront();
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lock.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _t3_tick() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// Reaches into the wrapper's "player" field, so the inner player's playback state can be read.
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._player1);
_jo.setObject(_jo.GetField("player"));
// show the progress bar only while the player is buffering (state 2)
switch (BA.switchObjectToInt(_jo.RunMethod("getPlaybackState",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),1,2,3,4)) {
case 0: {
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 3: {
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
/**
 * Hides the screen-mode label and disables itself, so the label stays up for one 375 ms tick.
 */
public static String  _t4_tick() throws Exception{
mostCurrent._screenmode.SetVisibleAnimated(375,anywheresoftware.b4a.keywords.Common.False);
_t4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * A tap on the title copies the current address to the clipboard.
 */
public static String  _title_click() throws Exception{
mostCurrent._clip.setText(mostCurrent.activityBA,mostCurrent._main._ur);
return "";
}
}
