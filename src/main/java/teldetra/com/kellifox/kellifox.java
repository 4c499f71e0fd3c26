/*
 * Splash screen that loads the shared overview and horoscope data in a background task and then
 * decides where the user goes. onCreate reads the saved sign index from preferences. It then
 * either shows the choice buttons at once, when AboutKTActivity.aboutKT_bool is set, or starts
 * UpdateData. UpdateData fills the static lists only while they are empty. A failure returns the
 * raw server response, which becomes the title of the network error dialog; closing that dialog
 * reveals the Retry button. On success, a saved sign opens HoroscopeActivity, and no saved sign
 * shows the buttons.
 */
package teldetra.com.kellifox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class kellifox extends BaseActivity
{
	LinearLayout spin_layout;
    LinearLayout retry_layout;
    LinearLayout button_layout;
    Button retry;
    ImageButton choose_your_sign;
    ImageButton about_kt;
    Button bt_ok;
    
    /**
     * Index into signs_name and the parallel drawable arrays; -1 means no sign is stored in
     * preferences.
     */
    public static int sign_id = -1;
    
    public static final String SIGN_PREF = "SIGN_PREF";
    public static SharedPreferences m_prefrences;
    
    /**
     * Both lists act as a cache: doInBackground fetches a list only when it is empty, so later
     * runs skip lists that already loaded.
     */
    public static ArrayList<OverviewInfo> overviewlist = new ArrayList<OverviewInfo>();
    public static ArrayList<SignInfo> horoscopelist = new ArrayList<SignInfo>();
    
    /**
     * Sign order shared by every array below, so one sign_id (0 to 11) picks the same sign in each
     * of them.
     */
    public static String []signs_name = {"Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius","Capricorn","Aquarius","Pisces"};
    
    public static String []signs_name_upper = {"ARIES","TAURUS","GEMINI","CANCER","LEO","VIRGO","LIBRA","SCORPIO","SAGITTARIUS","CAPRICORN","AQUARIUS","PISCES"};
    
    
    /**
     * Drawable sets in signs_name order, one image variant per array.
     */
    public static Integer[] signs = {
            R.drawable.aries_0,R.drawable.taurus_0,R.drawable.gemini_0,
            R.drawable.cancer_0,R.drawable.leo_0,R.drawable.virgo_0,
            R.drawable.libra_0,R.drawable.scorpio_0,R.drawable.sagittarius_0,
            R.drawable.capricorn_0,R.drawable.aquarius_0,R.drawable.pisces_0
    };
    
    public static Integer[] signs_selected = {
            R.drawable.aries_1,R.drawable.taurus_1,R.drawable.gemini_1,
            R.drawable.cancer_1,R.drawable.leo_1,R.drawable.virgo_1,
            R.drawable.libra_1,R.drawable.scorpio_1,R.drawable.sagittarius_1,
            R.drawable.capricorn_1,R.drawable.aquarius_1,R.drawable.pisces_1
    };
    
    public static Integer[] signs_x = {
            R.drawable.aries_x,R.drawable.taurus_x,R.drawable.gemini_x,
            R.drawable.cancer_x,R.drawable.leo_x,R.drawable.virgo_x,
            R.drawable.libra_x,R.drawable.scorpio_x,R.drawable.sagittarius_x,
            R.drawable.capricorn_x,R.drawable.aquarius_x,R.drawable.pisces_x
    };
    
    public static Integer[] signs_s = {
            R.drawable.aries_s,R.drawable.taurus_s,R.drawable.gemini_s,
            R.drawable.cancer_s,R.drawable.leo_s,R.drawable.virgo_s,
            R.drawable.libra_s,R.drawable.scorpio_s,R.drawable.sagittarius_s,            
            R.drawable.capricorn_s,R.drawable.aquarius_s,R.drawable.pisces_s
    };
    
    public static Integer[] star = {R.drawable.onestar,R.drawable.twostar,R.drawable.threestar,R.drawable.fourstar,R.drawable.fivestar
    };
    
    public static final int NETWORK_ERROR_DIALOG  = 1;
    
    /**
     * Set from the failed response in onPostExecute before showDialog, then read as the dialog
     * title.
     */
    String status_network = "";
    
    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		retry_layout = (LinearLayout) findViewById(R.id.retry_layout);
		button_layout = (LinearLayout) findViewById(R.id.button_layout);
		retry = (Button) findViewById(R.id.retry);
		choose_your_sign = (ImageButton) findViewById(R.id.choose_your_sign);
		about_kt = (ImageButton) findViewById(R.id.about_kt);
		// The preferences object is kept in a static field so the same store is reachable outside
		// this activity.
		m_prefrences = this.getSharedPreferences ("CurrentUser", Context.MODE_PRIVATE);
		// Falls back to -1 when no sign has been saved yet.
		sign_id = m_prefrences.getInt(SIGN_PREF, -1);
		retry.setOnClickListener(retryClick);
		choose_your_sign.setOnClickListener(choose_your_signClick);
		about_kt.setOnClickListener(about_ktClick);
		
		// When the flag is set, loading is skipped and the choice buttons are shown directly.
		if (AboutKTActivity.aboutKT_bool)
		{
			button_layout.setVisibility(LinearLayout.VISIBLE);
			retry_layout.setVisibility(LinearLayout.INVISIBLE);
			spin_layout.setVisibility(LinearLayout.INVISIBLE);
		}
		else
			updatedata();
	}
    
    private OnClickListener retryClick = new OnClickListener()
    {        
        @Override
        public void onClick(View v)
        {
        	// Re-runs the whole load; any list that loaded earlier is still non-empty and is not
        	// fetched again.
        	updatedata();
        }
    };
    
    private OnClickListener choose_your_signClick = new OnClickListener()
    {        
        @Override
        public void onClick(View v)
        {
        	Intent intent = new Intent(
	    			getApplicationContext(), SignsActivity.class);
	    	startActivity (intent);
	    	// finish() removes the splash from the back stack, so Back does not return here.
	    	finish();
        }
    };
    
    private OnClickListener about_ktClick = new OnClickListener()
    {        
        @Override
        public void onClick(View v)
        {
        	Intent intent = new Intent(
	    			getApplicationContext(), AboutKTActivity.class);
	    	startActivity (intent);
	    	finish();
        }
    };
    
    private void updatedata ()
    {
    	new UpdateData().execute();
    }
    
   
	/**
	 * Built only once until removeDialog is called, which is why onPrepareDialog sets the title
	 * again for each error.
	 */
	@Override
	public Dialog onCreateDialog(int id) 
	{
		
		Dialog dialog = null;
		
		switch (id) {
		case NETWORK_ERROR_DIALOG:
			
			
				LayoutInflater factory = LayoutInflater.from(this);
				// The inflated layout supplies the OK button, which onPrepareDialog looks up and
				// wires.
				final View textEntryView = factory.inflate(R.layout.shownetworkerror, null);
				AlertDialog.Builder NetworkErrorDialog = new AlertDialog.Builder(this);
				NetworkErrorDialog.setTitle(status_network);
				NetworkErrorDialog.setView(textEntryView);
				// Back cancels the dialog: it then goes as OK does, so Retry still shows.
				NetworkErrorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface cancelled)
					{
						removeDialog(NETWORK_ERROR_DIALOG);
						retry_layout.setVisibility(LinearLayout.VISIBLE);
					}
				});
				dialog = NetworkErrorDialog.create();
				break;
			
		default:			
			break;
		}
		return dialog;
	}
		
	@Override
	public void onPrepareDialog(int id, Dialog dialog) 
	{		
		switch (id) {
		case NETWORK_ERROR_DIALOG:
			final AlertDialog NetworkErrorDialog = (AlertDialog)dialog;
			NetworkErrorDialog.setTitle(status_network);
			
			// The OK button belongs to the custom view, so its listener is attached on every
			// prepare rather than through the builder.
			bt_ok = (Button)NetworkErrorDialog.findViewById(R.id.OK);
			
			bt_ok.setOnClickListener(new OnClickListener() {                
				@Override
				public void onClick(View view)
				{
					
					// Removing rather than dismissing the dialog makes the next error build it
					// afresh.
					removeDialog(NETWORK_ERROR_DIALOG);
					retry_layout.setVisibility(LinearLayout.VISIBLE);
					
				}
			});
			break;

		default:
			break;
		}
	}
    
    /**
     * Runs the two fetches off the UI thread; a null result means success, and any other value is
     * the response that failed to parse.
     */
    private class UpdateData extends AsyncTask<String, String, String>
    {        
        @Override
        protected void onPreExecute()
        {
	        // Hides Retry while loading so it cannot start a second task at the same time.
	        retry_layout.setVisibility(LinearLayout.INVISIBLE);
	        spin_layout.setVisibility(LinearLayout.VISIBLE);
        }
        
        // Returns the server response that failed to parse, or null when all data is loaded
        @Override
        protected String doInBackground(String... args)
        {            
        	String result = null;

        	Log.d("anhvtex","doInBackground ");
        	{
        		if (overviewlist.isEmpty())
        		{
    		        // The calendar is moved back to yesterday. Calendar.MONTH is zero-based, hence
    		        // the +1, and parts are not zero-padded, so month index 2 with day 9 gives a
    		        // string starting "3-9-".
    		        Calendar cl = Calendar.getInstance();
    		        cl.add(Calendar.DAY_OF_MONTH, -1);
    		        
    		        
    		        String datefrom = Integer.toString(cl.get(Calendar.MONTH) + 1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH)) + "-" + Integer.toString(cl.get(Calendar.YEAR));
    		        
    		        // The calendar now stands at yesterday, so adding 2 reaches tomorrow, giving a
    		        // three-day window.
    		        cl.add(Calendar.DAY_OF_MONTH, 2);
    		        String dateto = Integer.toString(cl.get(Calendar.MONTH) + 1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH)) + "-" + Integer.toString(cl.get(Calendar.YEAR));
    	
    		        
        			TeldetraHTTPRequest httprequest = new TeldetraHTTPRequest ();
        			TeldetraParseJSON parsejson = new TeldetraParseJSON ();
        			String overview = httprequest.getOverviewInfo(datefrom, dateto);
        			
        			// The parsed list replaces the cache; an empty result counts as a failure.
        			overviewlist = parsejson.getOverviewInfoList(overview);
        			
        			parsejson.logOverviewlist(overviewlist);
        			
        			Log.d("anhvtex","doInBackground 1" + overview);

        			if (overviewlist.isEmpty())
        			{
            			Log.d("anhvtex","doInBackground 1" + overview);

        				// Returning here skips the horoscope fetch, so a later Retry requests the
        				// overview again first.
        				return overview;
        			}
        		}
        	
	        	// Checked separately, so it also runs when the overview was already cached from an
	        	// earlier attempt.
	        	if (horoscopelist.isEmpty())
	        	{
	    	        Calendar cl = Calendar.getInstance();
	    	        cl.add(Calendar.DAY_OF_MONTH, -1);
	    	        String datestart = Integer.toString(cl.get(Calendar.MONTH) + 1) + "-" + Integer.toString(cl.get(Calendar.DAY_OF_MONTH)) + "-" + Integer.toString(cl.get(Calendar.YEAR));
	    	        String sign_name;
	    	        
	    	        // With no saved sign, index 0 is used, so a list is still loaded for the first
	    	        // sign in signs_name.
	    	        if (sign_id != -1)
	    	        	sign_name = signs_name[sign_id];
	    	        else
	    	        	sign_name = signs_name[0];
	    	        
	    			TeldetraHTTPRequest httprequest = new TeldetraHTTPRequest ();
	    			TeldetraParseJSON parsejson = new TeldetraParseJSON ();
	    			// Asks for 3 days starting from yesterday's date.
	    			int numberdate = 3;
	    			String temp = httprequest.getSignInfo(sign_name, numberdate, datestart);
	    			horoscopelist = parsejson.getSignInfoList(temp);   			
	    			Log.d("anhvtex","doInBackground 2" + temp);

	    			if (horoscopelist.isEmpty())
	        		{
	        			Log.d("anhvtex","doInBackground 2" + temp);

	        			return temp;
	        		}
	    			
	        	}
        	}
        	
        	// Stays null on this path, which onPostExecute reads as success.
        	return result;
        }

        
        @Override
        protected void onProgressUpdate(String... args) 
        {
        	
        }
        
        @Override
        protected void onPostExecute(String error_response) 
        {
        	// The spinner is hidden whatever the outcome.
        	spin_layout.setVisibility(LinearLayout.INVISIBLE);
        	
        	Log.d("anhvtex","onPostExecute" + error_response);
        	// A non-null value is the raw response that failed to parse; it becomes the dialog
        	// title.
        	if (error_response != null) 
        	{
        		status_network = error_response;
        		showDialog(NETWORK_ERROR_DIALOG);
        	}
        	else
        	{
        		// Without a saved sign, the buttons let the user pick one before any horoscope is
        		// shown.
        		if (sign_id == -1)
            	{
            		button_layout.setVisibility(LinearLayout.VISIBLE);
            	}
            	else
	        	{
            		Intent intent = new Intent(
        	    			getApplicationContext(), HoroscopeActivity.class);
        	    	startActivity (intent);
        	    	finish();
	        	}
        	}	        
        }
    }
}
