// Stands in for ExoPlayer's Format: the description of a sample, which the stand-in player does not read.
package com.google.android.exoplayer2;

public class Format {
	/**
	 * Keeps no argument, unlike ExoPlayer's Format, which holds each one.
	 */
	public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
		return new Format();
	}
}
