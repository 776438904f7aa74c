/*
 * Displays a public competition's organiser, tournament type and ball type inside
 * PublicCompetitionDetailsActivity. onCreateView inflates the layout, and onViewCreated binds the
 * widgets and points callback at this fragment. A caller then runs loadCompetitionDetails, which
 * registers an ApiCallback on the shared CricketApiClient singleton and requests the competition's
 * about data. Progress is reported through onToggled, which forwards to the host activity.
 * onDestroyView releases the listener so the singleton stops holding this fragment and its views.
 */
package app.boundaries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.callbacks.BooleanCallback;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

public class TournamentInfoFragment extends Fragment implements BooleanCallback {
    //region Variables
    private int drawType;
    private TextView tvTournamentType, labelContactInfo, tvContactNum, tvBallType , tvTeamName , tvEmail;
    private ImageView ivImage;
    private ConstraintLayout clOrganiser;
    /**
     * Set to true when either response arrives, whether it succeeded or failed.
     */
    private boolean loaded;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Refers to this fragment once bindViews runs. It is null before then, so
     * loadCompetitionDetails must not run before onViewCreated.
     */
    private BooleanCallback callback;
    /**
     * Holds the listener created in loadCompetitionDetails so onDestroyView can pass that same
     * instance to releaseListener.
     */
    private ApiCallback apiListener;
    //endregion

    public TournamentInfoFragment() {
        // Required empty public constructor
    }
    public TournamentInfoFragment(Context context) {
        // onAttach overwrites this value with the attaching context, so the field always ends up
        // holding the host.
        this.context = context;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments, drawType keeps its default of 0.
        if (getArguments() != null) {
            drawType = getArguments().getInt("drawType");
        }

        View view = inflater.inflate(R.layout.fragment_tournament_info, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The singleton client no longer holds this fragment and its views.
        CricketApiClient.getInstance().releaseListener(apiListener);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // region UI bindings
    private void bindViews(View view) {
        // The dialog is themed by wrapping the context. Because it is not cancelable, the back
        // button cannot dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        callback = this;
        ivImage = view.findViewById(R.id.ivImage);
        clOrganiser = view.findViewById(R.id.clOrganiser);
        labelContactInfo = view.findViewById(R.id.labelContactInfo);
        tvTournamentType = view.findViewById(R.id.tvTournamentType);
        tvBallType = view.findViewById(R.id.tvBallType);
        tvContactNum = view.findViewById(R.id.tvContactNum);
        tvTeamName = view.findViewById(R.id.tv_team_name);
        tvEmail = view.findViewById(R.id.tv_email);

        // Tapping the number dials the value stored in the view's tag, not its displayed text.
        tvContactNum.setOnClickListener(this::onContactClicked);
    }
    //endregion

    private void onContactClicked(View view) {
        // The tag is set only in the success handler when contact is allowed. With no tag,
        // String.valueOf produces the text "null".
        dialNumber(String.valueOf(tvContactNum.getTag()));
    }

    private void dialNumber(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number prefilled and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private void sendEmail(String email) {

        // SENDTO with a mailto URI limits the choices to email apps, and the chooser lets the user
        // pick one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Organiser");
        intent.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(intent, "Send email using"));

    }

    @Override
    public void onToggled(boolean toggle) {
        // This cast assumes the host activity is PublicCompetitionDetailsActivity. Any other host
        // throws ClassCastException.
        if (toggle) {
            ((PublicCompetitionDetailsActivity) context).showProgress();
        } else {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();
        }
    }

    // Loads the competition's organiser, type and ball type
    public void loadCompetitionDetails() {

        if (NetworkUtils.isConnected(context)) {
            // The listener is assigned inline so that the instance registered here is the one
            // later released.
            CricketApiClient.getInstance().setListener(apiListener = new ApiCallback() {
                @Override
                public void onError(String message) {

                    loaded = true;
                    AppUtils.logMessage(context, message);
                    callback.onToggled(false);
                }

                @Override
                public void onSuccess(Object object, String tag) {

                    loaded = true;
                    // Only a response tagged getCompeteDetAbout that carries a CompetitionAbout
                    // fills the views. Any other response shows a generic error toast.
                    if (tag.equalsIgnoreCase("getCompeteDetAbout") && object instanceof CompetitionAbout) {
                        CompetitionAbout data = (CompetitionAbout) object;
                        if (data != null) {

                            if (data.getOrganizer() != null) {
                                ImageLoader.loadProfileImageNoCache(context, data.getOrganizer().getAvatar(), ivImage);
                                tvTeamName.setText(data.getOrganizer().getName());

                                // Contact details appear only when allow_contact equals 1 and a
                                // formatted phone exists. The email check is nested here, so the
                                // email is hidden whenever the phone is hidden.
                                if((data.getAllow_contact() == 1 ) && (data.getOrganizer().getFormattedPhoneNumber() != null ))
                                {
                                    tvContactNum.setVisibility(View.VISIBLE);
                                    labelContactInfo.setVisibility(View.VISIBLE);
                                    tvContactNum.setText(String.valueOf(data.getOrganizer().getFormattedPhoneNumber()));
                                    tvContactNum.setTag(data.getOrganizer().getFormattedPhoneNumber());


                                    if(data.getOrganizer().getEmail() != null )
                                    {
                                        tvEmail.setText(data.getOrganizer().getEmail());
                                        tvEmail.setOnClickListener(v -> {
                                            sendEmail(data.getOrganizer().getEmail());
                                        });
                                    }else{
                                        tvEmail.setVisibility(View.GONE);
                                    }
                                }else{
                                    tvEmail.setVisibility(View.GONE);
                                    tvContactNum.setVisibility(View.GONE);
                                }
                            } else {
                                // With no organiser, the whole organiser block and its contact
                                // label are hidden.
                                labelContactInfo.setVisibility(View.GONE);
                                clOrganiser.setVisibility(View.GONE);
                            }

                            if(data.getType()!= null )
                            {
                                // For example, "league-match" becomes "league match" and is then
                                // title-cased by AppUtils.
                                if(data.getType().contains("-"))
                                {
                                    tvTournamentType.setText(AppUtils.toTitleCase(data.getType().replace("-"," ")));
                                }else{
                                    tvTournamentType.setText(AppUtils.toTitleCase(data.getType()));
                                }

                            }

                            tvBallType.setText(data.getBallType());

                        } else {
                            AppUtils.showLongToast(context, "Nothing to display");
                        }
                        callback.onToggled(false);
                    } else {
                        AppUtils.showLongToast(context, "Sorry something went wrong.");
                    }
                    // This dismisses progress on both the matching and non-matching tag paths, so
                    // the spinner never stays visible after a response.
                    callback.onToggled(false);
                }
            });
            // Progress is shown before the request. The competition id comes from the host
            // activity, which must be PublicCompetitionDetailsActivity.
            callback.onToggled(true);
            CricketApiClient.getInstance().fetchAbout(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId());
        } else {
            // When offline, only a message is logged, and progress is never toggled on.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here because the inflated view now exists. This must happen before
        // loadCompetitionDetails is called.
        bindViews(view);
    }
}
