package com.drareren.crickslab;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 11: the contact form reaches the backend; an incomplete form is not sent. */
@RunWith(AppTestRunner.class)
public class ContactUsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private ContactUsActivity fill(String name, String email, String phone, int type, String message) {
        ContactUsActivity form = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        ((EditText) form.findViewById(R.id.etMobile)).setText(phone);
        ((Spinner) form.findViewById(R.id.spType)).setSelection(type);
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.contactMessage)).setText(message);
        form.findViewById(R.id.btnSubmit).performClick();
        return form;
    }

    @Test
    public void theMessageIsKeptByTheBackend() {
        fill("Ali Khan", "ali@example.com", "3001234567", 2, "We would like a club page.");
        StandIn.await("the inquiry", () -> backend.table("inquiries").size() == 1);
        JsonObject inquiry = backend.table("inquiries").all().get(0);
        assertEquals("ali@example.com", Json.str(inquiry, "email"));
        assertEquals("We would like a club page.", Json.str(inquiry, "message"));
        assertEquals("media", Json.str(inquiry, "type"));
    }

    @Test
    public void aBadEmailStopsTheForm() {
        ContactUsActivity form = fill("Ali Khan", "ali@", "3001234567", 2, "Hello");
        assertNotNull(((EditText) form.findViewById(R.id.etEmail)).getError());
        assertEquals(0, backend.table("inquiries").size());
    }
}
