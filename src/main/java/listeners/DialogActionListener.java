package listeners;

/**
 * Receives the choice made in a filter/option sheet or pop-up: the chosen values (a map or an
 * item), the view that opened it (e.g. the spinner), the checked option's id and a tag.
 */
public interface DialogActionListener {
    void onFilterSelected(Object selection, Object source, int optionId, String tag);
}
