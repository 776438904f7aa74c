/*
 * Jackson serializer that writes a RequestParams map as a flat JSON object, in the map's iteration
 * order. Date values become whole Unix seconds, the "aud" key gets string-or-array handling in
 * writeAudienceParam, and every other value goes to Jackson's default object writer.
 */
package app.params;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RequestParamsSerializer extends StdSerializer<RequestParams> {
    public RequestParamsSerializer() {
        this(null);
    }

    private RequestParamsSerializer(Class<RequestParams> t) {
        super(t);
    }

    private long toUnixSeconds(Date date) {
        // Integer division drops the milliseconds: 1,500 ms becomes 1.
        return date.getTime() / 1000L;
    }

    /**
     * A plain string is written as it is. A String array or a List is reduced to its string
     * elements: one element becomes a single string, several become a JSON array, and none leaves
     * the key out entirely. Example: a List of "a", 3 and "b" writes ["a","b"]. A value of any
     * other type is also omitted.
     */
    private void writeAudienceParam(JsonGenerator gen, Map.Entry<String, Object> e) throws IOException {
        if (e.getValue() instanceof String) {

            gen.writeFieldName(e.getKey());
            gen.writeString((String) e.getValue());
        } else {
            List<String> stringArray = new ArrayList<>();
            if (e.getValue() instanceof String[]) {
                // Arrays.asList returns a fixed-size view, which works here because nothing is
                // added to it afterwards.
                stringArray = Arrays.asList((String[]) e.getValue());
            } else if (e.getValue() instanceof List) {
                for (Object obj : (List) e.getValue()) {
                    if (obj instanceof String) {
                        stringArray.add((String) obj);
                    }
                }
            }

            if (stringArray.size() == 1) {
                gen.writeFieldName(e.getKey());
                gen.writeString(stringArray.get(0));
            } else if (stringArray.size() > 1) {

                gen.writeFieldName(e.getKey());
                gen.writeStartArray();
                for (String str : stringArray) {
                    gen.writeString(str);
                }
                gen.writeEndArray();
            }
        }
    }

    @Override
    public void serialize(RequestParams value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeStartObject();
        for (Map.Entry<String, Object> e : value.getParams().entrySet()) {
            if ("aud".equals(e.getKey())) {
                writeAudienceParam(gen, e);
            } else {
                gen.writeFieldName(e.getKey());
                if (e.getValue() instanceof Date) {
                    gen.writeNumber(toUnixSeconds((Date) e.getValue()));
                } else {
                    gen.writeObject(e.getValue());
                }
            }
        }
        gen.writeEndObject();
    }
}
