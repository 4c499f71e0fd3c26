/*
 * Shows an about screen that reveals either a title bar or the shared bottom menu, depending on
 * whether kellifox.sign_id is -1. It wires that menu through BaseActivity.onMenu. Its back button
 * sets the static aboutKT_bool flag and then replaces this screen with kellifox or SignsActivity,
 * using the same -1 test.
 */
package teldetra.com.kellifox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AboutKTActivity extends BaseActivity {
	LinearLayout title_layout;
	LinearLayout menu_layout;
	Button back_bt;
	
	/**
	 * Static, so its value outlives this activity once it finishes and can be read elsewhere; it
	 * is only set to true here.
	 */
	public static Boolean aboutKT_bool=false;
	ImageView horoscope_iv;
	ImageView overview_iv;
	ImageView forecast_iv;
	ImageView extras_iv;
	ImageView options_iv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutktlayout);
		
		title_layout	= (LinearLayout)findViewById(R.id.title_layout);
		menu_layout		= (LinearLayout)findViewById(R.id.menu_layout);
		back_bt			= (Button)findViewById(R.id.back_bt);
		
		horoscope_iv 	= (ImageView)findViewById(R.id.horoscope_iv);
		overview_iv  	= (ImageView)findViewById(R.id.overview_iv);
		forecast_iv 	= (ImageView)findViewById(R.id.forecast_iv);
		extras_iv 		= (ImageView)findViewById(R.id.extras_iv);
		options_iv 		= (ImageView)findViewById(R.id.options_iv);
		
		// no sign chosen yet: show the title instead of the menu
		if(kellifox.sign_id==-1){
			title_layout.setVisibility(View.VISIBLE);
			menu_layout.setVisibility(View.INVISIBLE);
		}else{
			title_layout.setVisibility(View.INVISIBLE);
			menu_layout.setVisibility(View.VISIBLE);
		}
		
		back_bt.setOnClickListener(back_ktClick);
		// Must run after the five image views are found, since onMenu sets their ids and click
		// listeners.
		onMenu(horoscope_iv,overview_iv,forecast_iv,extras_iv,options_iv);
	} 
	
	private View.OnClickListener back_ktClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			aboutKT_bool=true;
			
			// Calling finish() after startActivity removes this screen from the back stack, so the
			// user cannot return to it.
			if(kellifox.sign_id==-1){
				Intent intent = new Intent(getApplicationContext(),kellifox.class);
				startActivity(intent);
				AboutKTActivity.this.finish();
			}else{
				Intent intent = new Intent(getApplicationContext(),SignsActivity.class);
				startActivity(intent);
				AboutKTActivity.this.finish();
			}
		}
	};
}
