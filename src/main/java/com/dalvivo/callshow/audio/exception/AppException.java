/*
 * Checked exception carrying only a message; AudioPlayerManager hands it to listeners' onError.
 */
package com.dalvivo.callshow.audio.exception;

public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}
