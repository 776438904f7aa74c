/* Stand-in for amrdeveloper ReactButton (not served here): a button that shows the current reaction and, on long press, lets one be picked. */
package com.amrdeveloper.reactbutton;

public class Reaction {
    private final String reactText;
    private final String reactTextColor;
    private final int reactIconId;

    public Reaction(String reactText, String reactType, String reactTextColor, int reactIconId) {
        this.reactText = reactText;
        this.reactTextColor = reactTextColor;
        this.reactIconId = reactIconId;
    }

    public Reaction(String reactText, String reactTextColor, int reactIconId) {
        this(reactText, reactText, reactTextColor, reactIconId);
    }

    public String getReactText() {
        return reactText;
    }

    public String getReactTextColor() {
        return reactTextColor;
    }

    public int getReactIconId() {
        return reactIconId;
    }
}
