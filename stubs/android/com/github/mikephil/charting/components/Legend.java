/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendDirection { RIGHT_TO_LEFT }

    public void setForm(LegendForm form) { }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { }

    public void setVerticalAlignment(LegendVerticalAlignment value) { }

    public void setOrientation(LegendOrientation value) { }

    public void setDirection(LegendDirection value) { }

    public void setDrawInside(boolean value) { }

    public void setYEntrySpace(float space) { }
}
