package selection;

import java.util.ArrayList;

/**
 * Told which player ids a selection page holds, so the other pages can treat them as chosen.
 */
public interface SelectionCallback {
    void onPlayerIdsSelected(ArrayList<String> idsList);
}
