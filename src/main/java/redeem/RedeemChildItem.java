package redeem;

import java.io.Serializable;

/** One redeemed reward inside a redeem-history group. */
public class RedeemChildItem implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
