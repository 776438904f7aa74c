/*
 * Keeps app state in Android SharedPreferences, as plain strings and ints, and as model objects
 * and lists turned into JSON with Gson under fixed or caller-given keys. Every save except
 * saveOneTimeFlag opens the default preferences file, writes one key and commits it. The matching
 * load reads that key with an empty-string default and parses it into the declared type, so each
 * save and load pair must agree on key and type. One-time boolean flags live in a separate private
 * file named by a string resource, which the two clearing methods leave alone.
 */
package app.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.ShotTypeParentRes;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.StudioActionsParentPojo;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * All members are static and hold no state of their own; each call looks the preferences up again
 * from the given Context instead of caching them.
 */
public class AppPrefs
{


    /** Opens the default preferences once, so that later reads find them loaded. */
    public static void init(Context context)
    {
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveString(Context context, String key, String value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag that is ignored here, so the
        // value is on disk by the time this method returns.
        editor.commit();
    }

    public static String getString(Context context, String key)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try
        {
            // A missing key yields the empty default. If the key holds a non-string, such as a
            // value written by saveInt, getString throws ClassCastException, and the catch turns
            // that into "" as well.
            return prefs.getString(key, "");
        }
        catch (Exception ex)
        {
            return "";
        }

    }

    public static void saveShotTypes(Context mContext, ShotTypeParentRes objects)
    {
        // A null argument leaves whatever shot types were stored earlier in place, instead of
        // overwriting them.
        if (objects == null)
            return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ShotTypesObject", new Gson().toJson(objects));
        editor.commit();
    }

    public static ShotTypeParentRes loadShotTypes(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // An absent key gives "", which Gson parses to null, so callers must handle null before
        // the first save. Text that isn't valid JSON for the class makes fromJson throw, and
        // nothing here catches it.
        return new Gson().fromJson(mSharedPreferences.getString("ShotTypesObject", ""), ShotTypeParentRes.class);


    }

    public static void saveSideMenuConfig(Context mContext, SideMenuConfigResponseNew objects)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // Unlike saveShotTypes, there is no null check. Gson writes null as the text "null", which
        // loadSideMenuConfig reads back as null, so saving null in effect clears the config.
        editor.putString("sideMenuConfig", new Gson().toJson(objects));
        editor.commit();
    }

    public static SideMenuConfigResponseNew loadSideMenuConfig(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("sideMenuConfig", ""), SideMenuConfigResponseNew.class);


    }

    public static void saveSignUpAutoFill(Context mContext, HashMap<String, HashMap<String, String>> map)
    {
        SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mSharedPrefEditor = editor.edit();
        mSharedPrefEditor.putString("SignUpAutoFill",new Gson().toJson(map));
        // apply queues the write asynchronously and returns at once, unlike the commit used
        // elsewhere; readers in the same process still see the new map immediately.
        mSharedPrefEditor.apply();
    }

    public static HashMap<String, HashMap<String, String>> loadSignUpAutoFill(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The anonymous TypeToken subclass keeps the full nested map type, which erasure would
        // otherwise lose, so the inner maps come back as String-to-String maps rather than generic
        // objects.
        return new Gson().fromJson(mSharedPreferences.getString("SignUpAutoFill",""),new TypeToken<HashMap<String, HashMap<String, String>>>(){}.getType());
    }

    public static void saveInt(Context mContext, String key, int value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // The value is stored as an int, so reading the same key through getString hits the catch
        // and returns "".
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBallUpdate(Context mContext, BallInningUpdate objects)
    {
        // An update without a ball is not stored; a null update is.
        if (objects != null && objects.getBall() == null)
            return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // A null update passes the guard above and is stored as "null", so loadBallUpdate then
        // returns null, the same as when nothing was ever saved.
        editor.putString("MyBallObject", new Gson().toJson(objects));
        editor.commit();
    }

    public static BallInningUpdate loadBallUpdate(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("MyBallObject", ""), BallInningUpdate.class);


    }

    public static void saveOneTimeFlag(Context context, boolean flag, String key)
    {
        // The file name comes from the one_time_pref string resource, so these flags sit apart
        // from the default file and survive clearAll and clearSavedPrefs.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(context.getString(R.string.one_time_pref), Context.MODE_PRIVATE);
        SharedPreferences.Editor mSharedPrefEditor = mSharedPreferences.edit();
        mSharedPrefEditor.putBoolean(key, flag);
        mSharedPrefEditor.commit();
    }

    public static boolean getOneTimeFlag(Context context, String key)
    {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.one_time_pref),
                Context.MODE_PRIVATE);
        // An unset flag reads as false, so a one-time action counts as not done until
        // saveOneTimeFlag stores true.
        return pref.getBoolean(key, false);
    }

    public static void saveUser(Context mContext, User objects)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // The user is kept under "UserObject" in the default file, so either clearing method
        // removes it, and loadUser then returns null.
        editor.putString("UserObject", new Gson().toJson(objects));
        editor.commit();
    }

    public static User loadUser(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("UserObject", ""), User.class);

    }

    public static void clearAll(Context mContext)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        // clear empties the whole default file: the user, the cached lists, the filters and any
        // caller-keyed entries. Only the separate one-time flag file is untouched.
        editor.clear();
        editor.commit();
    }

    public static void clearSavedPrefs(Context context)
    {
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Same effect as clearAll, since both clear the default preferences file and commit.
        settings.clear();
        settings.commit();
    }

    public static void saveCountries(Context context, List<Countries> countries)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The key "countryCity" is separate from "country", which saveCountryCodes uses, so the
        // two lists don't overwrite each other.
        editor.putString("countryCity", new Gson().toJson(countries));
        editor.commit();
    }

    public static ArrayList<Countries> loadCountries(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Gson builds an ArrayList for a List type, which is why the result fits the ArrayList
        // return type. An absent key still returns null, not an empty list.
        return new Gson().fromJson(mSharedPreferences.getString("countryCity", ""), new TypeToken<List<Countries>>()
        {
        }.getType());
    }

    public static void saveCountryCodes(Context context, List<CountryCodes> countries)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("country", new Gson().toJson(countries));
        editor.commit();
    }

    public static ArrayList<CountryCodes> loadCountryCodes(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("country", ""), new TypeToken<List<CountryCodes>>()
        {
        }.getType());
    }


    public static void saveCompeteFilter(Context mContext, CompeteObjectNew objects)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CompeteFilterPref", new Gson().toJson(objects));
        editor.commit();
    }

    public static CompeteObjectNew loadCompeteFilter(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("CompeteFilterPref", ""), CompeteObjectNew.class);


    }

    public static void saveMatchAssignment(Context mContext, MatchAssignment objects)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under "MyObject", a different entry from the "MyBallObject" that saveBallUpdate
        // uses, so a match assignment and a ball update are cached side by side.
        editor.putString("MyObject", new Gson().toJson(objects));
        editor.commit();
    }


    public static MatchAssignment loadMatchAssignment(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("MyObject", ""), MatchAssignment.class);


    }

    public static void saveStudioActions(Context context, ArrayList<StudioActionsParentPojo> countries)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("StudioActions", new Gson().toJson(countries));
        editor.commit();
    }

    public static ArrayList<StudioActionsParentPojo> loadStudioActions(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Here the TypeToken names ArrayList directly, so Gson builds that exact class. An absent
        // key still yields null.
        return new Gson().fromJson(mSharedPreferences.getString("StudioActions", ""), new TypeToken<ArrayList<StudioActionsParentPojo>>()
        {
        }.getType());
    }

    /**
     * The caller chooses the key and must pass the same one to loadBattingBowlingTypes. Because it
     * shares the default file with fixed keys such as "UserObject", a matching key would overwrite
     * that entry.
     */
    public static void saveBattingBowlingTypes(Context mContext, ArrayList<BattingBowlingType> objects, String key)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, new Gson().toJson(objects));
        editor.commit();
    }

    public static ArrayList<BattingBowlingType> loadBattingBowlingTypes(Context mContext, String key)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The key must have been written by saveBattingBowlingTypes. A key holding another JSON
        // shape makes fromJson throw or produce mismatched objects.
        return new Gson().fromJson(mSharedPreferences.getString(key, ""), new TypeToken<List<BattingBowlingType>>()
        {
        }.getType());

    }

    public static void savePlayerList(Context context, ArrayList<Player> countries, String key)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Like saveBattingBowlingTypes, the key is the caller's, so several player lists can
        // coexist under different keys in the default file.
        editor.putString(key, new Gson().toJson(countries));
        editor.commit();
    }

    public static ArrayList<Player> loadPlayers(Context mContext, String key)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Pass the same key that savePlayerList used. A key that was never saved returns null, not
        // an empty list.
        return new Gson().fromJson(mSharedPreferences.getString(key, ""), new TypeToken<ArrayList<Player>>()
        {
        }.getType());
    }
    public static void savePlayerTypes(Context context, ArrayList<TeamTypes> countries)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The player types are TeamTypes objects kept under "playerTypes", and loadPlayerTypes
        // reads them back with the same key.
        editor.putString( "playerTypes", new Gson().toJson(countries));
        editor.commit();
    }
    public static ArrayList<TeamTypes> loadPlayerTypes(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return new Gson().fromJson(mSharedPreferences.getString("playerTypes", ""), new TypeToken<List<TeamTypes>>()
        {
        }.getType());
    }
    public static void savePreferences(Context context, ArrayList<UserPreference> countries)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The key is spelled "prefrence" in both this method and loadPreferences. Changing it in
        // only one of them would leave saved preferences unreadable.
        editor.putString( "prefrence", new Gson().toJson(countries));
        editor.commit();
    }
    public static ArrayList<UserPreference> loadPreferences(Context mContext)
    {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Like the other list loads, this returns null until savePreferences has run, and an
        // ArrayList afterwards.
        return new Gson().fromJson(mSharedPreferences.getString("prefrence", ""), new TypeToken<List<UserPreference>>()
        {
        }.getType());
    }
}
