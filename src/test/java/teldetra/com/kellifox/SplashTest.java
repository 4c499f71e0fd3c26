/*
 * Tests of the splash screen: each one resets state, starts kellifox and checks the static
 * overview and horoscope lists it fills and which layout or screen follows. With no saved sign, it
 * shows buttons that lead to the sign grid. With a saved sign, it hands straight on to that sign's
 * horoscope. When the load fails, an error dialog and a retry layout take turns until a retry
 * succeeds.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the splash screen loads the overview and the horoscope, then shows the buttons or the horoscope. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void withNoSavedSignItLoadsBothListsAndShowsTheButtons() throws Exception {
		// as an app built for Android 7 or later, which refuses world-readable preferences
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		kellifox splash = Screens.splashWithButtons();

		// Both static lists are filled before the buttons show; with no saved sign the horoscope
		// list is for Aries, the first sign.
		assertEquals(3, kellifox.overviewlist.size());
		assertEquals(3, kellifox.horoscopelist.size());
		assertEquals("Aries", kellifox.horoscopelist.get(0).getname());
		assertEquals(View.INVISIBLE, splash.spin_layout.getVisibility());
		// Choosing a sign opens SignsActivity and finishes the splash, so Back cannot return to
		// it.
		splash.choose_your_sign.performClick();
		assertTrue(Screens.follow() instanceof SignsActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withASavedSignItOpensThatSignsHoroscope() throws Exception {
		// Index 7 is Scorpio in sign order, saved before the start so that the splash skips its
		// buttons.
		Screens.prefs().edit().putInt(kellifox.SIGN_PREF, 7).commit();
		kellifox splash = Screens.start(kellifox.class);
		// The splash finishes once it has handed on to the horoscope, so the checks below wait for
		// that.
		Screens.settle(splash::isFinishing);

		assertEquals(View.INVISIBLE, splash.button_layout.getVisibility());
		assertEquals("Scorpio", kellifox.horoscopelist.get(0).getname());
		HoroscopeActivity horoscope = (HoroscopeActivity) Screens.follow();
		assertEquals("SCORPIO", horoscope.current_content.sign_title.getText().toString());
	}

	@Test
	public void aFailedLoadShowsTheErrorDialogWhoseOkOrBackShowsRetryAndRetryLoadsAgain() throws Exception {
		// With the service lost, the requests return "Network Error!", which the dialog shows as
		// its title, and the horoscope list stays empty.
		Screens.loseService();
		kellifox splash = Screens.start(kellifox.class);
		Screens.settle(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

		assertTrue(dialog.isShowing());
		assertEquals("Network Error!", shadowOf(dialog).getTitle().toString());
		assertTrue(kellifox.horoscopelist.isEmpty());
		// The retry layout stays hidden while the dialog is up and appears only once the dialog is
		// dismissed.
		assertEquals(View.INVISIBLE, splash.retry_layout.getVisibility());
		dialog.findViewById(R.id.OK).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, splash.retry_layout.getVisibility());

		splash.retry.performClick();
		// The service is still lost, so the retry fails again; waiting for a dialog other than the
		// first one ensures the second one is read.
		Screens.settle(() -> ShadowDialog.getLatestDialog() != dialog);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, splash.retry_layout.getVisibility());
		// Back, sent as a key down and then up, dismisses the dialog just as OK does and brings
		// the retry layout back.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.settle(() -> !again.isShowing());
		assertEquals(View.VISIBLE, splash.retry_layout.getVisibility());

		// Resetting restores the service, so this third load succeeds, hides the retry layout and
		// ends with the buttons and a filled overview list.
		Screens.reset();
		splash.retry.performClick();
		assertEquals(View.INVISIBLE, splash.retry_layout.getVisibility());
		Screens.settle(() -> splash.button_layout.getVisibility() == View.VISIBLE);
		assertEquals(3, kellifox.overviewlist.size());
	}
}
