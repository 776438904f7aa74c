/*
 * Loads a match's commentary, grouped by inning, through the shared ApiRepository and shows one
 * radio button per inning, for up to four innings. It then puts a CommentsDetailFragment for the
 * chosen inning into clContainer. onCreateView reads matchId and isDashboard, binds the views, and
 * calls loadComments, which registers a listener and then requests the data.
 * onCommentaryListLoaded sets up the buttons and calls selectDefaultInning, which opens the first
 * detail page, wires the radio group and dismisses the progress dialog. The inningSummaries field
 * is kept so that later taps in onInningSelected can index into the same list.
 */
package app.competition;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.callbacks.MatchDataListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

public class CommentsFragment extends Fragment {
    private Context context;
    /**
     * Filled only by onCommentaryListLoaded; onInningSelected indexes it by button position 0 to
     * 3.
     */
    ArrayList<CommentaryInningParentModel> inningSummaries;
    RadioButton firstInningButton, secondInningButton, thirdInningButton, fourthInningButton;
    RadioGroup inningGroup;
    TextView emptyText;
    ProgressDialog progressDialog;
    /**
     * Comes from the activity intent and is then overridden by fragment arguments when present; it
     * is passed on to every detail fragment under the key "matchId".
     */
    int matchId;
    /**
     * Read only from the activity intent extras; it decides both the button text format and
     * whether bindViews adds margins to the radio group.
     */
    boolean isDashboard;

    private void loadComments() {
        // Without a connection only a message is logged: the dialog is never shown and no request
        // is made.
        if (NetworkUtils.isConnected(getActivity())) {
            // The listener is set on the shared repository before the request is sent. Of its
            // callbacks only onCommentaryListLoaded and onError do anything here.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summary) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard details) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> summary) {
                    // Stored before any branch so that selectDefaultInning and later taps read the
                    // same list.
                    inningSummaries = summary;

                    // A null list is not checked here. A list longer than four matches no size
                    // branch, so the buttons keep their layout state, and selectDefaultInning
                    // still opens inning 0.
                    if (summary.size() > 0) {
                        inningGroup.setVisibility(View.VISIBLE);
                        if (summary.size() == 1) {
                            firstInningButton.setVisibility(View.VISIBLE);
                            secondInningButton.setVisibility(View.GONE);
                            thirdInningButton.setVisibility(View.GONE);
                            fourthInningButton.setVisibility(View.GONE);
                            // The weight sum always equals the number of visible buttons: 1 here,
                            // and 2, 3 or 4 in the branches below.
                            inningGroup.setWeightSum(1);
                            // On the dashboard a button shows team, score and overs on three
                            // lines; for example, title A with 120 runs, 3 wickets and 15.2 overs
                            // gives "A\n120/3\n Overs 15.2". Otherwise only the team title is
                            // shown.
                            if (isDashboard)
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle() + "\n" + summary.get(0).getRuns() + "/" + summary.get(0).getWickets() + "\n" + " Overs " + summary.get(0).getOvers());
                            else
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle());
                        } else if (summary.size() == 2) {
                            inningGroup.setWeightSum(2);
                            firstInningButton.setVisibility(View.VISIBLE);
                            secondInningButton.setVisibility(View.VISIBLE);
                            thirdInningButton.setVisibility(View.GONE);
                            fourthInningButton.setVisibility(View.GONE);
                            if (isDashboard) {
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle() + "\n" + summary.get(0).getRuns() + "/" + summary.get(0).getWickets() + "\n" + " Overs " + summary.get(0).getOvers());
                                secondInningButton.setText(summary.get(1).getBattingTeam().getTitle() + "\n" + summary.get(1).getRuns() + "/" + summary.get(1).getWickets() + "\n" + " Overs " + summary.get(1).getOvers());
                            } else {
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle());
                                secondInningButton.setText(summary.get(1).getBattingTeam().getTitle());
                            }
                        } else if (summary.size() == 3) {
                            firstInningButton.setVisibility(View.VISIBLE);
                            secondInningButton.setVisibility(View.VISIBLE);
                            thirdInningButton.setVisibility(View.VISIBLE);
                            fourthInningButton.setVisibility(View.GONE);
                            inningGroup.setWeightSum(3);
                            if (isDashboard) {
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle() + "\n" + summary.get(0).getRuns() + "/" + summary.get(0).getWickets() + "\n" + " Overs " + summary.get(0).getOvers());
                                secondInningButton.setText(summary.get(1).getBattingTeam().getTitle() + "\n" + summary.get(1).getRuns() + "/" + summary.get(1).getWickets() + "\n" + " Overs " + summary.get(1).getOvers());
                                thirdInningButton.setText(summary.get(2).getBattingTeam().getTitle() + "\n" + summary.get(2).getRuns() + "/" + summary.get(2).getWickets() + "\n" + " Overs " + summary.get(2).getOvers());
                            } else {
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle());
                                secondInningButton.setText(summary.get(1).getBattingTeam().getTitle());
                                thirdInningButton.setText(summary.get(2).getBattingTeam().getTitle());
                            }
                        } else if (summary.size() == 4) {
                            firstInningButton.setVisibility(View.VISIBLE);
                            secondInningButton.setVisibility(View.VISIBLE);
                            thirdInningButton.setVisibility(View.VISIBLE);
                            fourthInningButton.setVisibility(View.VISIBLE);
                            inningGroup.setWeightSum(4);
                            if (isDashboard) {
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle() + "\n" + summary.get(0).getRuns() + "/" + summary.get(0).getWickets() + "\n" + " Overs " + summary.get(0).getOvers());
                                secondInningButton.setText(summary.get(1).getBattingTeam().getTitle() + "\n" + summary.get(1).getRuns() + "/" + summary.get(1).getWickets() + "\n" + " Overs " + summary.get(1).getOvers());
                                thirdInningButton.setText(summary.get(2).getBattingTeam().getTitle() + "\n" + summary.get(2).getRuns() + "/" + summary.get(2).getWickets() + "\n" + " Overs " + summary.get(2).getOvers());
                                fourthInningButton.setText(summary.get(3).getBattingTeam().getTitle() + "\n" + summary.get(3).getRuns() + "/" + summary.get(3).getWickets() + "\n" + " Overs " + summary.get(3).getOvers());
                            } else {
                                firstInningButton.setText(summary.get(0).getBattingTeam().getTitle());
                                secondInningButton.setText(summary.get(1).getBattingTeam().getTitle());
                                thirdInningButton.setText(summary.get(2).getBattingTeam().getTitle());
                                fourthInningButton.setText(summary.get(3).getBattingTeam().getTitle());
                            }
                        }

                        // Runs for every non-empty list, including one longer than four. That call
                        // also dismisses the progress dialog.
                        selectDefaultInning();
                    } else {
                        // With no innings nothing is placed in clContainer; only the empty message
                        // is left visible.
                        progressDialog.dismiss();
                        emptyText.setVisibility(View.VISIBLE);
                        inningGroup.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String reference, boolean refreshed) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String reference, boolean refreshed) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String reference) {

                }

                @Override
                public void onError(String errorMessage) {
                    // Only the dialog is dismissed; the buttons and the empty text keep whatever
                    // state they had.
                    AppUtils.logMessage(getActivity(), errorMessage);
                    progressDialog.dismiss();
                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentary) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> zones) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onItemSelected(Object item) {

                }


            });
            // Once shown, the dialog is dismissed by selectDefaultInning, by the empty branch or
            // by onError.
            progressDialog.show();
            ApiRepository.getInstance().loadMatchComments(matchId);
        } else {
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
        }
    }

    private void bindViews(View v) {
        // bindViews runs on every onCreateView, for example after the detach and attach in
        // setUserVisibleHint, so any earlier dialog is closed before it is replaced.
        if (progressDialog != null) progressDialog.dismiss();
        // setCancelable(false) below means only the callbacks can close this dialog.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(getContext(), R.style.progress_bar_circular_stylesty));
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppConstants.pleaseWaitDialogMessage);
        emptyText = v.findViewById(R.id.commentEmptyTv);
        emptyText.setText(getResources().getString(R.string.empty_comment));
        inningGroup = v.findViewById(R.id.rgMatchInnings);
        // Outside the dashboard the radio group gets full-width, wrap-content params with an 18 dp
        // margin on the left, top and right and none at the bottom.
        if (!isDashboard) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 18 dp to pixels, rounding to the nearest pixel; at density 2.0, 18 * 2.0 +
            // 0.5 = 36.5, which casts to 36.
            int marginInDp = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
            layoutParams.setMargins(marginInDp, marginInDp, marginInDp, 0);
            inningGroup.setLayoutParams(layoutParams);
        }

        firstInningButton = v.findViewById(R.id.rbFirst);
        secondInningButton = v.findViewById(R.id.rbSecond);
        thirdInningButton = v.findViewById(R.id.rbThird);
        fourthInningButton = v.findViewById(R.id.rbFour);
    }

    /**
     * Maps the checked button id to index 0 to 3 of inningSummaries and opens that inning. Any
     * other id, including -1 when the group is cleared, returns without changing the container.
     */
    private void onInningSelected(RadioGroup group, int checkedId) {
        Fragment fragment;
        Bundle bundle;
        if (checkedId == R.id.rbFirst) {
            fragment = new CommentsDetailFragment();
            bundle = new Bundle();
            bundle.putSerializable("overDetail", inningSummaries.get(0));
        } else if (checkedId == R.id.rbSecond) {
            fragment = new CommentsDetailFragment();
            bundle = new Bundle();
            bundle.putSerializable("overDetail", inningSummaries.get(1));
        } else if (checkedId == R.id.rbThird) {
            fragment = new CommentsDetailFragment();
            bundle = new Bundle();
            bundle.putSerializable("overDetail", inningSummaries.get(2));
        } else if (checkedId == R.id.rbFour) {
            fragment = new CommentsDetailFragment();
            bundle = new Bundle();
            bundle.putSerializable("overDetail", inningSummaries.get(3));
        } else {
            return;
        }

        // Each detail fragment gets the inning under "overDetail" and the match id under
        // "matchId", the same keys used by selectDefaultInning.
        bundle.putInt("matchId", matchId);
        fragment.setArguments(bundle);
        replaceFragment(fragment, R.id.clContainer);
    }

    /**
     * Any exception, including one from a null activity, is caught and printed, so a failed swap
     * leaves the current child in place. A null result from beginTransaction() ends the call early. commit() runs only
     * when shouldCommit is true.
     */
    private void commitFragment(Fragment fragment, int containerId, boolean shouldCommit) {
        try {
            // Uses the activity's fragment manager, not this fragment's child manager, so the
            // container is resolved from the activity's view hierarchy.
            FragmentTransaction transaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            if (transaction == null) return;
            transaction.replace(containerId, fragment);
            if (shouldCommit) {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always commits; commitFragment's flag is never false on this path.
     */
    public void replaceFragment(Fragment fragment, int containerId) {
        commitFragment(fragment, containerId, true);
    }


    /**
     * Opens the default inning, checks its button and only then attaches the checked-change
     * listener. With one, three or four innings the first inning is opened; with two, the second.
     */
    public void selectDefaultInning() {
        Fragment fragment1 = new CommentsDetailFragment();
        Bundle bundle = new Bundle();
        RadioButton button;
        // For an empty list no button is checked, and the detail fragment gets only matchId, with
        // no "overDetail".
        if (inningSummaries.size() > 0) {
            // With exactly two innings the second one is shown first
            if (inningSummaries.size() - 1 == 1) {
                bundle.putSerializable("overDetail", inningSummaries.get(1));
                button = secondInningButton;
            } else {
                bundle.putSerializable("overDetail", inningSummaries.get(0));
                button = firstInningButton;
            }
            // This runs before the listener is attached at the end of the method, so the default
            // check does not also trigger onInningSelected and add a second detail fragment.
            button.setChecked(true);
        }
        bundle.putInt("matchId", matchId);
        fragment1.setArguments(bundle);
        replaceFragment(fragment1, R.id.clContainer);
        inningGroup.setOnCheckedChangeListener((group, checkedId) -> onInningSelected(group, checkedId));
        // This is the dismissal for the success path.
        progressDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // Detaching and reattaching destroys and recreates the view, so onCreateView runs
            // again and the commentary is reloaded each time the page becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        context = getContext();
        // Intent extras are read first; if both are absent, matchId stays 0 and isDashboard stays
        // false.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            matchId = getActivity().getIntent().getExtras().getInt("matchId");
            isDashboard = getActivity().getIntent().getExtras().getBoolean("isDashboard");
        }
        Bundle bundle = getArguments();

        // A matchId in the fragment arguments replaces the one from the intent; isDashboard is
        // never taken from the arguments.
        if (bundle != null) {
            matchId = bundle.getInt("matchId");
        }
        // The views and dialog must exist before loadComments, since it shows the dialog and its
        // callbacks write to these views.
        bindViews(view);


        loadComments();
        return view;
    }
}
