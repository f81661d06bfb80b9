/*
 * Shows and edits the subtitle and decoder settings, each kept as one small text file in the app's
 * internal files directory: subsize, subclr, subclrout and swd. onCreate sets up a process-wide BA
 * once and installs a BALayout, then WaitForLayout polls every 5 ms until the layout has a width.
 * After that, afterFirstLayout creates the activity BA and raises activity_create.
 * _activity_create reads the four files and fills the seek bar and labels, and each value-changed
 * or click handler writes the new value back to its file and updates its label. The handlers reach
 * the views through the static mostCurrent, and the colour cycle needs _clrs, which
 * _process_globals fills.
 */
package seven.zero.nvp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class setting extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so handlers and WaitForLayout act only
	 * on the instance in front.
	 */
	public static setting mostCurrent;
	/**
	 * Reset on every onCreate and set once the layout has a size, which stops WaitForLayout from
	 * re-posting itself.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
/**
 * Colour cycle shared by both colour labels; it is null until _process_globals runs.
 */
public static int[] _clrs = null;

    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA lives in a static, so it, its handler table and the device scale are set
		// up only on the first onCreate in the process.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.nvp", "seven.zero.nvp.setting");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        // The activity counts as paused and has no activity BA until afterFirstLayout has run.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also passed to startFromActivity; it is posted here after 5 ms only when that call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means no layout pass has happened yet, so the check is repeated 5 ms
			// later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for its layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "seven.zero.nvp", "seven.zero.nvp.setting");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        BA.LogInfo("** Activity (setting) Create, isFirst = " + isFirst + " **");
        // isFirst is true only for the first activity_create in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The event handlers run above may have made another instance current; in that case this
		// one stays paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	public static Class<?> getObject() {
		return setting.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout, or a pause of an instance that is no longer current,
        // changes nothing.
        if (_activity == null || this != mostCurrent)
            return;
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // Unpauses only once afterFirstLayout has created activityBA.
        if (activityBA != null)
        	processBA.setActivityPaused(false);
	}

public LabelWrapper _lblsize = null;
public SeekBarWrapper _sbsize = null;
public LabelWrapper _lblclr = null;
public LabelWrapper _lblclrout = null;
public LabelWrapper _lblswd = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
int _size = 0;
mostCurrent._activity.LoadLayout("setting",mostCurrent.activityBA);
// main writes the defaults on its first start, and this screen is only opened from main.
_size = (int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"subsize")));
mostCurrent._sbsize.setMax(60);
mostCurrent._sbsize.setValue(_size);
// Passes false so that the label shows the size without the file being rewritten.
_sbsize_valuechanged(_size,Common.False);
// Colours are stored as signed ARGB ints in text, e.g. "-1" is opaque white.
_showclr(mostCurrent._lblclr,"Subtitle colour",(int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"subclr"))));
_showclr(mostCurrent._lblclrout,"Outline colour",(int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"subclrout"))));
mostCurrent._lblswd.setText(BA.ObjectToCharSequence("Software decoder: "+Common.File.ReadString(Common.File.getDirInternal(),"swd")));
return "";
}
public static String  _process_globals() throws Exception{
// _nextclr steps through this order: white, yellow, black, red, green, blue, then back to white.
_clrs = new int[]{Common.Colors.White,Color.YELLOW,Common.Colors.Black,Color.RED,Color.GREEN,Color.BLUE};
return "";
}
public static String  _sbsize_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._lblsize.setText(BA.ObjectToCharSequence("Subtitle size: "+BA.NumberToString(_value)));
// Only moves made by the user are saved.
if (_userchanged) { 
Common.File.WriteString(Common.File.getDirInternal(),"subsize",BA.NumberToString(_value));
 };
return "";
}
public static String  _lblclr_click() throws Exception{
_nextclr(mostCurrent._lblclr,"Subtitle colour","subclr");
return "";
}
public static String  _lblclrout_click() throws Exception{
_nextclr(mostCurrent._lblclrout,"Outline colour","subclrout");
return "";
}
public static String  _nextclr(LabelWrapper _l,String _text,String _file) throws Exception{
int _clr = (int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),_file)));
int _next = 0;
// The colour after the current one in _clrs; a colour not in the list goes to the first.
for (int _i = 0; _i < _clrs.length; _i++) {
if (_clrs[_i] == _clr) _next = (_i + 1) % _clrs.length;
 }
// E.g. a stored -16777216 (black, index 2) becomes red at index 3, and blue at index 5 wraps to (5
// + 1) % 6 = 0, white.
Common.File.WriteString(Common.File.getDirInternal(),_file,BA.NumberToString(_clrs[_next]));
_showclr(_l,_text,_clrs[_next]);
return "";
}
public static String  _showclr(LabelWrapper _l,String _text,int _clr) throws Exception{
_l.setText(BA.ObjectToCharSequence(_text));
_l.getObject().setBackgroundColor(_clr);
// Dark text on light colours, by perceived brightness.
_l.getObject().setTextColor((Color.red(_clr)*299+Color.green(_clr)*587+Color.blue(_clr)*114)/1000>128 ? Common.Colors.Black : Common.Colors.White);
return "";
}
public static String  _lblswd_click() throws Exception{
String _swd = "off";
// Any stored value other than "off" counts as on, so "on" becomes "off".
if ((Common.File.ReadString(Common.File.getDirInternal(),"swd")).equals("off")) { 
_swd = "on";
 };
Common.File.WriteString(Common.File.getDirInternal(),"swd",_swd);
mostCurrent._lblswd.setText(BA.ObjectToCharSequence("Software decoder: "+_swd));
return "";
}
}
