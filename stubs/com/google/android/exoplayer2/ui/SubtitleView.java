// Stands in for ExoPlayer's SubtitleView: keeps the text size and caption style set on it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public class SubtitleView extends View {
	public float textSize;
	public CaptionStyleCompat style;

	public SubtitleView(Context context) {
		super(context);
	}

	/**
	 * Ignores the unit, which ExoPlayer applies.
	 */
	public void setFixedTextSize(int unit, float size) {
		textSize = size;
	}

	public void setStyle(CaptionStyleCompat style) {
		this.style = style;
	}
}
