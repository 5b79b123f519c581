/*
 * Input-method connection that sends committed and composing text to native code and logs the
 * other editing calls it receives. Each native-backed override converts the incoming CharSequence
 * to a String and returns the native boolean unchanged to the input method. The logged overrides
 * print their arguments, then defer to BaseInputConnection.
 */
package com.BrareTo;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public class noxInputConnection extends BaseInputConnection
{

	public noxInputConnection(View targetView) {
		// The true argument marks this as a full editor connection in BaseInputConnection.
		super(targetView, true);
	}

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) 
	{
        // The base implementation is not called, so committed text goes only to native code; a
        // null text would throw here.
        return CommitTextC(text.toString(), newCursorPosition);
    }    
    
    native public boolean CommitTextC(final String text, final int newCursorPosition);    

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition)
    {
    	return SetComposingTextC(text.toString(), newCursorPosition);
    }
    
    
    native public boolean SetComposingTextC(final String text, final int newCursorPosition);    
    
    
    /**
     * Returns false without calling native code, after logging the call.
     */
    public boolean beginBatchEdit() 
	{
		System.out.println("public  boolean beginBatchEdit()");
		return false;
	}

	native public boolean BeginBatchEditC();
    
    /**
     * Ending a batch edit is left entirely to native code.
     */
    public boolean endBatchEdit() 
	{
    	return EndBatchEditC();
    }

    native public boolean EndBatchEditC();
    
	@Override
    public CharSequence getTextBeforeCursor(int n, int flags) 
	{
		System.out.println("public CharSequence getTextBeforeCursor("+n+", "+flags);
		return super.getTextBeforeCursor(n, flags);
	}

	@Override
    public CharSequence getTextAfterCursor(int n, int flags) 
	{
		System.out.println("public CharSequence getTextAfterCursor("+n+", "+flags);
		return super.getTextAfterCursor(n, flags);
	}

	@Override
    public boolean finishComposingText() 
	{
		System.out.println("public boolean finishComposingText()");
		return super.finishComposingText();
	}

	@Override
    public boolean sendKeyEvent(KeyEvent event) 
	{
		System.out.println("public boolean sendKeyEvent("+event.getKeyCode()+")");
		return super.sendKeyEvent(event);
	}    
}
