/*
 * Checks the values Page derives for 25 records in pages of 10, and how it replaces out-of-range
 * input.
 */
package online.aldadex.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PageTest {

    @Test
    void derivedFieldsOnFirstMiddleAndLastPage() {
        // ceil(25 / 10) = 3 pages; the first page starts at offset (1-1)*10 = 0.
        Page<Object> first = new Page<>(1, 10, 25L);
        assertEquals(3, first.getTotalPage());
        assertTrue(first.isHasNext());
        assertFalse(first.isHasPrevious());
        assertEquals(0, first.getStart());

        Page<Object> middle = new Page<>(2, 10, 25L);
        assertTrue(middle.isHasNext());
        assertTrue(middle.isHasPrevious());

        Page<Object> last = new Page<>(3, 10, 25L);
        assertFalse(last.isHasNext());
        assertTrue(last.isHasPrevious());
        // The last page starts at (3-1)*10 = 20 and holds the remaining 5 records.
        assertEquals(20, last.getStart());
    }

    @Test
    void nullCountAndNonPositivePageAndRows() {
        // Page 0 is raised to 1 and 0 rows become 10, which still gives 3 pages for 25 records.
        Page<Object> page = new Page<>(0, 0, 25L);
        assertEquals(1, page.getPage());
        assertEquals(10, page.getRows());
        assertEquals(3, page.getTotalPage());

        // A null count leaves the earlier 25 in place, so totalPage stays 3.
        page.setRecords(null);
        assertEquals(25, page.getRecords());
        assertEquals(3, page.getTotalPage());
    }
}
