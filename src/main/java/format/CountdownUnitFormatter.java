/*
 * Gives one part of a countdown that is held in seconds, picked by unit.
 */
package format;

import java.util.concurrent.TimeUnit;

import timing.CountdownFormatter;

/**
 * Unit 17 gives the whole days left, unit 18 the seconds left over once whole minutes are taken
 * off. Negative input gives 0.
 */
public final class CountdownUnitFormatter implements CountdownFormatter {
    public final int unit;

    public CountdownUnitFormatter(int unit) {
        this.unit = unit;
    }

    @Override
    public int remainder(long seconds) {
        if (unit == 17) {
            // toDays truncates, so 100000 seconds gives 1 day.
            return (int) Math.max(TimeUnit.SECONDS.toDays(seconds), 0L);
        }
        // Any unit but 17 takes this branch. Seconds minus whole minutes: 125 gives 125 - 120 = 5,
        // and -30 gives -30 - 0 = -30, which is raised to 0.
        return (int) Math.max(seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds)), 0L);
    }
}
