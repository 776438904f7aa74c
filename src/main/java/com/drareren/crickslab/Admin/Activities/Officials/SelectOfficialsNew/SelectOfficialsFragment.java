/*
 * Shows a paged list of officials for a competition, lets the user tick or untick them, and sends
 * the net change to the server. On view creation it loads the competition's current officials,
 * marks each one selected and keeps them as the original set, then chains a load of the account's
 * platform officials that skips ids already selected; further platform pages load as the list
 * scrolls. Tick events from the adapter update the selected and deselected lists, and the close
 * button submits new picks plus removed originals, then opens ground selection or finishes.
 * Requests go through the ApiRepository singleton, and progress display is delegated to the host
 * activity.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import listeners.PlayerEventListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Ground.SelectGroundsActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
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

import java.util.ArrayList;
import java.util.Collection;

public class SelectOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener {

	/**
	 * Filled by the scroll listener on each downward scroll and compared to decide when the end of
	 * the list is reached.
	 */
	private int visibleItemCount, firstVisibleItem, totalItemCount;
	private CompetitionListAdapter adapter;

	private Context context;


	private BooleanCallback callback;
	private Fragment selfFragment;
	private RecyclerView recyclerView;
	private TextView emptyView;

	private ProgressDialog progressDialog;

	private String competitionUid;
	private int competitionId;
	private Competition competition;

	/**
	 * Backing list shared with the adapter: competition officials first, then platform officials
	 * appended page by page, with items from onPlayerEvent inserted at the front.
	 */
	private ArrayList<?> displayedItems = new ArrayList<>();
	private LinearLayoutManager layoutManager;

	private OfficilasResponse officialsResponse;
	/**
	 * Set true when the platform officials load starts; onError checks it so an error during that
	 * load does not swap the list for the empty view.
	 */
	private boolean reloadFlag = false;

	/**
	 * Rebuilt on each submit: officials new to the competition followed by removed originals, each
	 * carrying its "added" or "deleted" action.
	 */
	private ArrayList<OfficilasResponse.OfficialData> officialsToAdd = new ArrayList<>();
	/**
	 * String ids of currently ticked officials, used to filter platform pages and sent with the
	 * add request.
	 */
	ArrayList<String> selectedIds = new ArrayList<>();

	/**
	 * Ids of officials loaded from the competition plus those received through onPlayerEvent;
	 * handed to the host in onPause and not changed by ticking or unticking.
	 */
	ArrayList<String> savedIds = new ArrayList<>();
	private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
	private ArrayList<OfficilasResponse.OfficialData> deselectedOfficials = new ArrayList<>();
	/**
	 * Officials already on the competition when loaded; submit compares against it to tell new
	 * picks from existing ones, and only officials in it are tracked as deselected.
	 */
	private ArrayList<OfficilasResponse.OfficialData> originalOfficials  = new ArrayList<>();

	private String teamType;
	private TextView closeButton;

	private boolean officialOnly;

	public SelectOfficialsFragment() {
	}

	public SelectOfficialsFragment(String teamType) {
		this.teamType = teamType;
	}

	/**
	 * teamType arrives only through the one-argument constructor, which Android does not call when
	 * it recreates the fragment, so it is saved here and restored in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("teamType", teamType);
	}

	// Click listener for the close button: submits the newly added and the removed officials
	private void submitSelection(View view) {

		ArrayList<OfficilasResponse.OfficialData> onTeamDetailSelectedOfficials = new ArrayList<>();
		ArrayList<OfficilasResponse.OfficialData> onTeamDetailUnSelectedOfficials = new ArrayList<>();

		officialsToAdd.clear();

		onTeamDetailSelectedOfficials.addAll(selectedOfficials);
		onTeamDetailUnSelectedOfficials.addAll(deselectedOfficials);

		if (selectedOfficials.size() <= 0 && deselectedOfficials.size() <= 0){
			AppUtils.showLongToast(context,"Please select an official first");
		}
		else {
			// Drops from the copy every official whose id matches an original, leaving only new
			// picks. Example: originals 1 and 2, the user unticks 2 and ticks 5, so selected is
			// {1, 5} and deselected is {2}; the copy shrinks to {5} and officialsToAdd becomes {5,
			// 2}.
			for (int i= 0 ; i<originalOfficials.size(); i++){
				for (int j= 0 ; j<onTeamDetailSelectedOfficials.size(); j++){
					if (onTeamDetailSelectedOfficials.get(j).getId() == originalOfficials.get(i).getId())
						onTeamDetailSelectedOfficials.remove(j);
				}
			}

			officialsToAdd.addAll(onTeamDetailSelectedOfficials);
			officialsToAdd.addAll(onTeamDetailUnSelectedOfficials);

			// Example: unticking 2 and ticking it again leaves selected {1, 2} and deselected
			// empty, so the first check passes but nothing survives the filter and this toast is
			// shown.
			if (officialsToAdd.size() > 0) {
				fetchOfficials(0, false, true, false);
			} else {
				AppUtils.showLongToast(context,"Please select an official first");
			}
		}

	}

	// Loads the officials list, or submits the selection when "isAdd" is true
	private void fetchOfficials(int page, boolean swipe, boolean isAdd, final boolean refresh) {
		// The listener is set on the shared repository before the request so the response reaches
		// handlers holding this call's isAdd, swipe and refresh values.
		if (NetworkUtils.isConnected(context)) {

			// callback
			ApiRepository.getInstance().setListener(new MatchDataListener() {
				@Override
				public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String action, boolean swipe) {

				}

				@Override
				public void onGroundsLoaded(GroundParent response) {

				}

				@Override
				public void onGroundSelected(Ground response) {

				}

				@Override
				public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCardResponse) {

				}

				@Override
				public void onPublicMatchLoaded(PublicMatches response, String action, boolean swipe) {

				}

				@Override
				public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

				}

				@Override
				public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryListModel) {

				}

				@Override
				public void onVideosLoaded(VideosParentModel videos) {

				}

				@Override
				public void onMatchAssignmentUpdated(MatchAssignment match, String action) {

				}

				@Override
				public void onTimeZonesLoaded(ArrayList<TimeZone> timezoneList) {

				}

				@Override
				public void onObjectUpdated(Object object) {

				}

				@Override
				public void onInningSummariesLoaded(ArrayList<MatchInningSummary> response) {

				}

				@Override
				public void onError(String message) {
					// Re-enables paging that the scroll listener disabled, so a failed page can be
					// requested again by scrolling.
					canLoadMore = true;
					AppUtils.logMessage(context, message);
					callback.onToggled(false);

					// The empty view is shown here only for a failed submit while the list is
					// empty and no platform load is in progress.
					if (getDisplayedItems().size() < 1) {
						if (isAdd) {
							if (!isReloading()) {
								recyclerView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				@Override
				public void onItemSelected(Object response) {
					canLoadMore = true;

					// With isAdd false, refresh is passed on as manageSearchResponse's firstCall,
					// choosing platform list handling (true) or competition list handling (false).
					if (!isAdd)
						manageSearchResponse(response, swipe, refresh);
					else
						manageAddResponse(response);

				}

			});

			// Only the first page shows the blocking progress; later pages load while scrolling
			// without it.
			if (page == 0)
				callback.onToggled(true);

			if (!isAdd) {
				// Search requests go out only when teamType is "playerTeams".
				if (teamType.matches("playerTeams")) {
					// refresh false asks for the competition's officials by uid; refresh true asks
					// for the account's platform officials, which is what scrolling pages through.
					if (!refresh)
						ApiRepository.getInstance().loadCompetOfficials(competitionUid, page);
					else {
						reloadFlag = true;
						ApiRepository.getInstance().loadPlatformOfficials(page, "", "FROM_ACCOUNT");
					}

				}

			} else {
				// Sends the whole selectedIds list along with officialsToAdd; the response arrives
				// in manageAddResponse.
				ApiRepository.getInstance().addOfficialsToCompetition(competitionUid, competitionId, selectedIds, "added", officialsToAdd);
			}
		} else {
			AppUtils.logMessage(context, AppConstants.noInternetMessage);
			callback.onToggled(false);
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		try {
			// A host that does not implement SelectionListener leaves listener null; onPause
			// reports through it, so the host needs to implement it.
			listener = (SelectionListener) context;
		} catch (ClassCastException e) {}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value set by the constructor wins; the saved value only fills in after recreation.
		if (savedInstanceState != null && teamType == null)
			teamType = savedInstanceState.getString("teamType");
		if (getArguments() != null) {
			competitionUid = getArguments().getString("competUId","");
			competitionId = getArguments().getInt("competId",-1);
			competition = (Competition) getArguments().getSerializable("competeObjectDet");

			officialOnly = getArguments().getBoolean("isOfficialOnly",false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_teams, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
	}

	SelectionListener listener;

	public interface SelectionListener {

		void onSelectionChanged(ArrayList<String> selectedIds);
	}

	private void setupViews(View view) {

		progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);

		// callback, selfFragment and adapterListener all point to this fragment; the adapter
		// reports ticks back through onDialogConfirmed.
		callback = this;
		selfFragment = this;
		adapterListener = this;

		closeButton = (TextView) view.findViewById(R.id.btnClose);

		recyclerView = view.findViewById(R.id.rv_listing);
		emptyView = view.findViewById(R.id.tv_empty);

		layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new CompetitionListAdapter(context, displayedItems, "myOfficials", getActivity(), adapterListener);
		recyclerView.setAdapter(adapter);

		if (teamType.matches("playerTeams"))
			emptyView.setText("You have no officials added yet");
		else
			emptyView.setText("You have no officials added yet");

		emptyView.setVisibility(View.GONE);

		closeButton.setOnClickListener(this::submitSelection);

		reloadFlag = false;

		// Clears selection state left from an earlier view of the same fragment instance before
		// the first load starts.
		if (adapter != null) {
			selectedIds.clear();
			selectedOfficials.clear();
			deselectedOfficials.clear();
			displayedItems.clear();
			adapter.replaceItems(displayedItems);
		}

		addScrollListener();

		// Starts the chain with the competition officials; manageSearchResponse then triggers the
		// platform load.
		fetchOfficials(0, false, false, false);
	}

	/**
	 * Success is recognised only by the response casting to Logout; any other object throws, the
	 * exception text is logged and no navigation happens. Progress is hidden either way.
	 */
	private void manageAddResponse(Object response) {
		try {
			Logout logoutResponse = (Logout) response;

			AppUtils.logMessage(context, "Official added successfully!");

			// Unless only officials are being chosen, the same competition details are passed on
			// to ground selection; otherwise the activity closes.
			if (officialOnly == false) {
				startActivity(new Intent(context, SelectGroundsActivity.class).putExtra("competUId", competitionUid)
						.putExtra("competeObjectDet", competition)
						.putExtra("competId", competitionId));
			} else {
				getActivity().finish();
			}

		} catch (Exception ex) {
			AppUtils.logMessage(context, ex.toString());
		}

		reloadFlag = false;
		callback.onToggled(false);
	}

	// All the official/team deatils are handled in this method
	private void manageSearchResponse(Object response, boolean swipe, boolean firstCall) {
		// With firstCall true the response is a platform page and its items not already selected
		// are appended. With it false the response is the competition list, requested only from
		// setupViews: selection state is rebuilt from it with every item marked selected, and
		// after the try the platform load starts.
		try {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			if (firstCall) {
				officialsResponse = (OfficilasResponse) response;

				if (officialsResponse.getData().size() <= 0) {
					if (displayedItems.size() < 1) {
						recyclerView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
				} else {
					// exclude already added officials from the listing
					((ArrayList) displayedItems).addAll(excludeSelected(officialsResponse.getData()));
				}
			} else {
				officialsResponse = (OfficilasResponse) response;

				if (officialsResponse == null) {
					if (displayedItems.size() < 1 && firstCall) {
						recyclerView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);

					}
				} else {

					// Clearing before filling means a repeated competition response replaces the
					// original set rather than duplicating it.
					selectedIds.clear();
					selectedOfficials.clear();
					savedIds.clear();
					originalOfficials.clear();

					for (int i=0 ; i<officialsResponse.getData().size() ; i++){
						officialsResponse.getData().get(i).setSelected(true);
						selectedIds.add(String.valueOf(officialsResponse.getData().get(i).getId()));

						selectedOfficials.add(officialsResponse.getData().get(i));
						savedIds.add(String.valueOf(officialsResponse.getData().get(i).getId()));

						originalOfficials.add(officialsResponse.getData().get(i));
					}

					// The close button appears as soon as the competition has any official, before
					// any change; submit then rejects an unchanged selection with a toast.
					if (selectedIds.size() >0){
						closeButton.setVisibility(View.VISIBLE);
					}

					((ArrayList) displayedItems).addAll((Collection<? extends OfficilasResponse.OfficialData>) officialsResponse.getData());
				}
			}

			adapter.replaceItems(displayedItems);

			if (firstCall)
				callback.onToggled(false);

		} catch (Exception e) {
			Toast.makeText(context, "" + e.toString(), Toast.LENGTH_LONG).show();
			Log.i("offici", "manageSearchResponse: " + e.toString());
			if (displayedItems.size() < 1 && firstCall) {
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

			if (firstCall)
				callback.onToggled(false);

		}


		// Runs after an exception or a null response too, so the platform list is still requested
		// after the competition list.
		if (!firstCall)
			fetchOfficials(0, false, false, true);
	}

	// removes the officials whose ids are already selected
	private Collection excludeSelected(Object response) {
		// Removes matches in place from the list it was given, which is the response's own data
		// list, and returns that same list. Ids are compared with String.matches, so the selected
		// id is read as a pattern; plain digit ids match only the equal id.
		ArrayList<OfficilasResponse.OfficialData> responseItems = (ArrayList<OfficilasResponse.OfficialData>) response;
		for (int i = 0; i < selectedIds.size(); i++) {
			for (int j = 0; j < responseItems.size(); j++) {
				if (selectedIds.get(i).matches(String.valueOf(responseItems.get(j).getId()))) {
					responseItems.remove(j);
				}
			}
		}

		return responseItems;
	}

	// listener for progress loader
	@Override
	public void onToggled(boolean progress) {
		// Both teamType branches give the same value; the result shows or hides progress on the
		// host, which must be an OfficialsSelectionActivity for the cast to succeed.
		boolean callProgress = progress;
		if (teamType.matches("playerTeams"))
			callProgress = progress;
		else
			callProgress = progress;
		if (callProgress)
			((OfficialsSelectionActivity) context).showProgress();
		else
			((OfficialsSelectionActivity) context).hideProgress();
	}


	@Override
	public void onResume() {
		super.onResume();
		if (teamType.matches("playerTeams"))
			emptyView.setText("You have no official added yet");
		else
			emptyView.setText("You have no official added yet");
	}

	@Override
	public void onPause() {
		super.onPause();
		listener.onSelectionChanged(savedIds);
	}

	/**
	 * Starts false, so no paging happens until a first response or error sets it true; the scroll
	 * listener sets it false when it requests a page, which blocks repeat requests while one is
	 * pending.
	 */
	boolean canLoadMore;

	// adding scroll listener to recyclerview for load more items
	private void addScrollListener() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls are checked. Example: 10 visible rows starting at position
				// 15 with 25 items gives 10 + 15 >= 25, so the next page is requested.
				if (dy > 0) {
					setVisibleItemCount(getLayoutManager(selfFragment).getChildCount());
					setTotalItemCount(getLayoutManager(selfFragment).getItemCount());
					setFirstVisibleItem(getLayoutManager(selfFragment).findFirstVisibleItemPosition());

					if (canLoadMore)
						if ((getVisibleItemCount(selfFragment) + getFirstVisibleItem(selfFragment)) >= getTotalItemCount(selfFragment)) {
							canLoadMore = false;

							if (getOfficialsResponse(selfFragment) != null) {
								// Stops once the current page equals the last page in the response
								// metadata; pages requested here use refresh true, so they come
								// from the platform officials list.
								if (getOfficialsResponse(selfFragment).getMeta().getCurrentPage() != getOfficialsResponse(selfFragment).getMeta().getLastPage()) {
									fetchPage(selfFragment, getOfficialsResponse(selfFragment).getMeta().getCurrentPage() + 1, true, false, true);
								}
							}

						}
				}
			}
		});
	}

	/**
	 * selfFragment is this fragment, so this helper and the ones below read and write its own
	 * fields.
	 */
	private void fetchPage(Fragment selfFragment, int nextPage, boolean swipe, boolean isAdd, boolean refresh) {
		((SelectOfficialsFragment) selfFragment).fetchOfficials(nextPage, swipe, isAdd, refresh);
	}

	private OfficilasResponse getOfficialsResponse(Fragment selfFragment) {
		return ((SelectOfficialsFragment) selfFragment).officialsResponse;
	}

	private ArrayList getDisplayedItems() {
		return displayedItems;
	}

	private boolean isReloading() {
		return reloadFlag;
	}

	private LinearLayoutManager getLayoutManager(Fragment selfFragment) {
		return ((SelectOfficialsFragment) selfFragment).layoutManager;
	}

	private int getTotalItemCount(Fragment selfFragment) {
		return ((SelectOfficialsFragment) selfFragment).totalItemCount;
	}

	private int getFirstVisibleItem(Fragment selfFragment) {
		return ((SelectOfficialsFragment) selfFragment).firstVisibleItem;
	}

	private void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;

	}

	private void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	private void setVisibleItemCount(int itemCount) {
		visibleItemCount = itemCount;
	}

	private int getVisibleItemCount(Fragment selfFragment) {
		return ((SelectOfficialsFragment) selfFragment).visibleItemCount;
	}

	@Override
	public void onDialogConfirmed(AppConstants.MenuAction clickAction, Object responseObject, Dialog dialog, String messageText) {

		// The adapter has already set the item's selected state before calling; messageText
		// carries its id as a string.
		if (responseObject instanceof OfficilasResponse.OfficialData) {

			// when item is selected then add it to the list of selected
			OfficilasResponse.OfficialData officialsObj = (OfficilasResponse.OfficialData) responseObject;

			if (officialsObj.isSelected()) {
				officialsObj.setAction("added");
				selectedIds.add(messageText); //passing on the ID

				//Added to the selected officials list
				selectedOfficials.add(officialsObj);

				// A re-ticked original leaves the deselected list; ticks on officials outside the
				// original set only add to the selected lists.
				for (int i =0; i< originalOfficials.size(); i++){
					if (originalOfficials.get(i).getId() == officialsObj.getId()){
						deselectedOfficials.remove(officialsObj);
					}
				}

			} else {
				//if official is not selected.and it was not previously added . then remove from the list
				officialsObj.setAction("deleted");
				selectedIds.remove(messageText);
				//Removed from the selected officials list
				selectedOfficials.remove(officialsObj);

				// Only originals are recorded as deselected, so unticking a newly picked official
				// just drops it and nothing is sent for it.
				for (int i =0; i< originalOfficials.size(); i++){
					if (originalOfficials.get(i).getId() == officialsObj.getId()){
						deselectedOfficials.add(officialsObj);
					}
				}

			}
		}

		// The close button stays hidden while there is nothing to submit.
		if (selectedOfficials.size()>0 || deselectedOfficials.size()>0)
			closeButton.setVisibility(View.VISIBLE);
		else
			closeButton.setVisibility(View.GONE);
	}

	@Override
	public void onPlayerEvent(Object responseObject, String messageText) {
		// Officials received here go to the front of the ids, the displayed list and the selected
		// officials, but not into originalOfficials, so submit sends them as new. Inserting each
		// id at index 0 reverses their order in the id lists: items 7 then 8 give ids "8", "7"
		// while the list shows 7, 8.
		ArrayList<OfficilasResponse.OfficialData> responseObjects = (ArrayList<OfficilasResponse.OfficialData>) responseObject;

		if(responseObjects != null && responseObjects.size() > 0){
			for (int i=0; i< responseObjects.size(); i++){
				selectedIds.add(0, String.valueOf(responseObjects.get(i).getId()));
				savedIds.add(0, String.valueOf(responseObjects.get(i).getId()));
				responseObjects.get(i).setAction("added");

			}
			((ArrayList) displayedItems).addAll(0,responseObjects);
			selectedOfficials.addAll(0, responseObjects);
			closeButton.setVisibility(View.VISIBLE);

			adapter.replaceItems(displayedItems);
		}

	}

	/**
	 * Set to this fragment in setupViews and handed to the adapter, which calls onDialogConfirmed
	 * on each tick.
	 */
	DialogConfirmListener adapterListener;
}
