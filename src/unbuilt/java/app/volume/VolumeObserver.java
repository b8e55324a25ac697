/*
 * Watches for content changes and reads the volume on a background thread, queuing one read at a
 * time. onChange sets updatePending and submits a VolumeUpdateTask to a single-thread executor.
 * The task clears the flag and computes the media volume as a fraction. When that value differs
 * from lastVolume, the task posts it back on the handler.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import ge.j;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {
    public final j analyticsState;
    public final AudioManager audioManager;
    public final Handler handler;
    public final Context context;
    public final an.a_2 eventStore;
    /**
     * Starts at -1, outside the 0 to 1 range that a task computes, so the first task always sees a
     * change.
     */
    public final AtomicReference<Float> lastVolume = new AtomicReference<>(Float.valueOf(-1.0f));
    public final AtomicBoolean updatePending = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VolumeObserver(Handler handler, Context context, an.a_2 eventStore, j analyticsState) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.eventStore = eventStore;
        this.analyticsState = analyticsState;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Only one volume update is queued at a time.
        if (this.updatePending.getAndSet(true)) {
            return;
        }
        VolumeUpdateTask task = new VolumeUpdateTask(this);
        this.executor.submit(task);
    }
}
