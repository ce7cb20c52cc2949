/*
 * Collapses a repeated run of frames, such as one left by recursion, so that at most maxRepeats
 * consecutive copies of the run stay. filter hands back the original array whenever nothing was
 * removed.
 */
package app.stacktrace;

import java.util.HashMap;
import java.util.Map;

public class RecurringFrameFilter implements StackTraceFilter {
    private final int maxRepeats;

    /**
     * By default only the first copy of a repeated run is kept.
     */
    public RecurringFrameFilter() {
        this(1);
    }

    public RecurringFrameFilter(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        StackTraceElement[] withoutRepeats = removeRepeats(frames, this.maxRepeats);
        // When nothing was dropped, the caller gets the same array instance back instead of a
        // copy.
        return withoutRepeats.length < frames.length ? withoutRepeats : frames;
    }

    /**
     * Checks whether the run frames[start..end) is immediately followed by an identical run; it
     * gives false when the second run would pass the end. For A B A B with start 0 and end 2, the
     * span is 2 and 2+2≤4, so both pairs match and it returns true.
     */
    private static boolean matchesAt(StackTraceElement[] frames, int start, int end) {
        int span = end - start;
        if (end + span > frames.length) {
            return false;
        } else {
            for(int i = 0; i < span; ++i) {
                StackTraceElement frame = frames[start + i];
                StackTraceElement otherFrame = frames[end + i];
                if (!frame.equals(otherFrame)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Scans once, remembering each frame's latest index. A frame seen before, whose earlier run
     * repeats starting here, marks a repeat. For A B A B C with maxRepeats 1, the second A B is
     * skipped and the result is A B C; with maxRepeats 2, it is kept and the result is A B A B C.
     */
    private static StackTraceElement[] removeRepeats(StackTraceElement[] frames, int maxRepeats) {
        Map<StackTraceElement, Integer> seen = new HashMap();
        StackTraceElement[] filtered = new StackTraceElement[frames.length];
        int filteredCount = 0;
        // Counts the copies of the current run that have been kept; it resets to 1 whenever an
        // ordinary frame is kept.
        int allowedRepeats = 1;

        for(int i = 0; i < frames.length; ++i) {
            StackTraceElement current = frames[i];
            Integer previousIndex = seen.get(current);
            int next = i;
            if (previousIndex != null && matchesAt(frames, previousIndex, i)) {
                int sequenceLength = i - previousIndex;
                if (allowedRepeats < maxRepeats) {
                    // matchesAt has already confirmed that i+sequenceLength is within the array,
                    // so this copy stays in bounds. No input frame is written twice, so filtered
                    // cannot overflow.
                    System.arraycopy(frames, i, filtered, filteredCount, sequenceLength);
                    filteredCount += sequenceLength;
                    ++allowedRepeats;
                }

                // skip the rest of the repeated sequence
                next = i + sequenceLength - 1;
            } else {
                filtered[filteredCount++] = frames[i];
                allowedRepeats = 1;
            }

            // The index is updated even for a skipped run, so a later repeat is measured from the
            // most recent occurrence.
            seen.put(current, i);
            // The loop's ++i then moves past the run: with i=2 and a length of 2, next is 3 and
            // scanning resumes at 4.
            i = next;
        }

        StackTraceElement[] result = new StackTraceElement[filteredCount];
        System.arraycopy(filtered, 0, result, 0, filteredCount);
        return result;
    }
}
