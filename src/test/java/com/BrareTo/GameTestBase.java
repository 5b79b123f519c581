/*
 * Shared base for the game's Robolectric tests. Before each test it clears noxGameAct's static
 * fields, so every test behaves like a fresh process. It also sends System.out into a buffer that
 * engine() reads back, because every engine call is printed there. Tests call launch, or
 * startGame, which launches, accepts the agreement and advances the main looper until OnInitC has
 * been printed.
 */
package com.BrareTo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launches noxGameAct as a new process would and records what reaches the engine stand-in,
 * which prints every call on System.out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	/**
	 * Output collects for the whole test, so engine().contains checks see everything printed since
	 * newProcess.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;
	ActivityController<noxGameAct> controller;
	noxGameAct act;

	@Before
	public void newProcess()
	{
		// Static fields outlive a test in the same JVM. A leftover gInstance would make the next
		// launch finish itself, as aSecondInstanceFinishesItself shows.
		noxGameAct.gInstance = null;
		noxGameAct.gGameInited = false;
		noxGameAct.mTextEntryDialog = null;
		noxGameAct.mNameEditText = null;
		noxGameAct.mResultObserver = null;
		console = System.out;
		// Autoflush is on, so each println is in the buffer before engine() reads it.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restoreConsole()
	{
		System.setOut(console);
	}

	String engine()
	{
		return printed.toString(StandardCharsets.UTF_8);
	}

	noxGameAct launch()
	{
		controller = Robolectric.buildActivity(noxGameAct.class).setup();
		act = controller.get();
		return act;
	}

	/** Launches, accepts the privacy agreement and lets the game tick. */
	noxGameAct startGame()
	{
		launch();
		agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The 20 ms of main-looper time lets the engine start and tick; the OnInitC assertion
		// confirms that it did.
		idleFor(20);
		assertTrue(engine().contains("OnInitC()"));
		return act;
	}

	AlertDialog agreement()
	{
		// This is whichever dialog was shown last, not necessarily the agreement; the cast fails
		// if that dialog is not an AlertDialog.
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	static void idleFor(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
