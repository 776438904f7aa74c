/*
 * Displays redeemable offers as cards and reports a tap on a card's redeem control to a
 * DialogConfirmListener. onBindViewHolder fills a RedeemPointsViewHolder from a RedeemResponseItem
 * with a title, a description, an optional redeem count and an optional disclaimer. It also sets a
 * points label and loads two images through ImageLoader. The click handler captures the item and
 * position at bind time and hands them to onRedeemClick, which passes them on with the details
 * menu action.
 */
package app.redeem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.RedeemResponseItem;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.callbacks.DialogConfirmListener;

import app.constants.AppConstants;

import app.image.ImageLoader;

public final class RedeemPointsAdapter extends RecyclerView.Adapter<RedeemPointsAdapter.RedeemPointsViewHolder> {

  private final Context context;
  private final DialogConfirmListener listener;
  private final ArrayList<RedeemResponseItem> redeemPoints;

  public RedeemPointsAdapter(Context context, ArrayList<RedeemResponseItem> redeemPoints, DialogConfirmListener listener) {
      this.context = context;
      this.redeemPoints = redeemPoints;
      this.listener = listener;
  }

  @Override
  public int getItemCount() {
    ArrayList list = redeemPoints;
    // A null list counts as zero cards.
    return list != null ? list.size() : 0;
  }

  // Forwards a tap on the redeem button to the listener with the item and its position.
  private static final void onRedeemClick(RedeemPointsAdapter adapter, RedeemResponseItem item, int position, View v){
    // When no listener is set the tap does nothing. Otherwise the position is sent as its decimal
    // text, so position 3 becomes "3", and the third argument is always null.
    DialogConfirmListener dialogConfirmListener = adapter.listener;
    if (dialogConfirmListener != null) {
        dialogConfirmListener.onDialogConfirmed(AppConstants.MenuAction.details, item, null, String.valueOf(position));
    }
  }

  @Override
  public void onBindViewHolder(RedeemPointsViewHolder holder, int position) {
      RedeemResponseItem item = redeemPoints.get(position);

      holder.getTitleView().setText(item.getTitle());
      holder.getDescView().setText(item.getDescription());
      Integer redeemCount = item.getRedeemCount();
      // A missing count uses INVISIBLE, so the view keeps its space. Both branches set visibility
      // because a recycled holder keeps whatever the last bound item left.
      if (redeemCount == null) {
          holder.getCountView().setVisibility(View.INVISIBLE);
      } else {
          holder.getCountView().setVisibility(View.VISIBLE);
          // The text is the redeem_count string, a space, then the number, so a count of 5 ends in
          // " 5".
          holder.getCountView().setText("" + context.getString(R.string.redeem_count) + " " + (item.getRedeemCount() != null ? item.getRedeemCount() : 0));
      }
      String disclaimer = item.getDisclaimer();
      // Only null hides the disclaimer, and GONE collapses its space. An empty string still leaves
      // the view visible.
      if (disclaimer == null) {
          holder.getDisclaimerView().setVisibility(View.GONE);
      } else {
          holder.getDisclaimerView().setVisibility(View.VISIBLE);
          holder.getDisclaimerView().setText(item.getDisclaimer());
      }
      // The unit falls back to "Pts" when null or empty. For example, 250 points with no unit
      // shows "250 Pts", and with unit "Coins" it shows "250 Coins".
      holder.getPointsView().setText("" + item.getPoints() + " " + (item.getUnit() == null || item.getUnit().length() == 0 ? "Pts" : item.getUnit()));
      // The banner's mobile image goes into redeemImage and the logo into profileImage, each
      // through a different ImageLoader method.
      ImageLoader.loadImageCropped(context, item.getBanners().getMobile(), holder.getRedeemImage());
      ImageLoader.loadImageNoCache(context, item.getLogo(), holder.getProfileImage());
      // The click listener is replaced on every bind so a recycled card reports its current item.
      // The position is fixed at bind time and stays that value until the row is bound again.
      holder.getRedeemView().setOnClickListener(v -> onRedeemClick(this, item, position, v));

  }

  @Override
  public RedeemPointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_redeem_points, parent, false);
      return new RedeemPointsViewHolder(view);
  }

    /**
     * Looks up every card view once when the holder is created, so binding only sets values. Being
     * static, it holds no reference to the adapter.
     */
    public static final class RedeemPointsViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView pointsView;
        private TextView redeemView;
        private TextView countView;
        private TextView disclaimerView;
        private TextView descView;
        private TextView titleView;
        private ImageView redeemImage;

        public RedeemPointsViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text_tv);
            redeemImage = itemView.findViewById(R.id.redeemImg);
            profileImage = itemView.findViewById(R.id.ivProfile);
            redeemView = itemView.findViewById(R.id.redeem_tv);
            countView = itemView.findViewById(R.id.redeemCount);
            disclaimerView = itemView.findViewById(R.id.tvDisclaimer);
            descView = itemView.findViewById(R.id.tvDesc);
            pointsView = itemView.findViewById(R.id.tvPoints);
        }

        public final TextView getDisclaimerView() {
            return disclaimerView;
        }

        public final ImageView getRedeemImage() {
            return redeemImage;
        }

        public final ImageView getProfileImage() {
            return profileImage;
        }

        public final TextView getCountView() {
            return countView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final TextView getDescView() {
            return descView;
        }

        public final TextView getPointsView() {
            return pointsView;
        }

        public final TextView getRedeemView() {
            return redeemView;
        }
    }

}
