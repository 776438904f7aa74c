package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.image.ImageLoader;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;

/**
 * Rows of players with a radio button each. Only the row at selectedPosition is shown checked, so
 * there is at most one choice.
 */
public class PlayerSelectionAdapter extends ArrayAdapter<Player> implements View.OnClickListener {
    /**
     * The players shown in the list
     */
    private ArrayList<Player> players;
    /**
     * The context used to load the avatars
     */
    Context context;
    /**
     * The position of the selected player, -1 if none is selected
     */
    int selectedPosition = -1;

    /**
     * The constructor of the player selection adapter
     *
     * @param data    the list of players
     * @param context the context
     */
    public PlayerSelectionAdapter(ArrayList<Player> data, Context context) {
        // The layout passed here must match the one inflated in getView.
        super(context, R.layout.item_player_selection_new, data);
        this.players = data;
        this.context = context;

    }

    /**
     * Click handler, does nothing
     */
    @Override
    public void onClick(View view) {


    }

    /**
     * The class to hold player view
     */
    private static class PlayerViewHolder {
        TextView titleView;
        RadioButton selectionButton;
        ImageView imageView;
        TextView typeView;
        TextView nationalIdView;
    }

    /**
     * Set the position to be selected
     *
     * @param position the index to be selected
     */
    public void setSelectedPosition(int position) {
        // Rows already on screen only pick up the new check after the caller refreshes the
        // adapter, for example with notifyDataSetChanged.
        selectedPosition = position;
    }

    /**
     * Get the view to display
     *
     * @param position    the position of the item
     * @param convertView the view to reuse, if any
     * @param parent      the parent of the view
     * @return the row view for the player
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Player player = getItem(position);


        final PlayerViewHolder playerClickHolder;
        View result;

        // A new row inflates the layout and looks up its child views once. Recycled rows reuse the
        // holder kept in the tag.
        if (convertView == null) {

            playerClickHolder = new PlayerViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_player_selection_new, parent, false);
            playerClickHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            playerClickHolder.typeView = (TextView) convertView.findViewById(R.id.tvType);
            playerClickHolder.nationalIdView = (TextView) convertView.findViewById(R.id.tv_national_id);
            playerClickHolder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
            playerClickHolder.selectionButton = (RadioButton) convertView.findViewById(R.id.rbSelection);

            result = convertView;

            convertView.setTag(playerClickHolder);
        } else {

            playerClickHolder = (PlayerViewHolder) convertView.getTag();

            result = convertView;
        }

        // This must be set on every bind because a recycled row keeps the check state of the row
        // it last showed. A value of -1 leaves every row unchecked.
        playerClickHolder.selectionButton.setChecked(selectedPosition == position);

        playerClickHolder.titleView.setText(player.getName());
        playerClickHolder.typeView.setText(player.getType());
        playerClickHolder.nationalIdView.setText(player.getNational_id());

        // This runs for every bind, including recycled rows, so the image view is always pointed
        // at this player's avatar.
        ImageLoader.loadProfileImageNoCache(context, player.getAvatar(), playerClickHolder.imageView);

        return result;
    }
}
