// Stands in for ExoPlayer's ExoPlayerFactory: makes a player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
	/**
	 * Ignores every argument; ExoPlayer builds the player from them.
	 */
	public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderers, DefaultTrackSelector selector) {
		return new SimpleExoPlayer();
	}
}
