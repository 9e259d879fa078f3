/*
 * Robolectric tests of MainActivity, where the field initializers build and set up a fresh
 * activity for each test. assertLit checks the flash mode, the shadow camera's preview state and
 * the button color together. The blink tests swap in a FlashlightControl subclass and sleep in
 * real time so the activity's blink thread can act on it.
 */
package org.mellevia.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = this.controller.get();
	
	@After
	public void tearDown() {
		// Runs after every test, including those that never destroy the activity.
		this.activity.stop = true;
	}
	
	/**
	 * Lit means flash mode torch, the camera previewing and a #FFFF00 button; unlit means off, no
	 * preview and #212121.
	 */
	void assertLit(boolean lit) {
		Camera cam = this.activity.fControl.cam;
		assertEquals(lit ? "torch" : "off", cam.getParameters().getFlashMode());
		assertEquals(lit, shadowOf(cam).isPreviewing());
		int color = ((ColorDrawable) this.activity.onOffButton.getBackground()).getColor();
		assertEquals(Color.parseColor(lit ? "#FFFF00" : "#212121"), color);
	}
	
	@Test
	public void launchLightsTheTorchAndHoldsTheBanner() {
		this.assertLit(true);
		assertEquals(50, this.activity.blinkingBar.getMax());
		assertSame(this.activity.findViewById(R.id.main_ad), this.activity.adView.getParent());
	}
	
	@Test
	public void tapsSwitchTheTorchOffAndOn() {
		this.activity.onOffButton.performClick();
		this.assertLit(false);
		this.activity.onOffButton.performClick();
		this.assertLit(true);
	}
	
	@Test
	public void blinksOnlyWhileOnAtAPositiveRate() throws Exception {
		AtomicInteger pauses = new AtomicInteger();
		this.activity.fControl = new FlashlightControl(FlashlightControl.FlashMode.TORCH) {
			@Override
			public synchronized void pause() {
				pauses.incrementAndGet();
				super.pause();
			}
		};
		Thread.sleep(100);
		// No pauses are expected before a rate is set.
		assertEquals(0, pauses.get());
		this.activity.blinkingBar.setProgress(50);
		assertEquals("50 Hertz", this.activity.hertzText.getText().toString());
		Thread.sleep(200);
		// At 50 Hertz, 200 ms allows many cycles, so more than two pauses are expected.
		assertTrue(pauses.get() > 2);
		this.activity.onOffButton.performClick();
		// The short wait lets a cycle already under way finish before the count is reset; after
		// that it must stay at zero.
		Thread.sleep(50);
		pauses.set(0);
		Thread.sleep(200);
		assertEquals(0, pauses.get());
	}
	
	@Test
	public void leavingSwitchesOffAndComingBackKeepsItOff() {
		// Pausing switches the torch off and clears on; resuming must not relight it.
		this.controller.pause();
		this.assertLit(false);
		assertFalse(this.activity.on);
		this.controller.resume();
		this.assertLit(false);
	}
	
	@Test
	public void closingReleasesTheCameraAndEndsTheBlinkThread() throws Exception {
		Camera cam = this.activity.fControl.cam;
		this.controller.pause().stop().destroy();
		assertTrue(shadowOf(cam).isReleased());
		// The join is bounded, so a thread that never ends fails the assertion instead of hanging
		// the run.
		this.activity.t.join(1000);
		assertFalse(this.activity.t.isAlive());
	}
	
	@Test
	public void zeroRateMidBlinkDimsThenRelights() throws Exception {
		this.activity.fControl = new FlashlightControl(FlashlightControl.FlashMode.TORCH) {
			@Override
			public synchronized void resume() {
				super.resume();
				// Zeroes hertz right after the torch is relit mid-blink; at 750 ms the torch is
				// expected off, and by 1500 ms lit again.
				activity.hertz = 0;
			}
		};
		this.activity.blinkingBar.setProgress(2);
		Thread.sleep(750);
		assertEquals("off", this.activity.fControl.cam.getParameters().getFlashMode());
		Thread.sleep(750);
		assertEquals("torch", this.activity.fControl.cam.getParameters().getFlashMode());
	}
}
