/*
 * Abstract RelativeLayout that subclasses fill through bind and that shows or hides itself for
 * each MotionEvent given to handleTouch, depending on its FlagMode.
 */
package app.flagview;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import el.b_2;
import el.h_2;

public abstract class FlagView extends RelativeLayout {
    /**
     * Null until setFlagMode is called; handleTouch then matches neither LAST nor FADE, so null
     * behaves like ALWAYS.
     */
    private FlagMode flagMode;
    private boolean flipAble;

    /**
     * GONE rather than INVISIBLE, so the view also gives up its layout space.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isFlipAble() {
        return this.flipAble;
    }

    public abstract void bind(b_2 flagTarget);

    /**
     * In LAST mode the view hides on DOWN and MOVE and shows on UP or any other action; in FADE
     * mode DOWN calls h_2.a and UP calls h_2.b and then shows; in ALWAYS mode only UP and other
     * actions show it.
     */
    public void handleTouch(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Only LAST falls through to the hide() below.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            if (getFlagMode() != app.flagview.FlagMode.LAST) {
                if (getFlagMode() == app.flagview.FlagMode.FADE) {
                    h_2.a(this);
                }
                return;
            }
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            if (getFlagMode() == app.flagview.FlagMode.LAST) { show();}
            else if (getFlagMode() == app.flagview.FlagMode.FADE)
                h_2.b(this);
            // Reached on every UP, so the view is visible after UP in all modes.
            show();
            return;
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            if (getFlagMode() != app.flagview.FlagMode.LAST) {
                return;
            }
        } else {
            show();
            return;
        }
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public FlagMode getFlagMode() {
        return this.flagMode;
    }

    public void setFlagMode(app.flagview.FlagMode flagMode) {
        this.flagMode = flagMode;
    }

    public void setFlipAble(boolean flipAble) {
        this.flipAble = flipAble;
    }

    protected FlagView() {
        super(null);
    }
}
