/*
 * Tests three helpers: Scanner's tokens, delimiters and remainder, Middleware.replaceString, and
 * T.est.
 */
package COM.sytatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilTest {
    @Test
    void scannerGivesTokensDelimitersRemainderAndEmptyTokens() {
        // Both "=" and "," are delimiters. getDelimiter gives the one that ended the last token,
        // and getRemainder the text after it. ",," yields an empty token, and reading past the end
        // gives "" rather than failing.
        Scanner scanner = new Scanner("@desc=a,,b", "=,");
        assertEquals("@desc", scanner.getNextToken());
        assertEquals("=", scanner.getDelimiter());
        assertEquals("a,,b", scanner.getRemainder());
        assertEquals("a", scanner.getNextToken());
        assertEquals("", scanner.getNextToken());
        assertEquals(",", scanner.getDelimiter());
        assertTrue(scanner.hasMoreTokens());
        assertEquals("b", scanner.getNextToken());
        assertFalse(scanner.hasMoreTokens());
        assertEquals("", scanner.getNextToken());
    }

    @Test
    void replaceStringReplacesEveryOccurrenceOnce() {
        // The inserted text is not searched again, so "aXa" becomes "aaXaa" and does not loop.
        assertEquals("aaXaa", Middleware.replaceString("aXa", "a", "aa"));
        assertEquals("abc", Middleware.replaceString("a--b-c", "-", ""));
    }

    @Test
    void testThrowsOnFalse() {
        T.est(true, "holds");
        // T.est throws a RuntimeException when its condition is false.
        assertThrows(RuntimeException.class, () -> T.est(false, "fails"));
    }
}
