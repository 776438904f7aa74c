/*
 * Shows feed videos as a vertical pager that snaps to one item at a time. The items come either
 * from a list passed in the intent or, when a link type is given, from one post fetched by id,
 * followed by further pages of the "Reels" feed. socialFeedsList is the backing list handed to
 * SocialFeedVideoAdapter: network callbacks add posts to it, reaction handlers change its posts,
 * and every change is pushed to the adapter by index. Every request goes through
 * SocialFeedController.getInstance(), and each call first installs its own callback there. A long
 * press adds or changes the user's reaction, and a tap removes it. The icon stays disabled until
 * the callback answers.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.callbacks.SocialFeedCallback
import app.constants.AppConstants
import app.constants.AppPrefs
import app.feed.FeedActionListener
import app.location.ui.LocationActivity
import app.network.SocialFeedController
import app.ui.binding.VideosListingBinding
import app.utils.AppUtils
import app.utils.NetworkUtils
import com.drareren.crickslab.Application.AppController
import com.drareren.crickslab.Models.SocialFeedModel
import com.drareren.crickslab.Models.SocialFeedModelParent
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction

class VideosListingActivity : LocationActivity(), FeedActionListener {
    lateinit var mContext: Context
    lateinit var binding: VideosListingBinding
    lateinit var videoAdapter: SocialFeedVideoAdapter
    /**
     * Acts as a gate for pagination. It is set false when a next-page load starts and set back to
     * true on any response, error or missing connection, so at most one page request runs at a
     * time.
     */
    private var hasMore: Boolean = true
    /**
     * Holds the latest feed page, or the parent passed in the intent. Its meta currentPage and
     * lastPage decide whether another page is requested.
     */
    private var socialReelModelParent: SocialFeedModelParent? = null
    private var reactionListener: FeedActionListener? = null
    /**
     * This same list object is passed to every adapter that setupRecyclerView creates. Posts are
     * changed in place and then reported through updateItem.
     */
    private var socialFeedsList: ArrayList<SocialFeedModel> = arrayListOf()
    /**
     * When non-null after reading the intent, onCreate takes the single-post path. It is cleared
     * before that fetch starts.
     */
    private var linkType: String? = null
    private var postId: Int = 0
    private var playbackPos = 0
    private var newPost: SocialFeedModel? = null

    /**
     * Fetches the post with id postId. On success, the post is put at the top of the list and the
     * pager is built. On failure, the first "Reels" page is loaded instead.
     */
    private fun loadReels() {
        if (NetworkUtils.isConnected(this)) {
            SocialFeedController.getInstance().setListener(object : SocialFeedCallback {
                override fun onSuccess(o: Any?) {
                    newPost = o as SocialFeedModel?
                    newPost?.let {
                        socialFeedsList.add(0, it)
                        setupRecyclerView()
                        setupScrollListener()
                    }
                    hideProgress()
                }

                // The fallback asks for page 0 without pagination, so appendFeedData builds the
                // adapter itself.
                override fun onError(message: String) {
                    fetchFeeds("Reels", 0, false)
                }

                override fun onReactionUpdated(socialFeedReaction: SocialFeedReaction) {
                }

            })
            showProgress()
            linkType = null
            SocialFeedController.getInstance().fetchPost(postId)
        } else {
            AppUtils.logMessage(mContext, AppConstants.noInternetMessage)
            hideProgress()
        }
    }

    private fun readIntentExtras() {
        intent?.let {
            if (it.hasExtra("imageFile")) {
                socialReelModelParent = it.getSerializableExtra("imageFile") as SocialFeedModelParent
            }
            socialReelModelParent?.data?.let {
                if (!it.isNullOrEmpty()) {
                    // A non-empty data list replaces the initial empty list and is used as the
                    // list object itself, not copied. An empty or missing list leaves
                    // socialFeedsList empty.
                    socialFeedsList = it
                }
            }
            playbackPos = intent.getIntExtra("playbackPos", 0)
            // A missing "id" extra gives 0. A value that is not numeric makes toInt throw.
            postId = intent.getStringExtra("id")?.toInt() ?: 0
            linkType = intent.getStringExtra("linkType")
        }
    }


    /**
     * Linear search for the user's own reaction. Returns the first index whose reactedBy equals
     * user.id, or -1 if there is none. Example: reactedBy values [4, 9, 9] with user id 9 give 1.
     */
    private fun findUserReactionIndex(
        reactions: List<SocialFeedReaction>,
        user: com.drareren.crickslab.Models.User
    ): Int {
        for (i in reactions.indices) {
            if (user.id == reactions[i].reactedBy) {
                return i
            }
        }
        return -1
    }

    /**
     * In onScrolled, firstVisibleItem holds the layout's child count and visibleItemCount holds
     * the first visible position.
     */
    private var firstVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0


    /**
     * Requests one page of the feed filtered to a single type, with the author expanded. Only the
     * first load shows progress. Pagination loads run silently and append their results.
     */
    private fun fetchFeeds(type: String, pageNo: Int?, isPagination: Boolean) {
        if (NetworkUtils.isConnected(this)) {
            SocialFeedController.getInstance().setListener(object : SocialFeedCallback {
                override fun onSuccess(o: Any?) {
                    socialReelModelParent = (o as SocialFeedModelParent?)!!
                    // Reopens the pagination gate once this page has arrived.
                    hasMore = true
                    hideProgress()
                    appendFeedData(socialReelModelParent, isPagination)
                    hideProgress()
                }

                override fun onError(message: String) {
                    AppUtils.showLongTopToast(mContext, message)
                    hasMore = true
                    hideProgress()
                }

                override fun onReactionUpdated(socialFeedReaction: SocialFeedReaction) {
                }

            })
            if (!isPagination) {
                showProgress()
            }
            val hashMap = HashMap<String?, Any?>()
            val typesArray: MutableList<String?> = ArrayList()
            typesArray.add(type)
            hashMap["types"] = typesArray
            val expand = "author"
            hashMap["expand"] = expand
            // A null page number is sent as page 0.
            val pageNo = pageNo ?: 0
            SocialFeedController.getInstance().fetchSocialFeed(hashMap, pageNo)
        } else {
            hasMore = true
            AppUtils.logMessage(mContext, AppConstants.noInternetMessage)
            hideProgress()
        }
    }

    /**
     * Creates a new adapter over the shared list each time it is called, which is on the first
     * build and after a non-paginated load.
     */
    private fun setupRecyclerView() {
        videoAdapter = SocialFeedVideoAdapter(this, socialFeedsList, reactionListener)
        binding.videos.adapter = videoAdapter
        PagerSnapHelper().attachToRecyclerView(binding.videos)
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupScrollListener() {
        binding.videos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = binding.videos.layoutManager as LinearLayoutManager
                // Once scrolling has stopped and the snap has settled, the first visible position
                // is the item the adapter is told to play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = layoutManager.findFirstVisibleItemPosition()
                    videoAdapter.setPlayingPosition(position)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = binding.videos.layoutManager as LinearLayoutManager
                if (dy > 0) {
                    firstVisibleItem = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition()

                    // Triggers when the attached rows plus the first visible position reach the
                    // item count. Example: 3 rows attached, first visible position 7, 10 items
                    // gives 3 + 7 = 10, so the next page is asked for.
                    if (hasMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        // Pause loading more items until the current batch is processed
                        hasMore = false

                        socialReelModelParent?.let {
                            val currentPage = it.meta?.currentPage
                            val lastPage = it.meta?.lastPage

                            // When currentPage equals lastPage, or both are null, nothing is
                            // fetched and hasMore stays false. No later scroll asks again.
                            if (currentPage != lastPage) {
                                // Load next page
                                fetchFeeds("Reels", (currentPage ?: 0) + 1, true)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun appendFeedData(feed: SocialFeedModelParent?, isPagination: Boolean) {
        val data = feed?.data
        // Empty pages leave the list as it is. The first page (the fallback when a linked reel
        // can't be had) builds the list, which no adapter shows yet.
        if (data != null && data.size > 0) {
            // Add the new data to the existing list
            socialFeedsList.addAll(data)
            if (isPagination) videoAdapter.addFeedItems(socialFeedsList) else setupRecyclerView()
        }
    }

    /**
     * A tap only removes the user's existing reaction. The list and the count label are changed
     * first, then the removal is sent. If the user has no reaction, the index is -1:
     * removeReactionLocally returns at once, and removeReaction only re-enables the icon.
     */
    override fun onFeedItemSelected(
        post: SocialFeedModel,
        position: Int,
        reactionLabel: String?,
        reactionIconKey: View?,
        countLabel: View?
    ) {
        val socialFeedReactions: ArrayList<SocialFeedReaction> = post.reaction
        ReactionMapper.toReactionKey(reactionLabel)

        val user = AppPrefs.loadUser(mContext)
        if (user == null) {
            AppController.getInstance().showLoginPromptForResult(this, true)
        } else {
            // The icon stays disabled until RemoveReactionCallback answers or the request is
            // skipped. This blocks repeated taps while a request is pending.
            reactionIconKey!!.isEnabled = false
            var reactionForRemove: SocialFeedReaction? = null
            val userReactionIndex = findUserReactionIndex(socialFeedReactions, user)
            if (userReactionIndex > -1) {
                reactionForRemove = socialFeedReactions[userReactionIndex]
            }
            removeReactionLocally(
                position,
                userReactionIndex,
                reactionForRemove,
                countLabel as TextView?,
                reactionLabel
            )
            // Called after the local removal, so reactionForRemove still carries the id the server
            // needs.
            removeReaction(position, reactionForRemove, userReactionIndex, reactionIconKey)
        }
    }

    /**
     * Called from AddReactionCallback once the server returns the new reaction. Setting reactedBy
     * to the current user lets findUserReactionIndex find this reaction on the next tap or long
     * press. A negative index is ignored.
     */
    fun addReactionToPost(postIndex: Int, singleReaction: SocialFeedReaction) {
        if (postIndex < 0) return
        val socialFeedModelObj = socialFeedsList[postIndex]
        val reactionsList = socialFeedModelObj.reaction
        singleReaction.reactedBy = AppPrefs.loadUser(mContext).id
        reactionsList.add(singleReaction)
        socialFeedModelObj.setReactions(reactionsList)
        socialFeedsList[postIndex] = socialFeedModelObj
        if (videoAdapter != null) {
            videoAdapter.updateItem(postIndex, socialFeedModelObj)
        }
    }


    fun removeReaction(
        post: Int,
        removeReaction: SocialFeedReaction?,
        reactionPos: Int,
        iconKeyView: View?
    ) {

        if (NetworkUtils.isConnected(mContext)) {
            SocialFeedController.getInstance()
                .setListener(RemoveReactionCallback(iconKeyView, this))
            // Without a reaction to remove there is nothing to send, so only the icon is
            // re-enabled.
            if (socialFeedsList?.get(post) != null && removeReaction != null) {

                SocialFeedController.getInstance().removeReaction(
                    socialFeedsList[post].id,
                    removeReaction.id
                )

            } else {
                iconKeyView?.isEnabled = true
            }
        } else {
            iconKeyView?.isEnabled = true
            hideProgress()
            AppUtils.logMessage(mContext, AppConstants.noInternetMessage)
        }
    }

    /**
     * Removes the reaction by index. If the index is past the end of the list, it removes by
     * object instead. The label then shows the remaining count. Example: 3 reactions become "2
     * Like", and a single reaction becomes "Like". A negative post or reaction index leaves
     * everything unchanged.
     */
    fun removeReactionLocally(
        postIndex: Int,
        reactionPos: Int,
        removeReaction: SocialFeedReaction?,
        countLabel: TextView?,
        reactionLabel: String?
    ) {
        if (postIndex < 0 || reactionPos < 0) return
        val socialFeedModelObj = socialFeedsList[postIndex]
        val reactionsList = socialFeedModelObj.reaction
        if (reactionPos >= reactionsList.size) {
            reactionsList.remove(removeReaction)
        } else {
            reactionsList.removeAt(reactionPos)
        }
        socialFeedModelObj.setReactions(reactionsList)
        socialFeedsList[postIndex] = socialFeedModelObj

        if (socialFeedModelObj?.reaction != null && socialFeedModelObj.reaction.size > 0) {
            countLabel?.text = socialFeedModelObj.reaction.size.toString() + " Like"
        } else {
            countLabel?.text = "Like"
        }

        if (videoAdapter != null) {
            videoAdapter.updateItem(postIndex, socialFeedModelObj)
        }

    }

    /**
     * Used when a long press changes an existing reaction. The reaction object at reactionPos has
     * already had its type updated, and it is written back into the post before the request is
     * sent.
     */
    fun replaceReactionLocally(
        postIndex: Int,
        reactionPos: Int,
        singleReaction: SocialFeedReaction?
    ) {
        if (postIndex < 0 || reactionPos < 0) return
        val socialFeedModelObj = socialFeedsList[postIndex]
        val reactionsList = socialFeedModelObj.reaction
        val user = AppPrefs.loadUser(mContext)
        socialFeedModelObj.setReactions(singleReaction, reactionPos)

        socialFeedsList[postIndex] = socialFeedModelObj

        if (videoAdapter != null) {
            videoAdapter.updateItem(postIndex, socialFeedModelObj)
        }
    }

    /**
     * A long press turns the label into a reaction key. It then either adds a new reaction or
     * changes the type of the user's existing one. Without a saved user, a login prompt is shown
     * instead.
     */
    override fun onFeedItemLongPressed(
        post: SocialFeedModel,
        position: Int,
        reactionLabel: String?,
        reactionIconKey: View?,
        countLabel: View?
    ) {
        val socialFeedReactions: ArrayList<SocialFeedReaction> = post.reaction
        val reactionKey = ReactionMapper.toReactionKey(reactionLabel)
        val user = AppPrefs.loadUser(mContext)
        if (user == null) {
            AppController.getInstance().showLoginPromptForResult(this, true)
        } else {
            var reactionForRemove: SocialFeedReaction? = null
            val userReactionIndex = findUserReactionIndex(socialFeedReactions, user)
            if (userReactionIndex > -1) {
                reactionForRemove = socialFeedReactions[userReactionIndex]
            }

            reactionIconKey!!.isEnabled = false
            if (reactionForRemove == null) {
                // New reaction: isUpdate is false, so the callback appends the returned reaction
                // to the post. The label is bumped at once. Example: 4 reactions and the label
                // "Love" show "5 Love".
                sendReaction(position, reactionKey, false, 0, reactionIconKey)
                var count = 0
                if (post?.reaction != null && post.reaction.size > 0) {
                    count = post.reaction.size
                }
                (countLabel as TextView).text = "${count + 1} $reactionLabel"
            } else {
                // The existing reaction object is changed in place, and the list is updated before
                // the request. isUpdate is true so the callback does not append it a second time.
                // The count shown stays the same.
                reactionForRemove.reaction = reactionKey
                replaceReactionLocally(position, userReactionIndex, reactionForRemove)
                sendReaction(position, reactionKey, true, userReactionIndex, reactionIconKey)
                var count = 0
                if (post?.reaction != null && post.reaction.size > 0) {
                    count = post.reaction.size
                }
                (countLabel as TextView).text = "${count} $reactionLabel"
            }
        }
    }

    /**
     * reactionPos is not used when building the request. Only the post id and the reaction name
     * are sent.
     */
    fun sendReaction(
        position: Int,
        reactionName: String?,
        isUpdate: Boolean,
        reactionPos: Int,
        reactionIconKey: View?
    ) {
        if (NetworkUtils.isConnected(mContext)) {
            SocialFeedController.getInstance()
                .setListener(AddReactionCallback(reactionIconKey, this, isUpdate, position))
            SocialFeedController.getInstance().addReaction(
                socialFeedsList[position].id,
                reactionName
            )
        } else {
            reactionIconKey?.isEnabled = true
            hideProgress()
            AppUtils.logMessage(mContext, AppConstants.noInternetMessage)
        }
    }


    override fun onStop() {
        // The adapter exists only once data has arrived on the linked-post path. The isInitialized
        // check keeps onStop from throwing when the screen stops before that.
        if (::videoAdapter.isInitialized && videoAdapter.playingHolder != null) {
            videoAdapter.playingHolder.releasePlayer()
        }
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideosListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = this
        reactionListener = this
        readIntentExtras()
        // Takes the single-post path only when the intent gave a link type. Otherwise the pager is
        // built straight from the list passed in the intent.
        if (linkType != null) {
            loadReels()
        } else {
            setupRecyclerView()
        }

        setupBackButton()
        setupScrollListener()
    }

    /**
     * Both outcomes re-enable the icon that sendReaction disabled. onSuccess does nothing.
     */
    class AddReactionCallback(
        private val view: View?,
        private val activity: VideosListingActivity,
        private val isUpdate: Boolean,
        private val position: Int
    ) : SocialFeedCallback {

        override fun onSuccess(o: Any?) {}

        override fun onError(message: String) {
            view?.isEnabled = true
            activity.hideProgress()
        }

        override fun onReactionUpdated(socialFeedReaction: SocialFeedReaction) {
            activity.hideProgress()
            view?.isEnabled = true
            // Only a new reaction is appended here. An update was already applied locally by
            // replaceReactionLocally.
            if (!isUpdate) {
                activity.addReactionToPost(position, socialFeedReaction)
            }
        }
    }

    /**
     * The reaction was already removed locally before the request, so both outcomes only re-enable
     * the icon and hide progress.
     */
    class RemoveReactionCallback(
        private val view: View?,
        private val activity: VideosListingActivity
    ) : SocialFeedCallback {

        override fun onSuccess(o: Any?) {}

        override fun onError(message: String) {
            view?.isEnabled = true
            activity.hideProgress()
        }

        override fun onReactionUpdated(socialFeedReaction: SocialFeedReaction) {
            view?.isEnabled = true
            activity.hideProgress()
        }
    }
}
