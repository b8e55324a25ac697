/*
 * Drives GalleryActivity under Robolectric against FakeMediaStore registered as the media
 * provider, with three three-byte PNG files written to Pictures/Screenshots and inserted as rows
 * there. Each test starts the activity, runs the main looper and lays the recycler out at
 * 1080×8000 so every row has a view holder, then checks the adapter's current list, the toolbar
 * title, menu visibility or the started intents. The tests cover the sort orders, opening the
 * preview, selection, Back, sharing, deleting on both sides of API 30, the empty view and the
 * storage permission below API 33.
 */
package com.daldato.screengrabber8.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.activity.GalleryActivity;
import com.daldato.screengrabber8.activity.PreviewActivity;
import com.daldato.screengrabber8.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.screenshot.SortOrderSheet;
import model.ScreenshotItem;
import screens.DeleteFilesClickListener;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the files are written to, and the paths the activity's intents are checked
     * against.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
    private FakeMediaStore media;

    @Before
    public void setUp() {
        // Registering under the authority "media" makes MediaStore URIs such as
        // EXTERNAL_CONTENT_URI resolve to this provider for the whole test.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // ListAdapter diffs on a thread pool of its own, which a slow machine may not finish in time:
        // run the diffs inline instead; their results still reach the list through the main looper.
        ReflectionHelpers.setStaticField(AsyncDifferConfig.Builder.class, "sDiffExecutor", (Executor) Runnable::run);
    }

    /** c.png is the oldest, then a.png; b.png is three hours old. */
    private void writeScreenshots() throws Exception {
        // date_added is in seconds, hence the division. With now = N: b.png gets N−10860, c.png
        // N−259200 and a.png N−172800; the insertion order b, c, a matches none of the orders the
        // tests expect.
        long now = System.currentTimeMillis() / 1000;
        // The extra 60 seconds makes b.png 3 hours and 1 minute old when the list loads; its
        // description is expected to read "3 hours ago".
        screenshot("b.png", now - 3 * 3600 - 60);
        screenshot("c.png", now - 3 * 86400);
        screenshot("a.png", now - 2 * 86400);
    }

    private void screenshot(String name, long dateAdded) throws Exception {
        // mkdirs does nothing once the folder exists, so repeating it per file is harmless.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes, matching the _size of 3 put below and the "3 B" in the description.
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_size", 3);
        values.put("date_added", dateAdded);
        // The title is the name without .png (a, b, c); the title sort and the delete test's
        // "title = ?" use it.
        values.put("title", name.replace(".png", ""));
        // Lands in FakeMediaStore.insert, through the authority registered in setUp.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private GalleryActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible; idle
        // then runs what it posted to the main looper.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle(activity);
        return activity;
    }

    /** Runs the main looper; the lists' diffs run inline (setUp), so every update is done after it. */
    private void idle(GalleryActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Measuring and laying out by hand makes the recycler bind its rows; 8000 px of height
        // fits every row these tests write, so item() finds a holder at each position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
    }

    private List<String> names(GalleryActivity activity) {
        List<String> names = new ArrayList<>();
        // getCurrentList is the list after the last applied diff, so after idle it shows the
        // current sort, selection reloads and deletions.
        for (ScreenshotItem item : activity.adapter.getCurrentList()) names.add(item.name);
        return names;
    }

    private View item(GalleryActivity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, and
        // this line then throws; callers run idle after each list change so every holder exists.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(GalleryActivity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private boolean visible(GalleryActivity activity, int id) {
        // findItem gives null for an id missing from the toolbar's menu, and this then throws.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    private void sortBy(GalleryActivity activity, int button) {
        // The sort item opens SortOrderSheet; the looper idle lets the fragment transaction commit
        // before the sheet is looked up.
        shadowOf(activity).clickMenuItem(R.id.menu_sort_by);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the sheet as the only fragment; the first test later checks that no fragment is
        // left after a choice.
        SortOrderSheet sheet = (SortOrderSheet) activity.getSupportFragmentManager().getFragments().get(0);
        ((RadioButton) sheet.getDialog().findViewById(button)).performClick();
        idle(activity);
    }

    @Test
    public void listsByEachSortOrderWithTheAge() throws Exception {
        writeScreenshots();
        GalleryActivity activity = start();
        // With no saved sort order the list comes sorted by name: a, b, c.
        assertEquals(List.of("a.png", "b.png", "c.png"), names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        // Position 1 is b.png: 3 bytes, 3 hours and 1 minute old.
        assertEquals("3 B, 3 hours ago", ((TextView) item(activity, 1).findViewById(R.id.tvDescription)).getText().toString());

        sortBy(activity, R.id.dateAddedDesc);
        // Newest first by date_added: b (3 hours), a (2 days), c (3 days).
        assertEquals(List.of("b.png", "a.png", "c.png"), names(activity));
        sortBy(activity, R.id.dateAddedAsc);
        // Oldest first, the reverse of the previous order.
        assertEquals(List.of("c.png", "a.png", "b.png"), names(activity));
        sortBy(activity, R.id.titleDesc);
        // Names descending: c, b, a.
        assertEquals(List.of("c.png", "b.png", "a.png"), names(activity));
        // The choice is stored as an SQL sort clause under KEY_SORT_ORDER in the screengrabber
        // preferences.
        assertEquals("title DESC", app.getSharedPreferences("screengrabber", Context.MODE_PRIVATE)
                .getString("KEY_SORT_ORDER", null));
        // The sheet dismissed itself after the last choice.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void tapOpensThePreview() throws Exception {
        writeScreenshots();
        GalleryActivity activity = start();
        // Position 0 is a.png in the default name order.
        item(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(folder, "a.png").getPath(), intent.getStringExtra("EXTRA_PATH"));
        assertTrue(intent.getBooleanExtra("EXTRA_BACK", false));
    }

    @Test
    public void longPressAndSelectAllChangeTitleAndMenu() throws Exception {
        writeScreenshots();
        GalleryActivity activity = start();
        // A long press on b.png starts selection: the toolbar shows delete and hides sort.
        item(activity, 1).performLongClick();
        idle(activity);
        assertEquals("1 selected", title(activity));
        assertTrue(visible(activity, R.id.menu_delete));
        assertFalse(visible(activity, R.id.menu_sort_by));

        // While selecting, a tap adds a.png instead of opening the preview, so nothing is started.
        item(activity, 0).performClick();
        idle(activity);
        assertEquals("2 selected", title(activity));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // A long press during selection ends it entirely, though b.png is still selected: the
        // title goes back to Gallery.
        item(activity, 0).performLongClick();
        idle(activity);
        assertEquals("Gallery", title(activity));
        assertTrue(visible(activity, R.id.menu_sort_by));
        assertFalse(visible(activity, R.id.menu_share));

        // Select all works outside selection mode and selects all three rows.
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        idle(activity);
        assertEquals("3 selected", title(activity));
        assertTrue(visible(activity, R.id.menu_deselect_all));
    }

    @Test
    public void backClearsTheSelectionThenCloses() throws Exception {
        // Sets the back-callback flag as the manifest declares it (AppHost), so the presses below
        // reach the activity's back callbacks.
        AppHost.applyBackInvokedCallback();
        writeScreenshots();
        // The system hands keys to the focused window.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().windowFocusChanged(true).get();
        idle(activity);
        assertEquals("Gallery", title(activity));
        item(activity, 1).performLongClick();
        idle(activity);

        // The first Back only clears the one-item selection; the activity stays open.
        pressBack(activity);
        assertEquals("Gallery", title(activity));
        assertFalse(activity.isFinishing());
        pressBack(activity);
        // With nothing selected, the second Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** The system's Back: a back key through the window's input stages, which hand it to the top callback. */
    private void pressBack(GalleryActivity activity) {
        // The decor view has a view root because setup made the window visible.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // A down then an up, as one key press delivers them.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(activity);
    }

    @Test
    public void shareSendsTheSelectedUris() throws Exception {
        writeScreenshots();
        GalleryActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        idle(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(3, uris.size());
        // Each URI names the file under the app's own provider authority, in list order, so a.png
        // comes first.
        assertEquals("content://com.daldato.screengrabber8.provider/screenshots/a.png", uris.get(0).toString());
    }

    @Test
    public void deleteRequestThenReloadOnApi30AndUp() throws Exception {
        writeScreenshots();
        GalleryActivity activity = start();
        // Only a.png is selected.
        item(activity, 0).performLongClick();
        idle(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        // At this SDK level delete asks the media provider for a delete request
        // (FakeMediaStore.call) rather than deleting; one selected item gives one URI.
        assertEquals(1, media.deleteRequest.size());
        // The activity launched the returned PendingIntent for a result; its request code routes
        // the answer back through the result registry.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();

        // The system deletes the file, then answers OK.
        new File(folder, "a.png").delete();
        // Removing the row as well keeps the reload from finding a.png again.
        media.db.delete("files", "title = ?", new String[]{"a"});
        // RESULT_OK makes the activity reload: b and c remain in name order and selection mode
        // ends.
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        idle(activity);
        assertEquals(List.of("b.png", "c.png"), names(activity));
        assertEquals("Gallery", title(activity));
    }

    @Test
    public void deleteFilesListenerDeletesBelowApi30() throws Exception {
        writeScreenshots();
        GalleryActivity activity = start();
        // The first two rows in name order, a.png and b.png.
        List<ScreenshotItem> selected = activity.adapter.getCurrentList().subList(0, 2);
        // Called as a dialog button would call it, with no dialog and which = 0; the files are
        // expected gone without any delete request.
        new DeleteFilesClickListener(activity, selected).onClick(null, 0);
        idle(activity);
        assertFalse(new File(folder, "a.png").exists());
        assertFalse(new File(folder, "b.png").exists());
        // The reloaded list keeps only c.png.
        assertEquals(List.of("c.png"), names(activity));
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        // Nothing was written, so the media table is empty.
        GalleryActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void belowApi33WithoutPermissionItAsksAndLoadsOnGrant() throws Exception {
        // Denied before start, so the first load meets the permission check.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeScreenshots();
        // SDK_INT is static and shared by all tests in this JVM: set to S_V2 (API 32) here, and
        // set back to VANILLA_ICE_CREAM in the finally block.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            GalleryActivity activity = start();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
            // Nothing is listed while the permission is missing.
            assertTrue(names(activity).isEmpty());

            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The result is delivered by hand; 0 is PERMISSION_GRANTED, and the granted load lists
            // all three files.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
            idle(activity);
            assertEquals(3, names(activity).size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}
