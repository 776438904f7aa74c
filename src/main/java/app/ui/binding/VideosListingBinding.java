/*
 * Binds the video listing layout R.layout.activity_videos_listing, whose root is a
 * ConstraintLayout. It exposes only a back button and a RecyclerView for the videos. bind checks
 * the two in that order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;

public final class VideosListingBinding {
   private final ConstraintLayout rootView;

   public final ImageView backButton;

   /**
    * From R.id.rvVideos. This binding only provides the reference and does not configure an
    * adapter or layout manager.
    */
   public final RecyclerView videos;

   private VideosListingBinding(ConstraintLayout rootView, ImageView backButton,
       RecyclerView videos) {
     this.rootView = rootView;
     this.backButton = backButton;
     this.videos = videos;
   }

   public ConstraintLayout getRoot() {
     return rootView;
   }

   /**
    * Inflates with no parent and does not attach, so the null parent is never passed to addView.
    */
   public static VideosListingBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static VideosListingBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_videos_listing, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static VideosListingBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.ivBack;
       ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
       if (ivBack == null) {
         break missingId;
       }
       id = R.id.rvVideos;
       RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
       if (rvVideos == null) {
         break missingId;
       }
       return new VideosListingBinding((ConstraintLayout) rootView, ivBack, rvVideos);
     }
     // If ivBack is missing, rvVideos is never looked up and the message names ivBack.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
