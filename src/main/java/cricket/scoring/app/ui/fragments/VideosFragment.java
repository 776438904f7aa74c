package cricket.scoring.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.R;

/**
 * The videos tab of the legacy match screen. The app keeps no list of a match's recorded videos
 * (its VideosParentModel carries none), so the tab says so.
 */
public class VideosFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legacy_match_tab, container, false);
        TextView emptyText = view.findViewById(R.id.tv_empty);
        emptyText.setText(R.string.no_match_videos);
        ((ListView) view.findViewById(R.id.list)).setEmptyView(emptyText);
        return view;
    }
}
