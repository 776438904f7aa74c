/*
 * Shows a full-screen bottom sheet for a prediction tournament. It reads a competition id and an
 * optional styling config from its arguments, styles and fills the header and the user's points,
 * then lists matches in a RecyclerView. Two list modes share that list: the live schedule from
 * CricketApiClient and the points history from PredictionRepository. btnHistory.tag records which
 * mode was loaded last, so swipe-to-refresh reloads the same one. Share builds a Firebase Dynamic
 * Link from referral data, shortens it asynchronously and passes the short link to the system
 * share chooser.
 */
package app.predictions

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.constants.AppConstants
import app.constants.AppPrefs
import app.image.ImageLoader
import app.network.CricketApiClient
import app.network.PredictionRepository
import app.utils.AppUtils
import app.utils.NetworkUtils
import app.adapters.UpcomingMatchAdapter


import com.drareren.crickslab.R
import com.drareren.crickslab.Models.MatchAssignment
import com.drareren.crickslab.Models.PredictionConfigParent
import com.drareren.crickslab.Models.PublicMatches
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Umpire.Activities.Predictions.PredictionsLeaderActivity
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity
import com.drareren.crickslab.Umpire.Prediction.RedeemActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase

import java.util.Locale

/**
 * Expects the arguments "competId" and, for styling, "tournamentStylingPredict". Sharing casts the
 * context to PublicCompetitionDetailsActivity, so the sheet must be shown from that activity, or
 * the cast throws ClassCastException.
 */
class TournamentParticipateSheet : BottomSheetDialogFragment() {

    // Payload
    private var drawId = 0
    /**
     * Holds 0 when the "competId" argument is missing. It is sent with both the live-match request
     * and the redeem and leaderboard screens.
     */
    private var competitionId = 0


    // State
    private var matches: ArrayList<MatchAssignment> = ArrayList()
    /**
     * Stays null until the first non-empty response; updateEmptyState treats null the same as an
     * empty adapter.
     */
    private var matchAdapter: UpcomingMatchAdapter? = null

    /**
     * Only the most recently created progress dialog is kept here, so showProgress(false) can hide
     * only that one.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Null when the styling argument is absent or of another type. applyColorStyles and
     * populateHeader then do nothing, and the intents carry a null extra.
     */
    private var parentConfig: PredictionConfigParent? = null

    // Views
    lateinit var llParent: LinearLayout
    lateinit var clPoints: ConstraintLayout
    lateinit var clTotalPoints: ConstraintLayout
    lateinit var clRedeemedPoints: ConstraintLayout

    lateinit var tvTitle: TextView
    lateinit var tvShare: TextView
    lateinit var tvEmpty: TextView
    lateinit var tvPoints: TextView
    lateinit var tvTotalPoints: TextView
    lateinit var tvRedeemPoints: TextView
    lateinit var ivBadge: ImageView
    lateinit var ivLogo: ImageView
    lateinit var sivBannerTop: ImageView
    lateinit var clRedeemHistory: ConstraintLayout
    lateinit var btnHistory: ConstraintLayout
    lateinit var btnRedeem: Button
    private lateinit var rvMatches: RecyclerView
    lateinit var btnShare: LinearLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var ivClose: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var ivBlurBg: ImageView


    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun getTheme() = R.style.fullScreenBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Close the sheet when the back key is released
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.layout_bs_tournament_participate, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before setupViews, because the styling, header and first load all
        // depend on parentConfig and competitionId.
        readArguments()
        setupViews(view)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Setup
    // ─────────────────────────────────────────────────────────────────────────

    private fun readArguments() {
        // Bundle.getInt returns 0 for a missing key, and the elvis covers a null arguments bundle.
        drawId = arguments?.getInt("drawId") ?: 0
        competitionId = arguments?.getInt("competId") ?: 0
        parentConfig = arguments?.getSerializable("tournamentStylingPredict") as? PredictionConfigParent
    }

    private fun setupViews(view: View) {
        // Must run first: every later step touches lateinit views, and reading one before it is
        // assigned throws UninitializedPropertyAccessException.
        bindViews(view)

        // The blur is drawn from the host activity's llParentView, so the host layout must contain
        // that id.
        val rootView = requireActivity().findViewById<View>(R.id.llParentView)
        AppUtils.blurViewIntoImage(context, rootView, ivBlurBg)
        applyColorStyles()
        populateHeader()
        setupListeners()
        showPointsSummary()

        // The sheet always opens in live-schedule mode on page 0.
        loadLiveMatches(0, "live-schedule")
    }

    private fun bindViews(view: View) {
        ivClose = view.findViewById(R.id.ivClose)!!
        tvEmpty = view.findViewById(R.id.tvEmpty)!!
        ivBack = view.findViewById(R.id.btn_toolbar_back)!!
        clRedeemHistory = view.findViewById(R.id.clViewHistory)!!
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)!!
        llParent = view.findViewById(R.id.llParent)!!
        clPoints = view.findViewById(R.id.clPoints)!!
        clTotalPoints = view.findViewById(R.id.clTotalPoints)!!
        clRedeemedPoints = view.findViewById(R.id.clRedeemPoints)!!

        tvTitle = view.findViewById(R.id.tvTitle)!!
        tvShare = view.findViewById(R.id.tvShare)!!
        ivBadge = view.findViewById(R.id.ivBadge)!!
        ivLogo = view.findViewById(R.id.ivLogo)!!
        sivBannerTop = view.findViewById(R.id.sivBannerTop)!!

        tvPoints = view.findViewById(R.id.tvPoints)!!
        tvTotalPoints = view.findViewById(R.id.tvTotalPoints)!!
        tvRedeemPoints = view.findViewById(R.id.tvRedeemPoints)!!

        rvMatches = view.findViewById(R.id.rvMatches)!!
        // Swipe-to-refresh is enabled only while the first attached child's top is at or below the
        // list's top edge. For example, top = -40 after scrolling down disables it, and top = 0
        // enables it again. With no children the top counts as 0, so an empty list can still be
        // refreshed.
        rvMatches.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstChildTop =
                    if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                swipeRefreshLayout.isEnabled = firstChildTop >= 0
            }
        })

        ivBlurBg = view.findViewById(R.id.ivBlurBg)!!
        btnHistory = view.findViewById(R.id.btnHistory)!!

        btnShare = view.findViewById(R.id.btnShare)!!
        btnRedeem = view.findViewById(R.id.btnRedeem)!!
    }

    private fun populateHeader() {
        // Every header field is read through safe calls, so a partly filled config leaves a text
        // unset or hands ImageLoader a null URL instead of failing.
        if (parentConfig != null) {
            tvTitle.text = parentConfig?.title
            tvShare.text = parentConfig?.predictionsGeneralStylesConfig?.referral?.referral_message

            val tournamentImg =
                parentConfig?.predictionBannersConfig?.tournament
            ImageLoader.loadImageCropped(context, tournamentImg, sivBannerTop)

            val homeImg =
                parentConfig?.predictionBannersConfig?.homePredictBanner?.chip
            ImageLoader.loadImageCropped(context, homeImg, ivLogo)
        }

    }

    private fun applyColorStyles() {
        // Returns early when parentConfig is null, leaving the layout's own colours in place.
        val styles = (parentConfig ?: return).predictionsGeneralStylesConfig
        val brandColor = styles.brandColor
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // colour AppUtils.applyColorAlpha builds must be a valid colour string.
        val color = Color.parseColor(AppUtils.applyColorAlpha(brandColor?.colorHex, brandColor?.opacity))
        val colorDrawable = ColorStateList.valueOf(color)
        llParent.setBackgroundTintList(colorDrawable)

        val redeemBtnColor = styles.redeemBtnColor

        // Reads the first two entries of redeemBtnColor as the gradient's two colours. A null list
        // passes nulls on, but a list with fewer than two entries throws on get(1).
        AppUtils.setGradientBackground(
            btnRedeem,
            AppUtils.applyColorAlpha(redeemBtnColor?.get(0)?.colorHex, redeemBtnColor?.get(0)?.opacity),
            AppUtils.applyColorAlpha(redeemBtnColor?.get(1)?.colorHex, redeemBtnColor?.get(1)?.opacity),
            28
        )

        val myPointsBg = AppUtils.applyColorAlpha(styles.myPointsBg?.colorHex, styles.myPointsBg?.opacity)
        clPoints.setBackgroundColor(Color.parseColor(myPointsBg))

        val totalPointsBg = AppUtils.applyColorAlpha(styles.totalPointsBg?.colorHex, styles.totalPointsBg?.opacity)
        clTotalPoints.setBackgroundColor(Color.parseColor(totalPointsBg))

        val redeemPointsBg = AppUtils.applyColorAlpha(styles.redeemPointsBg?.colorHex, styles.redeemPointsBg?.opacity)
        clRedeemedPoints.setBackgroundColor(Color.parseColor(redeemPointsBg))
    }

    private fun showPointsSummary() {
        val currentUser: User? = AppPrefs.loadUser(context)

        // With no saved user or no points summary, the badge and the three points texts keep their
        // layout defaults.
        if (currentUser == null || currentUser.pointsSummary == null) {
            return
        }

        val summary = currentUser.pointsSummary

        if (summary.badge != null) {
            val icon: String? = summary.badge.icon
            // The badge is loaded only when the icon starts with "http", ignoring case. Any other
            // value leaves ivBadge unchanged.
            if (icon?.lowercase(Locale.getDefault())?.startsWith("http") == true) {
                ImageLoader.loadImageCropped(context, summary.badge.icon, ivBadge)
            }
        }

        // Each figure gets a " Pts" suffix; for example, availablePoints 120 shows "120 Pts".
        tvPoints.text = summary.availablePoints.toString() + " Pts"
        tvTotalPoints.text = summary.earned.toString() + " Pts"
        tvRedeemPoints.text = summary.spent.toString() + " Pts"
    }

    private fun setupListeners() {
        // Closing goes through dismiss(), so any progress dialog is hidden first.
        ivClose.setOnClickListener { v: View? -> dismiss() }

        btnRedeem.setOnClickListener { v: View? ->
            startActivity(
                Intent(context, RedeemActivity::class.java)
                    .putExtra("tournamentStylingPredict", parentConfig)
                    .putExtra("competId", competitionId)
            )
        }
        swipeRefreshLayout.setOnRefreshListener {
            // In live mode (tag "live-schedule") loadLiveMatches sees isRefreshing as true and
            // skips the blocking dialog, so only the swipe spinner shows. loadPublicMatches has no
            // such check and may show both.
            swipeRefreshLayout.setRefreshing(true)
            if (btnHistory.tag != null) {
                loadLiveMatches(0, "live-schedule")
            } else {
                loadPublicMatches(0)
            }
        }

        clRedeemHistory.setOnClickListener {
            startActivity(
                Intent(context, PredictionsLeaderActivity::class.java)
                    .putExtra("tournamentStylingPredict", parentConfig)
                    .putExtra("competId", competitionId)
            )
        }

        ivBack.setOnClickListener {
            // Going back swaps the back arrow for the close icon and returns to live-schedule
            // mode.
            ivClose.visibility = View.VISIBLE
            ivBack.visibility = View.INVISIBLE

            loadLiveMatches(0, "live-schedule")
        }

        btnHistory.setOnClickListener {
            // History mode hides the close icon behind the back arrow; ivBack is the way back to
            // the live list.
            ivClose.visibility = View.INVISIBLE
            ivBack.visibility = View.VISIBLE

            loadPublicMatches(0)
        }

        btnShare.setOnClickListener {
            // Sharing needs a network round trip to shorten the link, so it is not attempted
            // offline.
            if (NetworkUtils.isConnected(context)) {
                shareReferral()
            } else {
                showSnackbar(AppConstants.noInternetMessage)
            }
        }
    }

    fun showProgress(show: Boolean) {
        if (show) {
            val parent = dialog
            // The progress dialog is themed from the sheet's own dialog context, so it appears
            // above the sheet rather than under it.
            val ctx = ContextThemeWrapper(parent?.context, R.style.progress_bar_circular_stylesty)
            // Each show creates a fresh dialog and overwrites progressDialog. A dialog still
            // showing from an earlier call is no longer reachable through this field.
            progressDialog = ProgressDialog(ctx).apply {
                setMessage("Please wait...")
                // The dialog cannot be cancelled by the user; load callbacks or dismiss() must hide it.
                setCancelable(false)
                if (isShowing) dismiss()
                show()
            }
        } else {
            progressDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Dismissal
    // ─────────────────────────────────────────────────────────────────────────

    override fun dismiss() {
        // The progress dialog is hidden before super.dismiss() runs, so it is not left showing over the
        // host.
        showProgress(false)
        super.dismiss()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Data loading
    // ─────────────────────────────────────────────────────────────────────────

    fun loadPublicMatches(page: Int) {
        // Clearing the tag marks history mode before the request is made, so a refresh during
        // loading repeats this call.
        btnHistory.tag = null
        if (NetworkUtils.isConnected(context)) {
            // The callback is set on the shared repository instance just before the request. In
            // this mode a result arrives through onSuccess, and only a PublicMatches value is
            // bound.
            PredictionRepository.getInstance().setListener(object : app.callbacks.ApiCallback {
                override fun onSuccess(obj: Any?) {
                    if (obj is PublicMatches) {
                        bindMatches(obj, true)
                    }
                }

                override fun onSuccessWithMessage(response: Any, reqType: String) {}
                override fun onFailure(message: String) {
                    AppUtils.logMessage(context, message)
                    updateEmptyState()
                    showProgress(false)
                }
            })
            // Only the first page blocks the screen; later pages load without a dialog.
            if (page == 0) showProgress(true)
            PredictionRepository.getInstance().loadPointsHistory(page)
        } else {
            // Offline, the refresh spinner is stopped and the current list is left as it is.
            swipeRefreshLayout.setRefreshing(false)
            AppUtils.logMessage(context, AppConstants.noInternetMessage)
        }
    }

    fun loadLiveMatches(page: Int, matchTypeN: String) {
        btnHistory.tag = "live-schedule"
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance()
                .setListener(object : app.callbacks.ApiCallback {
                    override fun onSuccessWithMessage(response: Any, reqType: String) {
                        if (response is PublicMatches) {
                            bindMatches(response, false)
                        }
                    }
                    override fun onFailure(message: String) {
                        AppUtils.logMessage(context, message)
                        updateEmptyState()
                        showProgress(false)
                    }
                })
            // Only the first page shows the blocking dialog, and only when swipeRefreshLayout.isRefreshing
            // is false. loadPublicMatches does not check this.
            if (page == 0 && !swipeRefreshLayout.isRefreshing) {
                showProgress(true)
            }
            // matchTypeN is passed to the request as given; every call in this class uses
            // "live-schedule".
            CricketApiClient.getInstance().loadCompetitionMatches(page, competitionId, matchTypeN)
        } else {
            swipeRefreshLayout.setRefreshing(false)
            AppUtils.logMessage(context, AppConstants.noInternetMessage)
        }
    }

    private fun bindMatches(response: PublicMatches, isPublicSchedule: Boolean) {
        // A non-empty response builds a new adapter and resets the layout manager. The adapter
        // also receives this fragment and the mode flag.
        if (response.data.isNotEmpty()) {
            matches.clear()
            matches = response.data
            val adapter = UpcomingMatchAdapter(
                requireActivity(),
                matches,
                rvMatches,
                parentConfig,
                this,
                isPublicSchedule
            )
            matchAdapter = adapter
            rvMatches.layoutManager = LinearLayoutManager(context)
            rvMatches.itemAnimator = DefaultItemAnimator()
            rvMatches.adapter = adapter
        } else {
            // An empty response keeps the old adapter but empties the list field, so
            // updateEmptyState then reports zero items only if that adapter reads the same list
            // object.
            matches.clear()
            matchAdapter?.notifyDataSetChanged()
        }
        // The dialog is hidden before the empty state is computed, in both branches.
        showProgress(false)
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Every load result and failure ends here, so the swipe spinner is always stopped.
        swipeRefreshLayout.setRefreshing(false)

        val adapter = matchAdapter
        if (adapter == null || adapter.itemCount == 0) {
            tvEmpty.visibility = View.VISIBLE
            rvMatches.visibility = View.GONE
        } else {
            tvEmpty.visibility = View.GONE
            rvMatches.visibility = View.VISIBLE
        }
    }

    private fun shareReferral() {
        val message = parentConfig?.predictionsGeneralStylesConfig?.referral?.referee_message
        // Requires the host activity to be PublicCompetitionDetailsActivity; the competition's uid
        // and slug go into the link.
        val competitionModel = (context as PublicCompetitionDetailsActivity).getCompetitionObject()
        // Declared non-null, so a missing saved user fails here before any link is built.
        val currentUser: User = AppPrefs.loadUser(context)

        // Query values are appended in order: id is competitionId, then the user's referral
        // code, the competition uid, the slug and the URI-encoded referee message.
        val referralLink = "https://referral.example?linkType=referralPointsSignup&id=" + competitionId + "&referralToken=" + currentUser.referral_code+"&cuid="+competitionModel.uid+"&slug="+competitionModel.slug+"&message="+ Uri.encode(message)

        val bSocialMetaTagParams =
            DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(getString(R.string.share_n_earn))
                .setDescription(Html.fromHtml(message).toString())
                .build()

        // The long link wraps the referral URL with the dynamic-link domain prefix, the Android
        // package with minimum version 25, and the iOS bundle, store id and minimum version.
        val lDynamicLink = Firebase.dynamicLinks.dynamicLink {
            link = Uri.parse(referralLink)
            domainUriPrefix = AppConstants.DeepLinkConfig.dynamicLinkDomain
            androidParameters(AppConstants.DeepLinkConfig.legacyPackageName) {
                minimumVersion = 25
            }
            iosParameters(AppConstants.DeepLinkConfig.iosBundleId) {
                appStoreId = AppConstants.DeepLinkConfig.appStoreId
                minimumVersion = "1.0.1"
            }
            socialMetaTagParameters = bSocialMetaTagParams
        }

            // The same platform and social parameters are passed again to the shortening request,
            // which runs asynchronously.
            Firebase.dynamicLinks.shortLinkAsync {
                longLink = lDynamicLink.uri
                androidParameters(AppConstants.DeepLinkConfig.legacyPackageName) {
                    minimumVersion = 25
                }
                iosParameters(AppConstants.DeepLinkConfig.iosBundleId) {
                    appStoreId = AppConstants.DeepLinkConfig.appStoreId
                    minimumVersion = "1.0.1"
                }
                socialMetaTagParameters = bSocialMetaTagParams
            }.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // Short link created
                    val shortLink = task.result!!.shortLink
                    task.result!!.previewLink
                    shareDynamicLink(shortLink.toString(), message)
                } else {
                    // Error
                    showProgress(false)
                    Toast.makeText(context, "Error: ", Toast.LENGTH_SHORT).show()
                }
            }
                .addOnFailureListener {
                    showProgress(false)
                    Toast.makeText(context, "Failed: ", Toast.LENGTH_SHORT).show()
                }

    }


    fun shareDynamicLink(dynamicLink: String, message: String?) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        showProgress(false)
        sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.referral))
        // The message comes first, then a download line with the short link, and the whole text
        // goes through Html.fromHtml to become plain text. A null message appears as the word
        // "null".
        val sB = Html.fromHtml(
            """$message
${"Download Pitchside App :  $dynamicLink".trimIndent()}"""
        ).toString()
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            sB
        )
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_n_earn))
        progressDialog?.dismiss()
        // ActivityNotFoundException is caught here, so the share ends with a toast instead of a
        // crash when nothing can handle the chooser.
        try {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
        } catch (ex: ActivityNotFoundException) {
            AppUtils.showShortToast(context, "Whatsapp has not installed.")
        }
    }


    /**
     * The snackbar hangs off the decor view of the dialog's window, which must be non-null. A null text
     * shows as empty, and 3500 is a custom duration in milliseconds.
     */
    fun showSnackbar(text: String?) {
        // The double bang throws NullPointerException if the dialog or its window is gone, for
        // example after dismissal.
        val window = dialog?.window!!
        val snackbar = Snackbar.make(
            window.decorView,
            text ?: "",
            3500
        )
        snackbar.show()
    }

}
