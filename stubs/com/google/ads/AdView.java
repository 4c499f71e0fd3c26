/*
 * Stand-in for the ad service's banner view: layouts inflate it, and loadAd fetches and shows
 * nothing, since no ad service is reached here.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
