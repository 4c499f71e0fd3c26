/*
 * Checks that the overview screen pages through the three days that the splash loaded. The pages
 * are labelled yesterday, today and tomorrow, the middle one shows today's date and the middle
 * list entry's text, and the group opens scrolled to the middle page.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;


import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the astro-weather of yesterday, today and tomorrow, from the list that the splash loaded. */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void itPagesTheThreeDaysThatTheSplashLoaded() throws Exception {
		kellifox splash = Screens.splashWithButtons();
		OverviewActivity overview = Screens.start(OverviewActivity.class);

		assertEquals("YESTERDAY", overview.prev_content.overview_day.getText().toString());
		assertEquals("TODAY", overview.current_content.overview_day.getText().toString());
		assertEquals("TOMORROW", overview.next_content.overview_day.getText().toString());
		// Date.toString begins with weekday, month and day of month, so these three fields give
		// the text shown, as "weekday,month day".
		String[] today = new Date().toString().split(" ");
		assertEquals(today[0] + "," + today[1] + " " + today[2], overview.current_content.overview_date.getText().toString());
		String content = overview.current_content.overview_content.getText().toString();
		assertEquals(kellifox.overviewlist.get(1).getcontent(), content);
		// Today's text must name today's weekday in full, in English; the content is passed as the
		// failure message so that it is printed if the check fails.
		assertTrue(content, content.contains(new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new Date())));
		assertEquals(overview.customviewgroup.getWidth(), overview.customviewgroup.getScrollX());
	}
}
