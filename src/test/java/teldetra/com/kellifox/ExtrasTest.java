package teldetra.com.kellifox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 6: the extras web page, whose back button goes back through the links followed. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void aFollowedLinkShowsBackWhichGoesBackInTheWebView() {
		ExtrasActivity extras = Screens.start(ExtrasActivity.class);
		ShadowWebView web = shadowOf(extras.webview);
		assertEquals("http://theastrologer.com/iphone/home.php", web.getLastLoadedUrl());
		assertEquals(View.INVISIBLE, extras.back_bt.getVisibility());
		assertEquals(View.VISIBLE, extras.spin_layout.getVisibility());
		// Robolectric's WebView keeps the history that it is given: each page loaded goes in, as a
		// browser would put it.
		web.pushEntryToHistory(web.getLastLoadedUrl());
		// Progress 100 ends the load and hides the spinner.
		web.getWebChromeClient().onProgressChanged(extras.webview, 100);
		assertEquals(View.INVISIBLE, extras.spin_layout.getVisibility());

		// True means the link loads in this web view. With its page pushed, the history holds two
		// pages, so back shows.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(extras.webview, "http://theastrologer.com/iphone/news.php"));
		web.pushEntryToHistory(web.getLastLoadedUrl());
		assertEquals("http://theastrologer.com/iphone/news.php", web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, extras.back_bt.getVisibility());
		// Back steps the web view back one page. With only one page left, the button hides again.
		extras.back_bt.performClick();
		assertEquals("http://theastrologer.com/iphone/home.php", extras.webview.getUrl());
		assertEquals(View.INVISIBLE, extras.back_bt.getVisibility());
	}
}
