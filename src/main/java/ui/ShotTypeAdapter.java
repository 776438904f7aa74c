/*
 * Shows a list of shot types, each with an icon and a title, and reports a tapped row to a
 * ShotSelectListener. The rightHanded flag picks the icon URL and the drawable passed to the image
 * loader: right icon and right defence drawable, or left icon and left defence drawable. Rows are
 * inflated from item_shot_select and filled in bind.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Models.ShotTypeObject;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class ShotTypeAdapter extends RecyclerView.Adapter<ShotTypeAdapter.ShotViewHolder> {

    private ArrayList<ShotTypeObject> shots;
    private ShotSelectListener listener;
    private Context context;
    private boolean rightHanded = true;


    /**
     * Shared by all rows; bind sets it to the left drawable when not right-handed and never resets
     * it, and rightHanded is assigned only in the constructor.
     */
    private int defenceDrawable = R.drawable.svg_right_defence;


    public interface ShotSelectListener {
        void onShotSelected(ShotTypeObject shot);
    }

    public ShotTypeAdapter(Context context, ArrayList<ShotTypeObject> icons, ShotSelectListener listener, boolean rightHanded) {
        this.shots = icons;
        this.listener = listener;
        this.context = context;
        this.rightHanded = rightHanded;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (shots == null) {
            return 0;
        }
        return shots.size();
    }

    @Override
    public void onBindViewHolder(ShotViewHolder holder, int position) {
        holder.bind(shots.get(position));
    }

    @Override
    public ShotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shot_select, parent, false);
        return new ShotViewHolder(parentView);
    }

    class ShotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        ConstraintLayout parentLayout;
        TextView titleView;

        ShotViewHolder(View itemView) {
            super(itemView);
            // The item view's own handler is empty; selection is reported only from the ll_parent
            // layout set in bind.
            itemView.setOnClickListener(this);
            iconView = itemView.findViewById(R.id.ivShotType);
            titleView = itemView.findViewById(R.id.tvTitle);
            parentLayout = itemView.findViewById(R.id.ll_parent);
        }

        @Override
        public void onClick(View v) {

        }

        void bind(ShotTypeObject shotTypeObject) {
            // Setting this on every bind gives a recycled holder the listener for its current
            // shot.
            parentLayout.setOnClickListener(v -> onParentClicked(shotTypeObject, v));
            if (shotTypeObject.getIcon() != null) {
                String url = shotTypeObject.getIcon().getRight();


                if (!rightHanded) {
                    url = shotTypeObject.getIcon().getLeft();
                    defenceDrawable = R.drawable.svg_left_defence;
                }
                // With no icon or no URL the image is left untouched, as is the title when it is
                // null, so a reused row keeps what it last showed.
                if (url != null) {
                    ImageLoader.loadImageWithSize(context, url, iconView, defenceDrawable);

                }
            }
            if (shotTypeObject.getTitle() != null) {
                titleView.setText(shotTypeObject.getTitle());
            }
        }

        private void onParentClicked(ShotTypeObject shotTypeObject, View view) {
            if (listener != null) {
                listener.onShotSelected(shotTypeObject);
            }
        }
    }
}
