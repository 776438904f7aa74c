package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * A coin turning over in 3D: the view rotates from the start to the end angles about its centre,
 * showing one face until it stands edge-on (90 degrees) and the other face after. Each repetition
 * turns the coin over again, so the faces alternate and an odd or even repeat count decides which
 * face is up at the end.
 */
public class CoinFlipAnimation extends Animation {
    private final ImageView coin;
    private int frontFace;
    private int backFace;
    private final float fromX, toX, fromY, toY, fromZ, toZ;
    private final Camera camera = new Camera();
    private float centerX, centerY;
    private float lastTime;
    private int shownFace;

    public CoinFlipAnimation(ImageView coin, int frontFace, int backFace, float fromX, float toX,
                             float fromY, float toY, float fromZ, float toZ) {
        this.coin = coin;
        this.frontFace = frontFace;
        this.backFace = backFace;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromZ = fromZ;
        this.toZ = toZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime < lastTime) {
            // A new repetition: the face now up is the one to turn over.
            int up = frontFace;
            frontFace = backFace;
            backFace = up;
        }
        lastTime = interpolatedTime;
        float x = fromX + (toX - fromX) * interpolatedTime;
        float y = fromY + (toY - fromY) * interpolatedTime;
        float z = fromZ + (toZ - fromZ) * interpolatedTime;
        boolean pastEdge = Math.abs(x) > 90 || Math.abs(y) > 90;
        int face = pastEdge ? backFace : frontFace;
        if (face != shownFace) {
            shownFace = face;
            coin.setImageResource(face);
        }
        // Past the edge the back face is drawn upright rather than mirrored.
        if (Math.abs(x) > 90) x -= Math.signum(x) * 180;
        if (Math.abs(y) > 90) y -= Math.signum(y) * 180;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateX(x);
        camera.rotateY(y);
        camera.rotateZ(z);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
