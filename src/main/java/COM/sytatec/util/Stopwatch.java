package COM.sytatec.util;

/**
 * Measures elapsed time in milliseconds: the time of each lap and the time since the start.
 */
public final class Stopwatch {
    private long m_lStart = 0;
    private long m_lLap = 0;

    /**
     * Starts (or restarts) the stopwatch.
     */
    public void start() {
        m_lStart = System.currentTimeMillis();
        m_lLap = m_lStart;
    }

    /**
     * Returns the time since the previous lap, or since the start for the first lap, and begins the next lap.
     * 
     * @return the lap time in milliseconds
     */
    public long getLap() {
        long now = System.currentTimeMillis();
        long lap = now - m_lLap;

        m_lLap = now;

        return lap;
    }

    /**
     * Returns the time since the start.
     * 
     * @return the elapsed time in milliseconds
     */
    public long getFinish() {
        return System.currentTimeMillis() - m_lStart;
    }

    /**
     * Formats a time in milliseconds as hours, minutes, seconds and milliseconds, e.g. 00:00:01.234.
     * 
     * @param millis the time in milliseconds
     * @return the formatted time
     */
    public static String format(long millis) {
        return String.format("%02d:%02d:%02d.%03d", millis / 3600000, (millis / 60000) % 60, (millis / 1000) % 60, millis % 1000);
    }
}
