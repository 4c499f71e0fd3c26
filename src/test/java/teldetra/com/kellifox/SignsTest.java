/*
 * Tests of the sign grid under Robolectric, where each test resets shared state, reaches
 * SignsActivity, picks a cell through Screens.chooseSign and then checks the saved sign, the cell
 * drawables and what follows. A first choice, made with the menu hidden, finishes the grid and
 * opens the horoscope. A later change, made from the horoscope's options with the menu shown,
 * stays on the grid and confirms with a dialog. The last test scrolls a short grid so that cells
 * are reused for other positions.
 */
package teldetra.com.kellifox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the sign grid saves the chosen sign. */
@RunWith(RobolectricTestRunner.class)
public class SignsTest {
	@Before
	public void setUp() throws Exception {
		// Runs before every test, since the tests read the saved sign preference and static fields
		// of kellifox, which outlive a single activity.
		Screens.reset();
	}

	@Test
	public void theFirstChoiceSavesTheSignAndOpensItsHoroscope() throws Exception {
		SignsActivity signs = Screens.signsFromSplash();
		assertEquals(View.INVISIBLE, signs.menu_layout.getVisibility());

		// Position 4 is Leo in the order Aries to Pisces, hence the upper-case title "LEO" checked
		// below.
		Screens.chooseSign(signs.signs_gv, 4);
		assertEquals(4, Screens.prefs().getInt(kellifox.SIGN_PREF, -1));
		// A first choice finishes the grid, so Back from the horoscope does not lead back to it.
		assertTrue(signs.isFinishing());
		HoroscopeActivity horoscope = (HoroscopeActivity) Screens.follow();
		// The sign content shows only after the horoscope has loaded, so the title is read after
		// settling.
		Screens.settle(() -> horoscope.current_content.sign_content.isShown());
		assertEquals("LEO", horoscope.current_content.sign_title.getText().toString());
	}

	@Test
	public void aLaterChangeSavesTheSignAndShowsSuccessWhoseOkRemovesIt() throws Exception {
		// Saving Gemini first makes the later visit through the options button a change rather
		// than a first choice.
		Screens.chooseSign(Screens.signsFromSplash().signs_gv, 2);
		HoroscopeActivity horoscope = (HoroscopeActivity) Screens.follow();
		Screens.settle(() -> horoscope.current_content.sign_content.isShown());
		horoscope.options_iv.performClick();
		SignsActivity signs = (SignsActivity) Screens.follow();
		assertEquals(View.VISIBLE, signs.menu_layout.getVisibility());
		// The drawables at positions 2 and 5 are read only once all twelve cells are laid out.
		Screens.settle(() -> signs.signs_gv.getChildCount() == 12);
		ImageView gemini = (ImageView) signs.signs_gv.getChildAt(2);
		ImageView virgo = (ImageView) signs.signs_gv.getChildAt(5);
		// The saved sign shows its "_1" drawable and every other sign its "_0" one.
		assertEquals(R.drawable.gemini_1, Screens.drawn(gemini.getDrawable()));
		assertEquals(R.drawable.virgo_0, Screens.drawn(virgo.getDrawable()));

		// The same ImageView objects read above are checked again, so a change swaps their
		// drawables in place.
		Screens.chooseSign(signs.signs_gv, 5);
		assertEquals(R.drawable.gemini_0, Screens.drawn(gemini.getDrawable()));
		assertEquals(R.drawable.virgo_1, Screens.drawn(virgo.getDrawable()));
		assertEquals(5, Screens.prefs().getInt(kellifox.SIGN_PREF, -1));
		// A later change starts no activity and leaves the result to the dialog.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Success", shadowOf(dialog).getTitle().toString());
		dialog.findViewById(R.id.OK).performClick();
		assertFalse(dialog.isShowing());
	}

	/** A small screen, on which the grid scrolls and hands its cells on to other positions. */
	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void onAScrollingGridEachCellShowsAndChoosesItsOwnSign() throws Exception {
		// Aries, position 0, is saved first so that the first cell starts out selected.
		Screens.prefs().edit().putInt(kellifox.SIGN_PREF, 0).commit();
		Screens.start(kellifox.class);
		GridView grid = Screens.start(SignsActivity.class).signs_gv;
		Screens.settle(() -> grid.getChildCount() > 0);
		ImageView aries = (ImageView) grid.getChildAt(0);
		// Scrolling by the grid's full height moves the first row off screen, and idling the main
		// looper lets the grid lay out again and hand the Aries cell on to a later position.
		grid.scrollListBy(grid.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		// the selected Aries cell now stands for a sign further down, and another one is chosen
		assertTrue(grid.getFirstVisiblePosition() > 0 && grid.indexOfChild(aries) > 0);

		// Clicking the first visible child must choose the sign at the first visible position, not
		// the sign the cell was first built for.
		grid.getChildAt(0).performClick();
		int chosen = kellifox.sign_id;
		// Child i stands for position first-visible plus i; if the first visible position is 3,
		// child 0 must carry id 3 and Cancer's drawable, and it is the selected one only when 3 is
		// the chosen sign.
		for (int i = 0; i < grid.getChildCount(); i++) {
			int sign = grid.getFirstVisiblePosition() + i;
			ImageView cell = (ImageView) grid.getChildAt(i);
			assertEquals(sign, cell.getId());
			assertEquals((int) (sign == chosen ? kellifox.signs_selected : kellifox.signs)[sign], Screens.drawn(cell.getDrawable()));
		}
		assertEquals(grid.getFirstVisiblePosition(), chosen);
	}
}
