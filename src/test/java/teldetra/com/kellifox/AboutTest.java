/*
 * Drives the about screen from both of its entries and checks where back leads. From the splash,
 * with no sign chosen, the screen shows its title bar, and back returns to the splash buttons.
 * From the sign grid, reached through a horoscope's options icon, it shows the menu bar instead,
 * and back reopens the grid.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the about screen, and where its back button leads. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Before
	public void setUp() throws Exception {
		// Clears the sign and the about and menu flags, which are static and would otherwise carry
		// over from an earlier test.
		Screens.reset();
	}

	@Test
	public void withNoSignItShowsTheTitleAndBackReturnsToTheSplashButtons() throws Exception {
		kellifox splash = Screens.splashWithButtons();
		splash.about_kt.performClick();
		AboutKTActivity about = (AboutKTActivity) Screens.follow();
		assertEquals(View.VISIBLE, about.title_layout.getVisibility());
		assertEquals(View.INVISIBLE, about.menu_layout.getVisibility());

		// Kept so that assertSame can show, by identity, that going back keeps this list rather
		// than a newly loaded one.
		Object loaded = kellifox.overviewlist;
		about.back_bt.performClick();
		assertTrue(about.isFinishing());
		kellifox again = (kellifox) Screens.follow();
		assertEquals(View.VISIBLE, again.button_layout.getVisibility());
		assertEquals(View.INVISIBLE, again.spin_layout.getVisibility());
		assertSame(loaded, kellifox.overviewlist);
	}

	@Test
	public void withASignTheGridsAboutShowsTheMenuAndBackOpensTheGrid() throws Exception {
		// The settle below waits for this sign's reading before the options icon is pressed.
		Screens.chooseSign(Screens.signsFromSplash().signs_gv, 6);
		HoroscopeActivity horoscope = (HoroscopeActivity) Screens.follow();
		Screens.settle(() -> horoscope.current_content.sign_content.isShown());
		horoscope.options_iv.performClick();
		SignsActivity signs = (SignsActivity) Screens.follow();
		signs.about_kt.performClick();
		assertTrue(signs.isFinishing());
		AboutKTActivity about = (AboutKTActivity) Screens.follow();
		assertEquals(View.INVISIBLE, about.title_layout.getVisibility());
		assertEquals(View.VISIBLE, about.menu_layout.getVisibility());

		about.back_bt.performClick();
		assertTrue(Screens.follow() instanceof SignsActivity);
	}
}
