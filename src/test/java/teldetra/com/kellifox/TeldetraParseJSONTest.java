/*
 * Tests of TeldetraParseJSON on hand-built answer text, covering daily readings, the overview and
 * text that is not JSON. The LEO and VIRGO readings are joined into arrays, wrapped in the
 * DailyHoroscope object or edited to make escaped, incomplete or error cases.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

/** The parse of the service's answers that every load rests on. */
public class TeldetraParseJSONTest {
	/**
	 * Each reading holds all four fields as strings, RATING included.
	 */
	static final String LEO = "{\"HEADING\":\"Leo for 12-11-2026\",\"CONTENT\":\"Rest.\",\"MOOD\":\"Calm\",\"RATING\":\"2\"}";
	static final String VIRGO = "{\"HEADING\":\"Virgo for 12-12-2026\",\"CONTENT\":\"Go.\",\"MOOD\":\"Keen\",\"RATING\":\"5\"}";

	@Test
	public void eachReadingsHeadingIsSplitIntoSignAndDate() {
		ArrayList<SignInfo> list = new TeldetraParseJSON().getSignInfoList("{\"DailyHoroscope\":[" + LEO + "," + VIRGO + "]}");
		assertEquals(2, list.size());
		SignInfo leo = list.get(0);
		assertEquals("Leo", leo.getname());
		// The heading is split so that the name has no trailing space while the date keeps the
		// space that came before it.
		assertEquals(" 12-11-2026", leo.getdate());
		assertEquals("Rest.", leo.getcontent());
		assertEquals("Calm", leo.getmood());
		assertEquals("2", leo.getrating());
		assertEquals("Virgo", list.get(1).getname());
		assertEquals("5", list.get(1).getrating());
	}

	@Test
	public void anEscapedQuoteOrBackslashStaysInItsValue() {
		// In JSON this content reads Say \"yes\" \\, which must decode to plain quotes and a
		// single backslash.
		String quoted = LEO.replace("Rest.", "Say \\\"yes\\\" \\\\");
		// A bare array, without the DailyHoroscope wrapper, is parsed too.
		ArrayList<SignInfo> list = new TeldetraParseJSON().getSignInfoList("[" + quoted + "," + VIRGO + "]");
		assertEquals(2, list.size());
		assertEquals("Say \"yes\" \\", list.get(0).getcontent());
		// The mood is still read after the escaped content, so an escaped quote did not end the
		// value early.
		assertEquals("Calm", list.get(0).getmood());
		ArrayList<OverviewInfo> days = new TeldetraParseJSON().getOverviewInfoList(
				"{\"Date-12-11-2026\":{\"AstroWeatherLong\":\"A \\\"quiet\\\" day.\"}}");
		assertEquals("A \"quiet\" day.", days.get(0).getcontent());
	}

	@Test
	public void anIncompleteReadingGivesNoEntry() {
		TeldetraParseJSON parse = new TeldetraParseJSON();
		String noRating = LEO.replace(",\"RATING\":\"2\"", "");
		// A reading that lacks RATING yields no entry at all rather than one with a missing field.
		assertTrue(parse.getSignInfoList("[" + noRating + "]").isEmpty());
		ArrayList<SignInfo> list = new TeldetraParseJSON().getSignInfoList("[" + noRating + "," + VIRGO + "]");
		assertEquals(1, list.size());
		// The complete reading after the incomplete one is still read, so the list holds Virgo's
		// reading alone.
		assertEquals("Keen", list.get(0).getmood());
	}

	@Test
	public void emptyOrErrorTextGivesEmptyLists() {
		// Empty text and plain error text give empty lists instead of failing.
		assertTrue(new TeldetraParseJSON().getSignInfoList("").isEmpty());
		assertTrue(new TeldetraParseJSON().getSignInfoList("Error: unknown sign Ophiuchus").isEmpty());
		assertTrue(new TeldetraParseJSON().getOverviewInfoList("").isEmpty());
		assertTrue(new TeldetraParseJSON().getOverviewInfoList("Network Error!").isEmpty());
	}

	@Test
	public void eachOverviewDayIsReadWithItsDate() {
		ArrayList<OverviewInfo> list = new TeldetraParseJSON().getOverviewInfoList(
				"{\"Date-12-11-2026\":{\"AstroWeatherLong\":\"Quiet.\"},\"Date-12-12-2026\":{\"AstroWeatherLong\":\"Busy.\"}}");
		assertEquals(2, list.size());
		// The "Date-" prefix is dropped from each key, and the days keep the order in which they
		// appear.
		assertEquals("12-11-2026", list.get(0).getdate());
		assertEquals("Quiet.", list.get(0).getcontent());
		assertEquals("12-12-2026", list.get(1).getdate());
		assertEquals("Busy.", list.get(1).getcontent());
	}
}
