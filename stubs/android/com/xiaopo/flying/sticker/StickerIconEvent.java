/* Stand-in for xiaopo StickerView (not served here): holds the stickers placed on it and draws them plainly. */
package com.xiaopo.flying.sticker;

public interface StickerIconEvent {
}
