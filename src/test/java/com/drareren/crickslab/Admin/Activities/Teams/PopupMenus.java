/*
 * Picks an item from the options menu last shown, the way a person taps it in the list. It takes
 * the latest PopupWindow Robolectric recorded for the application and finds the ListView inside
 * its content view by a depth-first search. It then clicks the first visible MenuItem with the
 * requested id. It fails with AssertionError when no menu is showing or no visible item has that
 * id.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Taps an item of the options menu (androidx PopupMenu) last shown, as a person picks it from the list. */
public final class PopupMenus {
    private PopupMenus() {
    }

    /**
     * A window that exists but is no longer showing counts as no menu, the same as no window at
     * all.
     */
    public static void pick(int itemId) {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) throw new AssertionError("no menu is open");
        ListView list = listIn(window.getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Hidden items are skipped, because a person could not tap them even when the id
            // matches.
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId && ((MenuItem) item).isVisible()) {
                // Clicks with a row view built by the adapter and with the adapter's own item id,
                // as a real tap on that row would.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("the menu has no such item");
    }

    /**
     * Searches depth-first and returns the first ListView it meets, or null when the tree holds
     * none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
