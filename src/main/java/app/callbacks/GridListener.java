/*
 * Reports a grid action with untyped arguments, and page selection by number.
 */
package app.callbacks;

public interface GridListener {
    void onGridAction(int arg1, int arg2, boolean arg3, Object arg4);

    void onPageSelected(int page);
}
