package app.callbacks;

import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;

/**
 * Five abstract methods; both club results carry the HTTP status code alongside the response.
 */
public interface ClubListCallback {
        void onCountLoaded(int count);

        void onClubsLoaded(int responseCode, ClubListResponse response);

        void onClubListLoaded(int responseCode, ClubListParentResponse response);

        void onError(String message);

        void onResult(String tag, Object data);
}
