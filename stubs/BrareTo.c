/*
 * Stand-in for libBrareTo, the game's native engine, which is not part of this repository.
 * It is no game: it implements the native methods that the Java shell declares, prints one
 * line on System.out for every call with its arguments, and does the least that lets the
 * shell run (it creates the game view, keeps a running flag, redraws on each tick and stops
 * on the BACK key).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static jboolean running;
static jobject gameView;

static void say(JNIEnv *env, const char *fmt, ...)
{
	char line[1024];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof line, fmt, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Prints the call's name with one string argument and an int, as "Name(text, n)". */
static void sayText(JNIEnv *env, const char *name, jstring text, int n, int withNumber)
{
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	if (withNumber)
		say(env, "%s(%s, %d)", name, chars ? chars : "null", n);
	else
		say(env, "%s(%s)", name, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, text, chars);
}

static jint callInt(JNIEnv *env, jobject obj, const char *name)
{
	return (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()I"));
}

static jfloat callFloat(JNIEnv *env, jobject obj, const char *name)
{
	return (*env)->CallFloatMethod(env, obj, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()F"));
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_MainC(JNIEnv *env, jobject act, jstring runningPath, jstring srcPath, jobject am)
{
	const char *a = (*env)->GetStringUTFChars(env, runningPath, NULL);
	const char *b = (*env)->GetStringUTFChars(env, srcPath, NULL);
	say(env, "MainC(%s, %s)", a, b);
	(*env)->ReleaseStringUTFChars(env, runningPath, a);
	(*env)->ReleaseStringUTFChars(env, srcPath, b);
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnInitC(JNIEnv *env, jobject act)
{
	say(env, "OnInitC()");
	jclass viewClass = (*env)->FindClass(env, "com/BrareTo/noxView");
	jobject view = (*env)->NewObject(env, viewClass,
		(*env)->GetMethodID(env, viewClass, "<init>", "(Landroid/content/Context;)V"), act);
	(*env)->SetIntField(env, view, (*env)->GetFieldID(env, viewClass, "c_window", "I"), 1);
	if (gameView)
		(*env)->DeleteGlobalRef(env, gameView);
	gameView = (*env)->NewGlobalRef(env, view);
	(*env)->CallVoidMethod(env, act,
		(*env)->GetMethodID(env, (*env)->GetObjectClass(env, act), "setContentView", "(Landroid/view/View;)V"), view);
	running = JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnTickC(JNIEnv *env, jobject act)
{
	say(env, "OnTickC()");
	if (gameView)
		(*env)->CallVoidMethod(env, gameView,
			(*env)->GetMethodID(env, (*env)->GetObjectClass(env, gameView), "invalidate", "()V"));
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxGameAct_IsRunningC(JNIEnv *env, jobject act)
{
	return running;
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxGameAct_DispatchKeyEventC(JNIEnv *env, jobject act, jobject event)
{
	jint action = callInt(env, event, "getAction"), key = callInt(env, event, "getKeyCode");
	say(env, "DispatchKeyEventC(action %d, key %d)", action, key);
	if (key == 4 && action == 0) {	/* KEYCODE_BACK, ACTION_DOWN */
		running = JNI_FALSE;
		return JNI_TRUE;
	}
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxGameAct_DispatchTouchEventC(JNIEnv *env, jobject act, jobject event)
{
	say(env, "DispatchTouchEventC(action %d, %g, %g)", callInt(env, event, "getAction"),
		callFloat(env, event, "getX"), callFloat(env, event, "getY"));
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnStopC(JNIEnv *env, jobject act) { say(env, "OnStopC()"); }
JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnShutC(JNIEnv *env, jobject act) { say(env, "OnShutC()"); }
JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnPauseC(JNIEnv *env, jobject act) { say(env, "OnPauseC()"); }
JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnResumeC(JNIEnv *env, jobject act) { say(env, "OnResumeC()"); }
JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnScreenChangedC(JNIEnv *env, jobject act) { say(env, "OnScreenChangedC()"); }

JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnTextEntryDialogSubmitC(JNIEnv *env, jobject act, jstring text)
{
	sayText(env, "OnTextEntryDialogSubmitC", text, 0, 0);
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxGameAct_OnSensorChangedC(JNIEnv *env, jobject act, jfloat x, jfloat y, jfloat z)
{
	say(env, "OnSensorChangedC(%g, %g, %g)", x, y, z);
}

JNIEXPORT jobject JNICALL Java_com_BrareTo_noxView_onCreateInputConnection(JNIEnv *env, jobject view, jobject outAttrs)
{
	say(env, "onCreateInputConnection()");
	jclass connection = (*env)->FindClass(env, "com/BrareTo/noxInputConnection");
	return (*env)->NewObject(env, connection,
		(*env)->GetMethodID(env, connection, "<init>", "(Landroid/view/View;)V"), view);
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxView_onDraw(JNIEnv *env, jobject view, jobject canvas)
{
	say(env, "onDraw()");
	(*env)->CallVoidMethod(env, canvas,
		(*env)->GetMethodID(env, (*env)->GetObjectClass(env, canvas), "drawColor", "(I)V"), (jint)0xFF2E7D32);
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxInputConnection_CommitTextC(JNIEnv *env, jobject ic, jstring text, jint pos)
{
	sayText(env, "CommitTextC", text, pos, 1);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxInputConnection_SetComposingTextC(JNIEnv *env, jobject ic, jstring text, jint pos)
{
	sayText(env, "SetComposingTextC", text, pos, 1);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxInputConnection_BeginBatchEditC(JNIEnv *env, jobject ic)
{
	say(env, "BeginBatchEditC()");
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_BrareTo_noxInputConnection_EndBatchEditC(JNIEnv *env, jobject ic)
{
	say(env, "EndBatchEditC()");
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_BrareTo_noxTimerTask_onFinish(JNIEnv *env, jobject timer)
{
	jlong data = (*env)->CallLongMethod(env, timer,
		(*env)->GetMethodID(env, (*env)->GetObjectClass(env, timer), "GetData", "()J"));
	say(env, "onFinish(%lld)", (long long)data);
}
