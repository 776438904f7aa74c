package app.imageupload;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.canhub.cropper.CropImageView;

import im.x_2;

import q7.k_2;

import sm.l_2;

import app.reflect.n_2;

/**
 * Used for camera crops. Its values match CropOptionsLambda except those passed to n, z, c and s,
 * plus the two flags.
 */
final class CropOptionsWithFlagsLambda extends n_2 implements l_2 {
    final boolean $allowFlipping;
    final boolean $isEnabled;
    
    /**
     * Arguments come as allowFlipping then isEnabled, the reverse of startCameraCrop's parameter
     * order.
     */
    CropOptionsWithFlagsLambda(boolean $allowFlipping, boolean $isEnabled) {
        super(1);
        this.$allowFlipping = $allowFlipping;
        this.$isEnabled = $isEnabled;
    }
    
    public final void configure(k_2 options) {
        // The flags are applied first, in their stored order.
        options.A($allowFlipping, $isEnabled);
        options.P(CropImageView.l_2.FIT_CENTER);
        options.t(CropImageView.d_2.RECTANGLE);
        options.x(CropImageView.e_2.ON);
        options.h(1, 1);
        options.F(4);
        options.i(true);
        options.I(false);
        options.q(true);
        options.Q(true);
        options.f(true);
        options.R(3.0F);
        options.S(48.0F);
        options.B(0.1F);
        options.p(3.0F);
        // White at alpha 170 of 255, about two-thirds opaque.
        options.o(Color.argb(170, 255, 255, 255));
        options.n(2.0F);
        options.m(5.0F);
        options.l(14.0F);
        options.k(-16711936);
        options.z(2.0F);
        options.y(com.drareren.crickslab.R.color.color_pop);
        options.H(24, 24);
        options.G(20, 20);
        options.E(99999, 99999);
        options.d("Crop Image");
        options.c(com.drareren.crickslab.R.color.white);
        options.M(null);
        options.K(Bitmap.CompressFormat.JPEG);
        options.L(90);
        options.N(0, 0);
        options.O(0, 0, CropImageView.k_2.RESIZE_INSIDE);
        options.C(null);
        options.D(0);
        options.e(false);
        options.v(false);
        options.w(false);
        options.s("crop");
        options.r(com.drareren.crickslab.R.drawable.ic_tick);
        options.g(true);
        options.j(com.drareren.crickslab.R.color.color_dark);
        options.J(false);
        options.u(false);
    }
    
    @Override
    public Object b(Object o) {
        // Any argument other than a k_2 throws ClassCastException.
        configure((k_2) o);
        return x_2.a;
    }
}
