/*
 * Shows one association's details in a fragment: onCreateView inflates the about layout,
 * onViewCreated binds the widgets, and showAssociation later fills them from an
 * AssociationEntityRes. The layout has an organiser row, an association-details block and a
 * competition block whose labels are rewritten so its value slots hold association counts. A
 * button in the competition block opens the dialer with the number stored in its tag. Loading
 * state arrives through onToggled and is passed to the host activity's progress methods. onAttach
 * must have stored the context and onViewCreated must have run before showAssociation is called,
 * since both use the stored context and bound fields.
 */
package app.assoc.clubs;

import app.image.ImageLoader;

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

import androidx.fragment.app.Fragment;

import app.utils.AppUtils;

import app.callbacks.BooleanCallback;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.R;

/**
 * Implements BooleanCallback so that loading progress can be reported back to this fragment
 * through onToggled.
 */
public class AssociationAboutFragment extends Fragment implements BooleanCallback {
    /**
     * Host context stored in onAttach and used for resources, image loading, toasts and the casts
     * in onToggled.
     */
    private Context context;
    private LinearLayout organiserLayout,competitionLayout;
    private TextView organiserLabel,competitionTitle,competitionStartDate,competitionEndDate,ballType,
            competitionType,aboutUs,assocEndDate,assocStartDate,locationLabel,tournamentName,
            location, teamName;
    private ImageView teamImage;
    private View locationSeparator;
    private Button callButton;

    public AssociationAboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        AssociationEntityRes assoc;
        // The bundle may be absent; the serialized entry is only read under the key "mAssoc" when
        // arguments exist.
        if (getArguments() != null) {
            assoc = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
        }

        organiserLayout = view.findViewById(R.id.ll_item_org);
        organiserLabel = view.findViewById(R.id.tv_organiser_name_lable);

        competitionLayout = view.findViewById(R.id.ll_sponsors_det);

        LinearLayout llAssocDetails = view.findViewById(R.id.ll_assoc_det);

        // The organiser row reuses team-row widgets: showAssociation puts the contact name in the
        // team name view and the contact type title in the tournament name view.
        teamName = organiserLayout.findViewById(R.id.tv_team_name);
        tournamentName = organiserLayout.findViewById(R.id.tv_tounament_name);
        TextView competOrganised = organiserLayout.findViewById(R.id.tv_compet_organised);
        ImageView ivDetail = organiserLayout.findViewById(R.id.iv_details);
        teamImage = organiserLayout.findViewById(R.id.iv_team_image);
        // Both the tournament-organised separator view and its container are hidden in the
        // organiser row.
        organiserLayout.findViewById(R.id.view_separator_tournament_organized).setVisibility(View.GONE);
        organiserLayout.findViewById(R.id.ll_separator_tournament_organized).setVisibility(View.GONE);

        // The details block is forced visible because showAssociation always writes to it.
        llAssocDetails.setVisibility(View.VISIBLE);
        aboutUs = llAssocDetails.findViewById(R.id.tv_about_us);
        assocEndDate = llAssocDetails.findViewById(R.id.tv_end_date);
        assocStartDate = llAssocDetails.findViewById(R.id.tv_start_date);
        location = llAssocDetails.findViewById(R.id.tv_location);
        locationLabel = llAssocDetails.findViewById(R.id.lable_location);
        locationSeparator = llAssocDetails.findViewById(R.id.separator_loc);

        competitionTitle = competitionLayout.findViewById(R.id.tv_competition_title);
        TextView aboutTitle = competitionLayout.findViewById(R.id.lable_about_title);
        // These ids match the ones used in the details block, but the lookup is scoped to
        // competitionLayout, so each block gets its own views.
        competitionStartDate = competitionLayout.findViewById(R.id.tv_start_date);
        competitionEndDate = competitionLayout.findViewById(R.id.tv_end_date);
        competitionType = competitionLayout.findViewById(R.id.tv_compete_type);
        ballType = competitionLayout.findViewById(R.id.tv_ball_type);

        TextView competitionTitleLabel = competitionLayout.findViewById(R.id.lable_competition_title),
                startDateLabel=competitionLayout.findViewById(R.id.lable_start_date),
                endDateLabel=competitionLayout.findViewById(R.id.lable_end_date),
                ballTypeLabel=competitionLayout.findViewById(R.id.lable_ball_type),
                competTypeLabel=competitionLayout.findViewById(R.id.lable_compete_type);

        // the competition layout is reused for association counts, so its labels are replaced
        competitionTitleLabel.setText(context.getResources().getString(R.string.association_name));
        // The slot mapping is start date to clubs, end date to tournaments, ball type to players
        // and compete type to teams; showAssociation writes the counts in the same order.
        startDateLabel.setText(context.getResources().getString(R.string.number_of_clubs));
        endDateLabel.setText(context.getResources().getString(R.string.number_of_tournaments));
        ballTypeLabel.setText(context.getResources().getString(R.string.number_of_players));
        competTypeLabel.setText(context.getResources().getString(R.string.number_of_teams));
        aboutTitle.setText(context.getResources().getString(R.string.association_details));

        // The number dialled is read from this button's tag at click time, so the tag set on
        // btnYes decides the call target.
        callButton=competitionLayout.findViewById(R.id.btnYes);
        callButton.setOnClickListener(view1 -> onCallClicked(view1));
    }

    private void onCallClicked(View view) {
        // String.valueOf turns a null tag into the text "null", which then becomes "tel:null".
        dialNumber(String.valueOf(callButton.getTag()));
    }

    private void dialNumber(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onToggled(boolean tov) {
        // true shows the host's progress indicator and false hides it; the cast throws
        // ClassCastException if the host is any other activity.
        if(tov){
            ((AssociationDetailsActivity)context).showProgress();
        }
        else{
            ((AssociationDetailsActivity)context).hideProgress();
        }
    }

    public void showAssociation(AssociationEntityRes entityRes) {
        if (entityRes != null) {
            // Without contact info, the organiser label and the whole organiser row are hidden.
            if (entityRes.getContactInfo() != null) {
                teamName.setText(entityRes.getContactInfo().getName());
                if (entityRes.getContactInfo().getType() != null) {
                    tournamentName.setText(entityRes.getContactInfo().getType().getTitle());
                }
                // The contact avatar is loaded into the team image through the no-cache loader.
                ImageLoader.loadProfileImageNoCache(context, entityRes.getContactInfo().getAvatar(), teamImage);
            } else {
                organiserLabel.setVisibility(View.GONE);
                organiserLayout.setVisibility(View.GONE);
            }

            competitionTitle.setText(entityRes.getDisplayTitle());
            // Counts are shown as plain numbers, so a clubs count of 12 displays as "12".
            competitionStartDate.setText(String.valueOf(entityRes.getClubsCount()));
            ballType.setText(String.valueOf(entityRes.getPlayersCount()));
            competitionType.setText(String.valueOf(entityRes.getTeamsCount()));
            competitionEndDate.setText(String.valueOf(entityRes.getTournamentsCount()));
            aboutUs.setText(entityRes.getAbout());
            // The association type goes in the details block's end-date view and its status in the
            // start-date view.
            assocEndDate.setText(entityRes.getType());
            assocStartDate.setText(entityRes.getStatus());

            // When there is no address, the value, its label and the separator are hidden together
            // so no empty row remains.
            if (entityRes.getAddress() != null) {
                location.setText(entityRes.getAddress());
            } else {
                location.setVisibility(View.GONE);
                locationLabel.setVisibility(View.GONE);
                locationSeparator.setVisibility(View.GONE);
            }
        } else {
            // A null entity changes no views and only shows a long toast.
            AppUtils.showLongToast(context, "Nothing to display");
        }
    }
}
