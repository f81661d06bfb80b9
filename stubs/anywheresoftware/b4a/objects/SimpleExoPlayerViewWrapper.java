// Stands in for B4A's ExoPlayer view wrapper: the player view, its player and its resize mode.
package anywheresoftware.b4a.objects;

import com.google.android.exoplayer2.ui.PlayerView;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<PlayerView> {
	public void setPlayer(SimpleExoPlayerWrapper player) {
		getObject().player = player.player;
	}

	public void setResizeMode(String mode) {
		getObject().resizeMode = mode;
	}
}
