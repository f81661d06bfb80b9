/*
 * Keeps data in java.util.Properties files in the app's internal files directory. The "settings"
 * file is loaded into the static _settings by _process_globals, read and changed in memory through
 * _getsetting and _setsetting, and written back only by _savesettings. _settings is null until
 * _process_globals runs. _savestate and _restorestate store an activity's view values in a file
 * named "state_" plus a name, and _resetstate deletes that file.
 */
package seven.zero.nvp;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class statemanager {
public static Properties _settings = null;
public static String  _process_globals() throws Exception{
_settings = _readfile("settings");
return "";
}
public static Properties  _readfile(String _name) throws Exception{
Properties _p = new Properties();
// A missing file gives an empty Properties instead of an error, so on a first run every key reads
// as absent.
if (Common.File.Exists(Common.File.getDirInternal(),_name)) { 
InputStream _in = Common.File.OpenInput(Common.File.getDirInternal(),_name);
_p.load(_in);
_in.close();
 };
return _p;
}
public static String  _writefile(Properties _p,String _name) throws Exception{
OutputStream _out = Common.File.OpenOutput(Common.File.getDirInternal(),_name,Common.False).getObject();
_p.store(_out,null);
_out.close();
return "";
}
public static String  _getsetting(BA _ba,String _key) throws Exception{
// A key that was never set reads as the empty string.
return _settings.getProperty(_key,"");
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
// Only the copy in memory changes; the file is rewritten only when _savesettings runs.
_settings.setProperty(_key,_value);
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
_writefile(_settings,"settings");
return "";
}
public static String  _savestate(BA _ba,ActivityWrapper _activity,String _name) throws Exception{
Properties _p = new Properties();
// Milliseconds since the epoch; _restorestate measures the snapshot's age from this value.
_p.setProperty("time",BA.NumberToString(System.currentTimeMillis()));
BA.IterableList _views = _activity.GetAllViewsRecursive();
for (int _i = 0; _i < _views.getSize(); _i++) {
View _v = (View) _views.Get(_i);
// Views are keyed by id and class, so views added by code (and so without an id) shift nothing.
String _k = _v.getId() + "." + _v.getClass().getName();
if (_v.getId() == View.NO_ID) continue;
// TextView also covers buttons and edit fields, a SeekBar stores its progress as text, and any
// other kind of view is left out.
if (_v instanceof TextView) _p.setProperty(_k,((TextView) _v).getText().toString());
else if (_v instanceof SeekBar) _p.setProperty(_k,String.valueOf(((SeekBar) _v).getProgress()));
 }
_writefile(_p,"state_" + _name);
return "";
}
public static boolean  _restorestate(BA _ba,ActivityWrapper _activity,String _name,int _validminutes) throws Exception{
Properties _p = _readfile("state_" + _name);
// A snapshot older than _validminutes is ignored, e.g. 30 allows 1800000 ms. With no file, time
// reads as 0, so the age is far too large and the result is false. The L suffix keeps the product
// in long arithmetic.
if (System.currentTimeMillis() - Long.parseLong(_p.getProperty("time","0")) > _validminutes * 60000L) return Common.False;
BA.IterableList _views = _activity.GetAllViewsRecursive();
for (int _i = 0; _i < _views.getSize(); _i++) {
View _v = (View) _views.Get(_i);
String _s = _p.getProperty(_v.getId() + "." + _v.getClass().getName());
// Views without an id, or with no saved entry, keep their current value.
if (_v.getId() == View.NO_ID || _s == null) continue;
if (_v instanceof TextView) ((TextView) _v).setText(_s);
else if (_v instanceof SeekBar) ((SeekBar) _v).setProgress(Integer.parseInt(_s));
 }
return Common.True;
}
public static String  _resetstate(BA _ba,String _name) throws Exception{
Common.File.Delete(Common.File.getDirInternal(),"state_" + _name);
return "";
}
}
