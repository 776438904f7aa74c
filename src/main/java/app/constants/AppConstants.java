/*
 * Holds fixed values used across screens: HTTP codes and messages, preference and extra keys,
 * media upload types, permissions, match and inning status values, scoring defaults and display
 * labels. It also holds mutable static fields that carry state from one screen to the next, and
 * the enums passed through menus, dialogs and intents. Many constants are aliases of another
 * constant under a second name, so changing the original changes every alias. The mutable fields
 * are plain statics with no synchronisation, and they live as long as the process.
 */
package app.constants;

import android.Manifest;

/**
 * App-wide constants and the few static fields that screens hand each other (deep links, the
 * competition being edited, the scoring stage). Also imported as constants.AppConstants and
 * com.drareren.crickslab.Utils.AppConstants; the nested enums travel in intents as Serializable.
 * Ids and keys the stand-in backend must honour: match status ids 1..8 (ballTypeOne..Eight,
 * STATUS_*), inning statuses "Created", "NotStarted", "InProgress", "Completed", default player /
 * batting / bowling type ids, and the preference keys of the user roles.
 */
public class AppConstants {

    // --- requests and errors
    public static final int httpUnauthorized = 401;
    /**
     * Declared as its own literal 401 rather than as an alias, so changing httpUnauthorized alone
     * would leave the two values different.
     */
    public static final int SESSION_EXPIRED_CODE = 401;
    public static final int httpConflict = 409;
    public static final String genericErrorMessage = "Something went wrong, please try again.";
    /**
     * Alias of genericErrorMessage, so both names always hold the same text.
     */
    public static final String GENERIC_ERROR_MESSAGE = genericErrorMessage;
    public static final String noInternetMessage = "Please check your internet connection.";
    /**
     * This and the next three names alias noInternetMessage, so one edit changes the text under
     * all five names.
     */
    public static final String noInternet = noInternetMessage;
    public static final String msgInternetConnection = noInternetMessage;
    public static final String NO_INTERNET_ERROR = noInternetMessage;
    public static final String NO_INTERNET_MESSAGE = noInternetMessage;
    public static final String pleaseWaitMessage = "Please wait...";
    /**
     * Alias of pleaseWaitMessage; LOADING_MESSAGE below is a separate text.
     */
    public static final String pleaseWaitDialogMessage = pleaseWaitMessage;
    public static final String LOADING_MESSAGE = "Loading...";
    public static final String duplicateContactMessage = "This contact has already been added.";
    public static final String playerDeletedMessage = "Player deleted successfully.";

    // --- app identity, headers and outside services
    public static final String appInstanceId = "crickslab_android";
    /**
     * Alias of appInstanceId, so both names always give the same id.
     */
    public static final String APPINSTID = appInstanceId;
    public static final String libraryVersion = "1.0";
    public static final String googleMapsApiKey = "";
    public static final String googlePlacesApiKey = googleMapsApiKey;
    public static final String rootKey = "root";

    // --- preference keys
    public static final String secretKeyPrefKey = "secretKey";
    public static final String refreshKeyPrefKey = "refreshKey";
    public static final String userEmailPrefKey = "userEmail";
    public static final String usernamePrefKey = "userName";
    /** Token.status of a login whose telephone is not verified yet. */
    public static final String unverifiedPhonePrefKey = "unverified";
    public static final String isHideKey = "isHide";
    public static final String isHidePitchKey = "isHidePitch";
    public static final String isHideSpeedTrackerKey = "isHideSpeedTracker";
    public static final String wheelShowTypeKey = "wheelShowType";
    public static final String battingPlayersKey = "battingPlayers";
    public static final String bowlingPlayersKey = "bowlingPlayers";
    public static final String battingTypeKey = "battingTypes";
    public static final String bowlingTypeKey = "bowlingTypes";
    /**
     * Aliases of the four keys above, so either spelling reads and writes the same stored entry.
     */
    public static final String BATTING_PLAYERS_KEY = battingPlayersKey;
    public static final String BOWLING_PLAYERS_KEY = bowlingPlayersKey;
    public static final String BATTING_TYPES_KEY = battingTypeKey;
    public static final String BOWLING_TYPES_KEY = bowlingTypeKey;

    // --- user role preference keys (UserProfilePreference.key, value "yes")
    public static final String adminRoleKey = "league_manager";
    public static final String clubManagerRoleKey = "club_manager";
    public static final String officialRoleKey = "official";
    public static final String playerRoleKey = "player";
    public static final String associationManagerRoleLabel = "association_manager";
    public static final String UPLOAD_PREFERENCE_KEY = "upload_avatar";
    public static final String PREF_MATCH_DETAILS = "match_details";

    // --- keys of intent extras and of user summary entries
    public static final String clubKey = "club";
    /**
     * Same text as officialRoleKey but a separate constant: OfficialsFragment uses this one as the
     * intent extra carrying an official, while the other names a role preference.
     */
    public static final String officialKey = "official";
    public static final String officialsCollection = "Officials";
    public static final String clubsCollection = "Clubs";
    public static final String matchesCollection = "Matches";
    public static final String competitionLabel = "Competition";
    /**
     * Same text as competitionLabel but declared separately, so each can change without touching
     * the other.
     */
    public static final String competitionTitleExtra = "Competition";
    public static final String associatedKey = "associated";

    // --- media upload types (media/upload?type=)
    public static final String accountsPath = "accounts";
    public static final String clubsPath = "clubs";
    public static final String teamsPath = "teams";
    public static final String playersPath = "players";
    public static final String officialsPath = "officials";
    public static final String competitionsPath = "competitions";
    public static final String competitionLogosPath = "competition-logos";
    public static final String competitionBannersPath = "competition-banners";
    public static final String sponsorLogosPath = "sponsor-logos";
    public static final String sponsorBannersPath = "sponsor-banners";
    public static final String MEDIA_TYPE_AVATAR = "avatar";
    public static final String CROP_MEDIA_TYPE = "crop";

    // --- image sources and permissions
    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_GALLERY = 2;
    public static final int typeCodeOne = SOURCE_CAMERA;
    public static final int typeCodeTwo = SOURCE_GALLERY;
    public static final int PERMISSION_CODE_1 = SOURCE_CAMERA;
    public static final int PERMISSION_CODE_2 = SOURCE_GALLERY;
    public static final int IMAGE_PICK_TYPE = SOURCE_GALLERY;
    /**
     * Camera plus storage read and write access; the storage-only set holds read access alone.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_STORAGE_ONLY = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Aliases point at the same array objects, so an element written through one name shows
     * through every other name.
     */
    public static final String[] requiredPermissions = PERMISSIONS;
    public static final String[] storagePermissions = PERMISSIONS_STORAGE_ONLY;
    public static final String[] STORAGE_PERMISSIONS = PERMISSIONS_STORAGE_ONLY;

    // --- match status ids (MatchAssignment.status.id)
    public static final int ballTypeOne = 1;
    public static final int ballTypeTwo = 2;
    public static final int ballTypeThree = 3;
    public static final int ballTypeFour = 4;
    public static final int ballTypeFive = 5;
    public static final int ballTypeSix = 6;
    public static final int ballTypeSeven = 7;
    public static final int ballTypeEight = 8;
    /**
     * For example, a status id of 3 equals both STATUS_ONGOING and ballTypeThree, because one is
     * an alias of the other.
     */
    public static final int STATUS_UPCOMING = ballTypeOne;
    public static final int STATUS_TOSS_DONE = ballTypeTwo;
    public static final int STATUS_ONGOING = ballTypeThree;
    public static final int STATUS_COMPLETED = ballTypeFour;
    public static final int STATUS_CANCELLED = ballTypeFive;
    public static final int STATUS_POSTPONED = ballTypeSix;
    public static final int STATUS_CONCLUDED = ballTypeSeven;

    // --- inning statuses and match list filters
    public static final String createdStatus = "Created";
    public static final String notStartedStatus = "NotStarted";
    public static final String inProgressStatus = "InProgress";
    public static final String completedStatus = "Completed";
    /**
     * Only two of the four inning statuses have upper-case aliases; "Created" and "NotStarted"
     * exist under one name each.
     */
    public static final String INNING_STATUS_IN_PROGRESS = inProgressStatus;
    public static final String INNING_STATUS_COMPLETED = completedStatus;
    public static final String schedulesKey = "schedules";
    /**
     * Hyphenated and lower case, unlike inProgressStatus, so the two texts aren't interchangeable.
     */
    public static final String inProgressSuffix = "in-progress";
    public static final String completedKey = "completed";
    public static final String SCREEN_TYPE_APPROVAL = "approval";
    /**
     * Three filter titles in this order: index 0 is Upcoming, 1 is Live and 2 is Recent.
     */
    public static final String[] matchOptions = {"Upcoming", "Live", "Recent"};

    // --- scoring: player lists and default type ids
    public static final int inningsStateZero = 0;
    public static final int inningsStateOne = 1;
    public static final int inningsStateFour = 4;
    public static final int inningsStateFive = 5;
    /**
     * BATSMAN is 0 and BOWLER is 1, taken from the first two innings-state constants.
     */
    public static final int BATSMAN = inningsStateZero;
    public static final int BOWLER = inningsStateOne;
    public static final int matchTypeOne = 1;
    public static final int matchTypeTwo = 2;
    public static final int matchTypeThree = 3;
    public static final int matchTypeFive = 5;
    /**
     * The default player type is 5, through matchTypeFive.
     */
    public static final int DEFAULT_PLAYER_TYPE = matchTypeFive;
    public static final int maxBowlersPerMatch = 1;
    public static final int maxOversLimit = 1;
    /**
     * Both default type ids are 1, each taken from a separately named constant; changing
     * maxBowlersPerMatch or maxOversLimit would change these defaults as well.
     */
    public static final int DEFAULT_BATTING_TYPE = maxBowlersPerMatch;
    public static final int DEFAULT_BOWLING_TYPE = maxOversLimit;
    public static final int tournamentTypeOne = 1;
    public static final int tournamentTypeTwo = 2;
    public static final int tournamentTypeThree = 3;
    public static final int OPTION_RESULT_NOW = 1;
    public static final int OPTION_RESULT_ON_BACK = 2;

    // --- labels
    public static final String oversSuffix = " Ov)";
    public static final String OVERS_SUFFIX = oversSuffix;
    public static final String DEFAULT_SCORE = "0/0";
    /**
     * Worked: "(0" followed by oversSuffix gives "(0 Ov)", and DEFAULT_SCORE and DEFAULT_OVERS
     * together read "0/0 (0 Ov)".
     */
    public static final String DEFAULT_OVERS = "(0" + oversSuffix;
    /**
     * A side that hasn't batted shows "-" with an empty overs text; wildcardSymbol holds the same
     * "-" as a separate constant.
     */
    public static final String notBattedScore = "-";
    public static final String notBattedOvers = "";
    public static final String wildcardSymbol = "-";
    public static final String yetToBatLabel = "Yet to bat";
    public static final String selectBatsmanPrompt = "Select Batsman";
    public static final String selectFirstBatsmanPrompt = "Select Striker";
    public static final String selectSecondBatsmanPrompt = "Select Non-Striker";
    public static final String selectBowlerPrompt = "Select Bowler";
    public static final String selectExtraRunPrompt = "Select Extra Run";
    /**
     * Aliases of the prompts above, so FIRST_BATSMAN_TITLE reads "Select Striker" and BOWLER_TITLE
     * reads "Select Bowler".
     */
    public static final String FIRST_BATSMAN_TITLE = selectFirstBatsmanPrompt;
    public static final String SECOND_BATSMAN_TITLE = selectSecondBatsmanPrompt;
    public static final String BOWLER_TITLE = selectBowlerPrompt;
    /**
     * Role labels shown in the squad menus. The combined label is its own text, not built from the
     * two labels before it.
     */
    public static final String captainRoleLabel = "Captain";
    public static final String wicketKeeperRoleLabel = "Wicket Keeper";
    public static final String captainWicketKeeperRoleLabel = "Captain & Wicket Keeper";
    public static final String markAsSubstituteLabel = "Mark as Substitute";
    public static final String removeSubstituteLabel = "Remove Substitute";
    public static final String addJerseyNumberLabel = "Add Jersey Number";

    // --- state handed between screens
    public static String currentScreenName = "";
    public static String linkType = "";
    public static String deepLinkType = "";
    public static int deepLinkId;
    public static String invitationToken = "";
    public static String pendingInviteToken = "";
    public static boolean isFirstLaunch = true;
    public static boolean isOfflineMode;
    public static boolean isSessionActive;
    public static boolean showLoginBack;
    public static int retryCount;
    public static int clubId;
    public static int competId;
    public static String competUid = "";
    public static int teamId;
    public static int linkTargetId;
    public static int linkTeamId;
    public static int linkClubId;
    public static int linkDrawId;
    public static int selectedPlayerField;
    public static String linkTargetUuid = "";
    public static String linkTargetSlug = "";
    public static String linkInvitationToken = "";
    /** The handshake token (HANDSHAKE-TOKEN header). */
    public static String selectedTeamCode = "";
    /** The push token of this device. */
    public static String pushToken = "";
    /**
     * Both start as null until a screen assigns them, because enum-typed statics default to null.
     */
    public static SyncStatus syncStatus;
    public static ScoringStage currentScoringStage;

    // --- nested types

    /** One action enum for menus, dialogs and list rows (DialogConfirmListener, DialogResultListener). */
    public enum MenuAction {
        /**
         * Enums serialize by name, so renaming a value changes what travels in an intent, while
         * reordering the values does not.
         */
        cancel, change, cloneTournament, cloneTournamentSingle, del, details, edit, filter, isWicketKeeper,
        linkSeason, manage, maxSquad, newSeason, pending, proceed, returnId, share, show, team_details,
        unVerified, undo, update, upload, viewAll
    }

    /** Who opened an import/selection screen (extra "screenTypee"). */
    public enum ImportSource { fromAssocAdmin, fromAssocOfficial, fromClubAdmin }

    public enum HomeSection { contestEevents, guessWin, ongoing, participation, past, result }

    public enum ContentType {
        BlogsList, Episodes, Gallery, GalleryListing, clubsSeasons, contestEventsPublic, guessWinPrivate,
        guessWinPublic, liveStreams
    }

    public enum MediaType2 { Episodes, blog, liveStreams, news, photo, videos }

    public enum CompetitionCreationMode { cloneTournament, newSeason }

    /** Stages of the scoring pop-up flow. */
    public enum ScoringStage { initial1, initial2, cont1, cont2, end1, end2, minUi, opt, tied, tied2, draw, walkOver }

    /** Colour/button combination of CustomAlertDialogBuilder. */
    public enum ComboKind { comb1, comb2, comb3, comb4, comb5 }

    public enum SwipeDirection { all, left, right, none }

    public enum SyncStatus { updated, outdated, rejected }

    public enum ErrorType { no_internet, service_unavailable }

    public enum LoadState { waiting, success, error }

    public enum OwnershipFilter { manager, officiating, playing }

    public enum FilterType { all }

    public enum DialogType { custom_message, player_selection, tournament_selection }

    public enum InputType { CheckBox, decimal, dropdown, email, name, none, number, password, phone, text, textarea, url }

    public enum MatchAction { approve, award, rematch, reschedule, updatePoints }

    public enum MatchStopReason { Abandoned }

    public enum StreamStatus { testing, live, complete }

    public enum VideoSource { youTube }

    /**
     * Values spelled exactly as the address component types of the Google geocoding API.
     */
    public enum PlaceType { route, locality, administrative_area_level_1, country, postal_code }

    public enum RunType { fromBat, bye, legBye }

    public enum BallEvent { normal, runs, dropped, missed }

    public enum BallPrediction { PredictBall }

    public enum BowlingAngle { overTheWicket, roundTheWicket }

    public enum BallLength { yorker, fullLength, halfVolley, goodLength, shortLength, bouncer }

    /** Pitch-map lines from the off side to the leg side of a right-handed batter. */
    public enum BallLine { wideOutsideOff, outsideOff, stumps, downLeg, wideDownLeg }

    public enum FieldingPosition {
        Third_Man, Deep_Point, Deep_Cover, Long_Of, Long_On, Deep_Mid_Wicket, Deep_Square_Leg, Deep_Fine_Leg
    }

    public enum ChartType {
        bar, pie, stack, grouped, wave, wagonWheel, partnerShip, topBatters, topBowlers, bestFiveOvers,
        ballsTag, ballWiseBoundaries, last1stBoundary, droppedCatch, givenRuns, savedRuns
    }

    public enum StatsReportType {
        runComparison, overComparison, extraComparison, boundaryComparison, wagonWheel, typeOfWickets,
        bestPartnership, topBatters, topBowlers, bestFiveOversBatting, bestFiveOversBowling, highestRunsInOver,
        maidenOverFaced, ballWiseBoundaries, boundaryOnFirstOrLastBallOvers, fieldingBadges
    }

    public static class ThemeColors {
        /**
         * Colours given as #RRGGBB strings rather than resource ids.
         */
        public static final String primaryColor = "#0D47A1";
        public static final String secondaryColor = "#FFFFFF";
        public static final String accentColor = "#FF6F00";
    }

    /** Keys of the map AppUtils hands to the e-mail intent. */
    public static class EmailExtras {
        public static final String emailExtraKey = "email";
        public static final String subjectExtraKey = "subject";
        public static final String bodyExtraKey = "body";
    }

    public static class DeepLinkConfig {
        public static final String dynamicLinkDomain = "https://links.example";
        /**
         * Alias of dynamicLinkDomain, so both names hold the same prefix for generated deep links.
         */
        public static final String domainUriPrefix = dynamicLinkDomain;
        public static final String appId = "com.drareren.crickslab";
        /**
         * The app id serves through these aliases as the legacy package name and the iOS bundle id
         * too.
         */
        public static final String legacyPackageName = appId;
        public static final String iosBundleId = appId;
        public static final String appStoreId = "0";
    }

    public static class PlayerLabels {
        /**
         * Ends with an open bracket, so the text added after it must close the bracket.
         */
        public static final String playersTitlePrefix = "Players (";
    }
}
