package redeem;

import java.io.Serializable;
import java.util.ArrayList;

/** One group of the redeem history: its title and the rewards redeemed under it. */
public class RedeemHistoryItem implements Serializable {
    private String title;
    private ArrayList<RedeemChildItem> childList;

    public String getTitle() {
        return title;
    }

    public ArrayList<RedeemChildItem> getChildList() {
        return childList;
    }
}
