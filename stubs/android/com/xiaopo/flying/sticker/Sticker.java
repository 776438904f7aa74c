/* Stand-in for xiaopo StickerView (not served here): holds the stickers placed on it and draws them plainly. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    public abstract void draw(Canvas canvas);
}
