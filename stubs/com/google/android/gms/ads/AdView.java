// Stand-in for the Mobile Ads SDK's AdView: a plain View that serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
	
	public void setAdSize(AdSize adSize) {}
	public void setAdUnitId(String adUnitId) {}
	public void loadAd(AdRequest request) {}
	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
