package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.drareren.crickslab.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import k7.f_2;

/**
 * Every loader returns quietly on a null context. Most also swallow any exception thrown inside
 * their try, which leaves the ImageView unchanged.
 */
public class ImageLoader {

    public static void loadImageWithSize(Context mContext, String url, ImageView imageView, int errorImage) {
        try {
            if (mContext == null) {
                return;
            }
            Glide.t(mContext)
                    .p(url)
                    .b(f_2.t0(R.drawable.noimage_found))
                    .l(errorImage)
                    .B0(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadImageNoCache(Context mContext, String url, ImageView imageView) {
        if (mContext == null)
            return;
        // This is built outside the try, so an exception here is not swallowed.
        m7.a_2 animFactory = new m7.a_2.a_3().b(true).a();
        try {
            Glide.t(mContext)
                    .p(url).J0(d7.c_2.j(animFactory))
                    .h(u6.j_2.a).b0(R.drawable.placeholder)
                    .b(f_2.q0().e())
                    .B0(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadImageWithPlaceholder(Context mContext, String url, ImageView imageView) {
        try {
            if (mContext == null)
                return;
            Glide.t(mContext)
                    .p(url)
                    .b(f_2.t0(R.drawable.placeholder))
                    .B0(imageView);
        } catch (Exception e) {

        }
    }


    public static void loadProfileImageNoCache(Context mContext, String url, ImageView imageView) {

        m7.a_2 animFactory = new m7.a_2.a_3().b(true).a();
        try {
            if (mContext == null)
                return;
            Glide.t(mContext)
                    .p(url).b(f_2.q0().e().b0(R.drawable.profile_pic))
                    .B0(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadProfileImage(Context mContext, String url, ImageView imageView) {
        try {
            if (mContext == null)
                return;
            Glide.t(mContext)
                    .p(url)
                    .b(f_2.t0(R.drawable.profile_pic))
                    .B0(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Matching is case-insensitive. "logo" gets ic_svg_placeholder, "other" gets noimage_found,
     * and every other value, "player" included, gets profile_pic. A null type throws before the
     * try.
     */
    public static void loadImageByType(Context context, String url, ImageView imageView, String type) {
        if (context == null)
            return;
        Drawable placeholder = null;
        if (type.equalsIgnoreCase("player"))
            placeholder = context.getResources().getDrawable(R.drawable.profile_pic);
        else if (type.equalsIgnoreCase("logo"))
            placeholder = context.getResources().getDrawable(R.drawable.ic_svg_placeholder);
        else if (!type.equalsIgnoreCase("other"))
            placeholder = context.getResources().getDrawable(R.drawable.profile_pic);
        else
            placeholder = context.getResources().getDrawable(R.drawable.noimage_found);

        try {
            Glide.t(context)
                    .p(url).b(f_2.u0(placeholder))
                    .J0(d7.c_2.i())
                    .i()
                    .B0(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadImageCropped(Context context, String url, ImageView imageView) {
        try {
            if (context == null)
                return;

            Glide.t(context)
                    .p(url).J0(d7.c_2.i())
                    .i()
                    .B0(imageView);

        } catch (Exception e) {

        }
    }

    public static void loadImageWithoutFallback(Context mContext, String url, ImageView imageView) {
        if (mContext == null)
            return;
        // The value passed on here is always null.
        Drawable placeHolder = null;
        try {
            Glide.t(mContext)
                    .p(url)
                    .b(f_2.u0(
                            placeHolder))
                    .B0(imageView);
        } catch (Exception e) {

        }
    }

    public  static void loadSvgImage(Context context, Uri uri, ImageView view)
    {

        try {
            if (context == null)
                return;
            // profile_pic is supplied twice, once per option, and the image is requested as a
            // PictureDrawable from a Uri rather than a String url.
            Glide.t(context)
                    .c(PictureDrawable.class).b0(R.drawable.profile_pic).l(R.drawable.profile_pic)
                    .J0(d7.c_2.i()).D0(new d6.f_2())
                    .E0(uri)
                    .B0(view);
        } catch (Exception e) {

        }
    }


    public static  void loadIconImage(Context context, String imageUrl, ImageView imageView)
    {

        if (context == null)
            return;
        // These options are built outside the try, so an exception here propagates to the caller.
        f_2 requestOptions = new f_2().d().b0(R.drawable.ic_baseline_add_24).l(R.drawable.ic_baseline_add_24).h(u6.j_2.a).d0(Priority.HIGH).i().j();
        try {
            Glide.t(context)
                    .p(imageUrl)
                    .b(requestOptions)
                    .B0(imageView);
        } catch (Exception e) {

        }
    }
}
