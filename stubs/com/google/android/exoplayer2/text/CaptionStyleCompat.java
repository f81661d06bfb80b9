// Stands in for ExoPlayer's CaptionStyleCompat: the text and edge colours of subtitles.
package com.google.android.exoplayer2.text;

import android.graphics.Typeface;

public class CaptionStyleCompat {
	public final int foregroundColor, edgeColor;

	public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
		// Keeps two colours only; ExoPlayer keeps every argument.
		this.foregroundColor = foregroundColor;
		this.edgeColor = edgeColor;
	}
}
