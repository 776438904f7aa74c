/*
 * Reports a social feed result, an updated reaction, or an error message.
 */
package app.callbacks;

import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;

public interface SocialFeedCallback {
    void onError(String message);

    void onSuccess(Object data);

    void onReactionUpdated(SocialFeedReaction reaction);
}
