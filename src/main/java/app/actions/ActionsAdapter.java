/*
 * Binds each action to a rounded tile that shows its title, coloured as selected when its
 * navigation tag equals lastAction. A tap on a tile's main layout stores that tag as lastAction,
 * redraws every tile so the highlight moves, and then hands the tag and title to the listener. The
 * adapter keeps the selection itself, so the host only passes the starting tag.
 */
package app.actions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;

import com.drareren.crickslab.Models.TransactionObject;
import com.drareren.crickslab.R;

import java.util.ArrayList;

/**
 * Tiles of live-studio actions. A tap hands the action's tag (its event key) and its title to the
 * listener; the tile whose tag is the last action sent is shown selected.
 */
public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionViewHolder> {

    private final Context context;
    private final ArrayList<TransactionObject> actions;
    private final DialogConfirmListener listener;
    /**
     * Tag of the highlighted tile. A null or unmatched value leaves every tile unselected. It
     * changes only in onActionClick.
     */
    private String lastAction;

    public ActionsAdapter(Context context, ArrayList<TransactionObject> actions, DialogConfirmListener listener, String lastAction) {
        this.context = context;
        this.actions = actions;
        this.listener = listener;
        this.lastAction = lastAction;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles rather than throwing.
        return actions != null ? actions.size() : 0;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_actions_list_rounded, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        TransactionObject action = actions.get(position);
        holder.titleView.setText(action.gettName());
        // A tile with a null tag is never selected, even when lastAction is also null, because
        // equals runs only after the tag's null check.
        boolean selected = action.getNavigationTag() != null && action.getNavigationTag().equals(lastAction);
        holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(selected ? R.color.color_pop_30alph : R.color.gray_light_more)));
        holder.titleView.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        holder.mainLayout.setOnClickListener(v -> onActionClick(action));
    }

    private void onActionClick(TransactionObject action) {
        lastAction = action.getNavigationTag();
        // Every tile is redrawn because the previously selected position isn't kept; without this
        // the old tile would stay highlighted next to the new one.
        notifyDataSetChanged();
        if (listener != null) {
            // The first and third arguments are null: the tag travels as the item and the title as
            // the position string.
            listener.onDialogConfirmed(null, action.getNavigationTag(), null, action.gettName());
        }
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ConstraintLayout mainLayout;

        public ActionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            mainLayout = itemView.findViewById(R.id.clmain);
        }
    }
}
