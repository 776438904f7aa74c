/*
 * Lets a user set a cricket player's player type and bowling or batting type in a dialog, then
 * sends the choice to PlayerRepository. start fills the type lists from AppPrefs and fetches over
 * the network only the lists that are missing, in the order player types, then bowling types, then
 * batting types. showPlayerSelection picks the dialog title and whether the player-type spinner
 * shows. showTypeDialog fills the spinners and records choices in shared fields, and its select
 * button leads to submitSelection. Each request installs its own PlayerCallback with
 * setPlayerCallback just before it is sent, and results reach the PlayerDialogListener given to
 * setPresenter.
 */
package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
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

import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.TeamTypeAdapter;
import app.callbacks.PlayerCallback;
import app.callbacks.PlayerDialogListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Used through the one instance from getInstance, so its fields keep type lists, player lists and
 * spinner choices from one dialog to the next.
 */
public class PlayerSelector {

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static PlayerSelector instance;
  /**
   * Receives the player after a save or an error in submitSelection; it is called there without a
   * null check, so setPresenter must run before a selection is submitted.
   */
  PlayerDialogListener presenter;



  /**
   * Source for the player-type spinner: from AppPrefs, the network, or AppUtils.teamTypes as a
   * fallback in showTypeDialog.
   */
  ArrayList<TeamTypes> playerTypes;

  /**
   * Sources for the second spinner, matched by id against the player's bowling_type or
   * batting_type to preselect a row.
   */
  ArrayList<BattingBowlingType> bowlingTypes;
  ArrayList<BattingBowlingType> battingTypes;

  /**
   * Written by the spinner listeners and read by onConfirmClick; neither is reset between dialogs,
   * so an untouched spinner leaves the previous value in place.
   */
  int selectedPlayerType;
  int selectedTypeId;

  /**
   * Lists passed to showPlayerSelection; updatePlayerInList replaces the edited player in them,
   * and both are handed back to the presenter.
   */
  ArrayList<Player> bowlingPlayers;
  ArrayList<Player> battingPlayers;

  /**
   * Supplied by start; shown while a request runs and dismissed by the callbacks or by
   * postDismiss.
   */
  ProgressDialog progressDialog;

  /**
   * Builds the type dialog. role chooses between the bowling and batting lists, showPTypes shows
   * or hides the player-type spinner, and cancel shows the close button. The player's current
   * values are preselected. mainDialog is closed only when the user confirms.
   */
  private void showTypeDialog(boolean showPTypes, Player player, int role, String text, Activity activity, boolean cancel, boolean isPlayer11, Dialog mainDialog) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The dialog cannot be cancelled by back or outside touch, so the select button, plus the
    // close button when cancel is true, are its only exits.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.select_bowler_bat_type_alert_layout);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
    TextView tvPlayerName = (TextView) dialog.findViewById(R.id.tvPlayerName);
    ImageView ivPlayer = (ImageView) dialog.findViewById(R.id.ivPlayer);
    TextView tvPlayerType = (TextView) dialog.findViewById(R.id.tvPlayerType);
    Spinner spPlayerType = (Spinner) dialog.findViewById(R.id.spPlayersType);
    TextView tvBatBowType = (TextView) dialog.findViewById(R.id.tvbatBowlType);
    Spinner spBatBowType = (Spinner) dialog.findViewById(R.id.spbatBowlType);
    Button btnSelect = (Button) dialog.findViewById(R.id.btnSelctPlayer);
    tvPlayerName.setText(player.getName());

    ImageLoader.loadProfileImageNoCache(activity,player.getAvatar(),ivPlayer);

    ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);

    if(showPTypes){
      tvPlayerType.setVisibility(View.VISIBLE);
      spPlayerType.setVisibility(View.VISIBLE);
    }else{
      tvPlayerType.setVisibility(View.GONE);
      spPlayerType.setVisibility(View.GONE);

    }
    btnClose.setVisibility(cancel?View.VISIBLE:View.GONE);
    tvTitle.setText(text);

    // Cached lists from start take precedence; AppUtils.teamTypes is used only when nothing was
    // cached.
    if(playerTypes==null){if(AppUtils.teamTypes!=null)playerTypes=AppUtils.teamTypes;}

    spPlayerType.setAdapter(new TeamTypeAdapter(activity, playerTypes));

    // Preselects the row whose id equals the player's current type id; with no match or no type,
    // the spinner stays on its first row.
    if(playerTypes!=null&&player.getPlayerType()!=null){
      for (int i =0; i<playerTypes.size();i++){
        if(playerTypes.get(i).getId()==player.getPlayerType().getId()){
          spPlayerType.setSelection(i);
          break;
        }
      }

    }

    // Android also reports the initial or preselected row here, so selectedPlayerType holds that
    // row's id even if the user never touches the spinner.
    spPlayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Recolours the first text view of the shown item, which assumes the adapter's item view
        // is a LinearLayout with a TextView as its first child.
        LinearLayout ll = (LinearLayout) parent.getChildAt(0);
        TextView tv = (TextView) ll.getChildAt(0);
        if (tv != null) {
          tv.setTextColor(Color.parseColor("#8c8c8c"));
        }
        // position indexes playerTypes directly because the adapter was built from the same list.
        selectedPlayerType = playerTypes.get(position).getId();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });



    // inningsStateOne edits the bowling type and inningsStateZero edits the batting type; any
    // other role leaves the second spinner without an adapter.
    if (role == AppConstants.inningsStateOne) {
      tvBatBowType.setText("Bowler type");
      if(bowlingTypes==null){if(AppUtils.bowlingTypes!=null)bowlingTypes=AppUtils.bowlingTypes;}
      BattingBowlingTypeAdapter battingBowlingTypeAdapter = new BattingBowlingTypeAdapter(activity, bowlingTypes);
      spBatBowType.setAdapter(battingBowlingTypeAdapter);
      // The null check sits in the loop condition, so a missing list skips preselection instead of
      // failing.
      for (int i = 0; bowlingTypes != null && i < bowlingTypes.size(); i++) {
        if (bowlingTypes.get(i).getId() == player.getBowling_type()) {
          spBatBowType.setSelection(i);
          break;
        }
      }
      spBatBowType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          LinearLayout ll = (LinearLayout) parent.getChildAt(0);
          TextView tv = (TextView) ll.getChildAt(0);
          if (tv != null) {
            tv.setTextColor(Color.parseColor("#8c8c8c"));
          }
          selectedTypeId = bowlingTypes.get(position).getId();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
    } else if (role == AppConstants.inningsStateZero) {
      if(battingTypes==null){if(AppUtils.battingTypes!=null)battingTypes=AppUtils.battingTypes;}
      tvBatBowType.setText("Batsman type");

      BattingBowlingTypeAdapter battingBowlingTypeAdapter = new BattingBowlingTypeAdapter(activity, battingTypes);

      spBatBowType.setAdapter(battingBowlingTypeAdapter);
      for (int i = 0; battingTypes != null && i < battingTypes.size(); i++) {
        if (battingTypes.get(i).getId() == player.getBatting_type()) {
          spBatBowType.setSelection(i);
          break;
        }
      }
      spBatBowType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          LinearLayout ll = (LinearLayout) parent.getChildAt(0);
          TextView tv = (TextView) ll.getChildAt(0);
          if (tv != null) {
            tv.setTextColor(Color.parseColor("#8c8c8c"));
          }
          selectedTypeId = battingTypes.get(position).getId();
        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });

    }

    // mainDialog travels with the click so that the dialog that opened this one closes only when a
    // choice is confirmed.
    btnSelect.setOnClickListener(view -> onConfirmClick(mainDialog, player, role, showPTypes, dialog, activity, isPlayer11, view));

    btnClose.setOnClickListener(view -> closeDialog(dialog, view));

    dialog.show();

  }

  /**
   * Hides the progress dialog 15000 ms (15 seconds) later instead of at once; it is used after
   * onPlayerSaved.
   */
  private void postDismiss() {
    new Handler().postDelayed(() -> dismissProgress(), 15000);
  }

  /**
   * Requests the batting types. On success they go to the field and to AppPrefs under
   * battingTypeKey, so the next start finds them cached. On error, progress is dismissed and the
   * message is logged.
   */
  private void fetchBattingTypes(Activity activity) {

    PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
      @Override
      public void onError(String message) {
        dismissProgress();
        AppUtils.logMessage(activity, message);
      }

      @Override
      public void onNotice(String message) {

      }

      @Override
      public void onPlayersLoaded(PlayerListParentResponse player) {

      }

      @Override
      public void onRolesLoaded(ArrayList<PlayerRole> roles) {

      }

      @Override
      public void onPlayerUpdated(int responseCode, Player player) {

      }

      @Override
      public void onPlayerSaved(Player player) {

      }

      @Override
      public void onBattingTypesLoaded(ArrayList<BattingBowlingType> type, int responseCode) {
        battingTypes = type;
        AppPrefs.saveBattingBowlingTypes(activity, type, AppConstants.battingTypeKey);
        dismissProgress();
      }

      @Override
      public void onCountriesLoaded(ArrayList<Countries> countries) {

      }

      @Override
      public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

      }

      @Override
      public void onTeamTypesForId(int responseCode, ArrayList<TeamTypes> body) {

      }

      @Override
      public void onSquadsLoaded(SquadListParentResponse id) {

      }


    });

    PlayerRepository.getInstance().getBatsmanTypes2();

  }


  /**
   * Requests the bowling types, whose result arrives through onBattingTypesLoaded and is saved
   * under bowlingTypeKey. Either way, error or success, it then checks the cached batting types
   * and calls fetchBattingTypes only when they are missing or empty. On error, bowlingTypes keeps
   * its earlier value.
   */
  private void fetchBowlingTypes(Activity activity) {
    PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
      @Override
      public void onError(String message) {
        battingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.battingTypeKey);
        if (battingTypes == null || battingTypes.size() <= 0) {
          fetchBattingTypes(activity);
        }
      }

      @Override
      public void onNotice(String message) {

      }

      @Override
      public void onPlayersLoaded(PlayerListParentResponse player) {

      }

      @Override
      public void onRolesLoaded(ArrayList<PlayerRole> roles) {

      }

      @Override
      public void onPlayerUpdated(int responseCode, Player player) {

      }

      @Override
      public void onPlayerSaved(Player player) {

      }

      @Override
      public void onBattingTypesLoaded(ArrayList<BattingBowlingType> type, int responseCode) {
        bowlingTypes = type;
        AppPrefs.saveBattingBowlingTypes(activity, type, AppConstants.bowlingTypeKey);
        battingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.battingTypeKey);
        if (battingTypes == null || battingTypes.size() <= 0) {
          fetchBattingTypes(activity);
        }

      }

      @Override
      public void onCountriesLoaded(ArrayList<Countries> countries) {

      }

      @Override
      public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

      }

      @Override
      public void onTeamTypesForId(int responseCode, ArrayList<TeamTypes> body) {

      }

      @Override
      public void onSquadsLoaded(SquadListParentResponse id) {

      }


    });

    PlayerRepository.getInstance().getBowlerTypes2();

  }

  /**
   * Lazily creates the shared instance on first use.
   */
  public static PlayerSelector getInstance() {
    if (instance == null) {
      instance = new PlayerSelector();
    }
    return instance;
  }

  /**
   * Used when no player types are cached. It fetches the player types, saves them, and then runs
   * the same cache checks as start for bowling and batting types. Example: bowling types cached
   * but no batting types leads to fetchBattingTypes only; no bowling types leads to
   * fetchBowlingTypes, which then handles batting. An error takes the same path without storing
   * player types. With no connection it logs a message and dismisses progress.
   */
  private void loadAllTypes(Activity activity) {
    if (NetworkUtils.isConnected(AppController.getInstance())) {
      PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
        @Override
        public void onError(String message) {
          bowlingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.bowlingTypeKey);
          if (bowlingTypes != null && bowlingTypes.size() > 0) {
            battingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.battingTypeKey);
            if (battingTypes == null || battingTypes.size() <= 0) {
              fetchBattingTypes(activity);
            }
          } else {
            fetchBowlingTypes(activity);
          }
        }

        @Override
        public void onNotice(String message) {

        }

        @Override
        public void onPlayersLoaded(PlayerListParentResponse player) {

        }

        @Override
        public void onRolesLoaded(ArrayList<PlayerRole> roles) {

        }

        @Override
        public void onPlayerUpdated(int responseCode, Player player) {

        }

        @Override
        public void onPlayerSaved(Player player) {

        }

        @Override
        public void onBattingTypesLoaded(ArrayList<BattingBowlingType> type, int responseCode) {

        }

        @Override
        public void onCountriesLoaded(ArrayList<Countries> countries) {

        }

        @Override
        public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

        }

        @Override
        public void onTeamTypesForId(int responseCode, ArrayList<TeamTypes> body) {
          playerTypes = body;
          AppPrefs.savePlayerTypes(activity, body);
          bowlingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.bowlingTypeKey);
          if (bowlingTypes != null && bowlingTypes.size() > 0) {
            battingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.battingTypeKey);
            if (battingTypes == null || battingTypes.size() <= 0) {
              fetchBattingTypes(activity);
            }
          } else {
            fetchBowlingTypes(activity);
          }

        }

        @Override
        public void onSquadsLoaded(SquadListParentResponse id) {

        }


      });
      // Shows progress only if it is not already showing, so a second call does not re-show it.
      if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
      PlayerRepository.getInstance().getPlayerTypes2();
    } else {
      AppUtils.logMessage(activity, AppConstants.noInternetMessage);
      progressDialog.dismiss();
    }

  }

  /**
   * Closes the dialog that opened this one and submits the values the spinners last reported.
   */
  private void onConfirmClick(Dialog mainDialog, Player player, int role, boolean showPTypes, Dialog dialog, Activity activity, boolean isPlayer11, View view) {
    if (mainDialog != null) mainDialog.dismiss();
    submitSelection(player, role, showPTypes, selectedPlayerType, selectedTypeId, dialog, activity, isPlayer11);
  }

  private static void closeDialog(Dialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Checks for null and for a showing dialog so any callback can call it, even when start was
   * given no progress dialog.
   */
  private void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
  }

  /**
   * Replaces the player with the same id in the list for role and saves that list to AppPrefs.
   * Copying the nested type's id into the flat bowling_type or batting_type field keeps the
   * preselection in showTypeDialog correct the next time. Example: player 7 with bowling type id 4
   * replaces list entry 7 with bowling_type 4. A null list, or no id match, changes nothing.
   */
  private void updatePlayerInList(int role, Player player, Activity activity) {
    if (role == AppConstants.inningsStateOne) {
      if (bowlingPlayers == null) return;
      for (int i = 0; i < bowlingPlayers.size(); i++) {
        if (player.getId() == bowlingPlayers.get(i).getId()) {
          if (player.getBowlingType() != null)
            player.setBowling_type(player.getBowlingType().getId());
          bowlingPlayers.set(i, player);
          AppPrefs.savePlayerList(activity, bowlingPlayers, AppConstants.bowlingPlayersKey);
          break;
        }
      }

    } else if (role == AppConstants.inningsStateZero) {
      if (battingPlayers == null) return;
      for (int i = 0; i < battingPlayers.size(); i++) {
        if (player.getId() == battingPlayers.get(i).getId()) {
          if (player.getBattingType() != null)
            player.setBatting_type(player.getBattingType().getId());
          battingPlayers.set(i, player);
          AppPrefs.savePlayerList(activity, battingPlayers, AppConstants.battingPlayersKey);
          break;
        }
      }
    }
  }

  /**
   * Sends the new types for one player. selectedTypeId fills the bowling or the batting argument
   * depending on role, and the other is sent as 0. The callback tells the outcomes apart:
   * onPlayerSaved passes the server's player to the presenter, onNotice updates the local copy and
   * closes the dialog, and onError returns the unchanged player.
   */
  private void submitSelection(Player pass, int role, boolean showPTypes, int selectedPlayerType, int selectedTypeId, Dialog dialog, Activity activity, boolean isPlayer11) {
    if (NetworkUtils.isConnected(AppController.getInstance())) {
      PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
        @Override
        public void onError(String message) {
          // On error, the presenter still gets the original player, so the caller can continue
          // with unchanged types.
          presenter.onPlayerDialogResult(pass, pass.getId(), role, dialog, battingPlayers, bowlingPlayers, isPlayer11);
          if (progressDialog != null) progressDialog.dismiss();
          AppUtils.logMessage(activity,message);
        }

        @Override
        public void onNotice(String message) {
          // A notice stores the locally edited pass object, not a server response, and closes the
          // type dialog.
          updatePlayerInList(role, pass, activity);
          if (progressDialog != null) progressDialog.dismiss();
          if (dialog != null) dialog.dismiss();
          AppUtils.logMessage(activity,message);

        }

        @Override
        public void onPlayersLoaded(PlayerListParentResponse player) {

        }

        @Override
        public void onRolesLoaded(ArrayList<PlayerRole> roles) {

        }

        @Override
        public void onPlayerUpdated(int responseCode, Player player) {

        }

        @Override
        public void onPlayerSaved(Player player) {
          // The server's returned player replaces the list entry before the presenter sees the
          // updated lists; progress closes later through postDismiss.
          updatePlayerInList(role, player, activity);
          presenter.onPlayerDialogResult(player, player.getId(), role, dialog, battingPlayers, bowlingPlayers, isPlayer11);
          postDismiss();
        }

        @Override
        public void onBattingTypesLoaded(ArrayList<BattingBowlingType> type, int responseCode) {

        }

        @Override
        public void onCountriesLoaded(ArrayList<Countries> countries) {

        }

        @Override
        public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

        }

        @Override
        public void onTeamTypesForId(int responseCode, ArrayList<TeamTypes> body) {

        }

        @Override
        public void onSquadsLoaded(SquadListParentResponse id) {

        }

      });
      if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
      // Without the player type spinner, keep the player's current type
      int selected = showPTypes ? selectedPlayerType : pass.getPlayerType().getId();
      // Example: player 12 with the spinner hidden, current type 3 and bowling type 5 chosen sends
      // updatePlayerRole2(12, 3, 5, 0).
      if (role == AppConstants.inningsStateOne) {
        PlayerRepository.getInstance().updatePlayerRole2(pass.getId(), selected, selectedTypeId, 0);
      } else if (role == AppConstants.inningsStateZero) {
        PlayerRepository.getInstance().updatePlayerRole2(pass.getId(), selected, 0, selectedTypeId);
      }
    } else {
      AppUtils.logMessage(activity, AppConstants.noInternetMessage);
    }
  }

  /**
   * Keeps the caller's player lists so saves can update them, then opens the dialog. The
   * player-type spinner is shown only when the player has no usable type. The title depends on
   * that choice and on the role.
   */
  public void showPlayerSelection(Player player, int role, Dialog dialog, Activity activity, ArrayList<Player> battingPlayers, ArrayList<Player> bowlingPlayers, boolean cancel, boolean isPlayer11) {
    this.bowlingPlayers = bowlingPlayers;
    this.battingPlayers = battingPlayers;
    if (role == AppConstants.inningsStateOne) {
      String text = null;
      boolean showPTypes = false;
      // A missing type, id 0, or id AppConstants.DEFAULT_PLAYER_TYPE all count as "no usable type", so
      // the dialog also asks for the player type.
      if (player.getPlayerType()==null||player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
        text = " Player and Bowling Type";
        showPTypes = true;
      } else {
        text = "Update Bowling Type";
        showPTypes = false;
      }
      showTypeDialog(showPTypes, player, role, text, activity, cancel, isPlayer11, dialog);
    } else if (role == AppConstants.inningsStateZero) {
      String text = null;
      boolean showPTypes = false;
      if (player.getPlayerType()==null||player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
        text = "Player and Batting Type";
        showPTypes = true;
      } else {
        text = " Update Batting Type";
        showPTypes = false;

      }
      showTypeDialog(showPTypes, player, role, text, activity, cancel, isPlayer11, dialog);
    }

  }

  /**
   * Must run before showPlayerSelection so the spinners have lists. Each list is read from
   * AppPrefs in turn, and the first one that is missing or empty starts the network chain. Missing
   * player types always go through loadAllTypes. When all three lists are cached, it only
   * dismisses progressDialog.
   */
  public void start(Activity activity, ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
    playerTypes = AppPrefs.loadPlayerTypes(activity);
    if (playerTypes != null && playerTypes.size() > 0) {
      bowlingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.bowlingTypeKey);
      if (bowlingTypes != null && bowlingTypes.size() > 0) {
        battingTypes = AppPrefs.loadBattingBowlingTypes(activity, AppConstants.battingTypeKey);
        if (battingTypes != null && battingTypes.size() > 0) {
          this.progressDialog.dismiss();
        } else {
          fetchBattingTypes(activity);
        }
      } else {
        fetchBowlingTypes(activity);
      }
    } else {
      loadAllTypes(activity);
    }
  }

  /**
   * Sets the listener that submitSelection's callbacks report to.
   */
  public void setPresenter(PlayerDialogListener presenter) {
    this.presenter = presenter;
  }
}
