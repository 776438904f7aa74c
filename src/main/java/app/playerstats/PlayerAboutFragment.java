/*
 * Shows one player's profile details in a fragment that must be hosted by
 * PublicPlayersDetailsActivity, which it casts to for the player id, slug and progress display.
 * After onViewCreated binds the views and the banner, the host calls the public loadPlayerDetails.
 * That method registers a callback on the shared CricketApiClient and shows progress through the
 * fragment's own onToggled. It then requests the details. The callback fills the text views and
 * hides progress again. The context must be set first, either by the constructor or by onAttach,
 * because the dialog, network check and casts all use it.
 */
package app.playerstats;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.utils.AppUtils;

import app.utils.NetworkUtils;

import app.constants.AppConstants;

import app.network.AdManager;

import app.network.CricketApiClient;

import app.callbacks.BooleanCallback;

import app.callbacks.ApiCallback;

import com.drareren.crickslab.Models.PublicPlayerDetailsModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.android.gms.ads.AdView;

public class PlayerAboutFragment extends Fragment implements BooleanCallback {
    private TextView competitionTitle;
    private TextView batStyle,batStyleLabel;
    private TextView startDate;
    private TextView endDate;
    private TextView competeType;
    private TextView ballType;
    private TextView height;
    private TextView weight;
    private Button yesButton;
    private Context context;
    private BooleanCallback listener;
    private ProgressDialog progressDialog;
    private boolean dataLoaded;

    /**
     * No-argument constructor for framework re-creation; the context is then supplied only by
     * onAttach.
     */
    public PlayerAboutFragment() {
    }

    public PlayerAboutFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_player, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // The dialog is themed by wrapping the stored context, so context must already be non-null
        // when the view is created.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Progress toggles go through this field, which points back to this fragment's own
        // onToggled, and so on to the host activity.
        listener = this;
        competitionTitle = view.findViewById(R.id.tv_competition_title);
        batStyle = view.findViewById(R.id.tv_bat_style);
        batStyleLabel = view.findViewById(R.id.tv_bat_style_lable);
        startDate = view.findViewById(R.id.tv_start_date);
        endDate = view.findViewById(R.id.tv_end_date);
        competeType = view.findViewById(R.id.tv_compete_type);
        ballType = view.findViewById(R.id.tv_ball_type);
        height = view.findViewById(R.id.tv_height);
        weight = view.findViewById(R.id.tv_weight);
        yesButton = view.findViewById(R.id.btnYes);
        AdView adView=view.findViewById(R.id.adCompeteOverView);
        // The ad manager singleton gets the host activity along with the banner view found in this
        // layout.
        AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number to dial is whatever object sits in the button's tag, turned to text
                // with String.valueOf.
                dial(String.valueOf(yesButton.getTag()));
            }
        });
    }


    private void dial(String callNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + callNumber));
        startActivity(callIntent);
    }

    @Override
    public void onToggled(boolean flag) {
        // The context is cast to the host activity, so any other host would fail here with a
        // ClassCastException.
        if (flag)
            ((PublicPlayersDetailsActivity) context).showProgress();
        else
            ((PublicPlayersDetailsActivity) context).hideProgress();
    }

    public void loadPlayerDetails() {
        // When offline, only a message is logged: no request is made and progress is never shown.
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    dataLoaded = true;
                    AppUtils.logMessage(context, message);
                    listener.onToggled(false);
                }

                @Override
                public void onResponse(Object response, String callingMethod) {
                    dataLoaded = true;
                    // The callback acts only on responses tagged "getPlayerdetails" (any case);
                    // other method names are ignored.
                    if (callingMethod.equalsIgnoreCase("getPlayerdetails")) {
                        if (response instanceof PublicPlayerDetailsModel) {
                            PublicPlayerDetailsModel model = (PublicPlayerDetailsModel) response;
                            if (model != null) {
                                // The layout's competition views are reused to show the player's details.
                                competitionTitle.setText(model.getPlayerType().getTitle());
                                // Every title except "batsman" (any case), for example "Bowler",
                                // relabels the style row as bowling and shows the bowling type. A
                                // "Batsman" keeps the layout's label and shows the batting type.
                                if(!model.getPlayerType().getTitle().equalsIgnoreCase("batsman")) {
                                    batStyleLabel.setText("Bowling Style");
                                    batStyle.setText(model.getBowlingType().getName());
                                }
                                else
                                    batStyle.setText(model.getBattingType().getName());
                                // Each field below is set only when present; a null field leaves
                                // that view's layout text unchanged.
                                if (model.getBirthPlace() != null)
                                    endDate.setText(model.getBirthPlace().toString());

                                if (model.getDob() != null)
                                    startDate.setText(model.getDob().toString());

                                if (model.getCity() != null)
                                    competeType.setText(model.getCity().getName());

                                if (model.getCountry() != null)
                                    ballType.setText(model.getCountry().getName());

                                if (model.getHeight() != null)
                                    height.setText(model.getHeight().toString());

                                if (model.getWeight() != null)
                                    weight.setText(model.getWeight().toString());
                            } else {
                                Toast.makeText(context, "Nothing to display", Toast.LENGTH_SHORT).show();
                            }
                            listener.onToggled(false);
                        }
                        listener.onToggled(false);
                    }
                }
            });
            // Progress is shown before the request starts, so the callback's hide call always
            // follows it.
            listener.onToggled(true);
            // The player id and slug are read from the host activity, which must be a
            // PublicPlayersDetailsActivity.
            CricketApiClient.getInstance().fetchPlayerDetails(((PublicPlayersDetailsActivity) getActivity()).getPlayerUid(),((PublicPlayersDetailsActivity) getActivity()).getPlayerSlug());
        } else
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context passed to the constructor with the one the fragment is actually
        // attached to.
        this.context = context;
    }

}
