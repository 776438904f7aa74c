package app.network;

import android.app.Activity;
import android.view.View;

import app.constants.AppPrefs;

import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.google.android.gms.ads.AdView;

import xc.c_2;
import xc.f_2;
import xc.l_2;

/**
 * A single shared instance, created on first use.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if(instance == null) instance = new AdManager();
        return instance;
    }

    public void showBannerIfEnabled(Activity activity, AdView adView) {

        // The view is hidden first, so the banner only shows when the saved side-menu config is
        // present at every level and its banner flag is set. A missing config leaves it hidden.
        adView.setVisibility(View.GONE);

        SideMenuConfigResponseNew sideMenu = AppPrefs.loadSideMenuConfig(activity);

        if(sideMenu != null
                && sideMenu.getAdditionalDataSideConfig() != null
                && sideMenu.getAdditionalDataSideConfig().getAdsConfig() != null
                && sideMenu.getAdditionalDataSideConfig().getAdsConfig().isBanner()) {
            adView.setVisibility(View.VISIBLE);
            adView.b(new f_2.a_2().c());

            adView.setAdListener(new c_2() {
                @Override
                public void l() {

                }

                @Override
                public void n() {

                }

                @Override
                public void i(l_2 error) {

                }

                @Override
                public void h() {

                }

                @Override
                public void m0() {

                }
            });
        }
    }

}
