/*
 * Focusable, clickable custom View whose drawing and input-connection creation are both
 * implemented in native code. The public int field starts at 0 and is not read by the shown Java
 * code.
 */
package com.BrareTo;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

class noxView extends View
{
    public int c_window = 0;
    
    public noxView(Context context)
    {
    	super(context);
    	// Focusable in touch mode as well, so the view can take focus from a touch.
    	setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

	native public InputConnection onCreateInputConnection(EditorInfo outAttrs);

    @Override public boolean onCheckIsTextEditor () 
    { 
    	System.out.println("public  boolean onCheckIsTextEditor()");
    	// Logs the call and reports that the view is not a text editor.
    	return false;    	 
    }
    
    @Override native public void onDraw(Canvas canvas);
}
