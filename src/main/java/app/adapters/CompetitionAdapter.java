/*
 * Shows a list of competitions in a RecyclerView and turns taps into actions. A row tap or a
 * link-season request goes to the DialogConfirmListener. Edit and clone open
 * CreateCompeteActivityNew, and delete goes through CompetitionApi. The adapter keeps its own copy
 * of the rows in competitions: updateCompetitions refills that copy and a successful delete
 * shrinks it. The overflow menu appears only on rows the user administers, and setReadOnly hides
 * it on every row. Clone and delete each pass through a confirmation dialog whose button callbacks
 * call back into this adapter.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.NetworkUtils;
import app.utils.AppUtils;
import app.constants.AppConstants;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.CompetitionApi;

import com.drareren.crickslab.Admin.Activities.Competition.CreateCompeteActivityNew;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.CompetitionViewHolder> {
    /**
     * Hosts the dialogs and toasts, gives the context for image loading and launches the editor
     * activity.
     */
    private Activity activity;
    /**
     * Rows that are actually bound; a separate list from the one the caller passed in, so it
     * changes only through updateCompetitions or a delete.
     */
    private ArrayList<Competition> competitions;
    /**
     * Holds the caller's list reference itself, not a copy, so a successful delete removes the row
     * from competitions but not from this list.
     */
    private ArrayList<Competition> allCompetitions;
    /**
     * updateCompetitions notifies through this view's adapter rather than calling
     * notifyDataSetChanged on this object directly.
     */
    private RecyclerView recyclerView;
    /**
     * May be null; every call on it is guarded, so with no listener, row taps and link or
     * new-season requests do nothing.
     */
    private DialogConfirmListener listener;
    /**
     * When true, the menu is hidden even on admin rows; it defaults to false.
     */
    private boolean readOnly;

    /**
     * competitions is always null at this point, so a fresh list is created and filled with
     * modelList's items; modelList must not be null or addAll throws.
     */
    public CompetitionAdapter(Activity activity, ArrayList<Competition> modelList, RecyclerView recyclerView, DialogConfirmListener listener) {
        this.activity = activity;
        if (competitions == null)
            competitions = new ArrayList<>();
        competitions.addAll(modelList);
        this.allCompetitions = modelList;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_competition_listing_new_wl, parent, false);
        return new CompetitionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionViewHolder holder, int position) {
        // Every row comes from the adapter's own copy, so position must be below
        // competitions.size().
        Competition row = competitions.get(position);

        // Hidden first so that a recycled holder which last showed the menu for an admin row
        // starts hidden; the admin and readOnly check further down decides the final state.
        holder.menuView.setVisibility(View.GONE);
        // Only the last row gets the extra spacer; for example, with 5 rows only position 4 shows
        // spacingView1, and every other row hides both spacers.
        if (position == competitions.size() - 1) {
            holder.spacingView1.setVisibility(View.VISIBLE);
        } else {
            holder.spacingView1.setVisibility(View.GONE);
            holder.spacingView2.setVisibility(View.GONE);
        }

        // Preformatted date strings are preferred when they are present and non-empty; otherwise
        // the raw start or end date is passed to reformatDateOrOriginal with the yyyy-MM-dd and
        // dd-MMM-yyyy patterns. Each date text gets a leading space.
        if (row.getFormattedDates() != null) {
            holder.startDateView.setText(" " + (row.getFormattedDates().getStart_date() != null && !row.getFormattedDates().getStart_date().isEmpty() ? row.getFormattedDates().getStart_date() : AppUtils.reformatDateOrOriginal(row.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy")));
            holder.endDateView.setText((row.getFormattedDates().getEnd_date() != null && !row.getFormattedDates().getEnd_date().isEmpty() ? (" " + row.getFormattedDates().getEnd_date()) : " " + AppUtils.reformatDateOrOriginal(row.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy")));
        } else {
            holder.startDateView.setText(" " + AppUtils.reformatDateOrOriginal(row.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            holder.endDateView.setText(" " + AppUtils.reformatDateOrOriginal(row.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        }

        holder.visitsView.setText("  " + row.getVisitCount());
        holder.teamsView.setText(" " + row.getTeamsCount() + " Teams");
        holder.titleView.setText("" + row.getTitle());

        // The menu shows only for admin rows while not read-only. When it is hidden, the guideline
        // moves to 98 percent so the content beside it spans almost the whole card.
        if (!row.isAdmin() || readOnly) {
            holder.menuView.setVisibility(View.GONE);
            if (holder.guideline != null)
                holder.guideline.setGuidelinePercent(0.98f);
        } else {
            holder.menuView.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImageNoCache(activity, row.getLogo(), holder.logoView);

        // Listeners are set again on every bind so they capture this row, not the row a recycled
        // holder showed before.
        holder.cardLayout.setOnClickListener(v -> onCompetitionClicked(row, v));
        holder.menuView.setOnClickListener(v -> onMenuClicked(holder, row, v));

        // The layout may lack a progress bar. When present, it appears only on the last row and is
        // hidden there too once that row's dismiss-loader flag is set.
        if (holder.progressBar != null) {
            if (position == competitions.size() - 1) {
                holder.progressBar.setVisibility((row.getDismissLoader() ? View.GONE : View.VISIBLE));
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refills the same list object in place rather than swapping in newList; a null newList throws
     * in addAll.
     */
    public void updateCompetitions(ArrayList<Competition> newList) {
        if (this.competitions == null) {
            this.competitions = new ArrayList<>();
        } else {
            this.competitions.clear();
        }
        this.competitions.addAll(newList);
        // Requires the RecyclerView to have an adapter set; that adapter is told the whole data
        // set changed.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (competitions == null)
            return 0;
        else return competitions.size();
    }

    /**
     * The guideline and progressBar may be missing from the layout and stay null; the spacing
     * views are used without checks, so the layout must contain both.
     */
    protected class CompetitionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView teamsView;
        public TextView startDateView;
        public TextView endDateView;
        public TextView visitsView;
        public ImageView logoView;
        public ImageView menuView;
        public ConstraintLayout cardLayout;
        public Guideline guideline;
        public Button spacingView1;
        public Button spacingView2;
        public ProgressBar progressBar;

        public CompetitionViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_competition_title);
            teamsView = itemView.findViewById(R.id.tv_teams_number);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            endDateView = itemView.findViewById(R.id.tv_end_date);
            visitsView = itemView.findViewById(R.id.textView2);
            logoView = itemView.findViewById(R.id.iv_logo);
            menuView = itemView.findViewById(R.id.iv_menu);
            cardLayout = itemView.findViewById(R.id.cl_item);
            if (itemView.findViewById(R.id.guideline) != null) {
                guideline = itemView.findViewById(R.id.guideline);
            }

            spacingView1 = itemView.findViewById(R.id.extra_spacing_view_1);
            spacingView2 = itemView.findViewById(R.id.extra_spacing_view_2);

            progressBar = itemView.findViewById(R.id.progressBar);

            // Both spacers start hidden; onBindViewHolder shows spacingView1 only on the last row.
            spacingView1.setVisibility(View.GONE);
            spacingView2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when an item is handled. Deleting a completed competition shows a toast and
     * returns false without opening the confirmation, and unknown item ids also return false. The
     * parameter named player holds the competition of the row.
     */
    private boolean onOptionSelected(Competition player, MenuItem item) {
        switch (item.getItemId()) {
            // The link-season action goes to the listener with a null third argument and an empty
            // string.
            case R.id.link_season:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.linkSeason, player, null, "");
                return true;
            case R.id.new_season:
                showCloneDialog(player);
                return true;
            case R.id.edit:
                openEditor(player, false);
                return true;
            case R.id.delete_match:
                if (player != null && player.isCompleted()) {
                    AppUtils.showLongTopToast(activity, activity.getString(R.string.cant_del_completed_compet));
                    return false;
                }

                confirmDelete(player);
                return true;
        }

        return false;
    }

    /**
     * A null action tells the listener that this is a plain row tap rather than a menu choice.
     */
    private void onCompetitionClicked(Competition competition, View view) {
        if (listener != null)
            listener.onDialogConfirmed(null, competition, null, "");
    }

    private void onMenuClicked(CompetitionViewHolder holder, Competition competition, View view) {
        showPopupMenu(holder.menuView, activity, competition);
    }

    /**
     * The popup is themed through ContextThemeWrapper and anchored at the right of the menu icon.
     * The code only ever makes items visible here, so items it does not touch keep the visibility
     * set in the menu resource.
     */
    public void showPopupMenu(ImageView view, Activity activity, Competition competition) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(activity, R.style.popupMenuStyle), view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_compet);

        Menu menu = popup.getMenu();
        MenuItem editMatchMenuItem = menu.findItem(R.id.edit);
        MenuItem deleteMatchMenuItem = menu.findItem(R.id.delete_match);
        MenuItem linkSeasonMenuItem = menu.findItem(R.id.link_season);

        // Link season is forced visible only when the competition has no season.
        if (competition.getSeason() == null) {
            linkSeasonMenuItem.setVisible(true);
        }

        // Delete is forced visible only for completed competitions.
        if (competition.isCompleted()) {
            deleteMatchMenuItem.setVisible(true);
        }

        popup.setOnMenuItemClickListener(item -> onOptionSelected(competition, item));
        popup.show();
    }

    /**
     * With no listener, nothing happens and the dialog stays open. A competition that has a season
     * is cloned straight away. Otherwise the open dialog is stored on the competition and handed
     * to the listener with the newSeason action, leaving the listener to close it.
     */
    private void onCloneSeasonClicked(Competition competition, DialogInterface dialog, int which) {
        if (listener != null) {
            if (competition.getSeason() != null) {
                dialog.dismiss();
                cloneSeason(competition);
            } else {
                competition.setLocalAttachment(dialog);
                listener.onDialogConfirmed(AppConstants.MenuAction.newSeason, competition, null, "");
            }
        }
    }

    /**
     * Closes the dialog first, then starts the editor in single-tournament clone mode.
     */
    private void onCloneSingleClicked(Competition competition, DialogInterface dialog, int which) {
        dialog.dismiss();
        cloneTournament(competition);
    }

    /**
     * Starts the delete, which shows its own progress dialog, then closes the confirmation.
     */
    private void onDeleteConfirmed(Competition competition, DialogInterface dialog, int which) {
        deleteCompetition(competition);
        dialog.dismiss();
    }

    /**
     * Static because it needs no adapter state; it only closes the dialog.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears the local attachment so a dialog reference left by onCloneSeasonClicked is not
     * carried into the Intent extras. The copy flag has no effect on the Intent.
     */
    private void openEditor(Competition player, boolean copy) {
        player.setLocalAttachment(null);

        Intent intent = new Intent(activity, CreateCompeteActivityNew.class);
        intent.putExtra("competeObjectDet", player);
        intent.putExtra("isEdit", true);
        // Uses startActivityForResult with request code 12001 so the host activity can tell editor
        // results apart in onActivityResult.
        activity.startActivityForResult(intent, 12001);
    }

    /**
     * Started without a result; the same competition object is sent with its attachment cleared
     * first.
     */
    private void cloneTournament(Competition competition) {
        Intent intent = new Intent(activity, CreateCompeteActivityNew.class);
        competition.setLocalAttachment(null);
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.cloneTournament);
        activity.startActivity(intent);
    }

    /**
     * Same clone purpose as cloneTournament, plus the competition's season under the "season"
     * extra.
     */
    private void cloneSeason(Competition competition) {
        competition.setLocalAttachment(null);

        Intent intent = new Intent(activity, CreateCompeteActivityNew.class);
        intent.putExtra("season", competition.getSeason());
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.cloneTournament);
        activity.startActivity(intent);
    }

    /**
     * The negative button is the one that deletes and the positive button keeps the tournament, so
     * the button roles are the reverse of the usual meaning.
     */
    private void confirmDelete(Competition competition) {
        new CustomAlertDialogBuilder(activity)
                .setSubtitle("Deleting Tournament will also Delete all stats/data belonging to it.")
                .setTitle("Are you sure?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)

                .setNegativeButtonResource(R.string.continued, (dialog, which) -> onDeleteConfirmed(competition, dialog, which))
                .setPositiveButtonResource(R.string.dont_delete, (dialog, which) -> onDeleteCancelled(dialog, which))

                .createDefaultDialog()
                .show();
    }

    /**
     * Cancelable and has a close button. The negative button takes the seasoned path and the
     * positive one clones as a single tournament.
     */
    private void showCloneDialog(Competition competition) {
        new CustomAlertDialogBuilder(activity)
                .setSubtitle("Please choose your tournament type, You want to clone as")
                .setTitle("Clone Tournament")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)

                .withCloseButton()
                .setCancelable(true)
                .setCloseVisibility(View.VISIBLE)

                .setNegativeButtonResource(R.string.seasoned, (dialog, which) -> onCloneSeasonClicked(competition, dialog, which))
                .setPositiveButtonResource(R.string.single_tournament, (dialog, which) -> onCloneSingleClicked(competition, dialog, which))

                .createDefaultDialog()
                .show();
    }

    /**
     * Without a network connection, it logs a message and returns before any dialog or request is
     * made.
     */
    private void deleteCompetition(Competition competition) {
        if (!NetworkUtils.isConnected(activity)) {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
            return;
        }

        // Not cancelable, so the user cannot leave the wait state before onItemSaved or onError
        // dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The callback is registered on the shared CompetitionApi instance before the request is
        // sent, so the response reaches this adapter. Only onItemSaved and onError act; the other
        // methods are empty.
        CompetitionApi.getInstance().setView(new DrawCallback() {
            @Override
            public void onDrawsLoaded(ArrayList<Draws> draws) {

            }

            @Override
            public void onDrawLoaded(Draws draw) {

            }

            @Override
            public void onRoundsLoaded(RoundsParentModel parent) {

            }

            @Override
            public void onCompetitionsLoaded(CompetitionParent parent) {

            }

            @Override
            public void onCompetitionLoaded(Competition competition) {

            }

            @Override
            public void onItemSaved(Object o) {
                progressDialog.dismiss();
                // The saved result is cast to Logout. A non-null message counts as success: the
                // message is shown and the row is removed from the displayed list. A null result
                // or message shows a generic error instead.
                Logout logout = (Logout) o;
                if (logout != null && logout.getMessage() != null) {
                    AppUtils.showLongToast(activity, logout.getMessage());
                    competitions.remove(competition);
                    notifyDataSetChanged();
                } else {
                    AppUtils.showLongToast(activity, "Sorry! Something went wrong.");
                }
            }

            @Override
            public void onError(String error) {
                // On failure, the progress dialog is closed and the error text is logged, and the
                // list is left unchanged.
                progressDialog.dismiss();
                AppUtils.logMessage(activity, error);
            }

            @Override
            public void onDropDownsLoaded(DrawDropDownsValue value) {

            }
        });
        // The progress dialog is shown before the request is sent, so a fast callback never
        // dismisses a dialog that is not yet showing.
        progressDialog.show();
        CompetitionApi.getInstance().deleteCompetition(competition.getUid());
    }

    /**
     * Does not notify the adapter, so the change reaches only rows bound afterwards; call it
     * before the adapter is attached, or refresh after.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
