/*
 * Callback contract for feed rows, with separate hooks for a tap and a long press on an item.
 */
package app.feed;

import android.view.View;

import com.drareren.crickslab.Models.SocialFeedModel;

public interface FeedActionListener {
    void onFeedItemSelected(SocialFeedModel feedModel, int i, String type, View view, View feedItem);
    void onFeedItemLongPressed(SocialFeedModel feedModel, int i, String type, View view, View feedItem);
}
