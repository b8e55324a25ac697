/*
 * One Function0 whose behaviour is chosen by kind at construction. Kind 0 treats target as a
 * Coordinator.Action, builds an ActionBlock for it and returns the result of z_2.e with
 * GlobalScope.a and Dispatchers.b. Any other kind treats target as a PackageInfoSource and returns
 * the PackageInfo for that context's own package. A target of the wrong type fails with
 * ClassCastException.
 */
package app.packageinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import coroutines.Dispatchers;
import coroutines.GlobalScope;
import coroutines.MainCoroutineDispatcher;

import device.PackageInfoFlagsCompat;
import device.PackageInfoSource;

import functions.Function0;

import io.ktor.utils.io.z_2;

public final class PackageInfoProvider implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        // getPackageInfo throws a checked exception that invoke() cannot declare
        try {
            Object completableDeferredImpl;
            switch (this.kind) {
                case 0:
                    Coordinator.Action action = (Coordinator.Action) this.target;
                    MainCoroutineDispatcher dispatcher = Dispatchers.b;
                    ActionBlock block = new ActionBlock(action.this$0, action, null);
                    completableDeferredImpl = z_2.e(GlobalScope.a, dispatcher, block, 2);
                    break;
                default:
                    Context context = ((PackageInfoSource) this.target).context;
                    // On API 33 and above the flags come from PackageInfoFlagsCompat; older
                    // releases pass GET_PERMISSIONS and GET_SERVICES as an int mask.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageInfoFlagsCompat.flags());
                    }
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
            }
            return completableDeferredImpl;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PackageInfoProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable, checked or not, propagates
     * unchanged; the RuntimeException return type lets the caller write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
