/*
 * Holds the state of one innings as a mutable bean: the batting and bowling sides, score counters,
 * over progress, target, result and summary objects, and the balls of the current over. Each
 * accessor reads or writes its field directly, with no checks and no derived values, except
 * getTotalOvers, which returns "0" when the over count is missing. No code links related fields,
 * so callers must set each field they later read.
 */
package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.InningSummary;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchResult;

import java.io.Serializable;
import java.util.ArrayList;

public class Inning implements Serializable {

    private int ballsLeft;
    private Batting batting;
    private Bowling bowling;
    private String comment;
    /**
     * endType and inningType have the same InningsEndType type but are stored and returned
     * separately, so setting one leaves the other unchanged.
     */
    private InningsEndType endType;
    private int extras;
    /**
     * An int flag rather than a boolean; this class gives no meaning to particular values, so
     * callers decide what counts as finished.
     */
    private int finished;
    private int id;
    private int inningOrder;
    private String inningStatus;
    private InningSummary inningSummary;
    private String inningTitle;
    private InningsEndType inningType;
    private int matchIdLocal;
    private int order;
    /**
     * The list reference is stored and returned as it is, so edits made through getOverBalls
     * change this innings' own list; it stays null until setOverBalls is called.
     */
    private ArrayList<BallDetail> overBalls;
    /**
     * overs is an int and totalOvers is a String, and neither is derived from the other; runs,
     * wickets and extras likewise each have a separate total field, and every setter writes only
     * its own field.
     */
    private int overs;
    private MatchResult result;
    private DLRevise revise;
    private String runRate;
    private int runs;
    private int targetRuns;
    private TimeStatus timeStatus;
    private int totalExtras;
    private String totalOvers;
    private int totalRuns;
    private int totalWickets;
    private int wickets;
    /**
     * Declared as Object, so any type may be stored here, and readers must check the runtime type
     * before casting.
     */
    private Object reqRunRate;
    /**
     * The accessors are named isCurrentInning and setCurrentInning, so bean-style tools see this
     * property as currentInning.
     */
    private boolean isCurrentInning;


    public int getBallsLeft() {
        return ballsLeft;
    }

    public Batting getBatting() {
        return batting;
    }

    public Bowling getBowling() {
        return bowling;
    }

    public String getComment() {
        return comment;
    }

    public InningsEndType getEndType() {
        return endType;
    }

    public int getExtras() {
        return extras;
    }

    public int getFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    public int getInningOrder() {
        return inningOrder;
    }

    public String getInningStatus() {
        return inningStatus;
    }

    public InningSummary getInningSummary() {
        return inningSummary;
    }

    public String getInningTitle() {
        return inningTitle;
    }

    public InningsEndType getInningType() {
        return inningType;
    }

    public int getMatchIdLocal() {
        return matchIdLocal;
    }

    public int getOrder() {
        return order;
    }

    public ArrayList<BallDetail> getOverBalls() {
        return overBalls;
    }

    public int getOvers() {
        return overs;
    }

    public Object getReqRunRate() {
        return reqRunRate;
    }

    public MatchResult getResult() {
        return result;
    }

    public DLRevise getRevise() {
        return revise;
    }

    public String getRunRate() {
        return runRate;
    }

    public int getRuns() {
        return runs;
    }

    public int getTargetRuns() {
        return targetRuns;
    }

    public TimeStatus getTimeStatus() {
        return timeStatus;
    }

    public int getTotalExtras() {
        return totalExtras;
    }

    /**
     * A null or empty string both read back as "0", so a fresh Inning returns "0" here, while a
     * stored value such as "12.3" is returned unchanged; getOvers has no such default and returns
     * 0 when unset.
     */
    public String getTotalOvers() {
        return totalOvers == null || totalOvers.isEmpty() ? "0" : totalOvers;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public int getTotalWickets() {
        return totalWickets;
    }

    public int getWickets() {
        return wickets;
    }

    public boolean isCurrentInning() {
        return isCurrentInning;
    }

    public void setBallsLeft(int ballsLeft) {
        this.ballsLeft = ballsLeft;
    }

    public void setBatting(Batting batting) {
        this.batting = batting;
    }

    public void setBowling(Bowling bowling) {
        this.bowling = bowling;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCurrentInning(boolean isCurrentInning) {
        this.isCurrentInning = isCurrentInning;
    }

    public void setEndType(InningsEndType endType) {
        this.endType = endType;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInningOrder(int inningOrder) {
        this.inningOrder = inningOrder;
    }

    public void setInningStatus(String inningStatus) {
        this.inningStatus = inningStatus;
    }

    public void setInningSummary(InningSummary inningSummary) {
        this.inningSummary = inningSummary;
    }

    public void setInningTitle(String inningTitle) {
        this.inningTitle = inningTitle;
    }

    public void setInningType(InningsEndType inningType) {
        this.inningType = inningType;
    }

    public void setMatchIdLocal(int matchIdLocal) {
        this.matchIdLocal = matchIdLocal;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOverBalls(ArrayList<BallDetail> overBalls) {
        this.overBalls = overBalls;
    }

    public void setOvers(int overs) {
        this.overs = overs;
    }

    public void setReqRunRate(Object reqRunRate) {
        this.reqRunRate = reqRunRate;
    }

    public void setResult(MatchResult result) {
        this.result = result;
    }

    public void setRevise(DLRevise revise) {
        this.revise = revise;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setTargetRuns(int targetRuns) {
        this.targetRuns = targetRuns;
    }

    public void setTimeStatus(TimeStatus timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setTotalExtras(int totalExtras) {
        this.totalExtras = totalExtras;
    }

    /**
     * Accepts null or empty values as they are; the field keeps what was passed, and the "0"
     * substitution happens only when getTotalOvers reads it.
     */
    public void setTotalOvers(String totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }
}
