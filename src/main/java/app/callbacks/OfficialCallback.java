package app.callbacks;

import com.drareren.crickslab.Models.OfficilasResponse;

/**
 * Four required methods, each beginning with an int argument.
 */
public interface OfficialCallback {
        void onError(String message);

        void onOfficialsLoaded(int arg1, OfficilasResponse officilasResponse);

        void onOfficialUpdated(int arg1, OfficilasResponse.OfficialData officialData);

        void onOfficialRemoved(int arg1);
}
