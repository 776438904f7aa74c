/*
 * Shows the commentary overs of one innings in a vertical list and loads further pages as the user
 * scrolls to the bottom. onCreateView reads the innings model and match id from the arguments,
 * then bindViews builds the one-entry innings id list, adds the scroll listener and fills the list
 * from the first page. The scroll listener, fetchComments and the repository callback share
 * loadEnabled and inningOvers. loadEnabled gates requests, and inningOvers holds the latest page's
 * meta. That meta decides the next page number, and each loaded page is appended to the list the
 * adapter already shows.
 */
package app.competition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.CommentOverDetail;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.InningParentModel;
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
import com.drareren.crickslab.Utils.RetrofitObjects.InningIdModel;

import java.util.ArrayList;

import app.adapters2.CommentOverAdapter;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

public class CommentsDetailFragment extends Fragment {


    /**
     * Innings commentary passed in under the "overDetail" argument; its over details are the first
     * page shown.
     */
    CommentaryInningParentModel overDetail;
    RecyclerView commentsList;
    CommentOverAdapter adapter;
    ArrayList<CommentOverDetail> comments;
    String battingTeamTitle = "";
    TextView emptyText;
    private Context context;
    /**
     * Cleared when a scroll reaches the end and set again on success, error or no connection, so
     * scroll events do not fire repeated requests.
     */
    private boolean loadEnabled = true;
    private int visibleCount;
    private int totalCount;
    private int firstVisible;
    /**
     * Latest loaded page; its meta's current and last page numbers decide whether another fetch
     * happens and which page it asks for.
     */
    InningParentModel inningOvers;
    LinearLayoutManager layoutManager;
    int matchId;
    int inningId;
    /**
     * Request body for loadMatchCommentsOvers, holding only this fragment's innings id.
     */
    ArrayList<InningIdModel> inningIds;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.comments_detail, container, false);
        context = getContext();
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable "overDetail" of this model type and an int
        // "matchId".
        this.overDetail = (CommentaryInningParentModel) bundle.getSerializable("overDetail");
        this.matchId = bundle.getInt("matchId");
        inningOvers = overDetail.getInningOversDetails();
        battingTeamTitle = overDetail.getBattingTeam().getTitle();
        // Read before bindViews, because bindViews copies inningId into inningIds.
        inningId = overDetail.getInning_id();
        bindViews(rootView);

        return rootView;
    }

    /**
     * Sets a callback on the shared repository before requesting the page, so the reply reaches
     * this fragment; only the commentary-loaded and error callbacks act.
     */
    private void fetchComments(int page) {
        if (NetworkUtils.isConnected(getActivity())) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onGroundsLoaded(GroundParent parent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String id, boolean loadMore) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> listCommetary) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentary) {
                    loadEnabled = true;
                    // Replacing inningOvers advances the meta, so the next scroll asks for the
                    // page after this one.
                    inningOvers = commentary.getInningOversDetails();
                    // Appends into the same list object the adapter was built with, so
                    // notifyDataSetChanged shows the new rows; for example 10 rows plus a 10-row
                    // page gives 20.
                    comments.addAll(inningOvers.getData());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String message) {
                    loadEnabled = true;
                }

                @Override
                public void onVideosLoaded(VideosParentModel parentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String key) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String key, boolean loadMore) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard assignment) {

                }

                @Override
                public void onItemSelected(Object object) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }
            });

            ApiRepository.getInstance().loadMatchCommentsOvers(page, matchId, inningIds);
        } else {
            // Without a connection the gate is reopened, so a later scroll can retry.
            loadEnabled = true;
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
        }
    }

    private void bindViews(View rootView) {
        commentsList = rootView.findViewById(R.id.rcComments);
        emptyText = rootView.findViewById(R.id.emptyTv);
        emptyText.setText("Match has no commentry yet");
        // One-element list with the current innings id, sent with every page request.
        inningIds = new ArrayList<>();
        InningIdModel model = new InningIdModel();
        model.setInning_id(inningId);
        inningIds.add(model);
        // The listener reads layoutManager only when scrolling, so it can be added before
        // setupList creates the manager.
        addScrollListener();
        setupList();
    }

    private void addScrollListener() {
        commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //check for scroll down
                if (!(dy > 0)) return;
                // Only downward scrolls reach here; the counts are taken from the layout manager
                // on each such event.
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (!loadEnabled) return;
                // End reached when first visible plus visible count covers all items, e.g. 12 + 8
                // >= 20.
                if ((firstVisible + visibleCount) >= totalCount) {
                    loadEnabled = false;
                    // Stops when there is no page data or the current page equals the last page,
                    // e.g. current 3 of 3.
                    if (!(inningOvers != null && inningOvers.getMeta().getCurrentPage() != inningOvers.getMeta().getLastPage())) {
                        return;
                    }
                    fetchComments(inningOvers.getMeta().getCurrentPage() + 1);
                }
            }
        });
    }

    public void setupList() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentsList.setLayoutManager(layoutManager);
        // With null or empty data only the empty text is shown and no adapter is set.
        if (inningOvers.getData() != null && inningOvers.getData().size() > 0) {
            emptyText.setVisibility(View.GONE);
            // comments is the same list object as the first page's data, which later pages are
            // appended to.
            comments = inningOvers.getData();
            adapter = new CommentOverAdapter(context, comments, battingTeamTitle);
            commentsList.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching on becoming visible makes the fragment create its view
            // again, so onCreateView rebuilds the list from the first page in the arguments.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
