// Stands in for ExoPlayer's MediaSource: the address of some media the player can open.
package com.google.android.exoplayer2.source;

/**
 * ExoPlayer's MediaSource is an interface; this only holds an address.
 */
public class MediaSource {
	public final String address;
	public final boolean hls;

	public MediaSource(String address, boolean hls) {
		this.address = address;
		this.hls = hls;
	}
}
