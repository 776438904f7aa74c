/*
 * Holds one match's data as a mutable bean: identifiers, schedule, toss, status and result,
 * officials, the two teams, innings and display flags, each in its own field behind a plain getter
 * and setter, and inherits from ParentHistoryPoint. No method computes, validates or converts
 * anything. Every setter stores the given value or reference as it is, and every getter returns
 * what was last stored, so the object's state is exactly what callers have written. The team
 * accessors share storage: getTeamA/setTeamA use the same firstTeam field as
 * getFirstTeam/setFirstTeam, and the B pair uses secondTeam the same way. Fields that are never
 * set keep Java defaults (null, 0, false), except wagonWheel, which starts at 1.
 */
package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.ContactUsForUnlock;
import com.drareren.crickslab.Admin.Models.Fixture;

import java.util.ArrayList;

/**
 * There is no declared constructor, so the implicit no-argument one creates the object and the
 * setters then fill it field by field.
 */
public class MatchAssignment extends ParentHistoryPoint {
    private int id;
    private String slug;
    private String muuid;
    private Ground ground;
    private int tournament_id;
    private String matchTitle;
    private String location;
    /**
     * The schedule is kept in five separate String fields (scheduled_at, scheduled_time,
     * scheduledDateTime here, and scheduledDate and scheduledTime further down), and no code links
     * them. Setting one leaves the others unchanged, so a caller that changes the schedule must
     * set each field it later reads.
     */
    private String scheduled_at;
    private String scheduled_time;
    private String scheduledDateTime;
    private String matchFormat;
    /**
     * The toss text and the int toss_winning_team are independent; the int reads 0 when it was
     * never set, the same as play_first_team below.
     */
    private String toss;
    private int toss_winning_team;

    private String start_datetime;
    private String finish_datetime;
    private MatchStatus status;
    private String toss_datetime;
    private ResultType matchResult;

    private Fixture fixture;
    private String tagLine;
    private int organisation_id;
    private int created_by;
    private MatchOperator scorer;
    private MatchOperator umpire;
    private MatchOperator leg_umpire;
    private MatchType match_type;
    private String keywords;
    /**
     * This is the only field with an explicit initial value. A new object returns 1 from
     * getWagonWheel until setWagonWheel changes it, while the other int flags such as isLive,
     * isOfficial and shortVideo start at 0.
     */
    private int wagonWheel = 1;

    private int play_first_team;
    private String ballType;
    /**
     * Kept as a String rather than a boolean, and stored as given, so any text is accepted.
     */
    private String isApproved;
    private int visitCount;
    private boolean predictBall;
    private boolean playerOfTheMatch;
    private String scheduledDate;
    private String scheduledTime;
    private boolean dismissLoader;
    /**
     * Nothing in this class counts this value down; it changes only through setTimeLeft.
     */
    private long timeLeft;
    /**
     * Its accessors are named isDelayed() and setDelayed(), not getIsDelayed or setIsDelayed.
     */
    private boolean isDelayed;
    private ScroingConfig scoringConfig;
    /**
     * firstTeam and secondTeam can each be reached through two accessor pairs (First/Second and
     * A/B).
     */
    private TeamModel firstTeam;
    private TeamModel secondTeam;
    private ArrayList<OfficilasResponse.OfficialData> officials;
    /**
     * level and matchLevel are two independent fields of the same type. setLevel does not affect
     * getMatchLevel, and setMatchLevel does not affect getLevel.
     */
    private MatchLevel level;
    private MatchLevel matchLevel;
    private DLSummary dlSummary;
    private ArrayList<Inning> innings;
    private boolean viewAll;
    private int shortVideo;
    private int isOfficial;
    private String timezone;
    private String finishedTime;
    private ContactUsForUnlock streamException;
    /**
     * Declared as Object, so callers must check the runtime type before casting what getGroup
     * returns; a wrong cast throws ClassCastException.
     */
    private Object group;
    private int isLive;
    private String created_at;
    private String updated_at;

    public String getBallType() {
        return ballType;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getCreated_by() {
        return created_by;
    }

    public DLSummary getDlSummary() {
        return dlSummary;
    }

    public String getFinish_datetime() {
        return finish_datetime;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public TeamModel getFirstTeam() {
        return firstTeam;
    }

    public Fixture getFixture() {
        return fixture;
    }

    public Ground getGround() {
        return ground;
    }

    public Object getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object's innings. The same holds for getOfficials.
     */
    public ArrayList<Inning> getInnings() {
        return innings;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public String getKeywords() {
        return keywords;
    }

    public MatchOperator getLeg_umpire() {
        return leg_umpire;
    }

    public MatchLevel getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchFormat() {
        return matchFormat;
    }

    public MatchLevel getMatchLevel() {
        return matchLevel;
    }

    public ResultType getMatchResult() {
        return matchResult;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public MatchType getMatch_type() {
        return match_type;
    }

    public String getMuuid() {
        return muuid;
    }

    public ArrayList<OfficilasResponse.OfficialData> getOfficials() {
        return officials;
    }

    public int getOrganisation_id() {
        return organisation_id;
    }

    public int getPlay_first_team() {
        return play_first_team;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public String getScheduledDateTime() {
        return scheduledDateTime;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getScheduled_at() {
        return scheduled_at;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public MatchOperator getScorer() {
        return scorer;
    }

    public ScroingConfig getScoringConfig() {
        return scoringConfig;
    }

    public TeamModel getSecondTeam() {
        return secondTeam;
    }

    public int getShortVideo() {
        return shortVideo;
    }

    public String getSlug() {
        return slug;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public MatchStatus getStatus() {
        return status;
    }

    public ContactUsForUnlock getStreamException() {
        return streamException;
    }

    public String getTagLine() {
        return tagLine;
    }

    /**
     * Returns the same firstTeam reference as getFirstTeam, so both names always agree.
     */
    public TeamModel getTeamA() {
        return firstTeam;
    }

    /**
     * Returns the same secondTeam reference as getSecondTeam.
     */
    public TeamModel getTeamB() {
        return secondTeam;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getToss() {
        return toss;
    }

    public String getToss_datetime() {
        return toss_datetime;
    }

    public int getToss_winning_team() {
        return toss_winning_team;
    }

    public int getTournament_id() {
        return tournament_id;
    }

    public MatchOperator getUmpire() {
        return umpire;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getWagonWheel() {
        return wagonWheel;
    }

    /**
     * Reads the isDelayed field, which only setDelayed writes.
     */
    public boolean isDelayed() {
        return isDelayed;
    }

    public boolean isDismissLoader() {
        return dismissLoader;
    }

    public boolean isPlayerOfTheMatch() {
        return playerOfTheMatch;
    }

    public boolean isPredictBall() {
        return predictBall;
    }

    public boolean isViewAll() {
        return viewAll;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setDelayed(boolean isDelayed) {
        this.isDelayed = isDelayed;
    }

    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    public void setDlSummary(DLSummary dlSummary) {
        this.dlSummary = dlSummary;
    }

    public void setFinish_datetime(String finish_datetime) {
        this.finish_datetime = finish_datetime;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setFirstTeam(TeamModel firstTeam) {
        this.firstTeam = firstTeam;
    }

    public void setFixture(Fixture fixture) {
        this.fixture = fixture;
    }

    public void setGround(Ground ground) {
        this.ground = ground;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. A null argument is stored as null.
     */
    public void setInnings(ArrayList<Inning> innings) {
        this.innings = innings;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    /**
     * Accepts any int; no range or value check is made.
     */
    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLeg_umpire(MatchOperator leg_umpire) {
        this.leg_umpire = leg_umpire;
    }

    public void setLevel(MatchLevel level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatchFormat(String matchFormat) {
        this.matchFormat = matchFormat;
    }

    public void setMatchLevel(MatchLevel matchLevel) {
        this.matchLevel = matchLevel;
    }

    public void setMatchResult(ResultType matchResult) {
        this.matchResult = matchResult;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setMatch_type(MatchType match_type) {
        this.match_type = match_type;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    /**
     * Like setInnings, this keeps the caller's list reference as it is.
     */
    public void setOfficials(ArrayList<OfficilasResponse.OfficialData> officials) {
        this.officials = officials;
    }

    public void setOrganisation_id(int organisation_id) {
        this.organisation_id = organisation_id;
    }

    public void setPlay_first_team(int play_first_team) {
        this.play_first_team = play_first_team;
    }

    public void setPlayerOfTheMatch(boolean playerOfTheMatch) {
        this.playerOfTheMatch = playerOfTheMatch;
    }

    public void setPredictBall(boolean predictBall) {
        this.predictBall = predictBall;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setScheduled_at(String scheduled_at) {
        this.scheduled_at = scheduled_at;
    }

    public void setScheduled_time(String scheduled_time) {
        this.scheduled_time = scheduled_time;
    }

    public void setScorer(MatchOperator scorer) {
        this.scorer = scorer;
    }

    public void setScoringConfig(ScroingConfig scoringConfig) {
        this.scoringConfig = scoringConfig;
    }

    public void setSecondTeam(TeamModel secondTeam) {
        this.secondTeam = secondTeam;
    }

    public void setShortVideo(int shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setStatus(MatchStatus status) {
        this.status = status;
    }

    public void setStreamException(ContactUsForUnlock streamException) {
        this.streamException = streamException;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    /**
     * Writes firstTeam, the same field as setFirstTeam, so whichever of the two runs last decides
     * the value. For example, setFirstTeam(x) followed by setTeamA(y) leaves getFirstTeam()
     * returning y.
     */
    public void setTeamA(TeamModel firstTeam) {
        this.firstTeam = firstTeam;
    }

    /**
     * Writes secondTeam, the same field as setSecondTeam; the later call wins.
     */
    public void setTeamB(TeamModel secondTeam) {
        this.secondTeam = secondTeam;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setToss_datetime(String toss_datetime) {
        this.toss_datetime = toss_datetime;
    }

    public void setToss_winning_team(int toss_winning_team) {
        this.toss_winning_team = toss_winning_team;
    }

    public void setTournament_id(int tournament_id) {
        this.tournament_id = tournament_id;
    }

    public void setUmpire(MatchOperator umpire) {
        this.umpire = umpire;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Accepts any int and replaces the initial 1 without a check.
     */
    public void setWagonWheel(int wagonWheel) {
        this.wagonWheel = wagonWheel;
    }
}
