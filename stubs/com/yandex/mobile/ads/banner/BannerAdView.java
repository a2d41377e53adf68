// Stand-in for the ad service's banner view (outside library): a plain view that loads no ads.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Place of an ad banner in a layout; it stays empty.
 */
public class BannerAdView extends View {

	public BannerAdView(final Context context) {
		super(context);
	}

	public BannerAdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

}
