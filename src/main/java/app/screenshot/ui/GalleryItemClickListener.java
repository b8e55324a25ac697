/*
 * One listener per row holder finds the tapped item from the adapter's current list and the
 * holder's adapter position. Selection changes never edit items in place: every item is copied,
 * the activity gets the new count, then the adapter gets the new list.
 */
package app.screenshot.ui;

import android.content.Intent;
import android.view.View;

import com.daldato.screengrabber8.activity.GalleryActivity;
import com.daldato.screengrabber8.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

import model.ScreenshotItem;

/**
 * In selection mode a tap toggles the item and updates the count (none left ends selection mode);
 * otherwise it opens the screenshot in the preview.
 */
public final class GalleryItemClickListener implements View.OnClickListener {
	public final GalleryAdapter adapter;
	public final GalleryAdapter.GalleryItemViewHolder holder;

	public GalleryItemClickListener(GalleryAdapter adapter, GalleryAdapter.GalleryItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		GalleryActivity activity = adapter.activity;
		List<ScreenshotItem> currentList = adapter.getCurrentList();
		ScreenshotItem clicked = currentList.get(holder.getAdapterPosition());
		if (!clicked.selectionMode) {
			Intent intent = new Intent(activity, PreviewActivity.class);
			intent.putExtra("EXTRA_PATH", clicked.path);
			intent.putExtra("EXTRA_BACK", true);
			activity.startActivity(intent);
			return;
		}
		// The first pass only counts the selection as it will be after the toggle; for example,
		// with two selected, tapping a third gives 3, and tapping the only selected one gives 0.
		int count = 0;
		for (ScreenshotItem item : currentList) {
			boolean selected = item.path.equals(clicked.path) ? !item.selected : item.selected;
			if (selected) count++;
		}
		ArrayList<ScreenshotItem> list = new ArrayList<>(currentList.size());
		for (ScreenshotItem item : currentList) {
			boolean selected = item.path.equals(clicked.path) ? !item.selected : item.selected;
			// count > 0 becomes each copy's selection mode, so a count of 0 takes every item out
			// of selection mode.
			list.add(item.copy(item.path, item.name, item.date, item.size, selected, count > 0));
		}
		activity.updateSelectionUi(count);
		adapter.submitList(list);
	}
}
