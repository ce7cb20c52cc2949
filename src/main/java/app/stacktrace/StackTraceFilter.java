package app.stacktrace;

/**
 * Shortens a stack trace, returning the frames to keep.
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] frames);
}
