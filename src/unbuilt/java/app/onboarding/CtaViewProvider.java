package app.onboarding;

import android.content.Context;
import android.widget.TextView;

import com.daldato.screengrabber8.R;

import java.io.File;

public final class CtaViewProvider implements yj.a_2 {
    // Selects which of the merged providers runs.
    public final int variant;
    public final Context context;

    public CtaViewProvider(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Context context = this.context;
        // Variant 0 needs an OnboardingFragment passed as the context; any other variant returns
        // the session data file.
        switch (variant) {
            case 0: {
                i.e_2 activity = (OnboardingFragment) context;
                int fragmentId = OnboardingFragment.fragmentId;
                return (TextView) activity.findViewById(R.id.btnCta);
            }
            default: {
                // The file is built from the given context on each call, not cached here.
                File file = e4.a_2.a(context, "firebaseSessions/sessionDataStore.data");
                td.s_2.b(file);
                return file;
            }
        }
    }
}
