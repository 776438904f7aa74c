/*
 * Displays notification sections from the shared account repository in a vertical list, or an
 * empty-state text when there are none. onCreate builds the view and asks for page 0.
 * loadNotifications registers this screen's callback on the repository before each request, so the
 * reply comes back here. A successful reply replaces the section list and rebuilds the adapter,
 * while errors and other replies fall back to the empty state. Both paths hide the progress
 * indicator.
 */
package com.drareren.crickslab.Notifications

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ScreenCallback
import app.location.ui.LocationActivity
import app.network.AccountRepository
import app.notification.NotifParentModel as NotifSectionModel
import app.notification.ParentAdapter
import app.ui.binding.NotificationBinding
import app.utils.AppUtils
import com.drareren.crickslab.Models.BannersResponse
import com.drareren.crickslab.Models.Logout
import com.drareren.crickslab.Models.MediaResponseModel
import com.drareren.crickslab.Models.NotificationParentModel
import com.drareren.crickslab.Models.SideMenuConfigResponseNew
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.R

class NotificationActivity : LocationActivity() {
    private lateinit var context: Context
    private var adapter: ParentAdapter? = null
    private lateinit var binding: NotificationBinding
    /**
     * Sections shown by the adapter; each successful reply replaces this list wholesale and never
     * appends to it.
     */
    private var notifSections = ArrayList<NotifSectionModel>()
    /**
     * The listener this screen last registered, kept only so onDestroy can tell whether the
     * repository still points at it.
     */
    private var screenCallback: ScreenCallback? = null

    // This method takes care of empty state on updating list....
    private fun updateEmptyState() {
        // A null adapter means no list has been bound yet, so an error before the first successful
        // reply still shows the empty text.
        if (adapter != null && adapter!!.itemCount > 0) {
            binding.parentRecyclerView.visibility = View.VISIBLE
            binding.emptyTv.visibility = View.INVISIBLE
        } else {
            binding.parentRecyclerView.visibility = View.INVISIBLE
            binding.emptyTv.visibility = View.VISIBLE
        }
        hideProgress()
    }

    private  fun onBackClick(activity: NotificationActivity, view: View) {
        activity.finish()
    }

    // This method binds a adapter with recycler......
    private fun bindRecyclerView() {
        adapter = ParentAdapter(this, notifSections)
        binding.parentRecyclerView.adapter = adapter
        binding.parentRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        updateEmptyState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        context = this
        binding.parentRecyclerView.setHasFixedSize(true)
        // A default vertical manager until the first reply arrives; bindRecyclerView then installs
        // its own.
        binding.parentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.lltoolbar.titleView.text = getString(R.string.title_notifications)
        binding.lltoolbar.backButton.setOnClickListener { view: View -> onBackClick(this, view) }
        loadNotifications(0)
    }

    override fun onDestroy() {
        // Only this screen's own listener is let go, and for one that does nothing: the repository
        // calls its listener without a null check, and a reply may still be on its way.
        if (AccountRepository.getInstance().listener === screenCallback)
            AccountRepository.getInstance().setListener(idleCallback)
        super.onDestroy()
    }

    fun loadNotifications(page: Int) {
        // Registered before the request starts so its reply finds this callback; the repository
        // keeps one listener, so any later setListener call replaces it.
        AccountRepository.getInstance().setListener(object : ScreenCallback {
            override fun onNotice(s: String) {}
            override fun onError(message: String) {
                // updateEmptyState also hides the progress indicator, so a failed first load does
                // not leave the spinner showing.
                updateEmptyState()
                AppUtils.showLongTopToast(context, message)
            }

            override fun onLoaded(title: String, response: Any?) {
                hideProgress()
                if (response is NotificationParentModel) {
                    // For page 2 this replaces whatever page 0 showed, because the list is
                    // assigned, not merged.
                    notifSections = response.notifSectionArrayList as ArrayList<NotifSectionModel>
                    bindRecyclerView()
                } else {
                    // Any other response type, including null, is treated like an empty result.
                    updateEmptyState()
                }
            }

            override fun onUserLoaded(message: String, model: User?) {}
            override fun onMediaLoaded(message: String, model: MediaResponseModel) {}
            override fun onSideMenuConfigLoaded(message: String, smcrn: SideMenuConfigResponseNew) {}
            override fun onLogoutResult(message: String, logout: Logout) {}
            override fun onBannersLoaded(message: String, response: BannersResponse) {}
        })
        screenCallback = AccountRepository.getInstance().listener
        if (page == 0) showProgress()
        AccountRepository.getInstance().getNotifications2(page)
    }

    companion object {
        /**
         * It lives in the companion object, so it holds no reference to any activity and can stay
         * registered after this one is gone.
         */
        private val idleCallback = object : ScreenCallback {
            override fun onNotice(s: String?) {}
            override fun onError(message: String?) {}
            override fun onLoaded(title: String?, response: Any?) {}
            override fun onUserLoaded(message: String?, model: User?) {}
            override fun onMediaLoaded(message: String?, model: MediaResponseModel?) {}
            override fun onSideMenuConfigLoaded(message: String?, smcrn: SideMenuConfigResponseNew?) {}
            override fun onLogoutResult(message: String?, logout: Logout?) {}
            override fun onBannersLoaded(message: String?, response: BannersResponse?) {}
        }
    }
}
