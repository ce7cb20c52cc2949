/*
 * A checked Throwable carrying a message, a cause, or both, plus one predefined error code string.
 */
package com.minolin.libcommon.net.exception;

public class ErrorThrowable extends Throwable {

    public static final String ROOM_INFO_NULL_ERROR = "50012";

    public ErrorThrowable(String msg) {
        super(msg);
    }

    public ErrorThrowable(String msg, Throwable e) {
        super(msg, e);
    }

    public ErrorThrowable(Throwable throwable) {
        super(throwable);
    }
}
