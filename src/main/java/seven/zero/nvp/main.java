/*
 * Runs the main screen of a video player: it shows the device's videos as a list of cards and
 * starts the player activity for a tapped card, a chosen file, a network URL or the data of the
 * starting intent. Android lifecycle callbacks are forwarded to the BA runtime as named events,
 * and the activity_create event runs as a resumable state machine that waits for a permission
 * result before building the list. Video rows are cached in table1 of videolist.db in the default
 * external folder. The rows come from a media scan on first run or on refresh, and are read back
 * from the table on later starts. The static lists _list and _ress hold each card's url and
 * resolution at the card's index. Before each player start, the static fields _ur, _title,
 * _subtitle, _flag, _left and _right are set.
 */
package seven.zero.nvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import flm.media.browser.MediaBrowser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields live for the whole process and are shared by every instance; instance fields
 * belong to the instance that is currently laid out and are recreated by _globals on each
 * creation.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static subs reach views through it,
	 * and WaitForLayout, afterFirstLayout and ResumeMessage compare against it to ignore instances
	 * that are no longer current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set true by WaitForLayout, so afterFirstLayout runs once
	 * per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and then set false; being static, it stays
	 * false until the process ends.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so every module's process globals are set up once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate from the application context and reused by every later instance.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Remembers an instance that paused without finishing, so the next onCreate can finish it;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static Phone.ContentChooser _ch = null;
/**
 * _ur, _title, _subtitle, _flag, _left and _right are filled in just before each start of the
 * player activity.
 */
public static String _ur = "";
public static String _left = "";
public static String _right = "";
public static String _res = "";
public static String _title = "";
public static MediaBrowser _mb = null;
/**
 * _list holds urls and _ress holds resolutions; both are kept at the same indices as the clv1
 * cards, and the ad card sits after them.
 */
public static List _list = null;
public static List _ress = null;
public static Map _m = null;
public static String _flag = "";
public static String _subtitle = "";
public static String _parametri = "";
/**
 * Opened and closed many times by the subs below; each reader opens it again before querying
 * table1.
 */
public static SQL _sql1 = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * Incremented once for each card added from table1; reset by _globals and before the table is
 * read.
 */
public static int _cp = 0;

    /**
     * Filled by addMenuItem while activity_create runs; it stays null when no item was added, and
     * then no options menu is shown.
     */
    private ArrayList<B4AMenuItem> menuItems;
    /**
     * Looked up lazily on the first key press and then cached; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button through reflection only when an
            // activity_actionbarhomeclick sub exists; any exception is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction exists from Honeycomb on and is called reflectively, only for items
            // flagged addToBar.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The listener appends "_click" to the lowercased event name, so the item added with
            // event "settings" raises settings_click, which _settings_click handles.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; any other item goes to the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Returns true whatever the hook does, so the menu is always displayed.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
}
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
   processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, to avoid an event with no handler.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event's sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Becomes current before any layout exists; afterFirstLayout later checks that it is still
        // current.
        mostCurrent = this;
		// The first creation builds processBA, loads its subs and records the display density; a
		// later creation instead finishes the remembered previous instance if it is a different
		// one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.nvp", "seven.zero.nvp.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout or a ResumeMessage marks it resumed.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted from here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root layout has a width, pins the layout params to the measured
	 * size, and then calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the runnable posts
			// itself again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the global initializers, then raises
	 * activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A stale instance, replaced while the wait ran, does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "seven.zero.nvp", "seven.zero.nvp.main");
        
        // The activity BA is stored as a weak reference, so the process BA does not keep a
        // finished activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for the layouts this instance loads.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        
        // Shell mode raises SHELL on the first run and CREATE each time, and then re-initializes
        // the wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.nvp.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then this instance's globals, because the activity_create
        // sub uses both the static fields and the instance fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after activity_create, so later creations in this process get false.
		isFirst = false;
		// activity_create may leave another instance current or none at all, for example after
		// finishing, so resume is raised only when this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt, so the items added during activity_create
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily on the first item.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Returns the class used to refer to this activity, as in the swipe helper's initialization.
	 */
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handled in a posted runnable and reported as consumed
			// right away; other keys go to the sub directly.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);	
	}
	/**
	 * Raises activity_keypress for one key code; the key counts as consumed unless the sub returns
	 * false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result, when no value came back, is also treated as consumed.
			Boolean ret = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (ret == null || ret)
				return true;
			// Back that the sub does not consume finishes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Like key down, a null or true result consumes the key.
			Boolean ret = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (ret == null || ret)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is done when afterFirstLayout never ran (_activity is null) or this instance is
        // no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause gets whether the activity is finishing; the activity then becomes paused
        // and mostCurrent is cleared.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a pause without finishing is remembered, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
	        previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message neither keeps a destroyed activity alive nor
     * raises resume for an instance that has stopped being current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent == null || mostCurrent != activity.get())
				return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        // The result goes to processBA first; the hook then gets the request and result codes but
        // not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and recreates this instance's view and
	 * helper wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult per permission, with a flag for whether it was
		// granted; two permissions in one callback give two events.
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

/**
 * Instance fields recreated by _globals for each new instance.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public RuntimePermissions _rp = null;
public AdViewWrapper _bannerad = null;
public AdViewWrapper.InterstitialAdWrapper _iad = null;
public SQL.CursorWrapper _cursor = null;
public customlistview _clv1 = null;
/**
 * Text is written to _lbltitle and _informations right after each card layout load, so each card
 * gets its own title and details.
 */
public B4XViewWrapper _lbltitle = null;
public B4XViewWrapper _progressbar1 = null;
public B4XViewWrapper _lblpulltorefresh = null;
public clvswipe _swipe = null;
public b4xdialog _dialog = null;
public ImageViewWrapper _imageview1 = null;
public LabelWrapper _informations = null;
public PanelWrapper _adpnl = null;
public PanelWrapper _adp = null;
public Phone _po = null;
public b4xloadingindicator _b4xloadingindicator1 = null;
public b4xfloattextfield _nsurl = null;
public dateutils _dateutils = null;
public player _player = null;
public statemanager _statemanager = null;
public setting _setting = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;

/**
 * Runs activity_create as a resumable sub with a null parent; it works through static fields and
 * mostCurrent.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
rsub.resume(processBA, null);
}
/**
 * Each call to resume runs the switch from the saved state until it returns; a WaitFor saves the
 * next state, and the awaited event later calls resume again with the event's values in result.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(seven.zero.nvp.main parent, boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
seven.zero.nvp.main parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;
int _i = 0;
int _s = 0;
PanelWrapper _p = null;
IntentWrapper _in = null;
B4XViewWrapper _pulltorefreshpanel = null;
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 6;
// The marker file "note" makes this first-run message appear only once.
if (Common.File.Exists(Common.File.getDirInternal(),"note")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
if (true) break;

case 5:
this.state = 6;
Common.Msgbox(BA.ObjectToCharSequence("This app is still in development so alot of things are missing or broken if you face anything or have a feature request write it in the store reviews thank you"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
Common.File.WriteString(Common.File.getDirInternal(),"note","note");
if (true) break;

case 6:
//if
this.state = 15;
// The marker "note2" is written whether or not the warning showed, so the version check runs only
// once.
if (Common.File.Exists(Common.File.getDirInternal(),"note2")) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 15;
if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
//if
this.state = 14;
// Warns only below API 28, Android 9.
if (mostCurrent._po.getSdkVersion()<android.os.Build.VERSION_CODES.P) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
Common.Msgbox(BA.ObjectToCharSequence("Your device is runnding android version lower than 9, devices with android less than 9 may not work with notch due to the OEM not having the api to support notch so please if the app didnt work for you dont spam with a one star review as its not my fault but the OEM's thank you"),BA.ObjectToCharSequence("WARRRRNING !!"),mostCurrent.activityBA);
if (true) break;

case 14:
this.state = 15;
Common.File.WriteString(Common.File.getDirInternal(),"note2","note2");
if (true) break;

case 15:
this.state = 16;
// The events "open", "ns" and "settings" are handled by _open_click, _ns_click and
// _settings_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Open external"),"open");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Network stream"),"ns");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Settings"),"settings");
mostCurrent._rp.CheckAndRequest(processBA,mostCurrent._rp.PERMISSION_READ_EXTERNAL_STORAGE);
mostCurrent._rp.CheckAndRequest(processBA,mostCurrent._rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
// The sub stops here until an activity_permissionresult event arrives; state 75 then reads the
// permission name and the granted flag from result.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 16;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 16:
//if
this.state = 21;
if (_result) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
if (true) break;

case 20:
this.state = 21;
// Without the permission the activity is finished and the sub ends here.
Common.Msgbox(BA.ObjectToCharSequence("Please grant the required permission in order to run the app"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return;
if (true) break;

case 21:
this.state = 22;
// The layout, media browser, chooser and both lists are set up before any card or row is added.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
_mb.Initialize(processBA,"MB");
_ch.Initialize("ch");
_list.Initialize();
_ress.Initialize();
if (true) break;

case 22:
//if
this.state = 39;
// An existing database is read back into cards; otherwise the table is created and filled by a
// media scan.
if (Common.File.Exists(Common.File.getDirDefaultExternal(),"videolist.db")) { 
this.state = 24;
}else {
this.state = 38;
}if (true) break;

case 24:
this.state = 25;
_cp = 0;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait..."),false);
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
if (true) break;

case 25:
//for
this.state = 32;
step1 = 1;
// States 76, 27 and 77 form a loop over the row indices: with 3 rows, limit1 is 2, the body runs
// for i = 0, 1 and 2, and then state 32 follows.
limit1 = mostCurrent._cursor.getRowCount()-1;
_i = 0;
this.state = 76;
if (true) break;

case 27:
this.state = 28;
// Each pass queries again and moves to row i, so card i shows row i.
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.setPosition(_i);
_s = (int) (mostCurrent._cursor.getRowCount()/2.0);
if (true) break;

case 28:
//if
this.state = 31;
if (mostCurrent._clv1._getsize()==_s) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 77;
// Each card is a 170 dip high panel, as wide as the activity, loaded from "card1" and then
// appended to clv1.
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"p");
_p.SetLayout(0,0,mostCurrent._activity.getWidth(),Common.DipToCurrent(170));
_p.LoadLayout("card1",mostCurrent.activityBA);
mostCurrent._clv1._add(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()),"");
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("name")));
mostCurrent._informations.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("res")+"    ||    "+mostCurrent._cursor.GetString("size")));
// url and res are added at the card's index, which is the index clv1_itemclick and delete use
// later.
_list.Add(mostCurrent._cursor.GetString("url"));
_ress.Add(mostCurrent._cursor.GetString("res"));
_cp++;
if (true) break;

case 32:
this.state = 33;
Common.ProgressDialogHide();
if (true) break;

case 33:
//if
this.state = 36;
if (_firsttime) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
this.state = 39;
if (true) break;

case 38:
this.state = 39;
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
// Columns name, url, size, res and thumb; _readvideos fills them and builds the cards.
_sql1.ExecNonQuery("CREATE TABLE table1 (name TEXT,url TEXT,size TEXT,res TEXT,thumb BLOB)");
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
_readvideos();
if (true) break;

case 39:
this.state = 40;
_in = mostCurrent._activity.GetStartingIntent();
// _parametri holds the intent's data string, which is null when the app was started without data.
_parametri = _in.GetData();
Common.LogImpl("2131151",_in.ExtrasToString(),0);
Common.LogImpl("2131152",BA.ObjectToString(_in.GetExtra("title")),0);
Common.LogImpl("2131153",BA.ObjectToString(_in.GetExtra("android.intent.extra.TEXT")),0);
if (true) break;

case 40:
//if
this.state = 58;
if (_parametri!= null) { 
this.state = 42;
}else {
this.state = 57;
}if (true) break;

case 42:
this.state = 43;
_title = BA.ObjectToString(_in.GetExtra("title"));
// Only a tap on a listed card sets _flag to "true"; intent data, the chooser and network streams
// set "false".
_flag = "false";
if (true) break;

case 43:
//if
this.state = 48;
// A "subs" extra becomes the subtitle; otherwise the subtitle is cleared.
if (_in.GetExtra("subs") != null) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_subtitle = BA.ObjectToString(_in.GetExtra("subs"));
if (true) break;

case 47:
this.state = 48;
_subtitle = "";
if (true) break;

case 48:
//if
this.state = 55;
if (_parametri.startsWith("file://")) { 
this.state = 50;
}else if (_parametri.startsWith("http")) { 
this.state = 52;
}else {
this.state = 54;
}if (true) break;

case 50:
this.state = 55;
_ur = _parametri;
if (true) break;

case 52:
this.state = 55;
_ur = _parametri;
if (true) break;

case 54:
this.state = 55;
// Everything after "external_root/" (14 chars) is appended to the shared storage root; another
// content URI is resolved through the content resolver.
if (_parametri.contains("external_root/")) { 
_ur = "/storage/emulated/0/"+_parametri.substring(_parametri.indexOf("external_root/")+14);
 }else {
_ur = _getpathfromcontentresult(_parametri);
 };
if (true) break;

case 55:
this.state = 58;
// Starts the player once _ur, _title, _subtitle and _flag are set from the intent.
Common.StartActivity(processBA,player.getObject());
if (true) break;

case 57:
this.state = 58;
_title = "";
if (true) break;

case 58:
//if
this.state = 61;
// The default aspect "FILL" is written only when the file is absent, so a saved choice is kept.
if (Common.Not(Common.File.Exists(Common.File.getDirInternal(),"aspect.txt"))) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
Common.File.WriteString(Common.File.getDirInternal(),"aspect.txt","FILL");
if (true) break;

case 61:
this.state = 62;
// The interstitial is loaded here and is shown by the Back key in _activity_keypress once it is
// ready.
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad","YOUR_INTERSTITIAL_AD_UNIT_ID");
mostCurrent._iad.LoadAd();
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"p");
_p.SetLayout(0,0,mostCurrent._activity.getWidth(),Common.DipToCurrent(270));
_p.LoadLayout("ads",mostCurrent.activityBA);
// A medium rectangle banner; when it receives an ad, _bannerad_receivead places it in a card.
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"BannerAd","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_IAB_MRECT);
mostCurrent._bannerad.LoadAd();
// The event prefix "Swipe" routes pull-to-refresh requests to _swipe_refreshrequested.
mostCurrent._swipe._initialize(mostCurrent.activityBA,mostCurrent._clv1,getObject(),"Swipe");
_pulltorefreshpanel = _xui.CreatePanel(processBA,"");
// The pull-to-refresh panel spans the full width and is 150 dip high.
_pulltorefreshpanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(150));
_pulltorefreshpanel.LoadLayout("PullToRefresh",mostCurrent.activityBA);
mostCurrent._swipe._setpulltorefreshpanel(_pulltorefreshpanel);
if (true) break;

case 62:
//if
this.state = 65;
// Each of the following settings files gets its default value only when missing, so values saved
// elsewhere survive restarts.
if (Common.Not(Common.File.Exists(Common.File.getDirInternal(),"subsize"))) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
Common.File.WriteString(Common.File.getDirInternal(),"subsize","25");
if (true) break;

case 65:
//if
this.state = 68;
if (Common.Not(Common.File.Exists(Common.File.getDirInternal(),"subclr"))) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
Common.File.WriteString(Common.File.getDirInternal(),"subclr","-1");
if (true) break;

case 68:
//if
this.state = 71;
if (Common.Not(Common.File.Exists(Common.File.getDirInternal(),"subclrout"))) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
Common.File.WriteString(Common.File.getDirInternal(),"subclrout","-16777216");
if (true) break;

case 71:
//if
this.state = 74;
if (Common.Not(Common.File.Exists(Common.File.getDirInternal(),"swd"))) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
Common.File.WriteString(Common.File.getDirInternal(),"swd","off");
if (true) break;

case 74:
this.state = -1;
// The dialog is attached to the activity's root view and is later used by _ns_click.
mostCurrent._dialog._initialize(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
mostCurrent._dialog._title = "Network stream";
if (true) break;

case 76:
this.state = 32;
// The test covers a positive or a negative step; once past the limit the loop leaves to state 32.
if ((step1>0 && _i <= limit1) || (step1<0 && _i >= limit1)) this.state = 27;
if (true) break;

case 77:
this.state = 76;
_i = _i + step1;
if (true) break;
        }
    }
}
}

public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Back shows the interstitial when it is ready and finishes otherwise, and returns true so
 * runDirectly consumes the key; other keys return false and get the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._iad.getReady()) { 
mostCurrent._iad.Show();
 }else {
mostCurrent._activity.Finish();
 };
return true;
 }else {
return false;
 }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._b4xloadingindicator1.IsInitialized()) { 
mostCurrent._b4xloadingindicator1._show();};
return "";
}
public static String  _bannerad_receivead() throws Exception{
PanelWrapper _p = null;
// Only the first ad makes an ad card; later ads show in the banner of the card already listed.
if (mostCurrent._clv1._getitemfromview(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._bannerad.getObject()))>-1) { 
return "";};
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"p");
_p.SetLayout(0,0,mostCurrent._activity.getWidth(),Common.DipToCurrent(270));
_p.LoadLayout("ads",mostCurrent.activityBA);
// The banner is detached from any earlier parent before it is added to _adp, the panel from the
// "ads" layout just loaded.
mostCurrent._bannerad.RemoveView();
mostCurrent._adp.AddView(mostCurrent._bannerad.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),_p.getWidth(),_p.getHeight());
mostCurrent._clv1._add(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()),"");
return "";
}
public static String  _ch_result(boolean _success,String _dir,String _filename) throws Exception{
// A cancelled chooser does nothing; on success the source fields are reset before _ur is set.
if (_success) { 
_flag = "false";
_title = "";
_subtitle = "";
if (_filename.startsWith("content://")) { 
_ur = _getpathfromcontentresult(_filename);
 }else if(_filename.contains("files/")) { 
// Everything after "files/" (6 chars) is appended: ".../files/Movies/a.mp4" becomes
// "/storage/emulated/0/Movies/a.mp4". Any other path is played as it is.
_ur = "/storage/emulated/0/"+_filename.substring(_filename.indexOf("files/")+6);
 }else {
_ur = _filename;
 };
Common.StartActivity(processBA,player.getObject());
 };
return "";
}
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
// The ad card has no video row, so a tap on it plays nothing.
if (_index>=_list.getSize()) { 
return "";};
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
// The cursor is moved to the same index as the card to read its name, which assumes table rows are
// in card order.
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.setPosition(_index);
_flag = "true";
_ur = BA.ObjectToString(_list.Get(_index));
// The subtitle path is the video path up to its last '.', with ".srt" added: "/a/movie.mp4"
// becomes "/a/movie.srt".
_subtitle = _ur.substring(0,_ur.lastIndexOf("."));
_subtitle = _subtitle+".srt";
_res = BA.ObjectToString(_ress.Get(_index));
// the resolution separator differs between devices
if (_res.contains("×")) { 
// With "1920x1080", _left is "1920" and _right is "1080"; the "X" and "×" branches split the same
// way.
_left = _res.substring(0,_res.indexOf("×"));
_right = _res.substring(_res.indexOf("×")+1);
 }else if(_res.contains("X")) { 
_left = _res.substring(0,_res.indexOf("X"));
_right = _res.substring(_res.indexOf("X")+1);
 }else {
_left = _res.substring(0,_res.indexOf("x"));
_right = _res.substring(_res.indexOf("x")+1);
 };
_title = mostCurrent._cursor.GetString("name");
// The database and cursor are closed before the player starts.
_sql1.Close();
mostCurrent._cursor.Close();
Common.StartActivity(processBA,player.getObject());
return "";
}
public static String  _clv1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
B4XViewWrapper _p = null;
ConcreteViewWrapper _c = null;
ImageViewWrapper _imagev = null;
File.InputStreamWrapper _in = null;
CanvasWrapper.BitmapWrapper _bmp = null;
byte[] _bytes = null;
// Runs over the visible card indices inclusively and looks through each card's views recursively
// for image views.
for (int _i = _firstindex; _i <= _lastindex; _i++) {
_p = mostCurrent._clv1._getpanel(_i);
_c = new ConcreteViewWrapper();
final BA.IterableList group = _p.GetAllViewsRecursive();
final int groupLen = group.getSize();
for (int index = 0; index < groupLen; index++) {
_c.setObject((View)(group.Get(index)));
if (_c.getObjectOrNull() instanceof ImageView) { 
_imagev = new ImageViewWrapper();
_imagev.setObject((ImageView)(_c.getObject()));
// load the stored thumbnail only for items that have none yet
if (_imagev.getBitmap()== null) { 
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.setPosition(_i);
_in = new File.InputStreamWrapper();
_bmp = new CanvasWrapper.BitmapWrapper();
// The thumb blob of row i is wrapped in a byte stream and decoded into a bitmap.
_bytes = mostCurrent._cursor.GetBlob("thumb");
_in.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp.Initialize2(_in.getObject());
_in.Close();
mostCurrent._cursor.Close();
_sql1.Close();
_imagev.setBitmap(_bmp.getObject());
 };
 };
 }
}
return "";
}
/**
 * Runs the delete flow as a resumable sub; it waits first for a confirmation and then for the
 * database result.
 */
public static void  _delete_click() throws Exception{
ResumableSub_delete_Click rsub = new ResumableSub_delete_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_delete_Click extends BA.ResumableSub {
public ResumableSub_delete_Click(seven.zero.nvp.main parent) {
this.parent = parent;
}
seven.zero.nvp.main parent;
int _index = 0;
Object _sf = null;
int _result = 0;
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
JavaObject _context = null;
String[] _paths = null;
JavaObject _mediascanner = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The sender is the view clicked inside a card, and its clv1 item index selects the entries in
// _list and _ress.
_index = parent.mostCurrent._clv1._getitemfromview(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
parent._ur = BA.ObjectToString(parent._list.Get(_index));
parent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sf = parent._xui.Msgbox2Async(parent.processBA,BA.ObjectToCharSequence("Delete file?"),BA.ObjectToCharSequence(""),"Yes","","No",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null));
// The sender filter _sf makes only this dialog's msgbox_result resume the sub, in state 15.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 15;
return;
case 15:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 14;
// Any answer other than Yes ends the sub without changes.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent._ur = BA.ObjectToString(parent._list.Get(_index));
parent._subtitle = parent._ur.substring(0,parent._ur.lastIndexOf("."));
parent._subtitle = parent._subtitle+".srt";
// Deletes the video and a subtitle file with the same base name and ".srt".
anywheresoftware.b4a.keywords.Common.File.Delete(parent._ur,"");
anywheresoftware.b4a.keywords.Common.File.Delete(parent._subtitle,"");
// The view item and the _list and _ress entries at the same index are removed, so lists and view
// keep the same indices.
parent.mostCurrent._clv1._removeat(_index);
parent.mostCurrent._clv1._refresh();
parent._list.RemoveAt(_index);
parent._ress.RemoveAt(_index);
parent._sql1.Close();
parent.mostCurrent._cursor.Close();
parent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"videolist.db",anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._cursor.setObject(parent._sql1.ExecQuery("SELECT * FROM table1 "));
// The table row is removed by its url, not by its position.
parent._sql1.ExecNonQuery2("DELETE FROM table1 where url=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._ur}));
_senderfilter = parent._sql1.ExecNonQueryBatch(processBA,"SQL");
// The sub resumes in state 16 on sql_nonquerycomplete; its success flag decides whether "Deleted"
// is shown.
anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", processBA, this, _senderfilter);
this.state = 16;
return;
case 16:
//C
this.state = 4;
_success = (Boolean) result[0];
;
 if (true) break;

case 4:
//if
this.state = 7;
if (_success) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Deleted"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 7:
//C
this.state = 8;
parent._sql1.Close();
parent.mostCurrent._cursor.Close();
_phone = new anywheresoftware.b4a.phone.Phone();
if (true) break;

case 8:
//if
this.state = 13;
// let the media library forget the deleted file
if (_phone.getSdkVersion()<android.os.Build.VERSION_CODES.KITKAT) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
//C
this.state = 13;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_MOUNTED","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(parent._ur,""));
_phone.SendBroadcastIntent(_i.getObject());
 if (true) break;

case 12:
//C
this.state = 13;
_context = new JavaObject();
// The context is read from BA's static applicationContext field.
_context.setObject(_context.InitializeStatic("anywheresoftware.b4a.BA").GetField("applicationContext"));
_paths = new String[1];
_paths[0] = anywheresoftware.b4a.keywords.Common.File.Combine(parent._ur,"");
_mediascanner = new JavaObject();
_mediascanner.InitializeStatic("android.media.MediaScannerConnection");
_mediascanner.RunMethod("scanFile",new Object[]{_context.getObject(),_paths,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
 if (true) break;

case 13:
//C
this.state = 14;
;
 if (true) break;

case 14:
//C
this.state = -1;
;
if (true) break;
        }
    }
}
}
/**
 * Has no body; the result is taken by the WaitFor in ResumableSub_delete_Click.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
public static String  _getpathfromcontentresult(String _data) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
String[] _projection = null;
anywheresoftware.b4a.objects.ContentResolverWrapper _resolver = null;
String _id = "";
// plain file paths are returned unchanged
if (_data.startsWith("/")==anywheresoftware.b4a.keywords.Common.False) { 
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_projection = new String[]{"_data"};
_resolver = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_resolver.Initialize("");
// For a media documents URI the id after "%3A" (3 chars) is looked up among external videos:
// ".../video%3A42" gives the id "42".
if (_data.startsWith("content://com.android.providers.media.documents")) { 
_id = _data.substring(_data.indexOf("%3A")+3);
_uri.Parse("content://media/external/video/media");
_cursor = _resolver.Query(_uri,_projection,"_id = ?",new String[]{_id},"");
 }else {
// Any other URI is queried directly for its _data column.
_uri.Parse(_data);
_cursor = _resolver.Query(_uri,_projection,"",(String[])(anywheresoftware.b4a.keywords.Common.Null),"");
 };
_cursor.setPosition(0);
// The static _res serves as a scratch value, so after a call it holds the resolved path.
_res = _cursor.GetString("_data");
_cursor.Close();
_data = _res;
 };
return _data;
}

/**
 * True when main, player or setting has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (player.mostCurrent != null);
vis = vis | (setting.mostCurrent != null);
return vis;}
/**
 * Creates fresh wrappers for this instance; views are bound to them later when layouts load.
 */
public static String  _globals() throws Exception{
mostCurrent._rp = new anywheresoftware.b4a.objects.RuntimePermissions();
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._iad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cp = 0;
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lblpulltorefresh = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._swipe = new seven.zero.nvp.clvswipe();
mostCurrent._dialog = new seven.zero.nvp.b4xdialog();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._informations = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._adpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._adp = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._po = new anywheresoftware.b4a.phone.Phone();
mostCurrent._b4xloadingindicator1 = new seven.zero.nvp.b4xloadingindicator();
mostCurrent._nsurl = new seven.zero.nvp.b4xfloattextfield();
return "";
}
/**
 * Compresses the bitmap as JPEG at quality 100 into an in-memory stream; the bytes become the
 * thumb blob.
 */
public static byte[]  _imagetobytes(CanvasWrapper.BitmapWrapper _image) throws Exception{
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray(0);
_image.WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
return _out.ToBytesArray();
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
_flag = "true";
_ur = BA.ObjectToString(_list.Get(_position));
_res = BA.ObjectToString(_ress.Get(_position));
// This handler splits the resolution only at a lowercase "x".
_left = _res.substring(0,_res.indexOf("x"));
_right = _res.substring(_res.indexOf("x")+1);
Common.StartActivity(processBA,player.getObject());
return "";
}
public static void  _ns_click() throws Exception{
ResumableSub_ns_click rsub = new ResumableSub_ns_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ns_click extends BA.ResumableSub {
public ResumableSub_ns_click(seven.zero.nvp.main parent) {
this.parent = parent;
}
seven.zero.nvp.main parent;
B4XViewWrapper _p = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = _xui.CreatePanel(processBA,"");
// The dialog panel is 90% of the activity width: 1080 pixels gives 972.
_p.SetLayoutAnimated(0,0,0,(int) (mostCurrent._activity.getWidth()-mostCurrent._activity.getWidth()/10.0),Common.DipToCurrent(150));
_p.LoadLayout("nsl",mostCurrent.activityBA);
mostCurrent._dialog._blurbackground = true;
mostCurrent._dialog._titlebarcolor = -11573113;
// Waits for the dialog's "complete" event; its integer result is compared with the positive
// response.
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showcustom(_p,"OK","","CANCEL"));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
//if
this.state = 4;
if (_result==_xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The URL typed into the nsurl field becomes the player's location.
_ur = mostCurrent._nsurl._gettext();
_flag = "false";
_title = "";
_subtitle = "";
Common.StartActivity(processBA,player.getObject());
if (true) break;

case 4:
this.state = -1;
if (true) break;
        }
    }
}
}
/**
 * Has no body; the dialog result is taken by the WaitFor in ResumableSub_ns_click.
 */
public static void  _complete(int _result) throws Exception{
}
public static String  _open_click() throws Exception{
// Opens the chooser filtered to video types; the choice arrives in _ch_result through the "ch"
// prefix.
_ch.Show(processBA,"video/*","");
return "";
}

public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        // Process globals of all listed modules are set in this order; any exception is rethrown
        // unchecked.
        try {
            dateutils._process_globals();
            _process_globals();
            player._process_globals();
            statemanager._process_globals();
            setting._process_globals();
            starter._process_globals();
            b4xcollections._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

	/**
	 * Resets the shared static state; it is called once per process from initializeProcessGlobals.
	 */
	public static String _process_globals() throws Exception {
		_ch = new Phone.ContentChooser();
		_ur = "";
		_left = "";
		_right = "";
		_res = "";
		_title = "";
		_mb = new MediaBrowser();
		_list = new List();
		_ress = new List();
		_m = new Map();
		_flag = "";
		_subtitle = "";
		_parametri = "";
		_sql1 = new SQL();
		_xui = new B4XViewWrapper.XUI();
		return "";
	}
/**
 * Works in two passes: it inserts one row per scanned video into table1, then reads the table back
 * to build a card and the list entries for each row.
 */
public static String  _readvideos() throws Exception{
CanvasWrapper.BitmapWrapper _thumb = null;
String _unit = "";
int _size = 0;
String _name = "";
PanelWrapper _p = null;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait..."),false);
// Scans the device's videos sorted by display name into a map keyed by field name plus index, such
// as "Size0" and "Location0".
_m = _mb.GetMediaVideoList(true,"_display_name COLLATE UNICODE");
_thumb = new CanvasWrapper.BitmapWrapper();
mostCurrent._cursor.setPosition(0);
_thumb.setObject((Bitmap)(Common.Null));
// the media map holds six entries per video
final int limit1 = (int) (_m.getSize()/6.0-1.0);
for (int _i = 0; _i <= limit1; _i++) {
_unit = "MB";
// Bytes are divided by 1E06 to give whole MB; above 1000 MB they become GB, and below 1 MB they
// become KB: 2,500,000,000 bytes gives "2 GB", and 500,000 bytes gives "500 KB".
_size = (int) (BA.ObjectToNumber(_m.Get("Size"+BA.NumberToString(_i)))/1E06);
if (_size>1000) { 
_size = (int) (_size/1000.0);
_unit = "GB";
 }else if(_size<1) { 
_size = (int) (BA.ObjectToNumber(_m.Get("Size"+BA.NumberToString(_i)))/1E03);
_unit = "KB";
 };
// Only videos with a resolution entry are stored; a thumbnail that fails to load is replaced by
// unsupported.png from the assets.
if (_m.Get("Resolution"+BA.NumberToString(_i))!= null) { 
_thumb.setObject(_mb.GetVideoThumbnailByID(BA.ObjectToLongNumber(_m.Get("ID"+BA.NumberToString(_i))),true));
if (!_thumb.IsInitialized()) { 
_thumb.Initialize(Common.File.getDirAssets(),"unsupported.png");
 };
// Apostrophes are removed from the display name before it is stored.
_name = BA.ObjectToString(_m.Get("DisplayName"+BA.NumberToString(_i))).replace("'","");
_sql1.ExecNonQuery2("INSERT INTO table1 VALUES(?,?,?,?,?)",Common.ArrayToList(new Object[]{_name,_m.Get("Location"+BA.NumberToString(_i)),"Size "+BA.NumberToString(_size)+" "+_unit,_m.Get("Resolution"+BA.NumberToString(_i)),_imagetobytes(_thumb)}));
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.Close();
 };
}
// The database is closed and opened again before the rows are read back to build the cards.
_sql1.Close();
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
final int limit2 = mostCurrent._cursor.getRowCount()-1;
// Each row is queried again and moved to its index, matching the card order to the row order.
for (int _i = 0; _i <= limit2; _i++) {
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.setPosition(_i);
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"p");
_p.SetLayout(0,0,mostCurrent._activity.getWidth(),Common.DipToCurrent(170));
_p.LoadLayout("card1",mostCurrent.activityBA);
mostCurrent._clv1._add(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()),"");
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("name")));
mostCurrent._informations.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("res")+"    ||    "+mostCurrent._cursor.GetString("size")));
_list.Add(mostCurrent._cursor.GetString("url"));
_ress.Add(mostCurrent._cursor.GetString("res"));
mostCurrent._cursor.Close();
_cp++;
}
Common.ProgressDialogHide();
// When the sub runs from a pull to refresh, the swipe helper is told the refresh ended; on the
// first scan the helper is not yet initialized.
if (mostCurrent._swipe.IsInitialized()) { 
mostCurrent._swipe._refreshcompleted();
mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Loading..."));
 };
return "";
}
/**
 * Empties table1, the card list and both lists, then scans again; the list is rebuilt from scratch
 * rather than merged.
 */
public static String  _refresh_click() throws Exception{
mostCurrent._bannerad.LoadAd();
_sql1.Close();
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.setObject(_sql1.ExecQuery("DELETE from table1"));
mostCurrent._clv1._clear();
_list.Clear();
_ress.Clear();
mostCurrent._bannerad.LoadAd();
_readvideos();
return "";
}
public static String  _settings_click() throws Exception{
Common.StartActivity(processBA,setting.getObject());
return "";
}
/**
 * Runs the same rebuild as _refresh_click and also shows the progress bar and the pull label.
 */
public static String  _swipe_refreshrequested() throws Exception{
mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Pull to refresh"));
mostCurrent._progressbar1.setVisible(true);
mostCurrent._bannerad.LoadAd();
_sql1.Close();
_sql1.Initialize(Common.File.getDirDefaultExternal(),"videolist.db",true);
mostCurrent._cursor.setObject(_sql1.ExecQuery("SELECT * FROM table1"));
mostCurrent._cursor.setObject(_sql1.ExecQuery("DELETE from table1"));
mostCurrent._clv1._clear();
_list.Clear();
_ress.Clear();
mostCurrent._bannerad.LoadAd();
_readvideos();
return "";
}
}
