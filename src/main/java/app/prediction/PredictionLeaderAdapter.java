/*
 * Binds prediction leaderboard entries to rows that show name, points with a unit label, avatar
 * and badge. The adapter keeps its own list, which is filled through updateData and followed by a
 * full refresh. On each bind, the signed-in user loaded from preferences is compared by id with
 * the row's user to choose a highlighted or plain background.
 */
package app.prediction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppPrefs;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.PredictionLeaderResponse;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

public final class PredictionLeaderAdapter extends RecyclerView.Adapter<PredictionLeaderAdapter.PredictionViewHolder> {
    public static final Companion companion = new Companion();
    /**
     * Appended after the points with a space. For example, 120 points with label "pts" shows "120
     * pts".
     */
    private final String unitLabel;
    /**
     * Starts empty, and updateData recreates it if it is ever null.
     */
    private ArrayList<PredictionLeaderResponse> dataList;
    private final Context context;
    private final DialogConfirmListener clickCallback;

    public PredictionLeaderAdapter(Context context, DialogConfirmListener clickCallback, String unitLabel) {
        this.unitLabel = unitLabel;
        this.dataList = new ArrayList<>();
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        ArrayList<PredictionLeaderResponse> arrayList = this.dataList;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(PredictionViewHolder predictionViewHolder, int i) {
        bindItem(predictionViewHolder, i);
    }

    /**
     * The row object is stored as the item view's tag, so click handlers can read it back from the
     * view.
     */
    private final void bindItem(PredictionViewHolder predictionViewHolder, int i) {
        PredictionLeaderResponse responseObject = this.dataList.get(i);
        predictionViewHolder.itemView.setTag(responseObject);
        // Preferences are read on every bind, so a change of signed-in user shows up on the next
        // bind.
        User user = AppPrefs.loadUser(context);
        // Highlight the row that belongs to the signed-in user
        if (user != null && responseObject.getUser() != null && user.getId() == responseObject.getUser().getId()) {
            // A background is set in both branches because holders are recycled. Otherwise a
            // highlight would stay on a reused row that belongs to someone else.
            predictionViewHolder.itemView.setBackground(context.getDrawable(R.drawable.bg_item_pop_primary_border));
        } else {
            predictionViewHolder.itemView.setBackground(context.getDrawable(R.drawable.bg_white_gray_card_bg_rounded_10dp));
        }

        // Text is set to empty when the user or name is missing, which also clears text left over
        // from a recycled row.
        if (responseObject.getUser() != null && responseObject.getUser().getName() != null)
            predictionViewHolder.getNameView().setText(responseObject.getUser().getName());
        else
            predictionViewHolder.getNameView().setText("");
        predictionViewHolder.getPointsView().setText(responseObject.getPoints() + " " + unitLabel);
        // A null avatar URL is passed when the entry has no user.
        ImageLoader.loadProfileImageNoCache(this.context, responseObject.getUser() != null ? responseObject.getUser().getAvatar() : null, predictionViewHolder.getAvatarView());
        // The badge is read without a null check, so every entry must carry a badge.
        ImageLoader.loadProfileImageNoCache(this.context, responseObject.getBadge().getIcon(), predictionViewHolder.getBadgeView());
    }

    @Override
    public PredictionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_predicition_winner, viewGroup, false);
        return new PredictionViewHolder(view);
    }

    /**
     * A null argument clears the rows. A non-null list is appended to the existing rows without
     * clearing them, so 10 rows followed by an update with 5 gives 15.
     */
    public final void updateData(ArrayList<PredictionLeaderResponse> arrayList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (arrayList == null) {
            ArrayList<PredictionLeaderResponse> dataList = this.dataList;
            if (dataList != null) {
                dataList.clear();
            }
        }
        if (arrayList != null) {
            ArrayList<PredictionLeaderResponse> dataList = this.dataList;
            if (dataList != null) {
                dataList.addAll(arrayList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no view searches.
     */
    public final class PredictionViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView avatar;
        private final TextView nameView;
        private final TextView positionView;
        private final ImageView badgeView;
        private final TextView pointsView;

        public PredictionViewHolder(View view) {
            super(view);
            this.avatar = view.findViewById(R.id.image);
            this.nameView = view.findViewById(R.id.tvName1);
            this.positionView = view.findViewById(R.id.tvPos);
            this.badgeView = view.findViewById(R.id.ivPos);
            this.pointsView = view.findViewById(R.id.tvPoints1);
        }

        public final ImageView getBadgeView() {
            return this.badgeView;
        }

        public final ShapeableImageView getAvatarView() {
            return this.avatar;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getPointsView() {
            return this.pointsView;
        }
    }

    /**
     * The private constructor means the static companion field is the only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
