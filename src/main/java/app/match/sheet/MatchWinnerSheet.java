/*
 * Shows a bottom sheet that lets the user pick which of a match's two teams will win and sends
 * that pick to the server. newInstance stores the match in the arguments, and onViewCreated reads
 * it back. It then prepares a progress dialog with the save button disabled, wires the clicks, and
 * fills in each team's logo and title. Tapping a team highlights its container, records its id and
 * enables saving. Saving sends the id through ApiRepository and waits on a MatchDataListener
 * callback, which hides the progress dialog and dismisses the sheet.
 */
package app.match.sheet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.binding.QuizQuestionaryFormBinding;

import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.GeoResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamScoreCard;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.image.ImageLoader;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.network.ApiRepository;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

public final class MatchWinnerSheet extends BottomSheetDialogFragment implements DialogConfirmListener {
     private QuizQuestionaryFormBinding binding;
     private ProgressDialog progressDialog;
     /**
      * Id of the team last tapped, sent as the answer. It stays 0 until a team is tapped, and is
      * also set to 0 when the tapped slot has no team.
      */
     private int selectedTeamId;
     private MatchAssignmentScoreCard match;
     /**
      * Receives the cancel, dismiss and toolbar-close notifications; it is null when the no-arg
      * constructor was used, and every use checks for that.
      */
     private final OnDismissListener listener;
     /**
      * Each Lazy keeps whatever its lambda returns on the first getValue call, including null, so
      * reading a team before match is set would keep null from then on.
      */
     private final Lazy firstTeam;
     private final Lazy secondTeam;

/**
 * Passes a null listener, so the listener checks in the cancel, dismiss and close paths are
 * skipped for a sheet built this way.
 */
public MatchWinnerSheet(){
  this((OnDismissListener) null);
}

public MatchWinnerSheet(OnDismissListener listener){
  super();
     // Teams are read lazily from the match passed in the arguments.
     firstTeam = LazyKt.lazy(() -> {
         MatchAssignmentScoreCard match = getMatch(MatchWinnerSheet.this);
         if (match != null) {
            ArrayList<TeamScoreCard> teams = match.getTeams();
            if (teams != null) {
               // The first entry of the teams list fills the striker views of the layout.
               return teams.get(0);
            }
         }
         return null;
   });
   secondTeam = LazyKt.lazy(() -> {
         MatchAssignmentScoreCard match = getMatch(MatchWinnerSheet.this);
         if (match != null) {
            ArrayList<TeamScoreCard> teams = match.getTeams();
            if (teams != null) {
               // The second entry fills the non-striker views.
               return teams.get(1);
            }
         }
         return null;
   });




      this.listener = listener;

  }

   
   public static final Companion companion = new Companion();

   /**
    * The layout's striker and non-striker containers act as the first-team and second-team
    * buttons.
    */
   private final void setClickListeners() {
      binding.strikerContainer.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            onFirstTeamClick(MatchWinnerSheet.this, it);
         }
      });

      binding.nonStrikerContainer.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            onSecondTeamClick(MatchWinnerSheet.this, it);
         }
      });

      binding.saveButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            onSubmitClick(MatchWinnerSheet.this, it);
         }
      });

      // The close button dismisses the sheet and then calls the listener itself.
      binding.toolbar.closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            onCancelClick(MatchWinnerSheet.this, it);
         }
      });
   }


   private static final void onFirstTeamClick(MatchWinnerSheet sheet, View it) {
      sheet.selectTeam(true);
   }

    private static final void onSecondTeamClick(MatchWinnerSheet sheet, View it) {
        sheet.selectTeam(false);
     }

    private static final void onSubmitClick(MatchWinnerSheet sheet, View it) {
        sheet.submitPrediction();
     }

    private static final void onCancelClick(MatchWinnerSheet sheet, View it) {
        sheet.dismiss();
        if (sheet.listener != null) {
           sheet.listener.onDismiss();
        }
     }

   private final void showTeamDetails() {
      try {
         Context context = this.getContext();
         TeamScoreCard team = this.getFirstTeam();
         String secondTitle = null;
         // A null team passes a null logo to ImageLoader and null text to the label instead of
         // skipping the view.
         String logo = team != null ? team.getLogo() : null;

         ImageLoader.loadImageNoCache(context, logo, binding.strikerImage);
         context = this.getContext();
         team = this.getSecondTeam();
         logo = team != null ? team.getLogo() : null;

         ImageLoader.loadImageNoCache(context, logo, binding.nonStrikerImage);

         TextView label = binding.strikerLabel;
         team = this.getFirstTeam();
         label.setText(team != null ? team.getTitle() : null);

         label = binding.nonStrikerLabel;
         team = this.getSecondTeam();
         if (team != null) {
            secondTitle = team.getTitle();
         }

         label.setText(secondTitle);
      } catch (Exception e) {
         // Team details are optional; failures leave the views as they are.
      }

   }

   private final void initProgressDialog() {
      // The dialog is themed through a ContextThemeWrapper with the circular progress style.
      this.progressDialog = new ProgressDialog(new ContextThemeWrapper(this.getContext(), R.style.progress_bar_circular_stylesty));
      ProgressDialog dialog = this.progressDialog;
      if (dialog != null) {
         dialog.setMessage("Please wait...");
      }

      ProgressDialog cancelDialog = this.progressDialog;
      if (cancelDialog != null) {
         // Made not cancelable, so the user cannot back out of it while a submission is waiting
         // for its callback.
         cancelDialog.setCancelable(false);
      }

      // Save stays disabled until selectTeam runs, so nothing can be submitted before a team has
      // been tapped.
      AppUtils.setButtonEnabled(false, binding.saveButton, null, null);

   }

   /**
    * Static bridge that lets the anonymous listener in submitPrediction reach the private
    * showMessage.
    */
   public static final void showMessageFrom(MatchWinnerSheet sheet, String message) {

      sheet.showMessage(message);
   }

   /**
    * Static accessor used by both team lazies; it returns null until readArguments has run.
    */
   public static final MatchAssignmentScoreCard getMatch(MatchWinnerSheet sheet) {
      return sheet.match;
   }

   private final void submitPrediction() {

      // Without a connection, only a log message is written and no request is made.
      if (NetworkUtils.isConnected(this.getContext())) {
         // The listener is set on the shared repository before the request so that the response
         // comes back to this sheet. Only onError and onItemSelected act; the other callbacks are
         // empty.
         ApiRepository.getInstance().setListener(new MatchDataListener() {

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatches, String machType, boolean isLoadUpcoming) {
            }

            @Override
            public void onError(String message) {
               hideProgress();
               AppUtils.showLongTopToast(getContext(), message);
            }

            @Override
            public void onItemSelected(Object genericObj) {

               try {
                  // The submission response arrives as a Logout whose message, when present, is
                  // shown as a toast after the sheet is dismissed; a failed cast goes to the
                  // catch, which only hides the progress dialog.
                  Logout submitRes = (Logout)genericObj;
                  hideProgress();
                  dismiss();
                  if (submitRes.getMessage() != null) {
                     MatchWinnerSheet.showMessageFrom(MatchWinnerSheet.this, submitRes.getMessage());
                  }
               } catch (Exception e) {
                  hideProgress();
               }

               hideProgress();
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> inningParentModel) {
            }

            @Override
            public void onObjectUpdated(Object object) {
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZone) {
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignment) {
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onGroundsLoaded(GroundParent grounds) {
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel matchVideos) {
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchVideos) {
            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignments, String machType, boolean refresh) {
            }
         });
         this.showProgress();
         GeoResponse geoInfo = AppUtils.geoResponse;
         HashMap params = new HashMap();
         String deviceToken = AppPrefs.getString(this.getContext(), "deviceToken");
         // A missing device token is sent as an empty udid rather than null.
         params.put("udid", deviceToken != null ? deviceToken : "");
         params.put("question", "Winner");
         // For example, tapping a first team whose id is 42 sends the answer "42".
         params.put("answer", String.valueOf(this.selectedTeamId));
         params.put("country", geoInfo.getCountry());
         params.put("city", geoInfo.getCity());
         params.put("state", "");
         // Locale.ROOT keeps the upper-casing independent of the device language, so this is
         // always "ANDROID".
         params.put("device", "Android".toUpperCase(Locale.ROOT));
         MatchAssignmentScoreCard current = this.match;
         // The match's muuid tells the server which match the prediction belongs to; it is null
         // when no match was passed.
         ApiRepository.getInstance().submitFanPool2(current != null ? current.getMuuid() : null, params);
      } else {
         AppUtils.logMessage(this.getContext(), AppConstants.noInternetMessage);
         hideProgress();
      }

   }
   private void showMessage(String message) {

        AppUtils.showLongTopToast(getContext(), message);
   }

   private final void readArguments() {
      Bundle arguments = this.getArguments();
      // The key "matchId" must match the one newInstance writes, and it carries the whole match
      // object rather than an id.
      Serializable value = arguments != null ? arguments.getSerializable("matchId") : null;
      this.match = (MatchAssignmentScoreCard)value;
   }
   /**
    * The tapped container gets the primary bordered background and the other is reset to the plain
    * bordered one, so only one looks selected at a time.
    */
   private final void selectTeam(boolean isFirst) {

      int  selectedId;


         if (isFirst) {
            binding.strikerContainer.setBackground(requireContext().getResources().getDrawable(R.drawable.background_selector_bord_pop_primary));


            binding.nonStrikerContainer.setBackground(this.requireContext().getResources().getDrawable(R.drawable.white_button_bordered_rounded_10dp));
            TeamScoreCard team = getFirstTeam();
            selectedId = team != null ? team.getId() : 0;

         } else {
            binding.nonStrikerContainer.setBackground(this.requireContext().getResources().getDrawable(R.drawable.background_selector_bord_pop_primary));
            binding.strikerContainer.setBackground(requireContext().getResources().getDrawable(R.drawable.white_button_bordered_rounded_10dp));
            TeamScoreCard team = getSecondTeam();
            selectedId = team != null ? team.getId() : 0;

         }

      // This is the value submitPrediction sends as the answer.
      selectedTeamId = selectedId;
      // Enables save, which initProgressDialog disabled.
      AppUtils.setButtonEnabled(true, binding.saveButton, null, null);
   }

    /**
     * Does nothing if initProgressDialog has not run yet.
     */
    public final void showProgress() {
      if (this.progressDialog != null) {
         this.progressDialog.show();
      }

   }

   @Override
   public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object data, Dialog dialog, String eventLable) {
   }

   /**
    * A back press or a tap outside cancels the sheet, and this is also reported to the listener.
    */
   @Override
   public void onCancel(DialogInterface dialog) {
      super.onCancel(dialog);
      if (this.listener != null) {
         this.listener.onDismiss();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = QuizQuestionaryFormBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      if (this.listener != null) {
         this.listener.onDismiss();
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Order matters here. readArguments must run before showTeamDetails, because the first
      // getter call fixes the lazy team values. initProgressDialog disables save before the clicks
      // are wired.
      this.readArguments();
      this.initProgressDialog();
      this.setClickListeners();
      this.showTeamDetails();
   }

   /**
    * The isShowing check makes repeated calls harmless, such as the one in the catch and the one
    * after it in onItemSelected.
    */
   public final void hideProgress() {
      if (this.progressDialog != null) {
         ProgressDialog dialog = this.progressDialog;
         if (dialog.isShowing()) {
            dialog = this.progressDialog;
            dialog.dismiss();
         }
      }

   }

   public final TeamScoreCard getFirstTeam() {
      // The cast is needed because the Lazy fields are declared without a type argument.
      return (TeamScoreCard)this.firstTeam.getValue();
   }

   public final TeamScoreCard getSecondTeam() {
      return (TeamScoreCard)this.secondTeam.getValue();
   }

   public static final class Companion {
      private Companion() {
      }

        /**
         * The match is stored as Serializable so it can be read back from the arguments in
         * readArguments.
         */
        public final MatchWinnerSheet newInstance( MatchAssignmentScoreCard matchObj, OnDismissListener listener) {
           MatchWinnerSheet sheet = new MatchWinnerSheet(listener);
           Bundle bundle = new Bundle();
           bundle.putSerializable("matchId", matchObj);
           sheet.setArguments(bundle);
           return sheet;
        }

   
   }

   public interface OnDismissListener {
      void onDismiss();
   }

}
