/*
 * Runs a native game engine inside one Android activity. onCreate shows a privacy agreement once,
 * remembers acceptance in shared preferences, and then calls OnGameInit. OnGameInit starts the
 * native side and a Handler tick loop that re-posts itself every 5 ms until the native side
 * reports it has stopped. Lifecycle callbacks, key and touch events, configuration changes and
 * accelerometer readings are forwarded to native methods only for the recorded gInstance, and only
 * after gGameInited is set. Besides setFullscreen, the public helpers are not called from within
 * this class; they cover bitmaps, a blocking message box, dialogs, preferences, storage and proxy
 * lookup, SMS, vibration and text entry.
 */
package com.BrareTo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class noxGameAct	extends Activity
				implements DialogInterface.OnDismissListener,
						   DialogInterface.OnCancelListener,
						   DialogInterface.OnKeyListener,
					   	   SensorEventListener
{
	/**
	 * Loads the native library before any native method can be called. Only SecurityException is
	 * caught, so an UnsatisfiedLinkError still propagates and fails loading of this class.
	 */
	static
	{
		try
		{
			System.loadLibrary("BrareTo");
		}
		catch(SecurityException e)
		{
			e.printStackTrace();
		}
	}	

	/**
	 * OnGameInit passes the app's files directory, the APK path and null for the third argument.
	 */
	public native void MainC(String apkRunningPath, String apkSrcPath, Object am);
	public native void OnInitC();
	public native void OnTickC();
	public native boolean DispatchKeyEventC(KeyEvent event);
	public native boolean DispatchTouchEventC(MotionEvent ev);

	/**
	 * Set only by OnGameInit. Every forward to native code checks it, so events arriving while the
	 * agreement dialog is open are not passed on. Being static, it is shared by every instance of
	 * this activity.
	 */
	static boolean gGameInited;
	public native boolean IsRunningC();
	public native void OnStopC();
	public native void OnShutC();
	public native void OnPauseC();
	public native void OnResumeC();
    public native void OnScreenChangedC();
    public native void OnTextEntryDialogSubmitC(String text);
    public native void OnSensorChangedC(float x, float y, float z);

    /**
     * Non-null while a text-entry dialog exists; ShowTextEntryDialog refuses to open a second one,
     * and onDismiss clears it.
     */
    static Dialog 		mTextEntryDialog;
    static boolean      gFirstRunning = true;
    static EditText 	mNameEditText;
    /**
     * Written by the ShowMsgDlg buttons and read after the nested message loop ends.
     */
    static boolean 		gDialogResult;
    /**
     * Exists only for the duration of ShowMsgDlg; a message sent to it ends the nested loop.
     */
    static Handler 		gDialogHandler;
    private Handler 	mHandler;
    static AssetManager mAM;
    
    /**
     * Kept so HideInstallDlg can dismiss the dialog opened by ShowInstallDlg.
     */
    private ProgressDialog mInstallDlg;

	/**
	 * The first activity instance to reach onCreate. Later instances finish themselves, and all
	 * callbacks ignore them.
	 */
	static noxGameAct 	gInstance;
	/**
	 * Receives activity results for the primary instance once set through SetResultObserver.
	 */
	static noxActivityResultObserver mResultObserver;

    Sensor mSensor;
    SensorManager mSensorManager;
    Vibrator mVibrator;

    /**
     * colormode 4 gives an RGB_565 bitmap and 5 gives ARGB_8888; any other value returns null.
     */
    public Bitmap createBitmap(int w,int h, int colormode)
    {
    	Bitmap bm = null;
       
        if(colormode == 4)
            bm = Bitmap.createBitmap(w,h,Bitmap.Config.RGB_565);
        else if (colormode == 5)
        	bm = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        
        return bm;
    }

    /**
     * The Rect takes left, top, right and bottom, so the last two arguments are edge coordinates:
     * (10, 20, 110, 70) clips to a 100x50 area. REPLACE discards whatever clip was set before.
     */
    public void setClipRegion(Canvas g,int x,int y,int w,int h)
    {
    	g.clipRect(new Rect(x,y,w,h),Region.Op.REPLACE);		
    }

    public void setPaintStrokeStyle(Paint p)
    {
    	p.setStyle(Paint.Style.STROKE);
    }

    public void setPaintFillStyle(Paint p)
    {
    	p.setStyle(Paint.Style.FILL);
    }

    /**
     * requestWindowFeature has to run before any content view is set, which is why onCreate calls
     * this immediately after super.onCreate.
     */
    public void setFullscreen()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setKeepScreenOn(boolean on)
    {
    	if(on)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
	
	/**
	 * The flag is set first so the native forwards become active as soon as MainC and OnInitC have
	 * run. The Handler is created on the calling thread, which is the UI thread in both onCreate
	 * and the agreement button callback, so every tick runs there too.
	 */
	void OnGameInit()
	{
		gGameInited = true;
		MainC(getFilesDir().getAbsolutePath(), getPackageCodePath(), null);
        OnInitC();        
        mHandler = new Handler();
        mHandler.post(mUpdater);
	}
	
    /**
     * IsRunningC is checked again after the tick because the tick itself can stop the game. While
     * the game runs, the loop re-posts itself 5 ms later. Once it stops, the loop finishes the
     * activity, and the resulting onDestroy kills the process.
     */
    private Runnable mUpdater = new Runnable()
    {
        @Override
        public void run()
        {
        	if(IsRunningC())
                OnTickC();
            if(IsRunningC())
                mHandler.postDelayed(mUpdater, 5);
            else
                finish();            
        }
    };

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
   		super.onCreate(savedInstanceState);
   		setFullscreen();
	    	    	    
   		// Three cases follow: the first instance becomes gInstance, a different instance finishes
   		// itself, and the same object only logs. Because onDestroy of gInstance kills the process,
   		// this static starts out null again on the next launch.
   		if(gInstance == null)
   		{
   			System.out.println("******* first instance");
   			gInstance = this;
   			// The agreement flag lives in a named preferences file, separate from the
   			// activity-level preferences used by the install marks.
   			final SharedPreferences prefs =	getSharedPreferences("taptapDSBrareTo", Activity.MODE_PRIVATE);
	        if(!prefs.getBoolean("acceptGameAgreement", false))
	        {
			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        // The title and the long message hold the privacy policy text. The positive button
		        // accepts it and the negative button declines it.
		        builder.setTitle("隐私协议")
			           .setMessage("隐私政策\n" +
			           		"\n" +
			           		"引言\n" +
			           		"\n" +
			           		"示例游戏工作室非常重视用户的个人信息和隐私保护。您在使用示例游戏工作室\n" +
			           		"\n" +
			           		"产品及/或服务时，示例游戏工作室可能会收集和使\n" +
			           		"\n" +
			           		"用您的相关信息。示例游戏工作室希望通过本《隐私政策》向您说明，在\n" +
			           		"\n" +
			           		"使用示例游戏工作室产品及/或服务时，示例游戏工作室如\n" +
			           		"\n" +
			           		"何收集、使用、分享、保存和管理这些信息。\n" +
			           		"\n" +
			           		"本《隐私政策》将帮助您了解以下内容：\n" +
			           		"\n" +
			           		"第一章\n" +
			           		"\n" +
			           		"示例游戏工作室如何收集您的个人信息\n" +
			           		"\n" +
			           		"第二章示例游戏工作室如何使用您的个人信息\n" +
			           		"\n" +
			           		"第三章示例游戏工作室如何公开共享、转让、披露您的个人信息\n" +
			           		"\n" +
			           		"第四章示例游戏工作室如何保护您的个人信息\n" +
			           		"\n" +
			           		"第五章示例游戏工作室如何保存您的个人信息\n" +
			           		"\n" +
			           		"第六章管理、查看或删除您的个人信息\n" +
			           		"\n" +
			           		"第七章未成年人信息的保护\n" +
			           		"\n" +
			           		"第八章投诉及建议\n" +
			           		"\n" +
			           		"本《隐私政策》与您所使用的示例游戏工作室产品及/或服务息息相关，\n" +
			           		"\n" +
			           		"希望您在使用示例游戏工作室产品及/服务前仔细阅读并确认您已充分理\n" +
			           		"\n" +
			           		"解本《隐私政策》项下的内容。在需要时，示例游戏工作室希望您按照本\n" +
			           		"\n" +
			           		"《隐私政策》的指引做出您认为适当的选择。本《隐私政策》中涉及的相关技术词汇或\n" +
			           		"\n" +
			           		"术语，示例游戏工作室尽量以简明扼要的表述，以便您更好地理解。\n" +
			           		"\n" +
			           		"第一章\n" +
			           		"\n" +
			           		"示例游戏工作室如何收集您的个人信息\n" +
			           		"\n" +
			           		"1.1 您向示例游戏工作室提供相关个人信息\n" +
			           		"\n" +
			           		"1.1.1 设备识别码、Android ID使用设备登录游戏时记录并保存，目的是方便您使用登录功能。\n" +
			           		"\n" +
			           		"1.1.2 手机号码，使用手机号码登录时，用于与用户账号的绑定。\n" +
			           		"\n" +
			           		"1.1.3 读写存储权限，用户游戏账号及用户数据等相关信息需要存储在本地设备上。\n" +
			           		"\n" +
			           		"1.1.4 用户数据，保存记录充值订单、虚拟财产等相关数据。\n" +
			           		"\n" +
			           		"1.1.5 设备传感器数据，用于丰富应用的互动体验。\n" +
			           		"\n" +
			           		"1.2 在您使用示例游戏工作室产品及/或服务时，您可能会因账号管理、充\n" +
			           		"\n" +
			           		"值等问题联系示例游戏工作室客服。您可能需要向示例游戏工作室\n" +
			           		"\n" +
			           		"提供手机号码、充值记录、虚拟财产相关的信息、设备识别码等与您使用示例游戏工作室\n" +
			           		"\n" +
			           		"产品及/或服务相关的信息，以便示例游戏工作室\n" +
			           		"\n" +
			           		"的客服与您联系，并帮助您解决相关问题。如果您拒绝提供相关信息，示例游戏工作室\n" +
			           		"\n" +
			           		"可能无法帮助您解决相关问题。\n" +
			           		"\n" +
			           		"1.3 第三方付款服务提供商收集相关个人信息 您可以通过向示例游戏工作室\n" +
			           		"\n" +
			           		"付款的方式获取示例游戏工作室产品及/或服务相关的虚拟产品，包\n" +
			           		"\n" +
			           		"括游戏币、游戏道具、游戏装备等。上述付款服务由示例游戏工作室以外\n" +
			           		"\n" +
			           		"的第三方提供，示例游戏工作室并不会获取与您付款相关的支付账号、密\n" +
			           		"\n" +
			           		"码等信息。在您成功付款后，示例游戏工作室仅会从该第三方付款服务提\n" +
			           		"\n" +
			           		"供商处获取您已完成付款的结果验证信息，进而向您提供相应虚拟产品。\n" +
			           		"\n" +
			           		"1.4 您充分知晓，在以下情形下，我们收集、使用个人信息无需征得您的授权同意：\n" +
			           		"\n" +
			           		"1.4.1 与国家安全、国防安全有关的；\n" +
			           		"\n" +
			           		"1.4.2 与公共安全、公共卫生、重大公共利益有关的；\n" +
			           		"\n" +
			           		"1.4.3 与犯罪侦查、起诉、审判和判决执行等有关的；\n" +
			           		"\n" +
			           		"1.4.4 出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本\n" +
			           		"\n" +
			           		"人同意的；\n" +
			           		"\n" +
			           		"1.4.5 所收集的个人信息是个人信息主体自行向社会公众公开的；\n" +
			           		"\n" +
			           		"1.4.6 从合法公开披露的信息中收集的您的个人信息的，如合法的新闻报道、政府信息\n" +
			           		"\n" +
			           		"公开等渠道；\n" +
			           		"\n" +
			           		"1.4.7 根据您的要求签订合同所必需的；\n" +
			           		"\n" +
			           		"1.4.8 用于维护所提供的产品及/或服务的安全稳定运行所必需的，例如发现、处置产品\n" +
			           		"\n" +
			           		"及/或服务的故障；\n" +
			           		"\n" +
			           		"1.4.9 法律法规规定的其他情形。\n" +
			           		"\n" +
			           		"第二章 示例游戏工作室如何使用您的个人信息\n" +
			           		"\n" +
			           		"在收集您的个人信息后，示例游戏工作室将根据如下规则使用您的个\n" +
			           		"\n" +
			           		"人信息：\n" +
			           		"\n" +
			           		"2.1 示例游戏工作室会根据本《隐私政策》的约定并为实现示例游戏工作室\n" +
			           		"\n" +
			           		"的产品及/或服务功能对所收集的个人信息进行使用。\n" +
			           		"\n" +
			           		"2.2 请您注意，对于您在使用示例游戏工作室的产品及/或服务时所提供的\n" +
			           		"\n" +
			           		"所有个人信息，除非您删除或通过相关设置拒绝我们收集，否则您将在使用产品及/或\n" +
			           		"\n" +
			           		"服务期间持续授权示例游戏工作室使用。在您注销账号时，示例游戏工作室\n" +
			           		"\n" +
			           		"将停止使用并对您的个人信息进行删除或匿名化处理。\n" +
			           		"\n" +
			           		"2.3 示例游戏工作室会对旗下产品及/或服务使用情况进行统计，并可能会\n" +
			           		"\n" +
			           		"与公众或第三方共享这些统计信息，以展示示例游戏工作室产品及/或服\n" +
			           		"\n" +
			           		"务的整体使用趋势。但这些统计信息不会包含您的任何身份识别信息。\n" +
			           		"\n" +
			           		"2.4 当示例游戏工作室要将您的个人信息用于本政策未载明的其它用途\n" +
			           		"\n" +
			           		"时，或将基于特定目的收集而来的信息用于其他目的时，示例游戏工作室\n" +
			           		"\n" +
			           		"会主动事先征求您的明示同意。\n" +
			           		"\n" +
			           		"第三章示例游戏工作室如何共享、转让、公开披露您的个人信息\n" +
			           		"\n" +
			           		"共享\n" +
			           		"\n" +
			           		"3.1 示例游戏工作室将严格遵守相关法律法规，对您的个人信息予以保密。\n" +
			           		"\n" +
			           		"除以下情况外，我们不会向其他人共享您的个人信息：\n" +
			           		"\n" +
			           		"3.1.1 事先获得您明确的同意或授权；\n" +
			           		"\n" +
			           		"3.1.2 根据适用的法律法规规定，或基于司法或行政主管部门的强制性要求进行提供；\n" +
			           		"\n" +
			           		"3.1.3 在法律法规允许的范围内，为维护您或其他示例游戏工作室用户或\n" +
			           		"\n" +
			           		"其他个人的生命、财产等合法权益或是社会公共利益而有必要提供；\n" +
			           		"\n" +
			           		"3.1.4 应您的监护人的合法要求而提供您的信息；\n" +
			           		"\n" +
			           		"3.1.5 根据与您签署的相关协议（包括在线签署的电子协议以及相应的平台规则）或其\n" +
			           		"\n" +
			           		"他的法律文件约定而提供；\n" +
			           		"\n" +
			           		"3.1.6 与本《隐私政策》第一章所述第三方进行共享：您在使用示例游戏工作室\n" +
			           		"\n" +
			           		"产品及/或服务的过程中使用本《隐私政策》第一章所述的第三方服务时，示例游戏工作室\n" +
			           		"\n" +
			           		"与第三方的共享规则将遵循本《隐私政策》第一章项下相关约\n" +
			           		"\n" +
			           		"定；\n" +
			           		"\n" +
			           		"3.1.7 本示例游戏工作室可能会基于您的相应授权将您的个人信息与示例游戏工作室\n" +
			           		"\n" +
			           		"的关联方共享。但示例游戏工作室只会共享必要\n" +
			           		"\n" +
			           		"的个人信息，且受本《隐私政策》所述目的之约束。示例游戏工作室的关\n" +
			           		"\n" +
			           		"联方如要改变个人信息的处理目的，将适时向您征得明示同意。\n" +
			           		"\n" +
			           		"3.2 对示例游戏工作室与之共享个人信息的公司、组织和个人，示例游戏工作室\n" +
			           		"\n" +
			           		"将尽商业上合理的努力要求其在处理您的个人信息时遵守相关法\n" +
			           		"\n" +
			           		"律法规，尽力要求其采取相关的保密和安全措施，以保障您的个人信息安全。\n" +
			           		"\n" +
			           		"转让\n" +
			           		"\n" +
			           		"3.3 示例游戏工作室不会将您的个人信息转让给任何公司、组织和个人，\n" +
			           		"\n" +
			           		"但以下情况除外：\n" +
			           		"\n" +
			           		"3.3.1 事先获得您明确的同意或授权；\n" +
			           		"\n" +
			           		"3.3.2 根据适用的法律法规、法律程序的要求、强制性的行政或司法要求而必须进行提\n" +
			           		"\n" +
			           		"供；\n" +
			           		"\n" +
			           		"3.3.3 根据与您签署的相关协议（包括在线签署的电子协议以及相应的平台规则）或其\n" +
			           		"\n" +
			           		"他的法律文件约定而提供；\n" +
			           		"\n" +
			           		"3.3.4 在涉及收购、兼并、破产清算、重组等变更时，如涉及到个人信息转让，示例游戏工作室\n" +
			           		"\n" +
			           		"会要求新的持有您个人信息的公司或组织继续履行本《隐私政\n" +
			           		"\n" +
			           		"策》项下的责任和义务。如变更后的主体需变更个人信息使用目的，我们会要求其事先\n" +
			           		"\n" +
			           		"获得您的明示同意。\n" +
			           		"\n" +
			           		"公开披露\n" +
			           		"\n" +
			           		"3.4 示例游戏工作室仅会在以下情况下，且在采取符合业界标准的安全防\n" +
			           		"\n" +
			           		"护措施的前提下，才会公开披露您的个人信息：\n" +
			           		"\n" +
			           		"3.4.1 根据您的需求，在您明确同意的披露方式下披露您所指定的个人信息；\n" +
			           		"\n" +
			           		"3.4.2 根据法律、法规的要求、行政或司法机关的强制性要求，我们可能会公开披露您\n" +
			           		"\n" +
			           		"的个人信息。当示例游戏工作室收到上述披露请求时，示例游戏工作室\n" +
			           		"\n" +
			           		"会依法要求请求方出具相关法律文件，如传票或调查函等。示例游戏工作室\n" +
			           		"\n" +
			           		"会慎重审查每一披露请求，以确保该等披露请求符合相关法律规定。在法\n" +
			           		"\n" +
			           		"律法规许可的前提下，示例游戏工作室会对包含披露信息的文件进行加密\n" +
			           		"\n" +
			           		"保护。\n" +
			           		"\n" +
			           		"第三章 示例游戏工作室如何保护您的个人信息\n" +
			           		"\n" +
			           		"4.1 示例游戏工作室非常重视个人信息安全，并会采取一切合理可行的措\n" +
			           		"\n" +
			           		"施，持续保护您的个人信息，以防其他人在未经授权的情况下访问、篡改或披露示例游戏工作室\n" +
			           		"\n" +
			           		"收集的您的个人信息：\n" +
			           		"\n" +
			           		"4.1.1 示例游戏工作室已采用符合行业标准的安全防护措施来保护您的个\n" +
			           		"\n" +
			           		"人信息，防止数据遭到未经授权的访问、公开披露、使用、修改、损坏或丢失。我们会\n" +
			           		"\n" +
			           		"采取一切合理可行的措施，保护您的个人信息。例如，在您的移动设备与示例游戏工作室\n" +
			           		"\n" +
			           		"产品及/或服务之间交换数据时进行 SSL 加密保护；我们会使用加密技\n" +
			           		"\n" +
			           		"术确保数据的保密性；我们会使用受信赖的保护机制防止数据遭到恶意攻击。\n" +
			           		"\n" +
			           		"4.1.2 示例游戏工作室仅允许有必要知晓的人员访问相关个人信息，并为\n" +
			           		"\n" +
			           		"此设置了严格的访问权限控制和监控机制。示例游戏工作室同时要求可能\n" +
			           		"\n" +
			           		"接触到您个人信息的所有人员履行相应的保密义务。如果未能履行这些义务，可能会被\n" +
			           		"\n" +
			           		"追究法律责任或被终止与示例游戏工作室的相应法律关系。\n" +
			           		"\n" +
			           		"4.2 示例游戏工作室会采取一切合理可行的措施，确保未收集无关的信\n" +
			           		"\n" +
			           		"息。\n" +
			           		"\n" +
			           		"4.3 请您理解，由于技术的限制以及可能存在的各种恶意手段，在互联网行业，即便竭\n" +
			           		"\n" +
			           		"尽所能加强安全措施，也不可能始终保证信息百分之百的安全。您需要了解，您接入示例游戏工作室\n" +
			           		"\n" +
			           		"的服务所用的系统和通讯网络，有可能因示例游戏工作室\n" +
			           		"\n" +
			           		"可控范围外的因素而出现问题。\n" +
			           		"\n" +
			           		"4.4 在不幸发生信息安全事件后，我们将按照法律法规的要求，及时向您告知：安全事\n" +
			           		"\n" +
			           		"件的基本情况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低\n" +
			           		"\n" +
			           		"风险的建议、对您的补救措施等。我们同时将及时将事件相关情况以邮件、信函、电话、\n" +
			           		"\n" +
			           		"推送通知等方式告知您；难以逐一告知信息主体时，我们会采取合理、有效的方式发布\n" +
			           		"\n" +
			           		"公告。同时，我们还将按照监管部门要求，主动上报信息安全事件的处置情况。\n" +
			           		"\n" +
			           		"第五章示例游戏工作室如何保存您的个人信息\n" +
			           		"\n" +
			           		"保存期限\n" +
			           		"\n" +
			           		"5.1 在用户使用示例游戏工作室产品及/或服务期间，我们会持续保存用户\n" +
			           		"\n" +
			           		"的个人信息。\n" +
			           		"\n" +
			           		"5.2 根据相关法规要求，示例游戏工作室将保存您的虚拟货币购买记录至\n" +
			           		"\n" +
			           		"您账号注销之日后的 180 天。对于其他数据的保存期限，示例游戏工作室\n" +
			           		"\n" +
			           		"承诺将是为了实现示例游戏工作室产品及/或服务目的所必需的最短期\n" +
			           		"\n" +
			           		"限。在超出上述期限后，示例游戏工作室会对您的相关信息进行删除或匿\n" +
			           		"\n" +
			           		"名化处理。\n" +
			           		"\n" +
			           		"保存地域\n" +
			           		"\n" +
			           		"5.3 您的个人信息将全部被存储于中华人民共和国境内。\n" +
			           		"\n" +
			           		"5.4 目前示例游戏工作室不存在向境外提供个人信息的场景。如将来涉及\n" +
			           		"\n" +
			           		"向境外传输个人信息，示例游戏工作室将明确向您告知个人信息出境的目\n" +
			           		"\n" +
			           		"的、接收方、安全保障措施等情况，并另行征得您的同意。\n" +
			           		"\n" +
			           		"第六章管理、查看或删除您的个人信息\n" +
			           		"\n" +
			           		"示例游戏工作室非常尊重您对自己的个人信息所享有的权利。我们保障您\n" +
			           		"\n" +
			           		"对个人信息所享有的访问、更正、删除、管理等权利。\n" +
			           		"\n" +
			           		"访问和更正您的个人信息\n" +
			           		"\n" +
			           		"6.1 除法律法规另有规定之外，您有权行使数据访问权。当您发现我们处理关于您的个\n" +
			           		"\n" +
			           		"人信息有错误或者您有其他修改、补充需求时，您也有权要求示例游戏工作室\n" +
			           		"\n" +
			           		"或自行予以更正。您行使数据访问和更正权的方式包括但不限于：\n" +
			           		"\n" +
			           		"6.1.1 您的账号信息。如果您希望访问或修改您在示例游戏工作室产品及/\n" +
			           		"\n" +
			           		"或服务中的账号信息，包括头像、昵称、性别、生日、地区信息、手机号码等实名验证\n" +
			           		"\n" +
			           		"信息、账号密码等，您可以通过访问示例游戏工作室产品及/或服务进行\n" +
			           		"\n" +
			           		"操作。 删除您的个人信息\n" +
			           		"\n" +
			           		"6.2 在以下情形中，您可以向示例游戏工作室提出删除个人信息的请求：\n" +
			           		"\n" +
			           		"6.2.1 如果示例游戏工作室处理个人信息的行为违反相关的法律法规；\n" +
			           		"\n" +
			           		"6.2.2 如果示例游戏工作室收集、使用您的个人信息，却未征得您的同意；\n" +
			           		"\n" +
			           		"6.2.3 如果示例游戏工作室处理个人信息的行为违反了与您的约定；\n" +
			           		"\n" +
			           		"6.2.4 如果您不再使用示例游戏工作室的产品及/或服务，或者您注销了相\n" +
			           		"\n" +
			           		"关账号；6.2.5 如果示例游戏工作室不再为您提供产品及/或服务。\n" +
			           		"\n" +
			           		"6.3 若示例游戏工作室决定响应您的删除请求，示例游戏工作室\n" +
			           		"\n" +
			           		"还将同时通知从示例游戏工作室获得您的个人信息的实体，要求其及\n" +
			           		"\n" +
			           		"时删除，除非法律法规另有规定或这些实体已获得您的独立授权。\n" +
			           		"\n" +
			           		"第七章 未成年人信息的保护\n" +
			           		"\n" +
			           		"7.1 示例游戏工作室非常重视对未成年人信息的保护。如果您是未满 18\n" +
			           		"\n" +
			           		"周岁的未成年人，您的监护人需要仔细阅读本《隐私政策》并同意或授权您同意依照本\n" +
			           		"\n" +
			           		"《隐私政策》使用示例游戏工作室产品及/或服务。如果您是未满 14 周岁\n" +
			           		"\n" +
			           		"的未成年人，您的监护人需要仔细阅读本《隐私政策》并明示同意您依照本《隐私政策》\n" +
			           		"\n" +
			           		"使用示例游戏工作室产品及/或服务。\n" +
			           		"\n" +
			           		"7.2 如果您/您的监护人不同意本《隐私政策》的任何内容，您应该立即停止使用示例游戏工作室\n" +
			           		"\n" +
			           		"产品及/或服务。\n" +
			           		"\n" +
			           		"第八章隐私政策说明\n" +
			           		"\n" +
			           		"本隐私政策针对本应用软件以及其提供的相关服务 如果本隐私政策\n" +
			           		"\n" +
			           		"与 示例游戏工作室 隐私政策之间存在不一致，以本隐私政策为准;若\n" +
			           		"\n" +
			           		"本隐私政策末包含(约定)的相关内容，则以示例游戏工作室隐私政策中包\n" +
			           		"\n" +
			           		"含(约定)的为准。\n" +
			           		"\n" +
			           		"第九章：如何联系我们\n" +
			           		"\n" +
			           		"您可以通过以下方式与我们联系，我们将在 30 天内回复您的请求：\n" +
			           		"\n" +
			           		"如对本政策内容有任何疑问、意见或建议，您都可以通过我们的邮箱：privacy@studio.example，\n" +
			           		"\n" +
			           		"与我们取得联系\n" +
			           		"\n" +
			           		"发布日期：2021年5月31日\n" +
			           		"生效日期：2021年9月1日")
					.setPositiveButton("同意并继续", new DialogInterface.OnClickListener()
			        {
			                @Override
			                public void onClick(DialogInterface dialog, int id)
			                {
			                	// commit() writes synchronously before the game starts, so the
			                	// next launch goes straight to OnGameInit.
			                	SharedPreferences.Editor editor = prefs.edit();
							    editor.putBoolean("acceptGameAgreement", true);
							    editor.commit(); //这三行为保存数值
							    
							    OnGameInit();
			                }
			        })
					.setNegativeButton("不同意", new DialogInterface.OnClickListener()
					{
			                @Override
			                public void onClick(DialogInterface dialog, int id)
			                {
			                	// Declining finishes the activity without starting the game.
			                	// onDestroy then skips OnShutC because gGameInited is false, but
			                	// it still kills the process.
			                	finish();
			                }
			        });

			    AlertDialog alert = builder.create();
			    alert.show();
	        }
	        else
	        	OnGameInit();
   		}
   		else if(gInstance != this)//多实例了
   		{
   			System.out.println("******* difference instance");
   			finish();
   		}
   		else
   			System.out.println("******* same instance");
	}

	/**
	 * Non-primary instances get only the default behaviour. For the primary instance, the native
	 * pause runs before super.onPause.
	 */
	@Override
	protected void onPause()
	{
		System.out.println("******* onPause");
		if(gInstance != this)
		{
			super.onPause();
			return;
		}
		
		if(gGameInited)
			OnPauseC();
		super.onPause();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();		
	}

	/**
	 * Same pattern as onPause: native resume first (once initialised), then the superclass.
	 */
	@Override
	public void onResume()
	{

		System.out.println("******* onResume");
		if(gInstance != this)
		{
			super.onResume();
			return;
		}

		if(gGameInited)
			OnResumeC();
	
		super.onResume();
	}	

	/**
	 * Forwards the stop to native code only after initialisation, and only for the primary
	 * instance.
	 */
	@Override
	public void onStop()
	{
		System.out.println("******* onStop");
		if(gInstance != this)
		{
			super.onStop();
			return;
		}

		if(gGameInited)
			OnStopC();
	
		super.onStop();
	}		

	/**
	 * The native handler returns true to consume a key. Anything it does not consume, including
	 * before initialisation, goes through normal dispatch, so back-key handling still applies.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if(gInstance != this)
			return super.dispatchKeyEvent(event);
		
		if(gGameInited && DispatchKeyEventC(event))
			return true;
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Same consume-or-fall-through rule as dispatchKeyEvent, applied to touch events.
	 */
	@Override
	public boolean dispatchTouchEvent (MotionEvent ev)
	{
		if(gInstance != this)
			return super.dispatchTouchEvent(ev);
		
		if(gGameInited && DispatchTouchEventC(ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * The superclass runs first, then the native shutdown, then the process is killed. Nothing
	 * after killProcess executes, and every static field starts fresh on the next launch.
	 */
	@Override
	protected void onDestroy()
	{
		System.out.println("******* onDestroy");
		if(gInstance != this)
		{
			super.onDestroy();
			return;
		}

		super.onDestroy();

		if(gGameInited)
			OnShutC();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void finalize()
	{
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
    /**
     * Called for configuration changes the activity handles itself instead of being recreated. Any
     * exception thrown by the superclass or by OnScreenChangedC is swallowed.
     */
    @Override
	public void onConfigurationChanged(Configuration conf)
    {
    	if(gInstance != this)
		{
			super.onConfigurationChanged(conf);
			return;
		}
    	
    	try
    	{
	    	super.onConfigurationChanged(conf);
	    	
	    	if(gGameInited)
	    		OnScreenChangedC();
    	}
    	catch(Exception e)
    	{
    		
    	}
    }

    /**
     * The superclass sees the result first; the observer is notified only when one has been
     * registered.
     */
    protected void onActivityResult (int requestCode,
            int resultCode,
            Intent data)
    {
    	if(gInstance != this)
		{
    		super.onActivityResult(requestCode,resultCode,data);
			return;
		}
    
    	super.onActivityResult(requestCode,resultCode,data);
    	
    	if(mResultObserver != null)
    		mResultObserver.OnActivityResult(requestCode,resultCode,data);
    }

    public static void SetResultObserver(noxActivityResultObserver ob)
    {
    	mResultObserver = ob;
    }
    
	/**
	 * Returns true unconditionally, without querying connectivity.
	 */
	public boolean isNetworkAvailable() {
		return true;
	}
	
	/**
	 * Uses the activity's own preferences file. bExternal selects the SD-card key or the phone
	 * key, and 0 is returned when the selected key was never written.
	 */
	public long GetInstallMark(boolean bExternal)
	{
		return getPreferences(MODE_PRIVATE)
			.getLong((bExternal)?"runningOnSdcardMark":"runningOnPhoneMark", 0);
	}

	/**
	 * Writes to the same key GetInstallMark reads, committing synchronously so a read that follows
	 * sees the new value.
	 */
	public void SetInstallMark(boolean bExternal, long newMark)
	{
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putLong((bExternal)?"runningOnSdcardMark":"runningOnPhoneMark", newMark);
		editor.commit();
	}

	/**
	 * The progress dialog is indeterminate and cannot be cancelled by the user, so only
	 * HideInstallDlg closes it.
	 */
	public void ShowInstallDlg()
	{
		mInstallDlg = ProgressDialog.show(this, "正在为第一次运行准备", "正在解压文件...", true, false);
	}
	
	/**
	 * Clearing the reference turns further calls into no-ops until ShowInstallDlg runs again.
	 */
	public void HideInstallDlg()
	{
		if(mInstallDlg != null)
		{
			mInstallDlg.dismiss();
			mInstallDlg = null;
		}
	}

	/**
	 * Blocks the caller until a button is pressed. It shows the dialog and runs Looper.loop()
	 * nested on the current thread. A button stores its result and sends a message, and the
	 * handler throws so the loop unwinds back here. An empty title leaves the dialog untitled, and
	 * an empty bnCancel shows only the OK button. The calling thread needs a Looper, since the
	 * handler is bound to it.
	 */
	public boolean ShowMsgDlg(String msg,String title,String bnOk,String bnCancel)
	{
	    AlertDialog.Builder dlg = new AlertDialog.Builder(this);
	    if(title.length() > 0)
	    	dlg.setTitle(title);
	    dlg.setMessage(msg);
	    dlg.setPositiveButton(bnOk,new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            	gDialogResult = true;            	
            	dialog.dismiss();
            	gDialogHandler.sendMessage(gDialogHandler.obtainMessage());
            }
        });
	    if(bnCancel.length() > 0)
		    dlg.setNegativeButton(bnCancel,new DialogInterface.OnClickListener()
			{
	            @Override
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            	gDialogResult = false;
	            	dialog.dismiss();
	            	gDialogHandler.sendMessage(gDialogHandler.obtainMessage());
	            }
	        });
	    
	    final AlertDialog alert = dlg.create();
	    // Created before show() so the handler exists before any button can be clicked; its only
	    // job is to throw out of the nested loop.
	    gDialogHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				throw new RuntimeException();
			}
		};
	    alert.show();
	    // 嵌套消息循环，按钮回调抛出异常时退出，以实现模态对话框
	    try
	    {
	    	Looper.loop();
	    }
	    catch(RuntimeException e)
	    {
	    	
	    }
	    // Once the loop has unwound, gDialogResult holds the value written by the button that
	    // ended it.
	    gDialogHandler = null;
	    return gDialogResult;
	}

	/**
	 * Tries SECONDARY_STORAGE, then EXTERNAL_STORAGE, accepting each only if it names an existing
	 * directory. It then falls back to the platform external storage directory when that is
	 * mounted, and otherwise to "/sdcard". For example, if SECONDARY_STORAGE is unset and
	 * EXTERNAL_STORAGE is a real directory, EXTERNAL_STORAGE is returned.
	 */
	public String GetSDPath()
	{
		String secondaryStorage= System.getenv("SECONDARY_STORAGE");
		if(secondaryStorage != null && secondaryStorage.length() != 0)
		{
			File secondary = new File(secondaryStorage);
			if(secondary.isDirectory())
				return secondaryStorage;
		}

		String externalStorage = System.getenv("EXTERNAL_STORAGE");
		if(externalStorage != null && externalStorage.length() != 0)
		{
			File external = new File(externalStorage);
			if(external.isDirectory())
				return externalStorage;
		}

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        	return Environment.getExternalStorageDirectory().toString();
        else
        	return "/sdcard";
	}

	/**
	 * Opens a messaging app rather than sending directly. With a recipient it uses a SENDTO intent
	 * on an smsto: URI; without one it opens a generic SMS view. In both cases the body goes in
	 * the sms_body extra.
	 */
	public void SendSms(String contents,String to,String path)
	{
		Intent intent;
		if(to.length() != 0)
		{
			intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + to));
			intent.putExtra("sms_body",contents);
		}
		else
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body",contents);
			intent.setType("vnd.android-dir/mms-sms");
		}
		
		// If no app handles the intent, the request is dropped silently.
		try
		{
			startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
		}	
	}

	/**
	 * Returns "" unless the active network is mobile. It then reads the preferred APN's proxy and
	 * port and returns "host:port", for example "proxy.host:8080", or "" when there is no APN row
	 * or the proxy is empty.
	 */
	public String GetProxyInfo()
	{
		try
		{
			ConnectivityManager cm =
					   (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if(netInfo == null || netInfo.getType() != ConnectivityManager.TYPE_MOBILE)
				return "";
			
            Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

            Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
            if (c != null && c.moveToNext())
            {
                String host = c.getString(c.getColumnIndex("proxy"));
                String port = c.getString(c.getColumnIndex("port"));
                // The cursor is closed on every path before returning.
                c.close();
                if (host != null && host.length() > 0)
                {
                    return host + ":" + port;
                }
            }
            else if (c != null)
                c.close();
            return "";
		}
		catch(SecurityException se)
		{
			String host = Proxy.getDefaultHost();
	        int port = Proxy.getDefaultPort();
	        if (host != null && host.length() != 0)
	        {
	            return host + ":" + port;
	        }
	        return "";
		}
	}

	/**
	 * Joins the device model and the build fingerprint with a single space.
	 */
	public String GetUserAgent()
	{
		return Build.MODEL + " " + Build.FINGERPRINT; 
	}
	
	/**
	 * The sensor manager is fetched lazily and kept. The accelerometer is registered at game rate
	 * with this activity as listener, and false is returned when the device has none.
	 */
	public boolean SensorOpen()
	{
		if(mSensorManager == null)
			mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if(mSensor != null)
		{
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
			return true;
		}
		return false;
	}

	/**
	 * Unregisters this listener from every sensor; does nothing when no sensor is open.
	 */
	public void SensorClose()
	{
		if(mSensor != null)
		{
			mSensorManager.unregisterListener(this);
			mSensor = null;
		}
	}
	
	/**
	 * Readings are divided by standard gravity, so values reach native code in g: a device lying
	 * flat reports about (0, 0, 9.81), which is forwarded as roughly (0, 0, 1).
	 */
	public void onSensorChanged(SensorEvent event)
	{
		System.out.println("onSensorChanged");
		if(gInstance != this)
			return;
		
		if(gGameInited)
			OnSensorChangedC(event.values[0] / SensorManager.GRAVITY_EARTH,
							 event.values[1] / SensorManager.GRAVITY_EARTH,
							 event.values[2] / SensorManager.GRAVITY_EARTH);			
	}		        

	/**
	 * Accuracy changes are not forwarded anywhere.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		if(gInstance != this)
			return;
	}
	
	 /**
	  * Returns an empty string without querying any device identifier.
	  */
	 public String GetIMEI()
	 {
		 return "";
	 }
	 
	 /**
	  * Fetches the vibrator service on first use and reports whether it was obtained.
	  */
	 public boolean VibratorOpen()
	 {
		if(mVibrator == null)
			mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		return mVibrator != null;
	 }

	 /**
	  * VibratorStart and VibratorStop dereference mVibrator, so after this call they throw until
	  * VibratorOpen runs again.
	  */
	 public void VibratorClose()
	 {
		mVibrator = null;
	 }

	 /**
	  * Vibrates for the given number of milliseconds; VibratorOpen must have succeeded first.
	  */
	 public void VibratorStart(int time)
	 {
		mVibrator.vibrate(time);
	 }

	 public void VibratorStop()
	 {
		mVibrator.cancel();
	 }

	 public void ShowSoftKey(View v)
	 {
		 ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	 }

	 /**
	  * Only one text-entry dialog can exist at a time; a call while one is open returns without
	  * changing it. OK sends the field's text to native code, Cancel or Back cancels, and both
	  * paths end in onDismiss, which clears the static fields.
	  */
	 public void ShowTextEntryDialog(String text,int inputType,int maxLen)
	 {
		if(mTextEntryDialog != null)
			return;

		LayoutInflater factory = LayoutInflater.from(this);
		View v=factory.inflate(R.layout.textentrydialog, null);
		mTextEntryDialog = new AlertDialog.Builder(this)
		.setView(v)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton)
		  {
			  // The text reaches native code before dismiss, so it is delivered before onDismiss
			  // clears the fields.
			  EditText tv = mTextEntryDialog.findViewById(R.id.nameEditText);
			  
			  OnTextEntryDialogSubmitC(tv.getText().toString());
			  mTextEntryDialog.dismiss();
		  }
		}
		)
		.setNegativeButton("取消",new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton)
		  {
			  // A cancel also dismisses the dialog, so onDismiss still runs, but nothing is sent
			  // to native code.
			  mTextEntryDialog.cancel();
		  }})
		.create();

		mTextEntryDialog.show();

		// The field is looked up after show() and is pre-filled, typed and length-limited.
		EditText tv = mTextEntryDialog.findViewById(R.id.nameEditText);
	    tv.setText(text);
	    tv.setInputType(inputType);
	    // setFilters replaces any filters set in the layout. With maxLen 16, input stops at 16
	    // characters.
	    tv.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen)});
		// This activity is registered as the dismiss, cancel and key listener, which ties the
		// dialog's lifetime to onDismiss and the Back key to onKey.
		mTextEntryDialog.setOnDismissListener(this);
		mTextEntryDialog.setOnCancelListener(this);
		mTextEntryDialog.setOnKeyListener(this);
		mNameEditText = tv;

  	    // The keyboard is requested one second later from the Timer's thread, after the dialog has
  	    // had time to appear.
  	    new Timer().schedule(new TimerTask()
  	    {
			@Override
			public void run()
			{
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
					.showSoftInput(mNameEditText, InputMethodManager.SHOW_IMPLICIT);
			}
			}, 1000); 
	 }	 
	 /**
	  * mTextEntryDialog itself is cleared by the onDismiss callback that dismiss() triggers.
	  */
	 public void HideTextEntryDialog()
	 {
		if(mTextEntryDialog != null)
		{
			mTextEntryDialog.dismiss();
			mNameEditText = null;
		}
	 }

	/**
	 * Runs after OK, Cancel, Back or HideTextEntryDialog. Clearing both fields lets the next
	 * ShowTextEntryDialog open a new dialog.
	 */
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		mTextEntryDialog = null;
		mNameEditText = null;
	}
	
	/**
	 * Cancelling produces no notification to native code; only a submitted text is reported.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		   
	}

	/**
	 * Only a Back key-down is handled: it cancels the text dialog and consumes the event. Every
	 * other key, and every key-up, returns false so the dialog processes it normally.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
	    if (event.getAction() == KeyEvent.ACTION_DOWN)
	    {
	        switch (event.getKeyCode())
	        {
	        case KeyEvent.KEYCODE_BACK:
	        	mTextEntryDialog.cancel();
	            return true;
	        default:
	            break;
	        }
	    }
	    return false;
	}	
}
