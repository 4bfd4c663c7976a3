/*
 * Playback events that AudioPlayerManager sends to each registered listener. onError carries an
 * AppException describing the failure.
 */
package com.dalvivo.callshow.audio;

import com.dalvivo.callshow.audio.exception.AppException;

public interface AudioPlayerListener {

    void onPlayStart();

    void onLoading();

    void onDuration(long duration);

    void onPlayPause();

    void onProgress(long progress);

    void onPlayStop();

    void onError(AppException e);
}
