/*
 * Fills a club's about screen from a ClubListResponse: the manager section, a block of counts, the
 * about text, club type, approval status and location. Views are looked up in onViewCreated using
 * the context stored in onAttach. showClubDetails must be called after that, so that the fields
 * are bound. Several layout slots named for tournament dates and ball types are relabelled here to
 * hold club counts. A call button opens the dialer with a number held in its tag, and progress
 * toggles are passed on to the host activity.
 */
package app.club.seasons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.callbacks.BooleanCallback;
import app.image.ImageLoader;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;

public class ClubAboutFragment extends Fragment implements BooleanCallback {
    private LinearLayout orgLayout;
    private LinearLayout sponsorsLayout;
    private ImageView teamImage;
    private TextView teamNameView;
    private TextView tournamentNameView;
    private TextView locationView, locationLabel;
    private View locationSeparator;
    /**
     * Set in onAttach, so it is available when bindViews and showClubDetails read resources and
     * load images.
     */
    private Context context;
    private View aboutSeparator;
    private TextView aboutView;
    private TextView endDateView;
    private TextView startDateView;
    private TextView ballTypeView;
    private TextView competeTypeView;
    private Button callButton;
    private TextView competitionTitleView;
    private TextView aboutStartDateView;
    private TextView aboutEndDateView;
    private TextView aboutLabelView;
    private TextView endDateLabelView;
    private TextView organiserLabel;

    /**
     * The status row inside the about section; it is hidden whenever details are shown.
     */
    private ConstraintLayout statusLayout;


    public ClubAboutFragment() {

    }


    /**
     * Relies on context already being set by onAttach, which the fragment lifecycle runs before
     * onViewCreated.
     */
    private void bindViews(View view) {
        ClubListResponse univDetails = null;
        if (getArguments() != null) {
            univDetails = (ClubListResponse) getArguments().getSerializable("club");
        }

        // This to show club details

        orgLayout = (LinearLayout) view.findViewById(R.id.ll_item_org);
        sponsorsLayout = (LinearLayout) view.findViewById(R.id.ll_sponsors_det);
        LinearLayout locationLayout = (LinearLayout) view.findViewById(R.id.ll_assoc_det);

        //organizer views
        teamNameView = (TextView) orgLayout.findViewById(R.id.tv_team_name);
        tournamentNameView = (TextView) orgLayout.findViewById(R.id.tv_tounament_name);
        TextView organisedLabel = (TextView) orgLayout.findViewById(R.id.tv_compet_organised);
        organiserLabel = (TextView) view.findViewById(R.id.tv_organiser_name_lable);
        ImageView detailsIcon = (ImageView) orgLayout.findViewById(R.id.iv_details);
        teamImage = (ImageView) orgLayout.findViewById(R.id.iv_team_image);
        // The separator views under the organiser block are hidden so the manager entry stands
        // alone.
        orgLayout.findViewById(R.id.view_separator_tournament_organized).setVisibility(View.GONE);
        orgLayout.findViewById(R.id.ll_separator_tournament_organized).setVisibility(View.GONE);

        //This is about views
        locationLayout.setVisibility(View.VISIBLE);
        aboutView = (TextView) locationLayout.findViewById(R.id.tv_about_us);
        aboutLabelView = (TextView) locationLayout.findViewById(R.id.lable_about_us);
        aboutSeparator = locationLayout.findViewById(R.id.viewAboutUS);
        aboutEndDateView = (TextView) locationLayout.findViewById(R.id.tv_end_date);
        aboutStartDateView = (TextView) locationLayout.findViewById(R.id.tv_start_date);
        endDateLabelView = (TextView) locationLayout.findViewById(R.id.lable_end_date);
        locationView = (TextView) locationLayout.findViewById(R.id.tv_location);
        locationLabel = (TextView) locationLayout.findViewById(R.id.lable_location);
        locationSeparator = locationLayout.findViewById(R.id.separator_loc);
        statusLayout = (ConstraintLayout) locationLayout.findViewById(R.id.clStatus);

        //This is more details views
        competitionTitleView = (TextView) sponsorsLayout.findViewById(R.id.tv_competition_title);
        TextView aboutLabel = (TextView) sponsorsLayout.findViewById(R.id.lable_about_title);
        startDateView = (TextView) sponsorsLayout.findViewById(R.id.tv_start_date);
        endDateView = (TextView) sponsorsLayout.findViewById(R.id.tv_end_date);
        competeTypeView = (TextView) sponsorsLayout.findViewById(R.id.tv_compete_type);
        ballTypeView = (TextView) sponsorsLayout.findViewById(R.id.tv_ball_type);
        TextView competeTitleLable = (TextView) sponsorsLayout.findViewById(R.id.lable_competition_title);
        TextView startDateLable = (TextView) sponsorsLayout.findViewById(R.id.lable_start_date);
        TextView endDateLable = (TextView) sponsorsLayout.findViewById(R.id.lable_end_date);
        TextView ballTypeLable = (TextView) sponsorsLayout.findViewById(R.id.lable_ball_type);
        TextView ballCompeteType = (TextView) sponsorsLayout.findViewById(R.id.lable_compete_type);

        // Label slots from a layout built for tournaments are renamed for club data. The pairing
        // is start date to matches, end date to tournaments, ball type to players and compete type
        // to teams, which matches the values showClubDetails writes into those views.
        competeTitleLable.setText(context.getResources().getString(R.string.et_club_name));
        startDateLable.setText(context.getResources().getString(R.string.number_of_matches));
        endDateLable.setText(context.getResources().getString(R.string.number_of_tournaments));
        ballTypeLable.setText(context.getResources().getString(R.string.number_of_players));
        ballCompeteType.setText(context.getResources().getString(R.string.number_of_teams));
        aboutLabel.setText(context.getResources().getString(R.string.club_details));
        // The about section's end-date slot is relabelled as club type and later receives
        // clubDetails.getType().
        endDateLabelView.setText(context.getResources().getString(R.string.club_type));

        //This is call button
        callButton = (Button) sponsorsLayout.findViewById(R.id.btnYes);
        callButton.setOnClickListener(this::onCallClicked);

    }

    private void onCallClicked(View view) {
        // The number comes from the button's tag through String.valueOf, so an unset tag becomes
        // the text "null".
        dialNumber(String.valueOf(callButton.getTag()));

    }

    private void dialNumber(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }


    @Override
    public void onToggled(boolean on) {
        // Casting context assumes the fragment is attached to ClubsDetailsActivityNew; any other
        // host throws ClassCastException here.
        if (on) {
            ((ClubsDetailsActivityNew) context).showProgress();
        } else {
            ((ClubsDetailsActivityNew) context).hideProgress();
        }
    }


    /**
     * A null response only shows a toast and leaves the views untouched. Optional parts are hidden
     * instead of being shown empty: the manager block when there is no manager, the about label,
     * text and separator when the text is null or empty, and the location label, text and
     * separator when the location is null.
     */
    public void showClubDetails(ClubListResponse clubDetails) {
        if (clubDetails != null) {
            if (clubDetails.getManager() != null) {
                teamNameView.setText(clubDetails.getManager().getName());
                if (clubDetails.getManager().getType() != null) {
                    tournamentNameView.setText(clubDetails.getManager().getType().getTitle());
                } else {
                    // Without a manager type, the role falls back to the generic club-manager
                    // text.
                    tournamentNameView.setText(context.getResources().getString(R.string.tv_club_manager));

                }
                ImageLoader.loadProfileImageNoCache(context, clubDetails.getManager().getAvatar(), teamImage);
            } else {
                organiserLabel.setVisibility(View.GONE);
                orgLayout.setVisibility(View.GONE);
            }
            statusLayout.setVisibility(View.GONE);
            competitionTitleView.setText(clubDetails.getName());
            // Counts go through String.valueOf because passing an int straight to setText would be
            // read as a string resource id.
            startDateView.setText(String.valueOf(clubDetails.getMatchCounts()));
            ballTypeView.setText(String.valueOf(clubDetails.getPlayerCounts()));
            competeTypeView.setText(String.valueOf(clubDetails.getTeamCounts()));
            endDateView.setText(String.valueOf(clubDetails.getTournamentsCount()));

            if (clubDetails.getAbout() != null && !clubDetails.getAbout().isEmpty()) {
                aboutView.setText(clubDetails.getAbout());
            } else {
                aboutLabelView.setVisibility(View.GONE);
                aboutView.setVisibility(View.GONE);
                aboutSeparator.setVisibility(View.GONE);
            }
            aboutEndDateView.setText(clubDetails.getType());
            // Approved is shown only when isConfirmed is 1 and confirmed_by is positive. For
            // example, isConfirmed 1 with confirmed_by 0 still reads pending approval.
            aboutStartDateView.setText(clubDetails.getIsConfirmed() == 1 && clubDetails.getConfirmed_by() > 0 ? getString(R.string.approved) : getString(R.string.pending_approval));

            // Only null hides the location; an empty string is set as it is and the row stays
            // visible.
            if (clubDetails.getLocation() != null) {
                locationView.setText(clubDetails.getLocation());
            } else {
                locationView.setVisibility(View.GONE);
                locationLabel.setVisibility(View.GONE);
                locationSeparator.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showLongToast(context, "Nothing to display");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

    }
}
