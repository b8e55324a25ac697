// View binding of res/layout/activity_main.xml, written by hand in the shape that the view binding
// generator gives.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldato.screengrabber8.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the main layout's root LinearLayout with its start button, four switches, toolbar and
 * countdown text, each looked up once by ID.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final SwitchMaterial switchInstagramMode;

  @NonNull
  public final SwitchMaterial switchNotificationMode;

  @NonNull
  public final SwitchMaterial switchPopup;

  @NonNull
  public final SwitchMaterial switchSavePng;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCountDown;

  /**
   * Private and called only from bind once all seven child lookups succeed, so no field is null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnStart, @NonNull SwitchMaterial switchInstagramMode, @NonNull SwitchMaterial switchNotificationMode, @NonNull SwitchMaterial switchPopup, @NonNull SwitchMaterial switchSavePng, @NonNull MaterialToolbar toolbar, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.switchInstagramMode = switchInstagramMode;
    this.switchNotificationMode = switchNotificationMode;
    this.switchPopup = switchPopup;
    this.switchSavePng = switchSavePng;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent; the caller attaches the root. */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Because there is no parent, the root's layout_ attributes in the XML build no layout params
    // when it is inflated.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  /** Binds an inflated layout; throws NullPointerException naming the first view that is missing. */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value is still there for the
    // error message after a break.
    int id;
    // Seven lookups run in field order. Each first stores its ID in id, and the first lookup that
    // returns null breaks out of the block with id still naming that view.
    missingId: {
      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.switchInstagramMode;
      SwitchMaterial switchInstagramMode = ViewBindings.findChildViewById(rootView, id);
      if (switchInstagramMode == null) {
        break missingId;
      }

      id = R.id.switchNotificationMode;
      SwitchMaterial switchNotificationMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationMode == null) {
        break missingId;
      }

      id = R.id.switchPopup;
      SwitchMaterial switchPopup = ViewBindings.findChildViewById(rootView, id);
      if (switchPopup == null) {
        break missingId;
      }

      id = R.id.switchSavePng;
      SwitchMaterial switchSavePng = ViewBindings.findChildViewById(rootView, id);
      if (switchSavePng == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tvCountDown is checked last, so a layout that lacks both it and btnStart reports btnStart.
      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type throws
      // ClassCastException rather than the NullPointerException below.
      return new ActivityMainBinding((LinearLayout) rootView, btnStart, switchInstagramMode, switchNotificationMode, switchPopup, switchSavePng, toolbar, tvCountDown);
    }
    // Reached only through a break, with id holding the first missing view; for example,
    // switchPopup when it is absent and every view before it is present.
    String missingName = rootView.getResources().getResourceName(id);
    // concat appends the resource name, in the form package:id/name, to the fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
