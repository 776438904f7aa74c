/* Stand-in for xiaopo StickerView (not served here): holds the stickers placed on it and draws them plainly. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private OnStickerOperationListener listener;

    public StickerView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Icons, locking and constraining have no effect in this stub, while the real view shows the
     * icons on the selected sticker and stops edits when locked.
     */
    public void setIcons(List<BitmapStickerIcon> newIcons) {
    }

    public StickerView setLocked(boolean value) {
        return this;
    }

    public StickerView setConstrained(boolean value) {
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener value) {
        listener = value;
        return this;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerView addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
    }
}
