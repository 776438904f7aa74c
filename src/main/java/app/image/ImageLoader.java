/*
 * Static helpers that start Glide loads from a URL or Uri into an ImageView, each with its own
 * placeholder, error image, crop or transition settings. Each method returns at once on a null
 * context. Each one wraps the request in a try block whose catch is empty, so an exception thrown
 * while building the request is dropped and the caller gets no signal. The methods share no state,
 * and Glide delivers each result to the view later, not during the call.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.drareren.crickslab.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class ImageLoader {

    /**
     * Shows noimage_found while loading and the drawable resource id passed as errorImage if the
     * load fails.
     */
    public static void loadImageWithSize(Context mContext, String url, ImageView imageView, int errorImage) {
        try {
            if (mContext == null) {
                return;
            }
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.drawable.noimage_found))
                    .error(errorImage)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadImageNoCache(Context mContext, String url, ImageView imageView) {
        if (mContext == null)
            return;
        // Enabling cross-fade makes the placeholder fade out while the loaded image fades in,
        // instead of the image fading in over a placeholder that stays.
        DrawableCrossFadeFactory animFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        try {
            Glide.with(mContext)
                    .load(url).transition(DrawableTransitionOptions.withCrossFade(animFactory))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)
                    .apply(RequestOptions.noTransformation().circleCrop())
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * No error drawable is set, so after a failed load the placeholder stays in the view.
     */
    public static void loadImageWithPlaceholder(Context mContext, String url, ImageView imageView) {
        try {
            if (mContext == null)
                return;
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.drawable.placeholder))
                    .into(imageView);
        } catch (Exception e) {

        }
    }


    /**
     * Circular profile image with profile_pic as placeholder, both set on one options object; no
     * disk cache strategy is given, so Glide's default applies.
     */
    public static void loadProfileImageNoCache(Context mContext, String url, ImageView imageView) {

        DrawableCrossFadeFactory animFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        try {
            if (mContext == null)
                return;
            Glide.with(mContext)
                    .load(url).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.drawable.profile_pic))
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadProfileImage(Context mContext, String url, ImageView imageView) {
        try {
            if (mContext == null)
                return;
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.drawable.profile_pic))
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Picks the placeholder from type, compared ignoring case; type must be non-null because it is
     * read outside the try block.
     */
    public static void loadImageByType(Context context, String url, ImageView imageView, String type) {
        if (context == null)
            return;
        Drawable placeholder = null;
        // Any type besides player, logo and other also gets profile_pic, so "Other" reaches
        // noimage_found while "team" gets profile_pic.
        if (type.equalsIgnoreCase("player"))
            placeholder = context.getResources().getDrawable(R.drawable.profile_pic);
        else if (type.equalsIgnoreCase("logo"))
            placeholder = context.getResources().getDrawable(R.drawable.ic_svg_placeholder);
        else if (!type.equalsIgnoreCase("other"))
            placeholder = context.getResources().getDrawable(R.drawable.profile_pic);
        else
            placeholder = context.getResources().getDrawable(R.drawable.noimage_found);

        try {
            Glide.with(context)
                    .load(url).apply(RequestOptions.placeholderOf(placeholder))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Sets no placeholder, error drawable or crop of its own, so the view holds no drawable from
     * this request until the image arrives.
     */
    public static void loadImageCropped(Context context, String url, ImageView imageView) {
        try {
            if (context == null)
                return;

            Glide.with(context)
                    .load(url).transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .into(imageView);

        } catch (Exception e) {

        }
    }

    public static void loadImageWithoutFallback(Context mContext, String url, ImageView imageView) {
        if (mContext == null)
            return;
        // The placeholder is null and no error drawable is set, so the view stays empty both while
        // loading and after a failed load.
        Drawable placeHolder = null;
        try {
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(
                            placeHolder))
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public  static void loadSvgImage(Context context, Uri uri, ImageView view)
    {

        try {
            if (context == null)
                return;
            // Asks Glide for a PictureDrawable result from a Uri instead of a string; profile_pic
            // covers both loading and failure.
            Glide.with(context)
                    .as(PictureDrawable.class).placeholder(R.drawable.profile_pic).error(R.drawable.profile_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .load(uri)
                    .into(view);
        } catch (Exception e) {

        }
    }


    public static  void loadIconImage(Context context, String imageUrl, ImageView imageView)
    {

        if (context == null)
            return;
        // The same drawable serves as placeholder and error image, so loading and failure look
        // identical; the request is cached fully on disk and given high priority.
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.ic_baseline_add_24).error(R.drawable.ic_baseline_add_24).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
}
