/*
 * Shortens a stack trace to at most maxFrames entries. A trace already that short is returned
 * untouched. Otherwise each filter is tried in order until a result fits, and a result that is
 * still too long goes to a FrameLimiter built with the same maxFrames.
 */
package app.stacktrace;

public class CompositeStackTraceFilter implements StackTraceFilter {
    private final int maxFrames;
    private final StackTraceFilter[] filters;
    private final FrameLimiter limiter;

    public CompositeStackTraceFilter(int maxFrames, StackTraceFilter... filters) {
        this.maxFrames = maxFrames;
        this.filters = filters;
        this.limiter = new FrameLimiter(maxFrames);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        if (frames.length <= this.maxFrames) {
            return frames;
        } else {
            StackTraceElement[] filtered = frames;
            StackTraceFilter[] filters = this.filters;
            int count = filters.length;

            for(int i = 0; i < count; ++i) {
                StackTraceFilter filter = filters[i];
                if (filtered.length <= this.maxFrames) {
                    break;
                }

                // Each filter receives the original frames, not the previous filter's output, so
                // only the last filter tried decides the result.
                filtered = filter.filter(frames);
            }

            if (filtered.length > this.maxFrames) {
                return this.limiter.filter(filtered);
            }
            return filtered;
        }
    }
}
