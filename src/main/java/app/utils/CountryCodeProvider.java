package app.utils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CountryCodes;

import java.util.ArrayList;

import app.constants.AppPrefs;

/** The telephone country codes the app knows: those last fetched from the server and kept in the preferences. */
public class CountryCodeProvider {

    public static String[] getCountryCodes() {
        ArrayList<CountryCodes> saved = AppPrefs.loadCountryCodes(AppController.getInstance());
        ArrayList<String> codes = new ArrayList<>();
        if (saved != null) {
            for (CountryCodes code : saved) {
                if (code != null && code.getCountryCode() != null && !codes.contains(code.getCountryCode())) {
                    codes.add(code.getCountryCode());
                }
            }
        }
        return codes.toArray(new String[0]);
    }
}
