/*
 * Hosts two tabbed fragments, one for choosing existing teams and one for adding a team, and
 * gathers the chosen teams into one shared list. onCreate reads the launch extras, then initViews
 * builds the pager, and both fragments get those same extras as arguments. Selection changes from
 * either tab pass through the pager adapter, which updates the list and the count on the close
 * button and mirrors the change to the other tab. The close button opens a dialog listing the
 * chosen teams, and its add button submits them through the TeamRepository singleton. A successful
 * reply returns the list to the caller and finishes the activity.
 */
package com.drareren.crickslab.Admin.Activities.TeamSelectionCommon;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import listeners.PlayerEventListener;
import app.network.TeamRepository;
import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives selection events from the fragments as TeamSelectionListener and PlayerEventListener,
 * and receives row removals from the dialog's list as DialogConfirmListener.
 */
public class TeamsSelectionActivityCommonFil extends AppCompatActivity implements TeamSelectionFragment.TeamSelectionListener, PlayerEventListener, DialogConfirmListener {
  public TabLayout tabLayout;
  public ViewPager viewPager;

  TeamsPagerAdapter pagerAdapter;
  ImageView backButton;
  TextView titleText;
  TextView endText;
  TextView closeButton;
  private boolean isAdmin;
  private AppConstants.ImportSource screenType;
  private int drawTeam;
  private ArrayList<PreferencesResponseParentRes> assocPreferences;
  private boolean responseReceived;
  private ProgressDialog progressDialog;
  private Dialog selectedDialog;
  /**
   * The launching intent's extras, or a new Bundle made in setupViewPager; both fragments share
   * this one instance as their arguments.
   */
  private Bundle intentExtras;
  /**
   * Teams chosen so far, newest first; the pager adapter, the dialog's list adapter and
   * submitTeams all read this same list.
   */
  private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
  private String headingText;
  private CommonInviteCreationObj commonInviteObj;
  /**
   * Created only when the dialog is built; onDialogConfirmed uses it to update the rows on screen.
   */
  private CompetitionListAdapter teamsAdapter;
  /**
   * Kept equal to selectedTeams.size() after each add or remove.
   */
  public int selectedCount = 0;
  private String clubUid = "";
  private int clubId;
  private int assocId = 0;
  private int competId;
  private String assocUid;
  /**
   * Chooses which repository call submitTeams makes; an empty tag means no request is sent.
   */
  private String screenTag = "";
  private String competUid;

  private void dismissSelectedDialog(View view) {
    selectedDialog.dismiss();
  }

  private void showSelectedDialogClick(View view) {
    showSelectedTeamsDialog();
  }

  /**
   * Calls the superclass's back handling directly, so any back handling this activity adds is not
   * run.
   */
  private void onBackClick(View v) {
    super.onBackPressed();
  }

  /**
   * Ignores the result and hands selectedTeams, plus the invite object when it is present, back to
   * the caller under RESULT_OK, then finishes.
   */
  private void onTeamsAdded(Object result) {
    try {
      String message = "Teams added successfully!";
      AppUtils.showLongToast(this, message);
      if (selectedDialog != null) {
        selectedDialog.dismiss();
      }
      try {
        Intent intent = new Intent();
        intent.putExtra("team", selectedTeams);
        if (commonInviteObj != null) {
          intent.putExtra("commonPlayerParamsObj", commonInviteObj);
        }
        setResult(RESULT_OK, intent);
        finish();
      } catch (Exception e) {
        AppUtils.logMessage(this, e.toString());
      }
      progressDialog.dismiss();
    } catch (Exception e) {
      AppUtils.logMessage(this, e.toString());
    }
    progressDialog.dismiss();
  }

  /**
   * Tab order is fixed here: the select tab is index 0 and the add tab is index 1, and every cast
   * elsewhere in the class depends on these positions.
   */
  private void setupViewPager(ViewPager viewPager) {
    pagerAdapter = new TeamsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.viewPager = viewPager;

    // These extras are written into the Bundle that came with the launching intent, or a new one
    // when it had none, before it is shared with the fragments. onCreate sets intentExtras only
    // when the intent has extras.
    if (intentExtras == null) {
      intentExtras = new Bundle();
    }
    // These keys go into the shared Bundle after onCreate has read it, so the fragments see the
    // values that onCreate resolved, including a screenTag taken from the invite object.
    intentExtras.putString("screenTag", screenTag);
    intentExtras.putSerializable("commonPlayerParamsObj", commonInviteObj);
    intentExtras.putInt("drawteam", drawTeam);
    TeamSelectionFragment selectTeamFragment = new TeamSelectionFragment();
    AddTeamFragment addTeamFragment = new AddTeamFragment();
    pagerAdapter.addFragment(selectTeamFragment, getString(R.string.select_team).toUpperCase(), intentExtras);
    pagerAdapter.addFragment(addTeamFragment, getString(R.string.tv_add_team).toUpperCase(), intentExtras);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    this.viewPager.setAdapter(pagerAdapter);
    this.viewPager.setPageTransformer(true, new DepthPageTransformer());
    this.viewPager.setOffscreenPageLimit(0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (viewPager.getCurrentItem() == 0) {
      TeamSelectionFragment selectedTeamsFragment = ((TeamSelectionFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem()));
      selectedTeamsFragment.onActivityResult(requestCode, resultCode, data);
    } else if (viewPager.getCurrentItem() == 1) {
      AddTeamFragment addTeamFragment = ((AddTeamFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem()));
      addTeamFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Registers a new presenter on the repository singleton before the request, so the reply reaches
   * this activity's callback. Team ids are sent as strings, so ids 12 and 7 become ["12", "7"].
   * "assocClubTeam" goes to the association club call, "clubTeam" goes to the club call, and any
   * other non-empty tag goes to the competition call with drawTeam and clubId.
   */
  private void submitTeams(Dialog dialog) {
    if (NetworkUtils.isConnected(this)) {
      TeamRepository.getInstance().setPresenter(new TeamCallback() {
        @Override
        public void onResult(String tag, Object result) {
          responseReceived = true;
          onTeamsAdded(result);
          progressDialog.dismiss();
          if (dialog != null) {
            dialog.dismiss();
          }
        }

        @Override
        public void onTeamsLoaded(int pageNo, TeamListResponse teamResponse) {

        }
        @Override
        public void onTeamLoaded(TeamModel teamResponse) {

        }

        @Override
        public void onCountriesLoaded(String result, ArrayList<Countries> countries) {

        }

        @Override
        public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

        }

        @Override
        public void onError(String error) {
          responseReceived = true;
          AppUtils.logMessage(TeamsSelectionActivityCommonFil.this, error);
          progressDialog.dismiss();
        }

        @Override
        public void onNotice(String notice) {

        }
      });

      // Holds one id per selected team, in the same order as selectedTeams.
      ArrayList<String> addClubMatchParams = new ArrayList();
      addClubMatchParams.clear();
      for (int i = 0; i < selectedTeams.size(); i++) {
        addClubMatchParams.add(String.valueOf(selectedTeams.get(i).getId()));
      }

      if (screenTag != null && !screenTag.isEmpty()) {
        if (screenTag.equalsIgnoreCase("assocClubTeam")) {
          progressDialog.show();
          TeamRepository.getInstance().addDelTeamsToAssocClub(assocUid, clubUid, addClubMatchParams, "added", selectedTeams);
        } else if (screenTag.equalsIgnoreCase("clubTeam")) {
          TeamRepository.getInstance().addTeamsToClub(clubUid, addClubMatchParams, "added", selectedTeams);
        } else {
          TeamRepository.getInstance().addMatchesToCompet(competUid, competId, addClubMatchParams, "added", selectedTeams, drawTeam, clubId);
        }
      }
    } else {
      AppUtils.logMessage(this, AppConstants.noInternetMessage);
      progressDialog.dismiss();
    }
  }

  /**
   * Builds a non-cancelable progress dialog, clears any team-created listener set on
   * AppController, and wires the views. The pager adapter is set before setupWithViewPager so that
   * the tabs take their titles from getPageTitle.
   */
  private void initViews() {
    progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
    progressDialog.setMessage("Please wait...");
    progressDialog.setCancelable(false);

    AppController.setTeamCreatedListener(null);
    tabLayout = findViewById(R.id.tabs);
    viewPager = findViewById(R.id.viewpager);
    backButton = findViewById(R.id.iv_back);
    titleText = findViewById(R.id.tv_title_screen);
    closeButton = findViewById(R.id.btnClose);
    endText = findViewById(R.id.tv_end);
    endText.setVisibility(View.GONE);
    titleText.setText(R.string.select_add_teams);
    closeButton.setOnClickListener(this::showSelectedDialogClick);
    // Unselected tabs use color_pop and the selected tab uses white; an indicator height of 0
    // hides the underline.
    tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
    tabLayout.setSelectedTabIndicatorHeight(0);
    setupViewPager(viewPager);
    tabLayout.setupWithViewPager(viewPager);
    backButton.setOnClickListener(this::onBackClick);
  }

  /**
   * Submits only when at least one team is chosen; otherwise a toast asks for a selection.
   */
  private void onSelectedDialogAddClick(View view) {
    if (selectedTeams.size() > 0) {
      submitTeams(selectedDialog);
    } else {
      String message = "Please select a team first";
      AppUtils.showShortToast(this, message);
    }
  }

  private void onPopupNoClick(View v) {
    selectedDialog.dismiss();
  }

  private void onPopupCloseClick(View v) {
    selectedDialog.dismiss();
  }

  /**
   * Goes to the pager adapter, which holds the fragment references and updates the shared list.
   */
  @Override
  public void onTeamStateChanged(TeamModel model, String screenTag) {
    pagerAdapter.onTeamStateChanged(model, screenTag);
  }

  public void showProgress() {
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  @Override
  public void onDialogConfirmed(AppConstants.MenuAction action, Object obj, Dialog dialog, String extra) {
    if (obj instanceof TeamModel) {
      // extra carries the list position of the team being removed
      final int teamPointRemovePosition = Integer.parseInt(extra);
      TeamModel mainScreenSingleTeamModel = (TeamModel) obj;
      List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
      if (fragmentList != null && fragmentList.size() > 0) {
        TeamSelectionFragment teamSelectionFragment = (TeamSelectionFragment) fragmentList.get(0);
        teamSelectionFragment.onPlayerEvent(mainScreenSingleTeamModel, "unSelected");
      }
      if (fragmentList != null && fragmentList.size() > 1) {
        AddTeamFragment teamSelectionFragment = (AddTeamFragment) fragmentList.get(1);
        teamSelectionFragment.onTeamStateChanged(mainScreenSingleTeamModel, "unSelected");
      }

      // Example: with 3 teams, removing position 1 calls notifyItemRemoved(1) and
      // notifyItemRangeChanged(1, 2), and the label then shows a count of 2.
      selectedTeams.remove(teamPointRemovePosition);
      teamsAdapter.notifyItemRemoved(teamPointRemovePosition);
      teamsAdapter.notifyItemRangeChanged(teamPointRemovePosition, selectedTeams.size());
      selectedCount = selectedTeams.size();
      if (selectedCount > 0) {
        closeButton.setVisibility(View.VISIBLE);
      } else {
        closeButton.setVisibility(View.GONE);
      }
      closeButton.setText(getString(R.string.selected_teams) + " (" + selectedCount + ")");
      // Once the last team is removed, the dialog closes because it has nothing left to show.
      if (selectedTeams.size() > 0) {
        teamsAdapter.replaceItems(selectedTeams);
      } else {
        if (selectedDialog != null) {
          selectedDialog.dismiss();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_teams_selection_v2);

    if (getIntent() != null) {
      intentExtras = getIntent().getExtras();
      if (intentExtras != null) {
        drawTeam = intentExtras.getInt("drawteam", 0);

        commonInviteObj = (CommonInviteCreationObj) intentExtras.getSerializable("commonPlayerParamsObj");
        // When an invite object is present, its club, association and competition ids and its
        // screen tag are used; otherwise only the plain "screenTag" extra is read, with "" as the
        // default.
        if (commonInviteObj != null) {
          clubId = commonInviteObj.getClubId();
          clubUid = commonInviteObj.getClubtUid();
          screenTag = commonInviteObj.getScreenTag();
          assocId = commonInviteObj.getAssocId();
          assocUid = commonInviteObj.getAssocUId();
          competUid = commonInviteObj.getCompetUid();
          competId = commonInviteObj.getCompetId();
        } else {
          screenTag = intentExtras.getString("screenTag", "");
        }
        isAdmin = intentExtras.getBoolean("isAdmin", false);
        screenType = (AppConstants.ImportSource) intentExtras.getSerializable("screenTypee");
        if (intentExtras.getSerializable("assocPrefrences") != null) {
          assocPreferences = (ArrayList<PreferencesResponseParentRes>) intentExtras.getSerializable("assocPrefrences");
        }
      }
    }

    initViews();
  }

  @Override
  public void onPlayerEvent(Object obj, String extra) {
    pagerAdapter.onPlayerEvent(obj, extra);
  }

  /**
   * Builds a new dialog each time it opens, replacing selectedDialog and teamsAdapter. The adapter
   * wraps the live selectedTeams list, so removals in onDialogConfirmed show up in it. The dialog
   * can't be cancelled by touch or back; only the close icon or a successful submit dismisses it.
   */
  public void showSelectedTeamsDialog() {
    selectedDialog = new Dialog(this);
    selectedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window mWindow = selectedDialog.getWindow();
    mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    selectedDialog.setCancelable(false);
    selectedDialog.setContentView(R.layout.listing_popup);

    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(mWindow.getAttributes());

    RecyclerView recyclerView = selectedDialog.findViewById(R.id.list);
    LinearLayout bottomLayout = selectedDialog.findViewById(R.id.bottomLayout);
    headingText = getString(R.string.selected_teams);

    LinearLayout linear_add_player = selectedDialog.findViewById(R.id.ll_add_player);
    linear_add_player.setVisibility(View.GONE);

    TextView headingtwo = selectedDialog.findViewById(R.id.heading_two);
    TextView btnYes = selectedDialog.findViewById(R.id.btnYes);
    TextView btnNo = selectedDialog.findViewById(R.id.btnNo);
    ImageView btnClose = selectedDialog.findViewById(R.id.btnClose);

    // The "no" button and the add-player row are hidden, so only the close icon and "add &
    // continue" can be used.
    btnNo.setVisibility(View.GONE);
    btnClose.setVisibility(View.VISIBLE);
    btnYes.setText(getResources().getString(R.string.add_amp_continue));

    headingtwo.setText(headingText);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    teamsAdapter = new CompetitionListAdapter(this, selectedTeams, "selectedTeams", this, this);
    recyclerView.setAdapter(teamsAdapter);
    btnYes.setOnClickListener(this::onSelectedDialogAddClick);
    btnNo.setOnClickListener(this::onPopupNoClick);
    btnClose.setOnClickListener(this::onPopupCloseClick);
    linear_add_player.setOnClickListener(this::dismissSelectedDialog);

    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);

    // The window fills the screen width, and the transparent InsetDrawable then leaves a 60 px
    // margin on every side.
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    mWindow.setAttributes(lp);
    mWindow.setBackgroundDrawable(new InsetDrawable(back, 60));

    selectedDialog.show();
  }

  public void hideProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * Inner class, so it reads and changes the activity's selectedTeams and closeButton directly,
   * and fragment and title lists at the same index belong to the same tab.
   */
  class TeamsPagerAdapter extends FragmentStatePagerAdapter implements TeamSelectionFragment.TeamSelectionListener, PlayerEventListener {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public TeamsPagerAdapter(FragmentManager supportFragmentManager, int behaviorResumeOnlyCurrentFragment) {
      super(supportFragmentManager, behaviorResumeOnlyCurrentFragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titleList.get(position);
    }

    /**
     * Gives each fragment the shared Bundle as its arguments and appends its title at the same
     * index.
     */
    public void addFragment(Fragment fragment, String title, Bundle intentExtras) {
      fragment.setArguments(intentExtras);
      fragmentList.add(fragment);
      titleList.add(title);
    }

    @Override
    public void onTeamStateChanged(TeamModel model, String screenTag) {
      if (model.getAction().equalsIgnoreCase("added")) {
        selectedTeams.add(0, model);
        if (screenTag.equalsIgnoreCase("showSelected2")) {
          if (fragmentList != null && fragmentList.size() > 0) {
            TeamSelectionFragment teamSelectionFragment = (TeamSelectionFragment) fragmentList.get(0);
            teamSelectionFragment.onPlayerEvent(model, "showSelected");
          }
        }
        if (screenTag.equalsIgnoreCase("showSelected1")) {
          if (fragmentList != null && fragmentList.size() > 1) {
            AddTeamFragment teamSelectionFragment = (AddTeamFragment) fragmentList.get(1);
            teamSelectionFragment.onTeamStateChanged(model, "showSelected");
          }
        }
      } else if (model.getAction().equalsIgnoreCase("deleted")) {
        for (int i = 0; i < selectedTeams.size(); i++) {
          if (selectedTeams.get(i).getId() == model.getId()) {
            selectedTeams.remove(i);
            i--;
          }
        }
        // "unSelected" notifies both tabs, while "unSelected2" and "unSelected1" each notify only
        // the tab named by their suffix.
        if (screenTag.equalsIgnoreCase("unSelected2") || screenTag.equalsIgnoreCase("unSelected")) {
          if (fragmentList != null && fragmentList.size() > 0) {
            TeamSelectionFragment teamSelectionFragment = (TeamSelectionFragment) fragmentList.get(0);
            teamSelectionFragment.onPlayerEvent(model, "unSelected");
          }
        }
        if (screenTag.equalsIgnoreCase("unSelected1") || screenTag.equalsIgnoreCase("unSelected")) {
          if (fragmentList != null && fragmentList.size() > 1) {
            AddTeamFragment teamSelectionFragment = (AddTeamFragment) fragmentList.get(1);
            teamSelectionFragment.onTeamStateChanged(model, "unSelected");
          }
        }
      }

      // Runs for any action, including unrecognised ones: the button is hidden at zero and
      // otherwise shows the selected-teams label with the count in parentheses.
      selectedCount = selectedTeams.size();
      if (selectedCount > 0) {
        closeButton.setVisibility(View.VISIBLE);
      } else {
        closeButton.setVisibility(View.GONE);
      }
      closeButton.setText(getString(R.string.selected_teams) + " (" + selectedCount + ")");
    }

    @Override
    public void onPlayerEvent(Object obj, String extra) {
      if (fragmentList != null && fragmentList.size() > 0) {
        TeamSelectionFragment teamSelectionFragment = (TeamSelectionFragment) fragmentList.get(0);
        teamSelectionFragment.onPlayerEvent(obj, extra);

        if (fragmentList != null && fragmentList.size() > 1) {
          AddTeamFragment teamSelectionFragment1 = (AddTeamFragment) fragmentList.get(1);
          teamSelectionFragment1.onTeamStateChanged((TeamModel) obj, extra);
        }
      }
      // After a team is created, clicking the close button runs showSelectedDialogClick, which
      // opens the dialog of chosen teams.
      if (extra.equalsIgnoreCase("created")) {
        closeButton.performClick();
      }
    }
  }
}
