/*
 * CountDownTimer whose completion is handled in native code, carrying one caller-set long that
 * GetData reads back. Ticks are ignored, so only the end of the countdown has an effect.
 */
package com.BrareTo;

import android.os.CountDownTimer;

public class noxTimerTask extends CountDownTimer
{
	private long mData = 0;
	public noxTimerTask(long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
	}

	public void SetData(long data)
	{
		mData=data;
	}
	
	public long GetData()
	{
		return mData;
	}
	
	public void Start()
	{
		start();
	}
	
	public void Stop()
	{
		cancel();
	}
	/**
	 * Intentionally empty: intermediate ticks have no handler.
	 */
	@Override public void onTick(long millisUntilFinished) { }
	@Override native public void onFinish();
}
