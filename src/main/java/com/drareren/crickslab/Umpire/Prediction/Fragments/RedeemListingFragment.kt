/*
 * Loads a list of redeemable point items for the competition id passed in the arguments, then
 * shows it in a RecyclerView or shows an empty view. When a row's confirm dialog reports an item,
 * it sends a redeem request for that item. Both requests go through the shared ApiRepository
 * singleton. Each one first registers its own anonymous MatchDataListener, which acts only on
 * onError and onItemSelected, and then starts the call. Progress is shown and hidden through the
 * host activity, which must be a RedeemActivity for the casts to succeed.
 */
package com.drareren.crickslab.Umpire.Prediction.Fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.DialogConfirmListener
import app.callbacks.MatchDataListener
import app.constants.AppConstants
import app.network.ApiRepository
import app.redeem.RedeemPointsAdapter
import app.ui.binding.RedeemListingFragmentBinding
import app.utils.AppUtils
import app.utils.NetworkUtils
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel
import com.drareren.crickslab.Admin.Models.MatchInningSummary
import com.drareren.crickslab.Admin.Models.VideosParentModel
import com.drareren.crickslab.Models.Ground
import com.drareren.crickslab.Models.GroundParent
import com.drareren.crickslab.Models.MatchAssignment
import com.drareren.crickslab.Models.MatchAssignmentParent
import com.drareren.crickslab.Models.MatchAssignmentScoreCard
import com.drareren.crickslab.Models.PublicMatches
import com.drareren.crickslab.Models.RedeemResponse
import com.drareren.crickslab.Models.RedeemResponseItem
import com.drareren.crickslab.Models.TimeZone
import com.drareren.crickslab.Umpire.Prediction.RedeemActivity
import redeem.ApiErrorResponse

class RedeemListingFragment : Fragment(), DialogConfirmListener {

    /**
     * Set to this fragment in onCreateView and handed to every adapter built in showRedeemList, so
     * row confirmations come back to onDialogConfirmed.
     */
    lateinit var redeemNowCallBack: DialogConfirmListener
    private var _binding: RedeemListingFragmentBinding? = null
    /**
     * Stays 0 when the arguments lack "competId"; it is sent with both the list request and the
     * redeem request.
     */
    private var competitionId = 0
    private var adapter: RedeemPointsAdapter? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RedeemListingFragmentBinding.inflate(inflater, container, false)
        // Assigned before the list is requested, so the lateinit field is set by the time
        // showRedeemList passes it to the adapter.
        this.redeemNowCallBack = this
        readCompetitionId()
        loadRedeemList()
        return binding.root
    }

    private fun readCompetitionId() {
        // The key check leaves competitionId at 0 when the fragment was created without arguments
        // or without this key.
        if (arguments?.containsKey("competId") == true) {
            competitionId =
                requireArguments().getInt("competId")
        }
    }

    private fun loadRedeemList() {
        // Page 0 is the only page requested here, and it is also the page for which
        // fetchRedeemList shows progress.
        fetchRedeemList(0)
    }

    private fun showRedeemList(list: ArrayList<RedeemResponseItem>) {
        // Each successful load builds a new adapter that replaces any earlier one; the
        // RedeemResponse from onItemSelected is passed in here as the item list.
        adapter = RedeemPointsAdapter(requireContext(), list, this.redeemNowCallBack)
        binding.rvPointListing.adapter = adapter
        binding.rvPointListing.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        updateListVisibility()
    }

    // Shows the list when it has items, otherwise the empty view, and hides the progress.
    private fun updateListVisibility() {
        // A null adapter means no list has loaded yet, for example after an error before the first
        // success, and it is treated like an empty list.
        if (adapter != null) {
            if (adapter!!.itemCount > 0) {
                binding.rvPointListing.visibility = View.VISIBLE
                binding.emptyTv.visibility = View.INVISIBLE
            } else {
                binding.rvPointListing.visibility = View.INVISIBLE
                binding.emptyTv.visibility = View.VISIBLE
            }
        } else {
            binding.rvPointListing.visibility = View.INVISIBLE
            binding.emptyTv.visibility = View.VISIBLE
        }
        (this@RedeemListingFragment.activity as RedeemActivity).hideProgress()
    }

    /**
     * Logs an analytics event carrying the item id under "fa_Id" and this class's simple name as
     * "screen_class".
     */
    private fun trackRedeemNowClick(redeemPoint: RedeemResponseItem) {
        val params = Bundle()
        params.putInt("fa_Id", redeemPoint.id)
        params.putString(
            "screen_class",
            RedeemListingFragment::class.java.simpleName
        )
        AppUtils.logScreenEvent(
            context, "jeetoElmeTecRedeemPtsRedeemNow", params
        )
    }

    /**
     * With no connection it only shows a toast and starts no request; otherwise it registers the
     * listener, shows progress and calls redeemReward with the stored competition id.
     */
    fun redeemPoints(pointId: Int) {
        if (NetworkUtils.isConnected(requireContext())) {
            // The listener is registered on the shared repository just before the request whose
            // reply it should handle.
            ApiRepository.getInstance().setListener(object : MatchDataListener {
                override fun onMatchAssignmentsLoaded(item: MatchAssignmentParent?, msg: String?, isBulletin: Boolean) {}
                override fun onCommentaryLoaded(item: CommentaryInningParentModel?) {}
                override fun onObjectUpdated(item: Any?) {}
                override fun onCommentaryListLoaded(item: ArrayList<CommentaryInningParentModel>?) {}
                override fun onMatchAssignmentUpdated(item: MatchAssignment?, msg: String?) {}
                override fun onTimeZonesLoaded(list: ArrayList<TimeZone>?) {}
                override fun onVideosLoaded(model: VideosParentModel?) {}
                override fun onScoreCardLoaded(parentModel: MatchAssignmentScoreCard?) {}
                override fun onError(msg: String?) {
                    // The reply can arrive after the fragment is detached, when the activity and
                    // context may be gone, so it does nothing then.
                    if (!isAdded) return
                    (this@RedeemListingFragment.activity as RedeemActivity).hideProgress()
                    AppUtils.showLongTopToast(context, msg)

                }

                override fun onItemSelected(item: Any?) {
                    if (!isAdded) return
                    (this@RedeemListingFragment.activity as RedeemActivity).hideProgress()
                    // A toast appears only for an ApiErrorResponse with a non-empty message; any
                    // other result just hides progress, and the list is not reloaded.
                    if (item is ApiErrorResponse) {
                        if (!item.message.isNullOrEmpty()) {
                            AppUtils.showLongTopToast(context, item.message)
                        }
                    }
                }

                override fun onPublicMatchLoaded(
                    publicMatchesParentModel: PublicMatches?,
                    msg: String?,
                    isBulletin: Boolean
                ) {
                }

                override fun onGroundsLoaded(groundList: GroundParent?) {}

                override fun onGroundSelected(selectedGround: Ground?) {}

                override fun onInningSummariesLoaded(list: ArrayList<MatchInningSummary>?) {}
            })
            // Progress is not shown on an activity that is already finishing.
            if (!requireActivity().isFinishing) {
                (this@RedeemListingFragment.activity as RedeemActivity).showProgress()
            }
            ApiRepository.getInstance().redeemReward(competitionId, pointId)
        } else {
            AppUtils.showLongTopToast(requireContext(), AppConstants.noInternetMessage)
        }
    }

    /**
     * pageNo is forwarded unchanged to loadRedeemPoints; without a connection only the no-internet
     * toast is shown.
     */
    fun fetchRedeemList(pageNo: Int) {
        if (NetworkUtils.isConnected(requireContext())) {
            ApiRepository.getInstance().setListener(object : MatchDataListener {
                override fun onMatchAssignmentsLoaded(item: MatchAssignmentParent?, msg: String?, isBulletin: Boolean) {}
                override fun onCommentaryLoaded(item: CommentaryInningParentModel?) {}
                override fun onObjectUpdated(item: Any?) {}
                override fun onCommentaryListLoaded(item: ArrayList<CommentaryInningParentModel>?) {}
                override fun onMatchAssignmentUpdated(item: MatchAssignment?, msg: String?) {}
                override fun onTimeZonesLoaded(list: ArrayList<TimeZone>?) {}
                override fun onVideosLoaded(model: VideosParentModel?) {}
                override fun onScoreCardLoaded(parentModel: MatchAssignmentScoreCard?) {}
                override fun onError(msg: String?) {
                    if (!isAdded) return
                    // updateListVisibility also hides the progress, and it keeps whatever adapter
                    // was already attached.
                    updateListVisibility()
                    AppUtils.showLongTopToast(context, msg)
                }

                override fun onItemSelected(item: Any?) {
                    if (!isAdded) return
                    (this@RedeemListingFragment.activity as RedeemActivity).hideProgress()
                    // Any other result, including null, keeps the current adapter and only
                    // recomputes the visibility.
                    if (item is RedeemResponse)
                        showRedeemList(item)
                    else{
                        updateListVisibility()
                    }
                }

                override fun onPublicMatchLoaded(
                    publicMatchesParentModel: PublicMatches?,
                    msg: String?,
                    isBulletin: Boolean
                ) {
                }

                override fun onGroundsLoaded(groundList: GroundParent?) {}

                override fun onGroundSelected(selectedGround: Ground?) {}

                override fun onInningSummariesLoaded(list: ArrayList<MatchInningSummary>?) {}
            })
            // Only page 0 shows the progress indicator, so a call with a later page loads without
            // it.
            if (pageNo == 0 && !requireActivity().isFinishing) {
                (this@RedeemListingFragment.activity as RedeemActivity).showProgress()
            }
            ApiRepository.getInstance().loadRedeemPoints(pageNo, competitionId)
        } else {
            AppUtils.showLongTopToast(requireContext(), AppConstants.noInternetMessage)
        }
    }

    /**
     * The action, dialog and label are not used; a null value is ignored, and a non-null value
     * must be a RedeemResponseItem or the cast throws. The click is logged before the redeem
     * request starts.
     */
    override fun onDialogConfirmed(
        action: AppConstants.MenuAction?,
        value: Any?,
        dialog: Dialog?,
        eventLable: String
    ) {
        if (value != null) {
            val point = value as RedeemResponseItem
            trackRedeemNowClick(point)
            redeemPoints(point.id)
        }
    }
}
