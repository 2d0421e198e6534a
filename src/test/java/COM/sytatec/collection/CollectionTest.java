/*
 * Checks two collection types. KeyList keeps values per key in the order they were put, with keys
 * matched without regard to case, and starts a walk again once it is spent. ArrayList's forEachDo
 * hands each item to a CodeBlock in order.
 */
package COM.sytatec.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CollectionTest {
    @Test
    void keyListKeepsValuesInOrderUnderAnyCaseAndWalksAgain() {
        KeyList k = new KeyList();
        k.put("@sql", "one");
        k.put("@SQL", "two");
        k.put("@xml", "x");
        // "@Sql" counts the values put under both "@sql" and "@SQL", so they share one key.
        assertEquals(2, k.size("@Sql"));
        // Running the walk twice checks that, once hasMore has returned false, the next getNext
        // starts again from "one".
        for (int walk = 0; walk < 2; walk++) {
            assertTrue(k.hasMore("@sql"));
            assertEquals("one", k.getNext("@SQL"));
            assertTrue(k.hasMore("@sql"));
            assertEquals("two", k.getNext("@sql"));
            assertFalse(k.hasMore("@sql"));
        }
        assertFalse(k.hasMore("@none"));
        // Keys print in upper case, as "@xml" shows as "@XML".
        assertTrue(k.toString().contains("@SQL: [one, two]"));
        assertTrue(k.toString().contains("@XML: [x]"));
    }

    @Test
    void forEachDoVisitsItemsInOrder() {
        ArrayList a = new ArrayList();
        a.add("A");
        a.add("B");
        StringBuffer sb = new StringBuffer();
        a.forEachDo(new CodeBlock() {
            public void exec(Object obj) {
                sb.append(obj);
            }
        });
        assertEquals("AB", sb.toString());
    }
}
