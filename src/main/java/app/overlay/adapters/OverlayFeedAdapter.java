/*
 * Binds overlay feed and caption items to list rows and lets the user mark at most one row as
 * shown; every row tap is also reported to the listener as a "parent" result. selectedPosition
 * holds the index of the shown row, or -1 for none. onBindViewHolder restores it from each model's
 * selected flag, addItem shifts it when an item is prepended, and toggleSelection clears the
 * previous row when another one is chosen. Rows keyed "custom-messages" show only their title.
 */
package app.overlay.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Commentator.Models.OverlaysItemModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.image.ImageLoader;

import app.utils.AppUtils;

import app.callbacks.TaggedResultListener;

/**
 * {@link RecyclerView.Adapter} that displays overlay feed and caption items.
 */
public class OverlayFeedAdapter extends RecyclerView.Adapter<OverlayFeedAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<OverlaysItemModel> items;
    /**
     * Index of the row currently marked as shown, or -1 when no row is.
     */
    private int selectedPosition = -1;
    TaggedResultListener listener;
    private ArrayList<OverlaysItemModel> pendingItems =  new ArrayList<>();
    /**
     * Holds the model from the latest bind only, so click handlers read the row's model from the
     * view tag instead of this field.
     */
    private OverlaysItemModel rowModel;

    public OverlayFeedAdapter(Context context, TaggedResultListener taggedListener, ArrayList<OverlaysItemModel> list) {
        this.items = list;
        this.context = context;
        this.listener = taggedListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_overlay_feed_captions, parent, false);
        return (new ItemViewHolder(view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Prepending shifts every existing index by one, so a selected index moves with its item, for
     * example from 2 to 3. A null list is replaced with an empty one first.
     */
    public void addItem(OverlaysItemModel item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(0, item);
        if (selectedPosition >= 0) {
            selectedPosition++;
        }
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        rowModel = items.get(position);
        holder.titleView.setVisibility(View.VISIBLE);

        // Caption rows hide the description, handle and picture; all other keys show them again,
        // which matters because views are recycled between row types.
        if(rowModel.getKey().equalsIgnoreCase("custom-messages")) {
            holder.descriptionView.setVisibility(View.GONE);
            holder.handlerView.setVisibility(View.GONE);
            holder.pictureView.setVisibility(View.GONE);
        }else{
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.handlerView.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.VISIBLE);

        }

        holder.lineView.setVisibility(View.GONE);

        // A row without data is hidden but keeps its position in the list.
        if (rowModel.getData() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Blank values are written as empty text, so a recycled row never keeps text from an
        // earlier item.
        if(AppUtils.isNotBlank(rowModel.getData().getTitle()))
        holder.titleView.setText(rowModel.getData().getTitle());
        else
        holder.titleView.setText("");

        if(AppUtils.isNotBlank(rowModel.getData().getDescription()))
        holder.descriptionView.setText(rowModel.getData().getDescription());
        else
        holder.descriptionView.setText("");

        if(AppUtils.isNotBlank(rowModel.getData().getHandler()))
        holder.handlerView.setText(rowModel.getData().getHandler());
        else
        holder.handlerView.setText("");


        if(AppUtils.isNotBlank(rowModel.getData().getPicture()))
            ImageLoader.loadImageWithPlaceholder(context, rowModel.getData().getPicture(), holder.pictureView);
        else
            holder.pictureView.setImageDrawable(null);
        // The selected look is restored from the model on every bind, and selectedPosition follows
        // whichever selected row was bound last.
        if (rowModel.isSelected()) {
            selectedPosition = position;
            holder.showOptionView.setText("HIDE");
            holder.showOptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_off, 0, 0, 0);
            tintCompoundDrawables(holder.showOptionView, R.color.color_pop);
            ((GradientDrawable) holder.itemLayout.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_20alph));
        } else {
            holder.showOptionView.setText("SHOW");
            holder.showOptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye, 0, 0, 0);
            tintCompoundDrawables(holder.showOptionView, R.color.color_pop);
            ((GradientDrawable) holder.itemLayout.getBackground()).setColor(context.getResources().getColor(R.color.white));

        }


        // The tag ties the row to its current model, so the click handler acts on the item
        // actually shown.
        holder.itemLayout.setTag(rowModel);
        holder.itemLayout.setOnClickListener((v) -> {

            // The holder's current position is used because the position given at bind time goes
            // stale after addItem inserts at the top.
            toggleSelection(holder, holder.getAdapterPosition(), v);

        });


    }
    /**
     * SRC_IN replaces the colour of each compound drawable with the given colour while keeping its
     * transparency; empty drawable slots are skipped.
     */
    private void tintCompoundDrawables(TextView textView, int colorRes) {
        Drawable[] dr = textView.getCompoundDrawables();
        for(Drawable d : dr) {
            if(d!=null){
                d.setColorFilter(
                        new PorterDuffColorFilter(
                                ContextCompat.getColor(
                                        textView.getContext(),colorRes)
                                , PorterDuff.Mode.SRC_IN));
            }
        }
    }
    /**
     * Reports the tap to the listener before changing the row's own state. Selecting a row clears
     * the previously selected item and rebinds it. For example, with row 1 shown and row 4 tapped,
     * row 1 is reset and selectedPosition becomes 4. Tapping the shown row again clears it,
     * rebinds it and sets selectedPosition to -1.
     */
    private void toggleSelection(ItemViewHolder holder, int position, View v){
        OverlaysItemModel item = (OverlaysItemModel)holder.itemLayout.getTag();
        listener.onTaggedResult(item,null,"parent");

        Drawable background = holder.itemLayout.getBackground();
        if (!item.isSelected()) {
            item.setSelected(true);
            holder.showOptionView.setText(R.string.hide);
            holder.showOptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_off, 0, 0, 0);
            tintCompoundDrawables(holder.showOptionView, R.color.color_pop);
            ((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_pop_20alph));
            if (selectedPosition >= 0) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;


        } else {
            item.setSelected(false);
            holder.showOptionView.setText(R.string.show);
            ((GradientDrawable) background).setColor(context.getResources().getColor(R.color.white));

            holder.showOptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye, 0, 0, 0);
            tintCompoundDrawables(holder.showOptionView, R.color.color_pop);
            notifyItemChanged(position);
            selectedPosition = -1;

        }
    }


    /**
     * Caches the row's views once per holder so binding does not search the layout again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, handlerView,descriptionView,showOptionView;
        public View  lineView;
        public ImageView  pictureView;
        public LinearLayout itemLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_person_name);
            handlerView = (TextView) itemView.findViewById(R.id.tv_handler);
            lineView =  itemView.findViewById(R.id.line);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_person_image);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            showOptionView = (TextView) itemView.findViewById(R.id.tv_show_option);
            itemLayout = itemView.findViewById(R.id.ll_item);


        }


    }

}
