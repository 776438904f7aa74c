package com.drareren.crickslab.Umpire.Activities;

import android.content.Intent;
import android.widget.EditText;

import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import standin.Auth;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertTrue;

/** The reset screen the host opens with a reset token: the new password replaces the old. */
@RunWith(AppTestRunner.class)
public class ResetPasswordJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theResetTokenSetsTheNewPassword() throws Exception {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.url() + "v1/account/forgot-password"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"email\":\"ali@example.com\"}")).build(), HttpResponse.BodyHandlers.ofString());
        String token = backend.signupCode("ali@example.com");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("token", token);
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText("Better#2024");
        ((EditText) screen.findViewById(R.id.etNewConfirmPassword)).setText("Better#2024");
        screen.findViewById(R.id.btnSave).performClick();
        StandIn.await("the new password", () -> Auth.checkPassword("Better#2024", Json.str(me, "#password")));
    }
}
