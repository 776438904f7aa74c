/*
 * Shows each gallery model as a banner image in a RecyclerView and opens GuessWinListing for a
 * tapped banner. Binding stores the row's model as the row view's tag, and the click handler reads
 * it back, so the activity gets the model for the tapped row. When views are created, a full-width
 * layout is used instead of the default if the list holds exactly one item.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.HomeFeed.GuessWinListing;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

public class GuessWinAdapter extends RecyclerView.Adapter<GuessWinAdapter.BannerViewHolder> {

    private ArrayList<HomeFeedGalleryModel> items;
    private Context context;
    /**
     * Overwritten on every bind, so after binding it holds the most recently bound model, not any
     * particular row's.
     */
    private HomeFeedGalleryModel currentItem;
    int selectedPosition = -1;

    public GuessWinAdapter(Context context, ArrayList<HomeFeedGalleryModel> items) {
        this.items = items;
        this.context = context;
    }

    private void openGuessWinListing(View v) {
        // The model comes from the tag set in onBindViewHolder, so the model matches the tapped
        // row even when other rows were bound later.
        HomeFeedGalleryModel item = (HomeFeedGalleryModel) v.getTag();
        context.startActivity(new Intent(context, GuessWinListing.class)
                .putExtra("GUESS_WIM", item)
                .putExtra("homefeedflag", AppConstants.HomeSection.contestEevents.toString()));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {

        currentItem = items.get(position);
        // The tag, not currentItem, is what the click handler reads.
        holder.itemView.setTag(currentItem);
        ImageLoader.loadImageByType(context, currentItem.getBanner(), holder.bannerImage, "logo");
        holder.itemView.setOnClickListener((v) -> {
            openGuessWinListing(v);
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View defaultView = inflater.inflate(R.layout.item_guess_win_hf, parent, false);

        View itemView = defaultView;

        // Override view if only 1 item is present
        if (getItemCount() == 1) {
            itemView = inflater.inflate(R.layout.item_guess_win_full_width, parent, false);
        }

        return new BannerViewHolder(itemView);
    }

    protected class BannerViewHolder extends RecyclerView.ViewHolder {

        public final ShapeableImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_banner);
        }


    }
}
