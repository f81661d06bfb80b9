// Stands in for ExoPlayer's CaptionStyleCompat: the colours, edge and typeface of subtitles.
package com.google.android.exoplayer2.text;

import android.graphics.Typeface;

public class CaptionStyleCompat {
	public final int foregroundColor, backgroundColor, windowColor, edgeType, edgeColor;
	public final Typeface typeface;

	public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.windowColor = windowColor;
		this.edgeType = edgeType;
		this.edgeColor = edgeColor;
		this.typeface = typeface;
	}
}
