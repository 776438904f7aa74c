/*
 * Admin home screen that shows a menu of rows, adjusts their labels and visibility from an integer
 * "type" extra, and routes each tap to another screen. onCreate reads the type. For type two it
 * creates a blocking progress dialog and asks the PlayerRepository singleton for the player
 * profile. It then calls bindViews, which looks up the views, sends every click to onClick and
 * finishes with configureForType. onClick dispatches on view id, and the Player kept from the
 * profile callback is used to build the match-center URL.
 */
package com.drareren.crickslab.Admin.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PlayerCallback;
import app.constants.AppConstants;
import app.network.MatchApiController;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Activities.WebViewActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsListActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Officials.OfficialsListActivity;
import com.drareren.crickslab.Admin.Activities.Players.PlayerListActivty;
import com.drareren.crickslab.Admin.Activities.Rules.RulesListing;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class HomeBActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Row containers; in onClick each one forwards its tap to a text view instead of starting a
     * screen itself.
     */
    LinearLayout clubsLayout, myTeamsLayout, officialsLayout, matchesLayout, scoringLayout, scoringOneLayout, rulesLayout, memberPlayersLayout,
            myTournamentLayout, myMatchesOpLayout, scoringOpLayout;

    /**
     * Created in onCreate only for type two and null otherwise, which is why onDestroy checks the
     * type before touching it.
     */
    ProgressDialog progressDialog;
    /**
     * Read from the "type" extra and left at 0 when the intent carries no extras; with 0,
     * configureForType matches no branch and the views keep their layout defaults, apart from the
     * club label that bindViews hides.
     */
    int activityType;
    /**
     * Set only by onPlayerSaved; for type two the match-center tap returns without doing anything
     * while this is still null.
     */
    Player player;
    /**
     * Holds the exact instance registered in loadPlayerProfile so onDestroy can pass the same
     * object to releasePlayerCallback.
     */
    private PlayerCallback profileCallback;


    /**
     * matchText and matchTextAlt are looked up with the same id, so both fields refer to one view.
     */
    private TextView matchText, teamsText, createTournamentText, playerText, matchTextAlt, createMatchText,
            toolbarTitle, createClubText, scoringText, officialsText, rulesText, scoringOneText, profileText, matchCenterButton;

    ImageView toolbarBackButton;

    /**
     * Same object as this, assigned at the start of onCreate; used as the Intent context and as
     * the base for the themed progress dialog.
     */
    private AppCompatActivity activityContext;

    /**
     * Must run after bindViews has assigned every view, since each branch writes to them. The
     * type-13 branch is the only one that shows the club label that bindViews hid just before.
     */
    private void configureForType() {
        toolbarTitle.setAllCaps(true);

        if (activityType == AppConstants.tournamentTypeOne) {
            // Tournament Type One: League Manager
            toolbarTitle.setText(getString(R.string.league_manager));
            profileText.setText(R.string.league_manager_description);
            createTournamentText.setText(getResources().getString(R.string.tv_competition));

            rulesText.setVisibility(View.VISIBLE);
            createMatchText.setVisibility(View.GONE);
            scoringOneText.setVisibility(View.GONE);
            scoringText.setVisibility(View.VISIBLE);
            teamsText.setVisibility(View.VISIBLE);
            playerText.setVisibility(View.VISIBLE);
            matchCenterButton.setVisibility(View.GONE);

        } else if (activityType == AppConstants.tournamentTypeTwo) {
            // Tournament Type Two: Player Profile
            toolbarTitle.setText(R.string.player_profile);
            profileText.setText(R.string.player_profile_desc);
            createTournamentText.setText(getResources().getString(R.string.tv_my_competition));
            createMatchText.setText(getResources().getString(R.string.tv_my_matches));
            createClubText.setText(getResources().getString(R.string.tv_my_clubs));
            teamsText.setText(getResources().getString(R.string.tv_my_team));

            memberPlayersLayout.setVisibility(View.GONE);
            clubsLayout.setVisibility(View.GONE);
            officialsLayout.setVisibility(View.GONE);
            rulesLayout.setVisibility(View.GONE);
            scoringLayout.setVisibility(View.GONE);
            // myMatchesOpLayout stands in for the hidden matchesLayout; in onClick its tap is
            // still forwarded through matchesLayout to the tvMatch case.
            myMatchesOpLayout.setVisibility(View.VISIBLE);
            matchesLayout.setVisibility(View.GONE);
            scoringOneText.setVisibility(View.GONE);

        } else if (activityType == AppConstants.tournamentTypeThree) {
            // Tournament Type Three: Official Profile
            toolbarTitle.setText(R.string.official_profile);
            profileText.setText(R.string.official_profile_desc);
            createTournamentText.setText(getResources().getString(R.string.tv_my_competition));
            createMatchText.setText(getResources().getString(R.string.tv_my_matches));
            createClubText.setText(getResources().getString(R.string.tv_my_clubs));

            myTeamsLayout.setVisibility(View.GONE);
            memberPlayersLayout.setVisibility(View.GONE);
            clubsLayout.setVisibility(View.GONE);
            officialsLayout.setVisibility(View.GONE);
            rulesLayout.setVisibility(View.GONE);
            matchesLayout.setVisibility(View.GONE);
            scoringOneLayout.setVisibility(View.GONE);
            scoringLayout.setVisibility(View.GONE);
            // The OP rows replace the hidden matches and scoring rows, and onClick forwards their
            // taps through those hidden layouts.
            myMatchesOpLayout.setVisibility(View.VISIBLE);
            scoringOpLayout.setVisibility(View.VISIBLE);

        } else if (activityType == 13) {
            // Unique Case for activityType == 13: Club Manager
            toolbarTitle.setText(getResources().getString(R.string.tv_club_manager));
            profileText.setText(R.string.club_manager_desc);
            createTournamentText.setText(getResources().getString(R.string.tv_competition));

            rulesText.setVisibility(View.VISIBLE);
            createMatchText.setVisibility(View.GONE);
            scoringOneText.setVisibility(View.GONE);
            scoringText.setVisibility(View.VISIBLE);
            teamsText.setVisibility(View.VISIBLE);
            playerText.setVisibility(View.VISIBLE);
            matchCenterButton.setVisibility(View.GONE);
            createClubText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers a callback on the repository singleton, shows the dialog, then requests the
     * profile. Only onError, onPlayerSaved or onDestroy dismiss the dialog. Without a connection
     * nothing is requested, the dialog is never shown and profileCallback stays null.
     */
    private void loadPlayerProfile() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(profileCallback = new PlayerCallback() {
                // Only onError and onPlayerSaved react to the profile request; the other callback
                // methods are left empty.
                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(HomeBActivity.this, message);
                }

                @Override
                public void onPlayerSaved(Player p) {
                    // Storing the player here is what enables the player-specific match-center URL
                    // for type two.
                    player = p;
                    progressDialog.dismiss();
                }

                @Override
                public void onPlayerUpdated(int position, Player p) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int libraryPos) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> list) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> list) {

                }

                @Override
                public void onTeamTypesForId(int libraryId, ArrayList<TeamTypes> types) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse response) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {

                }

                @Override
                public void onNotice(String notice) {

                }
            });

            // The callback is set before the dialog is shown and the request is sent, because the
            // callbacks dismiss the dialog when a result arrives.
            progressDialog.show();
            PlayerRepository.getInstance().getPlayerProfile2();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Looks up every view, routes all their clicks to this activity's onClick and hides the club
     * label, then applies the type-specific setup last so that type 13 can turn the label back on.
     */
    private void bindViews() {
        //Layouts
        clubsLayout = findViewById(R.id.llClubs);
        scoringOneLayout = findViewById(R.id.llScoringOne);
        matchesLayout = findViewById(R.id.llMatches);
        memberPlayersLayout = findViewById(R.id.llMemberPlayers);
        myTeamsLayout = findViewById(R.id.llMyTeams);
        myTournamentLayout = findViewById(R.id.llMyTournament);
        officialsLayout = findViewById(R.id.llOfficals);
        rulesLayout = findViewById(R.id.llRules);
        scoringLayout = findViewById(R.id.llScoring);
        myMatchesOpLayout = findViewById(R.id.llMyMatchesOP);
        scoringOpLayout = findViewById(R.id.llScoringOP);
        //Text views
        createMatchText = findViewById(R.id.tvCreateMatch);
        matchText = findViewById(R.id.tvMatch);
        teamsText = findViewById(R.id.tvTeams);
        profileText = findViewById(R.id.txt_profile);
        playerText = findViewById(R.id.tvPlayer);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        createTournamentText = findViewById(R.id.tvCreateTournament);
        officialsText = findViewById(R.id.tvOfficials);
        rulesText = findViewById(R.id.tvRules);
        scoringText = findViewById(R.id.tvScoring);

        scoringOneText = findViewById(R.id.tvScoringOne);
        // Uses the same id as matchText; llMatches forwards to this field, and the tap ends in the
        // tvMatch case.
        matchTextAlt = findViewById(R.id.tvMatch);
        createClubText = findViewById(R.id.tvCreateClub);
        matchCenterButton = findViewById(R.id.btnMatchCenter);

        createClubText.setVisibility(View.GONE);

        clubsLayout.setOnClickListener(this);
        matchesLayout.setOnClickListener(this);
        scoringOpLayout.setOnClickListener(this);
        memberPlayersLayout.setOnClickListener(this);
        myTeamsLayout.setOnClickListener(this);
        scoringOneLayout.setOnClickListener(this);
        myTournamentLayout.setOnClickListener(this);
        officialsLayout.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);
        scoringLayout.setOnClickListener(this);
        myMatchesOpLayout.setOnClickListener(this);

        createMatchText.setOnClickListener(this);
        matchText.setOnClickListener(this);
        createTournamentText.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);
        teamsText.setOnClickListener(this);
        playerText.setOnClickListener(this);
        officialsText.setOnClickListener(this);
        createClubText.setOnClickListener(this);
        scoringText.setOnClickListener(this);
        scoringOneText.setOnClickListener(this);
        rulesText.setOnClickListener(this);
        matchCenterButton.setOnClickListener(this);

        configureForType();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before the base context is attached, so resources read later, including
        // the strings set in configureForType, come through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Only delegates to the default back handling; the toolbar back button calls finish instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Text views and the toolbar button either start a screen and return, or build an Intent and
     * break to the shared startActivity at the end; row layouts only forward. The default branch
     * returns, so intent is always assigned before that final call.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvCreateClub:
                intent = new Intent(activityContext, ClubsListActivityNew.class);
                // isAdmin is sent as true here for every type.
                intent.putExtra("type", activityType);
                intent.putExtra("isAdmin", true);
                break;
            case R.id.tvCreateMatch:
                intent = new Intent(this, MatchListingActivity.class);
                intent.putExtra("type", activityType);
                AppController.debugMode = false;
                AppController.isFirstLaunch = true;
                // AppController fields are static, so these values stay set after this screen is
                // gone until something else writes them; compact layout is on only for type three.
                AppController.isCompactLayout = activityType == AppConstants.tournamentTypeThree;
                break;
            case R.id.tvCreateTournament:
                intent = new Intent(this, CompetitionNavigationActivity.class);
                // isAdmin is true only for type one; types two, three and 13 get false.
                if (activityType == AppConstants.tournamentTypeOne)
                    intent.putExtra("isAdmin", true);
                else
                    intent.putExtra("isAdmin", false);
                intent.putExtra("type", activityType);
                intent.putExtra("isMyCompet", true);
                break;
            case R.id.tvMatch:
                intent = new Intent(activityContext, MatchListingActivity.class);
                AppController.debugMode = false;
                AppController.isFirstLaunch = true;
                intent.putExtra("type", activityType);
                break;
            case R.id.tvTeams:
                intent = new Intent(activityContext, PublicTeamsListActivity.class);
                intent.putExtra("moveToHome", false);
                // For type two the isTeamM extra is left out entirely rather than set to false.
                if (activityType != AppConstants.tournamentTypeTwo)
                    intent.putExtra("isTeamM", true);
                intent.putExtra("type", activityType);
                break;
            case R.id.tvOfficials:
                intent = new Intent(activityContext, OfficialsListActivity.class);
                intent.putExtra("type", activityType);
                // Starts a copy of the built intent and returns, skipping the shared startActivity
                // at the end.
                startActivity(new Intent(intent));
                return;
            case R.id.tvRules:
                startActivity(new Intent(activityContext, RulesListing.class));
                // Written after the rules screen is launched, on every rules tap.
                AppUtils.hasLoaded = true;
                return;
            case R.id.tvScoring:
                intent = new Intent(activityContext, MatchListingActivity.class);
                // tvScoring and tvScoringOne both open the match listing with debugMode true; only
                // tvScoringOne also sets isFirstLaunch.
                AppController.debugMode = true;
                intent.putExtra("type", activityType);
                break;
            case R.id.tvScoringOne:
                intent = new Intent(activityContext, MatchListingActivity.class);
                AppController.debugMode = true;
                intent.putExtra("type", activityType);
                AppController.isFirstLaunch = true;
                break;
            case R.id.tvPlayer:
                // Unlike most cases, no type extra is passed to the player list.
                intent = new Intent(activityContext, PlayerListActivty.class);
                intent.putExtra("isFromAdmin", true);
                break;
            case R.id.btnMatchCenter:
                intent = new Intent(activityContext, WebViewActivity.class);
                String url;
                // Type two needs the loaded player: with uuid abc and slug xyz the path becomes
                // players/abc/xyz/performance. Every other type opens matches/in-progress. The
                // relative path is passed as the url extra.
                if (activityType == AppConstants.tournamentTypeTwo) {
                    if (player == null)
                        return;
                    url = "players/" + player.getUuid() + "/" + player.getSlug() + "/performance";
                }
                else
                    url = "matches/in-progress";
                intent.putExtra("url", url);
                break;
            case R.id.btn_toolbar_back:
                finish();
                return;

            // Row layouts forward the click to the view they wrap
            case R.id.llClubs:
                createClubText.performClick();
                return;
            case R.id.llMatches:
                matchTextAlt.performClick();
                return;
            case R.id.llMemberPlayers:
                playerText.performClick();
                return;
            // Two-step forward: this row clicks matchesLayout, whose listener clicks tvMatch, so
            // the tap ends in the tvMatch case.
            case R.id.llMyMatchesOP:
                matchesLayout.performClick();
                return;
            case R.id.llMyTeams:
                teamsText.performClick();
                return;
            case R.id.llMyTournament:
                createTournamentText.performClick();
                return;
            case R.id.llOfficals:
                officialsText.performClick();
                return;
            case R.id.llRules:
                rulesText.performClick();
                return;
            case R.id.llScoring:
                scoringText.performClick();
                return;
            // Likewise goes through scoringLayout to tvScoring, which opens the match listing with
            // debugMode set to true.
            case R.id.llScoringOP:
                scoringLayout.performClick();
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_b);

        // Assigned before anything else uses it, including the dialog built below for type two.
        activityContext = this;

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // getInt returns 0 when the key is missing, so activityType falls back to 0.
            activityType = extras.getInt("type");
        }

        // Innings-end types are cached each time the activity is created, unless it is already
        // finishing.
        if (!isFinishing())
            MatchApiController.getInstance().cacheInningsEndTypes();

        String message = "Please wait...";
        // The dialog has to exist before loadPlayerProfile runs because the callbacks dismiss it.
        // It is not cancelable, so the user cannot close it while waiting.
        if (activityType == AppConstants.tournamentTypeTwo) {
            int progressStyle = R.style.progress_bar_circular_stylesty;
            Context contextThemeWrapper = new ContextThemeWrapper(activityContext, progressStyle);
            progressDialog = new ProgressDialog(contextThemeWrapper);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            loadPlayerProfile();
        }

        // Views are bound after the profile request starts; the profile callbacks use only the
        // dialog and the player field, not the views.
        bindViews();
    }

    /**
     * Adds nothing to the default behavior; nothing is refreshed when returning from a launched
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only type two registers a callback and creates the dialog, so other types skip this
        // cleanup. The dialog is dismissed only if it is still showing.
        if (activityType == AppConstants.tournamentTypeTwo) {
            PlayerRepository.getInstance().releasePlayerCallback(profileCallback);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
