// Stands in for ExoPlayer's SingleSampleMediaSource: one sample file, such as subtitles, at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

public class SingleSampleMediaSource extends MediaSource {
	public SingleSampleMediaSource(Uri uri, Object dataSourceFactory, Format format, long durationUs) {
		// Keeps only the URI; ExoPlayer also uses the format and duration.
		super(uri.toString(), false);
	}
}
