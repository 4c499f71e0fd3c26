package teldetra.com.kellifox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in its host, Robolectric. `mvn -q test -Dtest=Launch` starts the
 * stand-in astrology service, launches kellifox, lets its loads finish, prints the screen on top
 * and saves it to target/launch.png. With -Dsign=Leo (any sign's name) it then chooses that sign
 * on the grid, as a user would, and shows the horoscope that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Screens.reset();
		kellifox splash = Screens.start(kellifox.class);
		// Waits until the splash's loads end and its spinner hides, whatever it then shows.
		Screens.settle(() -> splash.spin_layout.getVisibility() != View.VISIBLE);
		Activity top = splash;
		String sign = System.getProperty("sign");
		// A sign is chosen only when the buttons show; otherwise the splash is reported as it
		// stands.
		if (sign != null && splash.button_layout.getVisibility() == View.VISIBLE) {
			splash.choose_your_sign.performClick();
			SignsActivity signs = (SignsActivity) Screens.follow();
			// The name must match an entry of kellifox.signs_name exactly, and its index is its
			// place on the grid.
			Screens.chooseSign(signs.signs_gv, Arrays.asList(kellifox.signs_name).indexOf(sign));
			HoroscopeActivity horoscope = (HoroscopeActivity) Screens.follow();
			// Either outcome ends the wait, since the fetch can fail.
			Screens.settle(() -> horoscope.current_content.sign_content.isShown()
					|| horoscope.current_content.sign_error.isShown());
			top = horoscope;
		}
		View screen = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getSimpleName());
		System.out.print(Screens.texts(screen));
		// The latest dialog may already be dismissed, hence the isShowing check.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		}
		// Drawing real pixels here needs the NATIVE graphics mode set on the class.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/launch.png");
	}
}
