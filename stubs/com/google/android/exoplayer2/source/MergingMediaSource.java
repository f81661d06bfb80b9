// Stands in for ExoPlayer's MergingMediaSource: sources played together, the first being the video.
package com.google.android.exoplayer2.source;

public class MergingMediaSource extends MediaSource {
	public MergingMediaSource(MediaSource... sources) {
		// Keeps only the first source, where ExoPlayer plays all of them together.
		super(sources[0].address, sources[0].hls);
	}
}
