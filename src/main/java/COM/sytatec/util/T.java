package COM.sytatec.util;

/**
 * This is a simple utility class used to dectect errors. Using the
 * method <code>T.est(boolean, String)</code> can help reduce the amount of tedious error checking done in a code segement
 * by simply detecting that a condition is true.
 */
public final class T {
    /**
     * The default constructor. This class only contains utility methods, so the constructor is private.
     */
    private T() {
        // do nothing
    }

    /**
     * This method compares a boolean condition against a compare value. If the condition matches its compare value, a success
     * debugging message is printed. If they do not match, a failure message is printed.
     * 
     * @param condition the condition to assert.
     * @param comment a comment to print along with the pass/fail message.
     * @param compareValue the value against which to compare the condition result.
     */
    public static final synchronized void est(boolean condition, String comment, boolean compareValue) {
        // Logs at EBUG_WARN, so nothing prints unless the level is at least 1. A mismatch is only
        // reported and never thrown.
        D.ebug(D.EBUG_WARN, comment + " expected '" + compareValue + "' returned '" + condition + "' : " + (condition == compareValue ? "success" : "FAILURE"));
    }

    /**
     * This method asserts a boolean condition as true. If the condition is not true, a failure message is printed to the
     * debugger and a <tt>RuntimeException</tt> is thrown. If the condition is true, nothing is printed
     * and execution continues.
     * 
     * @param condition the condition to assert.
     * @param comment a comment to pring along with the failure message.
     */
    public static final void est(boolean condition, String comment) throws RuntimeException {
        // The exception is thrown whatever the debug settings, although the log line appears only
        // at EBUG_WARN or above.
        if (!condition) {
            D.ebug(D.EBUG_WARN, "Assertion failed: " + comment);

            throw new RuntimeException(comment);
        }
    }

    public static final String getVersion() {
        return ("@date");
    }
}
