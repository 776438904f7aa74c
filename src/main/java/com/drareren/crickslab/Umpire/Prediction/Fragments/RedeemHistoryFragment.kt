/*
 * Shows the user's redeem history in a vertical list inside a host that must be a RedeemActivity,
 * since its progress indicator is shown and hidden through that cast. The view is built, the first
 * page is requested, and the result comes back through a listener set on the shared ApiRepository
 * instance. On success the received list replaces the stored items and a new adapter is built. On
 * failure or an unexpected result, only the empty-state check runs. The empty-state check then
 * picks whether the list or the empty message is visible.
 */
package com.drareren.crickslab.Umpire.Prediction.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MatchDataListener
import app.constants.AppConstants
import app.redeem.RedeemHistoryParentAdapter
import app.ui.binding.RedeemHistoryFragmentBinding
import app.network.ApiRepository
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
import com.drareren.crickslab.Models.RedeemHistoryModel
import com.drareren.crickslab.Models.TimeZone
import com.drareren.crickslab.Umpire.Prediction.RedeemActivity
import redeem.RedeemHistoryItem

class RedeemHistoryFragment : Fragment() {

    /**
     * Replaced as a whole by each successful response, not appended to, so the list always
     * reflects the latest page received.
     */
    private var items: ArrayList<RedeemHistoryItem> = ArrayList()
    private var adapter: RedeemHistoryParentAdapter? = null

    lateinit var binding: RedeemHistoryFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before loadInitial runs, because the listener callbacks and
        // updateEmptyState all touch binding views.
        binding = RedeemHistoryFragmentBinding.inflate(inflater,container,false)
        loadInitial()
        return binding.root
    }

    private fun loadInitial(){
        // Page 0 is the only page that shows the progress indicator in fetchHistory.
        fetchHistory(0)
    }


    // ---------------------------------------------------------
    // EMPTY STATE
    // ---------------------------------------------------------
    private fun updateEmptyState() {

        // A null adapter counts as zero items, so the empty message shows before any data has been
        // loaded.
        val hasData = (adapter?.itemCount ?: 0) > 0

        // INVISIBLE rather than GONE keeps both views' layout space reserved while one is hidden.
        if (hasData) {
            binding.parentRecyclerView.visibility = View.VISIBLE
            binding.emptyTv.visibility = View.INVISIBLE
        } else {
            binding.parentRecyclerView.visibility = View.INVISIBLE
            binding.emptyTv.visibility = View.VISIBLE
        }

        (activity as RedeemActivity).hideProgress()
    }


    // ---------------------------------------------------------
    // RECYCLER SETUP
    // ---------------------------------------------------------
    private fun setupRecycler() {

        // A fresh adapter is built around the current items on every successful load, replacing
        // any previous one.
        adapter = RedeemHistoryParentAdapter(requireContext(), items)
        binding.parentRecyclerView.adapter = adapter

        binding.parentRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // This also hides the progress indicator a second time after onItemSelected already did,
        // which has no further effect.
        updateEmptyState()
    }


    // ---------------------------------------------------------
    // API CALL
    // ---------------------------------------------------------
    fun fetchHistory(page: Int) {

        // When offline, the method returns before any listener or progress is set, so the list and
        // empty message keep whatever state they had.
        if (!NetworkUtils.isConnected(requireContext())) {
            AppUtils.showLongTopToast(requireContext(), AppConstants.noInternetMessage)
            return
        }
        val apiRepo = ApiRepository.getInstance()
        // The callbacks below run later and may arrive after the fragment is detached. For that
        // reason, each one that touches views first checks isAdded.
        apiRepo.setListener(object:MatchDataListener{
            override fun onGroundSelected(position: Ground?) {
            }

            override fun onGroundsLoaded(parent: GroundParent?) {
            }

            override fun onItemSelected(`object`: Any?) {

                if (!isAdded) return
                (activity as RedeemActivity).hideProgress()
                // Direct assignment to items works only because a RedeemHistoryModel is usable as
                // the ArrayList of items. Any other object, including null, falls to the empty
                // state.
                if(`object` is RedeemHistoryModel){
                        items = `object`
                        setupRecycler()
                } else{
                    updateEmptyState()
                }
            }

            // Errors leave items unchanged. The list therefore stays if an earlier load filled it,
            // and the toast shows the repository's message.
            override fun onError(message: String?) {
                if (!isAdded) return
                updateEmptyState()
                AppUtils.showLongTopToast(context,message)
            }

            override fun onTimeZonesLoaded(timeZones: ArrayList<TimeZone?>?) {
            }

            override fun onObjectUpdated(`object`: Any?) {
            }

            override fun onInningSummariesLoaded(list: ArrayList<MatchInningSummary?>?) {
            }

            override fun onPublicMatchLoaded(
                publicMatches_: PublicMatches?,
                assignmentId: String?,
                isLoadMore: Boolean
            ) {
            }

            override fun onMatchAssignmentsLoaded(
                parent: MatchAssignmentParent?,
                mAssignmentID: String?,
                isLoadMore: Boolean
            ) {
            }

            override fun onScoreCardLoaded(parent: MatchAssignmentScoreCard?) {
            }

            override fun onCommentaryLoaded(commentary: CommentaryInningParentModel?) {
            }

            override fun onCommentaryListLoaded(commentaryList: ArrayList<CommentaryInningParentModel?>?) {
            }

            override fun onMatchAssignmentUpdated(
                updatedAssignment: MatchAssignment?,
                message: String?
            ) {
            }

            override fun onVideosLoaded(parentModel: VideosParentModel?) {
            }

        })

        // The progress indicator is shown after the listener is set, so a response arriving from
        // loadRedeemHistory can always hide it.
        if(page == 0){
            (activity as RedeemActivity).showProgress()
        }
        apiRepo.loadRedeemHistory(page)
    }
}
