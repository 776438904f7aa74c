package app.callbacks;

import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;

/**
 * Five abstract methods; both club results carry an int index alongside the response.
 */
public interface ClubListCallback {
        void onCountLoaded(int count);

        void onClubsLoaded(int index, ClubListResponse response);

        void onClubListLoaded(int index, ClubListParentResponse response);

        void onError(String message);

        void onResult(String tag, Object data);
}
