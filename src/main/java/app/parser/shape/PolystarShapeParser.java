/*
 * Reads one polystar shape from a JSON stream and builds a PolystarShape from it. parse does not
 * open or close the object itself, so the caller must leave the reader inside the object. It then
 * walks the remaining names, stores each known key's value in a local, and skips the rest. Keys
 * that never appear stay null and hidden stays false when the constructor is called.
 */
package app.parser.shape;

import android.graphics.PointF;

import app.json.JsonReader;
import app.model.LottieComposition;
import app.model.animatable.AnimatableFloatValue;
import app.model.animatable.AnimatableValue;
import app.model.content.PolystarShape;

import java.io.IOException;

class PolystarShapeParser {

    /**
     * The switch below depends on the position of each key in this list, from "nm" as 0 to "hd" as
     * 9, so reordering or inserting keys changes which case handles which field.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of(
            "nm", "sy", "pt", "p", "r",
            "or", "os", "ir", "is", "hd");

    static PolystarShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        PolystarShape.Type type = null;
        AnimatableFloatValue points = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue innerRadius = null;
        AnimatableFloatValue outerRadius = null;
        AnimatableFloatValue innerRoundedness = null;
        AnimatableFloatValue outerRoundedness = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // The shape type arrives as an integer code and is mapped to the enum by
                    // fromValue.
                    type = PolystarShape.Type.fromValue(reader.nextInt());
                    break;
                case 2:
                    points = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    position =
                            AnimatablePathValueParser.parse(reader, composition);
                    break;
                case 4:
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 5:
                    // Both radii ("or" here and "ir" below) use the two-argument parseFloat
                    // overload, while points, rotation and the roundedness values pass false
                    // explicitly.
                    outerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;

                case 6:
                    outerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);

                    break;
                case 7:
                    innerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 8:
                    innerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // An unknown name and its whole value are consumed together so the reader
                    // stays aligned on the next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // The constructor takes inner radius before outer radius, which is the opposite of the key
        // order in NAMES, so check the argument order when editing this call.
        return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius,
                innerRoundedness, outerRoundedness, hidden);
    }
}
