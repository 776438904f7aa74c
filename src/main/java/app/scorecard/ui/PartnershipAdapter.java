/*
 * Builds a list item that describes one batting partnership. It shows the run total and balls
 * faced, the wicket number, up to two batters with name, photo and their own runs(balls), and a
 * grid of four tiles for start and end over and runs. getView inflates or reuses the layout
 * through a holder and fills it from the BestPartnershipParent passed in. The whole partnership
 * block is skipped when the parent has no partnership. The section title comes from the
 * constructor argument and the subtitle from the parent's own title.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.image.ImageLoader;

import com.drareren.crickslab.Models.BestPartnershipParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.PartnershipObj;
import com.drareren.crickslab.Models.PlayerPartnership;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import com.github.mikephil.charting.data.ChartData;

public class PartnershipAdapter extends ListItemBase {

    private final Typeface typeface;
    private Context context;

    /**
     * Must be non-null, since getView dereferences it on every bind.
     */
    private BestPartnershipParent parent;
    private String title;

    private ConstraintLayout partnershipItem;

    public PartnershipAdapter(ChartData<?> data, Context context, BestPartnershipParent parent, String title) {
        super(data);

        this.context = context;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Regular.otf");

        this.parent=parent;
        this.title=title;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, Context c) {

        PartnershipHolder holder;

        if (convertView == null) {

            holder = new PartnershipHolder();

            // The layout is inflated without a parent, so the root's XML layout params are not
            // applied; SuppressLint silences the lint warning about this.
            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_partnership_parent, null);

            holder.sectionTitle = (TextView) convertView.findViewById(R.id.tvSecTitle);

            holder.mainCard = convertView.findViewById(R.id.llMainCard);

            // Every later lookup searches only inside the main card, so those ids must be in the
            // card's subtree.
            holder.statsGrid = holder.mainCard.findViewById(R.id.llStatsGridMain);

            holder.subTitle=(TextView)holder.mainCard.findViewById(R.id.tvSubSecTitle);

            holder.player1Photo=(ImageView)holder.mainCard.findViewById(R.id.ivPlayer1);
            holder.player2Photo=(ImageView)holder.mainCard.findViewById(R.id.ivPlayer2);

            holder.player1Name=(TextView)holder.mainCard.findViewById(R.id.tvPlayerName1);
            holder.player2Name=(TextView)holder.mainCard.findViewById(R.id.tvPlayerName2);

            holder.wicketNumber=(TextView)holder.mainCard.findViewById(R.id.tvWicketNumber);
            holder.score=(TextView)holder.mainCard.findViewById(R.id.tvScore);

            holder.balls=(TextView)holder.mainCard.findViewById(R.id.tvBalls);

            holder.player1Partnership=(TextView)holder.mainCard.findViewById(R.id.tvP1Partnership);
            holder.player2Partnership=(TextView)holder.mainCard.findViewById(R.id.tvP2Partnership);

            convertView.setTag(holder);

        } else {
            holder = (PartnershipHolder) convertView.getTag();
        }

        if (title != null) {
            holder.sectionTitle.setText(title.toUpperCase());
            holder.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitle.setVisibility(View.GONE);
        }

        // Removes the tiles left by the last bind of a recycled view; without this the grid would
        // gain four more tiles each time.
        if (holder.statsGrid != null && holder.statsGrid.getChildCount() > 0) {
            holder.statsGrid.removeAllViews();
        }

        if(this.parent.getPartnership()!=null){
            PartnershipObj pObj = this.parent.getPartnership();

            holder.score.setText(String.valueOf(this.parent.getPartnership().getRuns()));
            // The order is zero-based, so order 0 is shown as "Wicket # 1".
            holder.wicketNumber.setText("Wicket # "+String.valueOf(pObj.getOrder() + 1));
            // For example, 30 balls is shown as "off 30" under the score.
            holder.balls.setText("off "+this.parent.getPartnership().getBalls());

            // Each batter slot is filled only when the player list is long enough. With one
            // player, only the first slot is written.
            if(this.parent.getPartnership().getPlayers()!=null && this.parent.getPartnership().getPlayers().size()>0){
                PlayerPartnership playerObj=this.parent.getPartnership().getPlayers().get(0);
                holder.player1Name.setText(playerObj.getName());
                // A batter with 25 runs from 18 balls reads "25(18)".
                holder.player1Partnership.setText(playerObj.getRuns() + "(" + playerObj.getBalls() + ")");

                // The photo reference and the target ImageView are handed to the image loader,
                // which fills the view.
                ImageLoader.loadProfileImageNoCache(context, playerObj.getPhoto(), holder.player1Photo);

            }

            if(this.parent.getPartnership().getPlayers()!=null && this.parent.getPartnership().getPlayers().size()>1){
                PlayerPartnership playerObj=this.parent.getPartnership().getPlayers().get(1);
                holder.player2Name.setText(playerObj.getName());
                holder.player2Partnership.setText(playerObj.getRuns() + "(" + playerObj.getBalls() + ")");

                ImageLoader.loadProfileImageNoCache(context, playerObj.getPhoto(), holder.player2Photo);

            }

            // The four tiles appear in this list order: start over, end over, start runs, end
            // runs.
            ArrayList<KeyValuePOJO> statPartnershipPojos=new ArrayList<>();

            KeyValuePOJO statKVP1=new KeyValuePOJO();
            statKVP1.setKey("Start Over");
            statKVP1.setValue(String.valueOf(pObj.getStartedOver()));
            statPartnershipPojos.add(statKVP1);

            KeyValuePOJO statKVP2=new KeyValuePOJO();
            statKVP2.setKey("End Over");
            statKVP2.setValue(String.valueOf(pObj.getEndedOver()));
            statPartnershipPojos.add(statKVP2);

            KeyValuePOJO statKVP3=new KeyValuePOJO();
            statKVP3.setKey("Start Runs");
            statKVP3.setValue(String.valueOf(pObj.getStartedRuns()));
            statPartnershipPojos.add(statKVP3);

            KeyValuePOJO statKVP4=new KeyValuePOJO();
            statKVP4.setKey("End Runs");
            statKVP4.setValue(String.valueOf(pObj.getEndedRuns()));
            statPartnershipPojos.add(statKVP4);

            ContextCompat.getColor(context, R.color.color_pop_10alpha);

            // Each tile is inflated with no parent and appended to the grid in list order.
            for(int i=0;i<statPartnershipPojos.size();i++){
                partnershipItem = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_grid_obj_bordered_colored, null);

                TextView kvTitle=(TextView)partnershipItem.findViewById(R.id.tvKey);
                TextView kvValue=(TextView)partnershipItem.findViewById(R.id.tvValue);

                kvTitle.setText(statPartnershipPojos.get(i).getKey());
                kvValue.setText(statPartnershipPojos.get(i).getValue());

                // The tile's index picks one color resource from a fixed series. Indices 0 to 5
                // each have their own color, and any higher index takes the base color.
                int rNarrativeColor=0;

                if(i==0){
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop_10alpha);
                }else if(i==1){
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop_20alph);
                }
                else if(i==2){
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop_30alph);
                }
                else if(i==3){
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop_40alph);
                }
                else if(i==4){
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop_50alph);
                }
                else if(i==5){
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop_60alpha);
                }
                else{
                    rNarrativeColor=ContextCompat.getColor(context, R.color.color_pop);
                }

                // SRC_IN tints the tile's background drawable with the chosen color while keeping
                // the drawable's shape.
                partnershipItem.getBackground().setColorFilter(new PorterDuffColorFilter(rNarrativeColor, PorterDuff.Mode.SRC_IN));
                holder.statsGrid.addView(partnershipItem);

            }

        }

        if (title != null) {
            holder.sectionTitle.setText(title.toUpperCase());
        } else {
            holder.sectionTitle.setVisibility(View.GONE);
        }

        // The subtitle appears only when the parent has a title. It is also made visible again on
        // reuse if an earlier bind hid it.
        if(parent.getTitle()!=null){
            holder.subTitle.setText(parent.getTitle());
            holder.subTitle.setVisibility(View.VISIBLE);
        }else{
            holder.subTitle.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the view references found once at inflation and kept as the row view's tag.
     */
    private static class PartnershipHolder {
        TextView sectionTitle;
        TextView subTitle;

        TextView player1Name;
        TextView player2Name;

        TextView wicketNumber;
        TextView score;
        TextView balls;

        TextView player1Partnership;
        TextView player2Partnership;

        ImageView player1Photo;
        ImageView player2Photo;

        LinearLayout statsGrid;
        LinearLayout mainCard;
    }

}
