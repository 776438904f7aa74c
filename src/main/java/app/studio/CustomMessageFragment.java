/*
 * Lets the operator type a free-text message and pass it to ApiRepository.setStudioAction as the
 * event of a studio action, together with the inning, template and channel ids the host activity
 * holds. onViewCreated stores the context and calls initViews, which takes the stream key from the
 * saved studio actions entry for the host's selected social tab and wires the submit button.
 * onClick checks the field and, if it is not empty, calls sendAction, which registers a listener
 * on the shared ApiRepository, shows the host's progress indicator and makes the call. The host
 * must be a LiveStreamControllerActivity, because every use of context is cast to it.
 */
package app.studio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.utils.AppUtils;

import app.constants.AppPrefs;

import app.network.ApiRepository;

import app.callbacks.MatchDataListener;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.LiveStudio.LiveStreamControllerActivity;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.StudioActionObj;
import com.drareren.crickslab.Models.StudioActionsParentPojo;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CustomMessageFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and read by every later method; it is null before then, so none of them
     * may run earlier.
     */
    Context context;
    private EditText titleField;
    private EditText messageField;
    /**
     * Stream key put into each action and also passed as the first argument to setStudioAction;
     * only initViews assigns it.
     */
    private String muuid = null;
    private String slug = null;

    public CustomMessageFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_message, container, false);
    }

    private void sendAction(String message) {
        // Installs the listener on the shared ApiRepository instance before the call below. Only
        // onError and onObjectUpdated act: both hide the progress indicator shown below, and
        // onError also shows the error text in a long toast at the top.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onError(String message) {
                ((LiveStreamControllerActivity)context).showProgress(false);
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment match, String message) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent match, String whichTab, boolean reload) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> models) {

            }

            @Override
            public void onGroundsLoaded(GroundParent match) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel models) {

            }

            @Override
            public void onObjectUpdated(Object object) {
                ((LiveStreamControllerActivity)context).showProgress(false);
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel match) {

            }

            @Override
            public void onItemSelected(Object object) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> items) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard match) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String whichTab, boolean reload) {
            }
        });

        ((LiveStreamControllerActivity)context).showProgress(true);
        // The typed text becomes the event. The inning, template and channel ids are read from the
        // host at send time, so they follow whatever the host has selected when Submit is pressed.
        StudioActionObj obj = new StudioActionObj();
        obj.setStream_key(muuid);
        obj.setEvent(message);
        obj.setInning_id(((LiveStreamControllerActivity)context).getSelectedInningsId());
        obj.setTemplate_id(((LiveStreamControllerActivity)context).getTemplateId());
        obj.setChannel_id(((LiveStreamControllerActivity)context).getChannelId());
        ApiRepository.getInstance().setStudioAction(muuid, obj, message);
    }

    private void initViews(View v) {
        Button submit = (Button) v.findViewById(R.id.btnSubmit);
        // The selected tab position is used directly as an index into this saved list, so the list
        // must hold an entry at that position.
        ArrayList<StudioActionsParentPojo> items = AppPrefs.loadStudioActions(context);
        messageField = (EditText) v.findViewById(R.id.contactMessage);
        titleField = (EditText) v.findViewById(R.id.et_message_title);

        if (((LiveStreamControllerActivity)context).socialTabs!=null) {
            int tabPos = ((LiveStreamControllerActivity)context).socialTabs.getSelectedTabPosition();
            // A negative tab position skips the lookup and leaves the stream key null.
            if(tabPos>=0) {
                if(items.get(tabPos)!=null) {
                    if(items.get(tabPos).getEvents()!=null) {
                        if(items.get(tabPos).getMatchAssignment()!=null) {
                            // muuid and slug are set only when the selected tab has an entry with
                            // events and a match assignment. Otherwise they stay null and the
                            // request goes out with a null stream key.
                            muuid = items.get(tabPos).getMatchAssignment().getMuuid();
                            slug = items.get(tabPos).getMatchAssignment().getSlug();
                        }
                    }
                }
            }
        }
        submit.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // context must be assigned before initViews, which reads the saved actions and the host
        // through it.
        context = getContext();
        initViews(v);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnSubmit) {
            AppUtils.hideKeyboard(getActivity());
            // Only an empty field is rejected: a message of one space has length 1 and is sent
            // unchanged.
            if(messageField.getText().length()>0) {
                messageField.setError(null);
                sendAction(messageField.getText().toString());
            }
            else{
                // Empty input marks and focuses the field, shows the error and sends nothing; the
                // next non-empty submit clears the error.
                messageField.setSelected(true);
                messageField.requestFocus();
                messageField.setError(context.getString(R.string.please_enter_a_valid_message));
            }
        }
    }
}
