/*
 * Shows one cricket match's header (teams, scores, overs, title, tag line) and switches between
 * summary, video and commentary tabs below it. onCreate reads the match uuid, slug and id from the
 * intent, asks ApiManager for the score card and hooks this activity to the shared socket. The
 * first loaded card fills the header and starts the tabs; later socket score-card events are
 * parsed with Gson, delayed twice and fed back through updateScoreCard as live updates. The
 * toolbar button builds a Firebase Dynamic Link for sharing. The video button records a clip and
 * opens a form whose values go to submitVideoDetails.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cricket.scoring.app.listeners.ApiResponseListener;
import cricket.scoring.app.listeners.LiveMatchListener;
import cricket.scoring.app.listeners.MatchActionListener;
import cricket.scoring.app.network.ApiManager;
import cricket.scoring.app.ui.fragments.CommentaryFragment;
import cricket.scoring.app.ui.fragments.SummaryFragment;
import cricket.scoring.app.ui.fragments.VideosFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.AppConstants;
import com.drareren.crickslab.Utils.images.ImageLoader;
import com.drareren.crickslab.Utils.helpers.AppMessages;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import e.a.a.a.g_2;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailActivity extends AppCompatActivity implements View.OnClickListener,
        ApiResponseListener, MatchActionListener, MatchDetailCallback {
    /**
     * Created non-cancelable in initViews and shown at once; updateScoreCard, showError and
     * onAssignmentSaved dismiss it, and submitVideoDetails shows it again.
     */
    ProgressDialog progressDialog;
    ImageView backButton;
    public TextView team1Name, team1Score, team1Overs, team2Name, team2Score, team2Overs, resultText,toolbarTitle,timeText,optionsText;
    public ImageView team1Logo, team2Logo,rightButton;
    private RadioGroup summaryRadioGroup;
    private RadioButton summaryButton;
    /**
     * Receiver of summary and commentary socket updates; this class never assigns it, so those
     * events are dropped while it is null.
     */
    static LiveMatchListener sListener;
    private AppCompatActivity activity;
    /**
     * Last score card whose team list was non-null; createShareLink and shareMatch read its meta
     * details.
     */
    private MatchAssignmentScoreCard scoreCard;
    /**
     * Assigned only in registerSocketListeners, which onCreate calls, so the back button,
     * onBackPressed and onDestroy depend on onCreate having reached its end.
     */
    private Socket socket;

    String matchUuid, matchSlug;
    int matchId;
    /**
     * Last option passed to onOptionSelected; when it equals OPTION_RESULT_ON_BACK, leaving the
     * screen returns it through finishWithResult instead of a plain finish.
     */
    int selectedOption = 0;
    FloatingActionButton videoFab;
    /**
     * Set to this in onCreate before any socket listener is registered, so scoreCardListener never
     * calls through a null field.
     */
    MatchDetailCallback callback;
    /**
     * True when the intent came from a push, which selects the separate muuid, slug and matchId
     * extras over the serialized match in onCreate.
     */
    Boolean isPushMode;
    /**
     * Request code passed with the video capture intent; onActivityResult acts only on results
     * carrying it.
     */
    public static int VIDEO_REQUEST_CODE = 1;
    /**
     * Starts true, goes false on a disconnect event and back to true on the next connect event;
     * both writes run on the UI thread.
     */
    private Boolean isConnected = true;

    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket events arrive off the main thread, so every listener here hops to the UI
            // thread before touching fields or views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isConnected) {
                        isConnected = true;
                    }
                }
            });
        }
    };
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("MatchDetail", "diconnected");
                    isConnected = false;
                }
            });
        }
    };
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("MatchDetail", "Error connecting");
                }
            });
        }
    };
    private Emitter.Listener overviewListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    Gson gson = new Gson();
                    final MatchAssignment assignment = gson.fromJson(args[0].toString(), MatchAssignment.class);
                }
            });
        }
    };
    private Emitter.Listener scoreCardListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The no-argument Handler binds to the looper of the current thread, which is
                    // the UI thread here because this runs inside runOnUiThread.
                    Handler handler = new Handler();
                    // Parsing runs 150 ms later, and onScoreCardUpdated adds another 100 ms, so a
                    // score-card event reaches the header about 250 ms after it arrives.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // Gson parses the payload's JSON text into the same card type that
                            // ApiManager delivers, so live and initial cards go through the same
                            // updateScoreCard code.
                            MatchAssignmentScoreCard card = gson.fromJson(args[0].toString(), MatchAssignmentScoreCard.class);

                            callback.onScoreCardUpdated(card);
                        }
                    }, 150);
                }
            });
        }
    };
    private Emitter.Listener summaryListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The summary payload is taken as a JSON array; a null first argument skips
                    // parsing and forwarding.
                    JSONArray data = (JSONArray) args[0];
                    if (data != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the generic list type, which
                        // Gson needs to build a list of MatchInningSummary rather than raw maps.
                        Type type = new TypeToken<List<MatchInningSummary>>() {
                        }.e();
                        ArrayList<MatchInningSummary> inningSummaryArrayList = gson.fromJson(data.toString(), type);
                        if (sListener != null) {
                            sListener.onSummaryUpdated(inningSummaryArrayList);
                        }
                    }
                }
            });
        }
    };
    private Emitter.Listener commentaryListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    JSONArray data = (JSONArray) args[0];
                    if (data != null) {
                        // Same pattern as summaryListener, but the list holds one
                        // CommentaryInningParentModel per entry of the array.
                        Type type = new TypeToken<ArrayList<CommentaryInningParentModel>>() {
                        }.e();
                        ArrayList<CommentaryInningParentModel> commentaryInningParentModelsArray = gson.fromJson(data.toString(), type);
                        if (sListener != null) {
                            sListener.onCommentaryUpdated(commentaryInningParentModelsArray);
                        }
                    }
                }
            });
        }
    };

    /**
     * Needs scoreCard with meta details, since its title and image set the social preview;
     * updateScoreCard makes the button that calls this visible only after storing such a card.
     */
    private void createShareLink() {
        // Build a dynamic link with link parameter
        DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.c().a();
        // The deep link carries the uuid and slug twice, in the path and as the muuid and slug
        // query values, plus the numeric id, so a receiver can use either form.
        linkBuilder.f(Uri.parse("https://scores.example/match-central/matches/summary/" + matchUuid + "/" + matchSlug + "/?id=" + matchId + "&linkType=match&muuid=" + matchUuid + "&slug=" + matchSlug));
        linkBuilder.d("https://links.example");
        DynamicLink.AndroidParameters.Builder aBuilder = new DynamicLink.AndroidParameters.Builder("com.example.scoreapp");
        // Android installs below version code 25 get the store instead of opening the link in the
        // app.
        aBuilder.setMinimumVersion(25);
        linkBuilder.setAndroidParameters(aBuilder.a());
        DynamicLink.IosParameters.Builder iBuilder = new DynamicLink.IosParameters.Builder("com.example.scoreapp.ios");
        iBuilder.b("APP_STORE_ID");
        iBuilder.c("1.0.6");

        linkBuilder.setIosParameters(iBuilder.a());

        DynamicLink.SocialMetaTagParameters.Builder seoData = new DynamicLink.SocialMetaTagParameters.Builder();
        seoData.d("Match Summary");
        // Html.fromHtml turns the HTML title into styled text, and String.valueOf flattens that to
        // plain text for the preview title.
        seoData.b("" + String.valueOf(Html.fromHtml(scoreCard.getMetaDetails().getTitle())));
        seoData.setImageUrl(Uri.parse(scoreCard.getMetaDetails().getUri()));
        linkBuilder.setSocialMetaTagParameters(seoData.a());

        // The long link built above is only a source: its URI seeds a second builder, which
        // repeats the same platform and preview settings.
        DynamicLink longLink = linkBuilder.a();
        // Shorten the long link with the same platform and social parameters
        DynamicLink.Builder shortBuilder = FirebaseDynamicLinks.c().a();
        shortBuilder.g(longLink.a());

        DynamicLink.AndroidParameters.Builder androidBuilder = new DynamicLink.AndroidParameters.Builder("com.example.scoreapp");
        androidBuilder.setMinimumVersion(25);
        shortBuilder.setAndroidParameters(androidBuilder.a());
        DynamicLink.IosParameters.Builder iosBuilder = new DynamicLink.IosParameters.Builder("com.example.scoreapp.ios");
        iosBuilder.b("APP_STORE_ID");
        iosBuilder.c("1.0.6");
        shortBuilder.setIosParameters(iosBuilder.a());

        DynamicLink.SocialMetaTagParameters.Builder seoData2 = new DynamicLink.SocialMetaTagParameters.Builder();
        seoData2.d("Match Summary");
        seoData2.b("" + String.valueOf(Html.fromHtml(scoreCard.getMetaDetails().getTitle())));
        seoData2.setImageUrl(Uri.parse(scoreCard.getMetaDetails().getUri()));
        shortBuilder.setSocialMetaTagParameters(seoData2.a());

        // The request runs in the background; the complete listener is bound to this activity, and
        // the failure listener shows a toast.
        shortBuilder.b()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // Only when task.t() is true does the link from task.p() reach shareMatch;
                        // otherwise no share sheet opens.
                        if (task.t()) {
                            Uri shortLink = task.p().d();
                            task.p().i();
                            shareMatch(shortLink.toString());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(activity, "Failed: ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts one tab's fragment into flContainer, handing it only the match id. Each of the three
     * tabs passes the summary and commentary socket events to socket.e or socket.d in its own
     * pattern. Any type other than summary, video or comment returns before creating a fragment,
     * so the displayed tab stays as it was.
     */
    private void loadTab(String type) {
        Fragment fr;
        Bundle bundle = new Bundle();

        bundle.putInt("matchId", matchId);
        if (type.equalsIgnoreCase("summary")) {
            // Summary tab: the summary event goes to e and the commentary event to d; the comment
            // tab does the reverse, and the video tab passes both to d.
            socket.e("match-" + matchUuid + "-summary", summaryListener);
            socket.d("match-" + matchUuid + "-commentary", commentaryListener);
            fr = new SummaryFragment();
        } else if (type.equalsIgnoreCase("video")) {
            socket.d("match-" + matchUuid + "-commentary", commentaryListener);
            socket.d("match-" + matchUuid + "-summary", summaryListener);
            fr = new VideosFragment();
        } else if (type.equalsIgnoreCase("comment")) {
            socket.e("match-" + matchUuid + "-commentary", commentaryListener);
            socket.d("match-" + matchUuid + "-summary", summaryListener);
            fr = new CommentaryFragment();
        } else {
            return;
        }

        fr.setArguments(bundle);
        showFragment(fr, R.id.flContainer);
    }

    private void applyScoreCard(MatchAssignmentScoreCard scoreCard) {
    }

    /**
     * Runs from onCreate and again at the end of every updateScoreCard, so it is reached once at
     * start and once for each loaded or live card. Each event name goes to socket.d before
     * socket.e with the same listener, and socket.z is called last.
     */
    private void registerSocketListeners() {

        // The socket comes from the application singleton, so other screens can hold the same
        // connection.
        socket = AppController.getInstance().getSocket();

        socket.d("connect", connectListener);
        socket.d("disconnect", disconnectListener);
        socket.d("connect_error", errorListener);
        socket.d("connect_timeout", errorListener);
        // The score-card event name is built from matchUuid, so this must run after onCreate has
        // read the uuid from the intent.
        socket.d("match-" + matchUuid + "-scorecard", scoreCardListener);
        socket.e("connect", connectListener);
        socket.e("disconnect", disconnectListener);
        socket.e("connect_error", errorListener);
        socket.e("connect_timeout", errorListener);
        socket.e("match-" + matchUuid + "-scorecard", scoreCardListener);
        socket.z();
    }

    /**
     * Fills the header from a card; isLiveUpdate is false for the card that ApiManager loads and
     * true for socket updates. When the team list is null, the stored card and team views stay as
     * they were, but the match title, tag line, progress dialog, tab setup and socket registration
     * still run.
     */
    private void updateScoreCard(final MatchAssignmentScoreCard mCard, boolean isLiveUpdate) {

        if (mCard.getTeams() != null) {
            scoreCard = mCard;
            applyScoreCard(scoreCard);
            rightButton.setVisibility(View.VISIBLE);
            // Index 0 fills the team 1 views and every later index fills the team 2 views; with
            // two teams whose runs and wickets are 145 and 3, and 98 and 5, the scores read 145/3
            // and 98/5.
            for (int i = 0; i < mCard.getTeams().size(); i++) {
                if (i == 0) {

                    team1Name.setText(mCard.getTeams().get(i).getInitials());
                    ImageLoader.loadImage(getApplicationContext(),
                            mCard.getTeams().get(i).getLogo(), team1Logo);

                    team1Score.setText(mCard.getTeams().get(i).getRuns() + "/" + mCard.getTeams().get(i).getWickets());
                    team1Overs.setText("(" + mCard.getTeams().get(i).getOvers() + AppConstants.OVERS_SUFFIX);

                    // The bat icon sits at the end of the team 1 name or the start of the team 2
                    // name, so it points toward the middle; setting one clears the other.
                    if (mCard.getTeams().get(i).isRecentBat()) {
                        team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_rounded_bat, 0);
                        team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }

                } else {
                    team2Name.setText(mCard.getTeams().get(i).getInitials());
                    ImageLoader.loadImage(getApplicationContext(),
                            mCard.getTeams().get(i).getLogo(), team2Logo);
                    team2Score.setText(mCard.getTeams().get(i).getRuns() + "/" + mCard.getTeams().get(i).getWickets());
                    team2Overs.setText("(" + mCard.getTeams().get(i).getOvers() + AppConstants.OVERS_SUFFIX);
                    if (mCard.getTeams().get(i).isRecentBat()) {
                        team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rounded_bat, 0, 0, 0);

                    }

                }
                // Recomputed on each pass with the same result: two or more teams show as first
                // initials vs second initials, and a single team shows as initials vs -.
                if (mCard.getTeams().size() > 1) {
                    toolbarTitle.setText(mCard.getTeams().get(0).getInitials() + " vs " + mCard.getTeams().get(1).getInitials());
                } else {
                    if (mCard.getTeams().size() > 0) {
                        toolbarTitle.setText(mCard.getTeams().get(0).getInitials() + " vs -");
                    }
                }

            }
        }
        timeText.setText(mCard.getMatchTitle());

        if (mCard.getTagLine() != null) {
            AppMessages.showTagLine(resultText, mCard.getTagLine());
        }

        if (progressDialog != null)
            progressDialog.dismiss();

        // Only the first loaded card starts the tabs, so live updates do not reload the summary
        // fragment or reset the radio listener.
        if (!isLiveUpdate)
            setupTabListener();

        registerSocketListeners();
    }

    /**
     * Uses the support fragment manager's transaction; any exception while building it is printed
     * and ignored, so a failed tab switch leaves the previous fragment in place.
     */
    private void replaceFragment(Fragment fragment, int containerId, boolean addToBack) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().a();
            if (transaction != null) {
                transaction.o(containerId, fragment);
                if (addToBack)
                    transaction.h();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitVideoDetails(String title, String name, String desc) {

        // Shows the progress dialog and makes this activity the ApiManager listener, so a later
        // onAssignmentSaved or showError is what dismisses it.
        progressDialog.show();
        ApiManager.getInstance()
                .setListener(this);
    }

    /**
     * Returns false and shows an error with focus only when the trimmed text is empty and the type
     * is title, desc or tag. For example, a field holding three spaces with type desc trims to
     * empty and gets the description error; any non-empty text, or an unknown type, returns true.
     */
    private boolean validateField(EditText editText, String type) {
        String value = editText.getText().toString().trim();
        String msg = "";
        if (value.isEmpty() && type.equalsIgnoreCase("title")) {
            msg = getResources().getString(R.string.error_msg_profile_title);
        } else if (value.isEmpty() && type.equalsIgnoreCase("desc")) {
            msg = getResources().getString(R.string.error_msg_profile_desc);
        } else if (value.isEmpty() && type.equalsIgnoreCase("tag")) {
            msg = getResources().getString(R.string.error_msg_profile_tags);
        } else {
            return true;
        }
        AppMessages.showErrorMessage(this, msg);
        AppMessages.focusField(editText, activity);
        return false;
    }

    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

    }

    private void initViews() {

        // The theme wrapper styles the dialog as a circular spinner; non-cancelable means only
        // code dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        FrameLayout content = findViewById(R.id.flContainer);

        backButton = findViewById(R.id.btn_toolbar_back);


        summaryRadioGroup = findViewById(R.id.rgMatchSummary);
        summaryButton = findViewById(R.id.rbSummary);
        RadioButton videoButton = findViewById(R.id.rbVideo);
        RadioButton commentButton = findViewById(R.id.rbComments);
        team1Name = findViewById(R.id.tv_team_1);
        videoFab = findViewById(R.id.fabVideo);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        timeText = findViewById(R.id.tv_time);

        optionsText = findViewById(R.id.textViewOptions);
        team1Score = findViewById(R.id.tv_score_1);
        team1Overs = findViewById(R.id.tv_overs_1);
        team2Name = findViewById(R.id.tv_team_2);
        team2Score = findViewById(R.id.tv_score_2);
        team2Overs = findViewById(R.id.tv_overs_2);
        resultText = findViewById(R.id.tv_result);
        team1Logo = findViewById(R.id.team1);
        team2Logo = findViewById(R.id.team2);

        rightButton = findViewById(R.id.btn_toolbar_right);
        rightButton.setOnClickListener(this);
        videoFab.setOnClickListener(this);

        // Shown before onCreate starts the score-card fetch, and dismissed when the card arrives
        // or showError runs.
        progressDialog.show();

        optionsText.setOnClickListener(this);

        // The radio listener is not attached yet, so this only marks the button; setupTabListener
        // loads the summary fragment itself.
        summaryButton.setChecked(true);
    }


    /**
     * Always adds the transaction to the back stack, so each tab switch becomes a back-stack
     * entry.
     */
    public void showFragment(Fragment frag, int containerId) {
        replaceFragment(frag, containerId, true);
    }


    /**
     * Targets one fixed file name inside a folder named after the app under external storage, so
     * every call uses the same path. Errors from creating the folder or file throw IOException to
     * the caller, while errors inside the try are printed and the path is still returned.
     */
    public String copyVideoToStorage(Uri videoUri) throws IOException {

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name) + File.separator + "VIDEO_ScoreApp.mp4";
        File copied = new File(fileName);
        copied.createNewFile();
        try {

            //use ContentResolver to get the FileStream for Uri
            ContentResolver cr = getContentResolver();

            InputStream in = cr.openInputStream(videoUri);
            OutputStream out = new FileOutputStream(fileName);

            out.close();
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }


    /**
     * Loads the summary tab first, then attaches the radio listener, so later checks on the three
     * buttons switch tabs through loadTab.
     */
    public void setupTabListener() {
        loadTab("summary");
        summaryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rbSummary:
                        loadTab("summary");
                        break;
                    case R.id.rbVideo:
                        loadTab("video");
                        break;
                    case R.id.rbComments:
                        loadTab("comment");
                        break;
                }
            }
        });
    }

    /**
     * Sends a plain-text share intent through a chooser. With a stored score card, the title joins
     * Match Summary with the meta title and the text joins the HTML-stripped description with the
     * short link. If no app can take the chooser intent, a toast appears instead of a crash.
     */
    void shareMatch(String shortLink) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (scoreCard == null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Match Summary");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(scoreCard.getMetaDetails().getDescription()) + "\n" + "https://scores.example/match-central/matches/summary/" + matchUuid + "/" + matchSlug + "\nvisit app :  " + shortLink.toString());
        } else {
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Match Summary" + "\n" + scoreCard.getMetaDetails().getTitle());
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(scoreCard.getMetaDetails().getDescription()) + "\nOr visit app :  " + shortLink.toString());
        }

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Match Details");
        try {
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (ActivityNotFoundException e) {
            AppMessages.showToast(this, "Whatsapp have not been installed.");
        }
    }

    @Override
    public void onObjectSelected(Object object) {

    }

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {
        // First card from the ApiManager fetch started in onCreate; isLiveUpdate false makes
        // updateScoreCard start the tabs.
        updateScoreCard(scoreCard, false);
    }


    @Override
    public void onPublicMatchesLoaded(PublicMatches matches, String date, boolean paginate) {

    }

    @Override
    public void onCommentaryInningLoaded(CommentaryInningParentModel model) {

    }

    @Override
    public void showError(String message) {
        // Dismisses the spinner from initViews or submitVideoDetails so the failure alert is not
        // hidden behind it.
        progressDialog.dismiss();
        AppMessages.showAlert(this, message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate; super receives the value of g_2.b for newBase, not newBase itself.
        super.attachBaseContext(g_2.b(newBase));
    }

    @Override
    public void onInningsLoaded(ArrayList<MatchInningSummary> inningSummaryArrayList) {

    }

    @Override
    public void onScoreCardUpdated(final MatchAssignmentScoreCard card) {
        Log.i("thread", "thread:updated");
        // The handler is bound to the main looper, so the header update runs on the UI thread 100
        // ms later whichever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateScoreCard(card, true);
            }
        }, 100);
    }


    @Override
    public void onGroundLoaded(Ground ground)

    {

    }

    @Override
    public void onGroundsLoaded(GroundParent groundParentModel) {

    }

    @Override
    public void onCommentaryLoaded(ArrayList<CommentaryInningParentModel> arrayList) {

    }

    @Override
    public void onObjectLoaded(Object object) {

    }

    @Override
    public void onAssignmentLoaded(MatchAssignmentParent assignment, String returnType, boolean paginate) {

    }

    @Override
    public void onVideosLoaded(VideosParentModel videosParentModel) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful capture with VIDEO_REQUEST_CODE; a cancelled capture or other
        // request code opens no dialog.
        if (resultCode == RESULT_OK && requestCode == VIDEO_REQUEST_CODE) {
            System.out.println("SELECT_VIDEO");

            Uri selectedImageUri = data.getData();

            // An IOException from preparing the file is printed and the details dialog still
            // opens.
            try {
                String filePath = copyVideoToStorage(selectedImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            showVideoDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Same sequence as in onDestroy: socket.B, then socket.d for the connection events and
        // every match event name, before leaving.
        socket.B();
        socket.d("connect", connectListener);
        socket.d("disconnect", disconnectListener);
        socket.d("connect_error", errorListener);
        socket.d("connect_timeout", errorListener);
        socket.d("match-" + matchUuid + "-commentary", commentaryListener);
        socket.d("match-" + matchUuid + "-summary", summaryListener);
        socket.d("match-" + matchUuid + "-overview", overviewListener);
        socket.d("match-" + matchUuid + "-scorecard", scoreCardListener);
        // A result chosen for back is returned through finishWithResult; otherwise the normal back
        // handling runs.
        if (selectedOption == AppConstants.OPTION_RESULT_ON_BACK) {
            finishWithResult(matchId, selectedOption);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_right:
                createShareLink();
                break;

            case R.id.fabVideo:

                // Without storage write permission, only the permission request with code 99 is
                // made and no capture starts, so the user taps again after granting.
                if (b.h.e.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            99);
                } else {
                    Intent imageIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // EXTRA_DURATION_LIMIT is in seconds, so the camera app is asked to stop
                    // recording after 10 seconds.
                    imageIntent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 10);
                    startActivityForResult(imageIntent, VIDEO_REQUEST_CODE);
                }
                break;

            case R.id.textViewOptions:
                AppController.getInstance().showMatchOptions(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        activity = this;
        // The ids must be set before initViews and the fetch below, because the fetch and every
        // socket event name use matchUuid and matchSlug.
        if (getIntent() != null) {

            isPushMode = getIntent().getBooleanExtra("isPush", false);

            if (!isPushMode) {
                // Outside push mode the intent must carry a serialized MatchAssignment under
                // match; its uuid, slug and id feed the fields.
                MatchAssignment match = (MatchAssignment) getIntent().getSerializableExtra("match");
                matchUuid = match.getMuuid();
                matchSlug = match.getSlug();
                matchId = match.getId();
            } else {
                //from push
                matchUuid = getIntent().getStringExtra("muuid");
                matchSlug = getIntent().getStringExtra("slug");
                // A push without matchId leaves the id at 0, which the tab bundles and share link
                // then carry.
                matchId = getIntent().getIntExtra("matchId", 0);
            }
            Boolean isPublic = getIntent().getBooleanExtra("isPublic", false);
            Boolean isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);

        }

        callback = this;
        initViews();

        // The listener is set before the fetch so the loaded card or error comes back to this
        // activity.
        ApiManager.getInstance().setListener(this);
        ApiManager.getInstance().fetchScoreCard(matchUuid, matchSlug);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toolbar back button mirrors onBackPressed but ends with finish, so a result
                // is set only when the back option was chosen.
                socket.B();
                socket.d("connect", connectListener);
                socket.d("disconnect", disconnectListener);
                socket.d("connect_error", errorListener);
                socket.d("connect_timeout", errorListener);
                socket.d("match-" + matchUuid + "-commentary", commentaryListener);
                socket.d("match-" + matchUuid + "-summary", summaryListener);
                socket.d("match-" + matchUuid + "-overview", overviewListener);
                if (selectedOption == AppConstants.OPTION_RESULT_ON_BACK) {
                    finishWithResult(matchId, selectedOption);
                } else {
                    finish();
                }

            }
        });

        // Runs last in onCreate, after callback, views and ids are ready, because socket listeners
        // use all three.
        registerSocketListeners();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; relies on socket set by registerSocketListeners in onCreate.
        socket.B();
        socket.d("connect", connectListener);
        socket.d("disconnect", disconnectListener);
        socket.d("connect_error", errorListener);
        socket.d("connect_timeout", errorListener);
        socket.d("match-" + matchUuid + "-commentary", commentaryListener);
        socket.d("match-" + matchUuid + "-summary", summaryListener);
        socket.d("match-" + matchUuid + "-overview", overviewListener);
        socket.d("match-" + matchUuid + "-scorecard", scoreCardListener);
    }

    @Override
    public void onAssignmentSaved(MatchAssignment assignment, String message) {
        // A saved video response dismisses the spinner, shows the server message and replaces the
        // current tab with a new VideosFragment.
        progressDialog.dismiss();
        AppMessages.showAlert(this, message);
        showFragment(new VideosFragment(), R.id.flContainer);
    }

    @Override
    public void onOptionSelected(int matchId, int option) {
        selectedOption = option;
        // OPTION_RESULT_NOW returns immediately; other options are only stored in selectedOption
        // and take effect when the user goes back.
        if (option == AppConstants.OPTION_RESULT_NOW) {
            finishWithResult(matchId, option);
        }
    }

    /**
     * The caller receives RESULT_OK with the option under match_option and the id under match_id,
     * then this activity closes.
     */
    public void finishWithResult(int matchId, int option) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("match_option", option);
        returnIntent.putExtra("match_id", matchId);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    /**
     * Reuses the profile edit layout as a video form: the labels become Title, Description and
     * Tags, and the mobile row and country field are hidden. OK checks the fields in the order
     * title, description, tags and stops at the first empty one; only then does the dialog close
     * and call submitVideoDetails.
     */
    public void showVideoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.profile_edit_dilogue);

        final EditText titleField = dialog.findViewById(R.id.etName);
        final EditText countryField = dialog.findViewById(R.id.etCountry);
        final EditText descField = dialog.findViewById(R.id.etEmail);
        final EditText tagsField = dialog.findViewById(R.id.etfour);

        // When the tags field is shown, the description's keyboard action moves to the next field
        // and it gets a 6-pixel top margin to separate it from tags.
        if (tagsField.getVisibility() == View.VISIBLE) {
            descField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 6, 0, 0);
            descField.setLayoutParams(layoutParam);
        }

        titleField.setHint("title");
        descField.setHint("description");
        tagsField.setHint("tags");

        TextView siHeader = dialog.findViewById(R.id.txtOne);
        TextView txtMobile = dialog.findViewById(R.id.txtTwo);
        TextView txtCountry = dialog.findViewById(R.id.txtThree);
        TextView txtEmail = dialog.findViewById(R.id.txtFour);

        siHeader.setText("Title");
        txtCountry.setText("Description");
        txtEmail.setText("Tags");

        LinearLayout mobileLayout = dialog.findViewById(R.id.mobileLayout);


        mobileLayout.setVisibility(View.GONE);
        txtMobile.setVisibility(View.GONE);
        countryField.setVisibility(View.GONE);

        TextView tvYes = dialog.findViewById(R.id.btnYes);
        TextView tvNo = dialog.findViewById(R.id.btnNo);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!validateField(titleField, "title")) {
                    return;
                }
                if (!validateField(descField, "desc")) {
                    return;
                }
                if (!validateField(tagsField, "tag")) {
                    return;
                }

                // The name argument of submitVideoDetails gets the hidden country field's text;
                // the tags are checked above but not passed on.
                String title = titleField.getText().toString();
                String country = countryField.getText().toString();
                String desc = descField.getText().toString();
                dialog.dismiss();
                submitVideoDetails(title, country, desc);


            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
