/*
 * Compound view that inflates horoscopecontentlayout into itself and switches among three states:
 * the filled horoscope, a loading spinner and an error message. Each of removespin, showspin and
 * showerror sets the visibility of every child, so they can be called in any order. updatedata
 * switches to the filled state and fills it from a SignInfo plus static kellifox arrays indexed by
 * sign_id.
 */
package teldetra.com.kellifox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class horoscopecontent extends LinearLayout {
	ImageView sign_image;
	ImageView sign_star;
	
	TextView sign_title;
	TextView sign_date;
	TextView sign_content;
	TextView sign_error;
	
	LinearLayout spin_layout;

	public horoscopecontent(Context context) {
		super(context);

		init(context);
	}

	/**
	 * Both constructors run init, so the view works whether built in code or from XML.
	 */
	public horoscopecontent(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
		
	}
	private void init(Context context) {
		// Passing this as root attaches the inflated children directly to this LinearLayout before
		// the lookups below.
		inflate(context, R.layout.horoscopecontentlayout, this);
		sign_image = (ImageView)findViewById(R.id.sign_image);
		sign_star = (ImageView)findViewById(R.id.sign_star);
		
		sign_title = (TextView)findViewById(R.id.sign_title);
		sign_date = (TextView)findViewById(R.id.sign_date);
		sign_content = (TextView)findViewById(R.id.sign_content);
		spin_layout = (LinearLayout)findViewById(R.id.spin_layout);
		sign_error = (TextView)findViewById(R.id.sign_error);
		
	}
	public void updatedata(SignInfo signinfo,String date)
	{
		removespin();
		// kellifox.sign_id must be a valid index here, not -1.
		sign_image.setImageResource(kellifox.signs_s[kellifox.sign_id]);
		// The rating is parsed as a one-based star index: rating "3" selects star[2]; a
		// non-numeric rating throws NumberFormatException and "0" gives index -1.
		sign_star.setImageResource(kellifox.star[Integer.parseInt(signinfo.getrating())-1]);
		sign_title.setText(kellifox.signs_name_upper[kellifox.sign_id]);
		sign_content.setText(signinfo.getcontent());
		sign_date.setText(date);
		Log.d("devlog", "signinfo.getrating()"+signinfo.getrating());
		
		
	}

	public void removespin()
	{
		sign_image.setVisibility(View.VISIBLE);
		sign_star.setVisibility(View.VISIBLE);
		sign_title.setVisibility(View.VISIBLE);
		sign_date.setVisibility(View.VISIBLE);
		sign_content.setVisibility(View.VISIBLE);
		
		// INVISIBLE rather than GONE keeps each hidden view's space, so the layout does not shift
		// between states.
		spin_layout.setVisibility(View.INVISIBLE);
		sign_error.setVisibility(View.INVISIBLE);
		
	}
	public void showspin()
	{
		sign_image.setVisibility(View.INVISIBLE);
		sign_star.setVisibility(View.INVISIBLE);
		sign_title.setVisibility(View.INVISIBLE);
		sign_date.setVisibility(View.INVISIBLE);
		sign_content.setVisibility(View.INVISIBLE);
		sign_error.setVisibility(View.INVISIBLE);
		
		spin_layout.setVisibility(View.VISIBLE);
		
	}
	public void showerror()
	{
		sign_image.setVisibility(View.INVISIBLE);
		sign_star.setVisibility(View.INVISIBLE);
		sign_title.setVisibility(View.INVISIBLE);
		sign_date.setVisibility(View.INVISIBLE);
		sign_content.setVisibility(View.INVISIBLE);
		sign_error.setVisibility(View.VISIBLE);
		
		spin_layout.setVisibility(View.INVISIBLE);
	}

	
	// Consumes all touches so they don't reach views underneath
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
