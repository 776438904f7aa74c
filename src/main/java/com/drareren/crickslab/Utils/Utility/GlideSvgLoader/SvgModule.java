/*
 * Registers two steps on the registry passed to a: a transcoder from SvgData to PictureDrawable,
 * then, on the object p returns, a decoder from InputStream to SvgData, so an input stream can end
 * as a PictureDrawable.
 */
package com.drareren.crickslab.Utils.Utility.GlideSvgLoader;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i_2;

import svgloader.SvgDecoder;
import svgloader.SvgDrawableTranscoder;

import i7.a_2;

import svgmodel.SvgData;

import java.io.InputStream;

public class SvgModule extends a_2 {
    @Override
    public void a(Context context, c_2 glide, i_2 registry) {
        // Decodes SVG input streams and transcodes them into drawables
        registry.p(SvgData.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .a(InputStream.class, SvgData.class, new SvgDecoder());
    }

    @Override
    public boolean c() {
        return false;
    }
}
