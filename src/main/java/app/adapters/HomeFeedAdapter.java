/*
 * Lists HomeFeedGalleryModel contest items in a RecyclerView, drawing every row either as a
 * full-width banner or as a detailed card, with the choice made once for the whole list by the
 * event filter string. Banner taps open GuessWinListing with the tapped model. Cards show end
 * date, visit count and result state, send a tap to the questionnaire, a status screen or the
 * leader board depending on that state, and pass share taps to the DialogConfirmListener. The
 * contest id and name given to the constructor ride along in the intents opened from cards.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.GuessWin.ContestLeaderActivity;
import com.drareren.crickslab.Admin.Activities.GuessWin.GuessWinQuestionnaireFormActivity;
import com.drareren.crickslab.Admin.Activities.GuessWin.SuccessActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.GuessWinListing;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ITEM_FEED equals the literal 3 returned in getItemViewType, so the two must change together
     * or onCreateViewHolder gets a type it cannot build.
     */
    private static final int ITEM_BANNER = 1, ITEM_FEED = 3;
    /**
     * These defaults stay unless the constructor gets a positive contest id, and card taps put
     * them into every intent they open.
     */
    int contestId = 0;
    String contestName = "";
    private List items;
    private Context context;
    private String eventFilter;
    private DialogConfirmListener actionListener;

    /**
     * The items must be an ArrayList or null, or the cast fails. The name is kept only together
     * with a positive id: for mContestId 0 or null, contestId stays 0 and contestName stays empty
     * whatever name is passed.
     */
    public HomeFeedAdapter(Context context, Object items, String eventFilter, DialogConfirmListener callback, Integer mContestId, String mContestName) {
        this.items = (ArrayList) items;
        this.context = context;
        this.eventFilter = eventFilter;
        this.actionListener = callback;
        if (mContestId != null && mContestId > 0) {
            this.contestId = mContestId;
            this.contestName = mContestName;
        }
    }

    /**
     * The position is ignored, so all rows share one type. String.matches needs the whole filter
     * to match the constant's text, and a null filter throws NullPointerException. A filter equal
     * to contestEventsPublic yields 3 and card rows, while guessWinPublic or guessWinPrivate yield
     * banners.
     */
    @Override
    public int getItemViewType(int position) {
        if (eventFilter.matches(AppConstants.ContentType.guessWinPublic.toString())) {
            return ITEM_BANNER;
        } else if (eventFilter.matches(AppConstants.ContentType.guessWinPrivate.toString())) {
            return ITEM_BANNER;
        } else if (eventFilter.matches(AppConstants.ContentType.contestEventsPublic.toString())) {
            return 3;
        } else {
            // Any other filter lists contests, as GuessWinListing's fallback request does.
            return ITEM_BANNER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_BANNER) {
            bindBanner((BannerViewHolder) holder, position);
        } else if (holder.getItemViewType() == ITEM_FEED) {
            bindFeed((HomeFeedViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only banner and feed types are built; getItemViewType yields no other, so the null result is
     * never returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == ITEM_BANNER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_win_full_width_with_margin, parent, false);
            viewHolder = new BannerViewHolder(view);
        } else if (viewType == ITEM_FEED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_win_home, parent, false);
            viewHolder = new HomeFeedViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Replaces the contents in place and rebinds every row; passing null leaves the list empty.
     */
    public void setItems(List<?> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            ((List<?>) this.items).clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * The model goes into the view's tag so openListing reads the item actually bound to the
     * tapped row.
     */
    private void bindBanner(BannerViewHolder holder, int position) {
        HomeFeedGalleryModel currentItem = (HomeFeedGalleryModel) ((ArrayList) this.items).get(position);
        holder.itemView.setTag(currentItem);
        ImageLoader.loadImageByType(context, currentItem.getBanner(), holder.bannerImage, "logo");
        holder.itemView.setOnClickListener(view -> openListing(view));

    }

    /**
     * Starts GuessWinListing with the tapped model under GUESS_WIM and the
     * HomeSection.contestEevents name under homefeedflag.
     */
    private void openListing(View view) {
        context.startActivity(new Intent(context, GuessWinListing.class).putExtra("GUESS_WIM", (HomeFeedGalleryModel) view.getTag()).putExtra("homefeedflag", AppConstants.HomeSection.contestEevents.toString()));
    }

    /**
     * Every view's visibility is set on both branches because holders are recycled and would
     * otherwise show the previous item's state. The end label is made visible first and hidden
     * again only when there is no end date.
     */
    private void bindFeed(HomeFeedViewHolder holder, int position) {
        HomeFeedGalleryModel currentItem = (HomeFeedGalleryModel) ((ArrayList) this.items).get(position);
        String banner = currentItem.getBanner() != null ? currentItem.getBanner() : null;
        ImageLoader.loadImageByType(context, banner, holder.bannerImage, "logo");
        holder.description.setOnClickListener(view -> triggerClick(holder, view));
        holder.endLabel.setVisibility(View.VISIBLE);

        if (currentItem.getEndAt() != null) {
            // Dates arrive as yyyy-MM-dd HH:mm:ss text and are shown as MMM dd yyyy: short month
            // name, day and year, with the time dropped.
            holder.endDate.setText(AppUtils.reformatDate(currentItem.getEndAt(), "yyyy-MM-dd HH:mm:ss", "MMM dd yyyy"));
            holder.endDate.setVisibility(View.VISIBLE);
        } else {
            holder.endDate.setVisibility(View.INVISIBLE);
            holder.endLabel.setVisibility(View.INVISIBLE);
        }
        // The count and eye icon show only for a count above zero. Null or 0 hides both but keeps
        // their space, because INVISIBLE is used rather than GONE.
        if (currentItem.getVisitVount() != null && currentItem.getVisitVount() > 0) {
            holder.visitCount.setText(String.valueOf(currentItem.getVisitVount()));
            holder.eyeButton.setVisibility(View.VISIBLE);
            holder.visitCount.setVisibility(View.VISIBLE);
        } else {
            holder.visitCount.setVisibility(View.INVISIBLE);
            holder.eyeButton.setVisibility(View.INVISIBLE);
        }

        if (currentItem.getResultDate() != null) {
            holder.resultDate.setText(AppUtils.reformatDate(currentItem.getResultDate(), "yyyy-MM-dd HH:mm:ss", "MMM dd yyyy"));
            holder.resultDate.setVisibility(View.VISIBLE);
        } else {
            holder.resultDate.setVisibility(View.INVISIBLE);
        }

        // This block must run after the result-date block. An announced result (value 1) replaces
        // the date text set there with the view_result string in upper case and the pop color, and
        // it hides the result label. Any other value keeps the label and uses the dark color.
        if (currentItem.getIsresultAnnounced() != null && currentItem.getIsresultAnnounced() == 1) {
            holder.resultLabel.setVisibility(View.GONE);
            holder.resultDate.setTextColor(context.getResources().getColor(R.color.color_pop));
            holder.resultDate.setText(context.getResources().getString(R.string.view_result).toUpperCase(Locale.ROOT));
        } else {
            holder.resultLabel.setVisibility(View.VISIBLE);
            holder.resultDate.setTextColor(context.getResources().getColor(R.color.color_dark));
        }


        // The tags hold the bound model for onItemClick and onShareClick, which read it from the
        // view at tap time.
        holder.itemView.setTag(currentItem);
        holder.shareButton.setTag(currentItem);
        holder.itemView.setOnClickListener(view -> onItemClick(currentItem, view));
        holder.shareButton.setOnClickListener(view -> onShareClick(holder, view));
    }

    /**
     * Forwards a tap on the description to the row, so both go through the row's listener instead
     * of the description taking the click.
     */
    private static void triggerClick(HomeFeedViewHolder holder, View view) {
        holder.itemView.performClick();
    }

    /**
     * Picks the screen from the model's state. With the result not announced (0) and no
     * participation, is_expired 0 opens the questionnaire and any other value opens
     * SuccessActivity with the expired title. A user who has taken part gets SuccessActivity with
     * the already-participated title. An announced result (1) opens ContestLeaderActivity, and
     * null or any other value opens nothing. Each intent also carries the tapped model as
     * ContestEvent.
     */
    private void onItemClick(HomeFeedGalleryModel currentItem, View view) {
        Intent i;
        Context context = null;
        if (currentItem.getIsresultAnnounced() != null && currentItem.getIsresultAnnounced() == 0) {
            if (!currentItem.getIsParticipated()) {
                if (currentItem.getIs_expired() == 0) {
                    context = this.context;
                    i = new Intent(context, GuessWinQuestionnaireFormActivity.class).putExtra("contestId", contestId).putExtra("contestName", contestName);
                } else {
                    context = this.context;
                    i = new Intent(context, SuccessActivity.class).putExtra("contestId", contestId).putExtra("contestName", contestName).putExtra("goBack", true).putExtra("title", this.context.getString(R.string.expired_date));
                }
            } else {
                context = this.context;
                i = new Intent(context, SuccessActivity.class).putExtra("contestId", contestId).putExtra("contestName", contestName).putExtra("goBack", true).putExtra("title", this.context.getString(R.string.already_participated));
            }
        } else if (currentItem.getIsresultAnnounced() != null && currentItem.getIsresultAnnounced() == 1) {
            context = this.context;
            i = new Intent(context, ContestLeaderActivity.class);
        } else {
            return;
        }
        context.startActivity(i.putExtra("ContestEvent", (HomeFeedGalleryModel) view.getTag()));
    }

    /**
     * Without a listener the tap is ignored. The position is sent as text and is
     * RecyclerView.NO_POSITION (-1) when the row no longer has a bound position.
     */
    private void onShareClick(HomeFeedViewHolder holder, View view) {
        if (this.actionListener != null) {
            this.actionListener.onDialogConfirmed(AppConstants.MenuAction.share, (HomeFeedGalleryModel) view.getTag(), null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }


    protected class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.iv_banner);

        }
    }

    protected class HomeFeedViewHolder extends RecyclerView.ViewHolder {
        public final TextView endDate, endLabel, visitCount, resultLabel, resultDate, description;
        public final ImageView shareButton, eyeButton;
        public final ShapeableImageView bannerImage;

        public HomeFeedViewHolder(View view) {
            super(view);
            endDate = (TextView) view.findViewById(R.id.valueValidTill);
            endLabel = (TextView) view.findViewById(R.id.labelValidTill);
            visitCount = (TextView) view.findViewById(R.id.tvCount);
            shareButton = (ImageView) view.findViewById(R.id.ivShare);
            eyeButton = (ImageView) view.findViewById(R.id.ivEye);
            resultLabel = (TextView) view.findViewById(R.id.labelResultOn);
            resultDate = (TextView) view.findViewById(R.id.valueResultOn);
            description = (TextView) view.findViewById(R.id.tvDescription);
            bannerImage = view.findViewById(R.id.iv_banner);
        }
    }


}
