/*
 * Receives screen-level results: a user, a side menu configuration, media, banners and a logout,
 * each tagged with the request name, plus a generic tagged payload, errors and notices. The tag
 * lets one implementer route several responses, and none of the eight methods has a default.
 */
package app.callbacks;

import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;

public interface ScreenCallback {
    void onLoaded(String tag, Object payload);

    void onError(String message);

    void onNotice(String message);

    void onLogoutResult(String tag, Logout logout);

    void onUserLoaded(String tag, User user);

    void onSideMenuConfigLoaded(String tag, SideMenuConfigResponseNew config);

    void onMediaLoaded(String tag, MediaResponseModel media);

    void onBannersLoaded(String tag, BannersResponse banners);
}
