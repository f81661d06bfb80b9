// Stands in for ExoPlayer's SimpleExoPlayer: a player that plays by the clock.
package com.google.android.exoplayer2;

import android.os.SystemClock;

public class SimpleExoPlayer {
	int state = 1;
	long duration, pos, since;
	boolean play;

	public int getPlaybackState() {
		return state == 3 && getCurrentPosition() >= duration ? 4 : state;
	}

	public long getDuration() {
		return duration;
	}

	public long getCurrentPosition() {
		// Position comes from the uptime clock while ready and playing, unlike ExoPlayer, which
		// reports decoded media.
		return state == 3 && play ? Math.min(duration, pos + SystemClock.uptimeMillis() - since) : pos;
	}

	public boolean getPlayWhenReady() {
		return play;
	}

	void mark() {
		pos = getCurrentPosition();
		since = SystemClock.uptimeMillis();
	}

	public void setPlayWhenReady(boolean play) {
		mark();
		this.play = play;
	}

	public void seekTo(long ms) {
		mark();
		pos = Math.max(0, state == 2 ? ms : Math.min(ms, duration));
	}

	public void setState(int state, long duration) {
		mark();
		this.state = state;
		this.duration = duration;
		seekTo(pos);
	}
}
