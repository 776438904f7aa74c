/*
 * Shows a competition's draws in a RecyclerView and routes row actions. Tapping a row opens
 * RoundsListingActivity for that draw. The row's menu button opens a popup: its edit entry starts
 * CreateDrawActivityNew in edit mode, and its delete entry asks for confirmation before calling
 * CompetitionApi.deleteDraw2. The draws list is shared with the caller, and a successful delete
 * removes the draw from it and refreshes the rows. Binding position 0 also queues two tip entries
 * with AppController and shows them.
 */
package app.adapters2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Competition.CreateDrawActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.RoundsListingActivity;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class DrawListAdapter extends RecyclerView.Adapter<DrawListAdapter.DrawViewHolder> {
    private Activity activity;
    private ArrayList<Draws> draws;
    boolean deleting = false;
    /**
     * Passed along with the draw to both the rounds screen and the edit screen.
     */
    Competition competition;

    public DrawListAdapter(Activity activity, ArrayList<Draws> draws, Competition competition) {
        this.activity = activity;
        this.draws = draws;
        this.competition = competition;
    }

    /**
     * Anchors the popup to the row's menu button.
     */
    private void showOptionsMenuForClick(DrawListAdapter.DrawViewHolder holder, final Draws draw, View view) {
        showOptionsMenu(holder.menuOption, activity, draw);
    }

    private void openRounds(DrawListAdapter.DrawViewHolder holder, View view) {

        // Reads the draw from the tag set in onBindViewHolder rather than from a position, so it
        // follows whichever draw the holder was last bound to.
        Draws draw = (Draws) holder.itemLayout.getTag();

        Intent i = new Intent(activity, RoundsListingActivity.class);
        // putExtra only accepts Draws and Competition if they are Serializable or Parcelable; the
        // receiving screens read them under these keys.
        i.putExtra("draw", draw);
        i.putExtra("compete", competition);
        activity.startActivity(i);
    }

    @Override
    public DrawViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_draw_listing_tp, parent, false);
        return new DrawViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DrawViewHolder holder, int position) {

        Draws draw = draws.get(position);
        holder.title.setText(" "+draw.getName());
        holder.season.setText(" Season: " + draw.getSeason());
        holder.teamCount.setText(String.valueOf(draw.getTeamCount()) + " Teams");
        // draw_type must be non-null, since replace is called on it; for example, "round-robin"
        // becomes "round robin" before toTitleCase runs.
        holder.structure.setText("Structure: " + AppUtils.toTitleCase((draw.getDraw_type().replace("-"," "))));

        holder.itemLayout.setTag(draw);

        // Listeners are reset on every bind, so they capture this position's draw rather than one
        // from a recycled row.
        holder.menuOption.setOnClickListener(v -> showOptionsMenuForClick(holder, draw, v));
        holder.itemLayout.setOnClickListener(v -> openRounds(holder, v));

        // Only the first row registers the tips, keyed by the item layout and menu button view
        // ids. Every rebind of position 0 calls addPendingEntry and showPendingEntries again.
        if (position == 0) {
            AppController.getInstance().addPendingEntry(holder.itemLayout.getId(), activity.getResources().getString(R.string.click_draw_to_edit), activity.getResources().getString(R.string.add_edit_rounds_fixture));
            AppController.getInstance().addPendingEntry(holder.menuOption.getId(), activity.getResources().getString(R.string.update_del_draw), activity.getResources().getString(R.string.update_del_draw_det));
            AppController.getInstance().showPendingEntries();
        }
    }

    @Override
    public int getItemCount() {
        return draws.size();
    }

    public class DrawViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView season;
        TextView teamCount;
        TextView structure;
        TextView status;
        TextView menuOption;
        LinearLayout itemLayout;
        Spinner matchTypeSpinner;

        public DrawViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_draw_title);
            season = itemView.findViewById(R.id.tvSeasonValue);
            teamCount = itemView.findViewById(R.id.tv_teams_number);
            structure = itemView.findViewById(R.id.tvStructerValue);
            status = itemView.findViewById(R.id.tv_draw_status);
            menuOption = itemView.findViewById(R.id.tv_menu_option);
            itemLayout = itemView.findViewById(R.id.item_layout);
            // The lookup finds a spinner only in layouts that contain sp_match_type; otherwise
            // matchTypeSpinner stays null.
            if (itemView.findViewById(R.id.sp_match_type) != null) {
                matchTypeSpinner = itemView.findViewById(R.id.sp_match_type);
            }
        }
    }

    public void showOptionsMenu(TextView view, final Activity activity, final Draws draw) {

        // The themed wrapper gives the popup the popupMenuStyle look, and Gravity.RIGHT aligns it
        // to the anchor's right edge.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_draw);

        Menu menuOpts = popup.getMenu();
        MenuItem edit = menuOpts.findItem(R.id.edit);
        MenuItem delete = menuOpts.findItem(R.id.delete_match);

        popup.setOnMenuItemClickListener(item -> {
            return handleMenuItem(draw, item);
        });

        popup.show();

    }

    /**
     * Returns true for the two handled ids, so the popup treats the click as consumed; any other
     * id returns false.
     */
    private boolean handleMenuItem(Draws draw, MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.edit) {
            Intent intent = new Intent(activity, CreateDrawActivityNew.class);
            intent.putExtra("draw", draw);
            intent.putExtra("competeObjectDet", competition);
            intent.putExtra("isEdit", true);
            activity.startActivity(intent);

            return true;
        } else if (i == R.id.delete_match) {
            confirmDelete(draw);
            return true;
        }
        return false;
    }

    public void confirmDelete(final Draws draw) {
        // Delete is wired to the negative button slot, labelled continued, and cancel to the
        // positive slot, labelled dont_delete.
        new CustomAlertDialogBuilder(activity)
                .setSubtitle("Deleting Draw will also Delete Rounds and matches belonging to it.")
                .setTitle("Are you sure?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)
                .setSubtitleVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.continued, (dialog, which) -> {
                    requestDelete(draw);
                    dialog.dismiss();

                })
                .setPositiveButtonResource(R.string.dont_delete, (dialog, which) -> {
                    dialog.dismiss();
                })
                .createDefaultDialog()
                .show();
    }

    private void requestDelete(final Draws draw) {
        // The dialog cannot be cancelled, so once shown only onItemSaved or onError closes it.
        ProgressDialog pDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        if (NetworkUtils.isConnected(activity)) {

            // The callback is registered on the CompetitionApi singleton before deleteDraw2 is
            // called, so the reply reaches this adapter. Only onItemSaved and onError act on it.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onItemSaved(Object response) {
                    pDialog.dismiss();
                    // The success response is cast to Logout only to read its message for the
                    // toast.
                    Logout log = (Logout) response;
                    // Removing by object rather than by index finds the draw even if rows have
                    // shifted since the menu opened; notifyDataSetChanged then redraws every row.
                    draws.remove(draw);
                    notifyDataSetChanged();
                    AppUtils.showLongToast(activity, log.getMessage());
                }

                @Override
                public void onError(final String msg) {
                    pDialog.dismiss();
                    AppUtils.logMessage(activity, msg);
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent parent) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel round) {

                }
            });

            pDialog.show();
            // The request names the draw by both its competition id and its own id.
            CompetitionApi.getInstance().deleteDraw2(draw.getCompetition_id(), draw.getId());
        } else {
            // Offline, no dialog is shown and no request is sent; only logMessage runs with the
            // no-internet text.
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }
}
