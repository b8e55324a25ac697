// View binding of res/layout/view_image.xml, written by hand in the shape that the view binding
// generator gives.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldato.screengrabber8.R;

/**
 * Holds the view_image layout's ConstraintLayout root with its checkbox, thumbnail and two text
 * views.
 */
public final class ViewImageBinding implements ViewBinding {
  /**
   * rootView is public, so it can be read directly as well as through getRoot; both give the same
   * view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The constructor is public, so a binding can also be built without bind. In that case no lookup
   * checks the views, and the arguments are stored as given.
   */
  public ViewImageBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox, @NonNull AppCompatImageView thumbnail, @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.thumbnail = thumbnail;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent; the caller attaches the root. */
  @NonNull
  public static ViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.view_image, null, false));
  }

  /** Binds an inflated layout; throws NullPointerException naming the first view that is missing. */
  @NonNull
  public static ViewImageBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value is still set when a break jumps past the
    // return.
    int id;
    // Four lookups run in the order checkbox, thumbnail, tvDescription, tvName, and id is updated
    // before each one. For example, a present checkbox with a missing thumbnail reports thumbnail
    // and never looks up the text views.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new ViewImageBinding((ConstraintLayout) rootView, checkbox, thumbnail, tvDescription, tvName);
    }
    // id here is the first missing ID; getResourceName turns it into the package:id/name form for
    // the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
