/*
 * Plays an episode's video files as one ExoPlayer playlist, shows them in a single-tab pager list,
 * and shares the playing video through a Firebase dynamic link. onCreate reads the intent and
 * binds views, and loadEpisodes asks the shared ApiRepository for the full episode; its callback
 * replaces `episode`, picks the start window for deep links and builds the pager. The player is
 * created in onStart or onResume and released in onStop or onPause, depending on SDK level.
 * releasePlayer saves position, index and playWhenReady into fields that initializePlayer and
 * prepareMedia read back, so a re-created player resumes where the old one stopped.
 * Player.Listener callbacks keep the sub heading, the list highlight, the loader and analytics in
 * step with the playlist.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.utils.AppUtils
import app.utils.NetworkUtils
import fragments.EpisodesListFragment

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel
import com.drareren.crickslab.Admin.Models.MatchInningSummary
import com.drareren.crickslab.Admin.Models.VideosParentModel
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity
import com.drareren.crickslab.Models.Ground
import com.drareren.crickslab.Models.GroundParent
import com.drareren.crickslab.Models.MatchAssignment
import com.drareren.crickslab.Models.MatchAssignmentParent
import com.drareren.crickslab.Models.MatchAssignmentScoreCard
import com.drareren.crickslab.Models.PublicMatches
import com.drareren.crickslab.Models.TimeZone
import com.drareren.crickslab.R
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics

import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters
import com.google.firebase.dynamiclinks.DynamicLink.IosParameters
import com.google.firebase.dynamiclinks.DynamicLink.SocialMetaTagParameters
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import java.util.ArrayList

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util

import app.constants.AppConstants
import app.network.ApiRepository
import app.callbacks.MatchDataListener
import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * The activity is its own Player.Listener; the same instance is added in initializePlayer and
 * removed in releasePlayer through playerListener.
 */
class EpisodeDetailsActivity : AppCompatActivity(), Player.Listener {
    private lateinit var viewPagerAdapter: EpisodePagerAdapter
    private val tabTitles = arrayListOf<String>()
    private var tabLayout: TabLayout? = null
    private var playerView: PlayerView? = null
    /**
     * Offset in milliseconds applied by prepareMedia; written by releasePlayer and
     * onActivityResult, and set to 0 on auto or seek item transitions.
     */
    private var playbackPosition: Long = 0
    /**
     * Playlist index, and also the index into episode.postFiles, because attachMediaSources queues
     * the files in list order.
     */
    var currentWindow = 0
    private var playWhenReady = true
    private var context: Context? = null
    private var viewPager: ViewPager2? = null
    var episode: HomeFeedGalleryModel? = null
    var titleView: TextView? = null
    private lateinit var emptyView: TextView
    lateinit var menuIcon: ImageView
    lateinit var menuGroup: Group
    private lateinit var contentLayout: ConstraintLayout
    private var subHeadingView: TextView? = null
    private lateinit var analytics: FirebaseAnalytics
    private var returnHomeOnBack = false
    /**
     * Stays true until the first load result arrives; while true, onStart and onResume skip
     * initializePlayer, so the player is built only after the server data picks the start window.
     */
    private var deepLink = false
    /**
     * Id of the first post file in the intent's episode, matched against the loaded list to choose
     * currentWindow.
     */
    private var pendingEpisodeId = 0
    private var progressBar: ProgressBar? = null
    private var progressDialog: ProgressDialog? = null
    private var player: ExoPlayer? = null

    /**
     * Tags the full-screen request so onActivityResult accepts only that screen's result.
     */
    private val requestCode = 110

    private val playerListener: Player.Listener = this

    /**
     * Builds the deep link's query on the episode's url, or on the fixed base when the url is null
     * or empty. A url "d" with no "?" becomes "d/?episodeId=…", while "d?a=1" becomes
     * "d?a=1&episodeId=…", followed by linkType and videoId. Requires `episode` and `context` to
     * be non-null.
     */
    private fun shareEpisode(currentMediaObj: HomeFeedGalleryModel) {
        val dynamicLink =
            (if (currentMediaObj.episodeMeta.url.isNullOrEmpty()) "https://app.example?" else {
                val domain: String = currentMediaObj.episodeMeta.url
                if (!domain.contains("?")) "$domain/?" else "$domain&"
            }) +
                    "episodeId=${episode!!.id}" +
                    "&linkType=episodeVideo" +
                    "&videoId=${currentMediaObj.id}"
        // Built on the device, with no network call; only its uri is used, as the input to the
        // short-link request below.
        val longLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse(dynamicLink))
            .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
            .setAndroidParameters(
                AndroidParameters.Builder(
                    AppConstants.DeepLinkConfig.appId
                ).setMinimumVersion(25).build()
            )
            .setIosParameters(
                IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                    .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                    .setMinimumVersion("1.0.1").build()
            )
            .setSocialMetaTagParameters(
                SocialMetaTagParameters.Builder()
                    .setTitle(context?.getString(R.string.episodes)!!)
                    .setDescription(Html.fromHtml(currentMediaObj.title).toString())
                    .build()
            )
            .buildDynamicLink()
        val thisActivity = this
        // The short-link request is asynchronous, and its listeners are tied to this activity. On
        // success the chooser opens through shareEpisodeLink. Every failure path hides the
        // progress dialog that the menu click showed and shows a toast.
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLongLink(longLink.uri)
            .setAndroidParameters(
                AndroidParameters.Builder(
                    AppConstants.DeepLinkConfig.appId
                ).setMinimumVersion(25).build()
            )
            .setIosParameters(
                IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                    .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                    .setMinimumVersion("1.0.1").build()
            )
            .setSocialMetaTagParameters(
                SocialMetaTagParameters.Builder()
                    .setTitle(context?.getString(R.string.episodes)!!)
                    .setDescription(Html.fromHtml(currentMediaObj.title).toString())
                    .build()
            )
            .buildShortDynamicLink()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Short link created
                    val shortLink = task.result!!.shortLink
                    val flowchartLink = task.result!!.previewLink
                    // now send shortLink variable
                    thisActivity.shareEpisodeLink(
                        shortLink.toString(),
                        currentMediaObj,
                        dynamicLink
                    )
                } else {
                    thisActivity.showProgress(false)
                    Toast.makeText(
                        thisActivity.context,
                        "Error: ", Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .addOnFailureListener {
                thisActivity.showProgress(false)
                Toast.makeText(
                    thisActivity.context,
                    "Failed: ", Toast.LENGTH_SHORT
                ).show()
            }
    }

    /**
     * Maps the player's current item to its model, which relies on the playlist order matching
     * postFiles. It throws if the player or postFiles is null.
     */
    private fun getCurrentMedia(): HomeFeedGalleryModel {
        return episode?.postFiles!![player?.currentMediaItemIndex!!.absoluteValue]
    }

    /**
     *  Extract data from intent sent from other screens
     * */
    private fun readIntentExtras() {
        // With a deep link, only the first post file's id is remembered here; the real start index
        // is found in loadEpisodes once the full list has loaded.
        if (intent !== null) {
            episode =
                intent.getSerializableExtra("episode") as HomeFeedGalleryModel?
            deepLink = intent.getBooleanExtra("isDeepLink", false)
            // Unlike deepLink, this flag is never cleared, so back keeps going home for the whole
            // life of a deep-linked screen.
            returnHomeOnBack = deepLink
            if (deepLink && episode?.postFiles != null)
                episode?.postFiles!![0].id.toInt()
                    .also { pendingEpisodeId = it }
        }
    }

    /**
     *  Bind dataSet and Layout to view and components
     * */
    private fun bindViews() {
        //Init components
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.htab_tabs)
        playerView = findViewById(R.id.videoPlayer)
        progressBar = findViewById(R.id.mpProgressBar)
        titleView = findViewById(R.id.tv_title)
        contentLayout = findViewById(R.id.clContent)!!
        emptyView = findViewById(R.id.tv_empty)!!
        // The full-screen button sits inside the media-controls layout, so it is looked up there
        // rather than on the whole window.
        val fullScreen = findViewById<ConstraintLayout>(R.id.llMediaControls)!!
            .findViewById<ImageView>(R.id.ivFullScreen)!!
        val llBack = findViewById<ImageView>(R.id.ivBack)!!
        menuGroup = findViewById(R.id.idShareGroup)!!
        menuIcon = findViewById(R.id.ivMenu)!!
        subHeadingView = findViewById(R.id.tv_sub_heading)

        //Init data
        titleView!!.text = episode?.title
        // The player is released first so releasePlayer saves the current position, which is
        // passed to the full-screen screen. The tag holds the URI string set in prepareMedia, so
        // nothing happens if no media has been prepared yet.
        fullScreen.setOnClickListener {
            val mediaUrl = playerView?.tag as? String ?: return@setOnClickListener
            releasePlayer()
            startActivityForResult(
                (Intent(context, FullScreenPlatformVideoActivity::class.java).putExtra(
                    "mediaUrl",
                    mediaUrl
                ).putExtra("playbackPos", playbackPosition)),
                requestCode
            )
        }
        llBack.setOnClickListener {
            onBackPressed()
        }
        // The dialog is shown before the asynchronous link build starts. It is dismissed in
        // shareEpisodeLink or in the failure listeners.
        menuIcon.setOnClickListener {
            showProgress(true)
            if (episode?.postFiles != null) shareEpisode(getCurrentMedia())
        }
        //Call episodes
        loadEpisodes(0)
    }

    /**
     * Builds a new player on each call and attaches it to the view before the empty check. An
     * episode with no files therefore still gets an idle player that releasePlayer can save and
     * release. The listener is added last, after the first prepare.
     */
    private fun initializePlayer() {
        // create a player
        val exoPlayer = ExoPlayer.Builder(this)    //creates instance of exoplayer
            .build()

        // bind view component to player
        playerView?.player = exoPlayer

        player = exoPlayer
        // Requires `episode` to be non-null, so a launch without the "episode" extra throws here.
        if (episode!!.postFiles == null || episode?.postFiles!!.isEmpty()) return
        // bind player properties
        player?.playWhenReady = playWhenReady

        // add media sources to the player
        attachMediaSources()

        // move to the default position of the current window
        player?.seekToDefaultPosition(currentWindow)

        val videoModel = episode!!.postFiles!![currentWindow]
        //bind first video or current playing one
        bindCurrentMedia(videoModel, currentWindow)
        player?.addListener(playerListener)

    }

    /**
     * Maps buffering, ready and ended to their names; any other state, such as idle, is logged
     * with an empty string. Each call sends one "episodesVideos" event with the file's title,
     * state and id.
     */
    private fun sendPlaybackAnalytics(
        currentMediaObj: HomeFeedGalleryModel,
        playbackState: Int
    ) {
        analytics = FirebaseAnalytics.getInstance(this)
        val params = Bundle()
        val state = when (playbackState) {
            Player.STATE_BUFFERING -> {
                "STATE_BUFFERING"
            }
            Player.STATE_READY -> {
                "STATE_READY"
            }
            Player.STATE_ENDED -> {
                "STATE_ENDED"
            }
            else -> {
                ""
            }
        }
        params.putString("fa_title", currentMediaObj.title)
        params.putString("fa_state", state)
        params.putString("fa_Id", currentMediaObj.id.toString())
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.localClassName)
        analytics.logEvent("episodesVideos", params)
    }

    /**
     * The first seek with C.TIME_UNSET selects the window at its default start, and the second,
     * after prepare, applies the saved offset. With playbackPosition 0 the item starts at the
     * beginning; with 42000 it resumes 42 s in. The view tag records the URI for the full-screen
     * button.
     */
    private fun prepareMedia(path: String, mediaType: String, window: Int) {
        val dataUri = path.toUri()
        createMediaItem(dataUri, mediaType)
        playerView?.tag = dataUri.toString()
        player?.playWhenReady = true
        player?.seekTo(
            window,
            C.TIME_UNSET
        )
        player?.prepare()
        player?.seekTo(window, playbackPosition)
    }

    /**
     * Saves the state before release so the next initializePlayer resumes at the same item and
     * time. Removing the listener stops further callbacks to this activity. Setting player to null
     * turns later player?. calls into no-ops.
     */
    private fun releasePlayer() {
        player?.apply {
            playbackPosition = this.currentPosition
            currentWindow = this.currentMediaItemIndex
            this@EpisodeDetailsActivity.playWhenReady = this.playWhenReady
            player?.removeListener(playerListener)
            release()
        }
        player = null
    }

    //Move next video
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // The pager is bound in bindViews, and callbacks before that have nothing to update.
        if (viewPager == null) return
        // 1. When media changes automatically vs user selects another item
        val change = when (reason) {
            Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                // The saved offset belongs to the previous item, so it is cleared for the new one.
                playbackPosition = 0
                "auto"
            }
            Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> {
                playbackPosition = 0
                "seekTo"
            }
            else -> null
        }
        if (!change.isNullOrEmpty()) {
            val index = abs(player?.currentMediaItemIndex!!)
            if (index < 0) return
            if (episode?.postFiles != null) {
                subHeadingView!!.text = episode?.postFiles!![index].title // set sub heading
            }
            // Now update currently playing video overview
            (viewPagerAdapter.currentFragment as EpisodesListFragment).updatePlayingItem(
                index,
                change
            )
        }

    }

    /**
     * The loader is visible only while buffering; idle leaves it as it was. Each call then logs
     * analytics for the current item.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // show the loader only while buffering
        when (playbackState) {
            Player.STATE_BUFFERING -> progressBar!!.visibility = View.VISIBLE
            Player.STATE_READY, Player.STATE_ENDED -> progressBar!!.visibility = View.INVISIBLE
        }
        val currentPos = abs(player?.currentMediaItemIndex!!)
        if (currentPos < 0) return
        if (episode?.postFiles != null) {
            sendPlaybackAnalytics(episode?.postFiles!![currentPos], playbackState)
        }
    }

    /**
     * Reports the playback error as a long toast; the player is left as it is.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        AppUtils.showLongToast(context, error.message)
    }

    /**
     *  Setup ViewPager headers
     * */
    private fun setupViewPager() {
        // Swipe is turned off below, so pages change only through the tab strip.
        tabTitles.add("SEASON 1")
        viewPagerAdapter = EpisodePagerAdapter(this@EpisodeDetailsActivity)
        viewPager!!.adapter = viewPagerAdapter
        viewPager!!.offscreenPageLimit = 1
        viewPager!!.isUserInputEnabled = false
        for (i in 0 until tabTitles.size) {
            TabLayoutMediator(
                tabLayout!!, viewPager!!
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text = tabTitles[position]
            }.attach()
        }
        if (episode?.postFiles != null) {
            viewPager?.visibility = View.VISIBLE
            emptyView.visibility = View.INVISIBLE
        } else {
            viewPager?.visibility = View.INVISIBLE
            emptyView.visibility = View.VISIBLE
        }
        showProgress(false)
    }


    /**
     * Item count follows tabTitles. createFragment keeps the most recently created page as
     * currentFragment, which onMediaItemTransition casts to EpisodesListFragment.
     */
    private inner class EpisodePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        lateinit var currentFragment: Fragment
        override fun getItemCount(): Int {
            return tabTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            currentFragment = EpisodesListFragment()
            return currentFragment
        }


    }

    /**
     *  Attach Media to the player
     * */
    private fun attachMediaSources() {
        // Appends one MediaItem per post file, in order, so playlist index i always plays
        // postFiles[i].
        var i = 0
        while (i < episode!!.postFiles!!.size) {
            val mediaSource = MediaItem.fromUri(episode!!.postFiles!![i].path.toUri())
            player?.addMediaItem(mediaSource)
            i++
        }
    }

    /**
     *  Build Media Source
     * */
    private fun createMediaItem(dataUri: Uri, mediaType: String): MediaItem? {
        // Builds the item from the URI string alone; mediaType does not change the result.
        return MediaItem.fromUri(dataUri.toString())
    }

    /**
     *  Load all videos
     * */
    private fun loadEpisodes(offset: Int) {
        // Without a connection no request is made, and the empty view is shown instead of the
        // pager.
        if (NetworkUtils.isConnected(context)) {
            // Only onItemSelected and onError act on the result; every other callback of the
            // listener is empty.
            ApiRepository.getInstance().setListener(object : MatchDataListener {
                override fun onItemSelected(activeCategory: Any) {
                    try {
                        // The cast throws if the result is not an episode model; the catch below
                        // then shows the empty state.
                        episode = activeCategory as HomeFeedGalleryModel
                        // Finds the index of the deep-linked file. For example, pendingEpisodeId
                        // 12 with ids [10, 11, 12] gives currentWindow 2; with no match it stays
                        // at its current value. The player is started here because the lifecycle
                        // methods skipped it, and clearing deepLink lets later restarts initialize
                        // normally.
                        if (deepLink && episode?.postFiles != null) {
                            for (i in 0 until episode?.postFiles!!.size) {
                                if (pendingEpisodeId == episode?.postFiles!![i].id) {
                                    currentWindow = i
                                    break
                                }
                            }
                            titleView!!.text = episode?.title
                            initializePlayer()
                            deepLink = false
                        }
                        //set active category flag
                        if (episode?.postFiles != null && episode?.postFiles!!.size > 0) {
                            menuGroup.visibility = View.VISIBLE
                            // Marks the model at currentWindow as playing.
                            episode?.postFiles!![currentWindow].isPlaying = true
                        }
                        setupViewPager()
                    } catch (ex: Exception) {
                        // Any exception while applying the result hides the pager, shows the empty
                        // text and clears the loader.
                        viewPager?.visibility = View.INVISIBLE
                        emptyView.visibility = View.VISIBLE
                        showProgress(false)
                        AppUtils.showLongTopToast(context, AppConstants.genericErrorMessage)
                    }
                }

                override fun onError(message: String) {
                    showProgress(false)
                    AppUtils.showLongTopToast(context, message)
                }

                override fun onGroundsLoaded(obj: GroundParent) {}
                override fun onVideosLoaded(matchParentVideos: VideosParentModel) {}
                override fun onInningSummariesLoaded(obj: ArrayList<MatchInningSummary>) {}
                override fun onObjectUpdated(message: Any) {}
                override fun onGroundSelected(ground: Ground) {}
                override fun onTimeZonesLoaded(timeZones: ArrayList<TimeZone>) {}
                override fun onMatchAssignmentsLoaded(
                    event: MatchAssignmentParent,
                    status: String,
                    updateCurrentAssignments: Boolean
                ) {
                }

                override fun onCommentaryListLoaded(lastKeyMoments: ArrayList<CommentaryInningParentModel>) {}
                override fun onMatchAssignmentUpdated(event: MatchAssignment, status: String) {}
                override fun onCommentaryLoaded(event: CommentaryInningParentModel) {}
                override fun onPublicMatchLoaded(
                    matchParent: PublicMatches,
                    status: String,
                    updateCurrentAssignments: Boolean
                ) {
                }

                override fun onScoreCardLoaded(scoreCard: MatchAssignmentScoreCard) {}
            })
            if (offset == 0) showProgress(true)
            // Requires `episode` from the intent, since its id selects what the server loads.
            ApiRepository.getInstance().loadEpisodes(episode!!.id.toInt(), offset)
        } else {
            showProgress(false)
            AppUtils.logMessage(this, AppConstants.noInternetMessage)
            viewPager?.visibility = View.INVISIBLE
            emptyView.visibility = View.VISIBLE
        }
    }


    /**
     * Routes view inflation for this activity through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stores the position returned by the full-screen screen; prepareMedia applies it on the
        // next player build. A returned 90000 resumes the video at 90 s.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            playbackPosition = data.getLongExtra("playbackPos", 0)
        }
    }

    /**
     * A screen opened from a deep link goes to the home screen on back instead of the default back
     * behaviour.
     */
    override fun onBackPressed() {
        if (!returnHomeOnBack) super.onBackPressed()
        else
            startActivity(Intent(context, HomeBaseMainActivity::class.java))
    }

    /**
     * context must be set before readIntentExtras and bindViews, because showProgress and
     * loadEpisodes use it. readIntentExtras must come first because bindViews reads `episode` and
     * loads by its id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episode_details)
        context = this
        readIntentExtras()
        bindViews()
    }

    override fun onPause() {
        super.onPause()
        // On SDK below 24 the player lives from onResume to onPause; from 24 on it lives from
        // onStart to onStop. The two pairs never overlap.
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also builds the player when the view lookup returned null, as long as no deep-link load
        // is pending.
        if ((Util.SDK_INT < 24 || playerView == null) && !deepLink) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= 24 && !deepLink) {
            initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    /*
    * Share the created dynamic link with other apps
    * */
    fun shareEpisodeLink(
        dynamicLink: String,
        currentMediaObj: HomeFeedGalleryModel,
        finalLink: String
    ) {
        // Sends plain text: the HTML description as text, then the short link. The progress dialog
        // is dismissed before the chooser opens.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        showProgress(false)
        sendIntent.putExtra(
            Intent.EXTRA_TITLE,
            """
     Episodes 
     ${currentMediaObj.title}
     """.trimIndent()
        )
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            """
                ${
                    Html.fromHtml(currentMediaObj.description)
                }
                Or visit app :  $dynamicLink
                """.trimIndent()
        )
        sendIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            context!!.getString(R.string.episodes)
        )
        progressDialog?.dismiss()
        try {
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    context!!.getString(R.string.share)
                )
            )
        } catch (ex: ActivityNotFoundException) {
            AppUtils.showShortToast(
                this@EpisodeDetailsActivity,
                "Whatsapp has not been installed."
            )
        }
    }

    /*
    * Init PRogress Bar layout
    * */
    fun showProgress(status: Boolean) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(
                ContextThemeWrapper(
                    context,
                    R.style.progress_bar_circular_stylesty
                )
            )
            progressDialog?.setMessage("Please wait...")
            progressDialog?.setCancelable(false)
        }

        if (status) {
            // Now we are going to start showing the progress dialog
            if (progressDialog != null && !progressDialog?.isShowing!!) {
                progressDialog?.show()
                return
            }
        }
        if (!status) {
            progressDialog?.dismiss()
        }

    }

    /*
    * Bind view to first or currently playing video
    * */
    fun bindCurrentMedia(playingMedia: HomeFeedGalleryModel, currentWindow: Int) {
        // set data
        subHeadingView!!.text = playingMedia.title

        val path = playingMedia.path
        val type = playingMedia.type
        prepareMedia(path, type, currentWindow) // prepare media
    }
}
