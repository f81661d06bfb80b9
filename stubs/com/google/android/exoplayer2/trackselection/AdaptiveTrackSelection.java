// Stands in for ExoPlayer's AdaptiveTrackSelection: only its factory is made.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {
	public static class Factory {
	}
}
