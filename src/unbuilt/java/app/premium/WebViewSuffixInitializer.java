package app.premium;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

@pj.e_2(c = "com.telriro.premiumhelper.PremiumHelper$initialize$3", f = "PremiumHelper.kt", l = {}, m = "invokeSuspend")
public final class WebViewSuffixInitializer extends pj.i_2 implements yj.p_2 {

    public WebViewSuffixInitializer(com.telriro.premiumhelper.PremiumHelper helper, nj.e_2<? super WebViewSuffixInitializer> continuation) {
        super(2, (nj.e_2) continuation);
        this.helper = helper;
    }

    @Override
    public final nj.e_2<jj.i0_2> create(Object obj, nj.e_2<?> continuation) {
        return (nj.e_2) new WebViewSuffixInitializer(helper, (nj.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WebViewSuffixInitializer) create((um.h0_2) obj, (nj.e_2) obj2)).invokeSuspend(jj.i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oj.a_2 maybeIntrinsic = oj.a_2.COROUTINE_SUSPENDED;
        jj.t_2.b(obj);
        com.telriro.premiumhelper.PremiumHelper.a_2 companion = com.telriro.premiumhelper.PremiumHelper.O;
        try {
            // setDataDirectorySuffix and Application.getProcessName both need API 28. Each process
            // then gets its own WebView data directory, because processes cannot share one.
            if (Build.VERSION.SDK_INT >= 28) {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        } catch (Exception e) {
            fc.f_2.a().b(e);
            ep.a_2.a.c(e);
        }
        obj = jj.i0_2.a;
        return obj;
    }

    public final com.telriro.premiumhelper.PremiumHelper helper;
}
