// Stands in for B4A's ExoPlayer wrapper: opens a source, reads its MP4 duration (or sums an HLS playlist's segments) and plays by the clock.
package anywheresoftware.b4a.objects;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SimpleExoPlayerWrapper {
	public SimpleExoPlayer player;
	BA ba;
	String eventName;
	int opened;
	final Runnable end = () -> {
		if (player.getPlaybackState() == 4)
			ba.raiseEvent(this, eventName + "_complete");
		else
			schedule();
	};

	public void Initialize(BA ba, String eventName) {
		InitializeCustom(ba, eventName, new SimpleExoPlayer());
	}

	public void InitializeCustom(BA ba, String eventName, Object exoPlayer) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		player = (SimpleExoPlayer) exoPlayer;
	}

	public Object CreateUriSource(String url) {
		return new MediaSource(url, false);
	}

	public Object CreateHLSSource(String url) {
		return new MediaSource(url, true);
	}

	public Object CreateFileSource(String dir, String fileName) {
		return new MediaSource(Common.File.Combine(dir, fileName), false);
	}

	/**
	 * Gives only the first source, while B4A's ExoPlayer wrapper joins all the list's sources into
	 * one source that plays them in turn.
	 */
	public Object CreateListSource(List sources) {
		return sources.Get(0);
	}

	public Object createDefaultDataFactory() {
		return new Object();
	}

	/**
	 * Unlike ExoPlayer, nothing is decoded or played: the source is only read to find its
	 * duration, and playback is a timer that fires once the rest of that duration has passed.
	 */
	public void Prepare(Object source) {
		final MediaSource s = (MediaSource) source;
		final int id = ++opened;
		BA.handler.removeCallbacks(end);
		player.setState(2, 0);
		player.seekTo(0);
		if (s.address.matches("(?i)(https?|ftp)://.*"))
			new Thread(() -> open(id, s, true)).start();
		else
			open(id, s, false);
	}

	void open(int id, MediaSource s, boolean remote) {
		long d = 0;
		String error = null;
		String a = s.address;
		try (InputStream in = remote ? connect(a) : new FileInputStream(a.startsWith("file:") ? Uri.parse(a).getPath() : a)) {
			d = s.hls ? playlist(in) : duration(new DataInputStream(in), Long.MAX_VALUE);
		} catch (Exception e) {
			error = "Source error: " + e;
		}
		final long duration = d;
		final String message = error;
		if (remote)
			BA.handler.post(() -> opened(id, duration, message));
		else
			opened(id, duration, message);
	}

	void opened(int id, long duration, String error) {
		if (id != opened)
			return;
		player.setState(error == null ? 3 : 1, duration);
		if (error != null)
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_error", false, new Object[] {error});
		schedule();
	}

	static InputStream connect(String address) throws IOException {
		URLConnection c = new URL(address).openConnection();
		c.setConnectTimeout(3000);
		c.setReadTimeout(3000);
		return c.getInputStream();
	}

	static long playlist(InputStream in) throws IOException {
		double seconds = 0;
		for (String line : new String(in.readAllBytes(), "UTF-8").split("\r?\n"))
			if (line.startsWith("#EXTINF:"))
				seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
		return Math.round(seconds * 1000);
	}

	static long duration(DataInputStream in, long length) throws IOException {
		for (long p = 0; p + 8 <= length;) {
			long size = in.readInt() & 0xffffffffL, head = 8;
			String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
			if (size == 1) {
				size = in.readLong();
				head = 16;
			} else if (size == 0)
				size = length - p;
			if (size < head)
				break;
			if (type.equals("moov"))
				return duration(in, size - head);
			if (type.equals("mvhd")) {
				int v = in.readByte();
				in.skipNBytes(v == 1 ? 19 : 11);
				long scale = in.readInt() & 0xffffffffL, d = v == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
				if (scale == 0)
					break;
				return d * 1000 / scale;
			}
			in.skipNBytes(size - head);
			p += size;
		}
		throw new IOException("not an MP4 movie");
	}

	public void Play() {
		player.setPlayWhenReady(true);
		schedule();
	}

	public void Pause() {
		player.setPlayWhenReady(false);
		BA.handler.removeCallbacks(end);
	}

	public long getPosition() {
		return player.getCurrentPosition();
	}

	public void setPosition(long ms) {
		player.seekTo(ms);
		schedule();
	}

	public long getDuration() {
		return player.getDuration();
	}

	void schedule() {
		BA.handler.removeCallbacks(end);
		if (player.getPlayWhenReady() && player.getPlaybackState() >= 3)
			BA.handler.postDelayed(end, player.getDuration() - player.getCurrentPosition());
	}
}
