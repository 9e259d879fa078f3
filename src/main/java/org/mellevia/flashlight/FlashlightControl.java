/*
 * Drives the camera flash through one cached Parameters object: each switching method edits its
 * flash mode and pushes it with setParameters. on and off also start and stop the preview, while
 * pause and resume only switch between off and torch. Once destroy has nulled both fields, no
 * other call may follow.
 */
package org.mellevia.flashlight;

import android.hardware.Camera;

public class FlashlightControl {
	Camera cam;
	Camera.Parameters p;
	FlashMode mode;
	
	public FlashlightControl(FlashMode mode) {
		this.cam = Camera.open();
		this.p = this.cam.getParameters();
		this.mode = mode;
	}
	
	public synchronized void destroy() {
		this.cam.stopPreview();
		this.cam.release();
		this.p = null;
		this.cam = null;
	}
	
	public synchronized void on() {
		this.p.setFlashMode(this.mode.toString());
		this.cam.setParameters(this.p);
		this.cam.startPreview();
	}
	
	public synchronized void pause() {
		this.p.setFlashMode("off");
		this.cam.setParameters(this.p);
	}
	
	public synchronized void resume() {
		this.p.setFlashMode(FlashMode.TORCH.toString());
		this.cam.setParameters(this.p);
	}
	
	public synchronized void off() {
		this.p.setFlashMode("off");
		this.cam.setParameters(this.p);
		this.cam.stopPreview();
	}
	
	/**
	 * Reads the cached parameters, not the camera, so after pause this returns false.
	 */
	public boolean isOn() {
		return FlashMode.ON.toString().equals(this.p.getFlashMode()) || FlashMode.TORCH.toString().equals(this.p.getFlashMode());
	}
	
	public static enum FlashMode {
		ON("on"),
		TORCH("torch");
		
		String mode;
		
		FlashMode(String mode) {
			this.mode = mode;
		}
		
		@Override
		public String toString() {
			return this.mode;
		}
	}
}
