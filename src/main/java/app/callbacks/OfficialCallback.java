/*
 * Reports an officials list load, a single-official update or a removal, each with its response
 * code, or an error message.
 */
package app.callbacks;

import com.drareren.crickslab.Models.OfficilasResponse;

public interface OfficialCallback {
        void onError(String message);

        void onOfficialsLoaded(int responseCode, OfficilasResponse officilasResponse);

        void onOfficialUpdated(int responseCode, OfficilasResponse.OfficialData officialData);

        void onOfficialRemoved(int responseCode);
}
