/*
 * Collects text, visibility flags, button listeners, a colour combination and an optional player
 * list through chained setters. When a create method is called, it inflates one of several layouts
 * into an AppCompat AlertDialog. Every create method reads the same shared fields, so one builder
 * can produce several dialogs. Some builds also write back into that state: the combination, the
 * approval selection and the delete image URL. Button taps go through small private handlers that
 * pass the dialog and a view id to the stored DialogInterface listeners; close handlers dismiss
 * first, while positive and negative handlers leave dismissal to the listener. Setters must run
 * before the create method, because values are copied into views only at build time.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogActionListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;

/**
 * Holds configuration only: each create call inflates a fresh view tree and a new dialog, and no
 * field keeps a reference to a built dialog.
 */
public class CustomAlertDialogBuilder {
    /**
     * View visibility constant for the previous-role label in the approval dialog; the int default
     * of 0 equals View.VISIBLE.
     */
    private int roleVisibility;

    /**
     * Called with R.id.btnNo as the which argument by the negative-button handlers, which call it
     * directly, so it must be set before any visible negative button is tapped.
     */
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Shown in the title view of most layouts; createNewDialog puts it in tvOutTitle and
     * createMessageDialog puts it in the main message view.
     */
    private String title = "";
    /**
     * Applied to the image view in the approval, delete and invite dialogs, and to the Lottie
     * animation view in both success dialogs; defaults to 0, View.VISIBLE.
     */
    private int imageVisibility;
    private String message = "";
    /**
     * Text for the second message line; in most layouts it shows only when subtitleVisibility is
     * changed from its GONE default.
     */
    private
    String subtitle = "";
    /**
     * Null or empty negative text hides the negative button in the default, delete and both
     * success dialogs; the other layouts do not change that button's visibility.
     */
    private String negativeText = "";
    /**
     * Texts longer than 13 characters shrink the positive button text to 14sp, or 20sp on large
     * screens, in the default, single-button and message dialogs.
     */
    private String positiveText = "";
    /**
     * Loaded into the image view by the approval, invite and delete dialogs; createDeleteDialog
     * replaces a null value in this field with an empty string.
     */
    private String imageUrl = "";

    /**
     * Shared visibility for the player name label and, in the delete and both success dialogs, the
     * separator next to it.
     */
    private int nameVisibility;
    private String playerName = "";
    private boolean enabled = true;
    /**
     * Gates closeVisibility in every layout except createNewDialog and createMessageDialog, which
     * apply closeVisibility directly; while false, the close view keeps its layout visibility.
     */
    private boolean showCloseButton = false;
    int subtitleVisibility = View.GONE;
    /**
     * Passed to AlertDialog.Builder.setCancelable; false by default, so the back key does not
     * cancel the dialog unless setCancelable(true) is called.
     */
    private boolean cancelable;
    /**
     * Defaults to 0, View.VISIBLE; applied to llTitleLayout in each layout that has one.
     */
    int titleLayoutVisibility;
    int messageVisibility = View.VISIBLE;
    /**
     * Used for inflation, resources, string lookups, toasts and screen metrics; the resource
     * setters dereference it immediately, so it must be non-null before they run.
     */
    private Activity activity;
    /**
     * Most close handlers check closeListener for null after dismissing, but createNewDialog's
     * close handler calls it unconditionally, so that dialog needs one; every positive handler
     * calls positiveListener directly.
     */
    private DialogInterface.OnClickListener closeListener,positiveListener;
    /**
     * Selects button backgrounds and text colours in the approval, delete and success dialogs;
     * those builds store comb3 here when it is null, so later builds from the same builder keep
     * that styling.
     */
    private AppConstants.ComboKind combination;
    private DialogActionListener actionHandler;
    /**
     * Source of the radio buttons in the approval dialog and of the horizontal list in the invite
     * dialog; an empty list hides the role section or leaves the list view as laid out.
     */
    private ArrayList<Player> players = new ArrayList<>();
    // this variable stores the id of the role selected via radio button.
    private String selectedPlayerId = "";
    /**
     * Text for the previous-role label shown by the approval dialog.
     */
    private String role = "";
    /**
     * Defaults to 0, View.VISIBLE, so createNewDialog and createMessageDialog show their close
     * view unless this is changed.
     */
    int closeVisibility;
    /**
     * Read only by createNewDialog.
     */
    boolean hidePositive;


    /**
     * Takes a View visibility constant; in most layouts it applies only after withCloseButton has
     * been called.
     */
    public CustomAlertDialogBuilder setCloseVisibility(int closeVisibility) {
        this.closeVisibility = closeVisibility;
        return this;
    }

    public CustomAlertDialogBuilder setTitleLayoutVisibility(int titleLayoutVisibility) {
        this.titleLayoutVisibility = titleLayoutVisibility;
        return this;
    }

    /**
     * Null is accepted: the approval and invite dialogs then skip loading, and the delete dialog
     * substitutes an empty string.
     */
    public CustomAlertDialogBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public CustomAlertDialogBuilder setImageVisibility(int imageVisibility) {
        this.imageVisibility = imageVisibility;
        return this;
    }

    /**
     * Stores the activity used by every later lookup; no views exist until a create method runs.
     */
    public CustomAlertDialogBuilder(Activity activity) {
        this.activity=activity;
    }
    /**
     * Resolves the string at call time, so the message is fixed from then on and the activity must
     * already be set.
     */
    public CustomAlertDialogBuilder setMessageResource(int resourceId){
        message=activity.getString(resourceId);
        return this;
    }


    /**
     * Builds the default dialog with title, messages and yes/no buttons.
     *
     * @return Alert Dialog
     */
    public androidx.appcompat.app.AlertDialog createDefaultDialog() {

        // Each call builds a new AlertDialog around a newly inflated layout; the builder's fields
        // are read now, not when the dialog is shown.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        // Inflated with a null root because setView hands the view to the dialog, which supplies
        // the container.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        // A transparent window background lets the layout's own drawn shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView tvTitle =  dialogView.findViewById(R.id.tvTitle);
        RelativeLayout llTitleLayout =  dialogView.findViewById(R.id.llTitleLayout);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);

        // visibility of layout
        llTitleLayout.setVisibility(titleLayoutVisibility);
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        // Set the text of the positive button
        btnYes.setText(positiveText);

        // set texts
        tvTitle.setText(title);
        tvMessageTwo.setText(subtitle);

        // When both texts are non-null and either exceeds 13 characters, both buttons shrink
        // together so they match; for example, "Cancel" with "Confirm Payment Now" (19 characters)
        // gives both 14sp on a 6-inch phone.
        if (positiveText != null && negativeText != null &&
                (positiveText.length() > 13 || negativeText.length() > 13)) {
            if (!isLargeScreen()) {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                btnNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                btnNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
        // Covers the case where negativeText is null, which the block above skips; when both
        // blocks run, they set the same size on btnYes.
        if (positiveText != null && positiveText.length() > 13) {
            if (!isLargeScreen()) {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
        // Null or empty negative text removes the button with GONE, which also frees its layout
        // space.
        if(negativeText!=null && !negativeText.isEmpty()){
            btnNo.setText(negativeText);
        }else{
            btnNo.setVisibility(View.GONE);
        }
        // Without withCloseButton the close view keeps its layout visibility and closeVisibility
        // is ignored; the listener below is attached either way.
        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);
        btnClose.setOnClickListener(v -> onDefaultCloseClick(dialog,v));

        tvMessage.setText(message);
        // Neither button dismisses the dialog; the registered listener receives the dialog and
        // must dismiss it if the dialog should close.
        btnNo.setOnClickListener(v-> onNegativeClick(dialog,v));
        btnYes.setOnClickListener(v-> onPositiveClick(dialog,v));

        return dialog;
    }

    /**
     * Dismisses before notifying, so the close listener sees an already dismissed dialog; it
     * receives R.id.iv_close as which, although this layout's close view is btnClose.
     */
    private void onDefaultCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }
    private void onNegativeClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        negativeListener.onClick(dialog, R.id.btnNo);
    }
    private void onPositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }

    /**Sets the message text.
     * @param message the message to display in the dialog
     * @return CustomAlertDialogBuilder
     */
    public CustomAlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * @return the dialog
     */
    public androidx.appcompat.app.AlertDialog createNewDialog() {
        // Unlike most layouts, this one applies close visibility without checking showCloseButton
        // and puts the title into tvOutTitle.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog_new, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        ImageView iv_close =  dialogView.findViewById(R.id.iv_close);

        TextView tvOutTitle =  dialogView.findViewById(R.id.tvOutTitle);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);
        iv_close.setVisibility(closeVisibility);

        // Null texts leave whatever text the layout declares; empty strings are applied and show
        // blank buttons.
        if(negativeText!=null)
            btnNo.setText(negativeText);
        if(positiveText!=null)
            btnYes.setText(positiveText);
        // hidePositive removes the yes button; the check below then switches the no button to a
        // rounded-bottom grey background.
        if(hidePositive){
            btnYes.setVisibility(View.GONE);
        }
        // Reads the view's actual visibility, so this also applies when the layout itself declares
        // the yes button GONE.
        if(btnYes.getVisibility()==View.GONE){
            btnNo.setBackgroundResource(R.drawable.rounded_bottom_10dp_grey);
        }

        tvOutTitle.setText(title);
        tvMessage.setText(message);
        btnNo.setOnClickListener(v -> onNewNegativeClick(dialog,v));
        btnYes.setOnClickListener(v -> onNewPositiveClick(dialog,v));
        iv_close.setOnClickListener(v -> onNewCloseClick(dialog,v));


        return dialog;
    }

    private void onNewNegativeClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        negativeListener.onClick(dialog, R.id.btnNo);
    }
    private void onNewPositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }
    private void onNewCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        // Does not dismiss; the close listener receives the dialog, decides what to do, and must
        // be set before this close view is tapped.
        closeListener.onClick(dialog, R.id.iv_close);
    }

    public CustomAlertDialogBuilder setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public androidx.appcompat.app.AlertDialog createApprovalDialog() {

        // Builds a confirmation dialog that can require the user to pick one player from radio
        // buttons before the positive action proceeds.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.approval_alert_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();

        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(background, 20);
        dialog.getWindow().setBackgroundDrawable(inset);

        // Resets the selection on every build, so a choice made in an earlier dialog from this
        // builder cannot satisfy the positive-button check.
        this.setSelectedPlayerId("0");

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView tvTitle =  dialogView.findViewById(R.id.tvTitle);
        ImageView iv_image =  dialogView.findViewById(R.id.iv_image);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);
        TextView player_name =  dialogView.findViewById(R.id.player_name);
        TextView prev_role =  dialogView.findViewById(R.id.prev_role);
        View view_separator = dialogView.findViewById(R.id.view_separator);
        View view_separator_ = dialogView.findViewById(R.id.view_separator_);
        RelativeLayout llTitleLayout =  dialogView.findViewById(R.id.llTitleLayout);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);

        // visibility of layout
        llTitleLayout.setVisibility(titleLayoutVisibility);
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        if(negativeText!=null)
            btnNo.setText(negativeText);
        if(positiveText!=null)
            btnYes.setText(positiveText);

        // This layout always hides the first separator and shows the second, whatever
        // nameVisibility holds.
        view_separator.setVisibility(View.GONE);
        view_separator_.setVisibility(View.VISIBLE);
        LinearLayout ll_role =  dialogView.findViewById(R.id.ll_role);
        RadioGroup rg_roles =  dialogView.findViewById(R.id.rg_roles);
        // Each branch assigns one background to each button; only branches that use
        // change_password_btn_shape also set a text colour, so elsewhere the text keeps its layout
        // colour. Any value not matched, comb3 included, falls to the last branch, which matches
        // the null case.
        if(combination!=null){
            if(combination== AppConstants.ComboKind.comb1){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            } else if(combination== AppConstants.ComboKind.comb2){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            }
            else if(combination== AppConstants.ComboKind.comb4){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnYes.setTextColor(activity.getResources().getColor(R.color.color_pop));
            }
            else if(combination== AppConstants.ComboKind.comb5){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            }
            else{
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            }
        }else{
            // Writes comb3 back into the builder, so a later create call sees a non-null
            // combination and reaches the final else branch, which gives the same styling.
            combination= AppConstants.ComboKind.comb3;
            btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
            btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
            btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
        }
        // Each player becomes one radio button tagged with its id as a string; that tag is what
        // onRoleSelected later stores.
        if(players.size()>0){
            ll_role.setVisibility(View.VISIBLE);
            for(int i=0;i<players.size();i++){
                // Inflated with a null parent, so layout params are built explicitly below before
                // the button is added to the group.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radio_btn_rounded_corners, null);
                radioButton.setText(players.get(i).getName());
                radioButton.setTag(String.valueOf(players.get(i).getId()));
                // RadioGroup.LayoutParams matches the parent the button is added to; the margin of
                // 15 is in pixels, not dp, so the physical gap shrinks on denser screens.
                ViewGroup.MarginLayoutParams layoutParams = new RadioGroup.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                int margin = 15; // Change this value to adjust the margin as per your requirement
                layoutParams.setMargins(margin, margin, margin, margin);
                radioButton.setLayoutParams(layoutParams);
                // The choice is captured by each button's click listener rather than a group
                // checked-change listener, so only user taps record a selection.
                radioButton.setOnClickListener(this::onRoleSelected);
                rg_roles.addView(radioButton);
            }
        }else{
            ll_role.setVisibility(View.GONE);
        }
        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);

        // set texts
        tvTitle.setText(title);
        tvMessageTwo.setText(subtitle);
        tvMessage.setText(message);
        prev_role.setText(role);
        prev_role.setVisibility(roleVisibility);
        iv_image.setVisibility(imageVisibility);
        player_name.setVisibility(nameVisibility);
        player_name.setText(playerName);
        // Any non-null URL, even an empty one, goes to the uncached loader.
        if(imageUrl!=null) {
            if(imageUrl!=null)
                ImageLoader.loadImageNoCache(activity,imageUrl,iv_image);
        }
        btnClose.setOnClickListener(v -> onApprovalClose(dialog,v));
        // Neither button dismisses here; the registered listeners decide.
        btnNo.setOnClickListener(v-> onApprovalNegativeClick(dialog,v));
        btnYes.setOnClickListener(v-> onApprovalPositiveClick(dialog,v));
        // A View holds a single click listener, so this replaces the one set above: taps dismiss
        // and then notify closeListener.
        btnClose.setOnClickListener(v -> onApprovalCloseClick(dialog,v));

        return dialog;
    }

    // called when a player's radio button is selected
    private void onRoleSelected(View view) {
        // Stores the tag set when the radio button was created, that is, the player's id as a
        // string.
        this.setSelectedPlayerId(view.getTag().toString());
    }

    private static void onApprovalClose(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onApprovalNegativeClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        // Clears the selection before notifying, so if the dialog stays open and players were
        // supplied, a later positive tap requires a new pick.
        this.setSelectedPlayerId("0");
        negativeListener.onClick(dialog, R.id.btnNo);
    }
    private void onApprovalPositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        // When players were supplied and the selected id is empty or "0", a toast is shown and the
        // positive listener is not called, so the dialog stays open.
        if(players!=null && players.size()>0 && (getSelectedPlayerId().isEmpty() || "0".equals(getSelectedPlayerId()))){
            AppUtils.showLongTopToast(activity,"Please "+activity.getResources().getString(R.string.select_official_s_role));
            return;
        }
        // Reached when no players were supplied or a real id is selected; the listener can read
        // that id through getSelectedPlayerId.
        positiveListener.onClick(dialog, R.id.btnYes);
    }
    private void onApprovalCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }

    public CustomAlertDialogBuilder setNameVisibility(int nameVisibility) {
        this.nameVisibility = nameVisibility;
        return this;
    }
    public androidx.appcompat.app.AlertDialog createDeleteDialog() {
        // Builds a confirmation dialog with an optional image and player name, using the same
        // combination styling as the approval dialog.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.del_alert_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView tvTitle =  dialogView.findViewById(R.id.tvTitle);
        ImageView iv_image =  dialogView.findViewById(R.id.iv_image);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);
        TextView player_name =  dialogView.findViewById(R.id.player_name);
        View view_separator = dialogView.findViewById(R.id.view_separator);
        RelativeLayout llTitleLayout =  dialogView.findViewById(R.id.llTitleLayout);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);

        // visibility of layout
        llTitleLayout.setVisibility(titleLayoutVisibility);
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        if(negativeText!=null)
            btnNo.setText(negativeText);
        if(positiveText!=null)
            btnYes.setText(positiveText);

        if(combination!=null){
            if(combination== AppConstants.ComboKind.comb1){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            } else if(combination== AppConstants.ComboKind.comb2){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            }
            else if(combination== AppConstants.ComboKind.comb4){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnYes.setTextColor(activity.getResources().getColor(R.color.color_pop));
            }
            else if(combination== AppConstants.ComboKind.comb5){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            }
            else{
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            }
        }else{
            // Same write-back as in createApprovalDialog: after this build the builder holds
            // comb3.
            combination= AppConstants.ComboKind.comb3;
            btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
            btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
            btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
        }
        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);

        // set texts
        tvTitle.setText(title);
        tvMessageTwo.setText(subtitle);
        tvMessage.setText(message);

        iv_image.setVisibility(imageVisibility);
        // nameVisibility drives the separator too, so hiding the name also hides the line beside
        // it.
        view_separator.setVisibility(nameVisibility);
        player_name.setVisibility(nameVisibility);
        player_name.setText(playerName);
        // Non-null URLs load with a placeholder; a null URL is replaced in the builder's field by
        // an empty string and passed to the uncached loader.
        if(imageUrl!=null) {
            if(imageUrl!=null)
                ImageLoader.loadImageWithPlaceholder(activity,imageUrl,iv_image);
        }else if(imageUrl==null){
            imageUrl = "";
            ImageLoader.loadImageNoCache(activity,imageUrl,iv_image);
        }
        btnClose.setOnClickListener(v -> CustomAlertDialogBuilder.onDeleteClose(dialog,v));
        // Set after the texts, this hides the no button for null or empty negativeText.
        btnNo.setVisibility(negativeText!=null && !negativeText.isEmpty()?View.VISIBLE:View.GONE);
        btnNo.setOnClickListener(v-> onDeleteNegativeClick(dialog,v));
        btnYes.setOnClickListener(v-> onDeletePositiveClick(dialog,v));
        // Replaces the close listener set above, so a tap dismisses and then notifies
        // closeListener.
        btnClose.setOnClickListener(v -> onDeleteCloseClick(dialog,v));

        return dialog;
    }

    private void onDeleteCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }

    private static void onDeleteClose(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    private void onDeleteNegativeClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        negativeListener.onClick(dialog, R.id.btnNo);
    }
    private void onDeletePositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }

    /**
     * Appends a non-empty list to the players already held, so two calls combine both lists; a
     * null or empty argument replaces the stored list with a new empty one and clears earlier
     * players.
     */
    public CustomAlertDialogBuilder setPlayers(ArrayList<Player> players) {
        if(players!=null && players.size()>0)
            this.players.addAll(players);
        else
            this.players = new ArrayList<>();
        return this;
    }


    public androidx.appcompat.app.AlertDialog createSingleButtonDialog() {

        // Uses the WrapContentDialog theme; this layout has no title or negative button, so only
        // the message, subtitle, positive text and close view are configured.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.WrapContentDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog_single_button, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);

        // visibility of layout
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        // Set the text of the positive button
        btnYes.setText(positiveText);

        // set texts
        tvMessageTwo.setText(subtitle);

        // Same 13-character rule as the default dialog; a short text such as "OK" keeps the
        // layout's size.
        if (positiveText != null && positiveText.length() > 13) {
            if (!isLargeScreen()) {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }

        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);
        btnClose.setOnClickListener(v -> onSingleCloseClick(dialog,v));
        tvMessage.setText(message);
        // The positive listener must dismiss the dialog itself if it should close.
        btnYes.setOnClickListener(v-> onSinglePositiveClick(dialog,v));

        return dialog;
    }
    private void onSingleCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }
    private void onSinglePositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }



    /**
     * sets the text and the listener of the negative button
     * @param textResId string resource id of the negative button text
     * @param listener listener to call back the method after clicking on the negative button
     * @return CustomAlertDialogBuilder
     */
    public CustomAlertDialogBuilder setNegativeButtonResource(int textResId, DialogInterface.OnClickListener listener) {
        // Retrieve and set the negative text
        Context context = this.activity != null ? this.activity : null;
        // The ternary yields the activity or null; when it is null, the previous negativeText is
        // kept, but the listener below is still replaced.
        if (context != null) {
            this.negativeText = context.getString(textResId);
        }

        // Set the click listener for the negative button
        this.negativeListener = listener;

        return this;
    }

    public androidx.appcompat.app.AlertDialog createMessageDialog() {
        // Uses the Autoadjust_dialog_70 theme; close visibility is applied here without checking
        // showCloseButton.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Autoadjust_dialog_70);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog_message, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);

        // visibility of layout
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        // Set the text of the positive button
        btnYes.setText(positiveText);

        // set texts
        tvMessageTwo.setText(subtitle);

        if (positiveText != null && positiveText.length() > 13) {
            if (!isLargeScreen()) {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
        btnClose.setVisibility(closeVisibility);
        btnClose.setOnClickListener(v -> onMessageCloseClick(dialog,v));

        // This layout puts the title in tvMessage and the message in tvMessageTwo, so the subtitle
        // written to tvMessageTwo above is overwritten by the message.
        tvMessage.setText(title);
        tvMessageTwo.setText(message);
        btnYes.setOnClickListener(v-> onMessagePositiveClick(dialog,v));

        return dialog;
    }
    private void onMessageCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }
    private void onMessagePositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }


    public CustomAlertDialogBuilder setRole(String role) {
        this.role = role;
        return this;
    }

    public androidx.appcompat.app.AlertDialog createSuccessDialog() {
        // Builds a dialog that uses a Lottie animation where other layouts have an image;
        // imageVisibility controls that animation view.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.success_alert_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);

        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView tvTitle =  dialogView.findViewById(R.id.tvTitle);
        LottieAnimationView lav_actionBar =  dialogView.findViewById(R.id.lav_actionBar);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);
        TextView player_name =  dialogView.findViewById(R.id.player_name);
        View view_separator = dialogView.findViewById(R.id.view_separator);
        RelativeLayout llTitleLayout =  dialogView.findViewById(R.id.llTitleLayout);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);

        // visibility of layout
        llTitleLayout.setVisibility(titleLayoutVisibility);
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        if(negativeText!=null)
            btnNo.setText(negativeText);
        if(positiveText!=null)
            btnYes.setText(positiveText);
        // Hides the no button for null or empty text; the text itself was set just above only when
        // it is non-null.
        if(negativeText==null || (negativeText!=null && negativeText.isEmpty())){
            btnNo.setVisibility(View.GONE);
        }

        // Same combination styling as the approval and delete dialogs, including writing comb3
        // back when the field is null.
        if(combination!=null){
            if(combination== AppConstants.ComboKind.comb1){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            } else if(combination== AppConstants.ComboKind.comb2){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            }
            else if(combination== AppConstants.ComboKind.comb4){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnYes.setTextColor(activity.getResources().getColor(R.color.color_pop));
            }
            else if(combination== AppConstants.ComboKind.comb5){
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            }
            else{
                btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
                btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
                btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            }
        }else{
            combination= AppConstants.ComboKind.comb3;
            btnNo.setBackground(activity.getResources().getDrawable(R.drawable.change_password_btn_shape));
            btnNo.setTextColor(activity.getResources().getColor(R.color.color_pop));
            btnYes.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
        }
        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);

        // set texts
        tvTitle.setText(title);
        tvMessageTwo.setText(subtitle);
        tvMessage.setText(message);

        lav_actionBar.setVisibility(imageVisibility);
        view_separator.setVisibility(nameVisibility);
        player_name.setVisibility(nameVisibility);
        player_name.setText(playerName);

        btnClose.setOnClickListener(v -> CustomAlertDialogBuilder.onSuccessClose(dialog,v));
        btnNo.setOnClickListener(v-> onSuccessNegativeClick(dialog,v));
        btnYes.setOnClickListener(v-> onSuccessPositiveClick(dialog,v));
        // Replaces the close listener set above, so a tap dismisses and then notifies
        // closeListener.
        btnClose.setOnClickListener(v -> onSuccessCloseClick(dialog,v));

        return dialog;
    }

    private static void onSuccessClose(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    private void onSuccessNegativeClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        negativeListener.onClick(dialog, R.id.btnNo);
    }
    private void onSuccessPositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }
    private void onSuccessCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }

    public CustomAlertDialogBuilder setRoleVisibility(int roleVisibility) {
        this.roleVisibility = roleVisibility;
        return this;
    }

    public androidx.appcompat.app.AlertDialog createSuccessNewDialog() {
        // Like createSuccessDialog but with another layout and no combination styling, so the
        // buttons keep their layout backgrounds and colours.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.success_alert_dialog_new, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView tvTitle =  dialogView.findViewById(R.id.tvTitle);
        LottieAnimationView lav_actionBar =  dialogView.findViewById(R.id.lav_actionBar);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);
        TextView player_name =  dialogView.findViewById(R.id.player_name);
        View view_separator =  dialogView.findViewById(R.id.view_separator);
        RelativeLayout llTitleLayout =  dialogView.findViewById(R.id.llTitleLayout);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);

        // visibility of layout
        llTitleLayout.setVisibility(titleLayoutVisibility);
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        if(negativeText!=null)
            btnNo.setText(negativeText);
        if(positiveText!=null)
            btnYes.setText(positiveText);
        if(negativeText==null || (negativeText!=null && negativeText.isEmpty())){
            btnNo.setVisibility(View.GONE);
        }

        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);

        // set texts
        tvTitle.setText(title);
        tvMessageTwo.setText(subtitle);
        tvMessage.setText(message);

        lav_actionBar.setVisibility(imageVisibility);
        view_separator.setVisibility(nameVisibility);
        player_name.setVisibility(nameVisibility);
        player_name.setText(playerName);

        btnClose.setOnClickListener(v -> onSuccessNewClose(dialog,v));
        btnNo.setOnClickListener(v-> onSuccessNewNegativeClick(dialog,v));
        btnYes.setOnClickListener(v-> onSuccessNewPositiveClick(dialog,v));
        // Replaces the listener from the line above; the close tap dismisses and then calls
        // closeListener if one is set.
        btnClose.setOnClickListener(v -> onSuccessNewCloseClick(dialog,v));

        return dialog;
    }
    private static void onSuccessNewClose(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    private void onSuccessNewNegativeClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        negativeListener.onClick(dialog, R.id.btnNo);
    }
    private void onSuccessNewPositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }
    private void onSuccessNewCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }

    /**
     * The subtitle view in most layouts stays hidden unless setSubtitleVisibility is also called,
     * since its visibility defaults to GONE.
     */
    public CustomAlertDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public androidx.appcompat.app.AlertDialog createInviteDialog() {
        // Builds a dialog that can show the players as a horizontal list above the buttons, along
        // with an optional image and player name.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.invite_team_player_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(this.cancelable);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage =  dialogView.findViewById(R.id.tvMessage);
        TextView tvMessageTwo =  dialogView.findViewById(R.id.tvMessageTwo);
        TextView tvTitle =  dialogView.findViewById(R.id.tvTitle);
        ImageView iv_image =  dialogView.findViewById(R.id.iv_image);
        ImageView btnClose =  dialogView.findViewById(R.id.btnClose);
        TextView player_name =  dialogView.findViewById(R.id.player_name);
        RelativeLayout llTitleLayout =  dialogView.findViewById(R.id.llTitleLayout);
        LinearLayout ll_civil_id =  dialogView.findViewById(R.id.ll_civil_id);
        TextView btnNo =  dialogView.findViewById(R.id.btnNo);
        TextView btnYes =  dialogView.findViewById(R.id.btnYes);
        RecyclerView rv_listing =  dialogView.findViewById(R.id.rv_listing);

        // visibility of layout
        llTitleLayout.setVisibility(titleLayoutVisibility);
        tvMessageTwo.setVisibility(subtitleVisibility);
        tvMessage.setVisibility(messageVisibility);

        if(negativeText!=null)
            btnNo.setText(negativeText);

        // Non-empty players fill a horizontal RecyclerView with a default item animator; when the
        // list is empty, the RecyclerView keeps its layout visibility and gets no adapter.
        if(players.size()>0){
            rv_listing.setVisibility(View.VISIBLE);
            rv_listing.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rv_listing.setItemAnimator(new DefaultItemAnimator());
            CompetitionListAdapter teamWiseMatchesListAdapter = new CompetitionListAdapter(activity, players, "teamsPlayers", null, null);
            rv_listing.setAdapter(teamWiseMatchesListAdapter);
        }

        if(positiveText!=null)
            btnYes.setText(positiveText);

        if(showCloseButton)
            btnClose.setVisibility(closeVisibility);

        // set texts
        tvTitle.setText(title);
        tvMessageTwo.setText(subtitle);
        tvMessage.setText(message);

        iv_image.setVisibility(imageVisibility);
        player_name.setVisibility(nameVisibility);
        player_name.setText(playerName);
        // Unlike the delete dialog, a null URL skips loading entirely and leaves the image view as
        // laid out.
        if(imageUrl!=null) {
            ImageLoader.loadImageNoCache(activity,imageUrl,iv_image);
        }

        btnClose.setOnClickListener(v ->onInviteClose(dialog,v));

        // The handler also receives dialogView but only forwards to negativeListener.
        btnNo.setOnClickListener(v-> onInviteTeamClick(dialogView, dialog, v));
        btnYes.setOnClickListener(v-> onInvitePositiveClick(dialog,v));
        // Replaces the close listener set above, so a tap dismisses and then notifies
        // closeListener.
        btnClose.setOnClickListener(v -> onInviteCloseClick(dialog,v));

        return dialog;
    }
    private static void onInviteClose(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Catches and rethrows, so any exception from the negative listener propagates unchanged to
     * the click dispatch.
     */
    private void onInviteTeamClick(View dialogView, androidx.appcompat.app.AlertDialog dialog, View v) {
        try {
            negativeListener.onClick(dialog, R.id.btnNo);
        }catch (Exception e){
            throw e;
        }
    }
    private void onInvitePositiveClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        positiveListener.onClick(dialog, R.id.btnYes);
    }
    private void onInviteCloseClick(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        if(closeListener!=null)
            closeListener.onClick(dialog, R.id.iv_close);
    }

    public CustomAlertDialogBuilder setSubtitleVisibility(int subtitleVisibility) {
        this.subtitleVisibility = subtitleVisibility;
        return this;
    }

    /**
     * Returns the tag of the last tapped radio button, or "0" after an approval build or a
     * negative tap in that dialog.
     */
    public String getSelectedPlayerId() {
        return selectedPlayerId;
    }

    //The positive button listener allows the parent to register
// its own listener for the events that will occur on the dialog window
    public CustomAlertDialogBuilder setPositiveButtonResource(int resourceId, DialogInterface.OnClickListener listener){
        // Resolves the text immediately through the activity, which must be non-null at this
        // point.
        this.positiveText = activity.getString(resourceId);
        this.positiveListener = listener;
        return this;
    }

    public CustomAlertDialogBuilder setHidePositive(boolean hidePositive) {
        this.hidePositive = hidePositive;
        return this;
    }
    /**
     * A null text is accepted: layouts that null-check leave the layout's text, while the default,
     * single-button and message dialogs pass it straight to setText.
     */
    public CustomAlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text; // Set the positive button text
        this.positiveListener = listener;
        return this;
    }

    // true when the screen diagonal is at least 6.5 inches
    boolean isLargeScreen() {
        // Reads the activity's default display metrics; xdpi and ydpi give the physical pixels per
        // inch on each axis.
        DisplayMetrics metrics = new DisplayMetrics();
        // With no activity there is nothing to measure, so callers fall back to the small-screen
        // text sizes.
        if (activity == null) {
            return false;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float heightInches = metrics.heightPixels / metrics.ydpi;
        float widthInches = metrics.widthPixels / metrics.xdpi;
        // Example: 1080 by 2340 pixels at 400 dpi on both axes gives 2.7 by 5.85 inches and a
        // diagonal of about 6.44, so the result is false.
        double diagonalInches = Math.sqrt(
                (widthInches * widthInches) + (heightInches * heightInches)
        );

        return diagonalInches >= 6.5;
    }
    /**
     * Public so callers can preset or clear the id, though each approval build resets it to "0".
     */
    public void setSelectedPlayerId(String selectedPlayerId) {
        this.selectedPlayerId = selectedPlayerId;
    }

    /**
     * Lets closeVisibility take effect in layouts that check this flag; no setter turns the flag
     * back off on the same builder.
     */
    public CustomAlertDialogBuilder withCloseButton() {
        this.showCloseButton = true;
        return this;
    }

        // Set the title using a string resource ID
    public CustomAlertDialogBuilder setTitleResource(int titleResId) {
        // Resolves the title at call time, so the activity must already be set.
        this.title = activity.getString(titleResId);
        return this;
    }


    public CustomAlertDialogBuilder setTitle(String title) {
        this.title = title;  // Directly set the title text
        return this;
    }


   public CustomAlertDialogBuilder setMessageVisibility(int messageVisibility) {
        this.messageVisibility=messageVisibility;
        return this;
   }

   /**
    * Read only by the approval, delete and success dialogs; null there means comb3 styling.
    */
   public CustomAlertDialogBuilder setCombination(AppConstants.ComboKind combination) {
        this.combination = combination;
        return this;
   }
   public CustomAlertDialogBuilder setActionHandler(DialogActionListener actionHandler) {
        this.actionHandler = actionHandler;
        return this;
   }

   /**
    * Applied to each dialog built afterwards; the field defaults to false.
    */
   public CustomAlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
   }

   /**
    * Close handlers call this after dismissing, passing R.id.iv_close as which regardless of the
    * close view's actual id.
    */
   public CustomAlertDialogBuilder setCloseListener(DialogInterface.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }
}
