/*
 * Shows the signed-in user's profile summary (four counts, email and phone), read from stored
 * preferences, and offers logout and account deletion behind yes/no confirmation dialogs. A click
 * on either control hides the keyboard and opens the matching dialog. A yes to logout sends the
 * stored device token, asks the account repository to log out and returns home at once. A yes to
 * deletion shows a blocking progress dialog and asks the repository to delete the account, then
 * waits for its callback. Google sign-in helper callbacks also clear the local session and return
 * home, and the view is rebuilt whenever the page becomes visible.
 */
package app.competition;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.auth.GoogleSignInHelper;
import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.network.AccountRepository;
import app.network.DeviceTokenRepository;
import app.session.LocalSession;
import app.utils.AppUtils;

/**
 * Fields are filled by bindViews and populateSummary during onCreateView, where context and user
 * are also set, so the click and callback handlers rely on the view having been created.
 */
public class BasicInfoFragment extends Fragment implements View.OnClickListener , GoogleSignInHelper.SignInListener {
    TextView officialCountText, tournamentCountText, matchCountText, clubCountText, summaryDescText, mobileDescText, emailDescText, deleteAccountText;
    LinearLayout summaryLayout;
    User user;
    Button logoutButton;
    private Context context;

    ProgressDialog progressDialog;
    GoogleSignInHelper signInHelper;

    /**
     * Reads the token saved under "deviceToken" and passes it to the device-token repository
     * tagged "android", then asks the account repository to log out; onLogoutConfirmed navigates
     * home right after these calls return.
     */
    private void clearDeviceToken() {

        String token = AppPrefs.getString(context, "deviceToken");
        DeviceTokenRepository.getInstance().registerDeviceToken(token, "android");
        AccountRepository.getInstance().logout();
    }

    /**
     * Registers the callback on the shared account repository before starting the request, so the
     * listener is in place when a reply comes. Only onLogoutResult and onError act on it: both
     * take down the progress dialog and show a toast, and only the first leads home.
     */
    private void deleteAccount() {
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onLoaded(String message, Object object) {

            }

            @Override
            public void onBannersLoaded(String message, BannersResponse bannersResponse) {

            }

            // The deletion reply arrives here: a non-null message is toasted, and home navigation
            // is posted 1500 ms later, leaving the toast visible before the screen is replaced.
            @Override
            public void onLogoutResult(String message, Logout object) {
                // The activity checks keep the dialog from being touched once the fragment has
                // lost its activity or the activity is finishing, since the reply can arrive after
                // the user has left.
                if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                if (object != null && object.getMessage() != null) {
                    AppUtils.showLongToast(context, object.getMessage());
                }
                new Handler().postDelayed(() -> {
                    goToHome();
                }, 1500L);
            }

            private static void goToHome() {
                AppController.getInstance().logoutToHome();
            }

            @Override
            public void onUserLoaded(String message, User user) {

            }

            @Override
            public void onSideMenuConfigLoaded(String message, SideMenuConfigResponseNew object) {

            }

            @Override
            public void onMediaLoaded(String message, MediaResponseModel object) {

            }

            // On failure the user stays on this screen; the error text is toasted and no
            // navigation happens.
            @Override
            public void onError(String message) {
                if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                AppUtils.showLongToast(context, message);
            }

            @Override
            public void onNotice(String message) {
            }
        });
        // The dialog was made non-cancelable in bindViews, so it blocks input until one of the
        // callbacks above dismisses it.
        if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.show();
        }
        AccountRepository.getInstance().deleteAccount2();

    }

    /**
     * Must run after context is set in onCreateView, because the progress dialog is built from it.
     */
    private void bindViews(View view) {

        deleteAccountText = (TextView) view.findViewById(R.id.tvDelAccount);

        officialCountText = (TextView) view.findViewById(R.id.tvCountOfficial);
        tournamentCountText = (TextView) view.findViewById(R.id.tvCountTornament);
        matchCountText = (TextView) view.findViewById(R.id.tvMatchCount);
        clubCountText = (TextView) view.findViewById(R.id.tvClubCount);
        summaryDescText = (TextView) view.findViewById(R.id.tv_summary_desc);
        mobileDescText = (TextView) view.findViewById(R.id.tv_mobile_desc);
        emailDescText = (TextView) view.findViewById(R.id.tv_email_desc);

        // The summary container starts hidden; populateSummary still writes the counts into the
        // text views inside it.
        summaryLayout = (LinearLayout) view.findViewById(R.id.llSummary);
        summaryLayout.setVisibility(View.GONE);

        logoutButton = (Button) view.findViewById(R.id.btnlogout);
        // A themed wrapper gives the dialog the app's progress style; non-cancelable so back
        // presses or outside taps cannot close it while a request runs.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);

        // The helper gets this fragment as its listener, so its sign-out results come back through
        // onSignOutSuccess and onLogoutComplete.
        signInHelper = new GoogleSignInHelper(this);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(getContext(), gso);
        logoutButton.setOnClickListener(this);
        deleteAccountText.setOnClickListener(this);

    }
    private GoogleSignInClient signInClient;

    private static void dismissDeleteDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closes the confirmation dialog before deletion starts, so it is gone when the progress
     * dialog appears.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteAccount();
    }

    private static void dismissLogoutDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Logout waits for no server reply: the token and logout calls are issued, then the app
     * returns home immediately.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        clearDeviceToken();
        AppController.getInstance().logoutToHome();
    }

    /**
     * Scans every summary entry and compares its key case-insensitively with four collection
     * names, writing the value into the matching count. Keys matching none are ignored, and a key
     * that appears twice leaves the later value. For example, entries [(matches, 12), (clubs, 3)]
     * set the match count to 12 and the club count to 3, and the other two keep their layout text.
     */
    private void populateSummary() {
        for (int i = 0; i < user.getSummary().size(); i++) {

            if (user.getSummary().get(i).getKey().equalsIgnoreCase(AppConstants.officialsCollection)) {
                officialCountText.setText(String.valueOf(user.getSummary().get(i).getValue()));
            }
            if (user.getSummary().get(i).getKey().equalsIgnoreCase(AppConstants.matchesCollection)) {
                matchCountText.setText(String.valueOf(user.getSummary().get(i).getValue()));
            }

            if (user.getSummary().get(i).getKey().equalsIgnoreCase(AppConstants.clubsCollection)) {
                clubCountText.setText(String.valueOf(user.getSummary().get(i).getValue()));
            }

            if (user.getSummary().get(i).getKey().equalsIgnoreCase(AppConstants.competitionLabel)) {
                tournamentCountText.setText(String.valueOf(user.getSummary().get(i).getValue()));
            }

        }

        if (user.getEmail() != null) {
            emailDescText.setText(user.getEmail());
        }
        // The formatted number is preferred, but only when a raw phone number exists; without one,
        // the mobile field keeps its layout text.
        if (user.getPhone_number() != null) {
            if (user.getFormattedPhoneNumber() != null) {
                mobileDescText.setText(user.getFormattedPhoneNumber());
            } else {
                mobileDescText.setText(user.getPhone_number());
            }

        }


    }

    public void confirmDeleteAccount() {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Are you sure you want to delete account?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> {
                    dismissDeleteDialog(dialog, which);

                })
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> {
                    onDeleteConfirmed(dialog, which);
                })
                .createDefaultDialog()
                .show();
    }

    public void confirmLogout() {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to logout?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) ->
                        dismissLogoutDialog(dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> {
                    onLogoutConfirmed(dialog, which);
                })
                .createDefaultDialog()
                .show();
    }

    /**
     * Both sign-out callbacks do the same teardown: clear the local session, confirm with a toast,
     * close the progress dialog and go home.
     */
    @Override
    public void onSignOutSuccess(String emailOrMobile) {
        LocalSession.getInstance().clear();
        AppUtils.showLongToast(getActivity(), "Logged out successfully");
        progressDialog.dismiss();
        AppController.getInstance().logoutToHome();
    }

    @Override
    public void onLogoutComplete(String loginProfile, String emailOrMobile, String name, String email) {
        LocalSession.getInstance().clear();
        AppUtils.showLongToast(getActivity(), "Logged out successfully");
        progressDialog.dismiss();
        AppController.getInstance().logoutToHome();
    }

    /**
     * Forwards every activity result, whatever its request code, to the sign-in helper once
     * bindViews has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (signInHelper != null) {
            signInHelper.handleActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Both controls hide the soft keyboard before showing their confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnlogout) {                                   //handle logout here.
            AppUtils.hideKeyboard(getActivity());
            confirmLogout();
        } else if (id == R.id.tvDelAccount) {                         //handle delete account here
            AppUtils.hideKeyboard(getActivity());
            confirmDeleteAccount();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: context must be captured before the user is loaded and the views are
        // bound, and populateSummary needs both the user and the bound text views.
        View view = inflater.inflate(R.layout.fragment_basicinfo, container, false);
        context = getContext();
        user = AppPrefs.loadUser(context);

        bindViews(view);
        populateSummary();

        return view;
    }

    /**
     * Detaching and reattaching the same fragment destroys and recreates its view, so onCreateView
     * runs again and rereads the user from preferences each time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

        }
    }
}
