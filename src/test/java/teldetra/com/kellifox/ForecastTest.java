/*
 * Checks the seven-day forecast screen against the local service. A cached list is fetched again
 * unless it holds seven days of the chosen sign. A finished fetch fills seven rows starting from
 * today, and a failed or short answer shows the error text. Picking a sign in the selector fetches
 * again and flips the content with a Rotate3dAnimation.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/** Job 5: seven days from today for the sign. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void aListOfTheWrongSizeIsFetchedForSevenDaysThenShownAsIs() throws Exception {
		kellifox.sign_id = 4;
		kellifox.horoscopelist = Screens.readings("Leo", 3);
		// Holds the fetch, so the spinner and the hidden first row can be checked before runAll
		// lets it finish.
		PausedExecutorService loads = Screens.holdLoads();
		ForecastActivity forecast = Screens.start(ForecastActivity.class);
		assertEquals(View.VISIBLE, forecast.spin_layout.getVisibility());
		assertEquals(View.INVISIBLE, forecast.forecast_layout1.getVisibility());
		loads.runAll();

		Screens.settle(forecast.forecast_layout1::isShown);
		assertEquals(7, kellifox.horoscopelist.size());
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; the date text is month-day-year with no
		// zero padding.
		assertEquals((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR),
				kellifox.horoscopelist.get(0).getdate().trim());
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes these
		// abbreviations.
		assertEquals(new String[] {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"}[today.get(Calendar.DAY_OF_WEEK) - 1],
				forecast.day1.getText().toString());
		assertEquals((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH), forecast.date1.getText().toString());
		SignInfo last = kellifox.horoscopelist.get(6);
		assertEquals(last.getmood(), forecast.mood7.getText().toString());
		// Ratings count from 1, so a rating r must show the image kellifox.star[r - 1].
		assertEquals((int) kellifox.star[Integer.parseInt(last.getrating()) - 1], Screens.drawn(forecast.star7.getDrawable()));
		assertEquals("Leo", forecast.sign_title.getText().toString());
		assertEquals(R.drawable.leo_s, Screens.drawn(forecast.sign_image.getBackground()));

		// A second start with seven days of the same sign must keep this very list and show it
		// without fetching.
		Object fetched = kellifox.horoscopelist;
		ForecastActivity again = Screens.start(ForecastActivity.class);
		assertSame(fetched, kellifox.horoscopelist);
		assertTrue(again.forecast_layout7.isShown());
		assertEquals(last.getmood(), again.mood7.getText().toString());
	}

	@Test
	public void sevenDaysOfAnotherSignAreFetchedAgain() throws Exception {
		kellifox.sign_id = 3;
		// There are seven readings, but they are Leo's while sign 3 is chosen, so the name alone
		// forces the fetch.
		kellifox.horoscopelist = Screens.readings("Leo", 7);
		ForecastActivity forecast = Screens.start(ForecastActivity.class);

		Screens.settle(forecast.forecast_layout1::isShown);
		assertEquals("Cancer", kellifox.horoscopelist.get(0).getname());
		assertEquals(kellifox.horoscopelist.get(0).getmood(), forecast.mood1.getText().toString());
	}

	@Test
	public void aFailedFetchShowsTheErrorText() throws Exception {
		// Moves the hosts file aside, so the service's host cannot be resolved and the fetch
		// fails.
		Screens.loseService();
		kellifox.sign_id = 4;
		ForecastActivity forecast = Screens.start(ForecastActivity.class);

		Screens.settle(forecast.sign_error::isShown);
		assertFalse(forecast.forecast_layout1.isShown());
		assertFalse(forecast.spin_layout.isShown());
	}

	@Test
	public void theSignPickerFetchesAnotherSignAndFlipsTheContent() throws Exception {
		kellifox.sign_id = 4;
		kellifox.horoscopelist = Screens.readings("Leo", 7);
		ForecastActivity forecast = Screens.start(ForecastActivity.class);
		// The same control both opens and closes the selector.
		forecast.signs_close_selection.performClick();
		assertEquals(View.VISIBLE, forecast.signs_selection_layout.getVisibility());

		forecast.cancer_x_iv.performClick();
		assertEquals(3, kellifox.sign_id);
		assertEquals(View.GONE, forecast.signs_selection_layout.getVisibility());
		// The flip is attached on the click itself, before the new list arrives.
		assertTrue(forecast.forecast_layout.getAnimation() instanceof Rotate3dAnimation);
		Screens.settle(forecast.forecast_layout1::isShown);
		assertEquals("Cancer", forecast.sign_title.getText().toString());
		assertEquals(7, kellifox.horoscopelist.size());
		forecast.signs_close_selection.performClick();
		assertEquals(View.VISIBLE, forecast.signs_selection_layout.getVisibility());
	}

	@Test
	public void anAnswerOfOtherThanSevenDaysShowsTheErrorTextAfterOneFetch() throws Exception {
		// Counts the requests, so the test can show that the short answer is asked for only once.
		AtomicInteger asked = new AtomicInteger();
		// A second loopback address on port 80 answers every path with TeldetraParseJSONTest.LEO,
		// which the test treats as other than seven days.
		HttpServer oneDay = HttpServer.create(new InetSocketAddress("127.0.0.2", 80), 0);
		oneDay.createContext("/", exchange -> {
			asked.incrementAndGet();
			byte[] body = TeldetraParseJSONTest.LEO.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		oneDay.start();
		Screens.loseService();
		// The default hosts file has just been moved aside; this new file points the service's
		// host at the server above.
		Files.writeString(Screens.HOSTS.toPath(), "127.0.0.2 api.theastrologer.com\n");
		try {
			kellifox.sign_id = 4;
			ForecastActivity forecast = Screens.start(ForecastActivity.class);
			Screens.settle(forecast.sign_error::isShown);
			assertEquals(1, asked.get());
		} finally {
			// Stopped even when an assertion fails, so that the address and port are free for
			// later tests.
			oneDay.stop(0);
		}
	}
}
