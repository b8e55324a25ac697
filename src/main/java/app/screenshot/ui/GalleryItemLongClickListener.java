/*
 * Toggles gallery selection mode on a long press. It finds the pressed item through the holder's
 * adapter position and tells the activity to update its selection UI. It then submits a rebuilt
 * list with new selection flags to the activity's adapter, whose diff callback turns the change
 * into checkbox-only rebinds.
 */
package app.screenshot.ui;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import com.daldato.screengrabber8.activity.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

import model.ScreenshotItem;

public final class GalleryItemLongClickListener implements View.OnLongClickListener {
	public final GalleryAdapter adapter;
	public final GalleryAdapter.GalleryItemViewHolder holder;

	public GalleryItemLongClickListener(GalleryAdapter adapter, GalleryAdapter.GalleryItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View view) {
		GalleryActivity activity = adapter.activity;
		ScreenshotItem clicked = adapter.getCurrentList().get(holder.getAdapterPosition());
		boolean selectionMode = clicked.selectionMode;
		boolean newSelectionMode = !selectionMode;
		activity.updateSelectionUi(newSelectionMode ? 1 : 0);
		ListAdapter listAdapter = activity.adapter;
		List<ScreenshotItem> currentList = listAdapter.getCurrentList();
		ArrayList<ScreenshotItem> list = new ArrayList<>(currentList.size());
		// Entering selection mode selects only the long-pressed item; leaving it clears all
		for (ScreenshotItem item : currentList) {
			// Example: long-pressing B outside selection mode gives B selected=true and every
			// other item false, all with selectionMode=true. Long-pressing again gives every item
			// selected=false and selectionMode=false.
			list.add(item.copy(item.path, item.name, item.date, item.size, !selectionMode && item.path.equals(clicked.path), newSelectionMode));
		}
		listAdapter.submitList(list);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
