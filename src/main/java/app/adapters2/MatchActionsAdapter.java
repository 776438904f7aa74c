/*
 * Shows match actions as a single-choice list: tapping an unselected action flags and highlights
 * it, unflags the previously selected one and shows or hides detailInput depending on whether the
 * new action needs details. Selection is kept both as the isSelected flag on each MatchActions and
 * as selectedPosition, which onBindViewHolder and the click handler keep in step.
 * getSelectedAction reads the position.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.ColorDrawable;

import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class MatchActionsAdapter extends RecyclerView.Adapter<MatchActionsAdapter.MatchActionViewHolder> {

    private ArrayList<MatchActions> actions, defaultActions= new ArrayList<>();
    private Context context;
    /**
     * -1 means no selected action is known yet; binding a selected row or tapping one sets it.
     */
    private int selectedPosition = -1;
    EditText detailInput;
    public MatchActionsAdapter(Context context, ArrayList<MatchActions> actions, EditText detailInput) {
        this.context = context;
        this.actions = actions;

        this.detailInput = detailInput;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }



    public MatchActions getSelectedAction(){
        // Returns null until a selected row has been bound or a row tapped.
        return selectedPosition != -1 ? actions.get(selectedPosition) : null;
    }

    @Override
    public void onBindViewHolder(final MatchActionViewHolder holder, final int position) {
        MatchActions action = actions.get(position);
        // The tag lets the click listener fetch the action bound to this holder at click time.
        holder.container.setTag(action);
        if (action.getTitle() != null && !action.getTitle().isEmpty()) {
            holder.titleView.setText(action.getTitle());
        }
        if(action.isSelected()){
            // Binding a selected action records its position, so an action that starts out
            // selected becomes known once its row is shown.
            selectedPosition = position;
            holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop)));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray_light_more)));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchActions temp = (MatchActions)holder.container.getTag();
                // Tapping the already selected action does nothing; the list offers no way to
                // clear the selection.
                if(!temp.isSelected()){

                    temp.setSelected(true);
                    // A detail flag of 1 shows detailInput; any other value hides it.
                    if(temp.getDetailRequired() == 1){
                        detailInput.setVisibility(View.VISIBLE);
                    }else{
                        detailInput.setVisibility(View.GONE);
                    }
                    holder.titleView.setBackground(new ColorDrawable(getContext(MatchActionsAdapter.this).getResources().getColor(R.color.color_pop)));
                    holder.titleView.setTextColor(getContext(MatchActionsAdapter.this).getResources().getColor(R.color.white));
                    // When no position is recorded yet, scans for another action already flagged,
                    // so one that starts out selected but was never bound still gets cleared.
                    if(getSelectedPosition(MatchActionsAdapter.this) < 0){
                        for(int i = 0; i < actions.size(); i++){
                            if(actions.get(i) != temp && actions.get(i).isSelected()){
                                setSelectedPosition(MatchActionsAdapter.this, i);
                                break;
                            }
                        }
                    }
                    // Example: with B at 1 selected and C at 2 tapped, C is flagged, B is
                    // unflagged and row 1 rebound grey, then selectedPosition becomes 2.
                    if(getSelectedPosition(MatchActionsAdapter.this) >= 0){
                        ((MatchActions) getActions(MatchActionsAdapter.this).get(getSelectedPosition(MatchActionsAdapter.this))).setSelected(false);
                        notifyItemChanged(getSelectedPosition(MatchActionsAdapter.this));
                    }
                    setSelectedPosition(MatchActionsAdapter.this, position);
                }
            }
        });

    }

    @Override
    public MatchActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       View v = LayoutInflater.from(context).inflate(R.layout.item_match_actions_list, parent, false);

        MatchActionViewHolder nvh = new MatchActionViewHolder(v);

        return nvh;
    }

    public class MatchActionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private LinearLayout container;



        public MatchActionViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txtTitle);
            container = itemView.findViewById(R.id.clmain);

        }
    }

    static Context getContext(MatchActionsAdapter matchActionsAdapter) {
        return matchActionsAdapter.context;
    }

    static ArrayList getActions(MatchActionsAdapter matchActionsAdapter) {
        return matchActionsAdapter.actions;
    }

    static int getSelectedPosition(MatchActionsAdapter matchActionsAdapter) {
        return matchActionsAdapter.selectedPosition;
    }

    static void setSelectedPosition(MatchActionsAdapter matchActionsAdapter, int i) {
        matchActionsAdapter.selectedPosition = i;
    }
}
