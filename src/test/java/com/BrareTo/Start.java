/*
 * Asserts nothing: launches the game with the package's launcher intent, accepts the agreement,
 * idles, presses BACK and idles again. Marker lines are printed between the steps, so the engine's
 * own printed calls read as a transcript of one first run, ending with whether the activity is
 * finishing.
 */
package com.BrareTo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game as Android's launcher does, with the engine stand-in from stubs/, and plays
 * a first run: accept the privacy agreement, let the game tick, press BACK.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		// The launch intent is resolved from the package's manifest, so the activity starts with
		// the same intent a launcher would give it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.BrareTo");
		noxGameAct act = Robolectric.buildActivity(noxGameAct.class, launch).setup().get();

		System.out.println("******* accepting the privacy agreement");
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameTestBase.idleFor(20);

		System.out.println("******* pressing BACK");
		// Only ACTION_DOWN is sent; the idle that follows lets queued work run before isFinishing
		// is printed.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameTestBase.idleFor(20);
		System.out.println("******* activity finishing: " + act.isFinishing());
	}
}
