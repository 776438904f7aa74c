/* Stand-in for the legacy Google Places widgets (not served here): a plain search screen that returns the place the user typed; no geocoding service. */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "places.place";
    static final String EXTRA_STATUS = "places.status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent == null ? null : intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : Status.RESULT_INTERNAL_ERROR;
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private TypeFilter typeFilter;

        /**
         * The fields list is ignored here, while the Places SDK uses it to limit which Place data
         * the result holds.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public IntentBuilder setTypeFilter(TypeFilter filter) {
            this.typeFilter = filter;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra("mode", mode.name());
            if (typeFilter != null) intent.putExtra("typeFilter", typeFilter.name());
            return intent;
        }
    }
}
