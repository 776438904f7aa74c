/*
 * Shows notification groups as a vertical list, each row holding a title and its own nested
 * RecyclerView of that group's children. onBindViewHolder takes the NotifParentModel at the
 * position, sets its title and hands its child list to a new ChildAdapter. Tap handling and
 * deep-link routing for every child therefore live in ChildAdapter.
 */
package app.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import java.util.ArrayList;

public final class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ParentViewHolder> {
    private final Context context;
    private final ArrayList<NotifParentModel> parentList;

    public ParentAdapter(Context context, ArrayList<NotifParentModel> parentList) {

        this.context = context;
        this.parentList = parentList;
    }

    @Override
    public int getItemCount() {
        ArrayList<NotifParentModel> arrayList = this.parentList;
        // A null list shows zero groups instead of throwing.
        return arrayList == null ? 0 : arrayList.size();
    }

    /*** Creating ViewHolder ***/
    @Override
    public ParentAdapter.ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_item, parent, false);
        return new ParentAdapter.ParentViewHolder(view);
    }

    /*** Binding data to ViewHolder ***/
    @Override
    public void onBindViewHolder(ParentAdapter.ParentViewHolder holder, int position) {

        NotifParentModel parent = parentList.get(position);
        // A null title leaves the TextView untouched, so a recycled holder keeps the text it last
        // showed.
        if (parent.getTitle() != null) {
            holder.getTitle().setText(parent.getTitle());
        }
        /*** Adding Child RecyclerView ***/
        holder.getRecyclerView().setHasFixedSize(true);
        // A new LinearLayoutManager and ChildAdapter are created on every bind, so the nested list
        // always shows the child list of the group now at this position.
        holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ChildAdapter childAdapter = new ChildAdapter(context, parent.getChildList());
        holder.getRecyclerView().setAdapter(childAdapter);
    }
    public final class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private final RecyclerView langRecyclerView;
        public final RecyclerView getRecyclerView() {
            return this.langRecyclerView;
        }
        public final TextView getTitle() {
            return this.title;
        }
        public ParentViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.parentTitleTv);
            // The nested list is found once, by its langRecyclerView id, and kept for every later
            // bind.
            View view = itemView.findViewById(R.id.langRecyclerView);
            langRecyclerView = (RecyclerView) view;
        }
    }
}
