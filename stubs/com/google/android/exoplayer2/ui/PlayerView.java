// Stands in for ExoPlayer's PlayerView: a black frame holding the subtitle view, with its player and resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
	public SimpleExoPlayer player;
	/**
	 * ExoPlayer takes an int mode through setResizeMode instead.
	 */
	public String resizeMode = "FIT";
	final SubtitleView subtitles;

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		subtitles = new SubtitleView(context);
		addView(subtitles, new LayoutParams(-1, -2, Gravity.BOTTOM));
	}

	public SubtitleView getSubtitleView() {
		return subtitles;
	}
}
