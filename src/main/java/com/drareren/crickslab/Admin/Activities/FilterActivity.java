/*
 * Collects player-search filters (name, mobile, date of birth, country, cities, batting and
 * bowling type) and returns them to the calling screen as a FilterSquadObject result. On creation
 * a non-cancelable progress dialog is shown while three requests run in sequence through the
 * shared PlayerRepository callback: bowling types, then batting types, then countries. Each step
 * registers its own callback before issuing its request and starts the next step from that
 * callback, so the requests never overlap. A successful country load fills the spinners and closes
 * the progress dialog. Country and cities are picked in a searchable popup, and the city list is
 * derived from the chosen country's data.
 */
package com.drareren.crickslab.Admin.Activities;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.callbacks.PlayerCallback;

import app.adapters2.CountryAdapter;
import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.CityAdapter2;

import app.network.PlayerRepository;

/**
 * Handles clicks for both action buttons and for the country and city fields; the date field gets
 * its own listener in setupDobPicker.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    EditText nameEditText;
    EditText countryEditText;
    EditText cityEditText;
    EditText mobileEditText;
    EditText dobEditText;

    TextView yesButton;
    TextView noButton;

    Spinner battingSpinner;
    Spinner bowlingSpinner;


    /**
     * Spinner data; once setupSpinners runs, index 0 of each list is a placeholder with id 0, so
     * spinner positions map straight to list indexes.
     */
    ArrayList<BattingBowlingType> battingTypes;
    ArrayList<BattingBowlingType> bowlingTypes;

    ArrayList<Countries> countries;
    ArrayList<Cities> cities;

    /**
     * Reassigned for each spinner, so after setup it refers to the bowling adapter.
     */
    BattingBowlingTypeAdapter typeAdapter;
    /**
     * Recreated each time a popup opens; the search listener reads these fields when the text
     * changes, so it filters the adapter created most recently.
     */
    CountryAdapter countryAdapter;
    CityAdapter2 cityAdapter;

    /**
     * Holds the last picked date of birth and seeds the picker's initial date; it starts at the
     * current date.
     */
    Calendar myCalendar = Calendar.getInstance();

    Context context;


    String name;
    String mobile;
    String dob;
    /**
     * 0 means no country chosen; both the city field click and the empty-filter check rely on
     * this.
     */
    int countryId;
    /**
     * Stays null until the city popup is confirmed. Picking a different country resets it to null.
     */
    ArrayList<Cities> selectedCities;
    /**
     * Ids of the selected spinner entries; 0 is the placeholder and means no filter.
     */
    int battingTypeId;
    int bowlingTypeId;


    private ProgressDialog progressDialog;


    /**
     * Attaches a search listener to a popup's field; cityList decides whose filter receives the
     * typed text.
     */
    private void setupSearchFilter(EditText searchEditText, final boolean cityList) {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count < before means characters were removed, e.g. deleting the last letter of
                // "ind" gives before 1 and count 0; the adapter's data is reset first so the
                // shorter text can match entries the longer text had excluded.
                if (count < before) {
                    // We're deleting char so we need to reset the adapter data
                    if (cityList)
                        cityAdapter.resetVisibleCities();
                    else
                        countryAdapter.showAllCountries();
                }
                if (cityList)
                    cityAdapter.getFilter().filter(s.toString());
                else
                    countryAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds cities in place from every country whose id matches; if none matches, the list ends
     * empty, which the city field click then reports as having no cities.
     */
    private void filterCitiesByCountry(int countryId) {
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
     * Runs after the country request succeeds; it prepends the placeholders, binds both spinners
     * and ends the loading dialog.
     */
    private void setupSpinners() {

        // A failed type request leaves its list unset; continue with only the placeholder entry
        if (bowlingTypes == null)
            bowlingTypes = new ArrayList<>();
        if (battingTypes == null)
            battingTypes = new ArrayList<>();

        // Inserted at position 0 so a fresh spinner shows the prompt, and its id 0 counts as no
        // filter.
        BattingBowlingType battingBowlingType = new BattingBowlingType();
        battingBowlingType.setName("Filter by bowling type");
        battingBowlingType.setId(0);
        bowlingTypes.add(0, battingBowlingType);

        BattingBowlingType battingBowlingType2 = new BattingBowlingType();
        battingBowlingType2.setName("Filter by batting type");
        battingBowlingType2.setId(0);
        battingTypes.add(0, battingBowlingType2);

        battingSpinner.setAdapter((typeAdapter = new BattingBowlingTypeAdapter(context, battingTypes)));
        bowlingSpinner.setAdapter((typeAdapter = new BattingBowlingTypeAdapter(context, bowlingTypes)));

        battingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                battingTypeId = battingTypes.get(i).getId();
                // The selected view is taken to be a LinearLayout whose first child is the text;
                // the placeholder at position 0 is shown gray and any real type black.
                LinearLayout ll = (LinearLayout) adapterView.getChildAt(0);
                TextView tv = (TextView) ll.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(getResources().getColor(i == 0 ? R.color.gray_dark_tab : R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bowlingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                bowlingTypeId = bowlingTypes.get(i).getId();
                LinearLayout ll = (LinearLayout) adapterView.getChildAt(0);
                TextView tv = (TextView) ll.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(getResources().getColor(i == 0 ? R.color.gray_dark_tab : R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Closes the dialog shown in bindViews; on a country failure fetchCountries closes it
        // instead.
        progressDialog.dismiss();

    }

    /**
     * Writes myCalendar as yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the device
     * language, and this text is what btnYes sends as dob.
     */
    private void updateDobField() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dobEditText.setText(sdf.format(myCalendar.getTime()));
    }

    private void bindViews() {

        nameEditText = findViewById(R.id.edName);
        mobileEditText = findViewById(R.id.edMobile);

        noButton = findViewById(R.id.btnNo);
        yesButton = findViewById(R.id.btnYes);

        countryEditText = findViewById(R.id.edCountry);
        cityEditText = findViewById(R.id.edCity);

        bowlingSpinner = findViewById(R.id.spBowlingType);
        battingSpinner = findViewById(R.id.spBattingType);
        dobEditText = findViewById(R.id.edDob);

        setupDobPicker();

        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);

        countryEditText.setOnClickListener(this);
        cityEditText.setOnClickListener(this);

        // Shown here and kept up until the fetch chain ends; onCreate made it non-cancelable, so
        // the screen is blocked meanwhile.
        progressDialog.show();




    }

    private void setupDobPicker() {
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens on the last picked date (today at first); the picker's month is zero-based
                // like Calendar.MONTH, so the values pass through unchanged.
                DatePickerDialog datePicker = new DatePickerDialog(FilterActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, day);
                        updateDobField();
                    }

                }, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH));

                datePicker.show();
            }
        });
    }

    /**
     * Second step: registers a callback, then requests batting types; success and failure both
     * move on to fetchCountries, so a failure leaves battingTypes unset.
     */
    private void fetchBattingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse playersList) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRolesList) {

            }

            @Override
            public void onError(String message) {
                fetchCountries();
            }

            @Override
            public void onPlayerUpdated(int position, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            // The repository reports both type lists through this method; which list gets filled
            // depends on the callback registered when the request was issued, and type is not
            // read.
            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {
                battingTypes = types;

                fetchCountries();
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countriesList) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onTeamTypesForId(int id, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }
        });
        // Issued after setPlayerCallback so that the reply reaches this callback.
        PlayerRepository.getInstance().getBatsmanTypes2();
    }

    /**
     * First step of the load chain; either outcome continues to fetchBattingTypes.
     */
    private void fetchBowlingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse playersList) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRolesList) {

            }

            @Override
            public void onError(String message) {
                fetchBattingTypes();
            }

            @Override
            public void onPlayerUpdated(int position, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {
                bowlingTypes = types;
                fetchBattingTypes();
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countriesList) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onTeamTypesForId(int id, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }
        });
        PlayerRepository.getInstance().getBowlerTypes2();
    }

    /**
     * Last step; success stores the countries and builds the spinners, while failure only closes
     * the dialog without calling setupSpinners.
     */
    private void fetchCountries() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse playersList) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRolesList) {

            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
            }

            @Override
            public void onPlayerUpdated(int position, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countriesList) {
                countries = countriesList;

                setupSpinners();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onTeamTypesForId(int id, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }
        });
        PlayerRepository.getInstance().getCountries();
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with nothing focused, nothing
     * is done.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Stores the adapter's picked cities and shows them joined by ", " with no trailing separator,
     * e.g. cities A, B, C give "A, B, C".
     */
    private void onCitiesConfirmed(Dialog dialog, View v) {
        selectedCities = cityAdapter.getSelectedCities();
        String temp = "";
        for (int i = 0; i < selectedCities.size(); i++) {
            temp += selectedCities.get(i).getName();
            if (i != selectedCities.size() - 1) {
                temp += ", ";
            }
        }
        cityEditText.setText(temp);
        dialog.dismiss();
    }

    private static void cancelDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNo:
                finish();
                break;
            // Reads the three text fields and refuses to finish while every filter is still at its
            // default; otherwise it packs them into a FilterSquadObject and returns it as the
            // "players" extra with RESULT_OK.
            case R.id.btnYes:
                if (mobileEditText.getText() != null)
                    mobile = mobileEditText.getText().toString();

                if (nameEditText.getText() != null)
                    name = nameEditText.getText().toString();

                if (dobEditText.getText() != null)
                    dob = dobEditText.getText().toString();

                // Defaults are empty text, id 0 and null cities; selectedCities becomes non-null
                // only after a city popup is confirmed.
                if (name.isEmpty() && mobile.isEmpty() && dob.isEmpty() && countryId==0 && selectedCities == null && battingTypeId == 0 && bowlingTypeId == 0) {
                    AppUtils.logMessage(this,"Please select anything first");
                    return;
                }

                hideKeyboard();


                FilterSquadObject filterSquadObject = new FilterSquadObject("", "FROM_PLATFORM", null, name, mobile, countryId, selectedCities, dob, battingTypeId, bowlingTypeId);
                Intent intent = new Intent();
                intent.putExtra("players", filterSquadObject);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.edCountry:
                showLocationPopup(true);
                break;
            case R.id.edCity:
                // The city list comes from the chosen country, so a country is required first, and
                // an empty derived list gets its own message.
                if (countryId == 0) {
                    AppUtils.logMessage(this,getResources().getString(R.string.tv_city_country_valid));
                    return;
                }
                if (cities == null || cities.size() == 0) {
                    AppUtils.logMessage(this,getResources().getString(R.string.tv_city_no_city));
                    return;
                }
                showLocationPopup(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);


        context = this;

        // Created before bindViews, which shows it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        bindViews();

        // Loads bowling types, then batting types, then countries
        fetchBowlingTypes();

        // Keeps the keyboard hidden when the screen opens even though editable fields are present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Builds one dialog for both modes: country mode keeps a single button relabelled cancel and
     * selects on tap, while city mode keeps both buttons to confirm or cancel a multi-selection.
     */
    public void showLocationPopup(boolean countryList) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        EditText searchEditText = dialog.findViewById(R.id.etSearchCity);

        TextView headingTextView = (TextView) dialog.findViewById(R.id.heading);
        TextView popupYesButton = (TextView) dialog.findViewById(R.id.btnYes);
        TextView popupNoButton = (TextView) dialog.findViewById(R.id.btnNo);

        bottomLayout.setVisibility(View.VISIBLE);
        if (countryList) {
            popupYesButton.setVisibility(View.VISIBLE);
            popupYesButton.setText(getResources().getString(R.string.tv_cancel));
            popupNoButton.setVisibility(View.GONE);

            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.setHint(getResources().getString(R.string.hint_search_country));

            headingTextView.setVisibility(View.GONE);
            setupSearchFilter(searchEditText, false);

            list.setAdapter((countryAdapter = new CountryAdapter(context, countries)));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Countries selectedCountry = (Countries) countryAdapter.getItem(i);

                    // Switching to a different country discards the city choice, since those
                    // cities belong to the old country; picking the same country again keeps it.
                    if (selectedCountry.getId() != countryId) {
                        selectedCities = null;
                        cityEditText.setText("");
                    }
                    countryId = selectedCountry.getId();
                    countryEditText.setText(selectedCountry.getName());

                    // Recomputes cities for the chosen country so that the city popup can open.
                    filterCitiesByCountry(countryId);
                    dialog.dismiss();

                }
            });
            popupYesButton.setOnClickListener(v -> dismissDialog(dialog, v));

        } else {


            searchEditText.setVisibility(View.VISIBLE);
            setupSearchFilter(searchEditText, true);
            searchEditText.setHint(getResources().getString(R.string.hint_search_city));

            headingTextView.setVisibility(View.GONE);
            // A new adapter is made each time, so earlier picks are restored from selectedCities
            // rather than kept in the adapter.
            list.setAdapter((cityAdapter = new CityAdapter2(context, cities)));
            if (selectedCities != null) {
                cityAdapter.setSelectedCities(selectedCities);
            }

            popupYesButton.setOnClickListener(v -> onCitiesConfirmed(dialog, v));
            // Cancel only dismisses; selectedCities and the city text stay as they were.
            popupNoButton.setOnClickListener(v -> cancelDialog(dialog, v));


        }

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Transparent background inset 20 pixels on every side, which leaves a margin around the
        // dialog content.
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);

        dialog.show();
    }
}
