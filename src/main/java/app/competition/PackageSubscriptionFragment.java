/*
 * Shows the logged-in user's current package and a scrollable list of their package orders, both
 * read from the user object that AppPrefs returns when the view is created. onCreateView loads the
 * user, bindViews fills the list adapter from user.getOrders().getData() and attaches a scroll
 * listener, and showCurrentPackage fills the three header texts. Scrolling down to the end of the
 * list asks AccountRepository for the next orders page. canLoadMore blocks further requests until
 * that request reports back. Each time the fragment becomes visible to the user it is detached and
 * reattached, which rebuilds the view from preferences loaded again.
 */
package app.competition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPackage;
import com.drareren.crickslab.Models.UserPackagesParent;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters.SubscriptionAdapter;
import app.callbacks.ScreenCallback;
import app.constants.AppPrefs;
import app.network.AccountRepository;

public class PackageSubscriptionFragment extends Fragment {
    private Context context;

    private RecyclerView packageList;
    private LinearLayoutManager layoutManager;

    private ArrayList<UserPackage> packages;
    private SubscriptionAdapter adapter;

    /**
     * Gate for paging: cleared when the end of the list is reached and set again only by the
     * repository's onLoaded or onError callbacks, so no second page request goes out while one is
     * pending.
     */
    private boolean canLoadMore = true;
    private int visibleCount;
    private int totalItemCount;
    private int firstVisibleItem;

    /**
     * Orders wrapper whose meta holds the current and last page; it stays null when the user has
     * no orders, and then no page request is ever sent.
     */
    UserPackagesParent userOrders;

    User user;
    TextView titleText,priceText,messageText;
    Button upgradeButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        context = getContext();

        user= AppPrefs.loadUser(context);
        bindViews(view);
        showCurrentPackage();

        return view;
    }

    private void bindViews(View parentView)
    {
        packageList = (RecyclerView) parentView.findViewById(R.id.package_list);

        titleText= (TextView) parentView.findViewById(R.id.tvPackageTitle);
        priceText= (TextView) parentView.findViewById(R.id.tvPrice);
        messageText= (TextView) parentView.findViewById(R.id.tvMessage);
        upgradeButton= (Button) parentView.findViewById(R.id.btnUpgrade);




        // Starts empty so the adapter gets a list even without orders; it is replaced by the
        // stored orders data when both the orders object and its data are present.
        packages = new ArrayList<>();
        if (user.getOrders()!=null) {
            userOrders=user.getOrders();
            if (user.getOrders().getData()!=null) {
                packages = user.getOrders().getData();
            }
        }


        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        packageList.setHasFixedSize(false);
        packageList.setLayoutManager(layoutManager);
        packageList.setItemAnimator(new DefaultItemAnimator());

        adapter = new SubscriptionAdapter(context, packages);
        packageList.setAdapter(adapter);

        setupPagination();
    }

    private void setupPagination()
    {
        packageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)
                {
                    // firstVisibleItem holds the attached child count and visibleCount the first
                    // visible position; their sum reaching the item count means the last item is
                    // on screen. Example: 5 children shown from position 15 in a list of 20 gives
                    // 20 >= 20, so paging fires.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.findFirstVisibleItemPosition();

                    if(canLoadMore && firstVisibleItem + visibleCount >= totalItemCount)
                    {
                        // Cleared before the page checks, so when there are no orders or the
                        // current page equals the last page no request goes out and the flag stays
                        // false for this view.
                        canLoadMore = false;
                        if (userOrders!=null){
                            if (userOrders.getMeta().getCurrentPage()!=userOrders.getMeta().getLastPage()){
                                // Example: meta current page 1 and last page 3 requests page 2.
                                int newPageNum=userOrders.getMeta().getCurrentPage()+1;
                                loadPage(newPageNum);
                            }

                        }

                    }
                }
            }
        });
    }

    /**
     * Each text view is set only when the user, its current package and that field are non-null;
     * otherwise it keeps the layout's text. The price shown is the payment's net total text.
     */
    private void showCurrentPackage(){
        if (this.user!=null){
            if (this.user.getCurrentPackage()!=null) {
                if (this.user.getCurrentPackage().getTitle()!=null){
                    titleText.setText(this.user.getCurrentPackage().getTitle());
                }
                if (this.user.getCurrentPackage().getPayment()!=null) {
                    priceText.setText(this.user.getCurrentPackage().getPayment().getNetTotalText());
                }
                if (this.user.getCurrentPackage().getMessage()!=null) {
                    messageText.setText(this.user.getCurrentPackage().getMessage());
                }

            }
        }

    }

    private void loadPage(int newPageNum)
    {
        // Only onLoaded and onError act, and both just re-enable paging; the other callbacks are
        // empty.
        ScreenCallback ac=new ScreenCallback() {
            @Override
            public void onMediaLoaded(String tag, MediaResponseModel media) {

            }

            @Override
            public void onUserLoaded(String tag, User user) {

            }

            @Override
            public void onBannersLoaded(String tag, BannersResponse response) {

            }

            @Override
            public void onLoaded(String tag, Object data) {
                canLoadMore = true;
            }

            @Override
            public void onError(String message) {
                canLoadMore = true;
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onSideMenuConfigLoaded(String tag, SideMenuConfigResponseNew sideMenuConfigResponse) {

            }

            @Override
            public void onLogoutResult(String tag, Logout logout) {

            }
        };
        AccountRepository repo=AccountRepository.getInstance();
        // The listener is set on the instance from getInstance before the request is made, so the
        // result reaches this callback.
        repo.setListener(ac);

        repo.loadMoreOrders(newPageNum);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Detaching and reattaching destroys and recreates the fragment's view, so
            // onCreateView runs again, reloads the user and rebuilds the list and header.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
