package app.onboarding;

import android.content.Context;
import android.widget.TextView;

import com.daldato.screengrabber8.R;

import java.io.File;

import jj.i0_2;

public final class DataStoreFileProvider implements yj.a_2 {
    // Selects which of the merged providers runs.
    public final int variant;
    public final Object source;

    public DataStoreFileProvider(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object source = this.source;
        // Variant 0 needs an OnboardingFragment, 1 a Context, and any other a y.l_2 source; a
        // wrong source type fails the cast.
        switch (variant) {
            case 0: {
                i.e_2 activity = (OnboardingFragment) source;
                int fragmentId = OnboardingFragment.fragmentId;
                return (TextView) activity.findViewById(R.id.tvPriceCurrent);
            }
            case 1: {
                // Uses the same folder as the session data file in CtaViewProvider, under a
                // separate file name.
                File file = e4.a_2.a((Context) source, "firebaseSessions/sessionConfigsDataStore.data");
                td.s_2.b(file);
                return file;
            }
            default:
                ((y.l_2) source).f = false;
                return i0_2.a;
        }
    }
}
