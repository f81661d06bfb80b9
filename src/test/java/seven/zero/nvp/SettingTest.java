/*
 * Robolectric test that changes values on the settings screen, checks the files it writes in the
 * files dir, and then starts the player to see those values applied. The shadow Factory replaces
 * ExoPlayerFactory.newSimpleInstance so the test can check which player the view was given.
 */
package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * instrumentedPackages lets Robolectric apply the shadow to the exoplayer2 classes, which it does
 * not instrument by default.
 */
@Config(shadows = SettingTest.Factory.class, instrumentedPackages = "com.google.android.exoplayer2")
public class SettingTest extends AppTest {
	@Implements(ExoPlayerFactory.class)
	public static class Factory {
		/**
		 * The last player the shadow built, compared at the end with the player held by the view.
		 */
		static SimpleExoPlayer made;

		/**
		 * Ignores its arguments and returns a new SimpleExoPlayer, recording it in made.
		 */
		@Implementation
		public static SimpleExoPlayer newSimpleInstance(Context c, DefaultRenderersFactory r, DefaultTrackSelector s) {
			return made = new SimpleExoPlayer();
		}
	}

	/**
	 * Size 40 goes through the listener with fromUser true. One click on each colour label and on
	 * the switch label gives -256, -65536 and on. All of these are shown on screen and written to
	 * subsize, subclr, subclrout and swd. The player then uses size 40 and both colours, and its
	 * view holds the player the factory made.
	 */
	@Test
	public void changedSettingsAreSavedAndUsedByThePlayer() throws Exception {
		main m = startMain();
		clickMenu(m, "Settings");
		Activity s = follow(m);
		SeekBar sb = s.findViewById(id(s, "sbsize"));
		sb.setProgress(40);
		shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, 40, true);
		for (String l : new String[] {"lblclr", "lblclrout", "lblswd"})
			s.findViewById(id(s, l)).performClick();
		String shown = texts(s.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("Settings|Subtitle size: 40|Subtitle colour|Outline colour|Software decoder: on|"));
		assertEquals(-256, ((ColorDrawable) s.findViewById(id(s, "lblclr")).getBackground()).getColor());
		assertEquals("40 -256 -65536 on", read(s, "subsize") + " " + read(s, "subclr") + " " + read(s, "subclrout") + " " + read(s, "swd"));
		main._ur = mp4("v.mp4", 640, 360, 60).getPath();
		main._subtitle = new File(root, "v.srt").getPath();
		Files.write(new File(main._subtitle).toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHi\n".getBytes());
		main._flag = "false";
		main._title = "v";
		Activity p = start(player.class, new Intent());
		PlayerView v = p.findViewById(id(p, "simpleexoplayerview1"));
		SubtitleView sv = v.getSubtitleView();
		assertEquals(40f, sv.textSize, 0);
		assertEquals(-256, sv.style.foregroundColor);
		assertEquals(-65536, sv.style.edgeColor);
		assertSame(Factory.made, v.player);
	}

	/**
	 * Reads a settings file from the activity's files dir as text.
	 */
	static String read(Activity a, String name) throws Exception {
		return new String(Files.readAllBytes(new File(a.getFilesDir(), name).toPath()));
	}
}
