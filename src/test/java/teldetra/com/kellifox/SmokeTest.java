package teldetra.com.kellifox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void splash() throws Exception {
		astrologer.AstrologyService.start();
		kellifox a = Robolectric.buildActivity(kellifox.class).setup().get();
		long end = System.currentTimeMillis() + 15000;
		while (a.button_layout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("overview " + kellifox.overviewlist.size() + " horo " + kellifox.horoscopelist.size());
		assertEquals(View.VISIBLE, a.button_layout.getVisibility());
	}
}
