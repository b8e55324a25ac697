/*
 * When invoked, unregisters the stored activity lifecycle callbacks from the application and
 * ignores its argument.
 */
package app.premium;

import com.daldato.screengrabber8.App;

public final class CallbackUnregistrar implements yj.l_2 {
    public final App app;
    public final c0_2 callbacks;

    public CallbackUnregistrar(App application, c0_2 callbacks) {
        this.app = application;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object obj) {
        this.app.unregisterActivityLifecycleCallbacks(this.callbacks);
        return jj.i0_2.a;
    }
}
