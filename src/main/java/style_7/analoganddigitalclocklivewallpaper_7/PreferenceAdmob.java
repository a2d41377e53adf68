/*
 * A preference whose row holds a banner ad view. onCreateView looks up the banner by id and passes
 * it to MainScreenHelper.setAdVisible with false before returning the row.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.mobile.ads.banner.BannerAdView;

import ui.MainScreenHelper;

@SuppressWarnings("deprecation")
public class PreferenceAdmob extends Preference {

	public PreferenceAdmob(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateView(ViewGroup parent) {

		View v = super.onCreateView(parent);

		BannerAdView bv = v.findViewById(R.id.yandex_view);
		MainScreenHelper.setAdVisible(bv, false);

		return v;

	}

}
