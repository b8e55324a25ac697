/*
 * Feeds a RecyclerView grid of screenshots, turning each ScreenshotItem into a square thumbnail
 * cell with a name, a size-and-age description and a selection checkbox. The diff callback matches
 * items by path. When only the selection flags differ, it returns a SelectionModeChange payload,
 * and the three-argument onBindViewHolder then only refreshes the checkbox instead of reloading
 * the thumbnail and text. Click and long-click listeners are built on each full bind and get this
 * adapter and the holder. They reach the hosting activity through the activity field.
 */
package app.screenshot.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.ObjectKey;
import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.activity.GalleryActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import databinding.ViewImageBinding;
import model.ScreenshotItem;

public final class GalleryAdapter extends ListAdapter<ScreenshotItem, GalleryAdapter.GalleryItemViewHolder> {
	/**
	 * Host activity; the long-click listener reads its adapter and calls its selection UI update
	 * through this field.
	 */
	public final GalleryActivity activity;

	public GalleryAdapter(GalleryActivity activity) {
		// Lists must arrive through submitList for GalleryDiffCallback to run and for the
		// payload-only rebind path to be used.
		super(new GalleryDiffCallback());
		this.activity = activity;
	}

	@Override
	public void onBindViewHolder(@NonNull GalleryItemViewHolder holder, int position) {
		ScreenshotItem screenshot = getItem(position);
		ViewImageBinding binding = holder.binding;
		View itemView = binding.rootView;
		// The ObjectKey built from the item's date is part of Glide's cache key, so a file at the
		// same path with a new date loads fresh instead of showing the cached thumbnail.
		Glide.with(itemView.getContext())
				.load(screenshot.path)
				.transform(new CenterCrop())
				.signature(new ObjectKey(screenshot.date))
				.into(binding.thumbnail);
		TextView tvName = binding.tvName;
		tvName.setText(screenshot.name);
		TextView tvDescription = binding.tvDescription;
		Context context = itemView.getContext();

		// Human-readable file size
		long size = screenshot.size;
		String fileSize;
		// Zero and negative sizes print as "0" with no unit, because the base-1024 logarithm below
		// has no finite value for them.
		if (size <= 0L) {
			fileSize = "0";
		} else {
			String[] units = {"B", "kB", "MB", "GB", "TB"};
			double bytes = size;
			// digitGroups is the whole part of log base 1024 and picks the unit. For 1,536,000
			// bytes it is about 6.19 / 3.01, which gives 2, and 1,536,000 / 1024² ≈ 1.46 formats
			// as "1.5 MB". units has entries for groups 0 to 4, that is, sizes below 1024^5 bytes.
			int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024.0));
			fileSize = new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
		}

		// Time elapsed since the screenshot was taken
		long elapsed = System.currentTimeMillis() - screenshot.date;
		String timePassed;
		// The branch picks the coarsest unit that fits: "Now" under a second, then seconds,
		// minutes and hours through plural resources, and the locale's short date from one day on.
		// A future date makes elapsed negative, which also lands in "Now".
		if (elapsed < 1000L) {
			timePassed = "Now";
		} else if (elapsed < 60000L) {
			int seconds = (int) elapsed / 1000;
			Resources resources = context.getResources();
			timePassed = resources.getQuantityString(R.plurals.seconds, seconds, seconds);
		} else if (elapsed < 3600000L) {
			// The cast applies to elapsed before dividing, and in this branch elapsed is below
			// 3,600,000, which fits in an int. Example: 150,000 ms gives 150,000 / 1000 / 60 = 2,
			// so the minutes plural for 2.
			int minutes = (int) elapsed / 1000 / 60;
			Resources resources = context.getResources();
			timePassed = resources.getQuantityString(R.plurals.minutes, minutes, minutes);
		} else if (elapsed < 86400000L) {
			int hours = (int) elapsed / 1000 / 60 / 60;
			Resources resources = context.getResources();
			timePassed = resources.getQuantityString(R.plurals.hours, hours, hours);
		} else {
			// Uses the device's locale-aware short date format for anything a day old or older.
			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(screenshot.date);
			timePassed = dateFormat.format(calendar.getTime());
		}

		// The description string resource takes the size text and the age text as its two format
		// arguments.
		tvDescription.setText(itemView.getContext().getString(R.string.image_description, fileSize, timePassed));
		// The payload path uses the same bind call, so a full bind and a partial bind show
		// selection the same way.
		holder.bind(screenshot);
		// Listeners are replaced on every full bind. They keep the holder, not a position, so they
		// read the holder's adapter position at the moment they fire.
		itemView.setOnClickListener(new GalleryItemClickListener(this, holder));
		itemView.setOnLongClickListener(new GalleryItemLongClickListener(this, holder));
	}

	@Override
	public void onBindViewHolder(@NonNull GalleryItemViewHolder holder, int position, @NonNull List<Object> payloads) {
		// An empty payload list means a full rebind, which the superclass routes to the
		// two-argument method. A non-empty list comes from getChangePayload, so only the checkbox
		// is updated and the thumbnail and text stay as they are.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads);
		} else {
			ScreenshotItem item = getItem(position);
			holder.bind(item);
		}
	}

	@NonNull
	@Override
	public GalleryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image, parent, false);
		// missingId is moved forward before each lookup, so if a lookup returns null the exception
		// below names that absent view.
		int missingId = R.id.checkbox;
		CheckBox checkbox = ViewBindings.findChildViewById(view, R.id.checkbox);
		if (checkbox != null) {
			missingId = R.id.thumbnail;
			AppCompatImageView thumbnail = ViewBindings.findChildViewById(view, R.id.thumbnail);
			if (thumbnail != null) {
				missingId = R.id.tvDescription;
				AppCompatTextView tvDescription = ViewBindings.findChildViewById(view, R.id.tvDescription);
				if (tvDescription != null) {
					missingId = R.id.tvName;
					AppCompatTextView tvName = ViewBindings.findChildViewById(view, R.id.tvName);
					if (tvName != null) {
						ViewImageBinding binding = new ViewImageBinding((ConstraintLayout) view, checkbox, thumbnail,
								tvDescription, tvName);
						// Thumbnails are sized from the whole display, not from the parent: half
						// the screen width minus 16 dp, square. Example: 1080 px wide at density
						// 2.75 gives 540 − 44 = 496 px.
						DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
						int width = displayMetrics.widthPixels;
						int height = displayMetrics.heightPixels;
						int displayDivider = 16;
						float thumbnailSize = ((float) (new Size(width, height).getWidth() / 2)) - (float) (displayDivider * displayMetrics.density);
						ViewGroup.LayoutParams params = binding.thumbnail.getLayoutParams();
						params.width = (int) thumbnailSize;
						params.height = (int) thumbnailSize;
						binding.thumbnail.setLayoutParams(params);
						return new GalleryItemViewHolder(binding);
					}
				}
			}
		}
		// Reached only when one of the four required child views is missing from the inflated
		// layout.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Payload markers passed from the diff callback to the partial bind; SelectionModeChange is a
	 * singleton whose equality depends only on its type.
	 */
	public static abstract class GalleryChange {
		public static final class SelectionModeChange extends GalleryChange {
			public static final SelectionModeChange INSTANCE = new SelectionModeChange();

			@Override
			public boolean equals(Object obj) {
				if (this == obj) return true;
				return obj instanceof SelectionModeChange;
			}

			@Override
			public int hashCode() {
				return 988787623;
			}

			@NonNull
			@Override
			public String toString() {
				return "SelectionMode";
			}
		}
	}

	public static final class GalleryDiffCallback extends DiffUtil.ItemCallback<ScreenshotItem> {
		@Override
		public boolean areContentsTheSame(@NonNull ScreenshotItem oldItem, @NonNull ScreenshotItem newItem) {
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areItemsTheSame(@NonNull ScreenshotItem oldItem, @NonNull ScreenshotItem newItem) {
			return oldItem.path.equals(newItem.path);
		}

		@Override
		public Object getChangePayload(@NonNull ScreenshotItem oldItem, @NonNull ScreenshotItem newItem) {
			// Any change in selected or selectionMode yields the selection payload. Other
			// differences return null, which makes RecyclerView run a full bind. The
			// non-short-circuit | evaluates both comparisons and gives the same result as ||.
			if ((oldItem.selected != newItem.selected) | (oldItem.selectionMode != newItem.selectionMode))
				return GalleryChange.SelectionModeChange.INSTANCE;

			return null;
		}
	}

	public static final class GalleryItemViewHolder extends RecyclerView.ViewHolder {
		public final ViewImageBinding binding;

		public GalleryItemViewHolder(ViewImageBinding binding) {
			super(binding.rootView);
			this.binding = binding;
		}

		/**
		 * The checkbox shows only in selection mode (GONE frees its space otherwise) and mirrors
		 * the item's selected flag.
		 */
		public void bind(ScreenshotItem item) {
			CheckBox checkBox = binding.checkbox;
			checkBox.setVisibility(item.selectionMode ? View.VISIBLE : View.GONE);
			checkBox.setChecked(item.selected);
		}
	}
}
