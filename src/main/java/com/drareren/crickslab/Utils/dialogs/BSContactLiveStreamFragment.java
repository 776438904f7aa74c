/*
 * Shows a full-screen bottom sheet for asking about livestream overlays: a link that opens an
 * in-app YouTube player, email and WhatsApp buttons with a prefilled subject and body, a call
 * button, and a sideways-paging list of sample videos. onViewCreated builds a progress dialog,
 * then bindViews looks up each view, stores it through its checked setter, wires the click
 * handlers and sets up the list last. The getters throw until bindViews has stored their view, so
 * anything that reads them must run after it. A bitmap passed to the constructor becomes the blur
 * view's background.
 */
package com.drareren.crickslab.Utils.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.recycler.YouTubeVideoAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.utils.AppUtils;
import app.utils.PageIndicatorDecoration;

import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Admin.Youtube.main.CustomLayoutYoutubePlayerActivity;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class BSContactLiveStreamFragment extends BottomSheetDialogFragment implements DialogConfirmListener {
    public TextView tvYTlink;
    public ImageView ivClose;
    public ImageView tvWhatsApp;
    public ImageView tvCall;
    public View bgBlurView;
    public LinearLayout llEmail;
    private  TextView tvTitle;
    public RecyclerView rvVideos;
    private  ProgressDialog progressDialog;
    /**
     * Shown by the close handler just before the sheet is dismissed, and only when it is non-null.
     */
    private Dialog dialog;
    private final ArrayList<RoundType> roundTypes = new ArrayList<>();
    /**
     * Null when the no-argument constructor is used, which includes the system recreating the
     * fragment; the blur view then keeps whatever background the layout gives it.
     */
    private Bitmap backgroundBitmap;

    public BSContactLiveStreamFragment() {
    }

    /**
     * The Kotlin null check throws on a null bitmap instead of storing it.
     */
    public BSContactLiveStreamFragment(Bitmap backGroundBitmap) {
        Intrinsics.checkNotNullParameter(backGroundBitmap, "backGroundBitmap");
        this.backgroundBitmap=backGroundBitmap;
    }


    /**
     * Opens the in-app player with the video ID taken from the text shown in tvYTlink under the
     * "video_id" extra; nothing happens once the fragment is detached, because getContext then
     * returns null.
     */
    private static final void openYoutubePlayer(BSContactLiveStreamFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Context context = fragment.getContext();
        if (context != null) {
            context.startActivity((new Intent(fragment.getContext(), CustomLayoutYoutubePlayerActivity.class)).putExtra("video_id", AppUtils.extractYoutubeId(fragment.getTvYTlink().getText().toString())));
        }
    }


    private static final void onEmailClick(BSContactLiveStreamFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.sendEmail();
    }

    private static final void onWhatsAppClick(BSContactLiveStreamFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.sendWhatsAppMessage();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call, so no call permission is involved.
     */
    private static final void onCallClick(BSContactLiveStreamFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.dialNumber("+15555550100");
    }

    /**
     * The optional dialog is shown before dismiss(), so it stays on screen after the sheet closes;
     * dismiss() also closes the progress dialog.
     */
    private static final void onCloseClick(BSContactLiveStreamFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if(fragment.dialog!=null) {
            fragment.dialog.show();
        }
        fragment.dismiss();

    }

    private void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Builds a map keyed by the shared EmailExtras constants (support address from resources, a
     * fixed subject and a fixed body) and passes it with the current context to
     * AppUtils.sendEmail.
     */
    private void sendEmail() {
        HashMap<String, String> emailData = new HashMap<>();
        String email = AppConstants.EmailExtras.emailExtraKey;
        Intrinsics.checkNotNullExpressionValue(email, "email");
        String string = getString(R.string.support_email);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.support_email)");
        emailData.put(email,string );
        String subject = AppConstants.EmailExtras.subjectExtraKey;
        Intrinsics.checkNotNullExpressionValue(subject, "subject");
        emailData.put(subject, "Looking for StumpLine Livestream overlays");
        String bodyText = AppConstants.EmailExtras.bodyExtraKey;
        Intrinsics.checkNotNullExpressionValue(bodyText, "bodyText");
        emailData.put(bodyText, "Hello! We're hosting a live streaming event for our cricket tournament and would like to enhance the viewing experience with some eye-catching overlays. Could you please provide guidance on different livestream overlay packages available?");
        AppUtils.sendEmail(getContext(), emailData);
    }
    /**
     * Reuses the email subject and body keys but stores the phone number under the literal key
     * "number", so renaming that key has to match what AppUtils.openWhatsApp reads; the body text
     * duplicates the one in sendEmail, so the two copies change together.
     */
    private void sendWhatsAppMessage() {
        HashMap<String, String> phoneNumberData = new HashMap<>();
        String number = getString(R.string.support_phone);
        Intrinsics.checkNotNullExpressionValue(number, "getString(R.string.support_phone)");
        phoneNumberData.put("number", number);

        String subject = AppConstants.EmailExtras.subjectExtraKey;
        Intrinsics.checkNotNullExpressionValue(subject, "subject");
        phoneNumberData.put(subject, "Looking for StumpLine Livestream overlays");

        String bodyText = AppConstants.EmailExtras.bodyExtraKey;
        Intrinsics.checkNotNullExpressionValue(bodyText, "bodyText");
        phoneNumberData.put(bodyText, "Hello! We're hosting a live streaming event for our cricket tournament " +
                "and would like to enhance the viewing experience with some eye-catching overlays. " +
                "Could you please provide guidance on different livestream overlay packages available?");

        AppUtils.openWhatsApp(getContext(), phoneNumberData);
    }

    private void setupRecyclerView() {
        getRvVideos().setBackgroundColor(requireContext().getResources().getColor(R.color.gray_light_more));
        getRvVideos().setClipToPadding(false);
        Context context = this.getContext();
        // Orientation 0 is RecyclerView.HORIZONTAL, so pages scroll sideways; the
        // canScrollHorizontally override only delegates to the parent and changes nothing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,0, false){
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

        };
        getRvVideos().setNestedScrollingEnabled(false);
        getRvVideos().setLayoutManager(layoutManager);
        getRvVideos().setHasFixedSize(true);
        getRvVideos().suppressLayout(false);
        // PagerSnapHelper settles the list on a single item after each fling, so the list moves
        // one page at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(getRvVideos());
        getRvVideos().addItemDecoration(new PageIndicatorDecoration());

        // Seven fixed sample links; their order here is the order of the pages.
        ArrayList<String> videoUrls = new ArrayList<>();
        videoUrls.add("https://www.youtube.com/watch?v=6fHroEIyLjg");
        videoUrls.add("https://www.youtube.com/watch?v=tMoG9MExjF0&t=2s&ab_channel=StumpLine");
        videoUrls.add("https://www.youtube.com/watch?v=wVBCgTpWK2U&ab_channel=RiverviewTV");
        videoUrls.add("https://www.youtube.com/watch?v=X8J4iIOWY4c&ab_channel=HarbourBatsClub");
        videoUrls.add("https://www.youtube.com/watch?v=PTsFkH_6894&ab_channel=StumpLine");
        videoUrls.add("https://www.youtube.com/watch?v=WR8oOSPwr2s&ab_channel=StumpLine");
        videoUrls.add("https://www.youtube.com/watch?v=EHIQ3sxA9aU&ab_channel=StumpLine");
        // Six of the seven pages can stay cached off screen instead of being rebound when swiped
        // back into view.
        getRvVideos().setItemViewCacheSize(6);
        // The fragment's own lifecycle is handed to the adapter together with the links.
        Lifecycle lifecycle = this.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        YouTubeVideoAdapter adapter = new YouTubeVideoAdapter(lifecycle, videoUrls);
        getRvVideos().setAdapter(adapter);
    }
    /**
     * Every view is stored before any listener is set or the list is built, because the getters
     * throw for a view not yet stored. Each lookup goes through a Kotlin null check, so a layout
     * missing one of these IDs fails here with a message naming that lookup.
     */
    private void bindViews(View view) {
        View videosView = view.findViewById(R.id.rvVideos);
        Intrinsics.checkNotNullExpressionValue(videosView, "view.findViewById(R.id.rvVideos)");
        setRvVideos((RecyclerView)videosView);
        View blurView = view.findViewById(R.id.bgBlur);
        Intrinsics.checkNotNullExpressionValue(blurView, "view.findViewById(R.id.bgBlur)");
        this.setBgBlurView(blurView);

        View ytLinkView = view.findViewById(R.id.tvYTlink);
        Intrinsics.checkNotNullExpressionValue(ytLinkView, "view.findViewById(R.id.tvYTlink)");
        setTvYTlink((TextView)ytLinkView);
        View closeView = view.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "view.findViewById(R.id.iv_close)");
        setIvClose((ImageView)closeView);
        View emailView = view.findViewById(R.id.llEmail);
        Intrinsics.checkNotNullExpressionValue(emailView, "view.findViewById(R.id.llEmail)");
        setLlEmail((LinearLayout)emailView);
        View whatsAppView = view.findViewById(R.id.tvWhatsApp);
        Intrinsics.checkNotNullExpressionValue(whatsAppView, "view.findViewById(R.id.tvWhatsApp)");
        setTvWhatsApp((ImageView)whatsAppView);
        View callView = view.findViewById(R.id.tvCall);
        Intrinsics.checkNotNullExpressionValue(callView, "view.findViewById(R.id.tvCall)");
        setTvCall((ImageView)callView);
        // Assigned directly with no null check, unlike the views above.
        tvTitle=view.findViewById(R.id.tvTitle);

        // Each listener forwards to a static handler with this fragment as its argument, and the
        // handler reaches the fragment's state through that argument.
        getTvYTlink().setOnClickListener((v) -> {
            BSContactLiveStreamFragment.openYoutubePlayer(BSContactLiveStreamFragment.this, v);
        });
        getLlEmail().setOnClickListener((v) -> {
            BSContactLiveStreamFragment.onEmailClick(BSContactLiveStreamFragment.this, v);
        });
        getTvWhatsApp().setOnClickListener((v) -> {
            BSContactLiveStreamFragment.onWhatsAppClick(BSContactLiveStreamFragment.this, v);
        });
        getTvCall().setOnClickListener((v) -> {
            BSContactLiveStreamFragment.onCallClick(BSContactLiveStreamFragment.this, v);
        });
        getIvClose().setOnClickListener((v) -> {
            BSContactLiveStreamFragment.onCloseClick(BSContactLiveStreamFragment.this, v);
        });
        // Runs last because it reads the list through getRvVideos, which throws until setRvVideos
        // above has run.
        setupRecyclerView();
    }

    /**
     * Closes the progress dialog before the sheet so it does not outlive the fragment; the null
     * check covers a dismiss() that comes before onViewCreated has built it.
     */
    @Override
    public void dismiss(){
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        super.dismiss();
    }
    /**
     * Throws UninitializedPropertyAccessException naming the field when bindViews has not stored
     * the view yet; the return null after it is never reached, because that call always throws.
     * The other view getters below follow the same pattern.
     */
    public final View getBgBlurView() {
        View view = this.bgBlurView;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bgBlurView");
            return null;
        }
    }

    /**
     * Setters reject null with a Kotlin parameter check, so once a view is stored its getter
     * always returns a non-null view.
     */
    public final void setBgBlurView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.bgBlurView = view;
    }

    public final ImageView getIvClose() {
        ImageView view = this.ivClose;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            return null;
        }
    }

    public final void setIvClose(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivClose = view;
    }

    /**
     * Only checks that the label is non-null; the action, value and dialog are ignored.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction actionID, Object value, Dialog dialog, String eventLable) {
        Intrinsics.checkNotNullParameter(eventLable, "eventLable");
    }

    /**
     * The dialog fragment applies this style when it creates its dialog, which gives the sheet its
     * full-screen look.
     */
    @Override
    public int getTheme() {
        return R.style.fullScreenBottomSheet;
    }

    public final LinearLayout getLlEmail() {
        LinearLayout layout = this.llEmail;
        if (layout != null) {
            return layout;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("llEmail");
            return null;
        }
    }

    public final void setLlEmail(LinearLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.llEmail = layout;
    }

    public final RecyclerView getRvVideos() {
        RecyclerView view =  this.rvVideos;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rvVideos");
            return null;
        }
    }

    public final void setRvVideos(RecyclerView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.rvVideos = view;
    }

    public final ImageView getTvCall() {
        ImageView view = this.tvCall;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvCall");
            return null;
        }
    }

    public final void setTvCall(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.tvCall = view;
    }

    public final ImageView getTvWhatsApp() {
        ImageView view = this.tvWhatsApp;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvWhatsApp");
            return null;
        }
    }

    public final void setTvWhatsApp(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.tvWhatsApp = view;
    }

    public final TextView getTvYTlink() {
        TextView view = this.tvYTlink;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvYTlink");
            return null;
        }
    }

    public final void setTvYTlink(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.tvYTlink = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.bottom_sheet_contact, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A new progress dialog is built each time the view is created. It is not cancelable, so
        // only dismiss() dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this.getContext(), R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        Bundle arguments = this.getArguments();
        // Views have to be bound before the blur background is set, since getBgBlurView throws
        // until bindViews has stored that view.
        this.bindViews(view);
        if(backgroundBitmap!=null) {

            getBgBlurView().setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }

    }
}
