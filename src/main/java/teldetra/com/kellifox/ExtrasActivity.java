/*
 * Shows a remote page in a transparent WebView, together with the shared bottom menu and a banner
 * ad. Links tapped inside the page load in the same view, and a spinner layout stays visible while
 * a page is loading. The back button steps through the WebView history and hides itself once there
 * is nothing left to go back to.
 */
package teldetra.com.kellifox;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ExtrasActivity extends BaseActivity {
	Button back_bt;
	WebView webview;
	LinearLayout spin_layout;

	
	ImageView horoscope_iv;
	ImageView overview_iv;
	ImageView forecast_iv;
	ImageView extras_iv;
	ImageView options_iv;
	

	private class HelloWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // Loading the link here and returning true keeps navigation inside this WebView. Once
	        // the first page has been left, the back button becomes available.
	        view.loadUrl(url);
	        back_bt.setVisibility(View.VISIBLE);
	        return true;
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extraslayout);
	
		
		webview=(WebView)findViewById(R.id.webview);
		back_bt=(Button)findViewById(R.id.back_bt);
		spin_layout=(LinearLayout)findViewById(R.id.spin_layout);

		// A fully transparent ARGB value, so the layout background shows through the page.
		webview.setBackgroundColor(0x00000000);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://theastrologer.com/iphone/home.php");
		spin_layout.setVisibility(View.VISIBLE);
		back_bt.setVisibility(View.INVISIBLE);
		
		webview.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public void onProgressChanged(WebView view, int progress) {
		    	// The spinner is shown on every progress update and hidden only at 100. For
		    	// example, a progress of 40 keeps it visible, and 100 hides it.
		    	spin_layout.setVisibility(View.VISIBLE);
		        if (progress == 100) spin_layout.setVisibility(View.INVISIBLE);
		    }
		});
		webview.setWebViewClient(new HelloWebViewClient());
		back_bt.setOnClickListener(back_btClick);
		horoscope_iv 	= (ImageView)findViewById(R.id.horoscope_iv);
		overview_iv 	= (ImageView)findViewById(R.id.overview_iv);
		forecast_iv 	= (ImageView)findViewById(R.id.forecast_iv);
		extras_iv 		= (ImageView)findViewById(R.id.extras_iv);
		options_iv 		= (ImageView)findViewById(R.id.options_iv);
		onMenu(horoscope_iv,overview_iv,forecast_iv,extras_iv,options_iv);
		
		ad = (AdView)findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();    
		ad.loadAd(adRequest);
	}
	
	AdView ad;
	private View.OnClickListener back_btClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (webview.canGoBack()){
				// After stepping back, the button stays visible only if more history remains.
				// Going from page three back to page two keeps it; going back to page one hides
				// it.
				webview.goBack();
				if (!webview.canGoBack())
					back_bt.setVisibility(View.INVISIBLE);
				else
					back_bt.setVisibility(View.VISIBLE);
			}else{
				back_bt.setVisibility(View.INVISIBLE);
			}
		}
	};
}
