// Stands in for ExoPlayer's DefaultTrackSelector: made from a track selection factory.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
	/**
	 * Drops the factory, which ExoPlayer's selector uses.
	 */
	public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
	}
}
