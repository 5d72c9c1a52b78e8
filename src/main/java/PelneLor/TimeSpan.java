package PelneLor;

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
        return ms / 86400000L;
    }

    public long getHours() {
        return (ms / 3600000L) % 24;
    }

    public long getMinutes() {
        return (ms / 60000L) % 60;
    }
}
