/*
 * Collects team filter criteria (name, location, country, cities and, for an association, a club)
 * and hands them back to the caller as a FilterTeamObject in the result intent under "team". On
 * create it reads assocId, binds the views, then loads countries through PlayerRepository. When
 * assocId > 0, either country callback chains into loading that association's clubs through
 * ClubRepository, and one progress dialog stays up across both requests. Picking a country fills
 * the city list from that country. The city picker needs a country with cities, and the yes button
 * needs at least one criterion before it finishes.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters2.CityAdapter2;
import app.adapters2.RoleListAdapter;
import app.adapters2.CountryAdapter;
import app.callbacks.ClubListCallback;
import app.callbacks.PlayerCallback;
import app.network.ClubRepository;
import app.network.PlayerRepository;

public class FilterTeamActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by onCountriesLoaded and null until then; updateCities returns early while it is
     * null.
     */
    ArrayList<Countries> countries;
    /**
     * Replaced by the club request's onResult data and left as it was when that data is null.
     */
    ArrayList<ClubListResponse> clubs;
    /**
     * Cities of the chosen country; updateCities clears and refills the same list instance instead
     * of making a new one.
     */
    ArrayList<Cities> cities;
    /**
     * Null means no city chosen; it is reset to null when a different country is picked, and the
     * yes button's empty check tests it against null.
     */
    ArrayList<Cities> selectedCities;
    TextView yesButton, noButton;
    EditText nameEditText, locationEditText, countryEditText, clubEditText, cityEditText;
    Context context;
    CountryAdapter countryAdapter;
    CityAdapter2 cityAdapter;
    RoleListAdapter clubAdapter;
    private ProgressDialog progressDialog;
    /**
     * Zero means nothing chosen for countryId and clubId; for assocId, zero means no association,
     * so the club field and the club request are skipped.
     */
    int countryId, clubId, assocId;
    /**
     * Read from the two edit texts only when the yes button is pressed.
     */
    String name, location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_filter);
        context = this;
        // The dialog is not cancelable, so the user cannot touch the form until the country and
        // club loads dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        if (getIntent() != null) {
            // getIntExtra returns 0 when the extra is missing, which behaves the same as having no
            // association.
            assocId = getIntent().getIntExtra("assocId", 0);
        }
        // bindViews must run after assocId is read, because it uses assocId to decide whether the
        // club field is shown.
        bindViews();
        loadCountries();
        // Keeps the soft keyboard closed when the screen opens, even though the name field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    private void requestClubs() {
        // The callback is set on the shared repository before the request is sent, so the response
        // is delivered here; only onResult and onError do anything.
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onClubsLoaded(int totalRows, ClubListResponse clubListResponse) {

            }

            @Override
            public void onClubListLoaded(int assocId, ClubListParentResponse clubs) {

            }

            @Override
            public void onCountLoaded(int count) {

            }

            @Override
            public void onResult(String response, Object data) {
                // Unchecked cast: the data is taken to be the club list that showClubDialog passes
                // to its adapter.
                if (data != null)
                    clubs = (ArrayList<ClubListResponse>) data;
                progressDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }
        });
        // The dialog may already be showing from loadCountries; both callbacks dismiss it when the
        // club request ends.
        progressDialog.show();
        ClubRepository.getInstance().getAssocClubs2(assocId, 0);
    }

    private void loadCountries() {
        // Of this callback's methods, only onCountriesLoaded and onError act; the rest are empty.
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse list) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roleList) {

            }

            @Override
            public void onPlayerUpdated(int position, Player player) {


            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> roles, int player_id) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {
                FilterTeamActivity.this.countries = countries;
                // Clubs are requested only after countries arrive, so the shared progress dialog
                // is dismissed once, at the end of the chain.
                if (assocId > 0)
                    requestClubs();
                else
                    progressDialog.dismiss();
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countries) {

            }

            @Override
            public void onTeamTypesForId(int type, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }

            @Override
            public void onError(String error) {
                // Club loading still goes ahead when countries fail, so the club picker can work
                // while countries stays null.
                if (assocId > 0)
                    requestClubs();
                else
                    progressDialog.dismiss();
            }
        });
        progressDialog.show();
        PlayerRepository.getInstance().getCountries();
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to use, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void bindViews() {
        nameEditText = findViewById(R.id.edName);
        locationEditText = findViewById(R.id.edLocation);
        noButton = findViewById(R.id.btnNo);
        yesButton = findViewById(R.id.btnYes);
        countryEditText = findViewById(R.id.edCountry);
        clubEditText = findViewById(R.id.edClub);
        cityEditText = findViewById(R.id.edCity);
        // The club field is only ever made visible here, so without an association it keeps the
        // layout's own visibility.
        if (assocId > 0)
            clubEditText.setVisibility(View.VISIBLE);
        // All five views are routed to this activity's onClick, which switches on their ids.
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        countryEditText.setOnClickListener(this);
        clubEditText.setOnClickListener(this);
        cityEditText.setOnClickListener(this);
    }

    /**
     * Reuses the country/city popup layout for clubs: the no button and heading are hidden, the
     * yes button is relabelled as cancel, and a club search box is shown.
     */
    public void showClubDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView listView = dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        EditText etSearchCity = dialog.findViewById(R.id.etSearchCity);
        TextView heading = dialog.findViewById(R.id.heading);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setVisibility(View.GONE);
        btnYes.setText(getResources().getString(R.string.tv_cancel));
        bottomLayout.setVisibility(View.VISIBLE);
        etSearchCity.setVisibility(View.VISIBLE);
        etSearchCity.setHint(getResources().getString(R.string.hint_search_club));
        heading.setVisibility(View.GONE);
        // The watcher reads the clubAdapter field when text changes, not when it is added, so
        // assigning the adapter just after this line is fine.
        addClubSearchWatcher(etSearchCity);
        // A new adapter is built over the clubs list each time the dialog opens.
        clubAdapter = new RoleListAdapter(context, clubs);
        listView.setAdapter(clubAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onClubSelected(dialog, parent, view, position, id));
        btnYes.setOnClickListener(v -> dismissDialog(dialog, v));
        // A transparent drawable inset by 20 pixels leaves a see-through margin around the dialog
        // content.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        int inset = 20;
        InsetDrawable insetDrawable = new InsetDrawable(d, inset);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    /**
     * The position is the row the list shows, which may be filtered, so the club is looked up
     * through the adapter rather than in clubs.
     */
    private void onClubSelected(Dialog dialog, AdapterView parent, View view, int position, long id) {
        ClubListResponse club = (ClubListResponse) clubAdapter.getItem(position);
        clubId = club.getId();
        clubEditText.setText(club.getName());
        dialog.dismiss();
    }

    /**
     * The clicked view is ignored; the parameter only matches the click-listener shape.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    // Filters the city list when cities is true, otherwise the country list
    private void addSearchWatcher(EditText etSearchCity, boolean cities) {
        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each change filters on the whole current query; for example, deleting from "in" to
            // "i" gives count 0 and before 1, so the list is reset and then filtered on "i".
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Text was deleted: restore the full list before filtering again
                if (count < before) {
                    if (cities) cityAdapter.resetVisibleCities();
                    else countryAdapter.showAllCountries();
                }
                if (cities) cityAdapter.getFilter().filter(query.toString());
                else countryAdapter.getFilter().filter(query.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void addClubSearchWatcher(EditText etSearchCity) {
        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Like the country/city watcher, deleting text resets the adapter to every club
                // before filtering again, so a shorter query can show rows a longer query had
                // removed.
                if (count < before)
                    clubAdapter.resetItems();
                clubAdapter.getFilter().filter(query.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the cities of every country whose id matches; with unique ids that is one country,
     * and with no match cities ends up empty.
     */
    private void updateCities(int countryId) {
        if (countries == null)
            return;
        if (cities == null)
            cities = new ArrayList<>();
        else
            cities.clear();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId) {
                cities.addAll(countries.get(i).getCities());
            }
        }
    }

    /**
     * The parameter hides the countries field, so the field is reached as this.countries below.
     */
    public void showLocationDialog(boolean countries) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView listView = dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        EditText etSearchCity = dialog.findViewById(R.id.etSearchCity);
        TextView heading = dialog.findViewById(R.id.heading);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        if (countries) {
            btnNo.setVisibility(View.GONE);
            btnYes.setText(getResources().getString(R.string.tv_cancel));
            bottomLayout.setVisibility(View.VISIBLE);
            etSearchCity.setVisibility(View.VISIBLE);
            etSearchCity.setHint(getResources().getString(R.string.hint_search_country));
            heading.setVisibility(View.GONE);
            addSearchWatcher(etSearchCity, false);
            countryAdapter = new CountryAdapter(context, this.countries);
            listView.setAdapter(countryAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Countries country = (Countries) countryAdapter.getItem(position);
                    // A different country drops the chosen cities and clears the city text;
                    // picking the same country again keeps them.
                    if (country.getId() != countryId) {
                        selectedCities = null;
                        cityEditText.setText("");
                    }
                    countryId = country.getId();
                    countryEditText.setText(country.getName());
                    // Refills cities for the new country so the next city dialog lists them.
                    updateCities(countryId);
                    dialog.dismiss();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } else {
            // In city mode both buttons stay: yes confirms the checked cities and no closes
            // without changing the selection.
            bottomLayout.setVisibility(View.VISIBLE);
            etSearchCity.setVisibility(View.VISIBLE);
            addSearchWatcher(etSearchCity, true);
            etSearchCity.setHint(getResources().getString(R.string.hint_search_city));
            heading.setVisibility(View.GONE);
            cityAdapter = new CityAdapter2(context, cities);
            listView.setAdapter(cityAdapter);
            // Restores the last confirmed selection into the new adapter so reopening the picker
            // shows it checked.
            if (selectedCities != null) cityAdapter.setSelectedCities(selectedCities);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Joins the names with ", " and no trailing separator; for cities A and B the
                    // field shows "A, B".
                    selectedCities = cityAdapter.getSelectedCities();
                    String toShow = "";
                    for (int i = 0; i < selectedCities.size(); i++) {
                        toShow += selectedCities.get(i).getName();
                        if (i != selectedCities.size() - 1)
                            toShow += ", ";
                    }
                    cityEditText.setText(toShow);
                    dialog.dismiss();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        int inset = 20;
        InsetDrawable insetDrawable = new InsetDrawable(d, inset);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Switches on the clicked view's id; the no button finishes without calling setResult, so
        // the caller gets a cancelled result.
        switch (view.getId()) {
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // Reads name and location on every yes press, so the latest typed text is used.
                if (locationEditText.getText() != null)
                    location = locationEditText.getText().toString();
                if (nameEditText.getText() != null)
                    name = nameEditText.getText().toString();
                // With no criterion at all, a message is shown and the screen stays open.
                if (name.isEmpty() && location.isEmpty() && countryId == 0 && clubId == 0 && selectedCities == null) {
                    AppUtils.logMessage(FilterTeamActivity.this, "Please select anything first");
                    return;
                }
                // Hides the keyboard before the activity finishes.
                hideKeyboard();
                // Cities are passed as the selected list, and that list may be null.
                FilterTeamObject object = new FilterTeamObject(name, countryId, selectedCities, location, "FROM_PLATFORM", "", 0);
                // The club id is set only when a club was picked, which can only happen through
                // the club field shown for an association.
                if (clubId > 0)
                    object.setClub_id(clubId);
                Intent intent = new Intent();
                intent.putExtra("team", object);
                // The result goes to whichever caller started this activity for a result; the
                // object travels as the "team" extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.edClub:
                // Opens over whatever clubs holds at the time; no check is made here that clubs
                // has loaded.
                showClubDialog();

                break;
            case R.id.edCity:
                // Cities come from the chosen country, so a country must be picked first; a
                // country with no cities is rejected before an empty dialog opens.
                if (countryId == 0) {
                    AppUtils.logMessage(FilterTeamActivity.this, "Please select country first");
                    return;
                }
                if (cities == null || cities.size() == 0) {
                    AppUtils.logMessage(FilterTeamActivity.this, "There is no city available");
                    return;
                }

                showLocationDialog(false);
                break;
            case R.id.edCountry:
                // Opens the country picker, and choosing a country there is what makes the city
                // field usable.
                showLocationDialog(true);
                break;
        }

    }
}
