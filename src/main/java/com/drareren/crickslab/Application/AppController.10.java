package com.drareren.crickslab.Application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bf.l_2;

import config.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.adapters2.CityAdapter;
import app.adapters2.CountryAdapter;
import app.adapters2.CountryCodeAdapter;
import app.adapters2.PlayerAdapter2;
import app.callbacks.ErrorListener;
import app.callbacks.IndexedMessageListener;
import app.callbacks.MediaSelectListener;
import callbacks.PlayerRepository;
import app.callbacks.TaggedStatusListener;
import app.retrofit.NetworkUtils;
import util.services.ServiceLocator;
import keys.KeyLoader;
import errors.ServiceException;
import api.ApiCallback;
import session.SessionManager;

import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import gi.a_2;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

/**
 * This is the Application subclass, so one instance exists per process. Its fields keep views,
 * listeners and cached data between calls from different screens.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    /**
     * This is static so other classes can reach the controller without a context.
     */
    public static AppController instance;

    /**
     * These fields feed the token claims and start empty.
     */
    private int currentStep = 1;
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String phone = "";
    private String address = "";
    private String countryCode = "";
    MatchAssignment currentAssignment;
    Activity currentActivity;
    public JSONArray jsonCache;
    Activity currentActivity2;
    ProgressDialog progressDialog;
    LinearLayout actionLayout, ballLayout, matchDetailMenu, drawMenu,
            fielderLayout, extrasLayout, batterLayout, bowlerLayout, competitionLayout,
            createTeamLayout, createPlayerLayout, downloadResultMenu, addExistingLayout, actionLayout2, addSquadMenu;

    public static boolean checkDone = false;

    private String authToken;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    TextView statusLabel, dateLabel;

    /**
     * This is static, so it is shared by every caller in the process.
     */
    public static TaggedStatusListener analyticsTracker;

    PlayerAdapter2 dataManager2;

    ErrorListener dataManager;

    PlayerRepository competitionManager;

    MediaSelectListener matchRepository;

    TextView overlayManagerText;

    public ArrayList<Cities> cities, cities2;

    IndexedMessageListener cityPicker;

    private ApiCallback.Builder inviteDialogBuilder;

    LinearLayout delayMatchMenu, ixleNiaMenu, liveStudioMenu, abandonedMatchMenu;

    private SessionManager cacheManager;

    private Context appContext;

    private TabLayout tabBar;

    public void setErrorListener(ErrorListener errorListener) {
      this.dataManager = errorListener;
    }

    public void setPlayerRepository(PlayerRepository competitionManager) {
        this.competitionManager = competitionManager;
    }

    public void setMediaSelectListener(MediaSelectListener remoteDataListener) {
        this.matchRepository = remoteDataListener;
    }

    public void setCityPickerListener(IndexedMessageListener cityPickerListener) {
        this.cityPicker = cityPickerListener;
    }

    public void configureMatchMenu(final TextView menuButton, View bottomSheet, Activity currentActivity, final String option, final ProgressDialog progressDialog, MatchAssignment currentAssignment, TabLayout tabBar) {
        this.statusLabel = menuButton;
        this.currentAssignment = currentAssignment;
        this.currentActivity2 = currentActivity;
        this.progressDialog = progressDialog;
        this.tabBar = tabBar;

        // This must run before any visibility change below, since all of them use the menu view
        // fields.
        bindMatchMenuViews(bottomSheet);

        // These three start hidden on every call. Only the schedules and in-progress branches can
        // show live studio again, and only schedules shows delay.
        liveStudioMenu.setVisibility(View.GONE);
        delayMatchMenu.setVisibility(View.GONE);
        ixleNiaMenu.setVisibility(View.GONE);

        // A tied result takes precedence over the option, whatever tab opened the menu.
        if(currentAssignment.getMatchResult() != null && currentAssignment.getMatchResult() != null && currentAssignment.getMatchResult().getResult() != null && currentAssignment.getMatchResult().getResult()
                .equalsIgnoreCase("Tie")) {
            ballLayout.setVisibility(View.GONE);
            competitionLayout.setVisibility(View.VISIBLE);
            createTeamLayout.setVisibility(View.GONE);
            createPlayerLayout.setVisibility(View.GONE);
            addSquadMenu.setVisibility(View.GONE);
            downloadResultMenu.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            dateLabel.setText(getString(com.drareren.crickslab.R.string.resume_scoring));
            addExistingLayout.setVisibility(View.VISIBLE);
            fielderLayout.setVisibility(View.VISIBLE);
            batterLayout.setVisibility(View.VISIBLE);
            bowlerLayout.setVisibility(View.VISIBLE);
            matchDetailMenu.setVisibility(View.VISIBLE);
            drawMenu.setVisibility(View.GONE);

        } else {
            competitionLayout.setVisibility(View.GONE);
            // The option must not be null. A value matching none of the three keys changes only
            // the views reset above, and the rest keep their state from the last call.
            if (option.equalsIgnoreCase(AppConstants.schedulesKey)) {

                addSquadMenu.setVisibility(View.VISIBLE);

                // checkDone is static, so one flag set anywhere in the process hides team and
                // player creation for every match.
                if (checkDone) {
                    createTeamLayout.setVisibility(View.GONE);
                    createPlayerLayout.setVisibility(View.GONE);

                } else {
                    createTeamLayout.setVisibility(View.VISIBLE);
                    createPlayerLayout.setVisibility(View.VISIBLE);
                }
                actionLayout.setVisibility(View.VISIBLE);

                abandonedMatchMenu.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.VISIBLE);
                downloadResultMenu.setVisibility(View.GONE);
                addExistingLayout.setVisibility(View.GONE);
                fielderLayout.setVisibility(View.GONE);
                batterLayout.setVisibility(View.GONE);
                bowlerLayout.setVisibility(View.GONE);
                extrasLayout.setVisibility(View.VISIBLE);
                matchDetailMenu.setVisibility(View.GONE);
                delayMatchMenu.setVisibility(View.VISIBLE);
                ballLayout.setVisibility(View.VISIBLE);
                drawMenu.setVisibility(View.GONE);
                // Live studio shows only when every level of the saved side-menu config is present
                // and enables it. A missing level leaves it hidden.
                SideMenuConfigResponseNew responseNew = AppPrefs.loadSideMenuConfig(currentActivity);
                if(responseNew != null && responseNew.getAdditionalDataSideConfig() != null && responseNew.getAdditionalDataSideConfig().getMatchConfig() != null) {
                    if(responseNew.getAdditionalDataSideConfig().getMatchConfig().isLivestreamStudio()){
                        liveStudioMenu.setVisibility(View.VISIBLE);
                    }
                }

            } else if (option.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
                drawMenu.setVisibility(View.VISIBLE);
                addSquadMenu.setVisibility(View.GONE);

                createTeamLayout.setVisibility(View.GONE);
                createPlayerLayout.setVisibility(View.GONE);
                dateLabel.setText(com.drareren.crickslab.R.string.resume_scoring);
                actionLayout.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.VISIBLE);

                bowlerLayout.setVisibility(View.VISIBLE);
                abandonedMatchMenu.setVisibility(View.GONE);
                downloadResultMenu.setVisibility(View.GONE);
                addExistingLayout.setVisibility(View.GONE);
                fielderLayout.setVisibility(View.GONE);
                batterLayout.setVisibility(View.GONE);
                extrasLayout.setVisibility(View.VISIBLE);
                SideMenuConfigResponseNew responseNew = AppPrefs.loadSideMenuConfig(currentActivity);
                if(responseNew != null && responseNew.getAdditionalDataSideConfig() != null && responseNew.getAdditionalDataSideConfig().getMatchConfig() != null) {
                    if(responseNew.getAdditionalDataSideConfig().getMatchConfig().isLivestreamStudio()){
                        liveStudioMenu.setVisibility(View.VISIBLE);
                    }
                }

            } else if (option.equalsIgnoreCase(AppConstants.completedKey)) {
                createTeamLayout.setVisibility(View.GONE);
                createPlayerLayout.setVisibility(View.GONE);

                addSquadMenu.setVisibility(View.GONE);
                downloadResultMenu.setVisibility(View.GONE);
                dateLabel.setText(com.drareren.crickslab.R.string.resume_scoring);
                actionLayout.setVisibility(View.GONE);
                addExistingLayout.setVisibility(View.VISIBLE);

                fielderLayout.setVisibility(View.VISIBLE);
                batterLayout.setVisibility(View.VISIBLE);
                bowlerLayout.setVisibility(View.VISIBLE);
                drawMenu.setVisibility(View.VISIBLE);
                matchDetailMenu.setVisibility(View.VISIBLE);
                // In completed matches the status and its title must be non-null here.
                if(currentAssignment.getStatus().getTitle().equalsIgnoreCase("Cancelled")) {
                    actionLayout.setVisibility(View.GONE);
                }
            }
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.W(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing by any route, including a swipe, clears the highlight set above.
                    menuButton.setBackgroundResource(0);
                }
            }
        });

        // The highlight is chosen from the state before the toggle below. A collapsed sheet is
        // about to expand, so the button is highlighted.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            menuButton.setBackgroundResource(com.drareren.crickslab.R.drawable.ic_selected_background_bottom_menu);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            menuButton.setBackgroundResource(0);
        }

        // Only a collapsed sheet expands. Expanded, dragging, settling or hidden states all
        // collapse it.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void redirectToLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // NEW_TASK is needed because the start comes from the application context. CLEAR_TOP drops
        // any activities above an existing login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // currentActivity may be null, and then only the login screen is started.
        if(currentActivity != null)
           currentActivity.finish();

    }

    public void showLoginPrompt(Activity activity) {
        // When the side-menu config is missing at any level, signup counts as required.
        boolean isRequired = true;
        SideMenuConfigResponseNew sideMenuConfigResponseNew = AppPrefs.loadSideMenuConfig(activity);
        if(sideMenuConfigResponseNew != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig() != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig() != null) {
            isRequired = sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        // This copy exists because isRequired is reassigned, so it is not effectively final and a
        // lambda cannot capture it.
        boolean signupRequired = isRequired;

        // The register button is hidden when signup is not required.
        new CustomAlertDialogBuilder(activity)
                .setMessage("Please login to access this feature")
                .setTitle("Log in")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setHidePositive(!isRequired)
                .setNegativeButtonResource(com.drareren.crickslab.R.string.login, (dialog, which) -> onLoginSelected(signupRequired, dialog, which))
                .setCloseListener((dialog, which) -> onLoginPromptClosed(activity, dialog, which))
                .setPositiveButtonResource(com.drareren.crickslab.R.string.register, (dialog, which) -> onRegisterSelected(activity, dialog, which)).createNewDialog().show();

    }

    /**
     * This matches showLoginPrompt, except the finish flag and the activity are passed to the
     * login handler.
     */
    public void showLoginPromptForResult(Activity activity, boolean finish) {
        boolean isRequired = true;
        SideMenuConfigResponseNew sideMenuConfigResponseNew = AppPrefs.loadSideMenuConfig(activity);
        if(sideMenuConfigResponseNew != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig() != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig() != null) {
            isRequired = sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        boolean signupRequired = isRequired;
        new CustomAlertDialogBuilder(activity)
                .setMessage("Please login to access this feature")
                .setTitle("Log in")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setHidePositive(!isRequired)
                .setNegativeButtonResource(com.drareren.crickslab.R.string.login, (dialog, which) -> onLoginForResultSelected(signupRequired, finish, activity, dialog, which))
                .setCloseListener((dialogInterface, which) -> onLoginForResultClosed(activity, dialogInterface, which))
                .setPositiveButtonResource(com.drareren.crickslab.R.string.register, (dialog, which) -> onRegisterForResultSelected(activity, dialog, which)).createNewDialog().show();
    }

    public void setJsonCache(JSONArray jsonCache) {
        this.jsonCache = jsonCache;
    }

    /**
     * Clearing does nothing when the cache is already null.
     */
    public void clearJsonCache() {
        if (jsonCache != null) {
            setJsonCache(null);
            jsonCache = null;
        }
    }

    public int[] getAltTeamColors() {
        return altTeamColors;
    }

    public void generateShareLink(Activity activity, int competitionId, String userId, String slug, String name, TextView txtShareLink, LinearLayout shareLinkSection, Button btnShareTeam, String inviteUrl, int teamId, int clubId) {
        // Every parameter starts with "&", so inviteUrl must already hold a query string. Values
        // go in as given. For example, competitionId 7 and teamId 3 add "&cid=7" and "&tid=3".
        String url = inviteUrl.trim() + "&cid="+competitionId+
                "&linkType=CompetitionTeamPlayer"+
                "&cuid="+userId+
                "&tid="+teamId+
                "&name="+ name +
                "&slug="+ slug;

        // clubId is added only when positive. Zero or a negative id leaves it out.
        if(clubId > 0 ) {
            url += "&clubId="+clubId;
        }

        // The long link is built here. Its text is then used as the input for the shortening
        // request below.
        a_2 shortLink = gi.b_2.c().a().f(Uri.parse(url

                ))
                .d(AppConstants.DeepLinkConfig.domainUriPrefix)
                .c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId)
                        .b(25)
                        .a())
                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName)
                        .b(AppConstants.DeepLinkConfig.appStoreId)
                        .c("1.0.1")
                        .a())
                .h(new a_2.d_2.a_3()
                        .d("Add/Invite Player")
                        .b("Invite the captains to add their teams,squad or officials to tournaments")
                        .a())
                .a();

        // The long link is shortened with the same platform and social parameters.
        gi.b_2.c().a().g(shortLink.a())
                .c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId)
                        .b(25)
                        .a())
                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName)
                        .b(AppConstants.DeepLinkConfig.appStoreId)
                        .c("1.0.1")
                        .a())
                .h(new a_2.d_2.a_3()
                        .d("Add/Invite Player")
                        .b("Invite the captains to add their teams,squad or officials to tournaments")
                        .a())
                .b()
                .c(activity, shortDynamicLink -> updateShareLinkButton(txtShareLink, shareLinkSection, btnShareTeam, activity, shortDynamicLink))
                .g(e -> showLinkCreationErrorToast(activity, btnShareTeam, e));
    }

    // Builds a short-lived signed token carrying device and location claims.
    public String buildAuthorizationHeader() {
        // The key text is built by appending the cohort string resource, so the key depends on
        // that resource.
        try {
            KeyLoader privateKey = KeyLoader.load("YOUR_OPENSSH_PRIVATE_KEY"
                    + getResources().getString(com.drareren.crickslab.R.string.cohort));
            try {
                // The device token is worked out once and cached. eth0 is tried first, then wlan0.
                // If both give an empty address it stays null, and the lookup runs again on the
                // next call.
                if (authToken == null || TextUtils.isEmpty(authToken)) {
                    if(!(NetworkUtils.getMacAddress("eth0").isEmpty())) {
                        authToken = NetworkUtils.getMacAddress("eth0");
                    } else {
                        if(!(NetworkUtils.getMacAddress("wlan0").isEmpty())) {
                            authToken = NetworkUtils.getMacAddress("wlan0");
                        }
                    }
                }

                String userAgent = System.getProperty("http.agent");
                long nowMillis = System.currentTimeMillis();
                Date now = new Date(nowMillis);

                // The token is valid for 60000 ms, which is 60 s. The clock is read twice, so
                // expiry can fall a few milliseconds more than 60 s after issue, e.g. issued at
                // 1000, read again at 1003, expires at 61003.
                long expMillis = System.currentTimeMillis() + 60000;
                Date exp = new Date(expMillis);

                // The returned token is also stored in AppConstants.selectedTeamCode, so that
                // field always holds the last token built here. Claim values come from the
                // instance fields as they stand, and those start as empty strings.
                return AppConstants.selectedTeamCode = ServiceLocator.getDefault().setIssuer("crickslab_android")
                        .setSubject("security")
                        .claim("ip", firstName)
                        .claim("device_token", authToken)
                        .claim("city", lastName)
                        .claim("user-agent", userAgent)
                        .claim("region", email)
                        .claim("country", phone)
                        .claim("loc", address)
                        .claim("client_type", "android".toUpperCase(Locale.ROOT))
                        .claim("app_id", AppConstants.appInstanceId)
                        .claim("timezone", countryCode)
                        .setIssuedAt(now)
                        .setExpiration(exp)
                        .sign(privateKey);
            } catch (ServiceException ex) {
                // A signing failure returns the exception text as the header value, not an empty
                // string.
                return ex.toString();
            }
        } catch (Exception e) {
            // Any other failure, including loading the key, returns an empty string. Callers get a
            // string in both failure cases.
            return "";
        }
    }

    /**
     * Only one mode is shown, in this order of priority: countries, then country codes, then
     * cities. Within city mode, showCitiesForCountry picks cities2 over cities. cityPicker must be
     * set before a row is tapped.
     */
    public void showCountryCityDialog(final Activity cxt, final boolean showCountries, final boolean showCCD, final boolean showCitiesForCountry, final ArrayList<Countries> countries, final ArrayList<CountryCodes> ccdData) {

        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(com.drareren.crickslab.R.layout.countries_cities_list_popup);

        ListView listView = (ListView) dialog.findViewById(com.drareren.crickslab.R.id.list);
        final LinearLayout bll = dialog.findViewById(com.drareren.crickslab.R.id.bottomLayout);

        final EditText searchByCity = (EditText) dialog.findViewById(com.drareren.crickslab.R.id.etSearchCity);
        TextView title = (TextView) dialog.findViewById(com.drareren.crickslab.R.id.heading);
        final TextView qty = (TextView) dialog.findViewById(com.drareren.crickslab.R.id.btnNo);
        final TextView btnCancelPopupCity = (TextView) dialog.findViewById(com.drareren.crickslab.R.id.btnYes);

        qty.setVisibility(View.GONE);
        btnCancelPopupCity.setText(cxt.getResources().getString(com.drareren.crickslab.R.string.tv_cancel));
        bll.setVisibility(View.VISIBLE);

        if (showCountries) {
            searchByCity.setVisibility(View.VISIBLE);
            searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_country));
            title.setVisibility(View.GONE);

            final CountryAdapter adapter = new CountryAdapter(cxt, countries);

            listView.setAdapter(adapter);

            searchByCity(searchByCity, false, false, adapter, null, null);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter2, View view, int position, long adId) {
                    Countries newSelectedItem = (Countries) adapter.getItem(position);

                    // The listener is told of the choice before the city lists for that country
                    // are loaded.
                    cityPicker.onItemClick(newSelectedItem.getId(), newSelectedItem.getName());
                    loadCitiesForCountry(newSelectedItem.getId(), countries);

                    // Regions are loaded only when asked for, while cities are always loaded.
                    if (showCitiesForCountry)
                        loadRegions(newSelectedItem.getId(), countries);

                    dialog.dismiss();
                }
            });

            btnCancelPopupCity.setOnClickListener(view -> dismissDialog(dialog, view));

        } else if (showCCD) {

            searchByCity.setVisibility(View.VISIBLE);
            searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_country_code));
            title.setVisibility(View.GONE);

            final CountryCodeAdapter adapter = new CountryCodeAdapter(cxt, ccdData, showCCD);

            listView.setAdapter(adapter);

            searchByCity(searchByCity, false, true, null, adapter, null);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter2, View view, int position, long adId) {

                    CountryCodes selectedValue = (CountryCodes) adapter.getItem(position);

                    // Country codes report with index 0 and the code text, not an id.
                    cityPicker.onItemLongClick(0, selectedValue.getCountryCode());
                    dialog.dismiss();
                }
            });

            btnCancelPopupCity.setOnClickListener(view -> dismissDialog(dialog, view));

        } else {

            if (showCitiesForCountry) {

                searchByCity.setVisibility(View.VISIBLE);
                searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_region));
                title.setVisibility(View.GONE);

                // This list is bound when the dialog opens, so changes to cities2 made later are
                // not shown here.
                final CityAdapter adapter = new CityAdapter(cxt, cities2);

                listView.setAdapter(adapter);

                searchByCity(searchByCity, true, false, null, null, adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter2, View view, int position, long id) {
                        Cities selectedValue = (Cities) adapter.getItem(position);

                        cityPicker.onItemAction(selectedValue.getId(), selectedValue.getName());

                        dialog.dismiss();
                    }
                });

            } else {

                searchByCity.setVisibility(View.VISIBLE);
                searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_city));
                title.setVisibility(View.GONE);

                final CityAdapter adapter = new CityAdapter(cxt, cities);

                listView.setAdapter(adapter);

                searchByCity(searchByCity, true, false, null, null, adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter2, View view, int position, long id) {
                        Cities selectedValue = (Cities) adapter.getItem(position);

                        cityPicker.onItemChange(selectedValue.getId(), selectedValue.getName());

                        dialog.dismiss();
                    }
                });
            }

            btnCancelPopupCity.setOnClickListener(view -> dismissDialog(dialog, view));
        }

        // A transparent background inset by 20 px on every side leaves a margin round the layout.
        final ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        final InsetDrawable insetDrawable = new InsetDrawable(dialogColor, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    public void fetchDeviceToken(Activity activity) {
        // The token is saved under "deviceToken" before registration is attempted.
        FirebaseMessaging.getInstance().getToken().d(new bf.f_2<String>() {
            @Override
            public void onComplete(l_2<String> task) {
                // When this check fails, the token is neither saved nor registered, and only a
                // warning is logged.
                if (!task.u()) {
                    Log.w("ContentValues", "Fetching FCM registration token failed", task.p());
                    return;
                }
                // Get new FCM registration token
                String token = task.q();
                AppPrefs.saveString(activity, "deviceToken", token);
                registerDeviceToken(activity, token, "android");
                String msg = getString(com.drareren.crickslab.R.string.msg_token_fmt, token);
                Log.d("ContentValues", msg);
            }
        });
    }
}
