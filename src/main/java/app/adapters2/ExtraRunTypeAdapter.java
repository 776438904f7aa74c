/*
 * Shows a picker of out/extra types inside a dialog, drawing each one as an icon chosen by the
 * type's id plus its title. Tapping an icon reads the type stored in the row's title-view tag. It
 * sends that type's id, the matchId given at construction and a text to the listener, then
 * dismisses the dialog. The tag is needed because the selectedType field is overwritten on every
 * bind and so holds the last bound item, not the tapped one.
 */
package app.adapters2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PositionedMessageListener;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class ExtraRunTypeAdapter extends RecyclerView.Adapter<ExtraRunTypeAdapter.OutTypeViewHolder> {

    private Context context;
    private ArrayList<ExtraRunTypes> types;
    private PositionedMessageListener listener;
    private Dialog dialog;
    private ExtraRunTypes selectedType;
    /**
     * Passed unchanged as the second argument of every listener call.
     */
    private int matchId;

    public ExtraRunTypeAdapter(Context context, int id, ArrayList<ExtraRunTypes> types, PositionedMessageListener listener, Dialog dialog) {
        super();
        this.types = types;
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
        this.matchId = id;
    }


    @Override
    public ExtraRunTypeAdapter.OutTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popup_selection_out_type_item, parent, false);
        return new ExtraRunTypeAdapter.OutTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExtraRunTypeAdapter.OutTypeViewHolder holder, int position) {

        // Overwritten on each bind; the click path reads the view tag instead of this field.
        selectedType = types.get(position);

        // Types with a blank title get an empty title and no icon. The tag and click handler below
        // are still applied.
        if (AppUtils.isNotBlank(selectedType.getTitle())) {
            // The icon's background must be a GradientDrawable for this cast to succeed; it is
            // re-coloured on each bind with a non-blank title.
            GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground();
            bgShape.setColor(context.getResources().getColor(R.color.white_transparent));
            holder.titleView.setText(selectedType.getTitle());

            // Ids 11 and 14 share the same icon. Any id not listed, including 15, falls to the
            // default icon.
            switch (selectedType.getId()) {
                case 2:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_bowled));
                    break;
                case 3:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_cought_out));
                    break;
                case 4:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_bat_contacted));
                    break;
                case 5:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_hit_the_wicket));
                    break;
                case 6:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_lbw));
                    break;
                case 7:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_obt_the_field));
                    break;
                case 8:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_run_out));
                    break;
                case 9:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_stumped));
                    break;
                case 12:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_caught_bold));
                    break;
                case 13:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_caught_behind));
                    break;
                case 11:
                case 14:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mankad));
                    break;
                case 16:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_no_ball_out));
                    break;
                case 17:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wide_out));
                    break;

                default:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_retired));
                    break;

            }
        } else {
            holder.titleView.setText("");
            holder.icon.setImageDrawable(null);
        }
        // The tag and listener are set after the branch, so types with a blank title can still be
        // picked.
        holder.titleView.setTag(selectedType);
        // Only the icon reacts to taps; the title does not.
        holder.icon.setOnClickListener(view -> onTypeClicked(holder, view));
    }


    private void onTypeClicked(ExtraRunTypeAdapter.OutTypeViewHolder holder, View view) {
        ExtraRunTypes selectedType = (ExtraRunTypes) holder.titleView.getTag();
        // The code is read only when the id is 15; in that case, with code "RETIRE", the code is
        // sent as the text. Every other type sends its title, so type 8 sends its title string.
        if (selectedType.getId() == 15 && selectedType.getCode().equals("RETIRE")) {
            listener.onPositionedMessage(selectedType.getId(), matchId, selectedType.getCode());
        } else {
            listener.onPositionedMessage(selectedType.getId(), matchId, selectedType.getTitle());

        }
        // The dialog is dismissed after the listener returns, so the listener runs while the
        // dialog is still showing.
        dialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    protected class OutTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleView;

        public OutTypeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.txtOutYpe);
            titleView = (TextView) itemView.findViewById(R.id.tv_out_type);

        }
    }

}
