/*
 * Shows the code-login layout and reacts only to taps on its login button. Each tap first replaces
 * the UserManager callback with one whose methods all do nothing. It then fills a JSONObject with
 * email and password keys and creates a ProfileLoginObject from the same two kinds of value.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import core.app.common.listeners.UserCallback;
import core.app.common.managers.UserManager;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.ProfileLoginObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PasscodeActivity  extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_code);
        ((Button) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every method body is empty, so any UserManager reply delivered to this callback
                // is dropped without showing anything.
                UserManager.getInstance().setCallback(new UserCallback() {
                    @Override
                    public void onError(String errorMessage) {

                    }

                    @Override
                    public void onLoginResponse(int responseCode, User model) {

                    }

                    @Override
                    public void onCodeVerificationRequired(String message) {

                    }

                    @Override
                    public void onUserTypesLoaded(int responseCode, ArrayList<UserTypes> list) {

                    }

                    @Override
                    public void onPreferencesLoaded(ArrayList<UserPreference> list) {

                    }

                    @Override
                    public void onSocialSignUpRequired(String message) {

                    }
                });
                JSONObject values = new JSONObject();
                // put throws JSONException only for a null key or for a non-finite number, so
                // string values like these cannot trigger the catch; if it did fire, the trace
                // would be printed and the handler would continue.
                try {
                    values.put("email", "admin@scorer.example");
                    values.put("password", "<password>");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProfileLoginObject profileLoginObject = new ProfileLoginObject("admin@scorer.example", "<password>");


            }
        });
    }
}
