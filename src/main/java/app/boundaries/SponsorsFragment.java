/*
 * Lists a competition's sponsors on a public competition screen hosted by
 * PublicCompetitionDetailsActivity, and lets the user open a sponsor in CreateSponsorActivity or
 * delete it. loadSponsors asks the shared CricketApiClient for the sponsors and builds a fresh
 * adapter with this fragment as its dialog listener, so the adapter's menu choices come back
 * through onDialogConfirmed. Opening a sponsor uses request code 21, and an OK result reloads the
 * list. Deleting asks for confirmation first, then calls CompetitionApi and removes the row from
 * sponsors on success. initViews must run before any of this, because these steps use its views
 * and progress dialog.
 */
package app.boundaries;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateSponsorActivity;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.CompetitionSponsors;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import app.adapters.CompetitionListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

public class SponsorsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    Fragment fragment;
    private CompetitionListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Holds the last loaded sponsors; each new adapter is built over this list, and deleteSponsor
     * removes rows from it by position.
     */
    private ArrayList<CompetitionSponsors> sponsors;
    private BooleanCallback loadingListener;
    private DialogConfirmListener dialogListener;
    private Context context;
    private int drawType;
    /**
     * Shown only around a delete request and dismissed in both delete callbacks.
     */
    private ProgressDialog progressDialog;
    private boolean dataLoaded;

    /**
     * No-arg constructor, the one Android uses when it recreates the fragment; in that case the
     * context comes from onAttach.
     */
    public SponsorsFragment() {
    }

    /**
     * A context given here is replaced by onAttach once the fragment is attached.
     */
    public SponsorsFragment(Context context) {
        this.context = context;
    }

    /**
     * Deletes a sponsor on the server and, on success, removes the row at the given position. The
     * position must still point at the same entry in sponsors: with three sponsors and position 2,
     * the third is removed and two rows remain; removing the only sponsor leaves size 0 and shows
     * the empty text.
     */
    private void deleteSponsor(CompetitionSponsors obj, int position) {
        if (NetworkUtils.isConnected(getActivity())) {

            // A delete needs only onItemSaved and onError; the other callbacks are left
            // empty.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawsArraList) {

                }

                @Override
                public void onItemSaved(Object obj) {
                    progressDialog.dismiss();
                    // The delete reply is read as a Logout; its message is shown when present, and
                    // a generic toast appears otherwise.
                    Logout logout = (Logout) obj;
                    sponsors.remove(position);
                    // notifyItemRemoved animates the removal, then replaceItems gives the adapter
                    // the shortened list.
                    adapter.notifyItemRemoved(position);
                    adapter.replaceItems(sponsors);
                    if (sponsors.size() < 1) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (logout != null && logout.getMessage() != null) {
                        AppUtils.logMessage(context, logout.getMessage());
                    } else {
                        AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                    }

                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    // On failure the row stays in place and only the progress dialog closes.
                    progressDialog.dismiss();
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue obj) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }

                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }
            });
            // Uses the dialog created in initViews, which must therefore have run before any
            // delete.
            progressDialog.show();
            // The host is cast to PublicCompetitionDetailsActivity for the competition id, which
            // is sent together with the sponsor id.
            CompetitionApi.getInstance().deleteSponsor2(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject().getId(), obj.getId());
        } else {
            // Offline, nothing is deleted and no progress dialog is shown.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }


    }

    private void initViews(View view) {

        // Set non-cancelable, so the back key does not close it while a delete is pending; only
        // the delete callbacks close it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);


        fragment = SponsorsFragment.this;
        dialogListener = SponsorsFragment.this;
        loadingListener = SponsorsFragment.this;

        // Default empty-state message, shown whenever a load leaves the list empty.
        emptyText.setText("Thankful to your sponsors?\nShow your honor with Wicketly\nsponsorship program");


    }

    /**
     * Runs the delete first, then closes the confirmation dialog.
     */
    private void onDeleteConfirmed(CompetitionSponsors competObjectDet, int pos, DialogInterface dialog, int which) {
        SponsorsFragment.this.deleteSponsor(competObjectDet, pos);
        dialog.dismiss();
    }

    /**
     * Touches no fragment state; it only closes the dialog.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //region Call Backs
    @Override
    public void onToggled(boolean isShow) {
        // Progress goes through the host activity's showProgress and dismissProgress, so the
        // context must be a PublicCompetitionDetailsActivity or the cast throws.
        if (isShow) {
            ((PublicCompetitionDetailsActivity) context).showProgress();
        } else {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();

        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialogGeneric, String dialogType) {
        // The item is cast to a sponsor before the action is checked; actions other than proceed
        // and show are ignored.
        CompetitionSponsors obj = (CompetitionSponsors) item;
        // Passes the competition and the chosen sponsor, and waits for result code 21, which
        // onActivityResult turns into a reload.
        if (AppConstants.MenuAction.proceed == action) {
            startActivityForResult(new Intent(context, CreateSponsorActivity.class)
                            .putExtra("competeObjectDet", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject())
                            .putExtra("sponsorObj", obj)
                    , 21);

        } else if (AppConstants.MenuAction.show == action) {
            // the list position arrives in the dialog type string
            int position = Integer.parseInt(dialogType);
            // Integer.parseInt throws NumberFormatException for a non-numeric string; a value of
            // "2", for example, targets the third row.
            confirmDelete(obj, position);

        }
    }
//endregion

    public void loadSponsors(int position, boolean isFirstTime) {

        // Fetches all sponsors for the host's competition. Here position only decides whether
        // progress is shown, which happens when it is 0.
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResponse(Object obj, String tag) {
                    dataLoaded = true;
                    if (tag.equalsIgnoreCase("getCompeteDetSponsors")) {
                        // Casting and view updates run inside try, so any exception shows the
                        // empty state and hides progress rather than propagating.
                        try {
                            sponsors = (ArrayList<CompetitionSponsors>) obj;
                            if (sponsors != null && sponsors.size() > 0) {
                                emptyText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // For admin users every sponsor is flagged as admin before the
                                // adapter receives the list.
                                if (((PublicCompetitionDetailsActivity) context).isAdminUser()) {
                                    for (int i = 0; i < sponsors.size(); i++) {
                                        sponsors.get(i).setAdmin(true);
                                    }

                                }
                                // Each successful load creates a new adapter, and deleteSponsor
                                // then works against that adapter and list.
                                adapter = new CompetitionListAdapter(context, sponsors, "sponsors", getActivity(), dialogListener);
                                recyclerView.setAdapter(adapter);

                            } else {
                                emptyText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);

                            }
                            // Progress is hidden for both empty and non-empty results.
                            loadingListener.onToggled(false);

                        } catch (Exception e) {
                            emptyText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            loadingListener.onToggled(false);
                        }
                    }
                }

                @Override
                public void onError(String s) {
                    dataLoaded = true;
                    AppUtils.logMessage(context, s);
                    loadingListener.onToggled(false);
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
            });
            if (position == 0) {
                loadingListener.onToggled(true);
            }
            // The host is cast to PublicCompetitionDetailsActivity for the competition id.
            CricketApiClient.getInstance().fetchSponsors(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId());


        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    public void confirmDelete(CompetitionSponsors comp, int position) {
        // The negative button, labelled with the continued string, performs the delete; the
        // positive button, labelled dont_delete, only closes the dialog.
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle("You are about to delete the Sponsor!")
                .setTitle("Are you sure?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)
                .setNegativeButtonResource(R.string.continued, (dialog, which) -> onDeleteConfirmed(comp, position, dialog, which))
                .setPositiveButtonResource(R.string.dont_delete, (dialog, which) -> onDeleteCancelled(dialog, which))
                .createDefaultDialog()
                .show();
    }

    //region OverRides
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // An OK result for code 21 reloads from position 0, which shows progress again and
        // replaces the list with a new adapter; the returned data is not read.
        if (requestCode == 21) {
            if (resultCode == Activity.RESULT_OK) {
                loadSponsors(0, false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context that was passed to the constructor.
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent.
            drawType = getArguments().getInt("drawType");
        }
        View view = inflater.inflate(R.layout.fragment_sponsors_grey_bg, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound after inflation; loadSponsors and the delete flow depend on this having
        // run.
        SponsorsFragment.this.initViews(view);
    }
//endregion
}
