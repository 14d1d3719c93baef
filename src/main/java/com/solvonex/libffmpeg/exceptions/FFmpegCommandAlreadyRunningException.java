/*
 * Checked exception signalling that an FFmpeg command is already running.
 */
package com.solvonex.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String detailMessage) {
        super(detailMessage);
    }
}
