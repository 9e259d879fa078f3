/*
 * Runs a flashlight screen that lights the torch at start, while a background thread blinks it at
 * a rate from 0 to 50 Hz picked on a slider. The slider, button and lifecycle callbacks reach that
 * thread only through the shared fields hertz, on and stop, and all flash changes go through one
 * FlashlightControl. A banner ad follows the activity lifecycle.
 */
package org.mellevia.flashlight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
	FlashlightControl fControl;
	Thread t;
	AdView adView;
	
	SeekBar blinkingBar;
	ImageButton onOffButton;
	TextView hertzText;
	
	int hertz = 0;
	
	boolean on = true;
	/**
	 * Read by the blinking loop on each pass and set only in onDestroy, which ends the loop.
	 */
	volatile boolean stop = false;
	
	// Blinks the torch at the selected frequency until stopped
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				while(!stop) {
					// Read once so both sleeps use the same divisor, and a 0 written by the slider
					// meanwhile cannot reach the division.
					int h = hertz;
					// At 0 Hz, or with the light switched off, nothing is toggled and the torch
					// keeps whatever state on, off or the last resume left.
					if(h != 0 && on) {
						fControl.resume();
						// Lit and dark time each in milliseconds, using integer division: 50 Hz
						// gives 20 ms and 3 Hz gives 333 ms.
						Thread.sleep(1000/h);
						fControl.pause();
						Thread.sleep(1000/h);
						// Relights when the rate fell to 0 meanwhile.
						if(hertz == 0 && on) {
							fControl.resume();
						}
					}
				}
			} catch (Exception e) {
				// An interrupt from onDestroy during a sleep surfaces here as InterruptedException
				// and ends the thread.
				e.printStackTrace();
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        
        // Torch mode keeps the flash lit steadily, the same mode resume switches back to between
        // blinks.
        this.fControl = new FlashlightControl(FlashlightControl.FlashMode.TORCH);
        this.adView = new AdView(this);
        
        this.blinkingBar = this.findViewById(R.id.blinking_seekbar);
        this.onOffButton = this.findViewById(R.id.onOffButton);
        this.hertzText = this.findViewById(R.id.hertzText);
        
        this.onOffButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFF00")));
        // The progress value is used directly as the rate in hertz, so 0 means a steady light.
        this.blinkingBar.setMax(50);
        
        this.blinkingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The blinking thread picks up the new rate on its next pass.
				hertz = progress;
				hertzText.setText(progress + " Hertz");
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}
        	});
        
        this.onOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blinking thread also reads this flag, so switching off stops the blinking as
				// well.
				on = !on;
				
				if(!on) {
					onOffButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#212121")));
					fControl.off();
				}
				else {
					onOffButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFF00")));
					fControl.on();
				}
			}
		});
        
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        
        RelativeLayout layout = this.findViewById(R.id.main_ad);
        layout.addView(adView);
        
        adView.loadAd(builder.build());
        
        // Lights the torch before the blinker starts, matching the initial on = true and the
        // yellow button.
        this.fControl.on();
        this.t = new Thread(this.runnable);
        this.t.start();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	this.adView.destroy();
    	// The thread is told to stop before the camera is released.
    	this.stop = true;
    	this.t.interrupt();
    	this.fControl.destroy();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	this.adView.resume();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	this.adView.pause();
    	// Leaving the screen turns the light off and clears on, so the blinker stops toggling;
    	// onResume does not relight it, which takes a button press.
    	this.fControl.off();
    	this.onOffButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#212121")));
    	this.on = false;
    }

}
