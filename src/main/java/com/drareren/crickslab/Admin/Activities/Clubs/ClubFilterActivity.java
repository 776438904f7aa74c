/*
 * Lets the user pick club filter criteria (name, mobile number and country) and hands them back to
 * the calling screen as a FilterClubObject. onCreate shows a blocking progress dialog while the
 * shared PlayerRepository fetches countries; the callback stores the list in the countries field
 * and dismisses the dialog. Tapping the country field opens a searchable list dialog built from
 * that stored list, and picking a row sets countryId and the field's text. Yes packs the criteria
 * into a RESULT_OK intent unless all three are empty, and No finishes without calling setResult.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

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
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters2.CountryAdapter;

import app.callbacks.PlayerCallback;

import app.network.PlayerRepository;

public class ClubFilterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cannot be cancelled by the user, so the screen stays blocked until the countries callback or
     * the error callback dismisses it.
     */
    private ProgressDialog progressDialog;
    EditText nameInput, mobileInput, countryInput;
    TextView yesButton, noButton;
    Context context;
    ArrayList<Countries> countries;
    /**
     * offset stays 0 in this class and is only copied into the result; countryId 0 means no
     * country was picked and is set only by a popup row tap.
     */
    int offset = 0, countryId;
    /**
     * 0 means no number was entered; assigned only when the mobile field is non-empty on Yes.
     */
    long mobile;
    String name;
    /**
     * Sent unchanged as the type field of every result object.
     */
    String filterType = "club";
    /**
     * Rebuilt each time the popup opens; the search watcher filters whichever adapter is current.
     */
    CountryAdapter countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_filter);
        context = this;

        // The ContextThemeWrapper applies the circular progress style to this dialog only.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

        bindViews();
        loadCountries();
        // Keeps the soft keyboard closed when the screen opens even though the layout has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The callback is registered on the singleton before getCountries is called so the reply is
     * delivered here; only onCountriesLoaded and onError do anything, and both dismiss the
     * progress dialog.
     */
    private void loadCountries() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse playerList) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countriesList) {
                // Kept for showCountryPopup, which builds its adapter from this list.
                countries = countriesList;
                progressDialog.dismiss();
            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onPlayerUpdated(int result, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onTeamTypesForId(int playerId, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int playerId) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
            }
        });

        // Shown before the request so it is already up when a callback dismisses it.
        progressDialog.show();
        PlayerRepository.getInstance().getCountries();
    }

    /**
     * Closes the keyboard for whichever view holds focus; does nothing when no view is focused.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Attaches live filtering of the country popup list to the given search field.
     */
    private void setupSearchWatcher(EditText searchText, boolean forFilter) {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that removes more characters than it adds restores the full list
                // instead of filtering; for example "ind" to "in" has before 1 and count 0, so
                // every country shows, while typing "i" into an empty field has before 0 and count
                // 1 and filters on "i".
                if (count < before) {
                    countryAdapter.showAllCountries();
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
     * The country field is handled as a click target that opens the popup, alongside the Yes and
     * No buttons.
     */
    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.edName);
        mobileInput = (EditText) findViewById(R.id.edMobile);
        noButton = (TextView) findViewById(R.id.btnNo);
        yesButton = (TextView) findViewById(R.id.btnYes);
        countryInput = (EditText) findViewById(R.id.edCountry);

        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        countryInput.setOnClickListener(this);
    }

    /**
     * Builds a fresh dialog on every tap, so the search text and filter from an earlier opening do
     * not carry over.
     */
    public void showCountryPopup() {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        final ListView listView = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomView = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        EditText searchCitiesText = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        TextView yesBtn = (TextView) dialog.findViewById(R.id.btnYes);
        TextView no = (TextView) dialog.findViewById(R.id.btnNo);

        // The shared popup layout is set up for country search: search box and bottom bar shown,
        // heading and No button hidden.
        bottomView.setVisibility(View.VISIBLE);
        no.setVisibility(View.GONE);
        searchCitiesText.setVisibility(View.VISIBLE);
        searchCitiesText.setHint(this.getResources().getString(R.string.hint_search_country));
        heading.setVisibility(View.GONE);

        setupSearchWatcher(searchCitiesText, false);

        // Depends on countries having been loaded by loadCountries.
        countryAdapter = new CountryAdapter(context, countries);
        listView.setAdapter(countryAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter, so position refers to the filtered rows
                // shown rather than the full countries list.
                Countries body = (Countries) countryAdapter.getItem(position);
                countryId = body.getId();
                countryInput.setText(body.getName());
                dialog.dismiss();
            }
        });

        // Closes the popup and keeps whatever country was picked before.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent inset leaves a 20 pixel margin around the dialog content.
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnNo: {
                finish();
                break;
            }
            case R.id.btnYes: {
                // The text has to parse as a long; Long.parseLong throws NumberFormatException for
                // anything else.
                if (mobileInput.getText() != null && !mobileInput.getText().toString().isEmpty()) {
                    mobile = Long.parseLong(mobileInput.getText().toString());
                }
                if (nameInput.getText() != null) name = nameInput.getText().toString();

                // At least one criterion is required; with an empty name, mobile 0 and countryId 0
                // a message is shown and the screen stays open.
                if (name.isEmpty() && mobile == 0 && countryId == 0) {
                    AppUtils.logMessage(this, "Please select anything first");
                    return;
                }

                hideKeyboard();
                // Arguments in order: name, mobile, countryId, filterType, a literal 0, offset and
                // the "FROM_PLATFORM" marker.
                FilterClubObject filterObject = new FilterClubObject(name, mobile, countryId, filterType, 0, offset, "FROM_PLATFORM");
                Intent intent = new Intent();
                // The caller reads the object from the "club" extra after receiving RESULT_OK.
                intent.putExtra("club", filterObject);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.edCountry: {
                showCountryPopup();
                break;
            }
        }
    }
}
