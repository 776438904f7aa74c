/*
 * Runs the admin home screen: it lays out role tiles, sends each tile tap to another screen or to
 * an upgrade prompt, and takes the user through upgrading to manager, official or player. An
 * upgrade starts in showUpgradeAlert. A chain of asynchronous loads (official types, or team,
 * bowling and batting types, then countries) fills list fields and ends by opening a form dialog.
 * Each form binds the shared EditText, spinner and flag fields. AppController's country, city and
 * region pickers write back through the IndexedMessageListener methods, and the submit methods
 * send the collected values to a repository. Each step installs its callback on a shared presenter
 * or repository before issuing its request, and one ProgressDialog covers a whole chain.
 */
package com.drareren.crickslab.Admin.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.adapters.UserTypesSpinnerAdapter;
import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.TeamTypeAdapter;
import app.callbacks.ClubListCallback;
import app.callbacks.IndexedMessageListener;
import app.callbacks.OfficialCallback;
import app.callbacks.PlayerCallback;
import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.AccountPresenter;
import app.network.ClubRepository;
import app.network.MatchApiController;
import app.network.OfficialRepository;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Associations.AssociationListActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsListActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserProfilePreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Umpire.Activities.ProfileActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Acts as the click listener for every dashboard tile and as the IndexedMessageListener that
 * AppController's pickers report to. Both roles are registered with this one instance, so onClick
 * tells tiles apart only by view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
	      IndexedMessageListener {

	 /**
	  * Assigned to this activity in onCreate before initViews runs; buildDashboard inflates every
	  * tile with it, so it must be set before the dashboard is built.
	  */
	 private AppCompatActivity hostActivity;
    /**
     * Tile views inflated by buildDashboard; each registers this activity as its click listener.
     */
    private LinearLayout matchesLayout, overviewLayout;
    private LinearLayout secondRowLayout;
    private LinearLayout firstRowLayout;
    private LinearLayout userProfileLayout;
    private LinearLayout playerLayout;
    private LinearLayout leagueLayout;
    private LinearLayout officialLayout;
    private LinearLayout clubLayout;
    private TextView userNameView,userEmailView;


    /**
     * Picker and form state shared by all three upgrade dialogs. Ids come from the form defaults
     * or the picker callbacks, and each flag holds 1 or 0 to mirror a switch. Because these fields
     * outlive a dialog, a city or region picked in one form is still present when another form
     * opens, until something overwrites it.
     */
    int countryId,cityId,regionId,playerRegistrationFlag=0,inquiriesFlag=0,runAcademyFlag=0,showContactFlag=0,searchProfileFlag=0,showDetailsFlag=0,allowSendFlag=0;
    /**
     * wicketKeeper mirrors its switch as 1 or 0. The type ids are written only by the spinner
     * selection listeners, which index into the list backing each spinner.
     */
    int wicketKeeper,battingTypeId,bowlingTypeId,officialTypeId,teamTypeId;
    /**
     * countryName is set by onItemClick. clubTypeTitle holds the title, not the id, of the
     * selected club type, and it is what submitClubManagerProfile sends.
     */
    String countryName,clubTypeTitle;
    /**
     * Filled from the place returned by the autocomplete screen in onActivityResult; until a place
     * is picked they hold the double default 0.0.
     */
    private double latitude,longitude;
    String placeAddress;

    private TeamTypeAdapter teamTypeAdapter;
    private BattingBowlingTypeAdapter battingBowlingAdapter;
    private UserTypesSpinnerAdapter clubTypeAdapter;
    /**
     * Rebound by whichever upgrade dialog was shown last, so the picker callbacks and submit
     * methods read and write that dialog's views.
     */
    private EditText etCity,etCountry,etRegion,etDob,etClubName,etAddress,etZip,etLocation,etInitials;
    private SwitchCompat switchPlayerRegistration,switchRunAcademy,switchShowContact,switchInquiries,switchWicketKeeper,switchSearchProfile,switchShowDetails,switchAllowSend;
    private Spinner spinnerOfficialType,spinnerPlayerType,spinnerBatting,spinnerBowling,spinnerClubType;

    ImageView profileImage,backImage,logoImage;

    /**
     * Lists loaded over the network or from AppPrefs by the upgrade chains. The setup methods
     * build spinner adapters from them, and the selection listeners index into them by spinner
     * position.
     */
    ArrayList<UserTypes> officialTypes,clubTypes;
    ArrayList<Countries> countries;
    ArrayList<TeamTypes> teamTypes;
    ArrayList<BattingBowlingType> bowlingTypes,battingTypes;
    ArrayList<UserPreference> userPreferences;

    /**
     * Not cancelable, so back cannot close it. An async step shows it, and a callback or a form
     * setup method dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Starts at the current time and keeps the last chosen birth date, so reopening the picker
     * starts from that date.
     */
    Calendar calendar=Calendar.getInstance();
    /**
     * Pairs the autocomplete request started from the location field with its result in
     * onActivityResult.
     */
    int placeRequestCode=5;
    /**
     * Loaded from AppPrefs in initViews and again in every onResume. checkClubRequestStatus
     * replaces it with the server copy, and changes to it are written back with AppPrefs.saveUser.
     */
    User user;

	    /**
	     * Places.initialize runs first because the autocomplete intent built for the location
	     * field needs an initialized Places client.
	     */
	    private void initViews(){
		    Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);

		    logoImage=findViewById(R.id.ivLogo);
		    userProfileLayout=findViewById(R.id.llUserProfile);
		    firstRowLayout=findViewById(R.id.ll_first_row);
		    secondRowLayout=findViewById(R.id.llSecond);
		    userNameView=findViewById(R.id.tvUserName);
		    userEmailView=findViewById(R.id.tvUserEmail);
		    profileImage=findViewById(R.id.ivProfile);
		    backImage=findViewById(R.id.iv_back);
            // Wrapping the context in a theme styles only this dialog and leaves the activity
            // theme unchanged.
            progressDialog=new ProgressDialog(new ContextThemeWrapper(this,R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage(AppConstants.pleaseWaitMessage);
            progressDialog.setCancelable(false);
            logoImage.setImageResource(R.drawable.logo_kw);
		    userProfileLayout.setOnClickListener(this);

		    // Both the normal path and the exception path build the dashboard with false. From
		    // here the full tile set is shown whatever roles the user has, and a failure to load
		    // the user still leaves a dashboard on screen.
		    try {
			    user=AppPrefs.loadUser(HomeActivity.this);
			    buildDashboard(false);
		    } catch (Exception e) {
			    buildDashboard(false);
		    }

            backImage.setOnClickListener(v->{onBackClicked(v);});
	    }

	    /**
	     * Fills the two tile rows. With isUpgraded true it picks one role-specific layout from the
	     * user's preferences; with false it shows every tile. Tiles are inflated with a null
	     * parent, so their XML root layout parameters are dropped. Each view therefore gets
	     * explicit LinearLayout.LayoutParams with zero width, and its weight decides its share of
	     * the row.
	     */
	    private void buildDashboard(boolean isUpgraded) {
		    // The overview tile is added to the first row before any branch runs; the official and
		    // player branches remove it and add it again.
		    overviewLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_overview,null);
		    overviewLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
		    firstRowLayout.addView(overviewLayout);
		    overviewLayout.setOnClickListener(this);


		    Space leftSpace,rightSpace;
		    leftSpace=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
		    rightSpace=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
		    // A spacer's weight of 0.2 sits against 0.9 for a tile. In a row of tile, space, tile,
		    // space, tile the total is 3.1, so each tile gets 0.9 / 3.1, about 29% of the width.
		    leftSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));
		    rightSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));


		    // Roles are tested in a fixed order: club manager, then league manager, then official,
		    // then player. A user with several roles gets the first matching layout, and a user
		    // with none gets only the overview tile.
		    if(isUpgraded) {
			    boolean isClubManager=AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.clubManagerRoleKey.trim());
			    boolean isLeagueManager=AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.adminRoleKey.trim());
			    boolean isOfficial=AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.officialRoleKey.trim());
			    boolean isPlayer=AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.playerRoleKey.trim());
			    if(isClubManager) {
				    clubLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_club_manager,null);
				    leagueLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_league_manager, null);
				    matchesLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_my_matches, null);

				    LinearLayout first_empty,second_empty;
				    first_empty=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_empty,null);
				    second_empty=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_empty,null);

				    leftSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));
				    rightSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));
				    clubLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
				    leagueLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
				    matchesLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));

				    // The two empty fillers take 1.1 each on either side of the 0.9 matches tile,
				    // which centres it in the second row.
				    first_empty.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.1f));
				    second_empty.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.1f));
				    firstRowLayout.addView(leftSpace);
				    firstRowLayout.addView(clubLayout);
				    firstRowLayout.addView(rightSpace);
				    firstRowLayout.addView(leagueLayout);

				    secondRowLayout.addView(first_empty);
				    secondRowLayout.addView(matchesLayout);
				    secondRowLayout.addView(second_empty);
				    matchesLayout.setOnClickListener(this);
				    clubLayout.setOnClickListener(this);
				    leagueLayout.setOnClickListener(this);
			    } else if(isLeagueManager) {
				    leagueLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_league_manager,null);
				    matchesLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_my_matches, null);
				    leagueLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
				    matchesLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));

				    firstRowLayout.addView(leftSpace);
				    firstRowLayout.addView(leagueLayout);
				    firstRowLayout.addView(rightSpace);
				    firstRowLayout.addView(matchesLayout);
				    secondRowLayout.setVisibility(View.GONE);
				    matchesLayout.setOnClickListener(this);
				    leagueLayout.setOnClickListener(this);
			    } else if(isOfficial) {
                    // The overview view is already a child of this row. Removing all children
                    // first lets it be added again, because addView throws IllegalStateException
                    // for a view that still has a parent.
                    firstRowLayout.removeAllViews();
				    // The weights add up to the weight sum: 0.6 + 1.5 + 0.8 + 1.5 + 0.6 = 5. Each
				    // tile takes 30% of the row and the three gaps fill the rest exactly.
				    firstRowLayout.setWeightSum(5f);
				    officialLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_official_profile,null);
                    overviewLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.5f));
                    officialLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.5f));
                    Space rightMostSpace=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
				    leftSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.6f));
				    rightSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.8f));
                    rightMostSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.6f));
				    firstRowLayout.addView(leftSpace);
				    firstRowLayout.addView(overviewLayout);
				    firstRowLayout.addView(rightSpace);
				    firstRowLayout.addView(officialLayout);
                    firstRowLayout.addView(rightMostSpace);
				    secondRowLayout.setVisibility(View.GONE);
				    officialLayout.setOnClickListener(this);
                    overviewLayout.setOnClickListener(this);
			    } else if(isPlayer) {
                    // Same five-slot layout as the official branch, with the player tile in place
                    // of the official tile.
                    firstRowLayout.removeAllViews();
				    firstRowLayout.setWeightSum(5f);
				    playerLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_player_profile,null);
                    overviewLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.5f));
                    playerLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.5f));
                    Space rightMost=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
				    leftSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.6f));
				    rightSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.8f));
                    rightMost.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.6f));
				    firstRowLayout.addView(leftSpace);
				    firstRowLayout.addView(overviewLayout);
				    firstRowLayout.addView(rightSpace);
				    firstRowLayout.addView(playerLayout);
				    firstRowLayout.addView(rightMost);
				    secondRowLayout.setVisibility(View.GONE);
				    playerLayout.setOnClickListener(this);
                    overviewLayout.setOnClickListener(this);
			    }
		    } else {
			    // Default layout: club and league tiles follow the overview on the first row, and
			    // official, player and matches go on the second row.
			    clubLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_club_manager,null);
			    leagueLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_league_manager,null);
			    officialLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_official_profile,null);
			    playerLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_player_profile,null);
			    matchesLayout=(LinearLayout)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_my_matches,null);
			    leagueLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
			    clubLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
			    officialLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
			    playerLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
			    matchesLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.9f));
			    firstRowLayout.addView(leftSpace);
			    firstRowLayout.addView(clubLayout);
			    firstRowLayout.addView(rightSpace);
			    firstRowLayout.addView(leagueLayout);

			    // The second row is made visible because a role branch hides it. Clearing it first
			    // keeps tiles from stacking if it already holds children.
			    secondRowLayout.setVisibility(View.VISIBLE);
                secondRowLayout.removeAllViews();

			    Space tempSpace,temSpace,temSpace2;
			    tempSpace=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
			    temSpace=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
			    temSpace2=(Space)LayoutInflater.from(hostActivity).inflate(R.layout.lhome_item_horizontal_space,null);
			    tempSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));
			    temSpace.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));
			    temSpace2.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.2f));
			    // Second row order is official, space, player, space, matches, using the same 0.9
			    // and 0.2 weights as the first row.
			    secondRowLayout.addView(officialLayout);
			    secondRowLayout.addView(temSpace2);
			    secondRowLayout.addView(playerLayout);
                secondRowLayout.addView(tempSpace);
			    secondRowLayout.addView(matchesLayout);
			    matchesLayout.setOnClickListener(this);
			    leagueLayout.setOnClickListener(this);
			    officialLayout.setOnClickListener(this);
			    playerLayout.setOnClickListener(this);
			    clubLayout.setOnClickListener(this);
		    }
	    }

	/**
	 * Receives a country chosen in an AppController picker. It shows the name in the current
	 * dialog's country field and keeps the id for submission. This activity registers itself with
	 * setCityPickerListener before each picker opens, which is how the choice reaches here.
	 */
	@Override
	public void onItemClick(int viewId, String viewText) {
		etCountry.setText(viewText);
		countryId=viewId;
		countryName=viewText;
	}

	@Override
	public void onItemLongClick(int viewId, String viewText) {

	}

	@Override
	public void onItemAction(int viewId, String viewText) {
		// A region choice lands in the manager form's region field and in regionId.
		etRegion.setText(viewText);
		regionId=viewId;
	}

	@Override
	public void onItemChange(int viewId, String viewText) {
		// A city choice updates the current dialog's city field and cityId.
		etCity.setText(viewText);
		cityId=viewId;
	}

	/**
	 * Opens the Places autocomplete overlay when the location field gains focus. Only the listed
	 * fields (id, name, coordinates, address) are filled in the returned Place, and
	 * onActivityResult reads no others.
	 */
	private void onAddressFocusChanged(View v, boolean hasFocus) {
		if(hasFocus) {
			List<Place.Field> fields= Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.ADDRESS);
			Intent intent=new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY,fields).build(HomeActivity.this);
			startActivityForResult(intent,placeRequestCode);
		}
	}

    /**
     * Issues the same request as the focus handler, for taps on the location field while it
     * already has focus, when the focus listener does not fire again.
     */
    private void openAddressSearch(View v) {
        List<Place.Field> fields= Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.ADDRESS);
        Intent intent=new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY,fields).build(HomeActivity.this);
        startActivityForResult(intent,placeRequestCode);
    }

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context so resources resolve in the locale chosen by
		// ViewPumpContextWrapper.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
	}

	/**
	 * Handles only the autocomplete request. On RESULT_OK the coordinates are stored for the club
	 * submission, and the address goes into the location field only when it is non-blank, so an
	 * empty address keeps the existing text. RESULT_ERROR is logged, and a cancelled search
	 * changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		if(requestCode==placeRequestCode) {
			if(resultCode==RESULT_OK) {
				Place place=Autocomplete.getPlaceFromIntent(data);
				latitude=place.getLatLng().latitude;
				longitude=place.getLatLng().longitude;
				placeAddress=place.getAddress();
				if(AppUtils.isNotBlank(placeAddress)) {
					etLocation.setText(placeAddress);
				}
				Log.i("HOME_ACTIVITY_TAG","Place: "+place.getName()+", "+place.getId());
			} else if(resultCode== AutocompleteActivity.RESULT_ERROR) {
				Status status=Autocomplete.getStatusFromIntent(data);
				Log.i("HOME_ACTIVITY_TAG",status.getStatusMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		int user_type;
		String title;
		String body;
		switch(v.getId()) {
			case R.id.llUserProfile:
            case R.id.tvOverview:
    			Intent profileIntent=new Intent(HomeActivity.this,ProfileActivity.class);
			    startActivity(profileIntent);
			    break;
            case R.id.tvLeagueManager:
                // Three outcomes: a user with the admin role opens competitions, a user whose
                // manager request is pending is checked again against the server, and anyone else
                // is offered the manager upgrade.
                if(AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.adminRoleKey)) {
                    Intent competitionIntent=new Intent(HomeActivity.this, CompetitionNavigationActivity.class);
                    competitionIntent.putExtra("isAdmin",true);
                    competitionIntent.putExtra("type",AppConstants.tournamentTypeOne);
                    competitionIntent.putExtra("isMyCompet",true);
                    startActivity(competitionIntent);
                } else if(user.isClubRequest()) {
                    checkClubRequestStatus();
                } else {
                    user_type=AppConstants.tournamentTypeOne;
                    title=getResources().getString(R.string.upgrade_league_title);
                    body=getResources().getString(R.string.upgrade_league_text);
                    showUpgradeAlert(title, body, user_type);
                }
			    break;
			case R.id.tvCreateMatch:
				Intent myMatchesIntent=new Intent(HomeActivity.this, MatchListingActivity.class);
				// The AppController flags are reset before the listing opens; debugMode false is
				// the opposite of what the scoring entry below sets.
				AppController.debugMode=false;
				AppController.isFirstLaunch=true;
				AppController.checkDone=false;
				startActivity(myMatchesIntent);
			    break;
			case R.id.tvScoring:
				Intent devScoreIntent=new Intent(hostActivity,MatchListingActivity.class);
				startActivity(devScoreIntent);
				// Set after startActivity returns but still before the listing is created, because
				// startActivity only queues the launch on this thread.
				AppController.debugMode=true;
				break;
			case R.id.tvOfficials:
                if(AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.officialRoleKey)) {
                    launchHomeB(AppConstants.tournamentTypeThree);
                } else {
                    user_type=AppConstants.tournamentTypeThree;
                    title=getResources().getString(R.string.upgrade_official_title);
                    body=getResources().getString(R.string.upgrade_official_text);
                    showUpgradeAlert(title, body, user_type);
                }
			    break;
			case R.id.tvPlayer:
                if(AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.playerRoleKey)) {
                    launchHomeB(AppConstants.tournamentTypeTwo);
                } else {
                    user_type=AppConstants.tournamentTypeTwo;
                    title=getResources().getString(R.string.upgrade_player_title);
                    body=getResources().getString(R.string.upgrade_player_text);
                    showUpgradeAlert(title, body, user_type);
                }
				break;
			case R.id.btnClub:
            case R.id.tvClub:
                // Club access needs the club manager role. Without it, the prompt uses the club
                // title with the league text and type one, so the manager form is offered.
                if(AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.clubManagerRoleKey.trim())) {
                    openClubsList(13);
                } else {
                    user_type=AppConstants.tournamentTypeOne;
                    title=getResources().getString(R.string.upgrade_club_title);
                    body=getResources().getString(R.string.upgrade_league_text);
                    showUpgradeAlert(title, body, user_type);
                }
				break;
            case R.id.btnAssociation:
                // The association entry also falls back to the manager upgrade (type one) when the
                // role is missing.
                if(AppUtils.hasPreferenceYes(user.getPreferences(),AppConstants.associationManagerRoleLabel)) {
                    Intent associationIntent=new Intent(HomeActivity.this, AssociationListActivity.class);
                    associationIntent.putExtra("type",AppConstants.associationManagerRoleLabel);
                    startActivity(associationIntent);
                } else {
                    user_type=AppConstants.tournamentTypeOne;
                    title=getResources().getString(R.string.upgrade_league_title);
                    body=getResources().getString(R.string.upgrade_league_text);
                    showUpgradeAlert(title, body, user_type);
                }
                break;
		}

	}

    /**
     * Cancel only dismisses the prompt; the upgrade button starts the chain for user_type through
     * onUpgradeConfirmed.
     */
    private void showUpgradeAlert(String title,String message,int user_type) {
        new CustomAlertDialogBuilder(hostActivity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonResource(R.string.cancel,(dialog,witch)->dismissAlertDialog(dialog,witch))
                .setPositiveButtonResource(R.string.upgrade_profile,(dialog,witch)->onUpgradeConfirmed(user_type,dialog,witch))
                .createDefaultDialog().show();
    }

    private void openClubsList(int type) {
        Intent clubsIntent=new Intent(hostActivity,ClubsListActivityNew.class);
        clubsIntent.putExtra("type",type);
        startActivity(clubsIntent);
    }


/**
 * Runs on every return to the screen, so a name, email or avatar saved to AppPrefs elsewhere shows
 * up here. The avatar is loaded without cache so a changed image is not served from an old copy,
 * and a null name or email keeps the previous text.
 */
@Override
protected void onResume() {
	super.onResume();
	user=AppPrefs.loadUser(HomeActivity.this);
	ImageLoader.loadProfileImageNoCache(HomeActivity.this,user.getAvatar(),profileImage);
	if(user.getName()!=null) {
		userNameView.setText(user.getName());
	}
	if(user.getEmail()!=null) {
		userEmailView.setText(user.getEmail());
	}
}



	    /**
	     * Sends the back arrow through the standard back handling, which finishes this activity.
	     */
	    private void onBackClicked(View v) {
    	    super.onBackPressed();
	    }

	    private static void dismissAlertDialog(DialogInterface dialogInterface,int witch) {
		    dialogInterface.dismiss();
	    }

	    /**
	     * Starts the loading chain for the chosen upgrade. Type three loads official types and
	     * then countries. Type two runs team, bowling and batting types and then countries. Type
	     * one opens the manager form at once when countries are cached. The prompt is dismissed
	     * immediately while the chain continues asynchronously, and any other type only dismisses
	     * it.
	     */
	    private void onUpgradeConfirmed(int user_type,DialogInterface dialogInterface,int witch) {
		    if(user_type==AppConstants.tournamentTypeThree) {
			    loadUserTypes(AppConstants.tournamentTypeThree);
		    } else if(user_type==AppConstants.tournamentTypeTwo) {
			    loadTeamTypes(AppConstants.tournamentTypeTwo);
		    } else if(user_type==AppConstants.tournamentTypeOne) {
			    if(AppPrefs.loadCountries(hostActivity)!=null && !AppPrefs.loadCountries(hostActivity).isEmpty()) {
				    countries=AppPrefs.loadCountries(hostActivity);
				    showLeagueManagerDialog();
			    } else {
				    loadCountries(AppConstants.tournamentTypeOne);
			    }
		    }
		    dialogInterface.dismiss();
	    }

	    /**
	     * Builds the manager form and rebinds the shared fields to its views, so later picker
	     * callbacks and submitClubManagerProfile act on this dialog. Country defaults are filled
	     * only when countries is already non-empty.
	     */
	    public void showLeagueManagerDialog() {
		    final Dialog dialog=new Dialog(this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setCancelable(true);
		    dialog.setContentView(R.layout.popup_upgrade_league_manager);
		    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);

		    TextView titleText=(TextView)dialog.findViewById(R.id.tv_toolbar_title);
		    titleText.setText("Complete your manager profile");

		    etClubName=dialog.findViewById(R.id.spClubName);
		    etAddress=dialog.findViewById(R.id.etAddress);
		    etInitials=dialog.findViewById(R.id.et_initials);
		    etZip=dialog.findViewById(R.id.etZip);
		    etCountry=dialog.findViewById(R.id.spCountry);
		    etLocation=dialog.findViewById(R.id.etLocation);
		    etCity=dialog.findViewById(R.id.spCity);
		    etRegion=dialog.findViewById(R.id.spRegion);

		    spinnerClubType=dialog.findViewById(R.id.spClubType);

		    switchPlayerRegistration=dialog.findViewById(R.id.scIsPlayerRegistration);
		    switchRunAcademy=dialog.findViewById(R.id.scIsRunAcad);
		    switchShowContact=dialog.findViewById(R.id.scIsShowContatc);
		    switchInquiries=dialog.findViewById(R.id.scIsInquires);

		    switchPlayerRegistration.setOnCheckedChangeListener((buttonView,isChecked)->setPlayerRegistrationFlag(buttonView,isChecked));
		    switchRunAcademy.setOnCheckedChangeListener((buttonView,isChecked)->setRunAcademyFlag(buttonView,isChecked));
		    switchShowContact.setOnCheckedChangeListener((buttonView,isChecked)->setShowContactFlag(buttonView,isChecked));
		    switchInquiries.setOnCheckedChangeListener((buttonView,isChecked)->setInquiriesFlag(buttonView,isChecked));
		    playerRegistrationFlag=switchPlayerRegistration.isChecked()?1:0;
		    runAcademyFlag=switchRunAcademy.isChecked()?1:0;
		    showContactFlag=switchShowContact.isChecked()?1:0;
		    inquiriesFlag=switchInquiries.isChecked()?1:0;




		    // Sets up the club type spinner, the location search and the default country, then
		    // dismisses the progress dialog left by the loading chain.
		    setupClubManagerForm();

		    final TextView btnYes=(TextView)dialog.findViewById(R.id.btnYes);
		    final TextView btnNo=(TextView)dialog.findViewById(R.id.btnNo);
		    btnYes.setOnClickListener(v->onManagerSubmit(dialog,v));
		    btnNo.setOnClickListener((v) -> dismissManagerDialog(dialog,v));
		    // The window background ends up as a transparent drawable inset by 20 pixels on each
		    // side, replacing the one set from the resource above.
		    Drawable transparentDrawable=new ColorDrawable(Color.TRANSPARENT);
		    InsetDrawable inset=new InsetDrawable(transparentDrawable,20);
		    dialog.getWindow().setBackgroundDrawable(inset);
		    dialog.show();
		    // Picker listeners are attached after show. Only this form opens the region picker.
		    etCountry.setOnClickListener((v)->openManagerCountryPicker(v));
		    etCity.setOnClickListener((v)->openCityPicker(v));
		    etRegion.setOnClickListener((v)->openRegionPicker(v));
	    }

	    /**
	     * Official form: binds the country and city fields and the official type spinner, and
	     * submits through onOfficialSubmit. It expects officialTypes and countries to have been
	     * loaded by loadUserTypes or by the country step.
	     */
	    public void showOfficialDialog() {
		    final Dialog dialog=new Dialog(this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setCancelable(true);
		    dialog.setContentView(R.layout.popup_upgrade_official);
		    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
		    TextView titleText=(TextView)dialog.findViewById(R.id.tv_toolbar_title);
		    titleText.setText("Complete your official profile");
		    etCountry=dialog.findViewById(R.id.spCountry);
		    etCity=dialog.findViewById(R.id.spCity);
		    spinnerOfficialType=dialog.findViewById(R.id.spOfficialType);

		    switchSearchProfile=dialog.findViewById(R.id.scIsSearchProfile);
		    switchShowDetails=dialog.findViewById(R.id.scIsShowDetails);
		    switchAllowSend=dialog.findViewById(R.id.scIsAllowSend);

		    switchSearchProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				    searchProfileFlag=isChecked?1:0;

			    }
		    });
		    switchShowDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				    showDetailsFlag=isChecked?1:0;

			    }
		    });
		    switchAllowSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				    allowSendFlag=isChecked?1:0;

			    }
		    });
		    // As in the manager form, the flags start from the switches' layout state, so a switch
		    // the user never touches still submits its initial value.
		    searchProfileFlag=switchSearchProfile.isChecked()?1:0;
		    showDetailsFlag=switchShowDetails.isChecked()?1:0;
		    allowSendFlag=switchAllowSend.isChecked()?1:0;

		    setupOfficialForm();

		    final TextView btnYes=(TextView)dialog.findViewById(R.id.btnYes);
		    final TextView btnNo=(TextView)dialog.findViewById(R.id.btnNo);
		    btnYes.setOnClickListener(v->onOfficialSubmit(dialog,v));
		    btnNo.setOnClickListener((v)->dismissOfficialDialog(dialog,v));
		    Drawable transparentDrawable=new ColorDrawable(Color.TRANSPARENT);
		    InsetDrawable inset=new InsetDrawable(transparentDrawable,20);
		    dialog.getWindow().setBackgroundDrawable(inset);
		    dialog.show();
		    etCountry.setOnClickListener((v) -> openOfficialCountryPicker(v));
		    etCity.setOnClickListener((v)->openOfficialCityPicker(v));
	    }

	    /**
	     * Player form, reached at the end of the team, bowling and batting chain; it binds the
	     * birth date field, the country and city fields and three spinners.
	     */
	    public void showPlayerDialog() {
		    final Dialog dialog=new Dialog(this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setCancelable(true);
		    dialog.setContentView(R.layout.popup_upgrade_player);
		    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
		    TextView titleText=(TextView)dialog.findViewById(R.id.tv_toolbar_title);
		    titleText.setText("Complete your player profile");
		    etDob=dialog.findViewById(R.id.etDOB);
		    etCountry=dialog.findViewById(R.id.spCountry);
		    etCity=dialog.findViewById(R.id.spCity);
		    spinnerBowling=dialog.findViewById(R.id.spBowlingType);
		    spinnerBatting=dialog.findViewById(R.id.spBattingType);
		    spinnerPlayerType=dialog.findViewById(R.id.spPlayerType);


		    switchWicketKeeper=dialog.findViewById(R.id.scIsWicketKeeper);
		    switchWicketKeeper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				    wicketKeeper=isChecked?1:0;
			    }
		    });
		    // Starts from the switch state so that an untouched switch still sets wicketKeeper.
		    wicketKeeper=switchWicketKeeper.isChecked()?1:0;

		    setupPlayerForm();

		    final TextView btnYes=(TextView)dialog.findViewById(R.id.btnYes);
		    final TextView btnNo=(TextView)dialog.findViewById(R.id.btnNo);
		    btnYes.setOnClickListener(v->onPlayerSubmit(dialog,v));
		    btnNo.setOnClickListener((v) -> dismissPlayerDialog(dialog,v));
		    Drawable transparentDrawable=new ColorDrawable(Color.TRANSPARENT);
		    InsetDrawable inset=new InsetDrawable(transparentDrawable,20);
		    dialog.getWindow().setBackgroundDrawable(inset);
		    dialog.show();
		    etCountry.setOnClickListener((v) -> openPlayerCountryPicker(v));
		    etCity.setOnClickListener((v)->openPlayerCityPicker(v));

	    }

	    /**
	     * Attaches one adapter per spinner. The battingBowlingAdapter field is reassigned and ends
	     * up pointing at the bowling adapter, while each spinner keeps its own.
	     */
	    private void setupPlayerForm() {
		    teamTypeAdapter=new TeamTypeAdapter(hostActivity,teamTypes);
		    spinnerPlayerType.setAdapter(teamTypeAdapter);
		    battingBowlingAdapter=new BattingBowlingTypeAdapter(hostActivity,battingTypes);
		    spinnerBatting.setAdapter(battingBowlingAdapter);
		    battingBowlingAdapter=new BattingBowlingTypeAdapter(hostActivity,bowlingTypes);
		    spinnerBowling.setAdapter(battingBowlingAdapter);
		    // Each selection listener requires the spinner's first child to be a LinearLayout
		    // whose first child is a TextView. It recolours that text black and takes the id from
		    // the backing list at the selected position. A Spinner also reports its initial
		    // selection, so position 0 supplies the default id.
		    spinnerPlayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
				    LinearLayout layout=(LinearLayout)parent.getChildAt(0);
				    TextView textview=(TextView)layout.getChildAt(0);
				    if(textview!=null) {
					    textview.setTextColor(Color.BLACK);
				    }
				    teamTypeId=teamTypes.get(position).getId();
			    }

			    public void onNothingSelected(AdapterView<?> parent) {
			    }

		    });
		    spinnerBatting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
				    LinearLayout layout=(LinearLayout)parent.getChildAt(0);
				    TextView textview=(TextView)layout.getChildAt(0);
				    if(textview!=null) {
					    textview.setTextColor(Color.BLACK);
				    }
				    // Same pattern as the player type spinner, writing battingTypeId from
				    // battingTypes.
				    battingTypeId=battingTypes.get(position).getId();
			    }

			    public void onNothingSelected(AdapterView<?> parent) {

			    }
		    });
		    spinnerBowling.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
				    LinearLayout layout=(LinearLayout)parent.getChildAt(0);
				    TextView textview=(TextView)layout.getChildAt(0);
				    if(textview!=null) {
					    textview.setTextColor(Color.BLACK);
				    }
				    // Same pattern again, writing bowlingTypeId from bowlingTypes.
				    bowlingTypeId=bowlingTypes.get(position).getId();
			    }

			    public void onNothingSelected(AdapterView<?> parent) {

			    }
		    });

		    etDob.setOnClickListener(v->showDatePicker(v));
		    // The first country in the list becomes the default: its id and name are filled and
		    // its cities requested, so the city picker has entries before any country is picked. A
		    // null or empty list leaves the previous country values.
		    if(countries!=null && countries.size()>0) {
			    countryId=countries.get(0).getId();
			    etCountry.setText(countries.get(0).getName());
			    AppController.getInstance().setCityPickerListener(HomeActivity.this);
			    AppController.getInstance().loadCitiesForCountry(countries.get(0).getId(),countries);
		    }
		    // Closes the progress dialog that was shown at the start of the loading chain.
		    progressDialog.dismiss();
	    }

	    private void onPlayerSubmit(Dialog dialog, View v) {
		    submitPlayer(dialog);
	    }

	    private static void dismissPlayerDialog(Dialog dialog, View v) {
		    dialog.dismiss();
	    }

	    private void openPlayerCountryPicker(View v) {
		    AppController.getInstance().setCityPickerListener(HomeActivity.this);
		    AppController.getInstance().showCountryCityDialog(HomeActivity.this,true,false,false,countries,null);
	    }

	    /**
	     * The city picker needs AppController.cities to hold entries, which loadCitiesForCountry
	     * or a country pick provide; otherwise a toast says there are no cities.
	     */
	    private void openPlayerCityPicker(View v) {
		    if(AppController.getInstance().cities!=null && AppController.getInstance().cities.size()>0) {
			    AppController.getInstance().setCityPickerListener(HomeActivity.this);
			    AppController.getInstance().showCountryCityDialog(HomeActivity.this,false,false,false,countries,null);
		    } else {
			    AppUtils.showLongTopToast(HomeActivity.this,getResources().getString(R.string.tv_city_no_city));
		    }
	    }

	    /**
	     * Sends the name, civil id, email, phone, country code and password of the stored user,
	     * together with the official type chosen in the spinner.
	     */
	    private void onOfficialSubmit(Dialog dialog, View v) {
		    // The country shown in the field is sent, whether it is the default that
		    // setupOfficialForm fills in or one picked through onItemClick.
		    submitOfficialProfile(dialog,user.getName(),user.getCivilid(),user.getEmail(),etCountry.getText().toString(),user.getCountry_code(),user.getPhone_number(),officialTypeId,user.getPassword());
	    }

	    private static void dismissOfficialDialog(Dialog dialog, View v) {
		    dialog.dismiss();
	    }

	    private void openManagerCountryPicker(View v) {
		    AppController.getInstance().setCityPickerListener(HomeActivity.this);
		    AppController.getInstance().showCountryCityDialog(HomeActivity.this,true,false,true,countries,null);
	    }

	    private void openOfficialCountryPicker(View v) {
		    AppController.getInstance().setCityPickerListener(HomeActivity.this);
		    AppController.getInstance().showCountryCityDialog(HomeActivity.this,true,false,false,countries,null);
	    }

	    private void openOfficialCityPicker(View v) {
		    if(AppController.getInstance().cities!=null && AppController.getInstance().cities.size()>0) {
			    AppController.getInstance().setCityPickerListener(HomeActivity.this);
			    AppController.getInstance().showCountryCityDialog(HomeActivity.this,false,false,false,countries,null);
		    } else {
			    AppUtils.showLongTopToast(HomeActivity.this,getResources().getString(R.string.tv_city_no_city));
		    }
	    }

	    private void openCityPicker(View v) {
		    if(AppController.getInstance().cities!=null && AppController.getInstance().cities.size()>0) {
			    AppController.getInstance().setCityPickerListener(HomeActivity.this);
			    AppController.getInstance().showCountryCityDialog(HomeActivity.this,false,false,false,countries,null);
		    } else {
			    AppUtils.showLongTopToast(HomeActivity.this,getResources().getString(R.string.tv_city_no_city));
		    }
	    }

	    /**
	     * The region picker reads AppController.cities2, which loadRegions fills for the default
	     * country; with nothing loaded it shows a toast instead.
	     */
	    private void openRegionPicker(View v) {
		    if(AppController.getInstance().cities2!=null && AppController.getInstance().cities2.size()>0) {
			    AppController.getInstance().setCityPickerListener(HomeActivity.this);
			    AppController.getInstance().showCountryCityDialog(HomeActivity.this,false,false,true,countries,null);
		    } else {
			    AppUtils.showLongTopToast(HomeActivity.this,getResources().getString(R.string.tv_city_no_region));
		    }
	    }

	/**
	 * hostActivity must be assigned before initViews, which inflates the tiles with it.
	 * Preferences come from AppPrefs when saved; otherwise loadUserPreferences fetches them once
	 * and caches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		hostActivity=HomeActivity.this;

		AppUtils.hideKeyboard(this);
		// Innings end types are cached only when the activity is not already finishing.
		if(!isFinishing())
		{
			MatchApiController.getInstance().cacheInningsEndTypes();
		}
		initViews();

		if(AppPrefs.loadPreferences(HomeActivity.this)!=null) {
			userPreferences=AppPrefs.loadPreferences(HomeActivity.this);
		} else {
			loadUserPreferences();
		}

	}

	    /**
	     * Registers its callback before fetchPreferences so the reply is delivered here; every
	     * method in this class follows that order for its own request. The loaded list is cached
	     * with AppPrefs.savePreferences, so the next onCreate reads it without a request.
	     */
	    private void loadUserPreferences() {
            AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
                @Override
                public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {
                    progressDialog.dismiss();
                    userPreferences=preferences;
			        AppPrefs.savePreferences(HomeActivity.this,userPreferences);
                }

                @Override
                public void onPreferenceFailure(String message) {

                }

                @Override
                public void onUserLoadedForId(int statusCode,User loadedUser) {

                }

                @Override
                public void onUserError(String message) {

                }

                @Override
                public void onWarning(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(HomeActivity.this,message);
                }

                @Override
                public void onMessageForId(int statusCode,String message) {

                }

                @Override
                public void onStatusForId(int statusCode,String message,Object data) {

                }

                @Override
                public void onUserTypesLoaded(int statusCode,ArrayList<UserTypes> userTypes) {

                }
            });
            progressDialog.show();
            AccountPresenter.getInstance().fetchPreferences();
		}

	    // Reloads the user to see whether a pending manager request has been approved.
	    private void checkClubRequestStatus() {
            AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
                @Override
                public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

                }

                @Override
                public void onPreferenceFailure(String message) {

                }

                @Override
                public void onUserLoadedForId(int statusCode,User loadedUser) {
                    // Only status 200 updates the local user. If the admin role is now granted,
                    // HomeB opens with type one. Otherwise the request stays pending and the user
                    // is told it is under review. In both cases the refreshed user is saved, so
                    // the next tap sees the new state.
                    if(statusCode==200) {
                        user=loadedUser;
                        if(AppUtils.hasPreferenceYes(loadedUser.getPreferences(),AppConstants.adminRoleKey)) {
                            openHomeBActivity(HomeActivity.this,AppConstants.tournamentTypeOne);
                        } else {
                            user.setClubRequest(true);
                            AppUtils.showInfoDialog(HomeActivity.this,
                                    "Your Manager profile is under review."
                                            +"Our support team will contact you shortly");
                        }
                        progressDialog.dismiss();
                        AppPrefs.saveUser(getApplicationContext(),user);
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onUserError(String message) {

                }

                @Override
                public void onWarning(String message) {
                    AppUtils.logMessage(HomeActivity.this,message);
                    progressDialog.dismiss();
                }

                @Override
                public void onMessageForId(int statusCode,String message) {

                }

                @Override
                public void onStatusForId(int statusCode,String message,Object data) {

                }

                @Override
                public void onUserTypesLoaded(int statusCode,ArrayList<UserTypes> userTypes) {

                }
            });
            progressDialog.show();
            AccountPresenter.getInstance().fetchCurrentUser();
	    }

	    /**
	     * Static entry to launchHomeB for callbacks, taking the activity instance explicitly.
	     */
	    static void openHomeBActivity(HomeActivity target,int type) {
		    target.launchHomeB(type);
	    }

	    private void launchHomeB(int type) {
            Intent bIntent=new Intent(hostActivity,HomeBActivity.class);
            bIntent.putExtra("type",type);
            startActivity(bIntent);
        }

	    /**
	     * Fetches countries and caches them in AppPrefs so later upgrades skip this call. It then
	     * opens the form for user_type: three for official, two for player, one for manager. On
	     * error the progress dialog closes and no form opens.
	     */
	    private void loadCountries(int user_type) {
		    PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
			    @Override
			    public void onError(String message) {
				    progressDialog.dismiss();
				    AppUtils.logMessage(HomeActivity.this,message);
			    }

			    @Override
			    public void onNotice(String message) {
			    }

			    @Override
			    public void onPlayersLoaded(PlayerListParentResponse response) {

			    }

			    @Override
			    public void onRolesLoaded(ArrayList<PlayerRole> response) {

			    }

			    @Override
			    public void onPlayerUpdated(int success_status,Player response) {

			    }

			    @Override
			    public void onPlayerSaved(Player response) {

			    }

			    @Override
			    public void onBattingTypesLoaded(ArrayList<BattingBowlingType> response,int whichType) {

			    }

			    @Override
			    public void onCountriesLoaded(ArrayList<Countries> responseCountries) {
				    countries=responseCountries;
				    AppPrefs.saveCountries(hostActivity,responseCountries);
				    if(user_type==AppConstants.tournamentTypeThree) {
					    showOfficialDialog();
				    } else if(user_type==AppConstants.tournamentTypeTwo) {
					    showPlayerDialog();
				    } else if(user_type==AppConstants.tournamentTypeOne){
					    showLeagueManagerDialog();
				    }
			    }

			    @Override
			    public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

			    }

			    @Override
			    public void onTeamTypesForId(int teamType,ArrayList<TeamTypes> teamTypesList) {
			    }

			    @Override
			    public void onSquadsLoaded(SquadListParentResponse squadsList) {

			    }
		    });
		    PlayerRepository.getInstance().getCountries();
	    }

	    /**
	     * First step of the official upgrade. On success the official types are kept, and the form
	     * opens once countries are available, from cache or through loadCountries. A warning goes
	     * straight to the country step, so the form opens with whatever officialTypes held before.
	     */
	    private void loadUserTypes(int user_type) {
		    AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
			    @Override
			    public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

			    }

			    @Override
			    public void onPreferenceFailure(String message) {

			    }

			    @Override
			    public void onUserLoadedForId(int statusCode,User user) {

			    }

			    @Override
			    public void onUserError(String error) {

			    }

			    @Override
			    public void onWarning(String message) {
				    loadCountries(AppConstants.tournamentTypeThree);
			    }

			    @Override
			    public void onMessageForId(int statusCode,String message) {

			    }

			    @Override
			    public void onStatusForId(int statusCode,String message,Object data) {

			    }

			    @Override
			    public void onUserTypesLoaded(int statusCode,ArrayList<UserTypes> userTypes) {
				    officialTypes=userTypes;
				    if(AppPrefs.loadCountries(hostActivity)!=null && !AppPrefs.loadCountries(hostActivity).isEmpty()) {
					    countries=AppPrefs.loadCountries(hostActivity);
					    showOfficialDialog();
				    } else {
					    loadCountries(AppConstants.tournamentTypeThree);
				    }
			    }
		    });
		    progressDialog.show();
		    AccountPresenter.getInstance().fetchUserTypes();
	    }

	    /**
	     * First step of the player chain, run only with a network connection; offline it logs the
	     * no-internet message. Each step moves on to the next whether it succeeds or fails, so a
	     * failed step leaves its list field as it was.
	     */
	    private void loadTeamTypes(int user_type) {
		    if(NetworkUtils.isConnected(getApplicationContext())){
			    PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
				    @Override
				    public void onError(String message) {
					    continueToBowling(HomeActivity.this,user_type);
				    }

				    @Override
				    public void onNotice(String message) {
				    }

				    @Override
				    public void onPlayersLoaded(PlayerListParentResponse response) {

				    }

				    @Override
				    public void onRolesLoaded(ArrayList<PlayerRole> response) {

				    }

				    @Override
				    public void onPlayerUpdated(int success_status,Player response) {

				    }

				    @Override
				    public void onPlayerSaved(Player response) {

				    }

				    @Override
				    public void onBattingTypesLoaded(ArrayList<BattingBowlingType> response,int whichType) {

				    }

				    @Override
				    public void onCountriesLoaded(ArrayList<Countries> countries) {

				    }

				    @Override
				    public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

				    }

				    @Override
				    public void onTeamTypesForId(int teamType,ArrayList<TeamTypes> teamTypesList) {
					    teamTypes=teamTypesList;
					    continueToBowling(HomeActivity.this,user_type);
				    }

				    @Override
				    public void onSquadsLoaded(SquadListParentResponse squadsList) {

				    }
			    });
			    // The progress dialog shown here stays up through the bowling and batting steps.
			    // setupPlayerForm dismisses it, or an error in loadCountries does.
			    progressDialog.show();
			    PlayerRepository.getInstance().getPlayerTypes2();
		    } else {
			    AppUtils.logMessage(HomeActivity.this,AppConstants.noInternetMessage);
			    progressDialog.dismiss();
		    }

	    }


	    /**
	     * These static helpers chain the steps of the player upgrade. Team types lead to bowling
	     * types, then batting types, then countries (from the cache or the server), and finally
	     * showPlayerDialog().
	     */
	    static void continueToBowling(HomeActivity target,int user_type) {
		    target.loadBowlingTypes(user_type);
	    }

	    static void continueToCountries(HomeActivity target,int user_type) {
		    target.loadCountries(user_type);
	    }

	    static void continueAfterBowling(HomeActivity target,int user_type) {
		    target.loadBattingTypes(user_type);
	    }

	    /**
	     * Static bridge the submit callbacks use to store role preferences as Yes.
	     */
	    static void savePreferencesFrom(HomeActivity target,ArrayList<UserPreference> userPreferences) {
		    target.savePreferences(userPreferences);
	    }

	    /**
	     * Installs a fresh PlayerCallback, replacing the one from loadTeamTypes, before requesting
	     * bowler types. Any onBattingTypesLoaded on this callback is taken as the bowling list,
	     * whatever whichType says.
	     */
	    private void loadBowlingTypes(int user_type) {
		    PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
			    @Override
			    public void onError(String message) {
			    	continueAfterBowling(HomeActivity.this,user_type);
			    }

			    @Override
			    public void onNotice(String message) {
			    }

			    @Override
			    public void onPlayersLoaded(PlayerListParentResponse response) {

			    }

			    @Override
			    public void onRolesLoaded(ArrayList<PlayerRole> response) {

			    }

			    @Override
			    public void onPlayerUpdated(int success_status,Player response) {

			    }

			    @Override
			    public void onPlayerSaved(Player response) {

			    }

			    @Override
			    public void onBattingTypesLoaded(ArrayList<BattingBowlingType> bowlingTypesList,int whichType) {
				    bowlingTypes=bowlingTypesList;
					   continueAfterBowling(HomeActivity.this,user_type);
			    }

			    @Override
			    public void onCountriesLoaded(ArrayList<Countries> countries) {

			    }

			    @Override
			    public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

			    }

			    @Override
			    public void onTeamTypesForId(int teamType,ArrayList<TeamTypes> teamTypesList) {
			    }

			    @Override
			    public void onSquadsLoaded(SquadListParentResponse squadsList) {

			    }
		    });
		    PlayerRepository.getInstance().getBowlerTypes2();
	    }

	    /**
	     * Last list step of the player chain. It stores the batting types and opens the player
	     * form when countries are cached, or fetches countries first. On error it still moves on
	     * to countries.
	     */
	    private void loadBattingTypes(int user_type) {
		    PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
			    @Override
			    public void onError(String message) {
                continueToCountries(HomeActivity.this, user_type);
			    }

			    @Override
			    public void onNotice(String message) {
			    }

			    @Override
			    public void onPlayersLoaded(PlayerListParentResponse response) {

			    }

			    @Override
			    public void onRolesLoaded(ArrayList<PlayerRole> response) {

			    }

			    @Override
			    public void onPlayerUpdated(int success_status,Player response) {

			    }

			    @Override
			    public void onPlayerSaved(Player response) {

			    }

			    @Override
			    public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypesList,int whichType) {
				    battingTypes=battingTypesList;
				    if(AppPrefs.loadCountries(hostActivity)!=null && !AppPrefs.loadCountries(hostActivity).isEmpty()) {
					    countries=AppPrefs.loadCountries(hostActivity);
					    showPlayerDialog();
				    } else {
				    	continueToCountries(HomeActivity.this,user_type);
				    }
			    }

			    @Override
			    public void onCountriesLoaded(ArrayList<Countries> countries) {

			    }

			    @Override
			    public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

			    }

			    @Override
			    public void onTeamTypesForId(int teamType,ArrayList<TeamTypes> teamTypesList) {
			    }

			    @Override
			    public void onSquadsLoaded(SquadListParentResponse squadsList) {

			    }
		    });
		    PlayerRepository.getInstance().getBatsmanTypes2();
	    }

	    /**
	     * Opens at the date held in calendar, which is today until a birth date has been chosen.
	     */
	    private void showDatePicker(View v) {
		    new DatePickerDialog(HomeActivity.this,R.style.DialogTheme,(datePicker,year,monthOfYear,dayOfMonth)->onDateSet(datePicker,year,monthOfYear,dayOfMonth),calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)).show();
	    }

	    /**
	     * DatePicker and Calendar both number months from 0, so monthOfYear is stored without
	     * adjustment.
	     */
	    private void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		    calendar.set(Calendar.YEAR,year);
		    calendar.set(Calendar.MONTH,monthOfYear);
		    calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
		    setDobFromCalendar();
	    }

	    /**
	     * Formats as yyyy-MM-dd with Locale.US so the digits stay ASCII whatever the device
	     * locale; month index 0 prints as 01.
	     */
	    private void setDobFromCalendar() {
		    String dateFormat="yyyy-MM-dd";
		    SimpleDateFormat sdf=new SimpleDateFormat(dateFormat,Locale.US);
		    etDob.setText(sdf.format(calendar.getTime()));
	    }

	    /**
	     * Marks each given preference key as Yes and sends the list with updatePreferences. The
	     * callback captures the same list object that is filled after setView, so it sees every
	     * entry sent. An empty input sends an empty list.
	     */
	    private void savePreferences(ArrayList<UserPreference> userPreferences) {
		    ArrayList<UserProfilePreference> userProfilePreferences=new ArrayList<>();
            AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
                @Override
                public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

                }

                @Override
                public void onPreferenceFailure(String message) {
                    progressDialog.dismiss();
                    // Merges the new Yes entries into the stored user's preferences and saves the
                    // user; the role checks in onClick and buildDashboard read these preferences.
                    ArrayList<UserProfilePreference> allPreferences=AppUtils.mergePreferences(user.getPreferences(),userProfilePreferences);
                    user.setPreferences(allPreferences);
                    AppPrefs.saveUser(getApplicationContext(),user);
                    AppUtils.logMessage(HomeActivity.this,message);
                }

                @Override
                public void onUserLoadedForId(int statusCode,User loadedUser) {

                }

                @Override
                public void onUserError(String message) {

                }

                @Override
                public void onWarning(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(HomeActivity.this,message);
                }

                @Override
                public void onMessageForId(int statusCode,String message) {

                }

                @Override
                public void onStatusForId(int statusCode,String message,Object data) {

                }

                @Override
                public void onUserTypesLoaded(int statusCode,ArrayList<UserTypes> userTypes) {

                }
            });
            progressDialog.show();
                for(int i=0;i<userPreferences.size();i++) {
                    UserProfilePreference userProfilePreference=new UserProfilePreference();
                    userProfilePreference.setKey(userPreferences.get(i).getKey());
                    userProfilePreference.setValue("Yes");
                    userProfilePreferences.add(userProfilePreference);
                }
                AccountPresenter.getInstance().updatePreferences(userProfilePreferences);
		}


	/**
	 * Validates the form, then sends the manager request with the location from the place picker,
	 * the picked ids and the switch flags. Offline, only the no-internet message is logged and the
	 * dialog stays open.
	 */
	private void submitClubManagerProfile(Dialog dialog) {
		if(!validateClubManagerForm()) {
			return;
		}
		if(NetworkUtils.isConnected(getApplicationContext())) {
			ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(HomeActivity.this,message);
				    progressDialog.dismiss();
                }

				@Override
				public void onResult(String message,Object data) {

				}

				@Override
				public void onCountLoaded(int clubCount) {
					// onCountLoaded is the success path here. The dialog closes and clubRequest is
					// set and saved, so the next league manager tap goes through
					// checkClubRequestStatus instead of the upgrade prompt.
					progressDialog.dismiss();
					dialog.dismiss();
					user.setClubRequest(true);
                    AppPrefs.saveUser(getApplicationContext(),user);
					AppUtils.showInfoDialog(HomeActivity.this,
							"Your Manager profile is successfully created."
									+"Our support team will contact you shortly");
				}

                @Override
                public void onClubsLoaded(int filterType,ClubListResponse clubListResponse) {

                }

                @Override
                public void onClubListLoaded(int filterType,ClubListParentResponse response) {

                }
            });
			progressDialog.show();
			String name=etClubName.getText().toString().trim();
			String address=etAddress.getText().toString().trim();
			String zip=etZip.getText().toString().trim();
			String location=etLocation.getText().toString().trim();

			// lat and lng are text built from the doubles set in onActivityResult; before any
			// place is picked they become "0.0".
			String lat="";
			String lng="";

			if(AppUtils.isNotBlank(String.valueOf(latitude))) {
				lat+=latitude;
			}

			if(AppUtils.isNotBlank(String.valueOf(longitude))) {
				lng+=longitude;
			}
			// The location object repeats the coordinates and postal code, and adds the location
			// text and the city and country names shown in the form.
			LocationPOJO locationPOJO=new LocationPOJO();
			locationPOJO.setLat(lat);
			locationPOJO.setLon(lng);
			locationPOJO.setPostal_code(zip);
			locationPOJO.setFullText(location);
			locationPOJO.setCity(etCity.getText().toString());
			locationPOJO.setCountry(etCountry.getText().toString());
			ClubRepository.getInstance().upgradeClub2(name,locationPOJO,countryId,cityId,regionId,1,lat,lng,
					address,zip,user.getPhone_number(),clubTypeTitle,user.getCountry_code(),playerRegistrationFlag,showContactFlag,runAcademyFlag,inquiriesFlag,null,true);
		} else {
			AppUtils.logMessage(HomeActivity.this,AppConstants.noInternetMessage);
		}
	}


    /**
     * Requires a birth date. With a connection it sends the player upgrade and treats onNotice as
     * success, storing the player role as Yes and closing the form. Offline it closes the form and
     * logs the no-internet message.
     */
    private void submitPlayer(Dialog dialog) {
        if(!validateDateOfBirth()) {
            return;
        }
			if(NetworkUtils.isConnected(getApplicationContext())) {
				PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        AppUtils.logMessage(HomeActivity.this,message);
                    }

                    @Override
                    public void onNotice(String message) {
                        ArrayList<UserPreference> selectedPreferences=AppUtils.filterPreferencesByKey(userPreferences,AppConstants.playerRoleKey);
                        savePreferencesFrom(HomeActivity.this, selectedPreferences);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPlayersLoaded(PlayerListParentResponse response) {

                    }

                    @Override
                    public void onRolesLoaded(ArrayList<PlayerRole> response) {

                    }

                    @Override
                    public void onPlayerUpdated(int success_status,Player response) {

                    }

                    @Override
                    public void onPlayerSaved(Player response) {

                    }

                    @Override
                    public void onBattingTypesLoaded(ArrayList<BattingBowlingType> response,int whichType) {

                    }

                    @Override
                    public void onCountriesLoaded(ArrayList<Countries> countries) {

                    }

					@Override
					public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

					}

                    @Override
                    public void onTeamTypesForId(int teamType,ArrayList<TeamTypes> teamTypesList) {

                    }

					@Override
					public void onSquadsLoaded(SquadListParentResponse squadsList) {

					}
				});
				progressDialog.show();
				String dobDate=etDob.getText().toString().trim();
				// The ids come from the spinner listeners and from the country and city pickers or
				// defaults; the date is the yyyy-MM-dd text from the form.
				PlayerRepository.getInstance().upgradePlayer2(null,user.getName(),"","",user.getPhone_number(),dobDate,user.getCountry_code(),teamTypeId,bowlingTypeId,battingTypeId,countryId,cityId,wicketKeeper,"");
			} else {
				dialog.dismiss();
				AppUtils.logMessage(HomeActivity.this,AppConstants.noInternetMessage);
			}
	}


    /**
     * Sends the official upgrade and reads the outcome from the status code passed to
     * onOfficialRemoved. 422 shows the duplicate contact message and leaves the form open. 200 or
     * 201 stores the official role as Yes and closes the form. Any other code only closes the
     * progress dialog. onError shows its message as a toast.
     */
    private void submitOfficialProfile(Dialog dialog,String name,String civil_id,String email,String country,String country_code,String phone,int official_type_id,String password) {
			  OfficialRepository.getInstance().setListener(new OfficialCallback() {
                  @Override
                  public void onError(String message) {
                      AppUtils.showLongToast(HomeActivity.this,message);
                      progressDialog.dismiss();
                  }

				  @Override
				  public void onOfficialsLoaded(int statusCode,OfficilasResponse officialsList) {

				  }

				  @Override
				  public void onOfficialRemoved(int statusCode) {
                      if(statusCode==422) {
                          progressDialog.dismiss();
                          Toast.makeText(HomeActivity.this.getApplicationContext(),AppConstants.duplicateContactMessage,Toast.LENGTH_LONG).show();
                      } else  if(statusCode==200 || statusCode==201) {
                          progressDialog.dismiss();
                          ArrayList<UserPreference> selectedPreferences=AppUtils.filterPreferencesByKey(userPreferences,AppConstants.officialRoleKey);
                          savePreferencesFrom(HomeActivity.this, selectedPreferences);
                          dialog.dismiss();
                      } else {
                          progressDialog.dismiss();
                      }
				  }

				  @Override
				  public void onOfficialUpdated(int statusCode,OfficilasResponse.OfficialData officialData) {

				  }
			  });

        progressDialog.show();
			  OfficialRepository.getInstance().upgradeOfficial2(null,name,civil_id,email,country,country_code,phone,official_type_id, password,searchProfileFlag,showDetailsFlag,allowSendFlag);
    }

	    /**
	     * Follows the same selection pattern as the player spinners, filling officialTypeId. The
	     * first country becomes the default and its cities are requested, and the progress dialog
	     * from loadUserTypes is closed.
	     */
	    private void setupOfficialForm() {
		    clubTypeAdapter=new UserTypesSpinnerAdapter(HomeActivity.this,officialTypes);
		    spinnerOfficialType.setAdapter(clubTypeAdapter);

		    spinnerOfficialType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
				    LinearLayout layout=(LinearLayout)parent.getChildAt(0);
				    TextView textview=(TextView)layout.getChildAt(0);
				    if(textview!=null) {
					    textview.setTextColor(Color.BLACK);
				    }
				    officialTypeId=officialTypes.get(position).getId();
			    }

			    public void onNothingSelected(AdapterView<?> parent) {
			    }

		    });

		    if(countries!=null && countries.size()>0) {
			    countryId=countries.get(0).getId();
			    etCountry.setText(countries.get(0).getName());
			    AppController.getInstance().setCityPickerListener(HomeActivity.this);
			    AppController.getInstance().loadCitiesForCountry(countries.get(0).getId(),countries);
		    }

		    progressDialog.dismiss();
	    }

	    /**
	     * Checks name, address, zip and location in that order and stops at the first empty one,
	     * focusing it and showing a toast. Trimming makes whitespace-only input count as empty.
	     * Country, city and region are not checked here.
	     */
	    private boolean validateClubManagerForm() {
		    String name=etClubName.getText().toString().trim();
		    String address=etAddress.getText().toString().trim();
		    String postCode=etZip.getText().toString().trim();
		    String location=etLocation.getText().toString().trim();
		    if(name.isEmpty()) {
			    AppUtils.requestFocusWithInput(etClubName,hostActivity);
			    AppUtils.showLongTopToast(hostActivity,"Please enter name");
			    return false;
		    } else if(address.isEmpty()) {
			    AppUtils.requestFocusWithInput(etAddress,hostActivity);
			    AppUtils.showLongTopToast(hostActivity,"Please enter address");
			    return false;
		    } else if(postCode.isEmpty()) {
			    AppUtils.requestFocusWithInput(etZip,hostActivity);
			    AppUtils.showLongTopToast(hostActivity,"Please enter zip code");
			    return false;
		    } else if(location.isEmpty()) {
			    AppUtils.requestFocusWithInput(etLocation,hostActivity);
			    AppUtils.showLongTopToast(hostActivity,"Please enter location");
			    return false;
		    } else {
			    return true;
		    }
	    }

	private static void dismissManagerDialog(Dialog dialog,View v) {
		dialog.dismiss();
	}

	    /**
	     * Empty text after trimming fails the check; the field gets focus and a toast is shown.
	     */
	    private boolean validateDateOfBirth() {
        		    String dob=etDob.getText().toString().trim();
        		    if(dob.isEmpty()) {
        			    AppUtils.requestFocusWithInput(etDob,hostActivity);
        			    AppUtils.showLongTopToast(hostActivity,"Please enter date of birth");
        			    return false;
        		    } else {
        			    return true;
        		    }
	    }

	    private void onManagerSubmit(Dialog dialog,View v) {
		    submitClubManagerProfile(dialog);
	    }


	/**
	 * Offers three fixed club types, and the selected title, not its id, is what gets sent. The
	 * location field opens the autocomplete both on focus and on click. With countries loaded, the
	 * first becomes the default and both its cities and regions are requested, so the city and
	 * region pickers have entries.
	 */
	private void setupClubManagerForm() {
		clubTypes=new ArrayList<UserTypes>();
		UserTypes school,university,club;
		school=new UserTypes(1,"School");
		university=new UserTypes(2,"University");
		club=new UserTypes(3,"Club");

		clubTypes.add(school);
		clubTypes.add(university);
		clubTypes.add(club);
		clubTypeAdapter=new UserTypesSpinnerAdapter(HomeActivity.this,clubTypes);
		spinnerClubType.setAdapter(clubTypeAdapter);

		etLocation.setOnFocusChangeListener((v,hasFocus)->onAddressFocusChanged(v,hasFocus));
		etLocation.setOnClickListener((v)->openAddressSearch(v));

		spinnerClubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
				LinearLayout layout=(LinearLayout)parent.getChildAt(0);
				TextView textview=(TextView)layout.getChildAt(0);
				if(textview!=null) {
					textview.setTextColor(Color.BLACK);
				}
				clubTypeTitle=clubTypes.get(position).getTitle();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		if(countries!=null && countries.size()>0) {
			countryId=countries.get(0).getId();
			etCountry.setText(countries.get(0).getName());
			AppController.getInstance().setCityPickerListener(HomeActivity.this);
			AppController.getInstance().loadCitiesForCountry(countries.get(0).getId(),countries);
			AppController.getInstance().loadRegions(countries.get(0).getId(),countries);
		}

		progressDialog.dismiss();
	}


	    /**
	     * The switch flags are stored as 1 or 0. The manager form sets these four from its switches
	     * when it is shown, and each change of a switch updates its flag.
	     */
	    private void setPlayerRegistrationFlag(CompoundButton buttonView,boolean isChecked) {
		    playerRegistrationFlag=isChecked?1:0;
	    }

	    private void setRunAcademyFlag(CompoundButton buttonView,boolean isChecked) {
		    runAcademyFlag=isChecked?1:0;
	    }

	    private void setShowContactFlag(CompoundButton buttonView,boolean isChecked) {
		    showContactFlag=isChecked?1:0;
	    }

	    private void setInquiriesFlag(CompoundButton buttonView,boolean isChecked) {
		    inquiriesFlag=isChecked?1:0;
	    }
    }
