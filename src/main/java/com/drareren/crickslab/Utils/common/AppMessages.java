package com.drareren.crickslab.Utils.common;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drareren.crickslab.Models.TeamSquad;

import java.util.ArrayList;

/**
 * Messages and input checks of the legacy login and toss screens, and the squad picked on the
 * squad screen, which those screens clear before opening it.
 */
public class AppMessages {
    private static ArrayList<TeamSquad> selectedSquad;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSuccess(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Digits only, optionally after a "+", 7 to 15 of them.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("\\+?\\d{7,15}");
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static void setSelectedSquad(ArrayList<TeamSquad> squad) {
        selectedSquad = squad;
    }
}
