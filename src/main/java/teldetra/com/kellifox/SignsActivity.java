/*
 * Shows the signs as a grid of image cells with the stored kellifox.sign_id drawn highlighted, and
 * lets the user pick a sign. A click un-highlights the previous cell, saves the new id to
 * kellifox.m_prefrences, then opens HoroscopeActivity if sign_id was -1 or otherwise shows
 * SELECTED_DIALOG. imageview_selected and the adapter's checkposition flag together track which
 * recycled cell carries the highlight.
 */
package teldetra.com.kellifox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SignsActivity extends BaseActivity {

	AdView ad;
	GridView signs_gv;
	LinearLayout setsign_layout ;
	LinearLayout aboutkt_layout ;
	LinearLayout menu_layout ;
	
	ImageView about_kt,options_iv;
	
	/**
	 * Id shared by showDialog, onCreateDialog, onPrepareDialog and removeDialog for the dialog
	 * shown after a sign change.
	 */
	public static final int SELECTED_DIALOG = 1; 
	/**
	 * The grid's cell drawn selected, or null once that cell shows another sign.
	 */
	ImageView imageview_selected = null;


	ImageView horoscope_iv;
	ImageView overview_iv;
	ImageView forecast_iv;
	ImageView extras_iv;

	
	Button bt_ok ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signslayout);
		setsign_layout = (LinearLayout) findViewById(R.id.setsign_layout);
		aboutkt_layout = (LinearLayout) findViewById(R.id.aboutkt_layout);
		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		
		about_kt = (ImageButton) findViewById(R.id.about_kt);
		horoscope_iv = (ImageView)findViewById(R.id.horoscope_iv);
		overview_iv = (ImageView)findViewById(R.id.overview_iv);
		forecast_iv = (ImageView)findViewById(R.id.forecast_iv);
		extras_iv = (ImageView)findViewById(R.id.extras_iv);
		options_iv = (ImageView)findViewById(R.id.options_iv);

		signs_gv=(GridView) findViewById(R.id.signs_gv);
		// Each cell is 110 by 110 pixels; the adapter takes its count and images from
		// kellifox.signs.
		signs_gv.setAdapter(new ImageAdapter(this, 110));
		// With sign_id -1 the menu is INVISIBLE, so it keeps its space; otherwise the menu icons
		// are handed to onMenu.
		if(kellifox.sign_id == -1)
		{
			setsign_layout.setVisibility(View.VISIBLE);
			aboutkt_layout.setVisibility(View.VISIBLE);
			menu_layout.setVisibility(View.INVISIBLE);
		}else
		{
			setsign_layout.setVisibility(View.VISIBLE);
			aboutkt_layout.setVisibility(View.VISIBLE);
			menu_layout.setVisibility(View.VISIBLE);
			
			onMenu(horoscope_iv,overview_iv,forecast_iv,extras_iv,options_iv);
		}
		ad = (AdView)findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
	    ad.loadAd(adRequest);
		
		about_kt.setOnClickListener(about_ktClick);	

	}

	private View.OnClickListener about_ktClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),AboutKTActivity.class);
			startActivity(intent);
			// finish keeps this screen off the back stack beneath the about screen.
			finish();
		}
	};

	@Override
	public Dialog onCreateDialog(int id) { 
		Dialog dialog = null;
	

		switch(id) { 

		case SELECTED_DIALOG:

		{
			
			AlertDialog.Builder SelectedDialog;
			
			// The inflated layout must contain the button with id OK that onPrepareDialog looks
			// up.
			View selected_dialog= LayoutInflater.from(this).
					inflate(R.layout.select_item, null);
			
	         
			SelectedDialog= new AlertDialog.Builder(this) ;
				SelectedDialog.setTitle("Success");
				SelectedDialog.setView(selected_dialog);
				
				dialog= SelectedDialog.create();
				
				break;	
		}
			
		} 

		return dialog;
		
	} 
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		
		switch(id) { 

		case SELECTED_DIALOG: { 
			
			AlertDialog SelectedDialog=(AlertDialog) dialog;
			SelectedDialog.setTitle("Success");
			 
			bt_ok = (Button) SelectedDialog.findViewById(R.id.OK);
			
			bt_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					
					// removeDialog dismisses and discards the dialog, so the next showDialog
					// rebuilds it through onCreateDialog.
					removeDialog(SELECTED_DIALOG);
				
				}
			});
			
			break; 
		} 

		}

	}



	public class ImageAdapter extends BaseAdapter {
		int m_height;
		Context m_context;
		/**
		 * True until the selected sign's cell is drawn highlighted; reset only when that cell is
		 * recycled. Example: with sign_id 4, the first getView for position 4 draws
		 * signs_selected[4] and sets this false, so a repeated call for position 4 draws signs[4].
		 */
		Boolean checkposition = true;
		public ImageAdapter(Context c, int height) {
			m_context=c;
			m_height = height;
		}

		@Override
		public int getCount() {
			return kellifox.signs.length;
		}

		/**
		 * Cells handle their own clicks, so item lookups return fixed values.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageview =null;
			if(null==convertView)
			{
				imageview= new ImageView(m_context);
				imageview.setLayoutParams(new AbsListView.LayoutParams(m_height,m_height));
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP); 
				imageview.setPadding(1, 1, 1, 1); 
			}// convertview is null end
			else {
				// A cell scrolled off is handed back for another position: it is set up again
				// below, and no longer stands for the selected sign.
				imageview = (ImageView) convertView;
				if (imageview == imageview_selected)
				{
					imageview_selected = null;
					checkposition = true;
				}
			}
	
				Log.d("devlog", "kellifox.sign_id= "+kellifox.sign_id+",position = "+position );

				// The same position indexes signs and signs_selected, so signs_selected must be at
				// least as long as signs.
				if(kellifox.sign_id ==  position && checkposition)
				{
					Log.d("devlog", "devlog 1 ");
					imageview.setImageResource(kellifox.signs_selected[position]);
					imageview_selected = imageview;
					 
					checkposition = false;
				}else
				{
					Log.d("devlog", "devlog 2 ");
					imageview.setImageResource(kellifox.signs[position]);
				}
				// The position stored as the view id tells the click handler which sign was
				// tapped.
				imageview.setId(position);
				imageview.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View view) {
						Log.d("devlog", "devlog 3 ");
						// Restore the plain image on the previously highlighted cell if one is
						// known; with sign_id -1 nothing is highlighted.
						if(kellifox.sign_id != -1)
						{
							Log.d("devlog", "devlog 4 ");
							if((null!=imageview_selected))
							{
								Log.d("devlog", "devlog 5");
								imageview_selected.setImageResource(kellifox.signs[kellifox.sign_id]);
							}
						}
						
						Log.d("devlog", "devlog 6");
						// The old id decides below whether this is the first pick.
						int temp = kellifox.sign_id;
						
						kellifox.sign_id = view.getId();
						
						imageview_selected = ((ImageView)view);
						((ImageView)view).setImageResource(kellifox.signs_selected[view.getId()]);
						
						SharedPreferences.Editor mEditor = kellifox.m_prefrences.edit();
						mEditor.putInt(kellifox.SIGN_PREF, kellifox.sign_id);
						// commit writes synchronously, so the choice is saved before
						// HoroscopeActivity starts.
						mEditor.commit();
						
						if(temp == -1)
						{
							Intent intent = new Intent(getApplicationContext(),HoroscopeActivity.class);
							startActivity(intent);
							finish();
						}else
						{
							showDialog(SELECTED_DIALOG); 
						}
					}
				});// image onclick

			return imageview;
		}

	}

}
