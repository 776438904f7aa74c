/*
 * Builds a full-size ImageView in code and reads the "DataMedia" argument. It takes the picture
 * path of whichever of the two supported models was passed and loads it into the view, scaled to
 * fit without cropping the view bounds.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;

import java.io.Serializable;

/**
 * One page of the gallery pager: the picture of the media item passed as "DataMedia" (a gallery
 * post file, or a sponsor), shown whole.
 */
public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no arguments, or with a value of any other type, path stays null and that null is
        // still handed to ImageLoader.
        Serializable media = getArguments() != null ? getArguments().getSerializable("DataMedia") : null;
        String path = null;
        if (media instanceof HomeFeedGalleryModel) {
            path = ((HomeFeedGalleryModel) media).getPath();
        } else if (media instanceof FeaturedSponsorsModel) {
            path = ((FeaturedSponsorsModel) media).getPath();
        }
        ImageLoader.loadImageCropped(getContext(), path, imageView);
        return imageView;
    }
}
