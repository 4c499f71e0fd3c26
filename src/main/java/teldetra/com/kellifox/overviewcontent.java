/*
 * Compound view that inflates a layout holding day, date and content texts, a spinner and an error
 * text, and switches among three visibility states: loading (showspin), content (updatedata, which
 * calls removespin) and error (showerror). It consumes every touch that reaches it.
 */
package teldetra.com.kellifox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class overviewcontent extends LinearLayout
{
	LinearLayout spin_layout;  
	TextView overview_day;
	TextView overview_date;
	TextView overview_content;
	TextView sign_error;
	

	public overviewcontent(Context context)
	{
		super(context);
		init(context);
	}

	public overviewcontent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	} 
	
	private void init(Context context)
	{
		// Inflating with this as the root attaches the children to this layout, so the
		// findViewById calls below find them.
		View.inflate(context, R.layout.overviewcontentlayout, this);
		
		overview_day = (TextView) findViewById(R.id.overview_day);
		overview_date = (TextView) findViewById(R.id.overview_date);
		overview_content = (TextView) findViewById(R.id.overview_content);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		sign_error = (TextView) findViewById(R.id.sign_error);
	}
	
	/**
	 * Calls removespin first so the text views become visible before filling them; overviewinfo
	 * must be non-null.
	 */
	public void updatedata (OverviewInfo overviewinfo, String day,String date)
	{
		removespin();
		
		overview_day.setText(day);
		overview_date.setText(date);
		overview_content.setText(overviewinfo.getcontent());
		
	}
	
	public void removespin ()
	{
		overview_day.setVisibility(TextView.VISIBLE);
		overview_date.setVisibility(TextView.VISIBLE);
		overview_content.setVisibility(TextView.VISIBLE);

		spin_layout.setVisibility(LinearLayout.INVISIBLE);
		sign_error.setVisibility(TextView.INVISIBLE);
	}
	
	/**
	 * Loading state: only the spinner is visible.
	 */
	public void showspin ()
	{
		overview_day.setVisibility(TextView.INVISIBLE);
		overview_date.setVisibility(TextView.INVISIBLE);
		overview_content.setVisibility(TextView.INVISIBLE);
		sign_error.setVisibility(TextView.INVISIBLE);
		spin_layout.setVisibility(LinearLayout.VISIBLE);
	}
	
	/**
	 * Error state: only sign_error is visible.
	 */
	public void showerror ()
	{
		overview_day.setVisibility(TextView.INVISIBLE);
		overview_date.setVisibility(TextView.INVISIBLE);
		overview_content.setVisibility(TextView.INVISIBLE);
		sign_error.setVisibility(TextView.VISIBLE);
		spin_layout.setVisibility(LinearLayout.INVISIBLE);
	}
       
    /**
     * Returning true consumes every touch that reaches this view itself, so it is not passed on to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me)
    {
        return true;
    }
}
