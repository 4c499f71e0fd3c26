/*
 * Walks the five menu icons through one chain of screens. Each screen puts the mask behind its own
 * icon and leaves the others bare, and clicking another icon finishes it and starts that icon's
 * screen. Clicking the current screen's own icon starts nothing. A volume key must not close a
 * screen.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the menu bar's five icons. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void eachIconOpensItsScreenMaskedAndTheShownScreenFinishes() throws Exception {
		// With a sign saved, the splash goes straight on to the horoscope and finishes itself, as
		// the next two lines wait for and follow.
		Screens.prefs().edit().putInt(kellifox.SIGN_PREF, 1).commit();
		kellifox splash = Screens.start(kellifox.class);
		Screens.settle(splash::isFinishing);
		HoroscopeActivity horoscope = (HoroscopeActivity) Screens.follow();
		assertEquals(R.drawable.mask, Screens.drawn(horoscope.horoscope_iv.getBackground()));
		assertNull(horoscope.overview_iv.getBackground());
		horoscope.horoscope_iv.performClick();
		assertFalse(horoscope.isFinishing());
		// Confirms that pressing the current screen's icon started no activity at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		horoscope.overview_iv.performClick();
		assertTrue(horoscope.isFinishing());
		OverviewActivity overview = (OverviewActivity) Screens.follow();
		assertEquals(R.drawable.mask, Screens.drawn(overview.overview_iv.getBackground()));
		assertNull(overview.horoscope_iv.getBackground());
		overview.forecast_iv.performClick();
		assertTrue(overview.isFinishing());
		ForecastActivity forecast = (ForecastActivity) Screens.follow();
		assertEquals(R.drawable.mask, Screens.drawn(forecast.forecast_iv.getBackground()));
		// Lets the forecast's fetch finish before the next icon is pressed.
		Screens.settle(forecast.forecast_layout1::isShown);
		forecast.extras_iv.performClick();
		assertTrue(forecast.isFinishing());
		ExtrasActivity extras = (ExtrasActivity) Screens.follow();
		assertEquals(R.drawable.mask, Screens.drawn(extras.extras_iv.getBackground()));
		extras.options_iv.performClick();
		assertTrue(extras.isFinishing());
		SignsActivity signs = (SignsActivity) Screens.follow();
		assertEquals(R.drawable.mask, Screens.drawn(signs.options_iv.getBackground()));
		signs.horoscope_iv.performClick();
		assertTrue(signs.isFinishing());
		assertTrue(Screens.follow() instanceof HoroscopeActivity);
	}

	/** Only back ends the process (and the JVM here), so no test presses it. */
	@Test
	public void aVolumeKeyLeavesTheScreenOpen() {
		// Started directly, with no screen behind it.
		AboutKTActivity about = Screens.start(AboutKTActivity.class);
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(about.isFinishing());
	}
}
