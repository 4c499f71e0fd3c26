package teldetra.com.kellifox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app's screens under Robolectric as the app joins them. */
class Screens {
	/** The JVM answers api.theastrologer.com only from this file (-Djdk.net.hosts.file). */
	static final File HOSTS = new File("target/hosts");
	/**
	 * loseService moves the hosts file here, and reset moves it back.
	 */
	static final File OFF_HOSTS = new File("target/hosts.off");

	/** As on a phone without a network: the service's host is unknown until the next reset. */
	static void loseService() {
		// This fails if the file is already moved, as by a second call in one test.
		assertTrue(HOSTS.renameTo(OFF_HOSTS));
	}

	/** kellifox's static lists, sign and the menu flags outlive a test: each test starts clean. */
	static void reset() throws Exception {
		// The service is started before each test so that the app's fetches get an answer.
		astrologer.AstrologyService.start();
		// The result is ignored, since after a test that kept the service there is nothing to move
		// back.
		OFF_HOSTS.renameTo(HOSTS);
		// -1 stands for no sign chosen.
		kellifox.sign_id = -1;
		kellifox.overviewlist = new ArrayList<OverviewInfo>();
		kellifox.horoscopelist = new ArrayList<SignInfo>();
		AboutKTActivity.aboutKT_bool = false;
		BaseActivity.horoscope_selected = BaseActivity.overview_selected = BaseActivity.forecase_selected = false;
		BaseActivity.extras_selected = BaseActivity.options_selected = false;
	}

	/** Holds the screens' background loads until runAll(), so that the spinner they show is seen. */
	static PausedExecutorService holdLoads() {
		PausedExecutorService loads = new PausedExecutorService();
		// From here on the screens' AsyncTasks queue on this executor until runAll.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		return loads;
	}

	/** Lets background loads and the main looper run until done holds, for up to 20 seconds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling runs the results posted to the main looper. The sleep gives background
			// fetches real time to reach the network.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("the screen did not settle");
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup takes the screen through create, start and resume and makes it visible.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens the screen that the app last started, as Android would. */
	static Activity follow() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Each call takes the next started screen from the queue, so a second call needs a second
		// start.
		if (intent == null) throw new AssertionError("no screen was started");
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// The intent is passed so that its extras reach the new screen.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The splash once both loads are done and, with no sign saved, its buttons show. */
	static kellifox splashWithButtons() throws InterruptedException {
		kellifox splash = start(kellifox.class);
		settle(() -> splash.button_layout.getVisibility() == View.VISIBLE);
		return splash;
	}

	/** The sign grid, opened from the splash's choose-sign button. */
	static SignsActivity signsFromSplash() throws InterruptedException {
		splashWithButtons().choose_your_sign.performClick();
		return (SignsActivity) follow();
	}

	/** n readings of a sign as the service would give them, rated 1, 2, 3... */
	static ArrayList<SignInfo> readings(String sign, int n) {
		ArrayList<SignInfo> list = new ArrayList<SignInfo>();
		for (int i = 0; i < n; i++) {
			// The date keeps a leading space, and ratings cycle from 1 to 5, so i = 5 gives "1".
			list.add(new SignInfo(sign, sign + " reading " + i, " 1-" + (i + 1) + "-2027", "Mood " + i, "" + (i % 5 + 1)));
		}
		return list;
	}

	/** The drawable resource that a view shows, or 0. */
	static int drawn(Drawable drawable) {
		// This gives 0 for no drawable or for one not made from a resource.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CurrentUser", Context.MODE_PRIVATE);
	}

	/** Clicks a sign on the grid, as a user would, once the grid shows its twelve signs. */
	static void chooseSign(GridView grid, int sign) throws InterruptedException {
		// The grid adds its children only once laid out, and clicking before then would find none.
		settle(() -> grid.getChildCount() == kellifox.signs.length);
		grid.getChildAt(sign).performClick();
	}

	/** The texts that the screen shows on it, in layout order. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Only text actually on screen is listed: the view is shown, visible within the window and
		// not empty.
		if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
