/*
 * Converts a long into a digit string over the 64-character alphabet in digits, and builds
 * timestamp-based ids from it. nextUniqueId encodes the current millisecond time and keeps the
 * last encoded time and a counter in static fields, so consecutive calls within one millisecond
 * get distinct results.
 */
package base62;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class Base62 {

    private Base62() {
    }
    private static char[] digits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    private static int radix;

    static {
        radix = digits.length;
    }
    private static Map digitIndex;

    static {
        // Maps each alphabet character, boxed as a Character, back to its position in digits.
        digitIndex = new HashMap(radix);
        for (int i = 0; i < radix; i++) {
            digitIndex.put(digits[i], i);
        }
    }

    /**
     * Emits digits least significant first by inserting at the front, and the do-while makes zero
     * encode as "0". For 100, 100 % 64 is 36, giving 'a', then 1 gives '1', so the result is "1a".
     */
    public static String encode(long value) {
        StringBuilder builder = new StringBuilder();
        do {
            int digit = (int) (value % radix);
            builder.insert(0, digits[digit]);
            value = value / radix;
        } while (value > 0);
        return builder.toString();
    }
    private static String lastTimestamp;
    private static int sequence = 0;

    /** Encoded current time, with a sequence suffix when the time repeats. */
    public static String nextUniqueId() {
        // The first call in a millisecond returns the bare encoded time and resets the counter.
        // Later calls in the same millisecond append a dot and the encoded counter, giving ".0",
        // then ".1", and so on.
        String timestamp = encode(new Date().getTime());
        if (!timestamp.equals(lastTimestamp)) {
            sequence = 0;
            lastTimestamp = timestamp;
            return timestamp;
        } else {
            return timestamp + "." + encode(sequence++);
        }
    }
}
