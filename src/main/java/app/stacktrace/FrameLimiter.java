package app.stacktrace;

import java.util.Arrays;

/**
 * Keeps the first maxFrames frames of a stack trace.
 */
public class FrameLimiter implements StackTraceFilter {
    private final int maxFrames;

    public FrameLimiter(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        return frames.length <= maxFrames ? frames : Arrays.copyOf(frames, maxFrames);
    }
}
