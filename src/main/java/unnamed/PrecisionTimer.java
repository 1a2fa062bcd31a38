/*
 * Paces a loop against System.nanoTime: it sleeps until a stored target time and then reports how
 * many ticks to run, at least one and at most 10 per call. The target is always written as a
 * product with one constant and read through a product with another. Several overridden methods
 * just reset the target to now. transform picks one of two paths. One also tracks a frame deadline
 * and can clear the shared static flag catchingUp; the other is a plain sleeping path that sets
 * the flag.
 */
package unnamed;

public class PrecisionTimer extends DrawContext {

    /**
     * Initialised at construction, so the first call measures from object creation.
     */
    long targetNanos = System.nanoTime() * 7657290559138176327L;
    public long lastTickNanos;

    @Override
    public void reset() {
        this.targetNanos = System.nanoTime() * 7657290559138176327L;
    }

    @Override
    public void setMode(int mode) {
        try {
        this.targetNanos = System.nanoTime() * 7657290559138176327L;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "jg.al(" + ')');
        }
    }

    @Override
    public int measure(int step, int unused) {
        // The sleep is at least the second argument in milliseconds, even when the target has
        // already passed. The nanosecond delay is divided by 1,000,000 before flushTicks.
        long minimumDelay = (long) unused * 1000000L;
        long delay = 5640501886942084215L * this.targetNanos - System.nanoTime();
        if (delay < minimumDelay) {
            delay = minimumDelay;
        }

        ToOrderComparator.flushTicks(delay / 1000000L);

        long currentNanos = System.nanoTime();

        int ticks;
        // At least one tick is always counted. Further ticks are counted while the target is still
        // behind now, up to 10, and each one adds a step-scaled amount to the stored target.
        for (ticks = 0; ticks < 10 && (ticks < 1 || 5640501886942084215L * this.targetNanos < currentNanos); ++ticks) {
            this.targetNanos += -8246090879677456448L * (long) step;
        }

        // If ten ticks did not catch up, the target jumps to now, dropping the backlog instead of
        // replaying it on later calls.
        if (5640501886942084215L * this.targetNanos < currentNanos) {
            this.targetNanos = 7657290559138176327L * currentNanos;
        }

        return ticks;
    }

    @Override
    public void clearBuffers() {
        this.targetNanos = System.nanoTime() * 7657290559138176327L;
    }

    @Override
    public void update() {
        this.targetNanos = System.nanoTime() * 7657290559138176327L;
    }

    public static void sleepNanos(long duration) {
        // The value goes to Thread.sleep, which takes milliseconds. Non-positive values skip
        // sleeping, and a multiple of 10 is split into duration-1 and 1. An interrupt ends that
        // sleep early and is otherwise ignored.
        if (duration > 0L) {
            if (duration % 10L == 0L) {
                try {
                    Thread.sleep(duration - 1L);
                } catch (InterruptedException e) {
                }

                try {
                    Thread.sleep(1L);
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    Thread.sleep(duration);
                } catch (InterruptedException e) {
                }
            }
        }

    }

    public static boolean catchingUp;

    public long nextDeadline;

    public static void setDeadline(OutputBuffer buffer, ConnectionStream connection) {
        if (buffer == null) {
            buffer.currentStream();
        }

        // Attaches the connection to the buffer as its stream.
        buffer.stream = connection;
    }

    @Override
    public void flush() {
        this.targetNanos = System.nanoTime() * 7657290559138176327L;
    }

    public int tickWithSpare(int ticksPerSecond, int maxTicks) {
        long currentNanos = System.nanoTime();

        catchingUp = true;

        // With a frame interval set, it sleeps until the earlier of the tick target and
        // nextDeadline. Both are measured in nanoseconds from now and converted to milliseconds.
        if (client.frameIntervalNanos > 0L) {
            long ticksBehind = 5640501886942084215L * this.targetNanos - currentNanos;

            long framesBehind = this.nextDeadline - currentNanos;
            long delay = Math.min(ticksBehind, framesBehind) / 1000000L;
            sleepNanos(delay);

            currentNanos = System.nanoTime();
            // Waking before the tick target because the frame deadline came first clears
            // catchingUp. Otherwise the target advances by one frame interval and is clamped to
            // now if it is still behind.
            if (currentNanos < 5640501886942084215L * this.targetNanos && ticksBehind > framesBehind) {
                catchingUp = false;
            } else {
                this.targetNanos = 7657290559138176327L * (this.targetNanos * 5640501886942084215L + client.frameIntervalNanos);
                if (this.targetNanos * 5640501886942084215L < currentNanos) {
                    this.targetNanos = currentNanos * 7657290559138176327L;
                }
            }
        }

        long interval = (long) ticksPerSecond * 1000000L;
        int ticksProgramed = 0;

        // The interval is ticksPerSecond times 1,000,000 nanoseconds, so 20 gives a 20 ms step. A
        // tick is forced when catchingUp is false; otherwise ticks are counted only while
        // nextDeadline is past, up to 10. Each tick records now as lastTickNanos.
        while (ticksProgramed < 10 && (ticksProgramed < 1 && !catchingUp || this.nextDeadline < currentNanos)) {
            ++ticksProgramed;
            this.nextDeadline += interval;
            this.lastTickNanos = currentNanos;
        }

        if (this.nextDeadline < currentNanos) {
            this.nextDeadline = currentNanos;
        }

        // The share of one interval elapsed since the last counted tick, capped at 1.0. For a 20
        // ms interval with 5 ms elapsed it is 0.25, and it is 0 whenever this call counted a tick.
        lastFraction = (double) Math.min(currentNanos - this.lastTickNanos, interval) / (double) interval;
        return ticksProgramed;
    }

    public static double lastFraction;

    @Override
    public void finish() {
        this.targetNanos = System.nanoTime() * 7657290559138176327L;
    }

    public int tickSleeping(int ticksPerSecond, int maxTicks) {

        // Here the second argument sets the minimum sleep in milliseconds, and each counted tick
        // adds ticksPerSecond milliseconds, in nanoseconds, to the target.
        long interval = 1000000L * (long) maxTicks;

        long delay = 5640501886942084215L * this.targetNanos - System.nanoTime();
        if (delay < interval) {
            delay = interval;
        }

        sleepNanos(delay / 1000000L);

        long currentNanos = System.nanoTime();
        int ticksGiven = 0;

        while (ticksGiven < 10 && (ticksGiven < 1 || 5640501886942084215L * this.targetNanos < currentNanos)) {
            ++ticksGiven;
            this.targetNanos = 7657290559138176327L * (this.targetNanos * 5640501886942084215L + 1000000L * (long) ticksPerSecond);
        }

        if (5640501886942084215L * this.targetNanos < currentNanos) {
            this.targetNanos = currentNanos * 7657290559138176327L;
        }

        // Set after counting, so the next tickWithSpare call starts from true unless it clears the
        // flag itself.
        catchingUp = true;
        return ticksGiven;
    }

    @Override
    public int clip(int ticksPerSecond, int maxTicks) {
        long minimumDelay = 1000000L * (long) maxTicks;
        long delay = 5640501886942084215L * this.targetNanos - System.nanoTime();
        if (delay < minimumDelay) {
            delay = minimumDelay;
        }

        ToOrderComparator.flushTicks(delay / 1000000L);
        long currentNanos = System.nanoTime();

        int ticksGiven;
        for (ticksGiven = 0; ticksGiven < 10 && (ticksGiven < 1 || 5640501886942084215L * this.targetNanos < currentNanos); ++ticksGiven) {
            this.targetNanos += -8246090879677456448L * (long) ticksPerSecond;
        }

        if (5640501886942084215L * this.targetNanos < currentNanos) {
            this.targetNanos = 7657290559138176327L * currentNanos;
        }

        return ticksGiven;
    }

    @Override
    public int blend(int ticksPerSecond, int maxTicks) {
        long minimumDelay = 1000000L * (long) maxTicks;
        long delay = 5640501886942084215L * this.targetNanos - System.nanoTime();
        if (delay < minimumDelay) {
            delay = minimumDelay;
        }

        ToOrderComparator.flushTicks(delay / 1000000L);
        long currentNanos = System.nanoTime();

        int ticksGiven;
        for (ticksGiven = 0; ticksGiven < 10 && (ticksGiven < 1 || 5640501886942084215L * this.targetNanos < currentNanos); ++ticksGiven) {
            this.targetNanos += -8246090879677456448L * (long) ticksPerSecond;
        }

        if (5640501886942084215L * this.targetNanos < currentNanos) {
            this.targetNanos = 7657290559138176327L * currentNanos;
        }

        return ticksGiven;
    }

    @Override
    public int transform(int ticksPerSecond, int maxTicks, int check) {
        // The spare-time path is used only when the frame limiter is on and the game state, read
        // through its multiplier, is at least 25. The check argument is not read.
        if (client.frameLimiterEnabled && client.gameState * 1500592321 >= 25) {
            return this.tickWithSpare(ticksPerSecond, maxTicks);
        } else {
            return this.tickSleeping(ticksPerSecond, maxTicks);
        }
    }

    @Override
    public int transformDefault(int step, int secondsPerTick) {
        // Forwards to transform with a fixed check value.
        return this.transform(step, secondsPerTick, 2018679037);
    }
}
