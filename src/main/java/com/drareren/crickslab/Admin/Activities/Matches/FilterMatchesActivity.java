/*
 * Filter screen where the user picks a tournament and then one of its divisions, and the chosen
 * ids go back to the caller as an activity result. On create it reads the "type" extra into a role
 * filter and requests the first page of public competitions. Each page is added to competitions
 * and copied into tournaments, which a bottom sheet list shows and extends with more pages on
 * scroll. Picking a tournament requests its draws into the draws list, and the same sheet,
 * switched by isTournamentMode, then lists them. Every request first installs its own callback on
 * the shared CompetitionApi instance through setView, and the progress dialog is dismissed from
 * those callbacks.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.CityAdapter2;
import app.adapters2.CountryAdapter;
import app.adapters2.RoleListAdapter;
import app.adapters2.SeasonsAdapter;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Draw;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Serves as the click listener for the buttons and edit fields, and as the listener that bottom
 * sheet rows report taps to through onSeasonSelected.
 */
public class FilterMatchesActivity extends AppCompatActivity implements View.OnClickListener, SeasonsAdapter.OnSeasonSelectedListener {
    EditText tournamentEdit, countryEdit, cityEdit, clubEdit, divisionEdit;
    Context context;
    TextView submitButton,cancelText, divisionLabel;
    ImageView ivCancel;
    /**
     * Set by the country and club pickers from the tapped row's id.
     */
    int countryId, clubId;
    CityAdapter2 cityAdapter;
    CountryAdapter countryAdapter;
    RoleListAdapter clubAdapter;
    ArrayList<ClubListResponse> clubs;
    ArrayList<Countries> countries;
    ArrayList<Cities> cities;
    /**
     * Kept across openings of the city picker so that a new adapter can be given the earlier
     * choices again.
     */
    ArrayList<Cities> selectedCities;
    /**
     * Decides which list the bottom sheet shows (tournaments or draws), its title, and whether
     * scrolling loads more pages.
     */
    private boolean isTournamentMode=true;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    /**
     * Comes from the "type" intent extra and is 0 when the extra is absent; it picks the role
     * filter sent with each competition request.
     */
    private int type = 0;

    /**
     * Holds every competition loaded so far across pages; tournaments mirrors it index for index.
     */
    private ArrayList<Competition> competitions = new ArrayList<>();
    private String status = "all";
    /**
     * Last non-null page response; its meta current page plus one is the next page asked for on
     * scroll.
     */
    private CompetitionParent competitionParent;
    ArrayList<SeasonsResponse> tournaments = new ArrayList<>();
    ArrayList<SeasonsResponse> draws = new ArrayList<>();
    /**
     * A value of 0 means nothing chosen; submit always sends competitionId but adds a draw only
     * when drawId is above 0.
     */
    private int drawId=0,competitionId=0;
    private boolean canLoadMore;
    private int firstVisibleItem, visibleCount, totalCount;
    String roleType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches_filter);
        context = this;
        // The dialog cannot be cancelled by the user, so it stays up until a callback dismisses
        // it.
        progressDialog=new ProgressDialog(new ContextThemeWrapper(context,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        bindViews();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        readIntentType();
        // Page 0 without append replaces any held list and shows the progress dialog.
        loadCompetitionPage(0,false);

    }

    /**
     * Requests the draws of the currently selected competitionId; the callback turns each Draws
     * into a SeasonsResponse (name as title, same id) for the bottom sheet. When offline only a
     * message is shown and the division fields keep their state.
     */
    private void loadDraws() {
        if (NetworkUtils.isConnected(context)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {

                }

                @Override
                public void onItemSaved(Object object) {

                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                    // The list is cleared and the division fields hidden before the null check, so
                    // a null or empty response leaves no divisions and hides the field.
                    FilterMatchesActivity.this.draws.clear();
                    divisionLabel.setVisibility(View.GONE);
                    divisionEdit.setVisibility(View.GONE);
                    if (draws != null) {
                        if (draws.size() > 0) {
                            for (int i = 0; i < draws.size(); i++) {
                                SeasonsResponse seasonsResponse = new SeasonsResponse();
                                seasonsResponse.setTitle(draws.get(i).getName());
                                seasonsResponse.setId(draws.get(i).getId());
                                FilterMatchesActivity.this.draws.add(seasonsResponse);
                            }
                            divisionLabel.setVisibility(View.VISIBLE);
                            divisionEdit.setVisibility(View.VISIBLE);
                        }
                    }
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                }


                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionparent) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }
            });
            // Shown for every draws request, unlike competition pages where only page 0 shows it.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            CompetitionApi.getInstance().getDrawList(competitionId);
        } else {
            AppUtils.logMessage(FilterMatchesActivity.this, AppConstants.noInternetMessage);
        }
    }
    /**
     * Builds the sheet on each call: a fresh layout manager and a fresh SeasonsAdapter over
     * tournaments or draws, with this activity receiving row taps. Callers check that the chosen
     * list is non-empty first.
     */
    private void showBottomSheet() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.htab_maincontent);
        View bottomSheet=findViewById(R.id.bottom_sheet);
        bottomSheetBehavior=BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });
        // recyclerView stays null until the sheet is first opened, which is why
        // onCompetitionsLoaded checks it before refreshing.
        recyclerView=bottomSheet.findViewById(R.id.rv_listing);
        TextView tvTitle=bottomSheet.findViewById(R.id.tv_title);
        ImageView ivClose=bottomSheet.findViewById(R.id.iv_close);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        tvTitle.setText(getString(R.string.select_tournament));
        if (!isTournamentMode){
            tvTitle.setText(getString(R.string.select_divison));
        }

        SeasonsAdapter adapter;
        if (isTournamentMode){
             adapter=new SeasonsAdapter(tournaments,this);
        }else {
             adapter=new SeasonsAdapter(draws,this);
        }
        recyclerView.setAdapter(adapter);
        // Expanding is what brings the sheet into view; closing it sets the collapsed state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ivClose.setOnClickListener(this::hideBottomSheet);
        // Paging is wired to the new recyclerView here; onScrolled itself ignores scrolls while in
        // division mode.
        attachScrollListener();
    }


    /**
     * Maps the type extra to a role: tournamentTypeThree gives officiating, tournamentTypeTwo
     * gives playing, and anything else, including the default 0, gives manager.
     */
    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        if (type == AppConstants.tournamentTypeThree) {
            roleType = AppConstants.OwnershipFilter.officiating.toString();
        } else if (type == AppConstants.tournamentTypeTwo) {
            roleType = AppConstants.OwnershipFilter.playing.toString();
        } else {
            roleType = AppConstants.OwnershipFilter.manager.toString();
        }
    }

    private void hideKeyboard() {
        // With nothing focused there is no window token to pass, so nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void onClubSelected(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter by position, then its id and name become the club
        // choice.
        ClubListResponse item = (ClubListResponse) clubAdapter.getItem(position);
        clubId = item.getId();
        clubEdit.setText(item.getName());
        dialog.dismiss();
    }

    /**
     * Takes the clicked view only so it fits a click-listener method reference; it just closes the
     * dialog.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void hideBottomSheet(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Clears the tournament and division choices and hides the division fields; the loaded draws
     * list itself is kept.
     */
    private void resetFilters() {
        competitionId = 0;
        drawId = 0;
        tournamentEdit.setText("");
        divisionEdit.setHint(getResources().getString(R.string.select_tournament));
        divisionEdit.setText("");
        divisionEdit.setHint(getResources().getString(R.string.select_divison));
        divisionLabel.setVisibility(View.GONE);
        divisionEdit.setVisibility(View.GONE);
    }

    /**
     * On each change, if characters were removed (count smaller than before, such as a backspace
     * replacing 1 character with 0), the adapter first restores its full list so the shorter text
     * can widen the results again, then filters on the whole current text. isCity chooses the city
     * or the country adapter.
     */
    private void addFilterWatcher(EditText edittext, boolean isCity) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count < before) {
                    if (isCity) {
                        cityAdapter.resetVisibleCities();
                    } else {
                        countryAdapter.showAllCountries();
                    }
                }
                if (isCity) {
                    cityAdapter.getFilter().filter(s.toString());
                } else {
                    countryAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same narrowing scheme as addFilterWatcher, applied to the club adapter: reset on deletion,
     * then filter on the full text.
     */
    private void addClubWatcher(EditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count < before) {
                    clubAdapter.resetItems();
                }
                clubAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refills cities in place with the cities of every country whose id matches. With countries
     * null it returns at once and leaves cities as they were.
     */
    private void filterCitiesByCountry(int countryId) {
        if (countries == null) {
            return;
        }
        if (cities == null) {
            cities = new ArrayList<>();
        } else {
            cities.clear();
        }

        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId) {
                cities.addAll(countries.get(i).getCities());
            }
        }

    }
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy above 0) in tournament mode can trigger another page.
                if (isTournamentMode && dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // canLoadMore starts false and is set true only when a page result or an error
                    // arrives or a page is asked for offline, so at most one page request is in
                    // flight. Example: 5 visible rows starting at row 15 of 20 loaded gives
                    // 5 + 15 >= 20, and the page after the current one is requested.
                    if (canLoadMore)
                        if (visibleCount + firstVisibleItem >= totalCount) {
                            canLoadMore = false;
                            // Example: a last response with current page 2 makes the next request
                            // ask for page 3 with append on.
                            loadCompetitionPage(competitionParent.getMeta().getCurrentPage() + 1, true);
                        }

                }
            }
        });
    }

    /**
     * Converts only the competitions past the current end of tournaments. Example: with 20
     * tournaments and 40 competitions, indexes 20 to 39 are added. Without append, tournaments is
     * cleared first, so all entries are rebuilt from index 0.
     */
    private void populateTournaments(boolean canAppend) {
        if (!canAppend) {
           tournaments.clear();
        }
        for (int i = tournaments.size(); i < competitions.size(); i++) {
            SeasonsResponse tournament = new SeasonsResponse();
            tournament.setTitle(competitions.get(i).getTitle());
            tournament.setId(competitions.get(i).getId());
            tournaments.add(tournament);
        }
    }

    /**
     * Registers this activity as click listener on the submit, tournament, division and both
     * cancel views, whose cases onClick handles.
     */
    private void bindViews() {
        tournamentEdit = findViewById(R.id.et_tournament);
        divisionEdit = findViewById(R.id.et_div);
        divisionLabel= findViewById(R.id.tv_division);
        submitButton = findViewById(R.id.btnYes);
        ivCancel = findViewById(R.id.iv_cancel);
        cancelText=findViewById(R.id.tv_cancel);
        submitButton.setOnClickListener(this);
        tournamentEdit.setOnClickListener(this);
        divisionEdit.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Requests one page of public competitions for the role derived from type. On success the page
     * is appended or replaces the held list, depending on canAppend, and the sheet's adapter is
     * refreshed.
     */
    public void loadCompetitionPage(int page, boolean canAppend) {
        if (NetworkUtils.isConnected(context)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {

                }

                @Override
                public void onItemSaved(Object object) {

                }

                @Override
                public void onError(String message) {
                    // Re-enabling paging on error lets a later scroll retry the same page.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionparent) {
                    canLoadMore = true;
                    // A null response keeps the previous competitionParent, so the next page
                    // number still comes from the last good meta.
                    if (competitionparent != null) {
                        competitionParent = competitionparent;
                    }
                    if (competitions == null) {
                        competitions = new ArrayList<>();
                    }
                    if (competitionParent != null) {
                        if (competitionParent.getData() != null) {
                            // An empty page changes nothing, even for a non-append load, so
                            // earlier entries stay listed.
                            if (competitionParent.getData().size() > 0) {
                                if (!canAppend) {
                                    competitions.clear();
                                }
                                competitions.addAll(competitionParent.getData());
                                populateTournaments(canAppend);
                                // The sheet is refreshed only if it has been opened and given an
                                // adapter; otherwise the new entries are shown the next time it
                                // opens.
                                if (recyclerView != null && recyclerView.getAdapter() != null) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {
                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }
            });
            // Later pages load without the blocking dialog, so scrolling is not interrupted.
            if (page == 0) {
                if (progressDialog != null)
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
            }


            // Local value, worked out with the same mapping as readIntentType, so this request
            // does not rely on that field.
            String roleType = "";
            if (type == AppConstants.tournamentTypeThree) {
                roleType = AppConstants.OwnershipFilter.officiating.toString();
            } else if (type == AppConstants.tournamentTypeTwo) {
                roleType = AppConstants.OwnershipFilter.playing.toString();
            } else {
                roleType = AppConstants.OwnershipFilter.manager.toString();
            }
            CompetitionApi.getInstance().getCompetePublicList(page, status, null, null, null, null, null, true, roleType, false);
        } else {
            // Offline, paging is re-enabled so a later scroll can try again.
            canLoadMore = true;
            AppUtils.logMessage(FilterMatchesActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Opens a dialog listing clubs with a search box; a new adapter over clubs is made on each
     * opening. The yes button is relabelled as cancel and the no button hidden, so it is the only
     * button.
     */
    public void showClubPicker() {
        final Dialog dialog = new Dialog(FilterMatchesActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);

        ListView lv = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        EditText etSearchCity = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView txHeading = (TextView) dialog.findViewById(R.id.heading);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        btnNo.setVisibility(View.GONE);
        btnYes.setText(getResources().getString(R.string.tv_cancel));


        bottomLayout.setVisibility(View.VISIBLE);
        etSearchCity.setVisibility(View.VISIBLE);
        etSearchCity.setHint(getResources().getString(R.string.hint_search_club));
        txHeading.setVisibility(View.GONE);


        addClubWatcher(etSearchCity);
        clubAdapter = new RoleListAdapter(context, clubs);
        lv.setAdapter(clubAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> onClubSelected(dialog, parent, view, position, id));

        btnYes.setOnClickListener(view -> dismissDialog(dialog, view));

        // The transparent background is inset by 20 pixels on every side, leaving a margin around
        // the dialog content.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(dw, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Uses one popup layout for both pickers. Country mode picks a single country on tap, with
     * only a cancel button. City mode builds a new adapter over cities, restores earlier
     * selections, and commits them with the yes button.
     */
    public void showCountryOrCityPicker(boolean byCountry) {
        final Dialog dialog = new Dialog(FilterMatchesActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);

        ListView lv = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        EditText etSearchCity = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView txHeading = (TextView) dialog.findViewById(R.id.heading);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);

        if (byCountry) {
            btnNo.setVisibility(View.GONE);
            btnYes.setText(getResources().getString(R.string.tv_cancel));
            bottomLayout.setVisibility(View.VISIBLE);
            etSearchCity.setVisibility(View.VISIBLE);
            etSearchCity.setHint(getResources().getString(R.string.hint_search_country));
            txHeading.setVisibility(View.GONE);
            addFilterWatcher(etSearchCity, false);
            countryAdapter = new CountryAdapter(context, countries);
            lv.setAdapter(countryAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Countries item = (Countries) countryAdapter.getItem(position);
                    countryId = item.getId();
                    countryEdit.setText(item.getName());
                    // After a country is chosen, cities holds only that country's cities, so the
                    // city picker opened next lists just those.
                    filterCitiesByCountry(countryId);

                    dialog.dismiss();

                }
            });

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    return;

                }
            });
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            etSearchCity.setVisibility(View.VISIBLE);
            addFilterWatcher(etSearchCity, true);
            etSearchCity.setHint(getResources().getString(R.string.hint_search_city));
            txHeading.setVisibility(View.GONE);
            cityAdapter = new CityAdapter2(context, cities);
            lv.setAdapter(cityAdapter);
            // Without earlier selections the adapter starts with none chosen.
            if (selectedCities != null) {
                cityAdapter.setSelectedCities(selectedCities);
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is read when the button is pressed and joined with ", " and no
                    // separator after the last. Example: cities A, B and C give "A, B, C"; no
                    // selection gives an empty field.
                    selectedCities = cityAdapter.getSelectedCities();
                    String text = "";
                    for (int i = 0; i < selectedCities.size(); i++) {
                        text += selectedCities.get(i).getName();
                        if ((i != selectedCities.size() - 1)) {
                            text += ", ";
                        }
                    }

                    cityEdit.setText(text);
                    dialog.dismiss();


                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing here keeps selectedCities as it was before the dialog opened.
                    dialog.dismiss();

                }
            });
        }
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(dw, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * In tournament mode it stores the competition, clears any earlier division because draws
     * belong to one competition, and requests that competition's draws. In division mode it just
     * stores the draw. Both collapse the sheet.
     */
    @Override
    public void onSeasonSelected(SeasonsResponse season) {
        if (isTournamentMode){
            competitionId=season.getId();
            drawId=0;
            tournamentEdit.setText(season.getTitle());
            divisionEdit.setText("");
            divisionEdit.setHint(getResources().getString(R.string.select_divison));
            // The request completes later; onDrawsLoaded then shows or hides the division fields
            // from the new results.
            loadDraws();
            // Reads the draws list held at this moment, before the new request has answered.
            if (draws.size()>0){
                divisionLabel.setVisibility(View.VISIBLE);
                divisionEdit.setVisibility(View.VISIBLE);
            }

        }else {
            drawId=season.getId();
            divisionEdit.setText(season.getTitle());
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Handles every registered click by view id: close, submit, open pickers or sheet, or reset.
     */
    @Override
    public void onClick(View v) {
        Intent resultIntent;
        switch(v.getId()) {
            case R.id.iv_cancel:
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
                break;
            case R.id.btnYes:
                hideKeyboard();
                resultIntent= new Intent();
                // Always present, 0 when no tournament was chosen.
                resultIntent.putExtra("competId", competitionId);
                if (drawId>0){
                    // Only the id is set on the Draw sent back.
                    Draw draw = new Draw();
                    draw.setId(drawId);
                    resultIntent.putExtra("draw", draw);
                }

                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.edCountry:
                showCountryOrCityPicker(true);
                break;
            case R.id.edClub:
                showClubPicker();
                break;
            case R.id.et_tournament:
                // An empty tournament list shows a toast instead of opening an empty sheet.
                if (tournaments.size()>0){
                    isTournamentMode=true;
                    showBottomSheet();
                }else {
                    AppUtils.showLongTopToast(context,getResources().getString(R.string.no_tournament_associated));
                }
                break;
            case R.id.et_div:
                // The division sheet opens only once a chosen tournament's draws have loaded and
                // are non-empty.
                if (draws!=null&&draws.size()>0){
                    isTournamentMode=false;
                    showBottomSheet();
                }else {
                    AppUtils.showLongTopToast(context,getResources().getString(R.string.competition_has_no_draws_yet));
                }
                break;
            case R.id.tv_cancel:
                // This cancel only clears the choices; the screen stays open.
                resetFilters();
                break;
        }
    }
}
