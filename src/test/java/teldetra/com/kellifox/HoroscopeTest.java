/*
 * Exercises the horoscope screen, whose three pages (yesterday, today and tomorrow) sit in a
 * CustomViewGroup that opens scrolled to the middle page. A cached three-item list for the chosen
 * sign is shown as it is. A list for any other sign is fetched behind a spinner, and a failed
 * fetch puts the error text on every page. Further tests cover star images for ratings, the sign
 * selector with its flip animation, and swipes that stop at either end, driven through the swipe
 * helper.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/** Job 3: the horoscope's three pages, yesterday, today and tomorrow. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void aCachedListOfTheSignIsShownAsIsStartingOnToday() {
		kellifox.sign_id = 1;
		kellifox.horoscopelist = Screens.readings("Taurus", 3);
		HoroscopeActivity horoscope = Screens.start(HoroscopeActivity.class);

		assertEquals("Taurus reading 0", horoscope.prev_content.sign_content.getText().toString());
		assertEquals("Taurus reading 1", horoscope.current_content.sign_content.getText().toString());
		assertEquals("Taurus reading 2", horoscope.next_content.sign_content.getText().toString());
		assertEquals("TAURUS", horoscope.current_content.sign_title.getText().toString());
		assertTrue(horoscope.prev_content.sign_date.getText().toString().startsWith("Yesterday, "));
		assertTrue(horoscope.current_content.sign_date.getText().toString().startsWith("Today, "));
		assertTrue(horoscope.next_content.sign_date.getText().toString().startsWith("Tomorrow, "));
		assertEquals(R.drawable.taurus_s, Screens.drawn(horoscope.current_content.sign_image.getDrawable()));
		assertEquals(View.INVISIBLE, horoscope.current_content.spin_layout.getVisibility());
		assertTrue(horoscope.customviewgroup.getWidth() > 0);
		// Today is page 1, so the group is scrolled by exactly one page width.
		assertEquals(horoscope.customviewgroup.getWidth(), horoscope.customviewgroup.getScrollX());
	}

	@Test
	public void ratingsOneToFiveShowOneToFiveStars() {
		kellifox.sign_id = 1;
		kellifox.horoscopelist = Screens.readings("Taurus", 3);
		HoroscopeActivity horoscope = Screens.start(HoroscopeActivity.class);

		horoscopecontent page = horoscope.current_content;
		// Ratings "1" and "5" are the two ends of the star range; updatedata is called straight on
		// the page, with no fetch.
		page.updatedata(new SignInfo("Taurus", "", "", "", "1"), "");
		assertEquals(R.drawable.onestar, Screens.drawn(page.sign_star.getDrawable()));
		page.updatedata(new SignInfo("Taurus", "", "", "", "5"), "");
		assertEquals(R.drawable.fivestar, Screens.drawn(page.sign_star.getDrawable()));
	}

	@Test
	public void aListOfAnotherSignIsFetchedBehindASpinner() throws Exception {
		kellifox.sign_id = 4;
		// The readings are Aries' while sign 4 is chosen, so the screen has to fetch.
		kellifox.horoscopelist = Screens.readings("Aries", 3);
		PausedExecutorService loads = Screens.holdLoads();
		HoroscopeActivity horoscope = Screens.start(HoroscopeActivity.class);
		assertEquals(View.VISIBLE, horoscope.current_content.spin_layout.getVisibility());
		assertEquals(View.INVISIBLE, horoscope.current_content.sign_content.getVisibility());
		loads.runAll();

		Screens.settle(() -> horoscope.current_content.sign_content.isShown());
		assertEquals(3, kellifox.horoscopelist.size());
		// The fetched list replaces the cached one, and its middle entry is what the today page
		// shows.
		assertEquals("Leo", kellifox.horoscopelist.get(0).getname());
		assertEquals(kellifox.horoscopelist.get(1).getcontent(), horoscope.current_content.sign_content.getText().toString());
		assertEquals(View.INVISIBLE, horoscope.current_content.spin_layout.getVisibility());
	}

	@Test
	public void aFailedFetchShowsTheErrorTextOnEveryPage() throws Exception {
		Screens.loseService();
		kellifox.sign_id = 4;
		HoroscopeActivity horoscope = Screens.start(HoroscopeActivity.class);

		Screens.settle(() -> horoscope.current_content.sign_error.isShown());
		assertTrue(horoscope.prev_content.sign_error.isShown());
		assertTrue(horoscope.next_content.sign_error.isShown());
		assertFalse(horoscope.current_content.spin_layout.isShown());
	}

	@Test
	public void withNoSignChosenTheFetchedFirstSignShowsTheErrorText() throws Exception {
		// With sign_id left at -1 by reset, the fetched list still starts with the first sign, yet
		// the page shows the error text rather than a reading.
		HoroscopeActivity horoscope = Screens.start(HoroscopeActivity.class);

		Screens.settle(() -> horoscope.current_content.sign_error.isShown());
		assertEquals("Aries", kellifox.horoscopelist.get(0).getname());
	}

	@Test
	public void theSignPickerFetchesAnotherSignAndFlipsTheContent() throws Exception {
		kellifox.sign_id = 1;
		kellifox.horoscopelist = Screens.readings("Taurus", 3);
		HoroscopeActivity horoscope = Screens.start(HoroscopeActivity.class);
		assertEquals(View.GONE, horoscope.signs_selection_layout.getVisibility());
		// signs_close_selection toggles the selector between VISIBLE and GONE; the third click
		// leaves it open for the pick.
		horoscope.signs_close_selection.performClick();
		assertEquals(View.VISIBLE, horoscope.signs_selection_layout.getVisibility());
		horoscope.signs_close_selection.performClick();
		assertEquals(View.GONE, horoscope.signs_selection_layout.getVisibility());
		horoscope.signs_close_selection.performClick();

		horoscope.virgo_x_iv.performClick();
		assertEquals(5, kellifox.sign_id);
		assertEquals(View.GONE, horoscope.signs_selection_layout.getVisibility());
		// The flip is on the content as soon as the sign is picked.
		assertTrue(horoscope.signs_content_layout.getAnimation() instanceof Rotate3dAnimation);
		Screens.settle(() -> horoscope.current_content.sign_content.isShown());
		assertEquals("VIRGO", horoscope.current_content.sign_title.getText().toString());
		// The title is shown in capitals, while the list keeps the name as given, e.g. VIRGO on
		// screen and Virgo in the list.
		assertEquals("Virgo", kellifox.horoscopelist.get(1).getname());
		horoscope.signs_close_selection.performClick();
		assertEquals(View.VISIBLE, horoscope.signs_selection_layout.getVisibility());
	}

	@Test
	public void aSwipeTurnsThePageAndStopsAtTheEnds() {
		kellifox.sign_id = 1;
		kellifox.horoscopelist = Screens.readings("Taurus", 3);
		CustomViewGroup pages = Screens.start(HoroscopeActivity.class).customviewgroup;
		int width = pages.getWidth();

		// Starting at scrollX w, a leftward drag of 0.6w passes the touch slop and moves to page 2
		// at 2w. The next leftward swipe is clamped by showScreen at the last page.
		swipe(pages, 0.8f * width, 0.2f * width);
		assertEquals(2 * width, pages.getScrollX());
		swipe(pages, 0.8f * width, 0.2f * width);
		assertEquals(2 * width, pages.getScrollX());
		// A one-pixel drag stays inside the touch slop, so the page does not change.
		swipe(pages, 0.5f * width, 0.5f * width + 1);
		assertEquals(2 * width, pages.getScrollX());
		// Three rightward swipes from page 2: the first two reach page 0, and the third is clamped
		// there.
		swipe(pages, 0.2f * width, 0.8f * width);
		swipe(pages, 0.2f * width, 0.8f * width);
		swipe(pages, 0.2f * width, 0.8f * width);
		assertEquals(0, pages.getScrollX());
	}

	/**
	 * Sends a down, a move halfway, a move to the end and an up, all along the view's vertical
	 * middle. The midway move lets onInterceptTouchEvent see movement past the slop and take the
	 * gesture, so the group's own onTouchEvent gets the up and turns the page.
	 */
	static void swipe(View view, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
