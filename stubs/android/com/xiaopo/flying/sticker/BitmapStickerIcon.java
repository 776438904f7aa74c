/* Stand-in for xiaopo StickerView (not served here): holds the stickers placed on it and draws them plainly. */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public BitmapStickerIcon(Drawable drawable, int gravity) {
    }

    public void setIconEvent(StickerIconEvent event) {
    }
}
