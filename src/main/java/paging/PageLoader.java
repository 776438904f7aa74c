package paging;

/**
 * Contract for requesting a page of data by key and page index, optionally appending it to the data already shown
 */
public interface PageLoader {

    /**
     * The fragments pass page 0 without appending to refresh, and current page plus one with
     * appending to load more.
     */
    void requestPage(String key, int pageIndex, boolean shouldAppendData);
}
