/*
 * Shows the two teams of a match as two collapsible sections. Each section has a vertical list of
 * playing players and a three-column grid of players who are not playing. loadPlayingSquads
 * registers a callback on the PlayerRepository singleton and then requests the squads for muuid
 * and slug. The callback fills four shared player lists, hands them to the adapters and sets which
 * views are visible. Tapping a section title toggles it, and expanding the second section
 * collapses the first. bindViews must run before loadPlayingSquads, because the callback uses the
 * views and the progress dialog that bindViews creates.
 */
package app.elmetec;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.PlayerAdapter2;
import app.constants.AppConstants;
import listeners.PlayerFetchListener;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchSquad;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import java.util.ArrayList;

public class PlayingSquadFragment extends Fragment {

    private RecyclerView rvHeader;
    private RecyclerView rvListing;
    private TextView tvEmpty;
    private TextView tvEmpty2;
    private TextView tvRvHeader;
    private RecyclerView rvHeader2;
    private RecyclerView rvListing2;
    private TextView tvRvHeader2;
    PlayerAdapter2 headerAdapter;
    PlayerAdapter2 header2Adapter;
    PlayerAdapter2 listingAdapter;
    PlayerAdapter2 listing2Adapter;
    /**
     * Each adapter gets one of these lists when it is built. onResult clears and refills the lists
     * in place before passing them to updatePlayers, and both toggle methods read their sizes to
     * decide what to show.
     */
    ArrayList<MatchSquad.PlayerObj> teamOnePlayers = new ArrayList<>();
    /**
     * These lists control the not-playing part of each section: its grid and its second subtitle
     * appear only when the matching list is non-empty.
     */
    ArrayList<MatchSquad.PlayerObj> teamOneNotPlaying = new ArrayList<>();
    ArrayList<MatchSquad.PlayerObj> teamTwoPlayers = new ArrayList<>();
    ArrayList<MatchSquad.PlayerObj> teamTwoNotPlaying = new ArrayList<>();
    LinearLayoutManager layoutManager;
    StaggeredGridLayoutManager gridManagerListing;
    StaggeredGridLayoutManager gridManagerListing2;
    ArrayList<MatchSquad> squads;
    private MatchAssignment match;
    private String muuid;
    private String slug;
    private String detailsType;
    private TextView tvSubTitle;
    private TextView tvSubTitle21;
    private TextView tvSubTitle2;
    private TextView tvSubTitle22;
    private ProgressDialog progressDialog;
    /**
     * The first section starts expanded and the second starts collapsed, so the first tap on the
     * first title collapses it and the first tap on the second title expands it.
     */
    private boolean firstSectionExpanded = true;
    private boolean secondSectionExpanded;
    LinearLayoutManager layoutManagerHeader2;

    /**
     * The no-argument constructor below lets the framework recreate the fragment; in that case the
     * context comes only from onAttach.
     */
    @SuppressLint("ValidFragment")
    public PlayingSquadFragment(Context context) {

        this.context = context;
    }


    /**
     * onAttach sets this before any view exists. It is used for the adapters, the dialog theme and
     * the arrow drawables, and showSquadsFromActivity casts it to MatchDetailActivityNew.
     */
    private Context context;

    public PlayingSquadFragment() {
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (getActivity().getIntent() != null) {
            match = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }

        // muuid and slug are the two values passed to getMatchSquad2 in loadPlayingSquads; without
        // arguments they stay null.
        if (getArguments() != null) {
            muuid = getArguments().getString("muuid");
            slug = getArguments().getString("slug");
            detailsType = getArguments().getString("detailsType");
        }
        View view = inflater.inflate(R.layout.rv_listing_arrow, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        // Because the dialog cannot be cancelled, it stays up until onError or the end of onResult
        // dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        rvHeader = view.findViewById(R.id.rv_header);
        rvListing = view.findViewById(R.id.rv_listing);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty2 = view.findViewById(R.id.tv_empty2);
        tvRvHeader = view.findViewById(R.id.tv_rv_header);
        tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvSubTitle2 = view.findViewById(R.id.tv_sub_title2);
        // The header list shows team one's playing players from the list that onResult later
        // refills.
        headerAdapter = new PlayerAdapter2(context, teamOnePlayers, rvHeader, false);

        rvHeader.setAdapter(headerAdapter);

        rvHeader2 = view.findViewById(R.id.rv_header2);
        rvListing2 = view.findViewById(R.id.rv_listing2);
        tvRvHeader2 = view.findViewById(R.id.tv_rv_header2);
        tvSubTitle21 = view.findViewById(R.id.tv_sub_title21);
        tvSubTitle22 = view.findViewById(R.id.tv_sub_title22);
        header2Adapter = new PlayerAdapter2(context, teamTwoPlayers, rvHeader2, false);

        rvHeader2.setAdapter(header2Adapter);


        // Both playing lists use plain vertical linear layouts; each list gets its own manager,
        // because a RecyclerView cannot share a layout manager with another one.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvHeader.setLayoutManager(layoutManager);
        rvHeader.setItemAnimator(new DefaultItemAnimator());
        rvHeader.setHasFixedSize(true);
        // The header list does not scroll on its own inside the page's scroll view. (It was
        // suppressLayout(true), which also froze its layout, so the squad never showed.)
        rvHeader.setNestedScrollingEnabled(false);


        layoutManagerHeader2 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvHeader2.setLayoutManager(layoutManagerHeader2);
        rvHeader2.setItemAnimator(new DefaultItemAnimator());
        rvHeader2.setHasFixedSize(true);
        rvHeader2.setNestedScrollingEnabled(false);


        // The not-playing players fill three columns. With equal item heights, seven players give
        // rows of three, three and one.
        gridManagerListing = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvListing.setLayoutManager(gridManagerListing);
        rvListing.setItemAnimator(new DefaultItemAnimator());
        rvListing.setHasFixedSize(true);
        // This adapter starts on the still-empty team one list; onResult switches it to
        // teamOneNotPlaying through updatePlayers.
        listingAdapter = new PlayerAdapter2(context, teamOnePlayers, rvHeader, true);
        rvListing.setAdapter(listingAdapter);


        gridManagerListing2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvListing2.setLayoutManager(gridManagerListing2);
        rvListing2.setItemAnimator(new DefaultItemAnimator());
        rvListing2.setHasFixedSize(true);
        listing2Adapter = new PlayerAdapter2(context, teamOnePlayers, rvHeader, true);
        rvListing2.setAdapter(listing2Adapter);

        // Each section title works as the expand and collapse control for its own section.
        tvRvHeader.setOnClickListener(v -> toggleFirstSection(v));

        tvRvHeader2.setOnClickListener(v -> toggleSecondSection(v));

    }

    /**
     * Collapsing hides every view of the section and shows a down arrow. Expanding shows an up
     * arrow and then either the empty text, when team one has no players, or the list and its
     * subtitle, with the grid added only when someone is not playing. Unlike the second section,
     * expanding this one leaves the other section as it is.
     */
    private void toggleFirstSection(View v) {
        firstSectionExpanded = !firstSectionExpanded;
        if (!firstSectionExpanded) {
            tvEmpty.setVisibility(View.GONE);
            rvHeader.setVisibility(View.GONE);
            rvListing.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            tvSubTitle2.setVisibility(View.GONE);
            tvRvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.down_arrow), null);
        } else {
            tvRvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.up_arrow), null);
            // A size below one means the squad is empty, so only the empty text is shown.
            if (teamOnePlayers.size() < 1) {
                tvSubTitle.setVisibility(View.GONE);
                tvSubTitle2.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                rvHeader.setVisibility(View.VISIBLE);
                tvSubTitle.setVisibility(View.VISIBLE);
                if (teamOneNotPlaying.size() > 0) {
                    rvListing.setVisibility(View.VISIBLE);
                    tvSubTitle2.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Mirrors toggleFirstSection for team two. When team two has players, expanding this section
     * also collapses the first; when team two is empty, the first section is left alone.
     */
    private void toggleSecondSection(View v) {
        secondSectionExpanded = !secondSectionExpanded;
        if (!secondSectionExpanded) {
            tvEmpty2.setVisibility(View.GONE);
            rvHeader2.setVisibility(View.GONE);
            rvListing2.setVisibility(View.GONE);
            tvSubTitle21.setVisibility(View.GONE);
            tvSubTitle22.setVisibility(View.GONE);
            tvRvHeader2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.down_arrow), null);

        } else {
            tvRvHeader2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.up_arrow), null);
            if (teamTwoPlayers.size() < 1) {
                tvSubTitle21.setVisibility(View.GONE);
                tvSubTitle22.setVisibility(View.GONE);
                tvEmpty2.setVisibility(View.VISIBLE);
            } else {
                tvSubTitle21.setVisibility(View.VISIBLE);
                rvHeader2.setVisibility(View.VISIBLE);
                if (teamTwoNotPlaying.size() > 0) {
                    rvListing2.setVisibility(View.VISIBLE);
                    tvSubTitle22.setVisibility(View.VISIBLE);
                }

                // Expanding the second section collapses the first one
                firstSectionExpanded = false;
                // The first section is collapsed by setting views directly rather than calling
                // toggleFirstSection, which is why the flag was set to false by hand. The next tap
                // on the first title flips it back to true and expands.
                tvRvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.down_arrow), null);
                rvHeader.setVisibility(View.GONE);
                rvListing.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.GONE);
                tvSubTitle2.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
            }

        }
    }

    /**
     * When offline, this only shows the no-internet message; no dialog is shown and no request is
     * made. The callback is registered before getMatchSquad2, so the result has a listener waiting
     * for it.
     */
    public void loadPlayingSquads() {
        if (NetworkUtils.isConnected(context)) {
            PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
                @Override
                public void onError(String message) {
                    // On an error the message is shown and the dialog is dismissed; the player
                    // lists keep whatever they held before.
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailureMessage(String response) {

                }

                @Override
                public void onPlayerList(PlayerListParentResponse playerListParentResponse) {

                }

                @Override
                public void onResult(Object object) {
                    // The result is cast to a list of squads. Index 0 is used as team one and
                    // index 1 as team two, and any further squads are ignored.
                    squads = (ArrayList<MatchSquad>) object;
                    if (squads.size() > 0) {

                        // All four lists are cleared before being refilled, so a second load
                        // replaces the earlier players instead of adding to them.
                        teamOnePlayers.clear();
                        teamTwoPlayers.clear();
                        teamOneNotPlaying.clear();
                        teamTwoNotPlaying.clear();
                        // Team one's title and lists are filled only when its playing list is
                        // non-empty; otherwise the title keeps its previous text.
                        if (squads.get(0).getPlayers().size() > 0) {
                            tvRvHeader.setText(squads.get(0).getTitle());
                            teamOnePlayers.addAll(squads.get(0).getPlayers());
                            headerAdapter.updatePlayers(teamOnePlayers);

                            if (squads.get(0).getNotPlaying().size() > 0) {
                                teamOneNotPlaying.addAll(squads.get(0).getNotPlaying());
                                listingAdapter.updatePlayers(teamOneNotPlaying);
                            } else {
                                tvSubTitle2.setVisibility(View.GONE);
                            }


                        }

                        // With only one squad returned, the team two section keeps its old title
                        // and stays empty.
                        if (squads.size() > 1) {
                            if (squads.get(1).getPlayers().size() > 0) {
                                tvRvHeader2.setText(squads.get(1).getTitle());
                                teamTwoPlayers.addAll(squads.get(1).getPlayers());
                                header2Adapter.updatePlayers(teamTwoPlayers);


                                if (squads.get(1).getNotPlaying().size() > 0) {
                                    teamTwoNotPlaying.addAll(squads.get(1).getNotPlaying());
                                    listing2Adapter.updatePlayers(teamTwoNotPlaying);
                                } else {
                                    tvSubTitle22.setVisibility(View.GONE);
                                }

                            } else {
                                tvEmpty2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // No new request is made here. After 2500 ms only the section titles are
                        // filled from the activity, and the empty text is shown meanwhile.
                        scheduleRetry();
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    // This is the final visibility pass. For example, 11 playing and 0 not-playing
                    // players for team one show the header list and the first subtitle, hide the
                    // grid and the second subtitle, and set the up arrow to match
                    // firstSectionExpanded.
                    if (teamOnePlayers != null && teamOnePlayers.size() > 0) {
                        rvHeader.setVisibility(View.VISIBLE);
                        rvListing.setVisibility(teamOneNotPlaying.size() > 0 ? View.VISIBLE : View.GONE);
                        tvSubTitle.setVisibility(View.VISIBLE);
                        if (teamOneNotPlaying.size() < 1) {
                            tvSubTitle2.setVisibility(View.GONE);
                        }
                        tvRvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.up_arrow), null);
                        tvEmpty.setVisibility(View.GONE);
                    } else {
                        // When team one is empty but team two has players, team two's list, grid,
                        // empty text and second subtitle are hidden, matching the second section's
                        // collapsed starting state.
                        if (teamTwoPlayers != null && teamTwoPlayers.size() > 0) {
                            rvHeader2.setVisibility(View.GONE);
                            rvListing2.setVisibility(View.GONE);
                            tvEmpty2.setVisibility(View.GONE);
                            tvSubTitle22.setVisibility(View.GONE);
                        }
                    }

                    // The dialog is dismissed at the end of every path through onResult.
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getMatchSquad2(muuid, slug);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }


    /**
     * Each time the fragment becomes visible, detaching and re-attaching it runs onCreateView and
     * onViewCreated again. This rebuilds the views, adapters and dialog, while the four player
     * lists, which are fields, keep their contents.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Shows the team titles held by the activity after a short delay when no squads were returned
     */
    void scheduleRetry() {
        // The titles are filled in 2500 ms after the empty result, on a Handler created on the
        // thread that runs onResult.
        new Handler().postDelayed(() -> showSquadsFromActivity(), 2500);
    }

    /**
     * The host activity must be a MatchDetailActivityNew. A null title list changes nothing. With
     * one title, only the first section's title is set; with two or more, the second section's
     * title is also set.
     */
    private void showSquadsFromActivity() {
        if (((MatchDetailActivityNew)context).getTeamTitles() == null) return;
        if (((MatchDetailActivityNew) context).getTeamTitles().size() > 0) {
             tvRvHeader.setText(((MatchDetailActivityNew) context).getTeamTitles().get(0));

            if (((MatchDetailActivityNew) context).getTeamTitles().size() > 1) {
                tvRvHeader2.setText(((MatchDetailActivityNew) context).getTeamTitles().get(1));
            }

        }
    }

}
