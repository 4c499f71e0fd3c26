/*
 * Shows a three-day horoscope (yesterday, today, tomorrow) for one zodiac sign as three swipeable
 * pages, with a panel for picking a sign. The chosen sign index and the fetched day list live in
 * shared fields of kellifox, so a cached list is reused when the activity is recreated for the
 * same sign. Picking a sign clears that list, shows spinners, starts UpdateData and plays a
 * two-stage 3D flip. UpdateData fetches in the background and then calls updatedata(), which
 * either fills the pages from the list or starts another fetch when the list belongs to another
 * sign.
 */
package teldetra.com.kellifox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class HoroscopeActivity extends BaseActivity {
	Context m_context;

	AdView ad;

	/**
	 * True means the next tap on signs_close_selection opens the sign panel; UpdateData resets it
	 * to true whenever it hides the panel.
	 */
	Boolean check_signs_close_selection = true;
	LinearLayout signs_close_layout;
	LinearLayout signs_selection_layout;
	LinearLayout signs_content_layout;
	ImageView signs_close_selection;

	/**
	 * Holds the three day pages; children are always added prev, current, next so their order
	 * matches the days updatedata(list) assigns.
	 */
	CustomViewGroup customviewgroup;
	horoscopecontent prev_content;
	horoscopecontent current_content;
	horoscopecontent next_content;

	ImageView aries_x_iv;
	ImageView taurus_x_iv;
	ImageView gemini_x_iv;
	ImageView cancer_x_iv;
	ImageView leo_x_iv;
	ImageView virgo_x_iv;
	ImageView libra_x_iv;
	ImageView scorpio_x_iv;
	ImageView sagittarius_x_iv;
	ImageView capricorn_x_iv;
	ImageView aquarius_x_iv;
	ImageView pisces_x_iv;

	ImageView horoscope_iv;
	ImageView overview_iv;
	ImageView forecast_iv;
	ImageView extras_iv;
	ImageView options_iv;

	/**
	 * Shared by all twelve sign icons; the icon's id, set to 0 through 11 in onCreate, becomes
	 * kellifox.sign_id and later indexes kellifox.signs_name.
	 */
	private View.OnClickListener signs_x_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("applog", "signs_x_onClick ");
			prev_content = new horoscopecontent(m_context);
			current_content = new horoscopecontent(m_context);
			next_content = new horoscopecontent(m_context);

			// Fresh pages replace the old ones so no text from the previous sign stays visible
			// while the new one loads.
			customviewgroup.removeAllViews();
			customviewgroup.addView(prev_content);
			customviewgroup.addView(current_content);
			customviewgroup.addView(next_content);
			customviewgroup.showScreen(1);

			showspin();

			// Emptying the list is what makes UpdateData.doInBackground fetch; with a non-empty
			// list it returns without a request.
			kellifox.horoscopelist = new ArrayList<SignInfo>();
			kellifox.sign_id = v.getId();
			new UpdateData().execute();
			applyRotation(0, 180);
		}
	};

	private View.OnClickListener signs_close_selectionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("applog", "signs_close_selectionClick ");
			// The panel starts hidden with the flag true, so the first tap opens it and the second
			// hides it again; closing leaves signs_close_layout visible.
			if (check_signs_close_selection == true) {
				signs_selection_layout.setVisibility(View.VISIBLE);
				signs_close_layout.setVisibility(View.VISIBLE);
			} else {
				signs_selection_layout.setVisibility(View.GONE);
			}
			check_signs_close_selection = !check_signs_close_selection;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		horoscope_selected = true;
		setContentView(R.layout.horoscopelayout);
		m_context = this;

		signs_close_layout = (LinearLayout) findViewById(R.id.signs_close_layout_main);
		signs_selection_layout = (LinearLayout) findViewById(R.id.signs_selection_layout_main);
		signs_content_layout = (LinearLayout) findViewById(R.id.signs_content_layout);
		signs_close_selection = (ImageView) findViewById(R.id.signs_close_selection);
		customviewgroup = (CustomViewGroup) findViewById(R.id.customviewgroup);

		aries_x_iv = (ImageView) findViewById(R.id.aries_x_iv);
		taurus_x_iv = (ImageView) findViewById(R.id.taurus_x_iv);
		gemini_x_iv = (ImageView) findViewById(R.id.gemini_x_iv);
		cancer_x_iv = (ImageView) findViewById(R.id.cancer_x_iv);
		leo_x_iv = (ImageView) findViewById(R.id.leo_x_iv);
		virgo_x_iv = (ImageView) findViewById(R.id.virgo_x_iv);
		libra_x_iv = (ImageView) findViewById(R.id.libra_x_iv);
		scorpio_x_iv = (ImageView) findViewById(R.id.scorpio_x_iv);
		sagittarius_x_iv = (ImageView) findViewById(R.id.sagittarius_x_iv);
		capricorn_x_iv = (ImageView) findViewById(R.id.capricorn_x_iv);
		aquarius_x_iv = (ImageView) findViewById(R.id.aquarius_x_iv);
		pisces_x_iv = (ImageView) findViewById(R.id.pisces_x_iv);

		// These ids replace the layout ids so that v.getId() in signs_x_onClick yields the sign's
		// index directly, 0 for aries up to 11 for pisces.
		aries_x_iv.setId(0);
		taurus_x_iv.setId(1);
		gemini_x_iv.setId(2);
		cancer_x_iv.setId(3);
		leo_x_iv.setId(4);
		virgo_x_iv.setId(5);
		libra_x_iv.setId(6);
		scorpio_x_iv.setId(7);
		sagittarius_x_iv.setId(8);
		capricorn_x_iv.setId(9);
		aquarius_x_iv.setId(10);
		pisces_x_iv.setId(11);

		aries_x_iv.setOnClickListener(signs_x_onClick);
		taurus_x_iv.setOnClickListener(signs_x_onClick);
		gemini_x_iv.setOnClickListener(signs_x_onClick);
		cancer_x_iv.setOnClickListener(signs_x_onClick);
		leo_x_iv.setOnClickListener(signs_x_onClick);
		virgo_x_iv.setOnClickListener(signs_x_onClick);
		libra_x_iv.setOnClickListener(signs_x_onClick);
		scorpio_x_iv.setOnClickListener(signs_x_onClick);
		sagittarius_x_iv.setOnClickListener(signs_x_onClick);
		capricorn_x_iv.setOnClickListener(signs_x_onClick);
		aquarius_x_iv.setOnClickListener(signs_x_onClick);
		pisces_x_iv.setOnClickListener(signs_x_onClick);

		horoscope_iv = (ImageView) findViewById(R.id.horoscope_iv);
		overview_iv = (ImageView) findViewById(R.id.overview_iv);
		forecast_iv = (ImageView) findViewById(R.id.forecast_iv);
		extras_iv = (ImageView) findViewById(R.id.extras_iv);
		options_iv = (ImageView) findViewById(R.id.options_iv);
		onMenu(horoscope_iv, overview_iv, forecast_iv, extras_iv, options_iv);

		signs_selection_layout.setVisibility(View.GONE);

		signs_close_selection.setOnClickListener(signs_close_selectionClick);

		// The pages are built before updatedata() so it can fill them at once from a cached list
		// for the same sign.
		prev_content = new horoscopecontent(this);
		current_content = new horoscopecontent(this);
		next_content = new horoscopecontent(this);

		customviewgroup.removeAllViews();
		customviewgroup.addView(prev_content);
		customviewgroup.addView(current_content);
		customviewgroup.addView(next_content);
		customviewgroup.showScreen(1);
		updatedata();
		// DO ADS
		ad = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		ad.loadAd(adRequest);
	}

	/**
	 * Runs the first half of the flip, from start to end degrees around the centre of
	 * signs_content_layout, over 500 ms and speeding up; DisplayNextView then queues SwapViews for
	 * the second half.
	 */
	private void applyRotation(float start, float end) {
		// Find the center of the container
		final float centerX = signs_content_layout.getWidth() / 2.0f;
		final float centerY = signs_content_layout.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());

		signs_content_layout.startAnimation(rotation);
	}

	/**
	 * A fetch starts when the shared list is empty, when no sign is chosen (sign_id -1), or when
	 * the first entry's name differs from the chosen sign's name; otherwise the cached list fills
	 * the pages with no request.
	 */
	private void updatedata() {
		Log.d("applog", "updatedate");
		if (kellifox.horoscopelist.isEmpty()) {
			Log.d("applog", "updatedate 1");
			prev_content = new horoscopecontent(m_context);
			current_content = new horoscopecontent(m_context);
			next_content = new horoscopecontent(m_context);

			customviewgroup.removeAllViews();
			customviewgroup.addView(prev_content);
			customviewgroup.addView(current_content);
			customviewgroup.addView(next_content);
			customviewgroup.showScreen(1);

			showspin();

			kellifox.horoscopelist = new ArrayList<SignInfo>();
			new UpdateData().execute();
		} else {
			String signs_name_str = kellifox.horoscopelist.get(0).getname();
			// The cached list is refetched when no sign was chosen or when it belongs to another
			// sign; comparing by name ignores case.
			if (kellifox.sign_id == -1
					|| !signs_name_str
							.equalsIgnoreCase(kellifox.signs_name[kellifox.sign_id])) {
				Log.d("applog",
						"updatedate horoscopelist null kellifox.sign_id="
								+ kellifox.sign_id
								+ "signs_name_str ="
								+ signs_name_str);
				prev_content = new horoscopecontent(m_context);
				current_content = new horoscopecontent(m_context);
				next_content = new horoscopecontent(m_context);

				customviewgroup.removeAllViews();
				customviewgroup.addView(prev_content);
				customviewgroup.addView(current_content);
				customviewgroup.addView(next_content);
				customviewgroup.showScreen(1);

				showspin();

				kellifox.horoscopelist = new ArrayList<SignInfo>();
				new UpdateData().execute();
			} else {
				Log.d("applog", "updatedate horoscopelist not null");
				updatedata(kellifox.horoscopelist);
			}
		}
	}

	private void showspin() {
		prev_content.showspin();
		current_content.showspin();
		next_content.showspin();
	}

	private void showerror() {
		prev_content.showerror();
		current_content.showerror();
		next_content.showerror();
	}

	/**
	 * Needs at least three entries: index 0 is yesterday, 1 today, 2 tomorrow. Date.toString()
	 * gives the form "EEE MMM dd HH:mm:ss zzz yyyy", so tokens 0 to 2 are weekday, month and day,
	 * for example "Today, Tue, Mar 05".
	 */
	private void updatedata(ArrayList<SignInfo> horoscopelist) {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DATE, -1);
		String[] temp = now.getTime().toString().split(" ");
		String date_str = "Yesterday" + ", " + temp[0] + ", " + temp[1] + " "
				+ temp[2];
		prev_content.updatedata(horoscopelist.get(0), date_str);

		// The same Calendar steps forward one day at a time, so month and year ends roll over
		// correctly.
		now.add(Calendar.DATE, 1);
		temp = now.getTime().toString().split(" ");
		date_str = "Today" + ", " + temp[0] + ", " + temp[1] + " " + temp[2];
		current_content.updatedata(horoscopelist.get(1), date_str);

		now.add(Calendar.DATE, 1);
		temp = now.getTime().toString().split(" ");
		date_str = "Tomorrow" + ", " + temp[0] + ", " + temp[1] + " "
				+ temp[2];
		next_content.updatedata(horoscopelist.get(2), date_str);
	}

	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that starts the second half.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			signs_content_layout.post(new SwapViews());
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class starts the second half of the animation.
	 */
	private final class SwapViews implements Runnable {
		/**
		 * Started through signs_content_layout.post, so it runs on the UI thread after the first
		 * half's end callback has returned.
		 */
		public SwapViews() {
		}

		public void run() {
			final float centerX = signs_content_layout.getWidth() / 2.0f;
			final float centerY = signs_content_layout.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			// Picks up at 180 degrees where the first half stopped and slows down to 360, so the
			// whole flip takes about one second.
			rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 310.0f,
					false);

			rotation.setDuration(500);
			rotation.setFillAfter(false);
			rotation.setInterpolator(new DecelerateInterpolator());

			signs_content_layout.startAnimation(rotation);
		}
	}

	private class UpdateData extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			if (signs_selection_layout != null) {
				signs_selection_layout.setVisibility(View.GONE);
				check_signs_close_selection = true;
			}
		}

		/**
		 * Fetches only when the shared list is empty. Returns null on success or when nothing was
		 * fetched, and the raw response when parsing gave no entries.
		 */
		protected String doInBackground(String... args) {
			String temp = null;
			Log.d("applog", "doInBackground ");
			if (kellifox.horoscopelist.isEmpty()) {
				Calendar cl = Calendar.getInstance();
				// Requests start at yesterday so the three days returned line up with the
				// yesterday, today and tomorrow pages.
				cl.add(Calendar.DAY_OF_MONTH, -1);

				// Calendar.MONTH counts from zero, hence the +1; fields are not zero-padded, so
				// day 4 of March is written "3-4-" followed by the year.
				String datestart = Integer.toString(cl.get(Calendar.MONTH) + 1)
						+ "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH)) + "-" + Integer.toString(cl.get(Calendar.YEAR));

				String sign_name;
				// With no sign chosen, the first name in signs_name is used for the request.
				if (kellifox.sign_id != -1) {
					sign_name = kellifox.signs_name[kellifox.sign_id];
				} else {
					sign_name = kellifox.signs_name[0];
				}

				TeldetraHTTPRequest httprequest = new TeldetraHTTPRequest();
				TeldetraParseJSON parsejson = new TeldetraParseJSON();
				// Three days are asked for, matching the three pages filled by updatedata(list).
				int numberdate = 3;
				temp = httprequest.getSignInfo(sign_name, numberdate, datestart);
				kellifox.horoscopelist = parsejson.getSignInfoList(temp);
				Log.d("applog", "doInBackground 2" + temp);
				if (kellifox.horoscopelist.isEmpty()) {
					Log.d("applog", "doInBackground 2" + temp);
					return temp;
				}
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onPostExecute(String error_response) {
			Log.d("applog", "onPostExecute" + error_response);
			// With no sign chosen the pages have no sign to draw, and fetching again would
			// bring the same first sign back, so the error text shows instead.
			if (error_response != null || kellifox.sign_id == -1) {
				showerror();
			} else {
				// The list is non-empty now, so updatedata() either fills the pages or, if the
				// returned name differs from the chosen sign, fetches again.
				updatedata();
			}
		}
	}
}
