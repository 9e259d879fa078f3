// Stand-in for the Mobile Ads SDK's AdRequest; no ad is served.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	
	public static class Builder {
		public Builder addTestDevice(String device) {
			return this;
		}
		
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
