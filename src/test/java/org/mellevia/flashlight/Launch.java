/*
 * Runs MainActivity under Robolectric as an interactive console; main runs the one test through
 * JUnitCore and exits 0 on success, 1 otherwise. Each input line is a command applied to the
 * activity or its controller, followed by a status line. quit or the end of input tears the
 * activity down.
 */
package org.mellevia.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;

import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
	}
	
	@Test
	public void run() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Scanner in = new Scanner(System.in);
		// Starting from an empty line prints the state once before any input; unknown words fall
		// through the switch and just reprint it.
		for(String line = ""; !line.equals("quit"); line = in.hasNextLine() ? in.nextLine().trim() : "quit") {
			String[] words = line.split(" +");
			switch(words[0]) {
				case "tap": activity.onOffButton.performClick(); break;
				case "hertz": activity.blinkingBar.setProgress(Integer.parseInt(words[1])); break;
				case "pause": controller.pause(); break;
				case "resume": controller.resume(); break;
			}
			Camera cam = activity.fControl.cam;
			// Masking drops the alpha byte, so yellow 0xFFFFFF00 prints as FFFF00.
			System.out.printf("%s, button #%06X, flash %s, preview %s%n", activity.hertzText.getText(),
					((ColorDrawable) activity.onOffButton.getBackground()).getColor() & 0xFFFFFF,
					cam.getParameters().getFlashMode(), shadowOf(cam).isPreviewing() ? "on" : "off");
		}
		controller.pause().stop().destroy();
	}
}
