/*
 * Lists the matches in which a player won an award, fetched page by page through CricketApiClient
 * and shown with CompetitionListAdapter. The host has to be PublicPlayersDetailsActivity:
 * loadAwards casts to it for the player id, slug, filters and progress indicator. A successful
 * answer clears or extends the awards list, then hands a copy to the adapter. showList switches
 * between the list and the empty text.
 */
package playerstats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.PlayerDetAwardsModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;

import java.util.ArrayList;

import app.adapters.CompetitionListAdapter;
import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * The player page's awards tab: the matches in which the player won an award, a page at a time,
 * for the filters chosen on the page.
 */
public class PlayerAwardsFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private CompetitionListAdapter adapter;
    /**
     * This list is kept across loads so an appended page adds to the earlier rows.
     */
    private final ArrayList<PlayerDetAwardsModel.Data> awards = new ArrayList<>();

    public PlayerAwardsFragment() {
    }

    /**
     * Gives a context for use before attach; onAttach replaces it with the host.
     */
    public PlayerAwardsFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_awards_end_to_end, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared layout's tab strip is hidden on this screen.
        view.findViewById(R.id.tabs).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyText.setText(R.string.player_has_no_award);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CompetitionListAdapter(context, awards, "playerAward", getActivity(), null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads page `page` of the awards (0 and 1 are the first page); append keeps the rows already
     * shown. The page's filters (season, format...) narrow the list; drawId is not sent.
     */
    public void loadAwards(int page, boolean append, int drawId) {
        PublicPlayersDetailsActivity host = (PublicPlayersDetailsActivity) getActivity();
        // Returns quietly when called before the host exists or before onViewCreated has set up
        // the list.
        if (host == null || recyclerView == null) return;
        // When offline, no request is made; the message is logged and the current rows stay as
        // they are.
        if (!NetworkUtils.isConnected(context)) {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            showList();
            return;
        }
        // The listener is set on the shared client before the fetch. Answers with any other tag
        // are ignored, so only award answers change this list.
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onSuccess(Object result, String tag) {
                if (!"getPlayerAwards".equalsIgnoreCase(tag)) return;
                PlayerDetAwardsModel model = (PlayerDetAwardsModel) result;
                // Rows are cleared only on success, so a failed first-page load keeps the old rows
                // on screen.
                if (!append) awards.clear();
                if (model.getData() != null) awards.addAll(model.getData());
                // A copy is passed, so later clearing or appending to awards does not change the
                // list handed over.
                adapter.replaceItems(new ArrayList<>(awards));
                showList();
                host.hideProgress();
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(context, message);
                showList();
                host.hideProgress();
            }
        });
        // Progress is shown only for page 0, but both the success and error paths hide it.
        if (page == 0) host.showProgress();
        CricketApiClient.getInstance().fetchPlayerAwards(host.getPlayerId(), page, host.getPlayerSlug(), host.getFilters());
    }

    private void showList() {
        // An empty awards list shows only the empty text, for example after a first page with no
        // data.
        recyclerView.setVisibility(awards.isEmpty() ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(awards.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
