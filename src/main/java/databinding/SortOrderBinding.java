// View binding of res/layout/sort_order.xml, written by hand in the shape that the view binding
// generator gives.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldato.screengrabber8.R;

/**
 * Holds the sort_order layout's root LinearLayout, its RadioGroup and four radio buttons, all
 * found by ID in bind.
 */
public final class SortOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton dateAddedAsc;

  @NonNull
  public final RadioButton dateAddedDesc;

  @NonNull
  public final RadioGroup sortGroup;

  /**
   * This title is a radio button of this layout; OverlayTipsBinding binds a TextView under the
   * same R.id.title, so both layouts share that ID.
   */
  @NonNull
  public final RadioButton title;

  @NonNull
  public final RadioButton titleDesc;

  /**
   * Private: bind is the one place that builds it, after all five lookups pass.
   */
  private SortOrderBinding(@NonNull LinearLayout rootView, @NonNull RadioButton dateAddedAsc, @NonNull RadioButton dateAddedDesc, @NonNull RadioGroup sortGroup, @NonNull RadioButton title, @NonNull RadioButton titleDesc) {
    this.rootView = rootView;
    this.dateAddedAsc = dateAddedAsc;
    this.dateAddedDesc = dateAddedDesc;
    this.sortGroup = sortGroup;
    this.title = title;
    this.titleDesc = titleDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent; the caller attaches the root. */
  @NonNull
  public static SortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.sort_order, null, false));
  }

  /** Binds an inflated layout; throws NullPointerException naming the first view that is missing. */
  @NonNull
  public static SortOrderBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order, with id set before each one. The first null one is what the
    // error names; for example, a layout without titleDesc fails only after the other four are
    // found.
    missingId: {
      id = R.id.dateAddedAsc;
      RadioButton dateAddedAsc = ViewBindings.findChildViewById(rootView, id);
      if (dateAddedAsc == null) {
        break missingId;
      }

      id = R.id.dateAddedDesc;
      RadioButton dateAddedDesc = ViewBindings.findChildViewById(rootView, id);
      if (dateAddedDesc == null) {
        break missingId;
      }

      // The group is checked between the date buttons and the title buttons, so a missing group is
      // reported ahead of a missing title button.
      id = R.id.sortGroup;
      RadioGroup sortGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortGroup == null) {
        break missingId;
      }

      id = R.id.title;
      RadioButton title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDesc;
      RadioButton titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails here with
      // ClassCastException.
      return new SortOrderBinding((LinearLayout) rootView, dateAddedAsc, dateAddedDesc, sortGroup, title, titleDesc);
    }
    // Only reached by a break, with id naming the missing view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
