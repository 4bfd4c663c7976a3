/*
 * Process-wide player for one ring at a time over a single MediaPlayer. play() releases any
 * current player, prepares the new source asynchronously and starts it once prepared. Completion
 * stops playback, while setup or player errors release it and report onError instead of
 * onPlayStop. The player, current item and loading flag are shared state, and listeners are told
 * of each event in registration order.
 */
package com.dalvivo.callshow.audio;

import android.media.MediaPlayer;

import com.dalvivo.callshow.audio.exception.AppException;
import com.dalvivo.callshow.bean.XunfeiMusicBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being sent without
     * disturbing that loop.
     */
    private final List<AudioPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private XunfeiMusicBean item;
    /**
     * True from play() until the prepared callback. isCurrentItem uses it to count a ring that is
     * still loading.
     */
    private boolean loading;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AudioPlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AudioPlayerListener listener) {
        listeners.remove(listener);
    }

    public void play(XunfeiMusicBean item) {
        // A null item is ignored, and whatever is playing keeps playing.
        if (item == null) {
            return;
        }
        // Releasing first means a replaced ring reports onPlayStop before the new one loads.
        stop();
        this.item = item;
        loading = true;
        player = new MediaPlayer();
        // Starts only after asynchronous preparation. Listeners hear onPlayStart at that point,
        // not when play() is called.
        player.setOnPreparedListener(mp -> {
            loading = false;
            mp.start();
            for (AudioPlayerListener listener : listeners) {
                listener.onPlayStart();
            }
        });
        // Natural completion goes through stop(), so listeners get onPlayStop and the item is
        // cleared.
        player.setOnCompletionListener(mp -> stop());
        player.setOnErrorListener((mp, what, extra) -> fail(new AppException("MediaPlayer error " + what)));
        try {
            // The item's audio field is the data source; a bad value throws here and is caught
            // below.
            player.setDataSource(item.audio);
            player.prepareAsync();
        } catch (Exception e) {
            // A missing exception message becomes the text "null" rather than a null message.
            fail(new AppException(String.valueOf(e.getMessage())));
        }
    }

    public void pause() {
        // Does nothing unless a player exists and reports playing, so pausing while loading sends
        // no event.
        if (isPlaying()) {
            player.pause();
            for (AudioPlayerListener listener : listeners) {
                listener.onPlayPause();
            }
        }
    }

    public void stop() {
        // Notifies only if a player was released, so a second stop() is silent.
        if (release()) {
            for (AudioPlayerListener listener : listeners) {
                listener.onPlayStop();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isCurrentItem(XunfeiMusicBean item) {
        // Compares by identity, so an equal but distinct bean is not current. It is true while
        // that item is loading or playing.
        return item != null && item == this.item && (loading || isPlaying());
    }

    public boolean isPlayingItem(XunfeiMusicBean item) {
        return item != null && item == this.item && isPlaying();
    }

    /**
     * Releases without sending onPlayStop and then notifies onError. The return value is always
     * true.
     */
    private boolean fail(AppException e) {
        release();
        for (AudioPlayerListener listener : listeners) {
            listener.onError(e);
        }
        return true;
    }

    /**
     * Returns whether there was a player. loading is not cleared here, but item becomes null, so
     * isCurrentItem is false for every argument afterwards.
     */
    private boolean release() {
        if (player == null) {
            return false;
        }
        player.release();
        player = null;
        item = null;
        return true;
    }
}
