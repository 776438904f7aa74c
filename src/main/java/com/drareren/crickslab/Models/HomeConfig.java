/*
 * Holds nine boolean feature switches read from JSON through Gson's @SerializedName mapping. A
 * flag's JSON key can differ from its field name. A key missing from the JSON leaves the field at
 * its default of false.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeConfig implements Serializable {

    /**
     * The JSON key socialLogin fills socialMediaLogin. Renaming the field keeps parsing working,
     * while changing the annotation value means the socialLogin key is no longer read.
     */
    @SerializedName("socialLogin")
    boolean socialMediaLogin;

    /**
     * The JSON key signup fills signupRequired, which is read through isSignupRequired().
     */
    @SerializedName("signup")
    boolean signupRequired;

    /**
     * For this flag and the ones after it, the annotation repeats the field name, so it fixes the
     * key even if the field is renamed.
     */
    @SerializedName("livestreamStudio")
    boolean livestreamStudio;

    @SerializedName("livestreamBanner")
    boolean livestreamBanner;

    @SerializedName("topRightCornerIcon")
    boolean topRightCornerIcon;

    @SerializedName("promotionBanner")
    boolean promotionBanner;

    @SerializedName("cricksTalk")
    boolean cricksTalk;

    @SerializedName("resultApproval")
    boolean resultApproval;

    @SerializedName("guessAndWin")
    boolean guessAndWin;

    public boolean isCricksTalk() {
        return cricksTalk;
    }

    public boolean isGuessAndWin() {
        return guessAndWin;
    }

    public boolean isLivestreamBanner() {
        return livestreamBanner;
    }

    public boolean isLivestreamStudio() {
        return livestreamStudio;
    }

    public boolean isPromotionBanner() {
        return promotionBanner;
    }

    public boolean isResultApproval() {
        return resultApproval;
    }

    public boolean isSignupRequired() {
        return signupRequired;
    }

    public boolean isSocialMediaLogin() {
        return socialMediaLogin;
    }

    public boolean isTopRightCornerIcon() {
        return topRightCornerIcon;
    }

    public void setCricksTalk(boolean cricksTalk) {
        this.cricksTalk = cricksTalk;
    }

    public void setGuessAndWin(boolean guessAndWin) {
        this.guessAndWin = guessAndWin;
    }

    public void setLivestreamBanner(boolean livestreamBanner) {
        this.livestreamBanner = livestreamBanner;
    }

    public void setLivestreamStudio(boolean livestreamStudio) {
        this.livestreamStudio = livestreamStudio;
    }

    public void setPromotionBanner(boolean promotionBanner) {
        this.promotionBanner = promotionBanner;
    }

    public void setResultApproval(boolean resultApproval) {
        this.resultApproval = resultApproval;
    }

    public void setSignupRequired(boolean signupRequired) {
        this.signupRequired = signupRequired;
    }

    public void setSocialMediaLogin(boolean socialMediaLogin) {
        this.socialMediaLogin = socialMediaLogin;
    }

    public void setTopRightCornerIcon(boolean topRightCornerIcon) {
        this.topRightCornerIcon = topRightCornerIcon;
    }
}
