// Replaces the MediaBrowser library: the device's videos and their thumbnails from the media store.
package flm.media.browser;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.LinkedHashMap;

public class MediaBrowser {
	public void Initialize(BA ba, String eventName) {
	}

	public Map GetMediaVideoList(boolean flag, String sortOrder) {
		Map m = AbsObjectWrapper.ConvertToWrapper(new Map(), new LinkedHashMap<Object, Object>());
		String[] cols = {"_id", "_display_name", "_data", "_size", "resolution", "duration"};
		String[] keys = {"ID", "DisplayName", "Location", "Size", "Resolution", "Duration"};
		Cursor c = BA.applicationContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, sortOrder);
		for (int i = 0; c != null && c.moveToNext(); i++)
			for (int k = 0; k < 6; k++)
				m.getObject().put(keys[k] + i, k == 0 || k == 3 || k == 5 ? (Object) c.getLong(k) : c.getString(k));
		if (c != null)
			c.close();
		return m;
	}

	public Bitmap GetVideoThumbnailByID(long id, boolean flag) {
		try {
			return MediaStore.Video.Thumbnails.getThumbnail(BA.applicationContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
		} catch (Exception e) {
			return null;
		}
	}
}
