/*
 * Decides whether a banner ad is shown, based on the ads config saved with the side-menu settings.
 * One lazily created instance is shared through getInstance.
 */
package app.network;

import android.app.Activity;
import android.view.View;

import app.constants.AppPrefs;

import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;


public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if(instance == null) instance = new AdManager();
        return instance;
    }

    public void showBannerIfEnabled(Activity activity, AdView adView) {

        // Hidden first, so the banner stays hidden whenever any part of the saved config is
        // missing or the banner flag is off.
        adView.setVisibility(View.GONE);

        SideMenuConfigResponseNew sideMenu = AppPrefs.loadSideMenuConfig(activity);

        if(sideMenu != null
                && sideMenu.getAdditionalDataSideConfig() != null
                && sideMenu.getAdditionalDataSideConfig().getAdsConfig() != null
                && sideMenu.getAdditionalDataSideConfig().getAdsConfig().isBanner()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());

            // The listener callbacks are empty, so a failed load or a click leaves the banner's
            // visibility as set above.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdFailedToLoad(int error) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }
            });
        }
    }

}
