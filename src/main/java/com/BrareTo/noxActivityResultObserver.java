/*
 * Callback interface whose single method receives an activity result's request code, result code
 * and returned Intent.
 */
package com.BrareTo;

import android.content.Intent;

public interface noxActivityResultObserver {
	public void OnActivityResult(final int requestCode, final int resultCode, final Intent data);
}
