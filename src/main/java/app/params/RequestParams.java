/*
 * Holds the key-value pairs that RequestParamsSerializer writes as one JSON object; a null map is
 * replaced by an empty HashMap.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {
    private Map<String, Object> params;

    public RequestParams(Map<String, Object> params) {
        this.params = params == null ? new HashMap<>() : params;
    }

    Map<String, Object> getParams() {
        return params;
    }
}
