/*
 * Gives every screen two shared behaviours: the hardware back key ends the whole process, and a
 * five-icon bottom menu opens one screen per icon. The five static *_selected flags are shared by
 * all subclasses and record which menu entry is current. onMenu paints that entry with the mask
 * background and attaches onMenuClick, which updates the flags, starts the chosen activity and
 * finishes the current one.
 */
package teldetra.com.kellifox;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public class BaseActivity  extends Activity {
	/* virtual functions overriden and Event handler definition------------------------------------ */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("appdebug", "BaseActivity:onKeyDown");
		// back ends the process; other keys, such as volume, don't
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Log.i("appdebug", "BaseActivity: home, back key");
			// Ends the process at once, so the return below is reached only for keys other than
			// back.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	    return super.onKeyDown(keyCode, event);
	}
	
	//--------------
	public void onMenu(ImageView horoscope_iv,ImageView overview_iv,ImageView forecast_iv,ImageView extras_iv,ImageView options_iv){
		if(horoscope_selected) 	horoscope_iv.setBackgroundResource(R.drawable.mask);
		if(overview_selected) 	overview_iv.setBackgroundResource(R.drawable.mask);
		if(forecase_selected) 	forecast_iv.setBackgroundResource(R.drawable.mask);
		if(extras_selected) 	extras_iv.setBackgroundResource(R.drawable.mask);
		if(options_selected) 	options_iv.setBackgroundResource(R.drawable.mask);
		
		// Ids 1 to 5 replace the layout ids of these views, so a later findViewById with the old
		// layout id no longer finds them. onMenuClick dispatches on these numbers, so they must
		// match its branches.
		horoscope_iv.setId(1);
		overview_iv.setId(2);
		forecast_iv.setId(3);
		extras_iv.setId(4);
		options_iv.setId(5);
		
		horoscope_iv.setOnClickListener(onMenuClick);
		forecast_iv.setOnClickListener(onMenuClick);
		overview_iv.setOnClickListener(onMenuClick);
		options_iv.setOnClickListener(onMenuClick);
		extras_iv.setOnClickListener(onMenuClick);
	}
	
	
	/**
	 * Static, so the selection persists across activity instances. After a handled click,
	 * onMenuClick leaves exactly one of the five flags true.
	 */
	public static Boolean horoscope_selected=false;
	public static Boolean overview_selected=false;
	public static Boolean forecase_selected=false;
	public static Boolean extras_selected=false;
	public static Boolean options_selected=false;
	private View.OnClickListener onMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==1){
				// Tapping the entry that is already selected does nothing at all; the return also
				// skips the finish() below, so this screen stays open.
				if(horoscope_selected) return;
				else horoscope_selected=true;
				overview_selected=false;
				forecase_selected=false;
				options_selected=false;
				extras_selected=false;
				
				Intent intent = new Intent(getApplicationContext(),HoroscopeActivity.class);
				startActivity(intent);
			}else if(v.getId()==2){
				if(overview_selected) return;
				else overview_selected=true;
				horoscope_selected=false;
				forecase_selected=false;
				extras_selected=false;
				options_selected=false;
				
				Intent intent = new Intent(getApplicationContext(),OverviewActivity.class);
				startActivity(intent);
			}else if(v.getId()==3){
				if(forecase_selected) return;
				else forecase_selected=true;
				horoscope_selected=false;
				overview_selected=false;
				options_selected=false;
				extras_selected=false;
				
				Intent intent = new Intent(getApplicationContext(),ForecastActivity.class);
				startActivity(intent);
			}else if(v.getId()==4){
				if(extras_selected) return;
				else extras_selected=true;
				horoscope_selected=false;
				overview_selected=false;
				forecase_selected=false;
				options_selected=false;
				
				Intent intent = new Intent(getApplicationContext(),ExtrasActivity.class);
				startActivity(intent);
			}else if(v.getId()==5){
				if(options_selected) return;
				else options_selected=true;
				horoscope_selected=false;
				overview_selected=false;
				forecase_selected=false;
				extras_selected=false;
				
				// The fifth icon, options, opens SignsActivity.
				Intent intent = new Intent(getApplicationContext(),SignsActivity.class);
				startActivity(intent);
			}
			// Runs for every click that gets past the early returns. A view id outside 1 to 5
			// starts nothing and only closes this screen.
			BaseActivity.this.finish();
		}
	};
}
