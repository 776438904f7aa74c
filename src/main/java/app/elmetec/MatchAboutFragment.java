/*
 * Shows the details of one match, fetched over the network, inside a fragment hosted by
 * MatchDetailActivityNew. onCreateView reads the match identifiers from the fragment arguments and
 * onViewCreated binds the views. loadMatchInfo then sets a callback on the shared
 * CricketApiClient, asks the host activity to show its progress indicator and requests the
 * details. The callback fills the views or hides sections whose data is absent, then hides the
 * progress through onToggled. Becoming visible detaches and reattaches the fragment, which
 * rebuilds its view.
 */
package app.elmetec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchDetailsModel;
import com.drareren.crickslab.Models.OfficialObj;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

public class MatchAboutFragment extends Fragment implements BooleanCallback {

    /**
     * Set by the one-argument constructor and again in onAttach; onToggled casts it to
     * MatchDetailActivityNew, so the host must be that activity.
     */
    private Context context;
    private ProgressDialog progressDialog;
    private MatchAssignment matchAssignment;
    private TextView mtvCompetitionTitle, mtvLocation, mtvTaglineText, mtvToss, mtvDateAndTime, mtvReferees, mtvCompetitionLabel, mtvLocationLabel, mtvPlayers, mtvOvers;
    private LinearLayout llayoutCompetition;
    private Button mbtnCall;
    private BooleanCallback listener;
    /**
     * Read from the fragment arguments under muuid and slug in onCreateView and sent with every
     * fetch.
     */
    private String matchUuid, matchSlug;
    /**
     * Set to true when the request ends, whether with a response or with an error.
     */
    private boolean dataLoaded;
    private View locationSeparator, competitionSeparator;

    /**
     * Used when the system recreates the fragment; context then comes from onAttach.
     */
    public MatchAboutFragment() {
    }


    public MatchAboutFragment(Context mContext) {
        this.context = mContext;
    }

    private void bindViews(View view) {

        // Built from the attached context, so bindViews must run after onAttach, as it does from
        // onViewCreated.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Routes the fetch callback's progress toggles to this fragment's onToggled.
        listener = this;

        mtvCompetitionTitle = view.findViewById(R.id.tv_competition_title);
        llayoutCompetition = view.findViewById(R.id.ll_compet);//competition
        mtvLocation = view.findViewById(R.id.tv_bat_style);
        mtvCompetitionLabel = view.findViewById(R.id.tv_compet_lable);//competition
        competitionSeparator = view.findViewById(R.id.view_compete_separator);
        mtvTaglineText = view.findViewById(R.id.tv_end_date);
        mtvDateAndTime = view.findViewById(R.id.tv_date_and_time);
        mtvToss = view.findViewById(R.id.tv_umpires);
        mtvReferees = view.findViewById(R.id.tv_refrees);
        mtvPlayers = view.findViewById(R.id.tv_players);
        mtvOvers = view.findViewById(R.id.tv_overs);
        mbtnCall = view.findViewById(R.id.btnYes);
        mtvLocationLabel = view.findViewById(R.id.tv_bat_style_lable);
        locationSeparator = view.findViewById(R.id.location_separator);

        mbtnCall.setOnClickListener(this::onCallClicked);
    }


    private void onCallClicked(View view) {
        // The number to dial is read from the button's tag and turned into text by String.valueOf.
        dialNumber(String.valueOf(mbtnCall.getTag()));
    }


    private void openCompetitionDetails(Competition compete, View view) {

        Intent intent = new Intent(context, PublicCompetitionDetailsActivity.class);
        // putExtra accepts the competition only as a Serializable or Parcelable value.
        intent.putExtra("competeObjectDet", compete);
        intent.putExtra("goBack", true);
        // 25 is the request code handed back to onActivityResult for this launch.
        startActivityForResult(intent, 25);
    }


    private void dialNumber(String item) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + item));
        startActivity(intent);
    }

    private void setCompetitionClickListener(Competition compet) {
        // The lambda captures this competition, so a later call replaces the listener with one for
        // the newer competition.
        llayoutCompetition.setOnClickListener((view) -> openCompetitionDetails(compet, view));
    }


    @Override
    public void onToggled(boolean isShowproegress) {
        // Any host other than MatchDetailActivityNew makes this cast throw ClassCastException.
        if (isShowproegress) {
            ((MatchDetailActivityNew) context).showProgress();
        } else {
            ((MatchDetailActivityNew) context).hideProgress();
        }
    }


    public void loadMatchInfo() {

        // Without a connection only a message is logged; no progress is shown and no request is
        // sent.
        if (NetworkUtils.isConnected(context)) {
            // Set before the fetch so the callback is in place when the result arrives.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    // The error path also marks the load finished and hides the progress, so the
                    // screen is not left blocked.
                    dataLoaded = true;
                    AppUtils.logMessage(context, errorMessage);
                    Log.i("matchEr", errorMessage);
                    listener.onToggled(false);
                }

                @Override
                public void onResponse(Object object, String api_name) {
                    dataLoaded = true;
                    // Responses tagged with any other API name are ignored and leave the progress
                    // as it is.
                    if (api_name.equalsIgnoreCase("getMatchInfodetails")) {
                        if (object instanceof MatchDetailsModel) {
                            MatchDetailsModel matchInfoObj = (MatchDetailsModel) object;
                            if (matchInfoObj != null) {

                                if (matchInfoObj.getScheduledDateTime() != null)
                                    mtvDateAndTime.setText(matchInfoObj.getScheduledDateTime());


                                // When a competition is present but its title is null, the row
                                // keeps its layout text and gets no click listener.
                                if (matchInfoObj.getCompetition() != null) {

                                    if (matchInfoObj.getCompetition().getTitle() != null) {
                                        mtvCompetitionTitle.setText(matchInfoObj.getCompetition().getTitle().trim());// Competition Title
                                        // The pending list is reset before the one entry for the
                                        // competition row is added, then the dialog is shown and
                                        // the cached JSON is cleared.
                                        AppController.getInstance().resetPendingInvites();

                                        AppController.getInstance().addPendingEntry(R.id.ll_compet,
                                                "View Tournament", "By Clicking on this you can view the details of Match Tournament");
                                        AppController.getInstance().showInviteDialog(getActivity(),
                                                AppController.getInstance().getJsonResponse(), this.getClass().getName(), null, null);
                                        AppController.getInstance().clearJsonCache();

                                        setCompetitionClickListener(matchInfoObj.getCompetition());//control to click

                                    }

                                } else {
                                    //Hide layouts
                                    mtvCompetitionTitle.setVisibility(View.GONE);
                                    mtvCompetitionLabel.setVisibility(View.GONE);
                                    competitionSeparator.setVisibility(View.INVISIBLE);
                                }


                                if (matchInfoObj.getLocation() != null) {

                                    mtvLocation.setText(matchInfoObj.getLocation());
                                } else {

                                    // The N/A text is set but the label, value and separator are
                                    // all hidden right after.
                                    mtvLocation.setText("N/A");

                                    mtvLocationLabel.setVisibility(View.GONE);
                                    mtvLocation.setVisibility(View.GONE);
                                    locationSeparator.setVisibility(View.GONE);
                                }


                                if (matchInfoObj.getTagLine() != null && !matchInfoObj.getTagLine().isEmpty()) {
                                    // The tagline is parsed as HTML so its markup shows as styled
                                    // text.
                                    mtvTaglineText.setText(Html.fromHtml(matchInfoObj.getTagLine())); //tagLine
                                }


                                if (matchInfoObj.getToss() != null) {
                                    mtvToss.setText(Html.fromHtml(matchInfoObj.getToss())); //Toss
                                }


                                // other info
                                if (matchInfoObj.getMatch_type() != null) {

                                    // Overs come from the first innings; players are counted per
                                    // team.
                                    mtvOvers.setText(String.valueOf(matchInfoObj.getMatch_type().getFirstInningOvers()));
                                    mtvPlayers.setText(String.valueOf(matchInfoObj.getMatch_type().getPlayersPerTeam()));
                                }


                                ////////////////////Officials//////////////////
                                if (matchInfoObj.getOfficials() != null) {

                                    if (matchInfoObj.getOfficials().size() > 0) {
                                        StringBuilder commaSeparatedOfficials = new StringBuilder();//to hold the final string

                                        for (int i = 0; i < matchInfoObj.getOfficials().size(); i++) {
                                            // An official whose type is null is skipped entirely,
                                            // name included.
                                            if (matchInfoObj.getOfficials().get(i).getType() != null) {
                                                if (commaSeparatedOfficials.length() > 0) {
                                                    commaSeparatedOfficials.append(", ");
                                                }
                                                // Each entry is name then type title in brackets;
                                                // two officials give, for example, Ann Lee(Umpire),
                                                // Raj Das(Scorer).
                                                commaSeparatedOfficials.append(AppUtils.toTitleCase(matchInfoObj.getOfficials().get(i).getName()));
                                                commaSeparatedOfficials.append("(");
                                                commaSeparatedOfficials.append(matchInfoObj.getOfficials().get(i).getType().getTitle());
                                                commaSeparatedOfficials.append(")");
                                            }
                                        }

                                        // If every official lacks a type, the text is set to an
                                        // empty string.
                                        mtvReferees.setText(commaSeparatedOfficials);
                                    }
                                }
                                ///////////////Officials///////////////


                            } else {
                                AppUtils.showLongToast(context, "Nothing to display");
                            }

                            // Progress is hidden for a match model here and again below for any
                            // response with this API name.
                            listener.onToggled(false);
                        }

                        listener.onToggled(false);
                    }
                }
            });

            // Progress is shown before the request so the callback can hide it.
            listener.onToggled(true);
            // The third argument joins the lower-cased competition label with matchType; a label
            // of Competition would send competition,matchType.
            CricketApiClient.getInstance().fetchMatchDetails(matchUuid, matchSlug, AppConstants.competitionLabel.toLowerCase() + "," + "matchType");

        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context given to the constructor with the attached one, which the
        // no-argument constructor relies on.
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (getActivity().getIntent() != null)
            matchAssignment = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");


        Bundle bundle = getArguments();
        if (bundle != null) {
            matchUuid = bundle.getString("muuid");
            matchSlug = bundle.getString("slug");
        }


        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_match_about, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because setUserVisibleHint rebuilds the view, this runs again and rebinds every view
        // field.
        bindViews(view);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Detaching and reattaching destroys and recreates the view, so onCreateView and
            // onViewCreated run again.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

}
