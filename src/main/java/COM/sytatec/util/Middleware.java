package COM.sytatec.util;

/**
 * Miscellaneous utilities for input parsing and output formatting.
 */
public final class Middleware {
    /**
     * This is a basic test class used during development.
     * 
     * @param args not used
     */
    public static void main(String args[]) {
        String s, s1, s2;

        s = "ABC ACB CAB";
        s1 = "Z";
        s2 = "!";

        D.isplay(s);
        // Z does not occur, so s comes back unchanged.
        s = replaceString(s, s1, s2);

        s1 = "C";
        s2 = " ";

        D.isplay(s);
        // Traced: C to space gives "AB  A B  AB". Blanking B and then A leaves 11 spaces, which
        // become 11 X and then "" with length 0.
        s = replaceString(s, s1, s2);
        D.isplay(s);
        s = replaceString(s, "B", " ");
        D.isplay(s);
        s = replaceString(s, "A", " ");
        D.isplay(s);
        s = replaceString(s, " ", "X");
        D.isplay(s);
        s = replaceString(s, "X", "");
        D.isplay(s + s.length());
        // An empty input skips the loop and stays empty.
        s = replaceString(s, "X", "");
        D.isplay(s + s.length());
    }

    /**
     * Default constructor. Only utility methods are in this class, so the constructor is private.
     */
    private Middleware() {
        // do nothing
    }

    /**
     * This method performs a conditional expression, similar to C.
     * 
     * @param condition the condition to evaluate
     * @param trueExpression the expression to evaluate if the condition is true
     * @param falseExpression the expression to evaluate if the condition is false
     * @return the String value corresponding to the correct expression, based on the state of the condition
     */
    public static String iif(boolean condition, String trueExpression, String falseExpression) {
        // Both expressions are evaluated by the caller before this runs, unlike the C operator.
        String s = null;

        if (condition) {
            s = trueExpression;
        } else {
            s = falseExpression;
        }

        return s;
    }

    /**
     * This method searches a String looking for a substring. Each occurrence of the substring is replaced with another
     * substring.
     * 
     * @param replacee the String to search
     * @param replacer the String to search for
     * @param replaceWith the String to insert, if the replacer String is found
     * @return the String after processing finished. If no replacement was made, the String returned is the replacee.
     */
    public static String replaceString(String replacee, String replacer, String replaceWith) {
        String s = replacee;
        int iPosition = 0;
        // A null replacer fails here. An empty replacer skips the loop, because indexOf finds an
        // empty string at every position.
        int iReplacerLength = replacer.length();

        while ((iPosition < s.length()) && (iReplacerLength > 0)) {
            int iFoundAt = s.indexOf(replacer, iPosition);

            if (iFoundAt >= 0) {
                D.ebug(D.EBUG_SPEW, "replaceString found " + replacer + " at " + iFoundAt);

                // Matches are taken left to right without overlap. Scanning resumes after the
                // inserted text, so a replaceWith that contains the replacer is not rescanned. For
                // example, "A" to "AA" in "AA" gives "AAAA".
                s = s.substring(0, iFoundAt) + replaceWith + s.substring(iFoundAt + replacer.length(), s.length());

                // Set the current searching position after the replaced section

                iPosition = iFoundAt + replaceWith.length();
            } else {
                iPosition = s.length();
            }
        }

        return (s);
    }

    /**
     * Builds a String by repeating the supplied padding string the given number of times.
     * 
     * @param padString the String to use for padding.
     * @param length the number of times to repeat the padding string.
     * @return the padded String.
     */
    public static String pad(String padString, int length) {
        StringBuffer padded = new StringBuffer();

        // A length of zero or less yields an empty string. pad("ab", 3) gives "ababab".
        for (int i = 0; i < length; i++) {
            padded.append(padString);
        }

        return new String(padded);
    }

    public static final String getVersion() {
        return ("@date");
    }
}
