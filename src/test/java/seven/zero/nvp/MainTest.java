package seven.zero.nvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainTest extends AppTest {
	@Test
	public void launcherListsTheVideosAsCards() throws Exception {
		mp4("a.mp4", 640, 360, 10);
		mp4("Movies/b.mp4", 360, 640, 5);
		main m = startMain();
		String shown = texts(m.getWindow().getDecorView());
		assertTrue(shown, shown.contains("a.mp4|640x360    ||    Size"));
		assertTrue(shown, shown.contains("b.mp4|360x640    ||    Size"));
		assertEquals(2, main._list.getObject().size());
	}
}
