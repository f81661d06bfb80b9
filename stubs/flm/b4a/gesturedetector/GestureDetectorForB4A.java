// Replaces the GestureDetector library: single tap, double tap and pinch events on a view.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
	MotionEvent last;
	float scale;

	/**
	 * Only single tap, double tap and pinch events are raised; the library's other gestures, such
	 * as scroll, fling and long press, never fire.
	 */
	public void SetOnGestureListener(final BA ba, Object view, final String eventName) {
		final View v = (View) view;
		final String e = eventName.toLowerCase(BA.cul);
		final GestureDetector taps = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent m) {
				return true;
			}

			public boolean onSingleTapConfirmed(MotionEvent m) {
				ba.raiseEvent(v, e + "_onsingletapconfirmed", m.getX(), m.getY(), m);
				return true;
			}

			public boolean onDoubleTap(MotionEvent m) {
				ba.raiseEvent(v, e + "_ondoubletap", m.getX(), m.getY(), m);
				return true;
			}
		});
		final ScaleGestureDetector pinch = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			public boolean onScaleBegin(ScaleGestureDetector d) {
				scale = 1;
				return true;
			}

			public boolean onScale(ScaleGestureDetector d) {
				scale *= d.getScaleFactor();
				return true;
			}

			public void onScaleEnd(ScaleGestureDetector d) {
				if (scale != 1)
					ba.raiseEvent(v, e + (scale > 1 ? "_onpinchopen" : "_onpinchclose"), d.getFocusX(), d.getFocusY(), last);
			}
		});
		pinch.setQuickScaleEnabled(false);
		v.setOnTouchListener((t, m) -> {
			last = m;
			pinch.onTouchEvent(m);
			taps.onTouchEvent(m);
			return true;
		});
	}
}
