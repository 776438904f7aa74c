package com.drareren.crickslab.LiveStudio;

import android.view.View;
import android.widget.LinearLayout;

import com.drareren.crickslab.LiveStudio.Activities.StreamInstructionsActivity;
import com.drareren.crickslab.LiveStudio.Activities.StudioTypeActivity;
import com.drareren.crickslab.LiveStudio.Activities.TemplateSuccessActivity;
import com.drareren.crickslab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The studio chooser (nothing in the app starts it, the host does): the professional studio
 * goes through the four stream steps to its own success page, the in-app studio straight to the in-app one.
 */
@RunWith(AppTestRunner.class)
public class StudioTypeChoiceTest {

    @Test
    public void professionalStudioGoesThroughTheStreamSteps() {
        StudioTypeActivity chooser = Robolectric.buildActivity(StudioTypeActivity.class).setup().get();
        assertEquals(View.GONE, chooser.findViewById(R.id.ll_confirmation_bottom).getVisibility());
        chooser.findViewById(R.id.btnProf).performClick();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.ivTick2).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.ivTick1).getVisibility());
        chooser.findViewById(R.id.btnGoLive).performClick();
        assertTrue(chooser.isFinishing());

        StreamInstructionsActivity steps = StudioOnboardingJobTest.next(chooser, StreamInstructionsActivity.class);
        assertEquals(4, ((LinearLayout) steps.findViewById(R.id.llDynamicContent)).getChildCount());
        steps.findViewById(R.id.btnProceed).performClick();
        TemplateSuccessActivity done = StudioOnboardingJobTest.next(steps, TemplateSuccessActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.clProf).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.clInApp).getVisibility());
    }

    @Test
    public void inAppStudioGoesStraightToItsTemplate() {
        StudioTypeActivity chooser = Robolectric.buildActivity(StudioTypeActivity.class).setup().get();
        chooser.findViewById(R.id.btnProf).performClick();
        chooser.findViewById(R.id.btnInApp).performClick(); // changes the pick
        assertEquals(View.GONE, chooser.findViewById(R.id.ivTick2).getVisibility());
        chooser.findViewById(R.id.btnGoLive).performClick();
        TemplateSuccessActivity done = StudioOnboardingJobTest.next(chooser, TemplateSuccessActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.clInApp).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.clProf).getVisibility());
    }
}
