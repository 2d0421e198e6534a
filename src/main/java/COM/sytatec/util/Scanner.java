package COM.sytatec.util;

/**
 * A simple alternative to java.util.StringTokenizer. A major difference between these two classes
 * is that while StringTokenizer creates a set of tokens from a String based on the supplied delimiters, Scanner parses
 * a String one token and delimiter at a time. This is useful when one doesn't know <b>a priori</b> what the tokens
 * should be because, for example, the data is not well known or well formed. Scanner maintains a scan position so that
 * the string is parsed from the beginning to the end.
 */
public final class Scanner {
    private String m_strTestString = null;
    /**
     * This is the start of the next token. After the last token it settles at the length plus one,
     * which keeps hasMoreTokens false.
     */
    private int m_iTestPosition = -1;
    private String m_strDelimiterString = null;
    private String m_strToken = null;
    private String m_strDelimiter = null;
    /**
     * This is not reset when a token ends at the end of the string, so it keeps the previous
     * delimiter's position.
     */
    private int m_iDelimiterFoundPosition = -1;
    /**
     * This stays null until the first scan, since no constructor sets it.
     */
    private String m_strTestRemainder = null;

    /**
     * The main method runs the tests associated with this class.
     * 
     * @param arg not used
     */
    public static void main(String arg[]) {
        D.isplay("test1");
        Scanner myScanner = new Scanner("WORD1 WORD2 WORD3", " ");

        D.isplay("" + myScanner);
        D.isplay(myScanner.getNextToken());
        D.isplay("" + myScanner);
        D.isplay(myScanner.getNextToken());
        D.isplay("" + myScanner);
        D.isplay(myScanner.getNextToken());
        D.isplay("" + myScanner);
        D.isplay(myScanner.getNextToken());
        D.isplay("" + myScanner);
        // Past the end, repeated calls return an empty token and leave the position unchanged.
        D.isplay(myScanner.getNextToken());
        D.isplay("" + myScanner);

        D.isplay("test2");
        // Adjacent delimiters yield empty tokens. After HERE come three "" tokens, each delimited
        // by '+', and the trailing delimiter produces no empty token after it.
        myScanner = new Scanner("ROGER WAS HERE +++", " +");
        D.isplay("" + myScanner);
        while (myScanner.hasMoreTokens()) {
            myScanner.getNextToken();
            D.isplay("Found token: \"" + myScanner.getToken() + "\" delimited by '" + myScanner.getDelimiter() + "'");
        }

        D.isplay("test3");
        // The last token, 1, has no delimiter after it, so getDelimiter returns an empty string.
        myScanner = new Scanner("JOB X,ROGER.DEV,GROUP;OUTCLASS=LP,1", " ,.;=");
        D.isplay("" + myScanner);
        while (myScanner.hasMoreTokens()) {
            myScanner.getNextToken();
            D.isplay("Found token: \"" + myScanner.getToken() + "\" delimited by '" + myScanner.getDelimiter() + "'");
        }
    }

    /**
     * Default constructor. Creates an empty Scanner.
     */
    public Scanner() {
        // An empty string leaves hasMoreTokens false from the start.
        this("", 0, "");
    }

    /**
     * Constructor taking a String to be parsed and a String of delimiter characters.
     * 
     * @param testString the String to parse.
     * @param delimiterString a String of delimiter characters to use.
     */
    public Scanner(String testString, String delimiterString) {
        this(testString, 0, delimiterString);
    }

    /**
     * Constructor taking a String to be parsed, the starting parsing position within the String, and a String of
     * delimiter characters.
     * 
     * @param testString the String to parse.
     * @param position the starting parse position.
     * @param delimiterString a String of delimiter characters to use.
     * @see #setTestString(String, int)
     */
    public Scanner(String testString, int position, String delimiterString) {
        setTestString(testString, position);
        setDelimiterString(delimiterString);

        m_strToken = "";
        m_strDelimiter = "";
        m_iDelimiterFoundPosition = -1;
    }

    /**
     * Determines if there are any more tokens to be parsed.
     * 
     * @return true if there are more tokens to be parsed.
     */
    public boolean hasMoreTokens() {
        return (m_iTestPosition < m_strTestString.length());
    }

    /**
     * Parses the next token. This actually implements the string parsing work.
     * 
     * @return the next token.
     * 
     * @see #getToken
     */
    public String getNextToken() {
        scan();

        return (m_strToken);
    }

    /**
     * Returns the current token. A dual purpose of this method is to answer a question of, "What token was just found?"
     * and, "What is the token I just found?".
     * 
     * @return the current token.
     */
    public String getToken() {
        return (m_strToken);
    }

    /**
     * Returns the unparsed part of the string being parsed.
     * 
     * @return the rest of the string being parsed.
     */
    public String getRemainder() {
        return (m_strTestRemainder);
    }

    /**
     * Returns the delimiter of the last token found.
     * 
     * @return the delimiting character of the last token.
     */
    public String getDelimiter() {
        return (m_strDelimiter);
    }

    /**
     * Returns the position of the delimiter character in the String.
     * 
     * @return the parse position of the delimiter
     */
    public int getDelimiterPosition() {
        return (m_iDelimiterFoundPosition);
    }

    /**
     * Sets the string to be parsed and sets the starting position for parsing to zero.
     * 
     * @param testString the String to parse.
     */
    public void setTestString(String testString) {
        setTestString(testString, 0);
    }

    /**
     * Sets the string to be parsed and allows setting a different parse position than automatically setting it to zero.
     * 
     * @param testString the String to parse.
     * @param scanPosition the starting parse position.
     */
    public void setTestString(String testString, int scanPosition) {
        m_strTestString = testString;

        setScanStart(scanPosition);
    }

    /**
     * Sets the position in the String at which to start scanning from. This is useful if, for example, it is known that
     * a set of tokens at the beginning of the String do not need to be parsed.
     * 
     * @param scanPosition the position in the String to begin scanning from.
     */
    public void setScanStart(int scanPosition) {
        // There is no range check. A position past the end makes the next scan return an empty
        // token, and a negative one makes the scan throw.
        m_iTestPosition = scanPosition;
    }

    /**
     * Takes a string containing delimiters and sets that String to be used.
     * 
     * @param delimiterString the String of delimiters to use.
     */
    public void setDelimiterString(String delimiterString) {
        // Each character is a separate delimiter. An empty string makes the rest of the text one
        // token.
        m_strDelimiterString = delimiterString;
    }

    /**
     * Returns the state of this object as a String.
     * 
     * @return the state of this object.
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("  Test String: \"" + m_strTestString + "\"");
        buffer.append("; Test Position: " + m_iTestPosition);
        buffer.append("; Delimiter String: \"" + m_strDelimiterString + "\"");
        buffer.append("; Token: \"" + m_strToken + "\"");
        buffer.append("; Delimiter: '" + m_strDelimiter + "'");
        buffer.append("; Delimiter Found Position: " + m_iDelimiterFoundPosition);

        return (new String(buffer));
    }

    /**
     * Implements the string parsing logic. This method searches for the next token and sets the internal state of the
     * object to represent that found token.
     */
    private void scan() {
        // This starts one before the position because the loop increments first, so the first
        // character inspected is at m_iTestPosition.
        int iCurrentPosition = m_iTestPosition - 1;
        boolean bFound = false;

        D.ebug(D.EBUG_SPEW, "scanning");

        while ((iCurrentPosition < m_strTestString.length()) && !bFound) {
            D.ebug(D.EBUG_SPEW, "looping " + iCurrentPosition + " " + m_strTestString.length() + " " + bFound);

            // get the next character to inspect of the strings

            iCurrentPosition++;

            // After the increment the index can equal the length. This guard stops charAt from
            // reading past the end.
            if (iCurrentPosition < m_strTestString.length()) {
                for (int iDelimiterTestPosition = 0; iDelimiterTestPosition < m_strDelimiterString.length(); iDelimiterTestPosition++) {
                    char cTestChar = m_strTestString.charAt(iCurrentPosition);
                    char cDelimiterTestChar = m_strDelimiterString.charAt(iDelimiterTestPosition);

                    D.ebug(D.EBUG_SPEW, "compare '" + cTestChar + "' to '" + cDelimiterTestChar + "' = " + (cTestChar == cDelimiterTestChar));

                    if (cTestChar == cDelimiterTestChar) {
                        m_iDelimiterFoundPosition = iCurrentPosition;
                        bFound = true;

                        break;
                    }
                }
            }
        }

        if (bFound) {
            D.ebug(D.EBUG_SPEW, "delimiter found");

            // set token from last found position to found delimiter position

            m_strToken = m_strTestString.substring(m_iTestPosition, iCurrentPosition);
            m_strDelimiter = String.valueOf(m_strTestString.charAt(m_iDelimiterFoundPosition));
            m_strTestRemainder = m_strTestString.substring(iCurrentPosition + 1, m_strTestString.length());
        } else if (m_iTestPosition >= m_strTestString.length()) {
            // take care of special case of repeated calls to getNextToken

            D.ebug(D.EBUG_SPEW, "ALREADY tpos >= length");
            m_strToken = "";
            m_strDelimiter = "";
            m_strTestRemainder = "";
        } else {
            // no delimiter found, the rest of the string is the token

            D.ebug(D.EBUG_SPEW, "else");
            // Here iCurrentPosition equals the length, so the remainder is empty.
            m_strToken = m_strTestString.substring(m_iTestPosition, m_strTestString.length());
            m_strDelimiter = "";
            m_strTestRemainder = m_strTestString.substring(iCurrentPosition, m_strTestString.length());
        }

        // This skips past the delimiter. After the last token, the position settles at the length
        // plus one.
        m_iTestPosition = iCurrentPosition + 1;

        D.ebug(D.EBUG_SPEW, "Found token \"" + m_strToken + "\" delimited by '" + m_strDelimiter + "'");
        D.ebug(D.EBUG_SPEW, "" + this);
    }

    public static final String getVersion() {
        return ("@date");
    }
}
