/*
 * Lists the episode's post files from the host EpisodeDetailsActivity in a vertical RecyclerView
 * and sends selections back to that activity. The view is bound and the context captured in
 * onViewCreated, and a new adapter is built on every onResume, with this fragment passed in as its
 * dialog listener. The activity calls updatePlayingItem to move the playing marker.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EpisodePlayerAdapter;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;

import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;

public class EpisodesListFragment extends Fragment implements DialogConfirmListener {

    //initalize views
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    EpisodePlayerAdapter episodeAdapter;

    //other variables
    Context context;

    private void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_listing);//initalizing recyclerView
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Replaces the layout manager and adapter on each resume; when the episode or its files are
     * null no adapter is set, and updatePlayingItem then does nothing.
     */
    private void setupAdapter() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (((EpisodeDetailsActivity) context).getEpisode() != null && ((EpisodeDetailsActivity) context).getEpisode().getPostFiles() != null) {
            episodeAdapter = new EpisodePlayerAdapter(context, ((EpisodeDetailsActivity) context).getEpisode().getPostFiles(), this, ((EpisodeDetailsActivity) context).getCurrentWindow());
            recyclerView.setAdapter(episodeAdapter);
        }


    }

    /**
     * Ignored until an adapter with rows exists, or when action is null. Position 0 is marked but
     * not scrolled to.
     */
    public void updatePlayingItem(int position, String action) {
        if (episodeAdapter != null && episodeAdapter.getItemCount() > 0 && action != null) {
            episodeAdapter.setPlayingPosition(position, action);
            if (layoutManager != null) {
                if (position > 0)
                    layoutManager.smoothScrollToPosition(recyclerView, null, position);
            }
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction dialogAction, Object postion, Dialog dialog, String effect) {
        if (dialogAction != null) {
            if (dialogAction.equals(AppConstants.MenuAction.change)) {
                ((EpisodeDetailsActivity) context).bindCurrentMedia((HomeFeedGalleryModel) postion, Integer.parseInt(effect));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episodes_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is taken here, before setupAdapter in onResume needs it.
        context = getContext();
        setupRecyclerView(view);
    }
}
