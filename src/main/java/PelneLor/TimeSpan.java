package PelneLor;

import android.text.format.DateUtils;

/**
 * A signed span of time split into whole days and the hours and minutes left over, each
 * truncated toward zero (a span of -30 min is 0 days, 0 hours, -30 minutes).
 */
public class TimeSpan {

    private final long ms;

    private TimeSpan(long ms) {
        this.ms = ms;
    }

    public static TimeSpan fromMiliseconds(long ms) {
        return new TimeSpan(ms);
    }

    public long getDays() {
        return ms / DateUtils.DAY_IN_MILLIS;
    }

    public long getHours() {
        return (ms / DateUtils.HOUR_IN_MILLIS) % 24;
    }

    public long getMinutes() {
        return (ms / DateUtils.MINUTE_IN_MILLIS) % 60;
    }
}
