/*
 * Background step that reads the music stream volume and normalizes it to 0..1. Only when the
 * value has changed does it post a runnable to the handler. That runnable records the value on the
 * observer's analyticsState and sends it to the web view of each session held there.
 */
package app.volume;

import android.media.AudioManager;
import android.webkit.WebView;

import ee.l_2;

import ge.c_2;
import ge.i_2;
import ge.j;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeUpdateTask implements Runnable {
    public final VolumeObserver owner;

    public VolumeUpdateTask(VolumeObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VolumeObserver volumeObserver = this.owner;
        AudioManager audioManager = volumeObserver.audioManager;
        // Cleared before the volume is read, so a change arriving during this run queues a fresh
        // update.
        volumeObserver.updatePending.set(false);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeObserver.eventStore.getClass();
        float volume;
        // A zero or negative maximum, or a zero volume, gives 0. Otherwise 7 of 15, for example,
        // gives about 0.467, and a reading above the maximum is capped at 1.
        if (streamMaxVolume > 0 && streamVolume > 0) {
            volume = (float) streamVolume / streamMaxVolume;
            if (volume > 1.0f) {
                volume = 1.0f;
            }
        } else {
            volume = 0.0f;
        }
        // getAndSet stores the new value and returns the old one in one step, so an unchanged
        // volume posts nothing.
        if (volumeObserver.lastVolume.getAndSet(Float.valueOf(volume)).floatValue() != volume) {
            float newVolume = volume;
            // Posted to the handler, so the state update and web view calls run on the handler's
            // thread, not on the executor.
            volumeObserver.handler.post(new Runnable() {
                @Override
                public final void run() {
                    j state = VolumeUpdateTask.this.owner.analyticsState;
                    float deviceVolume = state.a = newVolume;
                    if (state.d == null) {
                        state.d = c_2.c;
                    }
                    // Push the new volume to the web view of every active session.
                    Iterator iterator = Collections.unmodifiableCollection(state.d.b).iterator();
                    while (iterator.hasNext()) {
                        Object[] args = new Object[2];
                        ie.a_2 session = ((l_2) iterator.next()).e;
                        WebView webView = session.f();
                        String sessionId = session.a;
                        args[0] = deviceVolume;
                        args[1] = sessionId;
                        i_2.a.a(webView, "setDeviceVolume", args);
                    }
                }
            });
        }
    }
}
