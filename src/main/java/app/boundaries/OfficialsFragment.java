package app.boundaries;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import java.util.ArrayList;

import app.adapters2.OfficialPlayerAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Officials tab of the competition page: lists the competition's officials. In admin mode each row
 * also has its menu, whose remove action takes the official off the competition.
 */
public class OfficialsFragment extends Fragment implements DialogConfirmListener {
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private OfficialPlayerAdapter adapter;
    private final ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private boolean adminMode;

    public OfficialsFragment() {
    }

    public OfficialsFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setupList();
        return view;
    }

    public void setupViewerMode() {
        adminMode = false;
        setupList();
    }

    public void setupAdminMode() {
        adminMode = true;
        setupList();
    }

    private void setupList() {
        if (recyclerView == null) return;
        adapter = adminMode ? new OfficialPlayerAdapter(context, officials, recyclerView, true, true, null, this)
                : new OfficialPlayerAdapter(context, officials, recyclerView, true, false, null, null);
        recyclerView.setAdapter(adapter);
    }

    /** Page 0 replaces the list; later pages are added to it. */
    public void loadOfficials(int page, boolean append) {
        if (!NetworkUtils.isConnected(context)) {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            return;
        }
        ApiRepository.getInstance().setListener(new ResultListener() {
            @Override
            public void onItemSelected(Object result) {
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
                OfficilasResponse response = (OfficilasResponse) result;
                if (!append) officials.clear();
                if (response.getData() != null) officials.addAll(response.getData());
                setupList();
                emptyView.setVisibility(officials.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(officials.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        if (page == 0) ((PublicCompetitionDetailsActivity) context).showProgress();
        ApiRepository.getInstance().loadCompetOfficials(((PublicCompetitionDetailsActivity) context).getCompetitionUid(), page);
    }

    /** The row menu's remove action (cancel) takes the official off the competition, then reloads. */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String position) {
        if (action != AppConstants.MenuAction.cancel || !(item instanceof OfficilasResponse.OfficialData)) return;
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) item;
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(official.getId()));
        ArrayList<OfficilasResponse.OfficialData> removed = new ArrayList<>();
        removed.add(official);
        ApiRepository.getInstance().setListener(new ResultListener() {
            @Override
            public void onItemSelected(Object result) {
                if (result instanceof Logout) AppUtils.showLongToast(context, ((Logout) result).getMessage());
                loadOfficials(0, false);
            }
        });
        ((PublicCompetitionDetailsActivity) context).showProgress();
        PublicCompetitionDetailsActivity host = (PublicCompetitionDetailsActivity) context;
        ApiRepository.getInstance().addOfficialsToCompetition(host.getCompetitionUid(), host.getCompetitionId(), ids, "deleted", removed);
    }

    /** The repository's listener with only the answers this tab needs acted on. */
    private abstract class ResultListener implements MatchDataListener {
        @Override public void onTimeZonesLoaded(ArrayList<TimeZone> zones) { }
        @Override public void onError(String message) {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();
            AppUtils.logMessage(context, message);
        }
        @Override public void onObjectUpdated(Object result) { }
        @Override public void onGroundsLoaded(GroundParent grounds) { }
        @Override public void onGroundSelected(Ground ground) { }
        @Override public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String tag, boolean append) { }
        @Override public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) { }
        @Override public void onScoreCardLoaded(MatchAssignmentScoreCard card) { }
        @Override public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) { }
        @Override public void onCommentaryLoaded(CommentaryInningParentModel commentary) { }
        @Override public void onVideosLoaded(VideosParentModel videos) { }
        @Override public void onPublicMatchLoaded(PublicMatches matches, String tag, boolean append) { }
        @Override public void onItemSelected(Object result) { }
        @Override public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) { }
    }
}
