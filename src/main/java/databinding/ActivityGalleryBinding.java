// View binding of res/layout/activity_gallery.xml, written by hand in the shape that the view binding
// generator gives.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldato.screengrabber8.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the root LinearLayout of the gallery layout and three of its child views, each found once
 * by ID so callers need no further lookups.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private: instances come only from bind, after every view lookup has passed.
   */
  private ActivityGalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent; the caller attaches the root. */
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_gallery, null, false));
  }

  /** Binds an inflated layout; throws NullPointerException naming the first view that is missing. */
  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in field order and sets id before each one, so on a
    // break id names the view that was not found and the later lookups are skipped.
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead.
      return new ActivityGalleryBinding((LinearLayout) rootView, emptyView, recycler, toolbar);
    }
    // getResourceName gives the full name in the form package:id/name, which goes into the
    // message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
