/*
 * Lists draws by name and reports a tap on a name to the listener. The report is a returnId menu
 * action that carries the tapped Draws object and passes null for the last two arguments.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;

import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.DrawViewHolder> {

    Context context;
    ArrayList<Draws> draws;
    DialogConfirmListener listener;

    public DrawAdapter(Context context, ArrayList<Draws> draws, DialogConfirmListener listener) {
        this.context = context;
        this.draws = draws;
        this.listener = listener;
    }

    @Override
    public DrawViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_draw_lisiting, parent, false);
        return new DrawViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DrawViewHolder holder, final int position) {
        holder.nameView.setText(draws.get(position).getName());
        // The position is captured at bind time, and onDrawClicked looks the item up again by that
        // index when clicked.
        holder.nameView.setOnClickListener(view -> onDrawClicked(position, view));
    }

    private void onDrawClicked(int position, View view) {
        // With no listener the tap does nothing.
        if (listener != null) listener.onDialogConfirmed(AppConstants.MenuAction.returnId, draws.get(position), null, null);
    }

    @Override
    public int getItemCount() {
        return draws.size();
    }

    public class DrawViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public DrawViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.draw_item);
        }
    }
}
