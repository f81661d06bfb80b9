// Stands in for ExoPlayer's DefaultRenderersFactory: made with a context, DRM manager and extension mode.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
	/**
	 * Ignores every argument; ExoPlayer's factory builds renderers from them.
	 */
	public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
	}
}
