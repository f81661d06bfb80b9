// Stands in for ExoPlayer's Format: the MIME type and language of a sample.
package com.google.android.exoplayer2;

public class Format {
	public final String sampleMimeType;
	public final String language;

	Format(String sampleMimeType, String language) {
		this.sampleMimeType = sampleMimeType;
		this.language = language;
	}

	public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
		return new Format(sampleMimeType, language);
	}
}
