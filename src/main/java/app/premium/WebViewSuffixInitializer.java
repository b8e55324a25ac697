/*
 * Coroutine body that, on API 28 and above, sets the WebView data directory suffix to the current
 * process name. This gives each process of the app its own WebView data directory.
 * setDataDirectorySuffix throws IllegalStateException if WebView was already used in this process.
 * That and any other exception is sent to Crashlytics and logged instead of propagating, so the
 * coroutine always completes with Unit. invoke builds a fresh instance through create, carrying
 * the helper over, and runs it immediately.
 */
package app.premium;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telriro.premiumhelper.PremiumHelper$initialize$3", f = "PremiumHelper.kt", l = {}, m = "invokeSuspend")
public final class WebViewSuffixInitializer extends SuspendLambda implements Function2<Object, Object, Object> {

    public WebViewSuffixInitializer(com.telriro.premiumhelper.PremiumHelper helper, Continuation<? super WebViewSuffixInitializer> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return (Continuation) new WebViewSuffixInitializer(helper, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WebViewSuffixInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            // Application.getProcessName also needs API 28, so one check covers both calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("PremiumHelper", e.getMessage(), e);
        }
        return Unit.INSTANCE;
    }

    public final com.telriro.premiumhelper.PremiumHelper helper;
}
