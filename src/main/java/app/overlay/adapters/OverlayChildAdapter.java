/*
 * Shows overlay child items as tappable titles in a RecyclerView and lets the user pick at most
 * one of them by tapping. Each bind paints a row from the item's own selected flag. Each tap first
 * reports the item to the TaggedResultListener, then flips that flag and repaints the affected
 * rows. selectedPosition is shared between bind and click handling and records which row to clear
 * when a different row is picked.
 */
package app.overlay.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TaggedResultListener;
import android.graphics.drawable.ColorDrawable;

import com.drareren.crickslab.Commentator.Models.OverlaysChildObjectItems;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class OverlayChildAdapter extends RecyclerView.Adapter<OverlayChildAdapter.ChildViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, so selection flags set here land on the caller's
     * item objects; a null list shows zero rows.
     */
    private ArrayList<OverlaysChildObjectItems> items;
    private ArrayList<OverlaysChildObjectItems> placeholderItems = new ArrayList<>();
    /**
     * -1 means no selected row is known; it is set by binding a selected item and by taps.
     */
    private int selectedPosition = -1;

    TaggedResultListener listener;


    public OverlayChildAdapter(Context context, ArrayList<OverlaysChildObjectItems> items,TaggedResultListener listener){
        this.context = context;
        this.items = items;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return (items!=null)?items.size():0;
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder holder, final int position) {
        final OverlaysChildObjectItems item = items.get(position);
        // Storing the item on the row lets the click handler read whichever item this holder was
        // last bound to.
        holder.mainLayout.setTag(item);


        if(item.getTitle()!=null && !item.getTitle().isEmpty()){
            // Titles are parsed as HTML, so markup renders as styled text; a null or empty title
            // clears text left over from a recycled row.
            holder.titleView.setText(Html.fromHtml(item.getTitle()));
        }
        else {
            holder.titleView.setText("");
        }


        if(item.isSelected()){
            // Recording the position here lets a later tap on another row find the row to
            // deselect.
            selectedPosition=position;
            holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_30alph)));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray_light_more)));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));

        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlaysChildObjectItems objectItem=(OverlaysChildObjectItems)holder.mainLayout.getTag();
                // The listener is told before the flag flips, with null and an empty tag, whether
                // the tap selects or deselects.
                listener.onTaggedResult(objectItem,null,"");

                if(!objectItem.isSelected()){
                    objectItem.setSelected(true);
                    holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_30alph)));
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                    // Example: row 2 is selected and row 5 is tapped; row 5 is flagged and painted
                    // here, row 2's item is cleared and rebound grey, and selectedPosition becomes
                    // 5.
                    if(selectedPosition>=0) {items.get(selectedPosition).setSelected(false);notifyItemChanged(selectedPosition);}
                    selectedPosition=position;
                }
                else {
                    objectItem.setSelected(false);
                    holder.titleView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray_light_more)));
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                    // Tapping the selected row clears it, rebinds it and leaves no selection.
                    notifyItemChanged(position);
                    selectedPosition=-1;
                }



            }
        });


    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_match_actions_list_rounded, parent,false);
        return new ChildViewHolder(view);
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        private ConstraintLayout mainLayout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);

            mainLayout = (ConstraintLayout) itemView.findViewById(R.id.clmain);


        }

    }



}
