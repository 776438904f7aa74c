/*
 * Shows one home-feed section in a RecyclerView, where the feedType string chosen at construction
 * decides the row layout and the binder. getItemViewType turns feedType into a code from 1 to 6,
 * onCreateViewHolder inflates a layout for that code, and onBindViewHolder sends the same code to
 * one bind method. That method casts the item at its position to HomeFeedGalleryModel or
 * FeaturedSponsorsModel. The binders fill text and images and attach click handlers that start an
 * activity: a web view for blog links, GalleryActivity for gallery posts, or
 * EpisodeDetailsActivity for episodes. The list given to the constructor is kept by reference, and
 * setItems refills that same list in place.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;
import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.GalleryActivity;
import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.WebViewPrivacypolicy;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's own list, cast from the constructor argument. Each bind method casts the
     * element at its position to the model type its view type expects.
     */
    private List items;
    private Context context;
    int selectedPosition = -1;
    private String feedType;

    /**
     * The second argument must be an ArrayList or null, because any other type fails the cast.
     * feedType must not be null, since getItemViewType calls matches on it for every row.
     */
    public HomeFeedAdapter3(Context context, Object videoDetails, String feedType) {
        this.items = (ArrayList<Object>) videoDetails;
        this.context = context;
        this.feedType = feedType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Codes 4 and 5 share the view-all card layout, and codes 1 and 2 share the highlights
        // card. Both layouts are held by CardViewHolder, so the card binders can treat them alike.
        // A code outside 1 to 6 gets no holder.
        switch (viewType) {
            case 5:
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewall_home, parent, false);
                return new CardViewHolder(view);
            }
            case 1:
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_highlights_hf, parent, false);
                return new CardViewHolder(view);
            }

            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponser_home, parent, false);
                return new SponsorViewHolder(view);
            }

            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_home, parent, false);
                return new EpisodeViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Dispatch reads the holder's type, so each holder is bound by the method that goes with
        // the code it was built for. The pairing differs from the layout grouping: code 2 uses the
        // highlights layout but the sponsor-blog binder, and code 5 uses the view-all layout but
        // the gallery binder.
        if (holder.getItemViewType() == 2)
            bindSponsorBlog((CardViewHolder) holder, position);
        else if (holder.getItemViewType() == 4)
            bindBlogListItem((CardViewHolder) holder, position);
        else if (holder.getItemViewType() == 1 || holder.getItemViewType() == 5)
            bindGalleryItem((CardViewHolder) holder, position);
        else if (holder.getItemViewType() == 3)
            bindSponsorItem((SponsorViewHolder) holder, position);
        else if (holder.getItemViewType() == 6)
            bindEpisodeItem((EpisodeViewHolder) holder, position);
    }

    private void bindEpisodeItem(EpisodeViewHolder holder, int position) {

        HomeFeedGalleryModel videoModel = (HomeFeedGalleryModel) items.get(position);

        // An empty title is written explicitly so that a recycled row does not keep the previous
        // episode's title.
        if (AppUtils.isNotBlank(videoModel.getTitle()))
            holder.titleView.setText(videoModel.getTitle());
        else
            holder.titleView.setText("");

        ImageLoader.loadImageByType(context, videoModel.getThumbnail(), holder.bannerView, "logo");



        // Taps on the description are forwarded to the row, so both open the same episode details.
        holder.descriptionView.setOnClickListener(v -> performItemClick(holder,v));
        holder.itemView.setOnClickListener(v -> openEpisodeDetails(videoModel,v));

    }

    private static void performItemClick(EpisodeViewHolder holder,View v) {
        holder.itemView.performClick();
    }

    private void openEpisodeDetails(HomeFeedGalleryModel videoModel,View v) {
        // The whole model goes into the extra under "episode", and the putExtra overloads accept
        // an object only if it is Parcelable or Serializable.
        context.startActivity(new Intent(context, EpisodeDetailsActivity.class).putExtra("episode", videoModel));
    }

    private void bindSponsorBlog(CardViewHolder holder, int position) {
        FeaturedSponsorsModel model = (FeaturedSponsorsModel) items.get(position);

        holder.titleView.setText(model.getTitle());
        // With no date the text is cleared, but the visibility stays as a previous bind left it.
        if (model.getPublished_at() != null) {
            // Dates are re-patterned from year-month-day digits to day, abbreviated month name,
            // then year.
            holder.timeView.setText(AppUtils.reformatDateOrOriginal(model.getPublished_at(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setText("");
        }
        // Clearing the drawable when there is no thumbnail stops a recycled row from showing
        // another item's image.
        if (model.getThumbnail() != null && !model.getThumbnail().isEmpty())
            ImageLoader.loadImageByType(context, model.getThumbnail(), holder.thumbnailView, "logo");
        else
            holder.thumbnailView.setImageDrawable(null);

        // The listener is removed first, so a recycled row without a link cannot open the link of
        // the item it showed before.
        holder.itemContainer.setOnClickListener(null);
        if (model.getNavConfig() != null)
            if (model.getNavConfig().getTo() != null && !model.getNavConfig().getTo().isEmpty()) {
                holder.itemContainer.setOnClickListener(v -> {
                    openSponsorLink(model,v);
                });
            }

    }

    private void openSponsorLink(FeaturedSponsorsModel model,View v ) {
        // Passes the link target and the blogs string as "name" to the web view screen. It runs
        // only after the bind has checked that the target is non-empty.
        context.startActivity(new Intent(context, WebViewPrivacypolicy.class).putExtra("redirectUrl", model.getNavConfig().getTo()).putExtra("name",context.getString(R.string.blogs)));
    }

    private void bindBlogListItem(CardViewHolder holder, int position) {
        HomeFeedGalleryModel model = (HomeFeedGalleryModel) items.get(position);
        holder.titleView.setText(model.getTitle());
        // Follows the same steps as bindSponsorBlog, but on HomeFeedGalleryModel, whose date
        // getter is getPublishedAt.
        if (model.getPublishedAt() != null) {
            holder.timeView.setText(AppUtils.reformatDateOrOriginal(model.getPublishedAt(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setText("");
        }
        if (model.getThumbnail() != null && !model.getThumbnail().isEmpty())
            ImageLoader.loadImageByType(context, model.getThumbnail(), holder.thumbnailView, "logo");
        else
            holder.thumbnailView.setImageDrawable(null);
        holder.itemContainer.setOnClickListener(null);
        if (model.getNavConfig() != null)
            if (model.getNavConfig().getTo() != null && !model.getNavConfig().getTo().isEmpty()) {
                holder.itemContainer.setOnClickListener(v -> {
                    openBlogLink(model,v);
                });
            }


    }
    private void openBlogLink(HomeFeedGalleryModel model,View v ) {
        context.startActivity(new Intent(context, WebViewPrivacypolicy.class).putExtra("redirectUrl", model.getNavConfig().getTo()).putExtra("name",context.getString(R.string.blogs)));
    }

    private void bindGalleryItem(CardViewHolder holder, int position) {
        HomeFeedGalleryModel model = (HomeFeedGalleryModel) items.get(position);
        ImageLoader.loadImageByType(context, model.getThumbnail(), holder.thumbnailView, "logo");
        holder.titleView.setText(model.getTitle());
        // The model is stored as the row's tag and read back on click, so a click acts on the item
        // last bound to this recycled row.
        holder.itemContainer.setTag(model);
        holder.timeView.setText(AppUtils.reformatDateOrOriginal(model.getPublishedAt(), "yyyy-MM-dd", "dd-MMM-yyyy"));
           // The play icon shows only when the item's type equals the videos string, ignoring
           // case. INVISIBLE keeps the icon's space, so the card layout does not shift.
           if (model.getType() != null && model.getType().equalsIgnoreCase(context.getString(R.string.videos))) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else
            holder.playIcon.setVisibility(View.INVISIBLE);

        holder.timeView.setVisibility(View.VISIBLE);

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFeedGalleryModel model1 = (HomeFeedGalleryModel) holder.itemContainer.getTag();
                Intent intent = new Intent(getContext(HomeFeedAdapter3.this), GalleryActivity.class);
                // Hands the post's files to GalleryActivity under the key "ImgString".
                intent.putExtra("ImgString", model1.getPostFiles());
                getContext(HomeFeedAdapter3.this).startActivity(intent);
            }
        });

    }

    private void bindSponsorItem(SponsorViewHolder holder, int position) {
        FeaturedSponsorsModel model = (FeaturedSponsorsModel) items.get(position);

        // Only a non-empty logo is loaded. Otherwise the image view keeps whatever it showed
        // before.
        if (model.getLogo() != null && !model.getLogo().isEmpty())
            ImageLoader.loadImageByType(context, model.getLogo(), holder.logoView, "logo");

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }


    /**
     * One holder serves all four card codes, with fields looked up by shared ids. itemContainer is
     * the whole row, which receives the clicks.
     */
    protected class CardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, timeView;
        ImageView thumbnailView, playIcon;
        View itemContainer;

        CardViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnail);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            itemContainer = view;

        }
    }

    public class SponsorViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;

        SponsorViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.sponser_item);

        }
    }

    protected class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final ShapeableImageView bannerView;

        public EpisodeViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            descriptionView = (TextView) view.findViewById(R.id.tvDescription);
            bannerView = view.findViewById(R.id.iv_banner);

        }
    }


    @Override
    public int getItemViewType(int position) {


        // The code depends only on feedType, so every row in a section has the same type. matches
        // treats its argument as a regular expression, and for plain literal words it succeeds
        // only on the whole string. A feed type that matches none of these uses the row position
        // as the type.
        if (feedType.matches("Gallery"))
            return 1;
        else if (feedType.matches("Blogs"))
            return 2;
        else if (feedType.matches("BlogsList"))
            return 4;
        else if (feedType.matches("sponsors"))
            return 3;
        else if (feedType.matches(AppConstants.ContentType.GalleryListing.toString())) {


            return 5;
        } else if (feedType.matches(AppConstants.ContentType.Episodes.toString())) {

            return 6;
        } else
            return position;
    }

    public void setItems(List<?> items) {
        // When the caller passes back the adapter's own list, it is copied first; otherwise
        // clear() below would empty the source before addAll reads it.
        if (items != null && items == this.items)
            items = new ArrayList<>(items);
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            // The existing list is emptied in place, so a list given to the constructor changes
            // for its owner too.
            this.items.clear();
        }

        if (items != null) {
            this.items.addAll(items);
        }
        // Every row is redrawn, since no per-item change is reported.
        notifyDataSetChanged();

    }

    /**
     * Static accessor that the gallery click listener uses to reach the adapter's context.
     */
    static Context getContext(HomeFeedAdapter3 homeFeedAdapter) {
        return homeFeedAdapter.context;
    }


}
