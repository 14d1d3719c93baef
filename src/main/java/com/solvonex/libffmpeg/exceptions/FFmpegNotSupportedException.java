/*
 * Checked exception carrying a message that FFmpeg is not supported.
 */
package com.solvonex.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String detailMessage) {
        super(detailMessage);
    }
}
