package a1tmp;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.drareren.crickslab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class A1LayoutSmokeTmpTest {
    @Test
    public void inflate() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int[] layouts = {R.layout.onboarding_screen, R.layout.onboardingpage_one, R.layout.activity_success_onboarding,
                R.layout.activity_login_new, R.layout.countries_cities_list_popup, R.layout.activity_sign_up_new, R.layout.item_rb_stepper,
                R.layout.fragment_first, R.layout.fragment_second, R.layout.fragment_email, R.layout.fragment_phone, R.layout.fragment_otp,
                R.layout.fragment_set_password, R.layout.activity_forgot_password_new, R.layout.activity_change_password, R.layout.activity_otp,
                R.layout.activity_login_with_code, R.layout.home_base_activity, R.layout.side_menu_nav_right_icon, R.layout.item_social_icons,
                R.layout.item_navigation_main_new, R.layout.fragment_matches_tab, R.layout.activity_home, R.layout.lhome_item_overview,
                R.layout.lhome_item_club_manager, R.layout.lhome_item_league_manager, R.layout.lhome_item_my_matches, R.layout.lhome_item_official_profile,
                R.layout.lhome_item_player_profile, R.layout.lhome_item_empty, R.layout.lhome_item_horizontal_space, R.layout.popup_upgrade_league_manager,
                R.layout.popup_upgrade_official, R.layout.popup_upgrade_player, R.layout.activity_profile_new, R.layout.fragment_basicinfo,
                R.layout.fragment_subscription, R.layout.fragment_security, R.layout.item_profile_subscription, R.layout.parent_item, R.layout.child_item,
                R.layout.activity_notification, R.layout.activity_home_b, R.layout.activity_contact_us, R.layout.web_view, R.layout.web_view_video,
                R.layout.activity_web_view_privacypolicy, R.layout.activity_filter, R.layout.match_action_list_popup, R.layout.item_match_actions_list,
                R.layout.item_live_stream_url, R.layout.popup_match_detail, R.layout.match_end_popup, R.layout.mom_players_list_popup,
                R.layout.man_of_the_match_pop_up, R.layout.item_mom_player_list_both_teams, R.layout.popup_overlay_templates, R.layout.single_chip_layout,
                R.layout.activity_login, R.layout.activity_forgot_password, R.layout.activity_reset_password};
        StringBuilder failures = new StringBuilder();
        for (int id : layouts) {
            try {
                LayoutInflater.from(ctx).inflate(id, null);
            } catch (Throwable t) {
                failures.append(ctx.getResources().getResourceEntryName(id)).append(": ").append(t).append('\n');
            }
        }
        if (failures.length() > 0) throw new AssertionError(failures.toString());
    }
}
