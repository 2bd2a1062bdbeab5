// Stand-in for the AdMob banner (com.google.ads.AdView): a plain empty layout that shows no ad
// and loads nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
