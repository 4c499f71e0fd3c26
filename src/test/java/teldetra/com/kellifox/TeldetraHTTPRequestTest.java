/*
 * Plain JUnit tests, with no Robolectric runner, that call TeldetraHTTPRequest for daily readings
 * and the overview and feed the answers through TeldetraParseJSON. They cover the date ranges
 * asked for, an unknown sign and a lost service.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** The app's two requests to the astrology service (its stand-in here), and their error answers. */
public class TeldetraHTTPRequestTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void aSignsDaysAreAskedFromTheStartDate() {
		String answer = new TeldetraHTTPRequest().getSignInfo("Pisces", 2, "12-31-2026");
		ArrayList<SignInfo> list = new TeldetraParseJSON().getSignInfoList(answer);
		// The raw answer is the failure message, so a wrong count shows what the service sent.
		assertEquals(answer, 2, list.size());
		assertEquals("Pisces", list.get(0).getname());
		assertEquals(" 12-31-2026", list.get(0).getdate());
		// The second day rolls over into the next year, and each parsed date keeps its leading
		// space.
		assertEquals(" 1-1-2027", list.get(1).getdate());
	}

	@Test
	public void theOverviewIsAskedFromDateFromToDateTo() {
		ArrayList<OverviewInfo> list = new TeldetraParseJSON().getOverviewInfoList(
				new TeldetraHTTPRequest().getOverviewInfo("2-27-2026", "3-1-2026"));
		// Both ends are included: a non-leap February gives the 27th, the 28th and the 1st of
		// March, which is three days.
		assertEquals(3, list.size());
		assertEquals("2-27-2026", list.get(0).getdate());
		assertEquals("3-1-2026", list.get(2).getdate());
	}

	@Test
	public void anUnknownSignIsAnsweredWithAnErrorThatParsesToNothing() {
		String answer = new TeldetraHTTPRequest().getSignInfo("Ophiuchus", 3, "12-11-2026");
		// The error text comes back as the answer unchanged, and it then parses to nothing.
		assertEquals("Error: unknown sign Ophiuchus", answer);
		assertTrue(new TeldetraParseJSON().getSignInfoList(answer).isEmpty());
	}

	@Test
	public void anUnknownHostGivesNetworkError() {
		Screens.loseService();
		// Both requests give the same text when the host cannot be reached.
		assertEquals("Network Error!", new TeldetraHTTPRequest().getSignInfo("Leo", 3, "12-11-2026"));
		assertEquals("Network Error!", new TeldetraHTTPRequest().getOverviewInfo("12-10-2026", "12-12-2026"));
	}
}
