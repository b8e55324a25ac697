// View binding of res/layout/fragment_onboarding_1.xml (the intro page), written by hand in the
// shape that the view binding generator gives. Only the root and the continue button are kept;
// OnboardingFragmentBinder checks the texts before it builds one.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldato.screengrabber8.R;

public final class FragmentOnboarding1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnContinue;

  public FragmentOnboarding1Binding(@NonNull View rootView, @NonNull TextView btnContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent; the caller attaches the root. */
  @NonNull
  public static FragmentOnboarding1Binding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_onboarding_1, null, false));
  }

  /** Binds an inflated layout; throws NullPointerException naming the first view that is missing. */
  @NonNull
  public static FragmentOnboarding1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new FragmentOnboarding1Binding(rootView, btnContinue);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
