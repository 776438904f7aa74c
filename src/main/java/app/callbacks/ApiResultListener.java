package app.callbacks;

import com.drareren.crickslab.Models.GoogleAccessToken;

/**
 * Listener of YouTubeLiveService: a Google reply that succeeded, one that came back with a body
 * but no success, an HTTP error (code and message), or a call that failed before any reply.
 */
public interface ApiResultListener {
    void onTokenReceived(GoogleAccessToken response);

    void onTokenRejected(GoogleAccessToken error);

    void onError(int status, String error);

    void onFailure(String error);
}
