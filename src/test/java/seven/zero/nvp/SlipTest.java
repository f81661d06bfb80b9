package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SlipTest extends AppTest {
	@Test
	public void deleteKeepsTheResolutionsInStepWithTheCards() throws Exception {
		mp4("a.mp4", 640, 360, 5);
		mp4("b.mp4", 360, 640, 5);
		main m = startMain();
		answerDelete(m, AlertDialog.BUTTON_POSITIVE);
		card(m, 0).performClick();
		run(100);
		assertEquals("b.mp4", main._title);
		assertEquals("360", main._left);
		assertEquals("640", main._right);
	}

	@Test
	public void documentsProviderVideoIsFoundInTheVideoTable() throws Exception {
		File a = mp4("a.mp4", 640, 360, 5);
		main m = startMain();
		clickMenu(m, "Open external");
		Intent data = new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A1"));
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		run(100);
		assertEquals(a.getPath(), main._ur);
	}

	@Test
	public void subtitleIsTheVideoPathWithItsLastExtensionReplaced() throws Exception {
		File v = mp4("my.movie.mp4", 640, 360, 5);
		File srt = new File(root, "my.movie.srt");
		new FileOutputStream(srt).close();
		main m = startMain();
		card(m, 0).performClick();
		run(100);
		assertEquals(srt.getPath(), main._subtitle);
		answerDelete(m, AlertDialog.BUTTON_POSITIVE);
		assertFalse(v.exists());
		assertFalse(srt.exists());
	}

	@Test
	public void filesUnderOneMegabyteShowTheirSizeInKilobytes() throws Exception {
		FileOutputStream out = new FileOutputStream(mp4("a.mp4", 640, 360, 5), true);
		out.write(box("free", new byte[250000]));
		out.close();
		main m = startMain();
		assertTrue(texts(m.getWindow().getDecorView()).contains("640x360    ||    Size 250 KB|"));
	}

	@Test
	public void openExternalAndNetworkStreamDropThePreviousTitleAndSubtitle() throws Exception {
		File a = mp4("a.mp4", 640, 360, 5);
		main m = startMain();
		card(m, 0).performClick();
		clickMenu(m, "Open external");
		Intent data = new Intent().setData(Uri.parse("content://media/external/video/media/1"));
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		run(100);
		assertEquals(a.getPath(), main._ur);
		assertEquals("", main._title);
		assertEquals("", main._subtitle);
		card(m, 0).performClick();
		clickMenu(m, "Network stream");
		m._nsurl.text.setText("http://localhost/x.mp4");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertEquals("http://localhost/x.mp4", main._ur);
		assertEquals("", main._title);
		assertEquals("", main._subtitle);
	}

	@Test
	public void openWithLeavesTheOrientationOfTheLastCardBehind() throws Exception {
		mp4("a.mp4", 360, 640, 5);
		File b = mp4("b.mp4", 640, 360, 5);
		main m = startMain();
		card(m, 0).performClick();
		shadowOf(m).getNextStartedActivity();
		m = start(main.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(b)));
		assertEquals(-1, follow(m).getRequestedOrientation());
	}
}
