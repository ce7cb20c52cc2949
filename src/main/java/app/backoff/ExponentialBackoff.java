/*
 * Produces growing retry delays. Each nextDelay call multiplies the base by multiplier once more,
 * optionally spreads the result by random jitter, and clamps it into the min–max range. attempts
 * is the only state changed by nextDelay. reset restarts the sequence, and the setters return this
 * for chaining.
 */
package app.backoff;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 指数退避算法
 */
public class ExponentialBackoff {

    private long minDelay = 100;
    private long maxDelay = 10000;
    private int multiplier = 2;
    private double jitter;
    private int attempts;

    public ExponentialBackoff() {
    }

    public long nextDelay() {
        // The exponent is attempts before the increment, computed in BigInteger so it cannot
        // overflow. With the defaults, the fourth call gives 100 × 2^3 = 800.
        BigInteger delay = BigInteger.valueOf(minDelay).multiply(BigInteger.valueOf(multiplier).pow(attempts++));

        if (jitter != 0) {
            double rand = Math.random();
            BigInteger deltaJ = BigDecimal.valueOf(rand)
                    .multiply(BigDecimal.valueOf(jitter))
                    .multiply(new BigDecimal(delay))
                    .toBigInteger();

            // The same random value also picks the direction. With jitter 0.5 and rand 0.37,
            // deltaJ = 148; floor(3.7) = 3 is odd, so 800 becomes 948.
            if ((int) Math.floor(rand * 10) % 2 == 0) {
                delay = delay.subtract(deltaJ);
            } else {
                delay = delay.add(deltaJ);
            }
        }

        // min is applied before max, so minDelay wins if it exceeds maxDelay. For example, 12800
        // on the eighth call is cut to 10000.
        return delay
                .min(BigInteger.valueOf(maxDelay))
                .max(BigInteger.valueOf(minDelay))
                .longValue();
    }

    public int getAttempts() {
        return attempts;
    }

    public void reset() {
        attempts = 0;
    }

    public ExponentialBackoff setJitter(double jitter) {
        if (jitter >= 0 && jitter < 1) {
            this.jitter = jitter;
            return this;
        }
        throw new IllegalArgumentException("jitter must be between 0 and 1");
    }

    public ExponentialBackoff setMaxDelay(long maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public ExponentialBackoff setMinDelay(long minDelay) {
        this.minDelay = minDelay;
        return this;
    }
}
