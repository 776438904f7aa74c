/*
 * Lists overlay types as tappable titles and reports every tap to a TaggedResultListener along
 * with the tapped item's children. Only items whose children are null act as selectable leaves.
 * Tapping a leaf toggles its selected flag, and selecting one clears the previously selected row,
 * so taps keep at most one leaf highlighted. Bind and click handling share selectedPosition to
 * find that previous row.
 */
package app.overlay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TaggedResultListener;
import android.graphics.drawable.ColorDrawable;
import app.utils.AppUtils;

import com.drareren.crickslab.Commentator.Models.OverlaysItemModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class OverlayTypeAdapter extends RecyclerView.Adapter<OverlayTypeAdapter.OverlayTypeViewHolder> {

    /**
     * Holds the most recently bound item and changes on every bind, which is why clicks read their
     * item from the view tag instead.
     */
    private OverlaysItemModel currentItem;
    private int selectedPosition = -1;

    private Context context;
    TaggedResultListener listener;
    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    private ArrayList<OverlaysItemModel>overlays;
    private ArrayList<OverlaysItemModel>overlays2= new ArrayList<>();

    public OverlayTypeAdapter(Context context, TaggedResultListener listener, ArrayList<OverlaysItemModel> overlays){
        this.overlays=overlays;
        this.listener=listener;
        this.context=context;


    }
    @Override
    public int getItemCount(){return overlays.size();}
    @Override
    public void onBindViewHolder(final OverlayTypeViewHolder holder, final int position) {

        currentItem=overlays.get(position);

        if(AppUtils.isNotBlank(currentItem.getTitle())){

            holder.titleView.setText(currentItem.getTitle());
        } else {
            holder.titleView.setText("");
        }

        // The tag carries this row's item to the click handler.
        holder.titleView.setTag(currentItem);

        if (currentItem.isSelected()){
            selectedPosition=position;
            holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_30alph)));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray_light_more)));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));

        }

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OverlaysItemModel item=(OverlaysItemModel)holder.titleView.getTag();


                // Every tap reaches the listener with the "parent" tag before any selection
                // change, including taps on items that have children.
                listener.onTaggedResult( item,item.getChildren() ,"parent");

                // Only leaf overlays (without children) can be toggled as selected
                if (item.getChildren()==null){

                    if(!item.isSelected()){

                        item.setSelected(true);
                        holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_30alph)));
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.white));

                        // Example: the leaf at row 1 is selected and the leaf at row 4 is tapped;
                        // row 4 is highlighted now, row 1's item is cleared and rebound, and
                        // selectedPosition becomes 4.
                        if(selectedPosition>=0) {overlays.get(selectedPosition).setSelected(false);notifyItemChanged(selectedPosition);}
                        selectedPosition=position;

                    }
                    else {
                        item.setSelected(false);
                        holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray_light_more)));
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                        // Deselecting the current leaf rebinds its row and leaves nothing
                        // selected.
                        notifyItemChanged(position);
                        selectedPosition=-1;
                    }

                }

            }
        });


    }
    @Override
    public OverlayTypeAdapter.OverlayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.overlay_type_item, parent,false);
        return new OverlayTypeViewHolder(view);
    }
    protected class OverlayTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public OverlayTypeViewHolder(View view){
            super(view);
            titleView=(TextView) view.findViewById(R.id.txtOverlayTitle);


        }

    }

}
