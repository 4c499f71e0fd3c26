/*
 * Shows a three-day overview (yesterday, today, tomorrow) as three swipeable pages built from
 * kellifox.overviewlist. This class starts no fetch: onCreate builds the pages and calls
 * updatedata(), which fills them when the list is present and otherwise leaves all three spinning.
 */
package teldetra.com.kellifox;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class OverviewActivity extends BaseActivity {
	overviewcontent prev_content;
	overviewcontent current_content;
	overviewcontent next_content;
	CustomViewGroup customviewgroup;

	ImageView horoscope_iv;
	ImageView overview_iv;
	ImageView forecast_iv;
	ImageView extras_iv;
	ImageView options_iv;

	AdView ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overviewlayout);

		horoscope_iv = (ImageView) findViewById(R.id.horoscope_iv);
		overview_iv = (ImageView) findViewById(R.id.overview_iv);
		forecast_iv = (ImageView) findViewById(R.id.forecast_iv);
		extras_iv = (ImageView) findViewById(R.id.extras_iv);
		options_iv = (ImageView) findViewById(R.id.options_iv);
		customviewgroup = (CustomViewGroup) findViewById(R.id.customviewgroup);

		onMenu(horoscope_iv, overview_iv, forecast_iv, extras_iv, options_iv);

		prev_content = new overviewcontent(this);
		current_content = new overviewcontent(this);
		next_content = new overviewcontent(this);

		// Children go in as prev, current, next so each page's position matches the day
		// updatedata(list) gives it.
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

	private void updatedata() {
		Log.d("applog", "updatedate");
		// A null list leaves the spinners showing; an empty or short list is not checked here and
		// reaches updatedata(list).
		if (kellifox.overviewlist == null) {
			Log.d("applog", "updatedate 1");
			showspin();
		} else {
			updatedata(kellifox.overviewlist);
		}
	}

	private void showspin() {
		prev_content.showspin();
		current_content.showspin();
		next_content.showspin();
	}

	/**
	 * Reads entries 0, 1 and 2, so the list must hold at least three. The day label goes
	 * separately from the date, whose weekday, month and day come from tokens 0 to 2 of
	 * Date.toString(), for example "Tue,Mar 05".
	 */
	private void updatedata(ArrayList<OverviewInfo> overviewlist) {
		Calendar now = Calendar.getInstance();
		String day_str = "YESTERDAY";
		now.add(Calendar.DATE, -1);
		String[] temp = now.getTime().toString().split(" ");
		String date_str = temp[0] + "," + temp[1] + " " + temp[2];
		prev_content.updatedata(overviewlist.get(0), day_str, date_str);

		day_str = "TODAY";
		now.add(Calendar.DATE, 1);
		temp = now.getTime().toString().split(" ");
		date_str = temp[0] + "," + temp[1] + " " + temp[2];
		current_content.updatedata(overviewlist.get(1), day_str, date_str);

		day_str = "TOMORROW";
		now.add(Calendar.DATE, 1);
		temp = now.getTime().toString().split(" ");
		date_str = temp[0] + "," + temp[1] + " " + temp[2];
		next_content.updatedata(overviewlist.get(2), day_str, date_str);
	}
}
