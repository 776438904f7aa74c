/*
 * Static helpers shared by the app's screens: inning lookups over a match's innings list,
 * error-body parsing through JSON, Gson and the Retrofit converter, date and unit conversion, text
 * shaping, and themed toasts, snackbars, dialogs and field validation states. It also holds
 * process-wide static caches (teams, grounds, squads, form items, prediction configs) that screens
 * fill through setters and read back through getters. One static ProgressDialog is shared:
 * showProgressDialog stores it, and dismissProgressDialog and the verification flow dismiss it, so
 * a show must come before any dismiss. The two bottom-sheet flows wire views found in a
 * caller-supplied layout and validate the input. They pass valid data to AppController or to the
 * AccountRepository singleton, whose listener is registered before the request is sent.
 */
package app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.callbacks.ScreenCallback;
import androidx.core.content.ContextCompat;
import app.image.ImageLoader;
import com.google.gson.Gson;
import app.network.AccountRepository;
import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.DynamicFormDataItem;
import com.drareren.crickslab.Models.GeoResponse;
import com.drareren.crickslab.Models.GoogleAccessToken;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserProfilePreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ForgotPasswordActivity;
import com.drareren.crickslab.Umpire.Activities.LoginWithCodeActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.ProfileCreationObject;
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Response;

public class AppUtils {
    
    /**
     * Static state shared by every caller in the process. Screens store these lists and responses
     * through setters, or by direct assignment for the public fields, and read them back later.
     * Nothing in this class clears them.
     */
    public static ArrayList<InningsEndType> inningsEndTypes;
    public static GeoResponse geoResponse;
    static TeamListResponse teamListResponse;
    static DrawDropDownsValue drawDropDownsValue;
    static GroundParent groundParent;
    static SquadListParentResponse squadListResponse;
    /**
     * Non-greedy, so each tag is matched on its own. In "<b>hi</b>" the two tags are removed
     * separately rather than one match running from the first '<' to the last '>' and swallowing
     * the text.
     */
    private static final Pattern htmlTagPattern = Pattern.compile("<.+?>");
    private static ArrayList<DynamicFormDataItem> dynamicFormItems;
    public static String lastMessage = "";
    public static boolean hasLoaded = false;
    static ArrayList<Ground> grounds;
    static ArrayList<TeamModel> teamModels;
    /**
     * Starts as an empty list, so readers get an empty list rather than null until a setter stores
     * something else, including null.
     */
    public static ArrayList<PredictionConfigParent> predictionConfigs = new ArrayList<>();
    public static ArrayList<UserTypes> userTypes = new ArrayList<>();
    public static ArrayList<TeamTypes> teamTypes = new ArrayList<>();
    public static ArrayList<BattingBowlingType> battingTypes = new ArrayList<>();
    public static ArrayList<BattingBowlingType> bowlingTypes = new ArrayList<>();
    public static String emptyText;

    /**
     * Walks the innings in list order. It returns the first inning that is flagged current and is
     * in progress or completed, or else the first completed inning it reaches, current or not.
     * Example: [completed (not current), in progress (current)] returns the completed one, because
     * it comes first. Returns null when nothing matches or the innings list is null; match itself
     * must be non-null.
     */
    public static Inning findActiveInning(MatchAssignment match) {
        Inning activeInning = null;
        if (match.getInnings() != null) {
            for (Inning inning : match.getInnings()) {
                if (inning.getInningStatus() != null && (inning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus)
                        || inning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) && inning.isCurrentInning()) {
                    activeInning = inning;
                    break;
                } else if (inning.getInningStatus() != null && inning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                    activeInning = inning;
                    break;
                }
            }
        }
        return activeInning;
    }

    /**
     * Returns the first inning whose status is not started or created, ignoring case. Returns null
     * when the match has no innings list or no inning is pending.
     */
    public static Inning findPendingInning(MatchAssignment match) {
        Inning activeInning = null;
        if (match.getInnings() != null) {
            for (Inning inning : match.getInnings()) {
                if (inning.getInningStatus() != null && (inning.getInningStatus().equalsIgnoreCase(AppConstants.notStartedStatus)
                        || inning.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus))) {
                    activeInning = inning;
                    break;
                }
            }
        }
        return activeInning;
    }

    /**
     * Logs a Firebase Analytics event tagged with the calling context's simple class name under
     * screen_class. params are merged after that key, so a screen_class entry in params replaces
     * it.
     */
    public static void logScreenEvent(Context context, String eventName, Bundle params) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("screen_class", context.getClass().getSimpleName());
        if (params != null) {
            bundle.putAll(params);
        }
        analytics.logEvent(eventName, bundle);
    }

    /**
     * Reads the top-level message field from a JSON error string. Any failure (invalid JSON,
     * missing key, null input) keeps the generic fallback text.
     */
    public static String extractJsonMessage(String err) {
        String value = "Something Went Wrong";
        try {
            value = new JSONObject(err).getString("message");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * Deserialises the error body with Gson and returns the message of the first entry in
     * error.errors. The fallback text stays when the body can't be read, lacks that structure, or
     * the list is empty. body.string() consumes the body, so it can't be read a second time.
     */
    public static String parseGoogleApiError(ResponseBody body) {
        String message = "Something Went Wrong";
        try {
            GoogleAccessToken token = new Gson().fromJson(body.string(), GoogleAccessToken.class);
            if (token != null && token.getError() != null && token.getError().getErrors() != null
                    && token.getError().getErrors().size() > 0) {
                message = token.getError().getErrors().get(0).getMessage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }

    /**
     * Loads the asset as a UTF-8 string. The buffer is sized from available() and filled by one
     * read. Returns null if opening or reading throws.
     */
    public static String readEventMapperJson(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("studio_evants_mapper3.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds a map holding the message and workflow values from a JSON string. Both keys are read
     * before anything is stored, so a missing workflow key leaves the map empty rather than half
     * filled. Invalid JSON also gives an empty map.
     */
    public static HashMap<String, String> parseMessageAndWorkflow(String err) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(err);
            String message = jsonObject.getString("message");
            String workflow = jsonObject.getString("workflow");
            map.put("message", message);
            map.put("workflow", workflow);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return map;
    }

    /**
     * Converts a failed Retrofit response's error body into a Player, using the shared retrofit
     * instance's converter for that class. An IOException during conversion yields a blank Player
     * instead.
     */
    public static Player parsePlayerError(Response<?> response) {
        Converter<ResponseBody, Player> converter = ApiClientV1.getRetrofit().responseBodyConverter(Player.class, new Annotation[0]);
        Player player = null;
        try {
            player = converter.convert(response.errorBody());
        } catch (IOException ex) {
            player = new Player();
        }
        return player;
    }

    /**
     * Same conversion as parsePlayerError, for the inner OfficialData type. On IOException a blank
     * instance is built; being an inner class, it needs an enclosing OfficilasResponse instance,
     * hence the outer new.
     */
    public static OfficilasResponse.OfficialData parseOfficialError(Response<?> response) {
        Converter<ResponseBody, OfficilasResponse.OfficialData> converter =
                ApiClientV1.getRetrofit().responseBodyConverter(OfficilasResponse.OfficialData.class, new Annotation[0]);
        OfficilasResponse.OfficialData officialData = null;
        try {
            officialData = converter.convert(response.errorBody());
        } catch (IOException ex) {
            officialData = new OfficilasResponse().new OfficialData();
        }
        return officialData;
    }

    /**
     * Returns the status of the first inning flagged current that has a non-null status. Returns
     * an empty string when the list is null or no inning qualifies.
     */
    public static String getCurrentInningStatus(ArrayList<Inning> innings) {
        String status = "";
        if (innings != null) {
            for (Inning inning : innings) {
                if (inning.getInningStatus() != null && inning.isCurrentInning()) {
                    status = inning.getInningStatus();
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Returns the batting team id of the first inning that is not started or in progress. Returns
     * 0 when match or innings is null or nothing matches. Each inning's status, and the batting
     * object of the match, are dereferenced without null checks.
     */
    public static int getBattingTeamId(MatchAssignment match) {
        int teamId = 0;
        if (match != null) {
            if (match.getInnings() != null) {
                for (Inning inning : match.getInnings()) {
                    if (inning.getInningStatus().equalsIgnoreCase(AppConstants.notStartedStatus)
                            || inning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus)) {
                        teamId = inning.getBatting().getTeam_id();
                        break;
                    }
                }
            }
        }
        return teamId;
    }

    /**
     * Returns the id of the first not-started inning, or 0. As above, each status is dereferenced
     * without a null check.
     */
    public static int getPendingInningId(MatchAssignment match) {
        int inningId = 0;
        if (match != null) {
            if (match.getInnings() != null) {
                for (Inning inning : match.getInnings()) {
                    if (inning.getInningStatus().equalsIgnoreCase(AppConstants.notStartedStatus)) {
                        inningId = inning.getId();
                        break;
                    }
                }
            }
        }
        return inningId;
    }

    /**
     * An in-progress inning ends the search, while completed innings keep overwriting the result.
     * Without an in-progress inning, the last completed id is returned. Example: [completed 11,
     * completed 12, not started 13] gives 12; [completed 11, in progress 12] gives 12; no match
     * gives 0.
     */
    public static int getCurrentInningId(MatchAssignment match) {
        int inningId = 0;
        if (match != null) {
            if (match.getInnings() != null) {
                for (Inning inning : match.getInnings()) {
                    if (inning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus)) {
                        inningId = inning.getId();
                        break;
                    } else if (inning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                        inningId = inning.getId();
                    }
                }
            }
        }
        return inningId;
    }

    /**
     * Counts completed innings and compares the count with the list size. An empty list gives 0 ==
     * 0 and returns true; a null list returns false.
     */
    public static boolean allInningsCompleted(ArrayList<Inning> innings) {
        int count = 0;
        boolean isAllCompleted = false;
        if (innings != null) {
            for (Inning inning : innings) {
                if (inning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                    ++count;
                }
            }
            if (innings.size() == count) {
                isAllCompleted = true;
            }
        }
        return isAllCompleted;
    }

    /**
     * Formats the current instant in UTC with the caller's SimpleDateFormat pattern. Month and day
     * names come from the default locale.
     */
    public static String getUtcTimestamp(String dateFormat) {
        DateFormat df = new SimpleDateFormat(dateFormat);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date());
    }

    /**
     * Scales by densityDpi / 160, the baseline density, then rounds. Example: 10 dp at 480 dpi
     * gives 10 * 3 = 30 px.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Inverse of dpToPx, without rounding: 30 px at 480 dpi gives 10.0 dp.
     */
    public static float pxToDp(float px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dp = px / (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * From API 24 the compact-mode flag is passed; older releases only have the one-argument
     * overload.
     */
    public static void setHtmlText(TextView textView, String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT));

        } else {
            textView.setText(Html.fromHtml(value));
        }
    }

    /**
     * Parses HTML the same way as setHtmlText, then String.valueOf drops the spans, leaving only
     * the displayed text.
     */
    public static String htmlToText(String html) {
        Spanned spannedValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedValue = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);

        } else {
            spannedValue = Html.fromHtml(html);
        }
        return String.valueOf(spannedValue);
    }

    /**
     * Parses endDate as yyyy-MM-dd, which yields midnight local time at the start of that day, and
     * reports whether now is after it. So today's date already counts as past. On a parse failure,
     * end keeps the Date created at the start of the call.
     */
    public static boolean isDateInPast(String endDate) {
        Calendar eDate = new GregorianCalendar();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date end = new Date();

        // parse the string
        try {
            end = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // set it to Calendar
        eDate.setTime(end);

        // get current date
        Calendar now = Calendar.getInstance();

        // check if today is after the end date
        if (now.after(eDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the placeholder view with a fixed sentence built around the given noun.
     */
    public static void showNoItemsMessage(String mssg, TextView tvNotfound) {
        tvNotfound.setText("There are no " + mssg + " added yet");
    }

    /**
     * Like showNoItemsMessage, but the sentence starts with the team name.
     */
    public static void showHasNoMessage(String teamName, TextView tvNotfound, String mssg) {
        tvNotfound.setText(teamName + " has no " + mssg + " yet");
    }

    /**
     * Trims before checking, so surrounding whitespace doesn't matter; str must be non-null.
     */
    public static boolean containsSlash(String str) {
        boolean isFound = false;
        if (str.trim().contains("/")) {
            isFound = true;
        }
        return isFound;
    }

    /**
     * Trims the string and turns every slash into a dot: " a/b/c " becomes "a.b.c". Strings
     * without a slash are only trimmed.
     */
    public static String toDottedPath(String str) {
        String path = "";
        if (containsSlash(str)) {
            path = str.trim();
            path = path.replace("/", ".");
        } else {
            path = str.trim();
        }
        return path;
    }

    /**
     * Lower-cases the text and replaces each space with a hyphen: "Hello World" becomes
     * "hello-world". Other characters are kept, and null or empty input gives an empty string.
     */
    public static String toSlug(String text) {
        String finalText = "";
        if (text != null && !text.isEmpty()) {
            finalText = text.toLowerCase().replace(" ", "-");
        }
        return finalText;
    }

    /**
     * Null and empty input are returned unchanged. Otherwise every substring matched by
     * htmlTagPattern is deleted, and text and entities stay as they are.
     */
    public static String stripHtmlTags(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }

        return htmlTagPattern.matcher(original).replaceAll("");
    }

    /**
     * Tints the toast's own view with the theme primary color and sets white text before showing
     * it. If getView() gives no view or the theming throws, the toast is never shown; the message
     * goes to a snackbar through logMessage instead.
     */
    public static void showShortToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        try {
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor(AppConstants.ThemeColors.primaryColor), PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            toast.show();
        } catch (Exception ex) {
            logMessage(context, message);
        }
    }

    /**
     * Shows a snackbar in the theme primary color through SnackbarHelper, then calls the helper's
     * dismiss. A null context does nothing.
     */
    public static void logMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        SnackbarHelper.getInstance().showColoredSnackbar(context, AppConstants.ThemeColors.primaryColor, message);
        SnackbarHelper.getInstance().dismiss();
    }

    /**
     * Snackbar variant that passes code on to showSnackbarForSeconds; showTimedToast calls it with
     * its timeout in seconds. Unlike logMessage, it has no null-context guard.
     */
    public static void logMessageWithCode(Context context, String message, int code) {
        SnackbarHelper.getInstance().showSnackbarForSeconds(context, AppConstants.ThemeColors.primaryColor, message, code);
        SnackbarHelper.getInstance().dismiss();
    }

    /**
     * isTextThemed picks the search-result wording; otherwise a generic nothing-to-show sentence
     * is used.
     */
    public static void showEmptyMessage(String mssg, TextView tv, boolean isTextThemed) {
        if (isTextThemed) {
            tv.setText("your search did not match any " + mssg + " on crickslab");
        } else {
            tv.setText("There are no " + mssg + " to show");
        }
    }

    /**
     * Same theming and snackbar fallback as showShortToast, with the long duration.
     */
    public static void showLongToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        try {
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor(AppConstants.ThemeColors.primaryColor), PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            toast.show();
        } catch (Exception ex) {
            logMessage(context, message);
        }
    }

    /**
     * True only for non-null text with at least one non-whitespace character; "  " returns false.
     */
    public static boolean isNotBlank(String s) {
        return (s != null && s.trim().length() > 0);
    }

    /**
     * Null or empty input fails before the platform e-mail pattern runs; the pattern must match
     * the whole string.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Same rule as isValidEmail, using the platform phone pattern.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Same rule, using the platform web URL pattern.
     */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Empty input sets "<fieldName> <empty message>"; an invalid address sets "<invalid message>
     * <fieldName>". Either way the layout gets focus and false is returned. A valid value returns
     * true without clearing an earlier error. validationValue must be non-null, and context must
     * be an Activity for the focus step.
     */
    public static boolean validateEmailField(Context context, String validationValue, TextInputLayout inputLayout, String fieldName) {
        if (validationValue.isEmpty()) {
            inputLayout.setError(String.format("%s " + context.getString(R.string.error_msg_entity_empty), fieldName));
            requestFocusWithInput(inputLayout, context);
            return false;
        } else if (!AppUtils.isValidEmail(validationValue)) {
            inputLayout.setError(String.format(context.getString(R.string.error_msg_entity) + " %s", fieldName));
            requestFocusWithInput(inputLayout, context);
            return false;
        }
        return true;
    }

    /**
     * Only checks that the password is non-empty; format and length are not checked.
     */
    public static boolean validatePasswordField(Context context, String password, TextInputLayout textInputLayout) {
        if (password.isEmpty()) {
            textInputLayout.setError(
                    context.getString(R.string.plz_enter_password)
            );
            requestFocusWithInput(textInputLayout, context);
            return false;
        }
        return true;
    }

    /**
     * Fails only on empty input, with the same message format and focus step as
     * validateEmailField.
     */
    public static boolean validateRequiredField(Context context, String validationValue,
                                                TextInputLayout inputLayout, String fieldName) {
        if (validationValue.isEmpty()) {
            inputLayout.setError(String.format("%s " + context.getString(R.string.error_msg_entity_empty), fieldName));
            requestFocusWithInput(inputLayout, context);
            return false;
        }
        return true;
    }

    /**
     * Same two checks as validateEmailField, using the phone pattern. On success it also clears
     * the error and requests focus, so a passing field still takes focus.
     */
    public static boolean validatePhoneField(Context context, String validationValue,
                                             TextInputLayout inputLayout, String fieldName) {
        if (validationValue.isEmpty()) {
            inputLayout.setError(String.format("%s " + context.getString(R.string.error_msg_entity_empty), fieldName));
            requestFocusWithInput(inputLayout, context);
            return false;
        } else if (!AppUtils.isValidPhone(validationValue)) {
            inputLayout.setError(String.format(context.getString(R.string.error_msg_entity) + " %s", fieldName));
            requestFocusWithInput(inputLayout, context);
            return false;
        }
        inputLayout.setError(null);
        requestFocusWithInput(inputLayout, context);
        return true;
    }

    /**
     * When the view takes focus, asks the window to keep the soft keyboard visible. context is
     * cast to Activity, so any other context type throws ClassCastException.
     */
    public static void requestFocusWithInput(View view, Context context) {
        if (view.requestFocus()) {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Long toast anchored at the top centre with a fixed vertical offset. It falls back to a
     * snackbar like the other toast helpers.
     */
    public static void showLongTopToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        try {
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor(AppConstants.ThemeColors.primaryColor), PorterDuff.Mode.SRC_IN);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 210);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);

            toast.show();
        } catch (Exception ex) {
            logMessage(context, message);

        }
    }

    /**
     * Passes timeout * 1000 to setDuration, so timeout is in seconds. If the theming throws, the
     * same timeout goes to logMessageWithCode instead.
     */
    public static void showTimedToast(Context context, String message, int timeout) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

        try {
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor(AppConstants.ThemeColors.primaryColor), PorterDuff.Mode.SRC_IN);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 210);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            toast.setDuration(timeout * 1000);

            toast.show();


        } catch (Exception ex) {
            logMessageWithCode(context, message, timeout);
        }
    }

    /**
     * Same as requestFocusWithInput, but takes an Activity directly, so no cast is needed.
     */
    public static void requestFocusAndAdjustInput(Activity activity, View enterCodeEditText) {
        if (enterCodeEditText.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Empty input resets the gray background and clears the error; valid input clears the error
     * and shows the green background. Invalid input sets errorMssg and the error background,
     * unless an error is already showing. In that case the method returns early and leaves both
     * the error text and the background untouched.
     */
    public static void setFieldValidationState(Context context, String validationValue, View wrapper, TextInputLayout inputLayout, boolean fieldValidation, String errorMssg) {
        int drawableId = -1;
        if (validationValue.length() > 0) {
            if (fieldValidation) {
                inputLayout.setError(null);
                drawableId = R.drawable.edittext_bg_validated_green;
            } else {
                if (inputLayout.getError() != null) {
                    return;
                }
                inputLayout.setError(errorMssg);
                drawableId = R.drawable.edittext_bg_validated_error;
            }
        } else {
            inputLayout.setError(null);
            drawableId = R.drawable.edittext_bg_normal_gray;
        }
        wrapper.setBackground(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * Differs from setFieldValidationState only for invalid input that already has an error: the
     * existing error text is kept, but the error background is still applied.
     */
    public static void setFieldValidationStateLenient(Context context, String validationValue, View wrapper, TextInputLayout inputLayout, boolean fieldValidation, String errorMssg) {
        int drawableId = -1;
        if (validationValue.length() > 0) {
            if (fieldValidation) {
                inputLayout.setError(null);
                drawableId = R.drawable.edittext_bg_validated_green;
            } else {
                if (inputLayout.getError() == null) {
                    inputLayout.setError(errorMssg);
                }
                drawableId = R.drawable.edittext_bg_validated_error;
            }
        } else {
            inputLayout.setError(null);
            drawableId = R.drawable.edittext_bg_normal_gray;
        }
        wrapper.setBackground(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * Only the first preference whose key matches the trimmed key, ignoring case, decides the
     * result: its value must equal yes, ignoring case. A null list or no match gives false. Keys
     * and values must be non-null.
     */
    public static boolean hasPreferenceYes(ArrayList<UserProfilePreference> preferences, String key) {
        if (preferences != null) {
            for (UserProfilePreference userProfilePreference : preferences) {
                if (userProfilePreference.getKey().equalsIgnoreCase(key.trim())) {
                    if (userProfilePreference.getValue().equalsIgnoreCase("yes")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a send link carrying the number and the URL-encoded subject and body, joined by a
     * newline. It starts the link only when some activity can handle it, and otherwise shows a
     * toast. Missing map entries appear as the text null.
     */
    public static void openWhatsApp(Context context, HashMap<String, String> map) {
        PackageManager packageManager = context.getPackageManager();
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + map.get("number") + "&text=" +
                Uri.encode(map.get(AppConstants.EmailExtras.subjectExtraKey) +
                        "\n" + map.get(AppConstants.EmailExtras.bodyExtraKey)));
        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
        if (whatsappIntent.resolveActivity(packageManager) != null) {
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(whatsappIntent);
        } else {
            showShortToast(context, "Whatsapp have not been installed.");
        }
    }

    /**
     * Opens a chooser for a mailto intent addressed to the map's email entry, with subject and
     * body extras.
     */
    public static void sendEmail(Context context, HashMap<String, String> map) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + map.get(AppConstants.EmailExtras.emailExtraKey)));
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, map.get(AppConstants.EmailExtras.subjectExtraKey));
        emailIntent.putExtra(Intent.EXTRA_TEXT, map.get(AppConstants.EmailExtras.bodyExtraKey));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
    }

    /**
     * Shows a non-cancelable dialog whose only button dismisses it. When shown from
     * ForgotPasswordActivity, that button also finishes the activity.
     */
    public static void showInfoDialog(final Activity activity, String errorMssg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        builder.setTitle("");
        builder.setCancelable(false);

        builder.setMessage(errorMssg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isForgotPwd = activity instanceof ForgotPasswordActivity;
                        dialog.dismiss();
                        if (isForgotPwd) {
                            activity.finish();
                        }
                    }
                });

        Dialog alert = builder.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Reads the platform status_bar_height dimension, or returns 0 when the identifier isn't
     * found.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Parses with the current pattern and formats with the target pattern, both in Locale.US. Null
     * input or a parse failure gives an empty string. Example: "yyyy-MM-dd" to "dd MMM" turns a
     * day string into day and short month.
     */
    public static String reformatDate(String performanceDate, String currentDateFormat, String targetDateFormat) {
        SimpleDateFormat simpleCurrent = new SimpleDateFormat(currentDateFormat, Locale.US);
        SimpleDateFormat simpleTarget = new SimpleDateFormat(targetDateFormat, Locale.US);
        String outPutDate = "";
        if (performanceDate != null) {
            try {
                outPutDate = simpleTarget.format(simpleCurrent.parse(performanceDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return outPutDate;
    }

    /**
     * Same as reformatDate, except that a value that fails to parse is returned unchanged. Null
     * input still gives an empty string.
     */
    public static String reformatDateOrOriginal(String performanceDate, String currentDateFormat, String targetDateFormat) {
        SimpleDateFormat simpleCurrent = new SimpleDateFormat(currentDateFormat, Locale.US);
        SimpleDateFormat simpleTarget = new SimpleDateFormat(targetDateFormat, Locale.US);
        String outPutDate = "";
        if (performanceDate != null) {
            try {
                outPutDate = simpleTarget.format(simpleCurrent.parse(performanceDate));
            } catch (ParseException e) {
                e.printStackTrace();
                return performanceDate;
            }
        }
        return outPutDate;
    }

    /**
     * True only when the name holds both a digit and a character other than ASCII letters, digits
     * or space. "Sam7!" gives true; "Sam7" and "Sam!" give false. Accented letters count as
     * special.
     */
    public static boolean hasSpecialCharsAndDigits(String playerName) {
        Pattern special = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Pattern digit = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE);

        Matcher m = special.matcher(playerName);
        Matcher digitMatcher = digit.matcher(playerName);

        boolean hasSpecialChars = m.find();
        boolean hasDigits = digitMatcher.find();
        return hasSpecialChars && hasDigits;
    }

    /**
     * Hides the keyboard using the given view's window token, whether or not that view has focus.
     */
    public static void hideKeyboardFromView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Treats the bowler as right-handed whenever the player, the bowling type or its type is null.
     * Only a type equal to leftHanded, in any case, returns false.
     */
    public static boolean isRightHanded(Player bowler) {
        return bowler == null || bowler.getBowlingType() == null || bowler.getBowlingType().getType() == null
                || !bowler.getBowlingType().getType().equalsIgnoreCase("leftHanded");
    }

    /**
     * Lower-cases everything, then upper-cases the first character and each character that follows
     * whitespace: "hELLO wORLD" becomes "Hello World". An empty string throws at arr[0].
     */
    public static String toTitleCase(String givenString) {
        char[] arr = givenString.toLowerCase().toCharArray();
        for (int i = 1; i < arr.length; i++) {
            if (Character.isWhitespace(arr[i - 1])) {
                arr[i] = Character.toUpperCase(arr[i]);
            }
        }
        arr[0] = Character.toUpperCase(arr[0]);
        return new String(arr);
    }

    /**
     * Uses the currently focused view's token, and does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Draws the view into an ARGB bitmap shifted up by the status bar height and blurs it with
     * RenderScript's intrinsic blur at radius 15. The result is copied into a fresh bitmap, which
     * is then redrawn onto itself through a darkening color filter. The view must already have a
     * non-zero size, because createBitmap rejects zero dimensions.
     */
    public static Bitmap captureBlurredView(View view) {
        int statusBarHeight = getStatusBarHeight(view.getContext());
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, -statusBarHeight);
        view.draw(canvas);

        RenderScript rs = RenderScript.create(view.getContext());
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(15);
        script.forEach(output);

        // A new bitmap receives the blurred pixels; the first bitmap still backs the input
        // allocation.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        output.copyTo(bitmap);

        Paint paint = new Paint();

        // Set the painter Color Filter to dim the image
        String color = "#80000000";
        // SRC_ATOP tints only where the bitmap already has pixels, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));

        // Start a new Canvas to draw on bitmap
        Canvas canvas1 = new Canvas(bitmap);

        // Draw the bitmap on new Canvas with color dimming filter
        canvas1.drawBitmap(bitmap, 0.0f, 0.0f, paint);

        // Releases the RenderScript context once the output has been copied out.
        rs.destroy();

        return bitmap;
    }

    /**
     * Copies the view's drawing cache, blurs the copy at radius 25 (the intrinsic blur's maximum)
     * and shows it in targetView. Any exception, including one from a null cache, is swallowed,
     * and targetView stays as it was.
     */
    public static void blurViewIntoImage(Context context, View viewToBlur, ImageView targetView) {
        try {
            viewToBlur.setDrawingCacheEnabled(true);
            Bitmap bitmap = viewToBlur.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

            if (bitmap == null) {
                return;
            }

            RenderScript rs = RenderScript.create(context);
            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            theIntrinsic.setRadius(25f);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // Writes the blurred pixels back into the copied bitmap, so no second bitmap is
            // needed.
            tmpOut.copyTo(bitmap);

            rs.destroy();

            targetView.setImageBitmap(bitmap);


        } catch (Exception ex) {

        }
    }

    /**
     * Stores the new dialog in the shared static field, replacing any earlier reference. Only the
     * latest dialog can be dismissed through dismissProgressDialog.
     */
    public static void showProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Fills a bottom sheet already present in the layout (inc) with the player's avatar, name and
     * notice, expands it only when isUnverified, and wires the submit and close buttons. Each call
     * adds one more state callback to the same behaviour.
     */
    public static void showUnverifiedPlayerSheet(Activity activity, Player player, boolean isUnverified, View inc,
                                                 int competitionId, final int teamId, final View mOverlay) {

        ((TextView) inc.findViewById(R.id.tv_title)).setText(activity.getString(R.string.unverified_player));
        // BottomSheetBehavior.from throws unless inc sits in a CoordinatorLayout with a bottom
        // sheet behaviour.
        final BottomSheetBehavior mRejectionSheetBehavior = BottomSheetBehavior.from(inc);
        mRejectionSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // The overlay is shown while the sheet is collapsed and hidden in every other
                // state; a null overlay is skipped.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (mOverlay == null) return;
                    mOverlay.setVisibility(View.VISIBLE);
                } else {
                    if (mOverlay == null) return;
                    mOverlay.setVisibility(View.GONE);
                }
            }
        });
        EditText editText = inc.findViewById(R.id.et_round_name);
        TextView userName = (TextView) inc.findViewById(R.id.tv_user_name);
        TextView description = (TextView) inc.findViewById(R.id.tv_desc);
        ImageView userImage = inc.findViewById(R.id.iv_user_image);
        ImageView close = (ImageView) inc.findViewById(R.id.iv_close);
        Button submit = (Button) inc.findViewById(R.id.btn_save);


        ImageLoader.loadProfileImageNoCache(activity, player.getAvatar(), userImage);
        userName.setText(player.getName());
        description.setText(player.getName().toUpperCase() + " "
                + activity.getString(R.string.is_not_a_verified_player_and_as_per_association_s_preferences_you_can_only_submit_verified_players));

        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (isUnverified)
            mRejectionSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Submit validates the address and, when it is valid, asks AppController for a
        // verification link for this player's uuid, competition and team.
        submit.setOnClickListener(view -> {
            submitPlayerEmail(editText, activity, player, mRejectionSheetBehavior, competitionId, teamId, view);


        });
        close.setOnClickListener(view -> {
            collapseSheetOnClick(mRejectionSheetBehavior, view);
        });

    }

    /**
     * Collapses the player sheet when its close icon is tapped.
     */
    private static void collapseSheetOnClick(BottomSheetBehavior behavior, View view) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Collapses the verification sheet when its close icon is tapped.
     */
    private static void collapseSheetOnCancel(BottomSheetBehavior behavior, View view) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Submits only when name, e-mail, phone and password are all non-empty and the e-mail is
     * valid. The values are packed into a ProfileCreationObject with no provider for
     * registerProfileAndLogin. Otherwise one field shows an error. With a name present, that is an
     * invalid e-mail, else an empty phone, else an empty password. With the name empty, the e-mail
     * field shows the required message.
     */
    private static void submitUserVerification(EditText nameText, EditText email, EditText phoneNumberLayout, EditText passwordLayout,
                                               Context context, User user, BottomSheetBehavior sheetBehavior, View view) {

        if (nameText.getText().toString().length() > 0 && email.getText().toString().length() > 0 &&
                phoneNumberLayout.getText().toString().length() > 0 && passwordLayout.getText().toString().length() > 0 &&
                AppUtils.isValidEmail(email.getText().toString())) {
            ProfileCreationObject profileCreationObject = new ProfileCreationObject();

            profileCreationObject.setEmail(email.getText().toString());
            profileCreationObject.setName(nameText.getText().toString());
            profileCreationObject.setPhone_number(phoneNumberLayout.getText().toString());
            profileCreationObject.setPassword(passwordLayout.getText().toString());
            profileCreationObject.setProvider(null);


            registerProfileAndLogin(context, user.getAccount_token(), profileCreationObject, sheetBehavior);

        } else {
            String err = context.getString(R.string.required);
            if (!nameText.getText().toString().isEmpty()) {
                if (!AppUtils.isValidEmail(email.getText().toString())) {
                    err = context.getString(R.string.please_enter_a_valid_email);
                } else {
                    if (phoneNumberLayout.getText().toString().length() < 1) {
                        phoneNumberLayout.setError(context.getString(R.string.required));
                        phoneNumberLayout.setSelected(true);
                        return;
                    }
                    if (passwordLayout.getText().toString().length() < 1) {
                        passwordLayout.setError(context.getString(R.string.required));
                        passwordLayout.setSelected(true);
                        return;
                    }
                }
            }
            email.setError(err);
            email.setSelected(true);
        }
    }

    /**
     * A valid, non-empty address goes to AppController with the player's uuid. Otherwise the field
     * is selected and shows an error.
     */
    private static void submitPlayerEmail(EditText editText, Activity activity, Player player, BottomSheetBehavior mRejectionSheetBehavior,
                                          int competitionId, int teamId, View view1) {

        if (editText.getText().toString().length() > 0 && AppUtils.isValidEmail(editText.getText().toString())) {

            AppController.createPlayerVerificationLink(activity, editText.getText().toString(), player.getUuid(),
                    mRejectionSheetBehavior, competitionId, teamId);
        } else {
            boolean isValid = AppUtils.isValidEmail(editText.getText().toString());
            editText.setSelected(true);
            String err = (!isValid) ? activity.getString(R.string.please_enter_a_valid_email) : activity.getString(R.string.required);
            editText.setError(err);
        }
    }

    /**
     * Pre-fills name, e-mail and phone from user where present, shows the phone and password rows,
     * and always expands the sheet. The title is hidden with INVISIBLE, so it keeps its space.
     * user.getName() must be non-null, because it is upper-cased for the greeting.
     */
    public static void showUserVerificationSheet(Context context, User user, boolean isUnverified, View inc) {
        final TextView title = (TextView) inc.findViewById(R.id.tv_title);
        title.setText(context.getString(R.string.unverified_player));
        title.setVisibility(View.INVISIBLE);
        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(inc);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {


            }
        });
        EditText emailText = inc.findViewById(R.id.et_round_name);
        EditText phoneNumberLayout = inc.findViewById(R.id.et_phone);
        EditText passwordLayout = inc.findViewById(R.id.et_password);
        EditText nameText = inc.findViewById(R.id.et_user_name);
        // IME_ACTION_NEXT makes the keyboard's action key move on from the e-mail field rather
        // than end input.
        emailText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        LinearLayout phoneNumberContainer = inc.findViewById(R.id.ll_phone_number);
        LinearLayout passwordContainer = inc.findViewById(R.id.ll_password);
        if (user.getPhone_number() != null) {
            phoneNumberLayout.setText(user.getPhone_number());
        }
        if (user.getEmail() != null) {
            emailText.setText(user.getEmail());
        }
        if (user.getName() != null) {
            nameText.setText(user.getName());
        }
        phoneNumberContainer.setVisibility(View.VISIBLE);
        passwordContainer.setVisibility(View.VISIBLE);
        TextView userName = (TextView) inc.findViewById(R.id.tv_user_name);
        TextView description = (TextView) inc.findViewById(R.id.tv_desc);
        ImageView userImage = inc.findViewById(R.id.iv_user_image);
        ImageView close = (ImageView) inc.findViewById(R.id.iv_close);
        Button submit = (Button) inc.findViewById(R.id.btn_save);
        submit.setText(R.string.verify_details);


        ImageLoader.loadProfileImageNoCache(context, user.getAvatar(), userImage);
        userName.setText("Hey! " + user.getName().toUpperCase());
        description.setText(context.getString(R.string.please_verify_your_details));

        emailText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        submit.setOnClickListener(view -> {
            submitUserVerification(nameText, emailText, phoneNumberLayout, passwordLayout, context, user, sheetBehavior, view);

        });
        close.setOnClickListener(view -> {
            collapseSheetOnCancel(sheetBehavior, view);
        });
    }

    /**
     * Focuses the field, then requests the keyboard with SHOW_IMPLICIT, which marks the request as
     * not made directly by the user.
     */
    public static void showKeyboard(Context context, TextInputEditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Same as showKeyboard, for an AutoCompleteTextView.
     */
    public static void showKeyboardFor(Context context, AutoCompleteTextView editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the shared progress dialog, so context must be an Activity. It registers a listener on
     * the AccountRepository singleton and only then sends the profile update, so the result
     * reaches this listener. Only the logout-result and error callbacks act.
     */
    private static void registerProfileAndLogin(Context context, String accessToken, ProfileCreationObject profileCreationObject, BottomSheetBehavior mRejectionSheetBehavior) {
        showProgressDialog((Activity) context);
        AccountRepository.getInstance().setListener(new ScreenCallback() {

            @Override
            public void onLoaded(String tag, Object responseObject) {

            }

            @Override
            public void onUserLoaded(String tag, User user) {

            }

            @Override
            public void onLogoutResult(String tag, Logout logout) {
                // On success the sheet collapses and the server message is shown. A
                // playerVerification workflow then opens the code-login screen with a User built
                // from the submitted fields and isLogin set.
                mRejectionSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                showLongTopToast(context, logout.getMessage());
                if (logout.getWorkflow() != null && logout.getWorkflow().equalsIgnoreCase("playerVerification")) {
                    User user = new User();
                    user.setPhone_number(profileCreationObject.getPhone_number());
                    user.setEmail(profileCreationObject.getEmail());
                    user.setName(profileCreationObject.getName());
                    user.setPassword(profileCreationObject.getPassword());
                    Intent intent = new Intent(context, LoginWithCodeActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("isLogin", true);
                    context.startActivity(intent);
                }
                // The dialog is dismissed last, after any navigation has started.
                progressDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                // On failure the dialog closes and the error text is shown at the top.
                progressDialog.dismiss();
                showLongTopToast(context, error);
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onMediaLoaded(String tag, MediaResponseModel mediaResponseModel) {

            }

            @Override
            public void onBannersLoaded(String tag, BannersResponse bannersResponse) {

            }

            @Override
            public void onSideMenuConfigLoaded(String tag, SideMenuConfigResponseNew responseNew) {

            }
        });
        AccountRepository.getInstance().updateVerifiedProfile(accessToken, profileCreationObject);
    }


    /**
     * Shared by showProgressDialog, dismissProgressDialog and registerProfileAndLogin; null until
     * the first show.
     */
    static ProgressDialog progressDialog;

    /**
     * Must follow a showProgressDialog call, because the field is dereferenced without a null
     * check. A dialog that is already hidden is left alone.
     */
    public static void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads only the image bounds from the URL on a pool thread. Then, on the main thread, it sets
     * the view's height so the image fills the display width at its own aspect ratio. Example:
     * width 1080 and an 800x600 image give 600 / 800 = 0.75 and a height of 810. The view must
     * already have layout params.
     */
    public static void setImageHeightFromUrl(Context context, String imageUrl, ImageView imageView) {
        int width = context.getResources().getDisplayMetrics().widthPixels;

        new AsyncTask<Void, Void, BitmapFactory.Options>() {
            @Override
            protected BitmapFactory.Options doInBackground(Void... voids) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true; // Do not load the bitmap into memory

                try (InputStream in = new URL(imageUrl).openStream()) {
                    BitmapFactory.decodeStream(in, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return options;
            }

            @Override
            protected void onPostExecute(BitmapFactory.Options options) {
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                float aspectRatio = (float) imageHeight / (float) imageWidth;
                // Uses the display width as the base, not the view's own width.
                int targetHeight = Math.round(width * aspectRatio);

                // Set the calculated height to the ImageView
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = targetHeight;
                imageView.requestLayout();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Getter and setter pairs for the static caches. Each setter stores the given reference
     * itself, so later changes to that list are seen by every reader.
     */
    public static void setDynamicFormItems(ArrayList<DynamicFormDataItem> dynamicFormItems) {
        AppUtils.dynamicFormItems = dynamicFormItems;
    }

    public static ArrayList<DynamicFormDataItem> getDynamicFormItems() {
        return dynamicFormItems;
    }

    public static void setDrawDropDownsValue(DrawDropDownsValue drawDropDownsValue) {
        AppUtils.drawDropDownsValue = drawDropDownsValue;
    }

    public static DrawDropDownsValue getDrawDropDownsValue() {
        return drawDropDownsValue;
    }

    public static void setGroundParent(GroundParent groundParent) {
        AppUtils.groundParent = groundParent;
    }

    public static GroundParent getGroundParent() {
        return groundParent;
    }

    public static void setSquadListResponse(SquadListParentResponse squadListResponse) {
        AppUtils.squadListResponse = squadListResponse;
    }

    public static void setTeamModels(ArrayList<TeamModel> teamModels) {
        AppUtils.teamModels = teamModels;
    }

    public static ArrayList<TeamModel> getTeamModels() {
        return teamModels;
    }

    public static SquadListParentResponse getSquadListResponse() {
        return squadListResponse;
    }

    public static void setTeamListResponse(TeamListResponse teamListResponse) {
        AppUtils.teamListResponse = teamListResponse;
    }

    public static TeamListResponse getTeamListResponse() {
        return teamListResponse;
    }

    public static void setTeamSquads(ArrayList<TeamSquad> teamSquads) {
        AppUtils.teamSquads = teamSquads;
    }

    /**
     * Shared like the other static caches declared at the top of the class.
     */
    static ArrayList<TeamSquad> teamSquads;

    public static ArrayList<TeamSquad> getTeamSquads() {
        return teamSquads;
    }

    /**
     * Null or empty input fails. Otherwise any number of hex digits after '#' passes, so "#F" is
     * accepted, although Color.parseColor takes only six or eight digits.
     */
    public static boolean isValidHexColor(String colorCode) {
        return !TextUtils.isEmpty(colorCode) && AppUtils.hexColorPattern.matcher(colorCode).matches();

    }

    public final static Pattern hexColorPattern =
            Pattern.compile("^#[A-Fa-f0-9]+$");

    public static void setGrounds(ArrayList<Ground> grounds) {
        AppUtils.grounds = grounds;
    }


    public static ArrayList<Ground> getGrounds() {
        return grounds;
    }

    /**
     * Prepends an alpha byte to an RGB color. The alpha, from 0.0 to 1.0, is scaled by 255,
     * rounded, turned into hex, padded to two digits and inserted after '#'. Example: "0.5" gives
     * round(127.5) = 128 = "80", so "#AABBCC" becomes "#80AABBCC"; "0.02" gives 5, padded to "05".
     * A null alpha means "1.0" and a null color takes the default. An unparseable alpha returns
     * the color unchanged.
     */
    public static String applyColorAlpha(String color, String alphaValue) {
        if (alphaValue == null) {
            alphaValue = "1.0";
        }
        if (color == null) {
            color = "#0FB918";
        }
        try {
            float alpha = Float.valueOf(alphaValue);
            String alphaString = Long.toHexString(Math.round(alpha * 255.0));
            String formattedColor = color.replace("#", "#" + (alphaString.length() == 1 ? ("0" + alphaString) : alphaString));
            return formattedColor;

        } catch (Exception ex) {

        }
        return color;
    }

    /**
     * Delegates to AppPrefs for the saved sign-up auto-fill map.
     */
    public static HashMap<String, HashMap<String, String>> loadCachedPreferences(Context context) {
        return AppPrefs.loadSignUpAutoFill(context);
    }

    /**
     * Enables or disables the view and swaps its background. Enabled uses the given colors, with
     * the theme primary for either one that is null. Disabled uses a flat gray gradient at full
     * alpha, since "1.0" yields the ff prefix. Both states use a corner radius of 28.
     */
    public static void setButtonEnabled(Boolean b, View view, String mainColor, String mainSecondaryColor) {
        String primary = mainColor != null ? mainColor : AppConstants.ThemeColors.primaryColor;
        String secondary = mainSecondaryColor != null ? mainSecondaryColor : AppConstants.ThemeColors.primaryColor;

        view.setEnabled(b);
        if (b) {
            setGradientBackground(view, primary, secondary, 28);
        } else {
            setGradientBackground(view, applyColorAlpha("#DEDEE4", "1.0"),
                    applyColorAlpha("#DEDEE4", "1.0"), 28);
        }
    }

    public static void setGradientBackground(View view, String primaryColor, String secondaryColor, int cornerRadius) {
        try {
            // Null colors fall back to the theme primary and secondary colors, and the gradient
            // runs left to right.
            if (primaryColor == null) {
                primaryColor = AppConstants.ThemeColors.primaryColor;
            }
            if (secondaryColor == null) {
                secondaryColor = AppConstants.ThemeColors.secondaryColor;
            }
            // An unparseable color throws, the exception is swallowed, and the background stays
            // unchanged. cornerRadius is in pixels.
            int[] gradientColors = new int[]{Color.parseColor(primaryColor), Color.parseColor(secondaryColor)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
            gradientDrawable.setCornerRadius(cornerRadius);
            view.setBackground(gradientDrawable);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns a new list of the selected grounds in their original order; a null input list
     * throws.
     */
    public static ArrayList<Ground> filterSelectedGrounds(ArrayList<Ground> grounds) {
        ArrayList<Ground> selected = new ArrayList<>();
        for (Ground ground : grounds) {
            if (ground.isSelected()) {
                selected.add(ground);
            }
        }
        return selected;
    }

    /**
     * Same selection filter, for teams.
     */
    public static ArrayList<TeamModel> filterSelectedTeams(ArrayList<TeamModel> teams) {
        ArrayList<TeamModel> selected = new ArrayList<>();
        for (TeamModel team : teams) {
            if (team.isSelected()) {
                selected.add(team);
            }
        }
        return selected;
    }

    /**
     * Keeps the selected squads and reverses them when the first has a higher batting order than
     * the last, so a descending list comes back ascending. Only the two ends are compared: orders
     * 5,3,1 become 1,3,5, while 2,1,3 stays as it is. With one or no selected squad, the filtered
     * list is returned directly.
     */
    public static ArrayList<TeamSquad> getSelectedSquadsOrdered(ArrayList<TeamSquad> squads) {
        ArrayList<TeamSquad> selected = new ArrayList<>();
        for (TeamSquad squad : squads) {
            if (squad.isSelected()) {
                selected.add(squad);
            }
        }
        ArrayList<TeamSquad> reverse = new ArrayList<>();
        reverse.clear();
        if (selected.size() > 1 && (selected.get(0).getBattingOrder() > selected.get(selected.size() - 1).getBattingOrder())) {
            for (int i = selected.size() - 1; i >= 0; i--) {
                reverse.add(selected.get(i));
            }
        } else {
            reverse = selected;
        }
        return reverse;
    }

    public static ArrayList<PredictionConfigParent> getPredictionConfigs() {
        return predictionConfigs;
    }

    public static void setPredictionConfigs(ArrayList<PredictionConfigParent> configs) {
        predictionConfigs = configs;
    }

    /**
     * A single word of two or more characters gives its first two letters, upper-cased
     * ("Alexander" gives "AL"). Otherwise each space-separated part contributes its first letter
     * ("john smith" gives "JS", "a" gives "A"). Empty parts from repeated spaces are skipped; null
     * input throws.
     */
    public static String getInitials(String name) {
        int len = name.length();
        if (len == 0)
            return "";
        if (!name.contains(" ") && name.length() > 1) {
            return name.substring(0, 2).toUpperCase();
        }
        String result = "";
        String[] names = name.split(" ");
        for (String n : names) {
            if (n != null && n.length() > 0 && !n.matches(" ")) {
                result += Character.toUpperCase(n.charAt(0));
            }
        }
        return result;
    }

    // Keeps at most integerDigits before the first '.' and fractionalDigits after it.
    public static String formatToDecimal(String numberString, int integerDigits, int fractionalDigits) {
        // A leading dot gets a zero in front, which counts as one integer digit. An empty string
        // throws here.
        if (numberString.charAt(0) == '.') {
            numberString = "0" + numberString;
        }

        String result = "";
        int dotAppeared = 0;

        int readCount = 0, decReadCount = 0;
        // Copies characters until the integer part exceeds integerDigits or the fraction exceeds
        // fractionalDigits, then returns what it has kept. Examples with 3 and 2: "12.3456" gives
        // "12.34", "12345.6" gives "123", ".5" gives "0.5".
        for (int i = 0, len = numberString.length(); i < len; i++) {
            char c = numberString.charAt(i);
            if (c != '.' && dotAppeared == 0) {
                if (++readCount > integerDigits) {
                    return result;
                }
            } else if (c == '.') {
                dotAppeared = 1;
            } else if (++decReadCount > fractionalDigits) {
                return result;
            }
            result += c;
        }

        return result;
    }

    /**
     * Mirrors a name field into a short-name field. A blank source gives getInitials of the raw
     * text, which is empty for spaces only. A single character is upper-cased, and longer text
     * gives its initials. The cursor is then put at the end. If either field is null, nothing
     * happens.
     */
    public static void copyCapitalized(EditText editText, EditText etRoundShortName) {
        if (editText != null && etRoundShortName != null) {
            if (editText.getText().toString().trim().isEmpty()) {
                etRoundShortName.setText(getInitials(editText.getText().toString()));
            } else {
                int len = editText.getText().length();
                String text = editText.getText().toString();
                if (len == 1) {
                    etRoundShortName.setText(text.toUpperCase());
                    etRoundShortName.setSelection(etRoundShortName.getText().length());
                } else {
                    etRoundShortName.setText(getInitials(text));
                    etRoundShortName.setSelection(etRoundShortName.getText().length());
                }
            }
        }
    }

    /**
     * Returns the first reaction, in list order, whose reactedBy equals the saved user's id.
     * Returns null when there is no saved user or no match. The reaction list must be non-null.
     */
    public static SocialFeedReaction findUserReaction(SocialFeedModel socialFeedModel, Context context) {
        ArrayList<SocialFeedReaction> reactions = socialFeedModel.getReaction();
        User user = AppPrefs.loadUser(context);
        int userReactionIndex = -1;

        for (int i = 0; i < reactions.size(); i++) {
            if (reactions.get(i) != null && user != null && reactions.get(i).getReactedBy() == user.getId()) {
                userReactionIndex = i;
                break;
            }
        }

        if (userReactionIndex > -1) {
            return reactions.get(userReactionIndex);
        }
        return null;
    }

    /**
     * Returns a list with at most one element: the first preference whose key equals key, ignoring
     * case. The list is empty when the input is null or nothing matches.
     */
    public static ArrayList<UserPreference> filterPreferencesByKey(ArrayList<UserPreference> preferences, String key) {
        ArrayList<UserPreference> filteredPreferences = new ArrayList<>();

        if (preferences != null) {
            for (int i = 0; i < preferences.size(); i++) {
                if (key.equalsIgnoreCase(preferences.get(i).getKey())) {
                    filteredPreferences.add(preferences.get(i));
                    break;
                }
            }
        }

        return filteredPreferences;
    }

    // Keeps only the entries whose value parses to a positive integer.
    public static Map<String, String> toPositiveValueMap(ArrayList<KeyValuePOJO> items) {
        Map<String, String> map = new HashMap<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // A value that isn't a decimal integer makes Integer.parseInt throw
                // NumberFormatException out of the method. Null, empty, zero and negative values
                // are skipped. For duplicate keys, the last qualifying value wins.
                if (items.get(i).getValue() != null && !items.get(i).getValue().isEmpty()
                        && Integer.parseInt(items.get(i).getValue()) > 0) {
                    map.put(items.get(i).getKey(), items.get(i).getValue());
                }
            }
        }
        return map;
    }

    /**
     * Sets the saved user's player preference to true, or the official one for MatchOfficial and
     * CompetitionOfficial, and saves the user. A missing key is appended on the first loop pass;
     * an existing one is set to true in place. With a null or empty preference list the loop never
     * runs, so nothing is added or saved.
     */
    public static void markPreferenceSet(Context context, String loginType) {
        String key = "player";

        if (loginType.equalsIgnoreCase("MatchOfficial") || loginType.equalsIgnoreCase("CompetitionOfficial")) {
            key = "official";
        }
        User user = AppPrefs.loadUser(context);
        if (user != null) {
            if (user.getPreferences() != null) {
                // This first pass only checks whether the key is present, so the second loop knows
                // whether to append or to update.
                boolean hasKey = false;
                for (UserProfilePreference existing : user.getPreferences()) {
                    if (key.equalsIgnoreCase(existing.getKey())) {
                        hasKey = true;
                    }
                }
                for (int i = 0; i < user.getPreferences().size(); i++) {
                    if (!hasKey) {
                        UserProfilePreference preference = new UserProfilePreference();
                        preference.setKey(key);
                        preference.setValue("true");
                        user.getPreferences().add(preference);
                        AppPrefs.saveUser(context, user);
                        break;
                    } else {
                        if (user.getPreferences().get(i).getKey().equalsIgnoreCase(key)) {
                            user.getPreferences().get(i).setValue("true");
                        }
                    }
                    AppPrefs.saveUser(context, user);
                }
            }
        }
    }

    /**
     * Upserts by key, ignoring case: each new preference replaces the first old entry with the
     * same key, or is appended. oldPreferences is changed in place and returned. A null old list
     * returns null; when the old list isn't null, newPreferences must not be null either.
     */
    public static ArrayList<UserProfilePreference> mergePreferences(ArrayList<UserProfilePreference> oldPreferences,
                                                                    ArrayList<UserProfilePreference> newPreferences) {
        boolean present = false;
        if (oldPreferences != null) {
            for (int i = 0; i < newPreferences.size(); i++) {
                present = false;
                for (int j = 0; j < oldPreferences.size(); j++) {
                    if (newPreferences.get(i).getKey().equalsIgnoreCase(oldPreferences.get(j).getKey())) {
                        present = true;
                        oldPreferences.set(j, newPreferences.get(i));
                        break;
                    }
                }
                if (!present) {
                    oldPreferences.add(newPreferences.get(i));
                }
            }
        }
        return oldPreferences;
    }

    /**
     * Matches the id after one of the known prefixes (short-link host, watch?v=, /videos/ or
     * embed/) up to the next #, & or ?. Example: a path ending in watch?v=abc&t=5 yields abc.
     * Returns "error" when no prefix is found.
     */
    public static String extractYoutubeId(String url) {
        Pattern pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        } else
            return "error";
    }

    /**
     * When substitutes is true, only substitutes are kept; when false, only the other players.
     * Order is preserved, and the list must be non-null.
     */
    public static ArrayList<Player> filterSubstitutes(ArrayList<Player> players, boolean substitutes) {
        ArrayList<Player> filtered = new ArrayList<>();
        if (substitutes) {
            for (Player player : players) {
                if (player.getIsSubstitute()) {
                    filtered.add(player);
                }
            }
        } else {
            for (Player player : players) {
                if (!player.getIsSubstitute()) {
                    filtered.add(player);
                }
            }
        }
        return filtered;
    }

    /**
     * Selected squads come first, ordered by the same end-to-end batting-order rule as
     * getSelectedSquadsOrdered. Unselected squads follow in their original order.
     */
    public static ArrayList<TeamSquad> orderSquadsSelectedFirst(ArrayList<TeamSquad> teamSquads) {
        // Separate selected and non-selected players
        ArrayList<TeamSquad> selected = new ArrayList<>();
        ArrayList<TeamSquad> reverse = new ArrayList<>();
        ArrayList<TeamSquad> nonSelected = new ArrayList<>();
        ArrayList<TeamSquad> ordered = new ArrayList<>();

        for (TeamSquad squad : teamSquads) {
            if (squad.isSelected()) {
                selected.add(squad);
            } else {
                nonSelected.add(squad);
            }
        }
        reverse.clear();
        if (selected.size() > 1 && (selected.get(0).getBattingOrder() > selected.get(selected.size() - 1).getBattingOrder())) {
            for (int i = selected.size() - 1; i >= 0; i--) {
                reverse.add(selected.get(i));
            }
        } else {
            reverse = selected;
        }
        // Add selected players first
        ordered.addAll(reverse);

        // Then add non-selected players
        ordered.addAll(nonSelected);

        return ordered;
    }

    /**
     * Paints the text with a linear gradient from the theme secondary to the primary color. The
     * gradient spans the measured text width and runs down by the text size. The secondary color
     * is then set as the plain text color. Null or empty text leaves the view unchanged. The
     * shader stays on the paint for any later text.
     */
    public static void applyGradientText(String tvString, TextView textView) {
        String secondaryColor = AppConstants.ThemeColors.secondaryColor;
        String primaryColor = AppConstants.ThemeColors.primaryColor;
        if (tvString != null && !tvString.isEmpty() && tvString.length() != 0) {
            float width = textView.getPaint().measureText(tvString);
            Shader textShader = new LinearGradient(0, 0, width, textView.getPaint()
                    .getTextSize(), new int[]{
                    Color.parseColor(secondaryColor),
                    Color.parseColor(primaryColor),
            }, null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(textShader);
            textView.setTextColor(Color.parseColor(secondaryColor));
        }
    }

    /**
     * Scans the whole list and keeps the last player with the id. Returns a new empty Player
     * rather than null when no player matches.
     */
    public static Player findPlayerById(ArrayList<Player> players, int id) {
        Player resultPlayer = new Player();
        for (Player p : players) {
            if (p.getId() == id) {
                resultPlayer = p;
            }
        }
        return resultPlayer;
    }


}
