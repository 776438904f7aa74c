/*
 * Shows a ranked leaderboard as cards, one per BattingDatum, and the list position doubles as the
 * rank shown on each card. The constructors copy the given list and preload the header backgrounds
 * and medal icons. onCreateViewHolder picks a vertical or horizontal card layout, and
 * onBindViewHolder styles the top three differently and fills up to four stat rows. The two
 * buttons either open the detail screen or hand the item to the DialogConfirmListener. addItems
 * and clearItems change the list and send the matching RecyclerView change notifications.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.LeaderBoardDetailActivity;
import com.drareren.crickslab.Models.BattingDatum;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>{

    /**
     * A raw list whose elements are cast to BattingDatum when bound, so any other element type
     * fails with a ClassCastException at bind time.
     */
    private List items;
    private LayoutInflater inflater;
    Activity activity;
    private Context context;
    String competitionName;
    int rankOffset = 0;
    private int selectedPosition = -1;
    /**
     * Header backgrounds indexed by rank position; onBindViewHolder reads indices 0 to 2 for the
     * top three cards.
     */
    ArrayList<Drawable> rankBackgrounds = new ArrayList<>();
    /**
     * Medal icons for the first three positions, with index 0 being first place.
     */
    ArrayList<Drawable> medalIcons = new ArrayList<>();
    DialogConfirmListener callback;
    /**
     * When this equals "isHorizontalView", ignoring case, onCreateViewHolder may switch to the
     * horizontal card layout; null keeps the default layout.
     */
    private String layoutMode;

    /**
     * Builds a new internal list and copies topList into it, so later addItems and clearItems
     * never modify the caller's list; a null topList gives an empty leaderboard. layoutMode stays
     * null, so this adapter always uses the default card layout.
     */
    public LeaderboardAdapter(Context context, List topList, String competitionName, FragmentActivity activity, DialogConfirmListener confirmListener){
        this.inflater = LayoutInflater.from(context);
        if (activity != null)
            this.activity = activity;
        if(this.items == null)
            this.items = new ArrayList<>();
        if(topList != null)
            this.items.addAll(topList);
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_primary_green));
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_secondry_2));
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_primary_50));
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_silver));

        this.medalIcons.add(context.getDrawable(R.drawable.ic_svg_medal1));
        this.medalIcons.add(context.getDrawable(R.drawable.svg_medal2));
        this.medalIcons.add(context.getDrawable(R.drawable.svg_medal3));
        this.context = context;
        this.competitionName = competitionName;
        this.callback = confirmListener;

    }

    /**
     * Same setup as the other constructor, plus the layoutMode that can select the horizontal card
     * layout.
     */
    public LeaderboardAdapter(Context context, List topList, String competitionName, FragmentActivity activity, DialogConfirmListener confirmListener, String layoutMode){
        this.inflater = LayoutInflater.from(context);
        if (activity != null)
            this.activity = activity;
        if(this.items == null)
            this.items = new ArrayList<>();
        if(topList != null)
            this.items.addAll(topList);
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_primary_green));
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_secondry_2));
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_primary_50));
        this.rankBackgrounds.add(context.getDrawable(R.drawable.rounded_top_10dp_silver));

        this.medalIcons.add(context.getDrawable(R.drawable.ic_svg_medal1));
        this.medalIcons.add(context.getDrawable(R.drawable.svg_medal2));
        this.medalIcons.add(context.getDrawable(R.drawable.svg_medal3));
        this.context = context;
        this.competitionName = competitionName;
        this.callback = confirmListener;
        this.layoutMode = layoutMode;

    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The default card is inflated first and replaced only when the horizontal mode applies.
        // The item count is read when each holder is created, so holders made while the list had
        // one item keep the default layout.
        view = inflater.inflate(R.layout.item_leaderboard_tab_new, parent, false);
        // The horizontal layout is only used when there is more than one item
        if (this.layoutMode!=null && this.layoutMode.equalsIgnoreCase("isHorizontalView") && getItemCount() > 1) {
            view = inflater.inflate(R.layout.item_leaderboard_hf_new, parent, false);
        }
        LeaderboardViewHolder holder = new LeaderboardViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * Caches the card's views. The medal, header, spacing and progress views are looked up only
     * when the inflated layout contains them, so they stay null in a layout that lacks them.
     */
    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {

        TextView detailsView, teamNameView, tournamentView, rankTitle1, rankTitle2, rankTitle3, rankTitle4,
                rankValue1, rankValue2, rankValue3, rankValue4;
        LinearLayout rankRow1, rankRow2, rankRow3, rankRow4;
        ConstraintLayout headerLayout;
        public View lastSpacing;
        ImageView teamImage, medalIcon;
        Button insightButton, profileButton;
        private ProgressBar loadingProgress;

        LeaderboardViewHolder(View itemView) {
            super(itemView);
            this.teamNameView = itemView.findViewById(R.id.tv_team_name);
            this.tournamentView = itemView.findViewById(R.id.tv_tounament_name);
            this.rankRow1 = itemView.findViewById(R.id.llview1);
            this.rankRow2 = itemView.findViewById(R.id.llview2);
            this.rankRow4 = itemView.findViewById(R.id.llview4);
            this.rankRow3 = itemView.findViewById(R.id.llview3);

            this.rankTitle1 = itemView.findViewById(R.id.title1);
            this.rankTitle2 = itemView.findViewById(R.id.title2);
            this.rankTitle3 = itemView.findViewById(R.id.title3);
            this.rankTitle4 = itemView.findViewById(R.id.title4);
            this.rankValue1 = itemView.findViewById(R.id.value1);
            this.rankValue2 = itemView.findViewById(R.id.value2);
            this.rankValue3 = itemView.findViewById(R.id.value3);
            this.rankValue4 = itemView.findViewById(R.id.value4);

            this.insightButton = itemView.findViewById(R.id.btn_insight);
            this.profileButton = itemView.findViewById(R.id.btn_profile);
            this.teamImage = itemView.findViewById(R.id.iv_team_image);
            this.detailsView = itemView.findViewById(R.id.iv_details);

            if(itemView.findViewById(R.id.ivMedal) != null)
                this.medalIcon = itemView.findViewById(R.id.ivMedal);

            if(itemView.findViewById(R.id.clRoundedHead) != null)
                this.headerLayout = itemView.findViewById(R.id.clRoundedHead);
            if(itemView.findViewById(R.id.last_spacing) != null){
                this.lastSpacing = itemView.findViewById(R.id.last_spacing);
            }
            if(itemView.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
        }
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
        BattingDatum model = (BattingDatum) items.get(position);

        // Positions 0, 1 and 2 get their own header background and medal; for example, position 1
        // uses the second background and the second medal icon. Every later position shares the
        // silver header, a gray rank colour and no medal.
        View backgroundLayout = holder.headerLayout;
        if(position < 3){
            backgroundLayout.setBackground(rankBackgrounds.get(position));
            holder.detailsView.setTextColor(context.getResources().getColor(R.color.sec_green_color));
            holder.medalIcon.setImageDrawable(medalIcons.get(position));
            holder.medalIcon.setVisibility(View.VISIBLE);
        } else {
            backgroundLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.rounded_top_10dp_silver));
            holder.detailsView.setTextColor(context.getResources().getColor(R.color.gray_border_line));
            holder.medalIcon.setVisibility(View.GONE);
        }

        ImageLoader.loadImageNoCache(context, model.getAvatar(), holder.teamImage);

        // Holders are reused, so all four stat rows are hidden first and only the ones with data
        // are shown again; without this, a card could keep rows from a previous player.
        holder.rankRow1.setVisibility(View.GONE);
        holder.rankRow2.setVisibility(View.GONE);
        holder.rankRow3.setVisibility(View.GONE);
        holder.rankRow4.setVisibility(View.GONE);

        // Each of the first four default rank entries fills one row with its title and value. A
        // list of two entries shows rows 1 and 2 only, and entries past the fourth are not shown.
        for (int i = 0; i < model.getRank().getDefault().size(); i++) {
            if(i == 0){
                holder.rankRow1.setVisibility(View.VISIBLE);
                holder.rankValue1.setText(model.getRank().getDefault().get(i).getValue());
                holder.rankTitle1.setText(model.getRank().getDefault().get(i).getTitle());
            }
            if(i == 1){
                holder.rankRow2.setVisibility(View.VISIBLE);
                holder.rankTitle2.setText(model.getRank().getDefault().get(i).getTitle());
                holder.rankValue2.setText(model.getRank().getDefault().get(i).getValue());
            }
            if(i == 2){
                holder.rankRow3.setVisibility(View.VISIBLE);
                holder.rankValue3.setText(model.getRank().getDefault().get(i).getValue());
                holder.rankTitle3.setText(model.getRank().getDefault().get(i).getTitle());
            }
            if(i == 3){
                holder.rankRow4.setVisibility(View.VISIBLE);
                holder.rankTitle4.setText(model.getRank().getDefault().get(i).getTitle());
                holder.rankValue4.setText(model.getRank().getDefault().get(i).getValue());
            }
        }

        // The displayed rank is the zero-based position plus one, so the first card reads 1.
        holder.detailsView.setText(String.valueOf(position+1));
        holder.teamNameView.setText(model.getName());
        holder.tournamentView.setText(model.getTeam().getTitle());

        holder.insightButton.setOnClickListener(v -> openLeaderboardDetail(model, v));

        holder.profileButton.setOnClickListener(v -> onProfileClick(model, holder, v));

    }

    /**
     * Opens the detail screen with the whole model under "details" and the competition name under
     * "compet". The model must be Parcelable or Serializable for putExtra to accept it.
     */
    private void openLeaderboardDetail(BattingDatum model, View view){
        Intent intent = new Intent(context, LeaderBoardDetailActivity.class);
        intent.putExtra("details", model);
        intent.putExtra("compet", competitionName);

        context.startActivity(intent);
    }

    /**
     * The position is read when the button is tapped, not when the row was bound, so it stays
     * correct after inserts above it; it is sent as a string with the details action.
     */
    private void onProfileClick(BattingDatum model, LeaderboardViewHolder holder, View view){
        if(callback != null){
            callback.onDialogConfirmed(AppConstants.MenuAction.details, model, null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    /**
     * Appends newItems at the end. A non-empty list gets a range insert; for example, 10 existing
     * items and 5 new ones notify positions 10 to 14. An empty list gets a full refresh instead,
     * and a null argument changes nothing.
     */
    public void addItems(List newItems){
        if(this.items == null)
            this.items = new ArrayList<>();

        if(newItems != null && this.items.size() > 0){
            int startPos = this.items.size();
            this.items.addAll(startPos, newItems);
            notifyItemRangeInserted(startPos, newItems.size());
        } else if(newItems != null){
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * The size is taken before clearing, so the removal notice covers every row that was showing;
     * with an empty list it reports a range of zero.
     */
    public void clearItems(){
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

}
