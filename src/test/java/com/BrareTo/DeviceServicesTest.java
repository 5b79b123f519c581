/*
 * Robolectric tests that drive noxGameAct's device helpers after a normal game start and check
 * each result in two places: the Robolectric shadow of the Android service involved, and the text
 * the engine prints on System.out. Covered are sensors, vibration, bitmap and clip helpers, window
 * flags, storage path, user agent, proxy lookup, SMS intents and the soft keyboard. Apn is
 * registered as the telephony content provider, and proxyInfo sets its static fields before each
 * GetProxyInfo call.
 */
package com.BrareTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class DeviceServicesTest extends GameTestBase
{
	/** The phone's APN table: one preferred row, or a refusal. */
	public static class Apn extends ContentProvider
	{
		/**
		 * These are static because Robolectric builds the provider instance itself. The test sets
		 * them before each query, and every successful query returns them as its one row.
		 */
		static String proxy, port;
		/**
		 * When set, every query throws SecurityException, which sends GetProxyInfo to its
		 * system-property fallback.
		 */
		static boolean refused;

		@Override public boolean onCreate() { return true; }
		/**
		 * The uri, projection, selection and order are all ignored. The answer is always one
		 * proxy/port row, or a SecurityException when refused.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			if(refused)
				throw new SecurityException("no access to APNs");
			MatrixCursor c = new MatrixCursor(new String[] {"proxy", "port"});
			c.addRow(new Object[] {proxy, port});
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void accelerometer()
	{
		startGame();
		SensorManager sm = (SensorManager)act.getSystemService(Context.SENSOR_SERVICE);
		// With no accelerometer registered in the shadow manager yet, SensorOpen reports false.
		assertFalse(act.SensorOpen());

		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		ShadowSensorManager shadow = shadowOf(sm);
		shadow.addSensor(accelerometer);
		// Once the shadow knows an accelerometer, SensorOpen succeeds and registers act as its
		// listener.
		assertTrue(act.SensorOpen());
		assertTrue(shadow.hasListener(act, accelerometer));
		// The values are sent in m/s² as 0, g/2 and g. The expected "OnSensorChangedC(0, 0.5, 1)"
		// shows that each axis reaches the engine divided by GRAVITY_EARTH, so 4.903/9.807 becomes
		// 0.5.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {0, SensorManager.GRAVITY_EARTH / 2, SensorManager.GRAVITY_EARTH}).build());
		assertTrue(engine().contains("OnSensorChangedC(0, 0.5, 1)"));
		act.SensorClose();
		// hasListener is checked with no sensor argument, so SensorClose must drop act from every
		// sensor.
		assertFalse(shadow.hasListener(act));
	}

	@Test
	public void vibrator()
	{
		startGame();
		assertTrue(act.VibratorOpen());
		Vibrator vibrator = (Vibrator)act.getSystemService(Context.VIBRATOR_SERVICE);
		act.VibratorStart(300);
		assertTrue(shadowOf(vibrator).isVibrating());
		// The duration passed to VibratorStart arrives unchanged at the vibrator.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		act.VibratorStop();
		assertTrue(shadowOf(vibrator).isCancelled());
	}

	@Test
	public void drawingHelpers()
	{
		startGame();
		// The third argument picks the config: 4 gives RGB_565, 5 gives ARGB_8888, and 3 gives
		// null.
		assertEquals(Bitmap.Config.RGB_565, act.createBitmap(8, 8, 4).getConfig());
		assertEquals(Bitmap.Config.ARGB_8888, act.createBitmap(8, 8, 5).getConfig());
		assertNull(act.createBitmap(8, 8, 3));

		Canvas canvas = new Canvas(act.createBitmap(100, 100, 5));
		// A small clip is set first so the next assertion proves that setClipRegion replaces the
		// clip. Intersecting (0,0,5,5) with (10,20,50,60) would leave an empty rectangle.
		canvas.clipRect(0, 0, 5, 5);
		act.setClipRegion(canvas, 10, 20, 50, 60);
		assertEquals(new Rect(10, 20, 50, 60), canvas.getClipBounds());

		Paint paint = new Paint();
		act.setPaintStrokeStyle(paint);
		assertEquals(Paint.Style.STROKE, paint.getStyle());
		act.setPaintFillStyle(paint);
		assertEquals(Paint.Style.FILL, paint.getStyle());

		Window window = act.getWindow();
		// Launch alone sets no-title and fullscreen; the test makes no call for them.
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
		act.setKeepScreenOn(true);
		assertTrue(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		act.setKeepScreenOn(false);
		assertFalse(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
	}

	@Test
	public void deviceQueries()
	{
		startGame();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted the external storage directory is returned; after removal GetSDPath
		// falls back to the fixed "/sdcard".
		assertEquals(Environment.getExternalStorageDirectory().toString(), act.GetSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("/sdcard", act.GetSDPath());

		// The user agent is the model and the fingerprint joined by one space.
		assertEquals(Build.MODEL + " " + Build.FINGERPRINT, act.GetUserAgent());
	}

	@Test
	public void proxyInfo()
	{
		startGame();
		// Registering Apn under the "telephony" authority is what makes GetProxyInfo's APN query
		// reach it.
		Robolectric.setupContentProvider(Apn.class, "telephony");
		ConnectivityManager cm = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// A mobile connection is what sends GetProxyInfo to the APN table.
		shadowOf(cm).setActiveNetworkInfo(mobile);
		Apn.refused = false;
		Apn.proxy = "apn.proxy";
		Apn.port = "80";
		assertEquals("apn.proxy:80", act.GetProxyInfo());
		Apn.proxy = "";
		// An empty APN proxy yields "" rather than ":80".
		assertEquals("", act.GetProxyInfo());

		// With the APN query refused, the answer comes from the http.proxyHost and http.proxyPort
		// system properties, joined by a colon.
		Apn.refused = true;
		System.setProperty("http.proxyHost", "proxy.example");
		System.setProperty("http.proxyPort", "8080");
		try
		{
			assertEquals("proxy.example:8080", act.GetProxyInfo());
		}
		finally
		{
			// The properties are cleared in finally so that a failed assertion cannot leak them
			// into later tests in the same JVM.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// On Wi-Fi, with the APN still refused and the properties cleared, the result is "".
		assertEquals("", act.GetProxyInfo());
	}

	@Test
	public void smsAndSoftKeyboard()
	{
		startGame();
		// A non-empty number gives ACTION_SENDTO with an smsto: URI. The empty number below gives
		// ACTION_VIEW with the MMS/SMS type instead. The body travels as sms_body either way.
		act.SendSms("hello", "5554", null);
		Intent sms = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:5554"), sms.getData());
		assertEquals("hello", sms.getStringExtra("sms_body"));

		act.SendSms("hi", "", null);
		sms = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("hi", sms.getStringExtra("sms_body"));

		View game = act.findViewById(android.R.id.content);
		// Calling ShowSoftKey on the content view is enough to open the input method.
		act.ShowSoftKey(game);
		assertTrue(shadowOf((InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
	}
}
