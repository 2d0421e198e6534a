package COM.sytatec.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is a debugging class. It is meant to replace the standard idiom of using System.out.println(...) to print
 * debug messages. The advantage over using System.out.println() is that debug messages can be enabled or disbled easily
 * by chaning a single variable.
 */
public final class D {
    /**
     * Lower numbers are more severe. A leveled message prints when its level is at most the
     * current debug level, so setting EBUG_SPEW shows every level.
     */
    public static final int EBUG_ERR = 0;
    public static final int EBUG_WARN = 1;
    public static final int EBUG_INFO = 2;
    public static final int EBUG_DETAIL = 3;
    public static final int EBUG_SPEW = 4;

    private static boolean c_bEnabled = true;
    /**
     * The trailing 000 is literal text after the three millisecond digits. With a four-digit year
     * the output is 26 characters: 19 for the date and time to seconds, a dot, three millisecond
     * digits and 000. The length checks below compare against this.
     */
    private static SimpleDateFormat c_sdfTimestamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS000");
    /**
     * Until ebugLevel raises it, leveled messages print only at EBUG_ERR.
     */
    private static int c_iDebugLevel = EBUG_ERR;

    /**
     * Default constructor. A debugger is more useful when its constructor is private.
     */
    private D() {
        // nothing to do
    }

    /**
     * This method enables or disables debug messages. By default, debugging messages are turned <b>on</b>.
     * 
     * @param bEnable debugging is enabled if this is true.
     */
    public static final void ebug(boolean bEnable) {
        c_bEnabled = bEnable;
    }

    /**
     * This method prints a debugging message.
     * 
     * @param msg the message to print.
     */
    public static final void ebug(String msg) {
        // The timestamp is formatted even when printing is disabled, so the length check below
        // still runs.
        String strDate = c_sdfTimestamp.format(new Date());

        if (c_bEnabled) {
            System.out.println(strDate + " " + msg);
        }

        if (strDate.length() != 26) {
            ebug(D.EBUG_ERR, "D.ebug strDate is incorrect length " + strDate);
        }
    }

    /**
     * This method prints a debugging message based on the current value of the debug level.
     * 
     * @param level the debug level to use.
     * @param msg the message to print
     */
    public static final void ebug(int level, String msg) {
        String strDate = c_sdfTimestamp.format(new Date());

        // Both switches apply, so disabling suppresses every level.
        if (c_bEnabled && (level <= c_iDebugLevel)) {
            System.out.println(strDate + " " + msg);
        }

        if (strDate.length() != 26) {
            ebug(D.EBUG_ERR, "D.ebug strDate is incorrect length " + strDate);
        }
    }

    /**
     * This method prints a message, regardless of whether or not debugging is enabled.
     * 
     * @param msg the message to print.
     */
    public static final void isplay(String msg) {
        String strDate = c_sdfTimestamp.format(new Date());

        // Ignores both the enabled flag and the debug level.
        System.out.println(strDate + " " + msg);

        if (strDate.length() != 26) {
            ebug(D.EBUG_ERR, "D.ebug strDate is incorrect length " + strDate);
        }
    }

    /**
     * This method allows setting the debugging level.
     * 
     * @param level the debug level to set
     * @see D#ebug(int,java.lang.String)
     */
    public static final void ebugLevel(int level) {
        // There is no range check. A negative level silences every leveled message, EBUG_ERR
        // included.
        c_iDebugLevel = level;
    }

    /**
     * This method returns a description of the amount of free memory.
     */
    public static final String etermineMemory() {
        Runtime rt = Runtime.getRuntime();
        long total = rt.totalMemory(); // total allocated memory
        // Despite its name, this holds the free memory, not the used memory.
        long used = rt.freeMemory(); // free portion of allocated memory

        // Multiplying before dividing keeps integer precision. For example, 32 MB free of 128 MB
        // gives 25, and fractions are truncated.
        return ("free memory: (" + used + "/" + total + ") " + (100 * used / total) + "% free");
    }

    public static final void isplayMemory() {
        // Printed only when the level is EBUG_DETAIL or higher.
        D.ebug(D.EBUG_DETAIL, etermineMemory());
    }

    public static final String getVersion() {
        return ("@date");
    }
}
