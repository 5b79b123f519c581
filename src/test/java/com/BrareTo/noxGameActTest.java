/*
 * Robolectric tests of noxGameAct's lifecycle and dialogs, checked through the engine's printed
 * calls. They cover the privacy agreement gating engine start, the single-instance rule, lifecycle
 * and input forwarding, and the result observer. They also cover ShowMsgDlg, which blocks its
 * calling thread until a button is pressed, and the text-entry and install dialogs. count and
 * agreementPrefs read back the two outputs that most tests check: printed calls and the stored
 * agreement flag.
 */
package com.BrareTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class noxGameActTest extends GameTestBase
{
	private static int count(String text, String part)
	{
		// A limit of -1 keeps trailing empty pieces, so the count is pieces minus one. For
		// example, "aXbX" split on "X" gives ["a","b",""], which is 3 - 1 = 2. quote makes "(" and
		// ")" match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private SharedPreferences agreementPrefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("taptapDSBrareTo", Context.MODE_PRIVATE);
	}

	@Test
	public void acceptingTheAgreementStartsTheEngine()
	{
		launch();
		assertTrue(agreement().isShowing());
		// Launch alone shows the agreement, and the engine's MainC has not been called.
		assertFalse(engine().contains("MainC"));

		agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(30);
		assertTrue(agreementPrefs().getBoolean("acceptGameAgreement", false));
		String out = engine();
		// MainC receives the files directory and the package code path, and OnInitC must come
		// after it.
		int main = out.indexOf("MainC(" + act.getFilesDir().getAbsolutePath() + ", " + act.getPackageCodePath() + ")");
		assertTrue(main >= 0);
		assertTrue(out.indexOf("OnInitC()") > main);
		// At least three ticks must arrive within 30 ms of looper time.
		assertTrue(count(out, "OnTickC()") >= 3);
		assertFalse(act.isFinishing());
	}

	@Test
	public void decliningFinishesAndStartsNothing()
	{
		launch();
		agreement().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(30);
		assertTrue(act.isFinishing());
		assertFalse(engine().contains("MainC"));
		// Declining writes nothing, so the agreement is asked for again on the next launch.
		assertFalse(agreementPrefs().contains("acceptGameAgreement"));
	}

	@Test
	public void anAcceptedAgreementIsNotAskedAgain()
	{
		// commit writes synchronously before launch, so setup finds the flag, shows no dialog and
		// starts the engine at once.
		agreementPrefs().edit().putBoolean("acceptGameAgreement", true).commit();
		launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(engine().contains("OnInitC()"));
	}

	@Test
	public void theGameEndsWhenTheEngineStops()
	{
		startGame();
		// BACK is consumed and ends the game. The unchanged tick count after 100 ms more proves
		// the ticks stopped.
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idleFor(30);
		assertTrue(act.isFinishing());
		int ticks = count(engine(), "OnTickC()");
		idleFor(100);
		assertEquals(ticks, count(engine(), "OnTickC()"));
	}

	@Test
	public void aSecondInstanceFinishesItself()
	{
		noxGameAct first = startGame();
		// The second activity finishes during its own setup, and gInstance still points to the
		// first.
		noxGameAct second = Robolectric.buildActivity(noxGameAct.class).setup().get();
		assertTrue(second.isFinishing());
		assertFalse(first.isFinishing());
		assertSame(first, noxGameAct.gInstance);
	}

	@Test
	public void lifecycleReachesTheEngine()
	{
		startGame();
		controller.pause();
		assertTrue(engine().contains("OnPauseC()"));
		controller.resume();
		assertTrue(engine().contains("OnResumeC()"));
		controller.pause().stop();
		assertTrue(engine().contains("OnStopC()"));
		Configuration turned = new Configuration(act.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// controller.get() still returns act, so a rotation keeps the activity rather than
		// recreating it, and the engine is told through OnScreenChangedC.
		controller.configurationChange(turned);
		assertSame(act, controller.get());
		assertTrue(engine().contains("OnScreenChangedC()"));
		controller.destroy();
		assertTrue(engine().contains("OnShutC()"));
		// Destroying the activity kills its own process after OnShutC.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void nothingReachesTheEngineBeforeTheAgreement()
	{
		launch();
		controller.pause().resume();
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
		controller.configurationChange(new Configuration(act.getResources().getConfiguration()));
		controller.pause().stop().destroy();
		// Every engine call printed here ends in "C(", so this one check proves that no pause,
		// key, touch, configuration or destroy event reached the engine before acceptance.
		assertFalse(engine().contains("C("));
	}

	@Test
	public void inputGoesToTheEngineFirst()
	{
		startGame();
		// The touch is consumed and reaches the engine as action 0 at (10, 20).
		assertTrue(act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		assertTrue(engine().contains("DispatchTouchEventC(action 0, 10, 20)"));

		// The game view is the first child of the content frame.
		View game = ((ViewGroup)act.findViewById(android.R.id.content)).getChildAt(0);
		List<Integer> seen = new ArrayList<>();
		game.setOnKeyListener((v, keyCode, event) -> seen.add(keyCode));
		game.requestFocus();
		// The key is printed for the engine, and the focused view's listener still receives it
		// once.
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(engine().contains("DispatchKeyEventC(action 0, key 29)"));
		assertEquals(List.of(KeyEvent.KEYCODE_A), seen);
	}

	@Test
	public void activityResultsReachTheObserver()
	{
		startGame();
		List<Object> results = new ArrayList<>();
		// The observer receives the request code, the result code and the data, in that order.
		noxGameAct.SetResultObserver((request, result, data) -> { results.add(request); results.add(result); results.add(data); });
		Intent asked = new Intent("pick"), data = new Intent("picked");
		act.startActivityForResult(asked, 7);
		shadowOf(act).receiveResult(asked, Activity.RESULT_OK, data);
		assertEquals(List.of(7, Activity.RESULT_OK, data), results);

		noxGameAct.SetResultObserver(null);
		// With the observer cleared, a result is dropped, so the list stays at three entries.
		act.startActivityForResult(asked, 8);
		shadowOf(act).receiveResult(asked, Activity.RESULT_CANCELED, null);
		assertEquals(3, results.size());
	}

	/** Runs ShowMsgDlg on a thread with its own looper, presses a button and returns its answer. */
	private boolean answerMsgDlg(String title, String cancel, int button) throws Exception
	{
		// The dialog on record before the call is kept, so the wait below needs a new dialog and
		// cannot match an older one.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		AtomicBoolean answer = new AtomicBoolean();
		Thread caller = new Thread(() -> {
			// The caller thread gets its own looper before ShowMsgDlg runs on it.
			Looper.prepare();
			answer.set(act.ShowMsgDlg("msg", title, "yes", cancel));
		});
		caller.start();
		// This polls up to 500 × 10 ms, which is 5 s, until a new dialog exists and is showing.
		for(int i = 0; i < 500 && (ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing()); i++)
			Thread.sleep(10);
		AlertDialog dlg = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals(title, shadowOf(dlg).getTitle().toString());
		Button no = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		// Empty cancel text means the negative button is missing or gone.
		assertEquals(cancel.isEmpty(), no == null || no.getVisibility() == View.GONE);
		// The caller is still alive before the click, which proves ShowMsgDlg blocks until a
		// button is pressed.
		assertTrue(caller.isAlive());
		dlg.getButton(button).performClick();
		caller.join(5000);
		assertFalse(caller.isAlive());
		return answer.get();
	}

	@Test
	public void msgDlgBlocksUntilAButtonIsPressed() throws Exception
	{
		startGame();
		assertTrue(answerMsgDlg("title", "no", DialogInterface.BUTTON_POSITIVE));
		assertFalse(answerMsgDlg("title", "no", DialogInterface.BUTTON_NEGATIVE));
		// An empty title and an empty cancel text still give a dialog whose positive button
		// answers true.
		assertTrue(answerMsgDlg("", "", DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void textEntryDialog()
	{
		startGame();
		act.ShowTextEntryDialog("abc", InputType.TYPE_CLASS_NUMBER, 4);
		AlertDialog dlg = (AlertDialog)noxGameAct.mTextEntryDialog;
		EditText field = dlg.findViewById(R.id.nameEditText);
		assertEquals("abc", field.getText().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		// The length limit becomes a LengthFilter in the first filter slot.
		assertEquals(4, ((InputFilter.LengthFilter)field.getFilters()[0]).getMax());
		act.ShowTextEntryDialog("other", InputType.TYPE_CLASS_TEXT, 8);
		// Showing again while a text-entry dialog is open returns the same dialog instance.
		assertSame(dlg, noxGameAct.mTextEntryDialog);

		field.setText("1234");
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		// The positive button sends the field text to the engine and clears mTextEntryDialog.
		assertTrue(engine().contains("OnTextEntryDialogSubmitC(1234)"));
		assertNull(noxGameAct.mTextEntryDialog);

		act.ShowTextEntryDialog("", InputType.TYPE_CLASS_TEXT, 8);
		((AlertDialog)noxGameAct.mTextEntryDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(10);
		assertNull(noxGameAct.mTextEntryDialog);

		act.ShowTextEntryDialog("", InputType.TYPE_CLASS_TEXT, 8);
		// BACK also clears it. The single submit counted afterwards proves that neither cancel
		// path submitted.
		noxGameAct.mTextEntryDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleFor(10);
		assertNull(noxGameAct.mTextEntryDialog);
		assertEquals(1, count(engine(), "OnTextEntryDialogSubmitC"));

		act.ShowTextEntryDialog("", InputType.TYPE_CLASS_TEXT, 8);
		AlertDialog hidden = (AlertDialog)noxGameAct.mTextEntryDialog;
		// Hide dismisses the dialog, and a later Show gives a dialog that is showing again.
		act.HideTextEntryDialog();
		idleFor(10);
		assertFalse(hidden.isShowing());
		act.ShowTextEntryDialog("again", InputType.TYPE_CLASS_TEXT, 8);
		assertTrue(noxGameAct.mTextEntryDialog.isShowing());
	}

	@Test
	public void installDialogAndMarks()
	{
		startGame();
		act.ShowInstallDlg();
		android.app.Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		act.HideInstallDlg();
		// A second HideInstallDlg call on an already hidden dialog throws nothing.
		act.HideInstallDlg();
		assertFalse(dlg.isShowing());

		// Marks start at 0 and are kept separately for true and false.
		assertEquals(0, act.GetInstallMark(true));
		act.SetInstallMark(true, 11);
		act.SetInstallMark(false, 22);
		assertEquals(11, act.GetInstallMark(true));
		assertEquals(22, act.GetInstallMark(false));
	}
}
