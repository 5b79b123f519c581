/*
 * Tests the game view and the timer after a normal start. noxView must be focusable and clickable,
 * must print onDraw, and must return a noxInputConnection that forwards committed text, composing
 * text and the end of a batch edit to the engine. noxTimerTask must report onFinish with its
 * SetData value once its time runs out, and must not report it at all if stopped first.
 */
package com.BrareTo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;

public class noxViewTest extends GameTestBase
{
	@Test
	public void gameViewDrawsAndTypesThroughTheEngine()
	{
		startGame();
		noxView view = (noxView)((ViewGroup)act.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view.isFocusable() && view.isFocusableInTouchMode() && view.isClickable());

		view.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertTrue(engine().contains("onDraw()"));

		InputConnection ic = view.onCreateInputConnection(new EditorInfo());
		assertTrue(ic instanceof noxInputConnection);
		assertTrue(ic.commitText("ab", 1));
		assertTrue(engine().contains("CommitTextC(ab, 1)"));
		assertTrue(ic.setComposingText("c", 1));
		assertTrue(engine().contains("SetComposingTextC(c, 1)"));
		// beginBatchEdit returns false, while endBatchEdit returns true and is printed for the
		// engine.
		assertFalse(ic.beginBatchEdit());
		assertTrue(ic.endBatchEdit());
		assertTrue(engine().contains("EndBatchEditC()"));
	}

	@Test
	public void timerReachesTheEngineWhenItRunsOut()
	{
		startGame();
		noxTimerTask timer = new noxTimerTask(100, 10);
		timer.SetData(42);
		timer.Start();
		idleFor(50);
		// After 50 ms of a 100 ms timer nothing has fired; by 150 ms onFinish reports 42, the
		// value given to SetData.
		assertFalse(engine().contains("onFinish"));
		idleFor(100);
		assertTrue(engine().contains("onFinish(42)"));

		noxTimerTask stopped = new noxTimerTask(100, 10);
		stopped.SetData(7);
		stopped.Start();
		// Stopping right after Start, before any looper time passes, means onFinish(7) never
		// fires.
		stopped.Stop();
		idleFor(200);
		assertFalse(engine().contains("onFinish(7)"));
	}
}
