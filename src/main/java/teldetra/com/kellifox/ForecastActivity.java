/*
 * Shows a seven-day forecast for one zodiac sign, picked from twelve icons, and fetches it in the
 * background when kellifox's shared list doesn't already hold it. Cross-screen state lives in
 * kellifox: sign_id is the chosen index and horoscopelist holds the fetched entries. updatedata
 * decides whether to draw them with updatecontent or to start UpdateData. UpdateData shows the
 * spinner, fetches and parses on a worker thread, then either shows the error text or calls
 * updatedata again, which now finds seven entries and draws them. Picking a sign also flips
 * forecast_layout in two half-turns, with DisplayNextView queuing SwapViews for the second.
 */
package teldetra.com.kellifox;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class ForecastActivity extends BaseActivity {

	LinearLayout	signs_close_layout;
	LinearLayout	signs_selection_layout;
	LinearLayout	forecast_layout;
	
	LinearLayout	forecast_layout0;
	LinearLayout	forecast_layout1;
	LinearLayout	forecast_layout2;
	LinearLayout	forecast_layout3;
	LinearLayout	forecast_layout4;
	LinearLayout	forecast_layout5;
	LinearLayout	forecast_layout6;
	LinearLayout	forecast_layout7;
	
	TextView		sign_error;
	LinearLayout	spin_layout;
	ImageView		signs_close_selection;
	ImageView		horoscope_iv;
	ImageView		overview_iv;
	ImageView		forecast_iv;
	ImageView		extras_iv;
	ImageView		options_iv;
	
	ImageView		sign_image;
	TextView		sign_title;
	
	ImageView		star1;
	TextView		day1;
	TextView		date1;
	TextView		mood1;
	
	ImageView		star2;
	TextView		day2;
	TextView		date2;
	TextView		mood2;
	
	ImageView		star3;
	TextView		day3;
	TextView		date3;
	TextView		mood3;
	
	ImageView		star4;
	TextView		day4;
	TextView		date4;
	TextView		mood4;
	
	ImageView		star5;
	TextView		day5;
	TextView		date5;
	TextView		mood5;
	
	ImageView		star6;
	TextView		day6;
	TextView		date6;
	TextView		mood6;
	
	ImageView		star7;
	TextView		day7;
	TextView		date7;
	TextView		mood7;
	
	/**
	 * Starts true to match the selector being set GONE in onCreate; true means the next tap on
	 * signs_close_selection shows the selector.
	 */
	Boolean check_signs_close_selection = true;
	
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
	
	AdView ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forecastlayout);
		
		signs_close_layout = (LinearLayout) findViewById(R.id.spin_layout);
		
		signs_selection_layout = (LinearLayout) findViewById(R.id.signs_selection_layout_main);
		
		forecast_layout = (LinearLayout) findViewById(R.id.forecast_content_layout);
		
		signs_close_selection = (ImageView) findViewById(R.id.signs_close_selection);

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
		
		// Replacing each icon's resource id with its zodiac index lets signs_x_onClick read the
		// index straight from v.getId() and use it with kellifox.signs_name and signs_s; from here
		// on these icons can no longer be found by their R.id values.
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
		
		// One shared listener serves all twelve icons; only the ids set above tell them apart.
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
		
		//Get menu view
		horoscope_iv = (ImageView) findViewById(R.id.horoscope_iv);
		overview_iv = (ImageView) findViewById(R.id.overview_iv);
		forecast_iv = (ImageView) findViewById(R.id.forecast_iv);
		extras_iv = (ImageView) findViewById(R.id.extras_iv);
		options_iv = (ImageView) findViewById(R.id.options_iv);
		
		onMenu(horoscope_iv, overview_iv, forecast_iv, extras_iv, options_iv);
		// Hidden at start, in step with check_signs_close_selection beginning as true.
		signs_selection_layout.setVisibility(View.GONE);
		signs_close_selection.setOnClickListener(signs_close_selectionClick);
		
		//get spin view
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		sign_error = (TextView) findViewById(R.id.sign_error);
		
		forecast_layout0 = (LinearLayout) findViewById(R.id.forecast_layout0);
		forecast_layout1 = (LinearLayout) findViewById(R.id.forecast_layout1);
		forecast_layout2 = (LinearLayout) findViewById(R.id.forecast_layout2);
		forecast_layout3 = (LinearLayout) findViewById(R.id.forecast_layout3);
		forecast_layout4 = (LinearLayout) findViewById(R.id.forecast_layout4);
		forecast_layout5 = (LinearLayout) findViewById(R.id.forecast_layout5);
		forecast_layout6 = (LinearLayout) findViewById(R.id.forecast_layout6);
		forecast_layout7 = (LinearLayout) findViewById(R.id.forecast_layout7);
		
		sign_image = (ImageView) findViewById(R.id.sign_image);
		sign_title = (TextView) findViewById(R.id.sign_title);
		
		star1 = (ImageView) findViewById(R.id.star1);
		day1 = (TextView) findViewById(R.id.day1);
		date1 = (TextView) findViewById(R.id.date1);
		mood1 = (TextView) findViewById(R.id.mood1);
		
		star2 = (ImageView) findViewById(R.id.star2);
		day2 = (TextView) findViewById(R.id.day2);
		date2 = (TextView) findViewById(R.id.date2);
		mood2 = (TextView) findViewById(R.id.mood2);
		
		star3 = (ImageView) findViewById(R.id.star3);
		day3 = (TextView) findViewById(R.id.day3);
		date3 = (TextView) findViewById(R.id.date3);
		mood3 = (TextView) findViewById(R.id.mood3);
		
		star4 = (ImageView) findViewById(R.id.star4);
		day4 = (TextView) findViewById(R.id.day4);
		date4 = (TextView) findViewById(R.id.date4);
		mood4 = (TextView) findViewById(R.id.mood4);
		
		star5 = (ImageView) findViewById(R.id.star5);
		day5 = (TextView) findViewById(R.id.day5);
		date5 = (TextView) findViewById(R.id.date5);
		mood5 = (TextView) findViewById(R.id.mood5);
		
		star6 = (ImageView) findViewById(R.id.star6);
		day6 = (TextView) findViewById(R.id.day6);
		date6 = (TextView) findViewById(R.id.date6);
		mood6 = (TextView) findViewById(R.id.mood6);
		
		star7 = (ImageView) findViewById(R.id.star7);
		day7 = (TextView) findViewById(R.id.day7);
		date7 = (TextView) findViewById(R.id.date7);
		mood7 = (TextView) findViewById(R.id.mood7);
		
		// Called only after every view above is found, because removespin and updatecontent touch
		// them immediately; calling it earlier would reach null fields.
		updatedata();
		
		ad = (AdView)findViewById(R.id.ad);
	    AdRequest adRequest = new AdRequest();
	    
	    ad.loadAd(adRequest);
	}
	
	private View.OnClickListener signs_x_onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Log.d("forecastdbg", "signs_x_onClick " );
			// Emptying the list first is what makes doInBackground fetch; with a full list it
			// would skip the request and return null.
			kellifox.horoscopelist = new ArrayList<SignInfo>();
			// The id is 0 to 11 from the setId calls in onCreate, so it indexes signs_name,
			// signs_s and the fetch's sign name.
			kellifox.sign_id = v.getId();
			
			new UpdateData().execute();
			// Starts while the fetch is pending; the animation and the task run independently, so
			// the flip may end before or after the data arrives.
			applyRotation(0, 180);
		}
    };
    
    private View.OnClickListener signs_close_selectionClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.d("forecastdbg", "signs_close_selectionClick " );
			
			// Each tap swaps between showing and hiding; UpdateData.onPreExecute puts the flag
			// back to true whenever it hides the selector.
			if (check_signs_close_selection == true) {
				signs_selection_layout.setVisibility(View.VISIBLE);
			} else {
				signs_selection_layout.setVisibility(View.GONE);
			}
			
			check_signs_close_selection = !check_signs_close_selection;
		}
	};
	
    /**
     * The pivot is taken from the layout's size at call time, so on a laid-out view it is the
     * middle; a 400 by 600 view turns about (200, 300). The 310 and the true flag are passed to
     * Rotate3dAnimation unchanged.
     */
    private void applyRotation(float start, float end) {
        final float centerX = forecast_layout.getWidth() / 2.0f;
        final float centerY = forecast_layout.getHeight() / 2.0f;

        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        // Not keeping the end transform leaves the view untransformed when SwapViews starts the
        // second half from 180.
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        // Chains the second half: this one accelerates from 0 to 180 over 500 ms, then SwapViews
        // decelerates from 180 to 360 over another 500 ms, a full turn in about one second.
        rotation.setAnimationListener(new DisplayNextView());

        forecast_layout .startAnimation(rotation);
    }

    private final class DisplayNextView implements Animation.AnimationListener {

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting defers the second animation to a new message on the view's queue instead of
            // starting it inside the first animation's end callback.
            forecast_layout.post(new SwapViews());
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    private final class SwapViews implements Runnable {

        public SwapViews() {
        }

        public void run() {
            // Recomputed rather than reused, so a size change between the two halves moves the
            // pivot with it.
            final float centerX = forecast_layout.getWidth() / 2.0f;
            final float centerY = forecast_layout.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            // Passes false where applyRotation passes true; the flag goes to Rotate3dAnimation as
            // is.
            rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 310.0f, false);
            
            rotation.setDuration(500);
            rotation.setFillAfter(false);
            rotation.setInterpolator(new DecelerateInterpolator());

            forecast_layout.startAnimation(rotation);
        }
    }

    private void updatedata() {
		
		//Show content views, hide spinner and error
		removespin();
		
		//No sign was selected
		if (kellifox.sign_id == -1) return;
		
		// The size test alone decides, since size 7 already implies not empty; any other count,
		// including 0 or a partial list, is discarded and fetched again.
		if (kellifox.horoscopelist.isEmpty() == false && kellifox.horoscopelist.size() == 7) {
					
			//kellifox.horoscopelist contain data of same sign, then refresh content
			if (kellifox.horoscopelist.get(0).getname().equalsIgnoreCase(kellifox.signs_name[kellifox.sign_id])){
				updatecontent();
			}
			//kellifox.horoscopelist contain data of different sign then clear data and get new
			else {
				kellifox.horoscopelist = new ArrayList<SignInfo>();
			
				new UpdateData().execute();
			}
			
		} else {
			kellifox.horoscopelist = new ArrayList<SignInfo>();
			new UpdateData().execute();
		}
	}
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one; Calendar numbers Sunday as 1 through Saturday as
	 * 7, so Sunday lands on index 0, "SUN", and Saturday on 6.
	 */
	private String DayOfWeek[] = {"SUN","MON","TUE","WED","THU","FRI","SAT"};
	/**
	 * Fills the seven day rows from horoscopelist entries 0 to 6 and today's date, moving the
	 * calendar one day per row; it needs exactly seven entries, which updatedata checks before
	 * calling it.
	 */
	private void updatecontent() {
        // Set Sign zodiacinformation data
		sign_image.setBackgroundResource(kellifox.signs_s[kellifox.sign_id]);
		sign_title.setText(kellifox.signs_name[kellifox.sign_id]);
		
		String day_temp;
		String date_temp;
		
		Calendar cl = Calendar.getInstance();
		int daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		// Calendar.MONTH is zero-based, hence the +1; neither part is zero-padded and no year is
		// shown, so month index 0 with day 9 becomes "1-9".
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day1.setText(day_temp);
		date1.setText(date_temp);
		mood1.setText(kellifox.horoscopelist.get(0).getmood());
		// A rating string becomes a 1-based index into kellifox.star: "1" picks element 0 and "5"
		// picks element 4. A non-numeric rating throws NumberFormatException, and a value below 1
		// or past the array's end throws ArrayIndexOutOfBoundsException.
		star1.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(0).getrating())-1]);
		
		// Calendar.add carries across month and year ends, so the day after a month's last day
		// shows the next month's number with day 1.
		cl.add(Calendar.DAY_OF_MONTH, 1);
		daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day2.setText(day_temp);
		date2.setText(date_temp);
		mood2.setText(kellifox.horoscopelist.get(1).getmood());
		star2.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(1).getrating())-1]);
		
		cl.add(Calendar.DAY_OF_MONTH, 1);
		daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day3.setText(day_temp);
		date3.setText(date_temp);
		mood3.setText(kellifox.horoscopelist.get(2).getmood());
		star3.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(2).getrating())-1]);
		
		cl.add(Calendar.DAY_OF_MONTH, 1);
		daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day4.setText(day_temp);
		date4.setText(date_temp);
		mood4.setText(kellifox.horoscopelist.get(3).getmood());
		star4.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(3).getrating())-1]);
		
		cl.add(Calendar.DAY_OF_MONTH, 1);
		daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day5.setText(day_temp);
		date5.setText(date_temp);
		mood5.setText(kellifox.horoscopelist.get(4).getmood());
		star5.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(4).getrating())-1]);
		
		cl.add(Calendar.DAY_OF_MONTH, 1);
		daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day6.setText(day_temp);
		date6.setText(date_temp);
		mood6.setText(kellifox.horoscopelist.get(5).getmood());
		star6.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(5).getrating())-1]);
		
		cl.add(Calendar.DAY_OF_MONTH, 1);
		daytemp = cl.get(Calendar.DAY_OF_WEEK)-1;
		date_temp = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH));
		day_temp = DayOfWeek[daytemp];
		day7.setText(day_temp);
		date7.setText(date_temp);
		mood7.setText(kellifox.horoscopelist.get(6).getmood());
		star7.setImageResource(kellifox.star[Integer.parseInt(kellifox.horoscopelist.get(6).getrating())-1]);
	}

	/**
	 * Loading state: all eight content layouts and the error text are hidden and the spinner is
	 * shown. INVISIBLE keeps their space in the layout, so switching among the three states
	 * doesn't shift the screen.
	 */
	private void showspin() {
		forecast_layout0.setVisibility(View.INVISIBLE);
		forecast_layout1.setVisibility(View.INVISIBLE);
		forecast_layout2.setVisibility(View.INVISIBLE);
		forecast_layout3.setVisibility(View.INVISIBLE);
		forecast_layout4.setVisibility(View.INVISIBLE);
		forecast_layout5.setVisibility(View.INVISIBLE);
		forecast_layout6.setVisibility(View.INVISIBLE);
		forecast_layout7.setVisibility(View.INVISIBLE);
		sign_error.setVisibility(View.INVISIBLE);
		spin_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Error state, with the same pattern but only sign_error visible.
	 */
	private void showerror() {
		
		forecast_layout0.setVisibility(View.INVISIBLE);
		forecast_layout1.setVisibility(View.INVISIBLE);
		forecast_layout2.setVisibility(View.INVISIBLE);
		forecast_layout3.setVisibility(View.INVISIBLE);
		forecast_layout4.setVisibility(View.INVISIBLE);
		forecast_layout5.setVisibility(View.INVISIBLE);
		forecast_layout6.setVisibility(View.INVISIBLE);
		forecast_layout7.setVisibility(View.INVISIBLE);
		sign_error.setVisibility(View.VISIBLE);
		spin_layout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Content state; updatedata calls this first on every pass, even when it then returns early
	 * because no sign is chosen.
	 */
	public void removespin() {
		forecast_layout0.setVisibility(View.VISIBLE);
		forecast_layout1.setVisibility(View.VISIBLE);
		forecast_layout2.setVisibility(View.VISIBLE);
		forecast_layout3.setVisibility(View.VISIBLE);
		forecast_layout4.setVisibility(View.VISIBLE);
		forecast_layout5.setVisibility(View.VISIBLE);
		forecast_layout6.setVisibility(View.VISIBLE);
		forecast_layout7.setVisibility(View.VISIBLE);
		sign_error.setVisibility(View.INVISIBLE);
		spin_layout.setVisibility(View.INVISIBLE);
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker. The
	 * result string is null when the fetch succeeds or is skipped, and the raw response otherwise.
	 */
	private class UpdateData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			
			//Hide sign selector view; the next tap on signs_close_selection shows it again
			if (signs_selection_layout != null) {
				signs_selection_layout.setVisibility(View.GONE);
				check_signs_close_selection = true;
			}
			
			///Show spin view
			showspin();
		}
		
		@Override
		protected String doInBackground(String... args) {
			Log.d("forecastdbg", "doInBackground " );
			
			// A non-empty list means data is already present, so nothing is requested and null is
			// returned, which sends onPostExecute to updatedata.
			if (kellifox.horoscopelist.isEmpty() == true){
				Calendar cl = Calendar.getInstance();
				// The start date is month-day-year, with the same unpadded 1-based month as the
				// day labels; it names today, which matches the first row drawn by updatecontent.
				String datestart = Integer.toString(cl.get(Calendar.MONTH)+1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH))
						 + "-" + Integer.toString(cl.get(Calendar.YEAR));
				String sign_name;
				int numberdate = 7;
				
				// With no sign chosen, the request falls back to the first name in signs_name.
				if (kellifox.sign_id != -1){
					sign_name = kellifox.signs_name[kellifox.sign_id];
				} else {
					sign_name = kellifox.signs_name[0];
				}
				
				TeldetraHTTPRequest httprequest = new TeldetraHTTPRequest();
		    	TeldetraParseJSON parsejson = new TeldetraParseJSON();
		    	// Sends the sign name, a day count of 7 and the start date; the returned text goes
		    	// straight to the parser below.
		    	String temp = httprequest.getSignInfo(sign_name, numberdate, datestart);
		    	
				// Assigned on the worker thread; the UI thread reads the result in onPostExecute,
				// which the task runs after this method returns.
				kellifox.horoscopelist = parsejson.getSignInfoList(temp);
				Log.d("forecastdbg", "doInBackground 2" + temp);
				// A parse result other than the seven days asked (empty, say) is reported by
				// returning the raw response, so onPostExecute can tell failure from success
				// and updatedata doesn't fetch it again.
				if (kellifox.horoscopelist.size() != numberdate){
					Log.d("forecastdbg", "doInBackground 2" + temp);
					return temp;
				}
			}
			
			return null;
			
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			
		}

		@Override
		protected void onPostExecute(String error_response) {
			Log.d("forecastdbg", "onPostExecute" + error_response);
			 // Non-null means the fetch didn't produce seven entries. Null sends control back through
			 // updatedata, which checks the size and sign again before drawing.
			 if (error_response != null) {
				 showerror();
			 } else {
			 	updatedata();
			 }
		}
	}
}
