/*
 * Declares the app's REST endpoints as one Retrofit service interface. A Retrofit instance built
 * elsewhere generates the implementation, and each method turns its arguments into one HTTP
 * request. Each method returns an unexecuted Call that the caller runs with execute or enqueue,
 * and nothing is sent before that. A Call can run only once, so a repeat needs clone. Paths are
 * relative and resolve against that instance's base URL, except where a full URL is passed in.
 * Most methods take the Authorization header as an argument, so the caller supplies the token on
 * every call; Retrofit omits the header when that argument is null.
 */
package com.drareren.crickslab.Utils.NetworkCalls;

import com.drareren.crickslab.Admin.Models.AppConfigPOGO;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.BowlerOversParentModel;
import com.drareren.crickslab.Admin.Models.ClubOverviewRes;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.CreateDrawObjectNew;
import com.drareren.crickslab.Admin.Models.CreateRoundPOGO;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.DynamicFieldFormObjParentObj;
import com.drareren.crickslab.Admin.Models.EmptyClass;
import com.drareren.crickslab.Admin.Models.FixtureDetailsModel;
import com.drareren.crickslab.Admin.Models.FixturePOGO;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.HomeFeedRes;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.MatchRulesParent;
import com.drareren.crickslab.Admin.Models.QuizParentPOJO;
import com.drareren.crickslab.Admin.Models.ResetPasswordObject;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.RuleInfoPogo;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Admin.Models.ShotTypeParentRes;
import com.drareren.crickslab.Admin.Models.TeamPointTable;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Commentator.Models.OverlayLinkModel;
import com.drareren.crickslab.Commentator.Models.OverlaysItemDataModel;
import com.drareren.crickslab.Commentator.Models.OverlaysParentModel;
import com.drareren.crickslab.Models.AddAssociationClub;
import com.drareren.crickslab.Models.AddClubOfficial;
import com.drareren.crickslab.Models.AddClubPlayers;
import com.drareren.crickslab.Models.AddClubTeams;
import com.drareren.crickslab.Models.AddCompetGrounds;
import com.drareren.crickslab.Models.AddCompetMatches;
import com.drareren.crickslab.Models.AddCompetOfficial;
import com.drareren.crickslab.Models.AddCompetPlayer;
import com.drareren.crickslab.Models.AddGroundsObj;
import com.drareren.crickslab.Models.AddMatchOfficial;
import com.drareren.crickslab.Models.AddOfficialsObj;
import com.drareren.crickslab.Models.AddTeamObj;
import com.drareren.crickslab.Models.AdminTeams;
import com.drareren.crickslab.Models.AdvanceInsightPOJO;
import com.drareren.crickslab.Models.AdvanceInsightResponseParent;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.AssociationsPOGO;
import com.drareren.crickslab.Models.AwardPlayerPOGO;
import com.drareren.crickslab.Models.ElmeTecModelParent;
import com.drareren.crickslab.Models.ElmeTecPostObj;
import com.drareren.crickslab.Models.BallHistoryEntity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.BatBowlStatsUpdate;
import com.drareren.crickslab.Models.BoundaryPostObj;
import com.drareren.crickslab.Models.BroadCastYTPOJO;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.ClubsOfAssocPOGO;
import com.drareren.crickslab.Models.CompetAwardsModel;
import com.drareren.crickslab.Models.CompetBoundaries;
import com.drareren.crickslab.Models.CompetTopPlayers;
import com.drareren.crickslab.Models.CompeteMVP;
import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.CompeteRules;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.CompetitionSponsors;
import com.drareren.crickslab.Models.ContactUsModel;
import com.drareren.crickslab.Models.ContestantListParentResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.CreateClubObjectNew;
import com.drareren.crickslab.Models.CreateSponsorObject;
import com.drareren.crickslab.Models.CreateSponsorRes;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.DLPOJO;
import com.drareren.crickslab.Models.DLSummary;
import com.drareren.crickslab.Models.DrawId;
import com.drareren.crickslab.Models.DynamicFilterPojo;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.ExtractImagesSourceModel;
import com.drareren.crickslab.Models.FilterItem;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.FixtureListingModel;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.GalleryParentResponseModel;
import com.drareren.crickslab.Models.GalleryPostPOJO;
import com.drareren.crickslab.Models.GoogleAccessToken;
import com.drareren.crickslab.Models.GoogleAccessTokenPOJO;
import com.drareren.crickslab.Models.GraphResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.HFFeaturedPlayers;
import com.drareren.crickslab.Models.HighlightsObj;
import com.drareren.crickslab.Models.HighlightsPOGO;
import com.drareren.crickslab.Models.ImageTypeObj;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import com.drareren.crickslab.Models.JoinPlayerObject;
import com.drareren.crickslab.Models.JoinPlayerOfCompetResponse;
import com.drareren.crickslab.Models.LeaderBoardModel;
import com.drareren.crickslab.Models.LeaderRequestModel;
import com.drareren.crickslab.Models.LiveStreamYTpojo;
import com.drareren.crickslab.Models.LoadTemplatePojo;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MatchDetailsModel;
import com.drareren.crickslab.Models.MatchLevel;
import com.drareren.crickslab.Models.MatchSquad;
import com.drareren.crickslab.Models.MatchStatus;
import com.drareren.crickslab.Models.MatchType;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.NewRefreshToken;
import com.drareren.crickslab.Models.NewTokenResponse;
import com.drareren.crickslab.Models.NotificationParentModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.OverlayResponse;
import com.drareren.crickslab.Models.PenaltyRunsPOJO;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerDetAwardsModel;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerMatchesPOGO;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.PlayerSelfRegToken;
import com.drareren.crickslab.Models.PlayerStatsModel;
import com.drareren.crickslab.Models.PredictionAnswerParent;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.PredictionLeaderParentResponse;
import com.drareren.crickslab.Models.PredictionPointsParent;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.ProfileVerificationObject;
import com.drareren.crickslab.Models.PublicMatchListingObj;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.PublicPlayerDetailsModel;
import com.drareren.crickslab.Models.PublicTeamDetailsModel;
import com.drareren.crickslab.Models.RedeemHistoryModel;
import com.drareren.crickslab.Models.RedeemResponse;
import com.drareren.crickslab.Models.SeasonObj;
import com.drareren.crickslab.Models.SeasonsResponseParent;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponse;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.SocialBundlePogo;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SocialFeedModelParent;
import com.drareren.crickslab.Models.SocialStatusPogo;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.StatsEntityLinkDetails;
import com.drareren.crickslab.Models.StatsTypeObj;
import com.drareren.crickslab.Models.StudioActionObj;
import com.drareren.crickslab.Models.SubsPostObj;
import com.drareren.crickslab.Models.SubsResponsModel;
import com.drareren.crickslab.Models.SubstitutePlayerPojo;
import com.drareren.crickslab.Models.SystemAwardsModel;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamPlayerJoinResp;
import com.drareren.crickslab.Models.TeamTableByRounds;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TemplateColorObjParent;
import com.drareren.crickslab.Models.TemplateParentObj;
import com.drareren.crickslab.Models.TieResultPOGO;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.Token;
import com.drareren.crickslab.Models.TournamentHighlightsObj;
import com.drareren.crickslab.Models.TournamentPointTableParent;
import com.drareren.crickslab.Models.UpdatePlayerRole;
import com.drareren.crickslab.Models.UpdateRoundOfMatchPOGO;
import com.drareren.crickslab.Models.UpdateRoundOrderPOGO;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPackagesParent;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Models.VideoHighlightsObj;
import com.drareren.crickslab.Models.WinnerTeamResObject;
import com.drareren.crickslab.Utils.RetrofitObjects.BallScoreActionObject;
import com.drareren.crickslab.Utils.RetrofitObjects.BowlerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ChangePassowrdObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CodeVerficationResendObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CommentryInningsIds;
import com.drareren.crickslab.Utils.RetrofitObjects.CompeteObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateClubObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateCompeteObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateGroundObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateMatchObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateOfficialObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreatePlayerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateTeamObject;
import com.drareren.crickslab.Utils.RetrofitObjects.EndInningsObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObjectPublic;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ForgotPassword;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchActionObject;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchResult;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchSummaryObject;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.drareren.crickslab.Utils.RetrofitObjects.PanelObjectIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.PrefrencesObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ProfileCreationObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ProfileLoginObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ReplaceBatsmanObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ReplaceBowlerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ReviseTargetObject;
import com.drareren.crickslab.Utils.RetrofitObjects.RoleObject;
import com.drareren.crickslab.Utils.RetrofitObjects.SearchGroundObject;
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;
import com.drareren.crickslab.Utils.RetrofitObjects.StartMatchObject;
import com.drareren.crickslab.Utils.RetrofitObjects.StartNewOverObject;
import com.drareren.crickslab.Utils.RetrofitObjects.StartScoringObject;
import com.drareren.crickslab.Utils.RetrofitObjects.TeamListingObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateAccountAvatarObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateBatObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateBowlerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.addPlayerInTeam;
import com.drareren.crickslab.Utils.RetrofitObjects.addSquadInTeam;
import com.drareren.crickslab.Utils.RetrofitObjects.deviceTokenObject;
import com.drareren.crickslab.Utils.RetrofitObjects.filterRulesObject;
import com.drareren.crickslab.Utils.RetrofitObjects.manOfTheMatchObject;
import com.drareren.crickslab.Utils.RetrofitObjects.newBatsmanObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.model.PlayerHolder;
import redeem.ApiErrorResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Parameter order in these signatures carries no meaning: Retrofit places each argument by its
 * annotation, so a body listed before the header works the same as after it. A primitive int or
 * boolean query is always sent, because it cannot be null. A null String query is dropped. A null
 * path or body argument makes Retrofit throw before any request is built.
 */
public interface ApiInterfaceRetrofit {

  /**
   * The int id is written in decimal into the single path segment, so id 42 requests teams/42. No
   * static Content-Type is declared here, so the converter's default media type applies.
   */
  @GET("teams/{id}")
  Call<TeamModel> getTeamDetails(@Header("Authorization") String token, @Path("id") int id);


  /**
   * Fetches one player by numeric id. The same id space is used by the update, delete and role
   * endpoints further down that also take player_id.
   */
  @GET("players/{player_id}/player-details")
  Call<Player> getPlayer(@Header("Authorization") String token, @Path("player_id") int id);

  /**
   * Has no page argument, so the server's default page is returned. getPlayerListLoadmore is the
   * paged form of the same path.
   */
  @GET("players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerListParentResponse> getPlayerList(@Header("Authorization") String token);

  /**
   * Same path as getPlayerList, but it always appends the page, so page 2 requests players?page=2.
   * Because page is a primitive, a caller that passes 0 still sends page=0.
   */
  @GET("players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerListParentResponse> getPlayerListLoadmore(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Returns the player-type list deserialized into TeamTypes items, the same element type that
   * getTeamsTypes uses.
   */
  @GET("players/player-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<TeamTypes>> getPlayerTypes(@Header("Authorization") String token);

  /**
   * Batsman and bowler types share the BattingBowlingType element, so one adapter or spinner model
   * can show either list.
   */
  @GET("players/batsman-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<BattingBowlingType>> getBatsmanTypes(@Header("Authorization") String token);

  /**
   * Counterpart of getBatsmanTypes for bowlers. Only the path segment differs.
   */
  @GET("players/bowler-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<BattingBowlingType>> getBowlerTypes(@Header("Authorization") String token);

  /* Player Data Services */

  @GET("players/my-profile")
  Call<Player> getPlayerProfile(@Header("Authorization") String token);

  /**
   * Pages through the signed-in player's teams. Whose teams these are is decided by the server
   * from the Authorization token, not by an id argument.
   */
  @GET("players/my-teams")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<TeamListResponse> getPlayerTeamList(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Paged club list for the token's player. The parent response type is shared with the general
   * club filter endpoints.
   */
  @GET("players/my-clubs")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ClubListParentResponse> getPlayersMyClubList(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Paged competition list for the token's player. It uses the same CompetitionParent wrapper as
   * the filter endpoints.
   */
  @GET("players/my-competitions")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompetitionParent> getPlayersMyCompeteList(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Unpaged lookup list of player roles returned as a bare JSON array.
   */
  @GET("players/roles")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<PlayerRole>> getPlayerRoles(@Header("Authorization") String token);

  /**
   * Combines a JSON body with a QueryMap: every map entry becomes its own query parameter, so a
   * map of {a=1, b=2} yields ?a=1&b=2. A null key or value in the map makes Retrofit throw. The
   * int named matchId fills the players/{id} segment.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("players/{id}/matches")
  Call<PublicMatches> getPlayerMatches(@Header("Authorization") String token, @Path("id") int matchId, @Body PlayerMatchesPOGO body, @QueryMap Map<String, String> queryParam);

  /**
   * Both uid and slug are URL-encoded path segments, so a slash inside slug becomes %2F rather
   * than an extra path level. Extra filters travel in the query map.
   */
  @GET("players/{uid}/player-stats/{slug}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerStatsModel> getPlayerStata(@Header("Authorization") String token, @Path("uid") String uid, @Path("slug") String slug, @QueryMap Map<String, String> queryParam);

  /**
   * Same uid/slug/query-map shape as getPlayerStata, but it returns the player's teams as a bare
   * list.
   */
  @GET("players/{uid}/player-teams/{slug}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<TeamModel>> getPlayerTeams(@Header("Authorization") String token, @Path("uid") String uid, @Path("slug") String slug, @QueryMap Map<String, String> queryParam);

  /**
   * Filters another player's competitions with a body plus a page query. The player is chosen by
   * path id rather than by the token.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/players/{player_id}/competitions/filter")
  Call<CompetitionParent> getPlayer_sCompeteList(@Header("Authorization") String token, @Path("player_id") int player_id, @Body CompeteObjectNew competeObjectNew, @Query("page") int page);


  /* Tournaments */
  @GET("competitions/{ground_id}/grounds")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<GroundParent> getCompetGrounds(@Header("Authorization") String token, @Path("ground_id") int id, @Query("page") int page);

  /**
   * Returns all sponsors of one competition as a list, with no paging.
   */
  @GET("competitions/{id}/sponsors")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<CompetitionSponsors>> getSponsors(@Header("Authorization") String token, @Path("id") int id);

  /**
   * Creates a sponsor under the competition in the path. The response model is the same type that
   * updateSponsor returns.
   */
  @POST("competitions/{tournament_id}/sponsors")
  Call<CreateSponsorRes> createSponsor(@Header("Authorization") String token, @Path("tournament_id") int tournament_id, @Body CreateSponsorObject body);

  /**
   * PATCH with the same body type as createSponsor, so only the fields the body serializes are
   * sent for update.
   */
  @PATCH("competitions/{tournament_id}/sponsors/{sponsor_id}")
  Call<CreateSponsorRes> updateSponsor(@Header("Authorization") String token, @Path("tournament_id") int tournament_id, @Path("sponsor_id") int sponsor_id, @Body CreateSponsorObject body);

  /**
   * Deletes by competition and sponsor id. Logout is used here only as the generic acknowledgement
   * model, as in many delete and add calls below.
   */
  @DELETE("competitions/{tournament_id}/sponsors/{sponsor_id}")
  Call<Logout> deleteSponsor(@Header("Authorization") String token, @Path("tournament_id") int tournament_id, @Path("sponsor_id") int sponsor_id);


  /**
   * Creates a competition from CreateCompeteObject. The returned Competition carries the ids that
   * the draw, round and fixture endpoints below need in their paths.
   */
  @POST("competitions")
  Call<Competition> createCompetion(@Header("Authorization") String token, @Body CreateCompeteObject body);

  /**
   * Uses the same body type as creation, sent as PATCH to the competition's numeric id.
   */
  @PATCH("competitions/{id}")
  Call<Competition> updateCompetion(@Header("Authorization") String token, @Path("id") int id, @Body CreateCompeteObject body);

  /**
   * The path placeholder is named uuid but is filled from an int, so the value is written as a
   * decimal number.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uuid}/draws")
  Call<Draws> createDraw(@Header("Authorization") String token, @Path("uuid") int tournament_id, @Body CreateDrawObjectNew body);

  /**
   * Creating a round needs both the competition id and the draw id, so a draw must exist first,
   * for example from createDraw.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{competition_id}/draws/{draw_id}/rounds")
  Call<Rounds> createRound(@Header("Authorization") String token, @Path("competition_id") int competition_id, @Path("draw_id") int draw_id, @Body CreateRoundPOGO body);

  /**
   * Uses POST to the round's own path with the same body as createRound, which makes the call an
   * update rather than a second creation.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{competition_id}/draws/{draw_id}/rounds/{round_id}")
  Call<Rounds> updateRound(@Header("Authorization") String token, @Path("competition_id") int competition_id, @Path("draw_id") int draw_id, @Path("round_id") int round_id, @Body CreateRoundPOGO body);

  /**
   * Fixtures sit three levels deep, so the competition, draw and round ids must all belong
   * together for the path to name one round.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{tournament_id}/draws/{draw_id}/rounds/{round_id}/fixtures")
  Call<FixtureDetailsModel> createFixture(@Header("Authorization") String token, @Path("tournament_id") int tournament_id, @Path("draw_id") int draw_id, @Path("round_id") int round_id, @Body FixturePOGO body);

  /**
   * Reads a single round, including whatever fixtures the Rounds model maps, by the same three ids
   * that createFixture uses.
   */
  @GET("competitions/{competition_id}/draws/{draw_id}/rounds/{round_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Rounds> getRoundsFixture(
      @Header("Authorization") String token,
      @Path("competition_id") int uid,
      @Path("draw_id") int draw_id, @Path("round_id") int round_id);

  /**
   * Returns every draw of a competition as a list. Its ids feed the draw_id path values of the
   * round and point-table calls.
   */
  @GET("competitions/{Compete_id}/draws")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<Draws>> getCompeteDrawList(@Header("Authorization") String token, @Path("Compete_id") int compete_uid);


  /**
   * Paged rounds of a draw. The inningsOn value is sent as given, and a null String leaves that
   * query out entirely.
   */
  @GET("competitions/{competition_id}/draws/{draw_id}/rounds")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<RoundsParentModel> getCompeteDrawRounds(@Header("Authorization") String token, @Path("competition_id") int compete_id, @Path("draw_id") int draw_id,@Query("page") int page,@Query("inningsOn")String flagInitiatedV2);

  /**
   * The fixed ?pagination=no is part of the relative URL, so it is sent on every call. Retrofit
   * allows this because no placeholder sits in the query part.
   */
  @GET("competitions/{competition_id}/draws/{draw_id}/rounds?pagination=no")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<RoundsParentModel> getCompeteDrawRoundsNopaginate(@Header("Authorization") String token, @Path("competition_id") int compete_id, @Path("draw_id") int draw_id);

  /**
   * Despite the get prefix this is a POST, because the filter travels as a JSON body; page and
   * inningsOn ride along as query parameters.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{compete_id}/matches")
  Call<MatchAssignmentParent> getCompeteFixtureAnnResultsList(
      @Header("Authorization") String token,
      @Path("compete_id") int compete_id,
      @Query("page") int page,
      @Query("inningsOn") String flagInitiatedV2,
      @Body TeamListingObject filterTeamObject);

  /**
   * Unlike most competition calls, the identifier here is a String used directly as the path
   * segment.
   */
  @GET("competitions/{Compete_uid}/teams/point-table")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<TeamPointTable>> getCompeteTeamTable(
      @Header("Authorization") String token,
      @Path("Compete_uid") String compete_uid);

  /**
   * POST with no body: Retrofit sends an empty body. Because Content-Type is declared, that
   * zero-byte body is labelled application/json.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{c_id}/draws/{draw_id}/point-table")
  Call<ArrayList<TeamPointTable>> getCompeteTeamTablepPoints(
      @Header("Authorization") String token,
      @Path("c_id") String compete_uid, @Path("draw_id") String d_id);

  /**
   * Plain GET returning a bare list of top players for the competition named by the String id.
   */
  @GET("competitions/{Compete_uid}/top-players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<Player>> getCompeteTopPlayers(
      @Header("Authorization") String token,
      @Path("Compete_uid") String compete_uid);


  /**
   * Returns a single Player rather than a list, so the response body is expected to be one object.
   */
  @GET("competitions/{Compete_uid}/player-of-the-competition")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Player> getCompetePlayers(
      @Header("Authorization") String token,
      @Path("Compete_uid") String compete_uid);

  /**
   * The boundary filter is sent as a JSON body, while the competition is named by the String path
   * segment.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uid}/boundaries")
  Call<CompetBoundaries> getBoundaries(
      @Header("Authorization") String token,
      @Path("uid") String competitionId, @Body BoundaryPostObj boundaryPostObj);

  /**
   * Another bodyless POST, so the same empty JSON-labelled body applies; the draw id is an int.
   */
  @POST("competitions/{uid}/draws/{draw_id}/top-players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<CompetTopPlayers>> getTopPlayers(
      @Header("Authorization") String token,
      @Path("uid") String id,
      @Path("draw_id") int draw_id);


  /**
   * The path value is named muid and the parameter match_uid, yet it fills the competitions/{muid}
   * segment.
   */
  @GET("competitions/{muid}/awards")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<CompetAwardsModel>> getTournamentAwards(
      @Header("Authorization") String token,
      @Path("muid") String match_uid);

  /**
   * The same path and method as getPointsTablePaginated. This overload reads the result as a bare
   * list and sends no page.
   */
  @POST("competitions/{uid}/draws/{draw_id}/point-table")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<TeamTableByRounds>> getPointsTable(@Header("Authorization") String token, @Path("uid") String compete_uid, @Path("draw_id") int draw_id);

  /**
   * Paged variant of getPointsTable: page 3 requests .../point-table?page=3, and the result is
   * read into the paged parent wrapper.
   */
  @POST("competitions/{uid}/draws/{draw_id}/point-table")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<TournamentPointTableParent> getPointsTablePaginated(@Header("Authorization") String token, @Path("uid") String tournamentUUID, @Path("draw_id") int draw_id, @Query("page") int page);


  /**
   * The fixed expand=true query is baked into the URL, so every call asks for the expanded
   * competition.
   */
  @GET("competitions/{id}?expand=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompetitionAbout> getAbout(@Header("Authorization") String token, @Path("id") int id);

  /**
   * Adds draws, draws.rounds and meta=true to the fixed query. The commas are sent literally as
   * part of the relative URL.
   */
  @GET("competitions/{id}?expand=true,draws,draws.rounds&meta=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompetitionAbout> getAboutShare(@Header("Authorization") String token, @Path("id") int id);

  /**
   * Fetches the competition info record. The update and create calls for it appear under Rule Info
   * below.
   */
  @GET("competitions/{id}/info")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompeteRules> getConpeteRules(@Header("Authorization") String token, @Path("id") int id);

  /**
   * Returns the option values used to populate draw creation dropdowns. It takes no ids, only the
   * token.
   */
  @GET("competitions/draw-config")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<DrawDropDownsValue> getCreateDrawDrop(@Header("Authorization") String token);

  /**
   * User-scoped ground search under user/, while getMatchGrounds posts the same body type to the
   * unscoped grounds/filter.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/grounds/filter")
  Call<GroundParent> getAdminMatchGrounds(@Header("Authorization") String token, @Query("page") int page, @Body SearchGroundObject body);

  /**
   * Same body and response as getAdminMatchGrounds, but aimed at the platform-wide grounds/filter
   * path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("grounds/filter")
  Call<GroundParent> getMatchGrounds(@Header("Authorization") String token, @Query("page") int page, @Body SearchGroundObject body);

  /**
   * Shares the grounds/filter path with getMatchGrounds but sends a CompeteObject body, so the
   * server receives a differently shaped filter.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("grounds/filter")
  Call<GroundParent> getMyGrounds(@Header("Authorization") String token, @Body CompeteObject competeObject, @Query("page") int page);


  /**
   * getAdminTeamList and getUserTeamList are declared identically, so both issue the same request
   * and differ only in name.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/teams/filter")
  Call<TeamListResponse> getAdminTeamList(
      @Header("Authorization") String token,
      @Query("page") int page,
      @Body FilterTeamObject body);

  /**
   * Identical in path, parameters and types to getAdminTeamList.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/teams/filter")
  Call<TeamListResponse> getUserTeamList(
      @Header("Authorization") String token,
      @Query("page") int page,
      @Body FilterTeamObject body);

  /**
   * Despite the Public in the name, it targets the user-scoped competitions filter.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/competitions/filter")
  Call<CompetitionParent> getAdminCompeteListPublic(
      @Header("Authorization") String token,
      @Query("page") int page,
      @Body CompeteObjectNew body);

  /**
   * PATCH that updates several rounds of one draw in one request, carrying their new order in
   * UpdateRoundOrderPOGO.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("user/competitions/{competition_id}/draws/{draw_id}/rounds/bulk-update")
  Call<Logout> updateRoundOrder(
      @Header("Authorization") String token,
      @Path("competition_id") int competition_id, @Path("draw_id") int draw_id,
      @Body UpdateRoundOrderPOGO body);

  /**
   * The body is a raw HashMap, so the converter serializes whatever keys the caller puts in. With
   * no generic types declared, the map entries go to the converter as plain objects.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uuid}/teams/filter")
  Call<TeamListResponse> getPaginatedTournamentTeamsOfRounds(
      @Header("Authorization") String token,
      @Path("uuid") String competition_uuid,
      @Query("page") int page,
      @Body
          HashMap body);

  /**
   * Same path as getPaginatedTournamentTeamsOfRounds, but the filter is a typed DrawId body
   * instead of an open map.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uuid}/teams/filter")
  Call<TeamListResponse> getPaginatedTournamentTeams(
      @Header("Authorization") String token,
      @Path("uuid") String uuid,
      @Query("page") int page,
      @Body DrawId drawId);

  /**
   * Paged search of a competition's players filtered by a FilterSquadObject body. The competition
   * is addressed by String uuid.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uuid}/players/filter")
  Call<PlayerListParentResponse> getTournamentPlayers(
      @Header("Authorization") String token,
      @Path("uuid") String uuid,
      @Query("page") int page,
      @Body FilterSquadObject filterSquadObject);



    /* Match Type */

  @GET("match/match-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<MatchType>> getMatchTypes(@Header("Authorization") String token);

  /**
   * Creates a match rule by POSTing a Rules object to the collection path and reading a Rules
   * object back.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("match/match-types")
  Call<Rules> createRule(@Body Rules ruleInfoResponse, @Header("Authorization") String token);

  /**
   * Updating is a POST to match-types/{ruleId} rather than PATCH, with the same Rules body as
   * createRule.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("match/match-types/{ruleId}")
  Call<Rules> updateRule(@Path("ruleId") int ruleId, @Body Rules ruleInfoResponse, @Header("Authorization") String token);

  /**
   * Paged, filtered rule search. The lowercase filterRulesObject is the request body type.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("match/match-types/filter")
  Call<MatchRulesParent> getRules(@Header("Authorization") String token, @Query("page") int page, @Body filterRulesObject body);


   /* Rule Info */

  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("competitions/{tournament_id}/info/{rule_id}")
  Call<CompeteRules> updateRuleInfo(@Header("Authorization") String token, @Path("tournament_id") int compatitionId, @Path("rule_id") int ruleId, @Body RuleInfoPogo ruleInfoResponse);

  /**
   * Creates the competition info record; updateRuleInfo above PATCHes an existing one by its
   * rule_id.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{tournament_id}/info")
  Call<CompeteRules> createRuleInfo(@Header("Authorization") String token, @Path("tournament_id") int compatitionId, @Body RuleInfoPogo ruleInfoResponse);


   /* Match Level */

  @GET("match/match-level")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<MatchLevel>> getMatchLevel(@Header("Authorization") String token);

  /**
   * Bodyless POST, so an empty JSON-labelled body is sent. The overload below adds a
   * FilterTeamObject body to the same path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uid}/draws/{draw_id}/teams")
  Call<ArrayList<TeamModel>> getTeams(
      @Header("Authorization") String token,
      @Path("uid") String uid,
      @Path("draw_id") int draw_id
  );

  /**
   * Overloads getTeams with a filter body. Java resolves the overload at compile time, and
   * Retrofit treats each overload as a separate endpoint.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{uid}/draws/{draw_id}/teams")
  Call<ArrayList<TeamModel>> getTeams(
      @Header("Authorization") String token,
      @Path("uid") String uid,
      @Path("draw_id") int draw_id,
      @Body FilterTeamObject body
  );

  /**
   * Paged team roster by team id, with no extra filters. getTeamPlayers is the same path with a
   * query map.
   */
  @GET("teams/{team_id}/players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerListParentResponse> getPlayersList(
      @Header("Authorization") String token,
      @Path("team_id") int team_id,
      @Query("page") int page);

  /**
   * If the query map also holds a page key, both that entry and the page argument are appended, so
   * the request carries page twice.
   */
  @GET("teams/{team_id}/players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerListParentResponse> getTeamPlayers(
      @Header("Authorization") String token,
      @Path("team_id") int team_id,
      @QueryMap Map<String, String> queryParam,
      @Query("page") int page);

  /**
   * Query map plus page and sort. A null sort String is dropped from the query, while page is
   * always sent.
   */
  @GET("teams/{team_id}/mvp")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompeteMVP> getTeamMVP(
      @Header("Authorization") String token,
      @Path("team_id") int team_id,
      @QueryMap Map<String, String> queryParam,
      @Query("page") int page, @Query("sort") String sort);

  /**
   * The team detail is shaped only by the caller's query map. getTeamDetailShare fixes meta=true
   * instead.
   */
  @GET("teams/{team_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicTeamDetailsModel> getTeamDetail(
      @Header("Authorization") String token,
      @Path("team_id") int team_id,
      @QueryMap Map<String, String> queryParam);

  /**
   * Fixed meta=true in the URL and no query map, for the shared-link form of a team page.
   */
  @GET("teams/{team_id}?meta=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicTeamDetailsModel> getTeamDetailShare(
      @Header("Authorization") String token,
      @Path("team_id") int team_id);

  /**
   * The int parameter named team_id is the match id that fills match_id in the path.
   */
  @GET("matches/match-center/{match_id}/view-details")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchAssignment> getMatchDetail(@Header("Authorization") String token, @Path("match_id") int team_id);

  /**
   * Same path as getMatchDetail with an optional expand. A null expand String omits the query and
   * makes the two requests identical.
   */
  @GET("matches/match-center/{match_id}/view-details")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchAssignment> getCompleteMatchDetail(
      @Header("Authorization") String token,
      @Path("match_id") int match_id, @Query("expand")
      String expand
  );

  /**
   * The match is addressed by String uuid plus slug here, unlike the int match ids that the
   * match-center endpoints use.
   */
  @GET("matches/{muuid}/{slug}/scorecard")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchAssignmentScoreCard> getMatch(@Header("Authorization") String token, @Path("muuid") String muuid, @Path("slug") String slug);

  /**
   * Same as getMatch with a fixed meta=true query in the relative URL.
   */
  @GET("matches/{muuid}/{slug}/scorecard?meta=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchAssignmentScoreCard> getMatchShare(@Header("Authorization") String token, @Path("muuid") String muuid, @Path("slug") String slug);

  /**
   * The relative URL ends in a slash before its fixed query, so the request path keeps that
   * trailing slash after the slug.
   */
  @GET("matches/{muuid}/{slug}/?expand=competition,manOfTheMatch,matchType&meta=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchAssignmentScoreCard> getMatchDetailsWithCompetitionInfo(@Header("Authorization") String token, @Path("muuid") String muuid, @Path("slug") String slug);

  /**
   * Combines a fixed meta=true with a caller-supplied expand query. If expand is null, only
   * meta=true is sent.
   */
  @GET("matches/{uid}/{slug}?meta=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchDetailsModel> getMatchDetailsInfo(@Header("Authorization") String token, @Path("uid") String uid, @Path("slug") String slug, @Query("expand") String expand);

  /**
   * Returns the match squad as a bare list, addressed by uuid and slug.
   */
  @GET("matches/{uuid}/{slug}/squad")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<MatchSquad>> getMatchSquad(@Header("Authorization") String token, @Path("uuid") String uuid, @Path("slug") String slug);

  /**
   * The path starts match/ in the singular, unlike the matches/ prefix of most match endpoints.
   * That spelling is part of the route and must be kept.
   */
  @GET("match/match-center/assigned-matches")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<MatchAssignment>> getAssignedMatches(@Header("Authorization") String token);

  /**
   * Singular counterpart of getAssignedMatches that returns one MatchAssignment.
   */
  @GET("match/match-center/assigned-match")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<MatchAssignment> getAssignedMatch(@Header("Authorization") String token);

  /**
   * Lookup list of match end types. Its items share the MatchActions model with the break types
   * below.
   */
  @GET("matches/match-end-types")
  Call<ArrayList<MatchActions>> getMatchFinishTypes(@Header("Authorization") String token);

  /**
   * Break types as MatchActions, presumably sent back through breakMatch's body; only the shared
   * model type is certain.
   */
  @GET("matches/match-breaks")
  Call<ArrayList<MatchActions>> getMatchBreaksTypes(@Header("Authorization") String token);

  /**
   * Lookup list of match statuses under the singular match/ prefix.
   */
  @GET("match/match-status")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<MatchStatus>> getMatchStatus(@Header("Authorization") String token);

  /**
   * Innings end types, whose choice is later carried by EndInningsObject in endInning.
   */
  @GET("innings/end-types")
  Call<ArrayList<InningsEndType>> getInningsEndTypes(@Header("Authorization") String token);

  /**
   * Extra-run types share the ExtraRunTypes model with the wicket types and penalty reasons
   * further down.
   */
  @GET("match/extra-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<ExtraRunTypes>> getExtraRunTypes(@Header("Authorization") String token);

  /**
   * The first int fills inning_id and the second fills over_id, so the arguments must be given in
   * that order, for example (12, 3) requests innings/12/overs/3.
   */
  @GET("innings/{inning_id}/overs/{over_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CurrentOverDetail> getBalltoBallScore(@Path("inning_id") int battingTeamId, @Path("over_id") int bowlingTeamId, @Header("Authorization") String token);


  /**
   * Unpaged video list. Three other methods hit the same videos path with a page or a filter.
   */
  @GET("videos")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<VideosParentModel> getMatchVideos(@Header("Authorization") String token);

  /**
   * Overloads getMatchVideos with a filter body, which turns the request into a POST to
   * videos/filter.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("videos/filter")
  Call<VideosParentModel> getMatchVideos(@Header("Authorization") String token, @Query("page") int page, @Body MatchSummaryObject body);

  /**
   * Paged GET of videos. getMatchVideosLoadMore is identical to it.
   */
  @GET("videos")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<VideosParentModel> getMatchVideosGet(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Same request as getMatchVideosGet; only the method name differs.
   */
  @GET("videos")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<VideosParentModel> getMatchVideosLoadMore(@Header("Authorization") String token,
                                                 @Query("page") int page);

  /**
   * Posts a MatchSummaryObject to get a per-innings summary list for a numeric match id.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{match_id}/summary")
  Call<ArrayList<MatchInningSummary>> getMatchSummary(@Header("Authorization") String token, @Path("match_id") int id, @Body MatchSummaryObject filterTeamObject);

  /**
   * Same path as getMatchSummary but with a CommentryInningsIds body, so the caller can ask for
   * chosen innings.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{match_id}/summary")
  Call<ArrayList<MatchInningSummary>> getMatchSummaryByInning(@Header("Authorization") String token,
                                                              @Path("match_id") int id, @Body CommentryInningsIds ids);

  /**
   * Bodyless POST, so an empty JSON-labelled body is sent, and the whole commentary comes back as
   * a list of innings.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{match_id}/commentary")
  Call<ArrayList<CommentaryInningParentModel>> getMatchComments(@Path("match_id") int match_id, @Header("Authorization") String token);

  /**
   * Paged commentary with an innings/over id body. It returns a single innings object rather than
   * the list from getMatchComments.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{match_id}/commentary")
  Call<CommentaryInningParentModel> getMatchCommentsOvers(@Path("match_id") int match_id, @Query("page") int page, @Body CommentryInningsIds overIds, @Header("Authorization") String token);


  /**
   * Creates a match in the match center. The returned MatchAssignment holds the int match id that
   * the match-center and innings calls need.
   */
  @POST("matches/match-center/create")
  Call<MatchAssignment> createMatch(
      @Body CreateMatchObject creatematchobj,
      @Header("Authorization") String header
  );

  /**
   * Same body as createMatch, POSTed to the match's own update path.
   */
  @POST("matches/match-center/{match_id}/update")
  Call<MatchAssignment> updateMatch(
      @Path("match_id") int match_id,
      @Body CreateMatchObject creatematchobj,
      @Header("Authorization") String header
  );

  /**
   * Shares the teams/{id} path with getTeamDetails but passes a String and expects a list of
   * TeamListResponse, so the response shape must match a JSON array.
   */
  @GET("teams/{id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<List<TeamListResponse>> getTeamsListbyUserId(
      @Header("Authorization") String authorization,
      @Path("id") String userId
  );

  /**
   * Filtered, paged team matches: a JSON body, an arbitrary query map and a page. A page key in
   * the map would duplicate the page query.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/{team_id}/team-matches")
  Call<PublicMatches> getTeamsMatches(@Header("Authorization") String token,
                                      @Path("team_id") int team_id,
                                      @Body PlayerMatchesPOGO playerMatchesPOGO,
                                      @QueryMap Map<String, String> queryParam, @Query("page") int page);


  /**
   * Sends only a Cookie header and no Authorization header, so the session credential travels in
   * the cookie string the caller passes.
   */
  @GET("account/refresh")
  Call<Token> RefreshToken(@Header("Cookie") String s);

  /**
   * Registration with a typed ProfileCreationObject. signUpApiByPhone posts to the same path with
   * a free-form map.
   */
  @POST("account/register")
  Call<ServerRepsonseModel> signUpApiForMyProfile(@Body ProfileCreationObject profileCreationObject);

  /**
   * Same register path as signUpApiForMyProfile, but the raw map body lets the caller send only
   * the fields a phone sign-up needs.
   */
  @POST("account/register")
  Call<Logout> signUpApiByPhone(@Body HashMap body);

  /**
   * Sets a password during sign-up via PATCH with a String-to-Object map. No Authorization header
   * is declared.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("account/configure/password")
  Call<Logout> signUpSetPassword(@Body HashMap<String, Object> body);

  /**
   * PATCH update of a player by id, with the same body type that createPlayer uses.
   */
  @PATCH("players/{player_id}")
  Call<Player> updatePlayer(@Header("Authorization") String authorization, @Path("player_id") int player_id, @Body CreatePlayerObject body);

  /**
   * Updates the player's avatar; account/update-avatar further down takes the same body type for
   * the account.
   */
  @POST("players/update-avatar")
  Call<ServerRepsonseModel> updatePlayerAvatar(@Header("Authorization") String authorization, @Body UpdateAccountAvatarObject body);

  /**
   * Only the player types are changed here, through a dedicated sub-path and an UpdatePlayerRole
   * body.
   */
  @PATCH("players/{player_id}/update-types")
  Call<Player> updatePlayerRole(@Header("Authorization") String authorization, @Path("player_id") int player_id, @Body UpdatePlayerRole body);

  /**
   * Saves user preferences; getPrefrences further down reads them back as a list.
   */
  @POST("account/update-preferences")
  Call<ServerRepsonseModel> updatePrefrences(@Header("Authorization") String authorization, @Body PrefrencesObject body);

  /**
   * Creates a player. upgradePlayer posts the same body type to this path with an upgrade flag.
   */
  @POST("players")
  Call<Player> createPlayer(@Header("Authorization") String authorization, @Body CreatePlayerObject body);

  /**
   * Searches with a CreatePlayerObject body and reads a single Player back, not a list.
   */
  @POST("players/search")
  Call<Player> searchPlayer(@Header("Authorization") String authorization, @Body CreatePlayerObject body);

  /**
   * Verification is addressed by String uuid under user/, with a ProfileVerificationObject body.
   */
  @POST("user/players/{uuid}/verify")
  Call<Logout> verifyProfile(@Header("Authorization") String authorization, @Path("uuid") String uuid, @Body ProfileVerificationObject body);

  /**
   * POST to the team's own path acts as the update, with the same body type as createTeam.
   */
  @POST("teams/{id}")
  Call<TeamModel> updateTeam(@Header("Authorization") String authorization, @Path("id") int id, @Body CreateTeamObject body);

  /**
   * Creates a team. Its returned TeamModel id is what the team player and roster endpoints take.
   */
  @POST("teams")
  Call<TeamModel> createTeam(@Header("Authorization") String authorization, @Body CreateTeamObject body);

  /**
   * Deletes a team by numeric id and reads a Logout acknowledgement.
   */
  @DELETE("teams/{id}")
  Call<Logout> delTeam(@Header("Authorization") String authorization, @Path("id") int id);

  /**
   * Adds players to a team. The body type addPlayerInTeam carries the players, and the updated
   * TeamModel comes back.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/{team_id}/players")
  Call<TeamModel> addPlayersInTeams(@Path("team_id") int id, @Body addPlayerInTeam body, @Header("Authorization") String authorization);

  /**
   * Deletes a player by id. The declared Content-Type is sent as a plain header because the DELETE
   * has no body.
   */
  @DELETE("players/{player_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Logout> delPlayer(@Header("Authorization") String authorization, @Path("player_id") int player_id);


  /**
   * Note the singular player segment in the path. The raw ResponseBody result must be closed by
   * the caller after reading.
   */
  @DELETE("teams/{team_id}/player/{player_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ResponseBody> deletePlayersFromTeams(@Path("team_id") int id, @Path("player_id") int playerId, @Header("Authorization") String authorization);

  /**
   * Starts the forgot-password flow with a typed body. The phone variant further down posts a map
   * to the same path.
   */
  @POST("account/forgot-password")
  Call<ServerRepsonseModel> forgotPasswordApiForAuthentication(@Body ForgotPassword body);

  /**
   * Returns a raw ResponseBody, so the caller must read and close it; no converter maps the
   * result.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("account/update-password")
  Call<ResponseBody> changePassword(@Header("Authorization") String authorization, @Body ChangePassowrdObject body);

  /**
   * Paged commentary feed for a match id, filtered by an ElmeTecPostObj body and returned as a
   * list.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{id}/match-commentary")
  Call<ArrayList<ElmeTecModelParent>> getElmeTec(@Header("Authorization") String authorization,
                                                       @Path("id") int matchId,
                                                       @Body ElmeTecPostObj body, @Query("page") int page);

  /**
   * Starts scoring for a match id. The returned MatchAssignment carries the innings ids that the
   * innings calls need.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("match/match-center/start-scoring/{matchId}")
  Call<MatchAssignment> startScoring(@Path("matchId") int id, @Body StartScoringObject startScoringObject, @Header("Authorization") String token);

  /**
   * Shares StartScoringObject with startScoring but targets a specific innings id.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/start-inning")
  Call<MatchAssignment> startInning(@Path("inning_id") int id, @Body StartScoringObject startScoringObject, @Header("Authorization") String token);

  /**
   * Ends an innings and returns the updated innings list, so the caller can pick the next innings
   * from it.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/end-inning")
  Call<ArrayList<Inning>> endInning(@Path("inning_id") int inning_id, @Body EndInningsObject endInningsObject, @Header("Authorization") String token);

  /**
   * Ends the match through the end-types route with a MatchActionObject body, such as an end type
   * from getMatchFinishTypes.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{match_id}/match-end-types/end-match")
  Call<ServerRepsonseModel> endMatch(@Path("match_id") int match_id, @Body MatchActionObject body, @Header("Authorization") String token);


  /**
   * Adds a new batsman to the innings named by id. BallInningUpdate is the same result type the
   * ball and rollback calls return.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/batting")
  Call<BallInningUpdate> NewBatsmanInning(@Path("inning_id") int id, @Body newBatsmanObject newBatsmanObject, @Header("Authorization") String token);

  /**
   * Replaces a batsman: the path adds team_id after batting, which distinguishes this from
   * NewBatsmanInning.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/batting/{team_id}")
  Call<BallInningUpdate> ReplaceBatsmanInning(@Path("inning_id") int id, @Path("team_id") int team_id, @Body ReplaceBatsmanObject newBatsmanObject, @Header("Authorization") String token);

  /**
   * Changes the bowler for an innings and team; the body is a ReplaceBowlerObject despite the
   * parameter name.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/bowling/{team_id}/change-bowler")
  Call<BallInningUpdate> ReplaceBowlerInning(@Path("inning_id") int id, @Path("team_id") int team_id, @Body ReplaceBowlerObject newBatsmanObject, @Header("Authorization") String token);

  /**
   * Substitutes a player under the bowling team path and returns the refreshed Inning.
   */
  @POST("innings/{inning_id}/bowling/{team_id}/substitute-player")
  Call<Inning> substitutePlayer(@Header("Authorization") String token, @Path("inning_id") int id, @Path("team_id") int team_id, @Body SubstitutePlayerPojo body);

  /**
   * PATCH corrects one batsman's figures within an innings. The result type is shared with
   * updateBowlingStats.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("innings/{inning_id}/batting/{batsman_id}")
  Call<BatBowlStatsUpdate> updateBatStats(@Header("Authorization") String token, @Path("inning_id") int inning_id, @Path("batsman_id") int batsman_id, @Body UpdateBatObject body);

  /**
   * Bowling counterpart of updateBatStats, keyed by bowler id within the innings.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("innings/{inning_id}/bowling/{bowler_id}")
  Call<BatBowlStatsUpdate> updateBowlingStats(@Header("Authorization") String token, @Path("inning_id") int inning_id, @Path("bowler_id") int bowler_id, @Body UpdateBowlerObject body);

  /**
   * PATCH with no body: Retrofit sends an empty body labelled application/json, and the server
   * rolls back the last ball of that innings.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("innings/{inning_id}/ball/rollback")
  Call<BallInningUpdate> unDoAction(@Path("inning_id") int inning_id, @Header("Authorization") String token);

  /**
   * Records a match break with the same MatchActionObject body used by endMatch.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{match_id}/match-breaks")
  Call<ServerRepsonseModel> breakMatch(@Path("match_id") int id, @Body MatchActionObject newBatsmanObject, @Header("Authorization") String token);

  /**
   * Changes the wicketkeeper by sending the player id in a PlayerIdModel body.
   */
  @POST("matches/match-center/{match_id}/change-wicketkeeper")
  Call<ServerRepsonseModel> changeWicketKeeper(@Header("Authorization") String token, @Path("match_id") int match_id, @Body PlayerIdModel body);

  /**
   * Email/password-style login with a typed body. No Authorization header, since a token does not
   * exist yet.
   */
  @POST("account/login")
  Call<Token> authenticateAndLoginApiForMyProfile(@Body ProfileLoginObject body);

  /**
   * Path segment match is filled from a String slug. The query map and page shape the awards list.
   */
  @GET("players/{id}/awards/{match}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerDetAwardsModel> getPlayerAwards(@Header("Authorization") String token, @Path("id") int id, @Path("match") String slug, @QueryMap Map<String, String> queryParam, @Query("page") int page);

  /**
   * Returns suggested nominees for one award type within a competition, identified by String ids.
   */
  @GET("competitions/{muid}/awards/players-suggestions/{type}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<CompetAwardsModel>> getAwardNominees(@Header("Authorization") String token, @Path("muid") String competitionUId, @Path("type") String rewardType);

  /**
   * Returns the overs bowled in an innings, filtered by a BowlerObject body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/overs/filters")
  Call<BowlerOversParentModel> getBowlerOvers(@Header("Authorization") String token, @Path("inning_id") int inning_id, @Body BowlerObject bowlerObject);

  /**
   * Paged team search on the plural teams/filters path. The user-scoped calls above use
   * user/teams/filter.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/filters")
  Call<TeamListResponse> getTeamList(@Header("Authorization") String token, @Query("page") int page, @Body FilterTeamObject filterTeamObject);

  /**
   * Posts one ball's scoring actions to a specific innings and over. Both ids must belong
   * together, for example from startNewOver's result.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/overs/{over_id}/ball")
  Call<BallInningUpdate> submitScoreActions(@Path("inning_id") int inning_id, @Path("over_id") int over_id, @Body BallScoreActionObject bowlerObject, @Header("Authorization") String token);

  /**
   * Team leader board; all filters come from the query map.
   */
  @GET("teams/{team_id}/leader-board")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<StatsEntityLinkDetails>> getLeaders(@Header("Authorization") String authorization, @Path("team_id") int team_id, @QueryMap Map<String, String> queryParam);

  /**
   * Lists a match's overlays under the user/ prefix, addressed by match uuid.
   */
  @GET("user/matches/{muid}/overlays")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<OverlayResponse>> getMatchOverlays(@Header("Authorization") String authorization, @Path("muid") String match_uuid);


  /**
   * Featured players list for the home feed, unpaged.
   */
  @GET("players/featured")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<HFFeaturedPlayers>> getFeaturedPlayersHF(@Header("Authorization") String token);

  /**
   * Despite the name, this hits competitions/featured and returns featured competitions.
   */
  @GET("competitions/featured")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<HFFeaturedCompetitions>> getFeaturedMatchesHF(@Header("Authorization") String token);

  /**
   * Featured matches for the home feed, read as MatchAssignment items.
   */
  @GET("matches/featured-matches")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<MatchAssignment>> getLiveMatchesHF(@Header("Authorization") String token);

  /**
   * Per-over graph data for a match uuid as a bare list.
   */
  @GET("matches/{muuid}/stats/overs")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<GraphResponse>> getGraphStats(@Header("Authorization") String token, @Path("muuid") String muuid);

  /**
   * Newer stats endpoint: POST with slug and a StatsTypeObj body, returning a single GraphResponse
   * rather than a list.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{muid}/match-stats/{slug}")
  Call<GraphResponse> getGraphStatsNew(@Header("Authorization") String authorization,
                                       @Path("muid") String match_uid,
                                       @Path("slug") String slug,
                                       @Body StatsTypeObj body);

  /**
   * MVP list for a competition by uuid and slug, paged and sorted. A null sort is omitted from the
   * query.
   */
  @GET("competitions/{uid}/mvp/{slug}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompeteMVP> getMVP(@Header("Authorization") String token, @Path("uid") String competition_uuid,
                          @Path("slug") String slug,
                          @Query("page") int page,
                          @Query("sort") String sort);

  /**
   * Same shape as getMVP, but the path is match-scoped and the slug sits before mvp.
   */
  @GET("matches/{muid}/{slug}/mvp")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompeteMVP> getMatchMVP(@Header("Authorization") String token, @Path("muid") String competition_uuid,
                               @Path("slug") String slug,
                               @Query("page") int page,
                               @Query("sort") String sort);

  /**
   * Asks the server to compute the result from the current innings id and returns the winning side
   * model.
   */
  @GET("innings/{current_iining_id}/calculate-result")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<WinnerTeamResObject> predictMatchWinnerTeam(@Path("current_iining_id") int current_iining_id, @Header("Authorization") String token);


  /**
   * Same path as manOfTheMatch, but it reads one ManOfTheMatch object instead of a list, so the
   * two only work if the JSON shape matches the chosen one.
   */
  @GET("matches/{match_id}/top-performers/recommendation")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ManOfTheMatch> winnerOfTheMatch(@Path("match_id") int match_id, @Header("Authorization") String token);

  /**
   * Stores the chosen award for a match with a manOfTheMatchObject body.
   */
  @POST("matches/{match_id}/awards")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ServerRepsonseModel> storeManOfTheMatch(@Path("match_id") int match_id,
                                               @Body manOfTheMatchObject body,
                                               @Header("Authorization") String token);

  /**
   * List form of winnerOfTheMatch on the same recommendation path.
   */
  @GET("matches/{match_id}/top-performers/recommendation")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<ManOfTheMatch>> manOfTheMatch(
      @Path("match_id") int match_id,
      @Header("Authorization") String token
  );

  /**
   * Reads the awarded player of the match as a single Player.
   */
  @GET("matches/{match_id}/player-of-the-match")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Player> getManOfTheMatch(@Path("match_id") int match_id, @Header("Authorization") String token);

  /**
   * The last part name embeds a filename: Retrofit writes Content-Disposition as form-data;
   * name="video"; filename="VIDEO_CricksLab.mp4", so the server sees a file part with that fixed
   * name. The other parts are plain named fields.
   */
  @Multipart
  @POST("media/upload")
  Call<ResponseBody> updateVideo(
      @Header("Authorization") String token,
      @Part("match_id") RequestBody match_id,
      @Part("title") RequestBody caption,
      @Part("description") RequestBody description,
      @Part("tags") RequestBody tags,
      @Part("location") RequestBody location,
      @Part("ground") RequestBody ground,
      @Part("video\"; filename=\"VIDEO_CricksLab.mp4\"") RequestBody file);


  /**
   * Account-level avatar update; updatePlayerAvatar posts the same body type to the players path.
   */
  @POST("account/update-avatar")
  Call<ServerRepsonseModel> updateAvatar(@Header("Authorization") String token, @Body UpdateAccountAvatarObject body);

  /**
   * PATCH that revises the match overs through a ReviseTargetObject. reviseeMatch sends the same
   * body type to an innings path.
   */
  @PATCH("matches/match-center/{matchId}/overs/revised")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Logout> reviseMatchListOvers(@Header("Authorization") String token, @Path("matchId") int match_id, @Body ReviseTargetObject newBatsmanObject);

  /**
   * Shares the match-toss path with startMatch but adds an update flag. Being a primitive boolean,
   * it is always sent, as update=true or update=false.
   */
  @POST("matches/match-center/match-toss/{match_id}")
  Call<MatchAssignment> updateToss(@Path("match_id") int match_id,
                                   @Query("update") boolean liveUpdateScroe,
                                   @Body StartMatchObject startMatchObject,
                                   @Header("Authorization") String token);

  /**
   * Revises the target for an innings and returns the updated innings list.
   */
  @POST("innings/{inning_id}/revise-target")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<Inning>> reviseeMatch(@Header("Authorization") String token, @Path("inning_id") int inning_id, @Body ReviseTargetObject newBatsmanObject);

  /**
   * Opens a new over in an innings. The returned CurrentOverDetail supplies the over id that
   * submitScoreActions needs.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("innings/{inning_id}/overs")
  Call<CurrentOverDetail> startNewOver(@Path("inning_id") int inning_id, @Body StartNewOverObject startNewOverObject, @Header("Authorization") String token);

  /**
   * Reads an official by id but expects a list of OfficilasResponse, so the body must be a JSON
   * array.
   */
  @GET("official/{id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<List<OfficilasResponse>> getOfficialById(@Header("Authorization") String token, @Path("id") int id);

  /**
   * Paged official search with an OfficialObject body on the singular official/ path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("official/search")
  Call<OfficilasResponse> getOfficialsList(
      @Header("Authorization") String token,
      @Query("page") int page,
      @Body OfficialObject officialObject);

  /**
   * Team players within a competition returned as a bare list. The ParentRes variant below reads
   * the paged wrapper instead.
   */
  @GET("competitions/{cuid}/teams/{team_id}/players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<Player>> getCompetTeamPlayers(@Header("Authorization") String authorization, @Path("cuid") String competeUID, @Path("team_id") int team_id, @Query("page") int page);

  /**
   * Posts an AdvanceInsightPOJO filter to get a match's insights by match uuid.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/{muuid}/insights/filter")
  Call<AdvanceInsightResponseParent> getMatchStats(@Header("Authorization") String authorization, @Path("muuid") String matchuuid, @Body AdvanceInsightPOJO pojo);


  /**
   * Same path and arguments as getCompetTeamPlayers, but it reads the paged wrapper type.
   */
  @GET("competitions/{cuid}/teams/{team_id}/players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerListParentResponse> getCompetTeamPlayersParentRes(@Header("Authorization") String authorization
      , @Path("cuid") String competeUID, @Path("team_id") int team_id, @Query("page") int page);

  /**
   * Uses the plural officials/public/search path, unlike getOfficialsList's official/search.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("officials/public/search")
  Call<OfficilasResponse> getPublicOfficialsList(
      @Header("Authorization") String token,
      @Query("page") int page,
      @Body OfficialObject officialObject);

  /*Competition Matches*/
  @POST("competitions/{id}/matches")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicMatches> getCompeteDetailsMatchesWithFilters(@Header("Authorization") String authorization, @Path("id") int id, @Body HashMap fields, @Query("page") int page);

  /**
   * Same path as the HashMap variant above, but with a typed PlayerMatchesPOGO body and paging.
   */
  @POST("competitions/{id}/matches")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicMatches> getCompeteDetailsMatches(@Header("Authorization") String authorization, @Path("id") int id, @Body PlayerMatchesPOGO body, @Query("page") int page);

  /**
   * Same as getCompeteDetailsMatches without the page query, so the server's default page applies.
   */
  @POST("competitions/{id}/matches")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicMatches> getCompeteDetailsMatcheswithoutPaging(@Header("Authorization") String authorization, @Path("id") int id, @Body PlayerMatchesPOGO body);

  /**
   * Paged club search with a FilterClubObject body on the platform-wide path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/filter")
  Call<ClubListParentResponse> getClubList(@Header("Authorization") String token,
                                           @Query("page") int page,
                                           @Body FilterClubObject filterClubObject);

  /**
   * Every primitive query is always sent, so a caller outside an association still sends
   * inAssociation=false and association=0. Only show and expand drop out when null.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/clubs/filter")
  Call<ClubListParentResponse> getAdminClubList(@Header("Authorization") String token,
                                                @Query("page") int page,
                                                @Query("inAssociation") boolean inAssociation,
                                                @Query("association") int association,
                                                @Query("show") String show,
                                                @Query("expand") String showExpand, @Body FilterClubObject filterClubObject);

  /**
   * Same user/clubs/filter path as getAdminClubList, without the association flags. expand and
   * show are omitted when null.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/clubs/filter")
  Call<ClubListParentResponse> getManagerClubList(@Header("Authorization") String token,
                                                  @Query("page") int page,
                                                  @Query("expand") String expand,
                                                  @Query("show") String show,
                                                  @Body FilterClubObject filterClubObject);

  /**
   * POST filter of the token holder's players, with body and page.
   */
  @POST("players/my-players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerListParentResponse> getMyPlayers(@Header("Authorization") String authorization, @Body FilterSquadObject body,      @Query("page") int page);

  /**
   * Club detail by int id. A null expand leaves only clubs/{id}.
   */
  @GET("clubs/{id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ClubListResponse> getClubDetail(@Header("Authorization") String token,
                                       @Path("id") int clubId, @Query("expand") String expand);

  /**
   * Creates a club from CreateClubObjectNew. Note that updateClub takes the older CreateClubObject
   * body.
   */
  @POST("clubs")
  Call<ClubListResponse> createClub(@Header("Authorization") String token, @Body CreateClubObjectNew body);

  /**
   * POST to the club path acts as the update. editClub PATCHes the same path with the newer body
   * type.
   */
  @POST("clubs/{id}")
  Call<ClubListResponse> updateClub(@Header("Authorization") String token, @Path("id") int id, @Body CreateClubObject body);

  /**
   * Club overview content addressed by slug rather than id.
   */
  @GET("clubs/{slug}/content/overview")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ClubOverviewRes> getClubOverview(@Header("Authorization") String token, @Path("slug") String slug);

  /**
   * Paged leader board for a club slug with a LeaderRequestModel filter body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{slug}/stats/advance-insight")
  Call<LeaderBoardModel> getClubLeaderBoard(@Header("Authorization") String token, @Path("slug") String slug,
                                            @Query("page") int page, @Body LeaderRequestModel body);

  /**
   * Competition counterpart of getClubLeaderBoard, with the same body and response types.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuid}/stats/advance-insight")
  Call<LeaderBoardModel> getLeaderShip(@Header("Authorization") String token, @Path("cuid") String cuid,
                                       @Query("page") int page, @Body LeaderRequestModel body);

  /**
   * Paged competitions of the signed-in official.
   */
  @GET("official/competitions/my-competitions")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompetitionParent> getOfficalMyCompeteList(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Filters a given official's competitions by id, mirroring getPlayer_sCompeteList.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/officials/{official_id}/competitions/filter")
  Call<CompetitionParent> getOfficial_sCompeteList(@Header("Authorization") String token, @Path("official_id") int official_id,
                                                   @Body CompeteObjectNew competeObjectNew, @Query("page") int page);

  /**
   * Every path segment is a parameter, and Retrofit URL-encodes each one, so a value holding a
   * slash cannot add segments. For example addIn clubs, cuuid 12, entity officials, official_id 5
   * and type t request clubs/12/officials/5/invitation/t.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("{addIn}/{cuuid}/{entity}/{official_id}/invitation/{type}")
  Call<Logout> approveActionsOfficials(@Header("Authorization") String token,
                                       @Path("addIn") String addIn,
                                       @Path("entity") String entity,
                                       @Path("cuuid") int cUid,
                                       @Path("type") String type,
                                       @Path("official_id") int official_id,
                                       @Body InviteLinkPOGO inviteLinkPOGO);

  /**
   * Shares clubs/filter with getClubList but sends the FilterClubObjectPublic body type.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/filter")
  Call<ClubListParentResponse> getPublicClubList(@Header("Authorization") String token,
                                                 @Query("page") int page,
                                                 @Body FilterClubObjectPublic filterClubObjectPublic);

  /**
   * All four flags and ids are primitives and are always sent, so inCompetition=false still
   * carries competition_id=0. A null expand is dropped.
   */
  @GET("clubs/{id}/teams")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<TeamListResponse> getClubTeams(@Header("Authorization") String token,
                                      @Path("id") int clubId,
                                      @Query("inAssociation") boolean inAssociation,
                                      @Query("association_id") int association_id,
                                      @Query("inCompetition") boolean inCompetition,
                                      @Query("competition_id") int competition_id,
                                      @Query("expand") String expand,
                                      @Query("page") int page);

  /**
   * Team search on teams/filters with three scope flags. Each pair, for example inClub with
   * in_club_id, is always sent even when unused.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/filters")
  Call<TeamListResponse> getClubInTeams(@Header("Authorization") String authorization,
                                        @Query("inAssociation") boolean inAssociation,
                                        @Query("association_id") int association_id,
                                        @Query("inClub") boolean inClub,
                                        @Query("in_club_id") int club_id,
                                        @Query("inCompetition") boolean inCompetition,
                                        @Query("competition_id") int competition_id,
                                        @Query("expand") String expand,
                                        @Query("page") int page,
                                        @Body FilterTeamObject filterTeamObject
  );

  /**
   * Paged officials of a club by int id, with no static Content-Type.
   */
  @GET("clubs/{id}/officials")
  Call<OfficilasResponse> getClubOfficials(@Header("Authorization") String authorization, @Path("id") int clubId, @Query("page") int page);

  /**
   * Adds officials to a club by int id using an AddClubOfficial body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{club_id}/officials")
  Call<Logout> AddOfficialToClub(@Header("Authorization") String authorization, @Path("club_id") int club_id, @Body AddClubOfficial body);

  /**
   * Despite the Add prefix, the bulk-add-delete path lets one AddClubPlayers body both add and
   * remove players. The club is addressed by String uid.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{club_uid}/players/bulk-add-delete")
  Call<Logout> AddPlayerToClub(@Header("Authorization") String authorization, @Path("club_uid") String club_uid, @Body AddClubPlayers body);

  /**
   * The Content-Type header is sent as a plain header here, because the DELETE carries no body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @DELETE("competitions/{uuid}/draws/{draw_id}")
  Call<Logout> deleteDraw(@Header("Authorization") String token,
                          @Path("uuid") int uid,
                          @Path("draw_id") int draw_id);

  /**
   * PATCH the draw with the same body type as createDraw.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("competitions/{uuid}/draws/{draw_id}")
  Call<Draws> updateDraw(@Header("Authorization") String token,
                         @Path("uuid") int uid,
                         @Path("draw_id") int draw_id,
                         @Body CreateDrawObjectNew body);


  /**
   * Deletes one fixture; all four ids must name the same competition, draw and round chain.
   */
  @DELETE("competitions/{competition_id}/draws/{draw_id}/rounds/{round_id}/fixtures/{fixture_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Logout> deleteFixture(@Header("Authorization") String token,
                             @Path("competition_id") int competition_id,
                             @Path("draw_id") int draw_id,
                             @Path("round_id") int round_id,
                             @Path("fixture_id") int fixture_id);


  /**
   * PATCH a fixture with the same FixturePOGO body that createFixture sends.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("competitions/{tournament_id}/draws/{draw_id}/rounds/{round_id}/fixtures/{fixture_id}")
  Call<FixtureDetailsModel> updateFixture(@Header("Authorization") String token,
                                          @Path("tournament_id") int tournament_id,
                                          @Path("draw_id") int draw_id,
                                          @Path("round_id") int round_id,
                                          @Path("fixture_id") int fixture_id,
                                          @Body FixturePOGO body);

  /**
   * Deletes a competition addressed by String uid, unlike the int ids of the draw and round
   * deletes.
   */
  @DELETE("competitions/{uid}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Logout> deleteCompet(@Header("Authorization") String token,
                            @Path("uid") String competition_id);

  /**
   * Deletes a round by competition, draw and round id. The uuid placeholder is again filled from
   * an int.
   */
  @DELETE("competitions/{uuid}/draws/{draw_id}/rounds/{round_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Logout> deleteRound(@Header("Authorization") String token,
                           @Path("uuid") int competition_id,
                           @Path("draw_id") int draw_id,
                           @Path("round_id") int round_id);

  /**
   * The signed-in player's matches, paged, with inningsOn and a filter body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("players/my-matches")
  Call<MatchAssignmentParent> getPlayerMatchesList(
      @Header("Authorization") String authorization,
      @Query("page") int page,
      @Query("inningsOn") String flagInitiatedV2,
      @Body TeamListingObject filterTeamObject);

  /**
   * Match filter with a FixtureListingModel body. getPublicMatchesList uses the same path with
   * another body and result type.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/filter")
  Call<MatchAssignmentParent> getClubMatch(
      @Header("Authorization") String authorization,
      @Query("page") int page,
      @Body FixtureListingModel filterModel);

  /**
   * Same matches/filter path as getClubMatch, but it reads PublicMatches, so the caller picks the
   * wrapper by which method it calls.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/filter")
  Call<PublicMatches> getPublicMatchesList(
      @Header("Authorization") String authorization,
      @Query("page") int page,
      @Body PublicMatchListingObj filterModel);

  /**
   * Match-center filter search, paged.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/filters")
  Call<MatchAssignmentParent> getMatchesList(
      @Header("Authorization") String authorization,
      @Query("page") int page,
      @Body TeamListingObject filterTeamObject);

  /**
   * Matches assigned to the signed-in official, paged, with the inningsOn flag.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("official/matches/my-matches")
  Call<MatchAssignmentParent> getOfficialMatchesList(
      @Header("Authorization") String authorization,
      @Query("page") int page, @Query("inningsOn") String flagInitiatedV2,
      @Body TeamListingObject filterTeamObject);

  /**
   * User-scoped fixture listing with inningsOn and a FixtureListingModel body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/matches/filter")
  Call<MatchAssignmentParent> getFixtureMatch(
      @Header("Authorization") String authorization,
      @Query("page") int page, @Query("inningsOn") String flagInitiatedV2,
      @Body FixtureListingModel filterModel);


  /**
   * Same request as getMatchesList; only the parameter order in the signature differs, and that
   * does not change the request.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/filters")
  Call<MatchAssignmentParent> getMatchesListLoadMore(
      @Header("Authorization") String authorization,
      @Body TeamListingObject filterTeamObject,
      @Query("page") int page);

  /**
   * PUT with no body sends an empty body labelled application/json, asking to join the club as
   * manager.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PUT("clubs/{club_id}/join")
  Call<OfficilasResponse> joinAsClubManager(
      @Header("Authorization") String authorization, @Path("club_id") int club_id);

  /**
   * Calculates a DL result without saving it, going by the mock-response path; submitDL posts the
   * same DLPOJO body to the committing path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{match_id}/result/dl/mock-response")
  Call<DLSummary> calculateDL(
      @Path("match_id") int match_id,
      @Header("Authorization") String authorization,
      @Body DLPOJO body);

  /**
   * Commits the DL result for the match and returns the updated MatchAssignment.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{match_id}/result/dl")
  Call<MatchAssignment> submitDL(
      @Path("match_id") int match_id,
      @Header("Authorization") String authorization,
      @Body DLPOJO body);

  /**
   * Email login with a free-form map body. No Authorization header.
   */
  @POST("account/login-with-email")
  Call<Token> authenticateAndLoginApiByEmail(@Body HashMap<String, Object> body);

  /**
   * Phone login variant, also with a map body and no Authorization header.
   */
  @POST("account/login-with-telephone")
  Call<Token> authenticateAndLoginApiByPhone(@Body HashMap<String, Object> body);

  /**
   * Same forgot-password path as forgotPasswordApiForAuthentication, but with a map body for the
   * phone flow.
   */
  @POST("account/forgot-password")
  Call<ServerRepsonseModel> forgotPasswordApiForAuthenticationViaPhoneNumber(@Body HashMap<String, Object> fields);

  /**
   * Paged moments search for a competition uuid with a VideoHighlightsObj filter.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("catalog/moments/{cuid}/filter")
  Call<CompeteMediaResponse> getCompetitonsVideos(
      @Header("Authorization") String authorization,
      @Path("cuid") String cuuid,
      @Query("page") int page,
      @Body VideoHighlightsObj trnParams);

  /**
   * Tournament highlights: the uuid sits after catalog/tournaments rather than directly under
   * moments.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("catalog/tournaments/{cuid}/moments/filter")
  Call<CompeteMediaResponse> getTournamentHighlights(
      @Header("Authorization") String authorization,
      @Path("cuid") String cuuid,
      @Query("page") int page,
      @Body TournamentHighlightsObj trnParams);

  /**
   * Shares the catalog/moments/{id}/filter shape with getCompetitonsVideos but fills it with a
   * match uuid and a HighlightsObj body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("catalog/moments/{muuid}/filter")
  Call<CompeteMediaResponse> getMatchHighlights(
      @Header("Authorization") String authorization,
      @Path("muuid") String cuuid,
      @Query("page") int page,
      @Body HighlightsObj trnParams);

  /**
   * Creates an official record and reads back the nested OfficialData type rather than the paged
   * wrapper.
   */
  @POST("official")
  Call<OfficilasResponse.OfficialData> officialSignUp(@Header("Authorization") String authorization, @Body CreateOfficialObject body);

  /**
   * POST to official/{id} acts as the update, with the same body as officialSignUp.
   */
  @POST("official/{id}")
  Call<OfficilasResponse.OfficialData> updateOfficial(@Header("Authorization") String authorization, @Path("id") int id, @Body CreateOfficialObject body);

  /**
   * PATCH resets an official's password under user/, reusing ChangePassowrdObject.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("user/officials/{official_id}/reset-password")
  Call<OfficilasResponse.OfficialData> changeOfficialPassword(@Header("Authorization") String authorization, @Path("official_id") int official_id, @Body ChangePassowrdObject body);

  /**
   * Deletes an official by id. The Content-Type is sent as a plain header since there is no body.
   */
  @DELETE("official/{id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<OfficilasResponse.OfficialData> deleteOfficial(@Header("Authorization") String authorization, @Path("id") int id);

  /**
   * Posts an EmptyClass body to announce results and reads the paged contestant list back.
   */
  @POST("engagement/events/{eventId}/anounce-result")
  Call<ContestantListParentResponse> getWinnersListing(
      @Header("Authorization") String authorization, @Path("eventId") int eventId, @Query("page") int page, @Body EmptyClass emptyClass);

  /**
   * Posts a MatchResult body to catalog/matches.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("catalog/matches")
  Call<ServerRepsonseModel> matchResults(@Header("Authorization") String Token, @Body MatchResult body);

  /**
   * Creates a ground. The returned Ground id can then be attached to competitions through the
   * ground endpoints below.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("grounds")
  Call<Ground> createGrounds(@Body CreateGroundObject body, @Header("Authorization") String token);

  /**
   * Checks whether an email exists. No Authorization header, since it runs before sign-in.
   */
  @POST("account/is-exist/email")
  Call<ServerRepsonseModel> verifyEmail(@Body HashMap fields);

  /**
   * The code is a path segment, so for example 1234 requests account/1234/verify-phone.
   * CodeVerficationResendObject identifies the account.
   */
  @POST("account/{code}/verify-phone")
  Call<ServerRepsonseModel> verifyCode(
      @Path("code") String fourDigitCode,
      @Body CodeVerficationResendObject body);

  /**
   * Verifies a password-reset code placed in the path, with a map body.
   */
  @POST("account/forgot-password-token/{OTP}")
  Call<ServerRepsonseModel> verifyCodeNew(
      @Path("OTP") String fourDigitCode,
      @Body HashMap<String, Object> body);

  /**
   * Same path shape as verifyCode, but it takes a map body for the sign-up phone flow.
   */
  @POST("account/{OTP}/verify-phone")
  Call<ServerRepsonseModel> verifyPhoneNumberSignupFlow(
      @Path("OTP") String fourDigitCode,
      @Body HashMap<String, Object> body);

  /**
   * Resends the verification code using the typed body that verifyCode also uses.
   */
  @POST("account/resend-verification")
  Call<ServerRepsonseModel> resendCode(
      @Body CodeVerficationResendObject body);

  /**
   * Same resend path as resendCode with a map body.
   */
  @POST("account/resend-verification")
  Call<ServerRepsonseModel> resendOtp(
      @Body HashMap<String, Object> body);

  /**
   * No Authorization header is declared. Any credential must come from outside this method, and
   * the body is whatever Object the caller serializes.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("account/profile/delete-me")
  Call<Logout> deleteAccount(@Body Object emptyObject);

  /**
   * Updates the profile with the same body type that registration uses.
   */
  @POST("account/update-profile")
  Call<User> updateProfile(@Header("Authorization") String token, @Body ProfileCreationObject body);

  /**
   * Completes account setup: the account token sits in the path, and the profile body is the same
   * as registration's.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("account/{account_token}/setup")
  Call<Logout> updateProfileAsVerified(@Header("Authorization") String token, @Path("account_token") String accountToken, @Body ProfileCreationObject body);

  /**
   * The Authorization header and the emailed token are separate arguments. Only the second goes
   * into the path.
   */
  @GET("players/{TOKEN_FROM_EMAIL}/profile-by-token")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<User> getProfileInfo(@Header("Authorization") String authToken, @Path("TOKEN_FROM_EMAIL") String token);

  /**
   * Compact profile of the token holder.
   */
  @GET("account/compact-profile")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<User> getUserProfile(@Header("Authorization") String authToken);

  /**
   * Logs the session out with a GET. The result uses the Logout model.
   */
  @GET("account/logout")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Logout> logoutUser(@Header("Authorization") String authToken);

  // settings
  @GET("settings/countries")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<Countries>> getCountires(@Header("Authorization") String authToken);

  /**
   * Takes no Authorization argument at all, so country dialling codes can be loaded before
   * sign-in.
   */
  @GET("settings/countries/telephone-codes")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<CountryCodes>> getCountryCodes();

  /**
   * Team types lookup. getPlayerTypes reads into the same TeamTypes model.
   */
  @GET("settings/team-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<TeamTypes>> getTeamsTypes(@Header("Authorization") String authToken);


  /**
   * Paged notifications with a raw map body for filters.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("notification/device/notifications")
  Call<NotificationParentModel> getNotifications(@Header("Authorization") String authToken, @Query("page") int page, @Body HashMap hashMap);


  /**
   * Resets the password with a map body. resetPassword posts a typed object to the same path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("account/reset-password")
  Call<Logout> resetPasswordV2(@Body HashMap<String, Object> hashMap);


  /**
   * Typed variant of resetPasswordV2 on the same path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("account/reset-password")
  Call<Logout> resetPassword(@Body ResetPasswordObject resetPasswordObject);

  // settings
  @GET("settings/timezones")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<TimeZone>> getTimeZone(@Header("Authorization") String authToken);

  /**
   * Preferences read back as a list; the Authorization value comes from the argument named
   * permission.
   */
  @GET("account/preferences/app")
  Call<ArrayList<UserPreference>> getPrefrences(@Header("Authorization") String permission);

  /**
   * The part name embeds filename="IMG_crickslab.png", so every upload reaches the server under
   * that one name whatever the real file is. The type query tells the endpoint what kind of image
   * it is.
   */
  @Multipart
  @POST("media/upload")
  Call<MediaResponseModel> updateMedia(@Header("Authorization") String token, @Query("type") String imageType,
                                       @Part("file\"; filename=\"IMG_crickslab.png\"") RequestBody multipartFile);


  /**
   * Competition filter with a CompeteObject body. getCompeteListPublic sends CompeteObjectNew to
   * the same path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/filter")
  Call<CompetitionParent> getCompeteList(@Header("Authorization") String token, @Query("page") int page, @Body CompeteObject competeObject);

  /**
   * Same competitions/filter path as getCompeteList, with the newer body type.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/filter")
  Call<CompetitionParent> getCompeteListPublic(@Header("Authorization") String token, @Query("page") int page,
                                               @Body CompeteObjectNew competeObjectNew);

  /**
   * Competitions of a season, addressed by String uuid.
   */
  @GET("seasons/{uuid}/competitions")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<SeasonsResponse>> seasonsOfTournament(
      @Header("Authorization") String token,
      @Path("uuid") String uId);

  /**
   * Unpaged seasons of the token holder.
   */
  @GET("seasons")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<SeasonsResponse>> getUserSeasons(
      @Header("Authorization") String token);

  /**
   * Paged season filter. It reuses FilterTeamObject as the body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("seasons/filter")
  Call<SeasonsResponseParent> getSeasonsOfClub(
      @Header("Authorization") String token,
      @Body FilterTeamObject body,
      @Query("page") int page
  );

  /**
   * Creates a season. getCreateSeasons sends the same request with a static Content-Type.
   */
  @POST("seasons")
  Call<SeasonsResponse> createSeason(
      @Header("Authorization") String token,
      @Body
          SeasonObj body);

  /**
   * Identical route and body to createSeason; the only added element is the Content-Type header
   * that overrides the converter's media type.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("seasons")
  Call<SeasonsResponse> getCreateSeasons(
      @Header("Authorization") String token,
      @Body
          SeasonObj body);

  /**
   * PATCH a season addressed by String uuid.
   */
  @PATCH("seasons/{uuid}")
  Call<SeasonsResponse> editSeason(
      @Header("Authorization") String token,
      @Path("uuid") String id,
      @Body
          SeasonObj body);

  /**
   * PATCH a club with the newer body type. updateClub uses POST and the older type.
   */
  @PATCH("clubs/{club_id}")
  Call<ClubListResponse> editClub(
      @Header("Authorization") String token,
      @Path("club_id") int id,
      @Body CreateClubObjectNew body);

  /**
   * All three scope pairs are primitives and always sent, for example inTeam=false&team_id=0 when
   * no team is chosen.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/players/filter")
  Call<PlayerListParentResponse> getMyPlayersV2(
      @Header("Authorization") String token,
      @Body
          FilterSquadObject filterSquadObject, @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("in_club_id") int inClubId,
      @Query("inCompetition") boolean inCompetition,
      @Query("competition_id") int competitionId,
      @Query("inTeam") boolean inTeam,
      @Query("team_id") int teamId
  );

  /**
   * Same query set as getMyPlayersV2 on the platform-wide players/filter path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("players/filter")
  Call<PlayerListParentResponse> getFilteredPlayers(
      @Header("Authorization") String token,
      @Body
          FilterSquadObject filterSquadObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("in_club_id") int inClubId,
      @Query("inCompetition") boolean inCompetition,
      @Query("competition_id") int competitionId,
      @Query("inTeam") boolean inTeam,
      @Query("team_id") int teamId
  );

  /**
   * Reads the AdminTeams wrapper. getMyTeamsTeamListResponse is the same request read as
   * TeamListResponse.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/teams/filter")
  Call<AdminTeams> getMyTeams(
      @Header("Authorization") String token,
      @Body FilterTeamObject filterTeamObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("inAssociation") boolean inAssociation,
      @Query("association_id") int associationId,
      @Query("in_club_id") int inClubId
  );

  /**
   * Adds the competition pair to the user-scoped team filter. Each flag/id pair is always sent.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/teams/filter")
  Call<TeamListResponse> getMyTeamsParentRes(
      @Header("Authorization") String token,
      @Body FilterTeamObject filterTeamObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("in_club_id") int inClubId,
      @Query("inAssociation") boolean inAssociation,
      @Query("association_id") int associationId,
      @Query("inCompetition") boolean inCompetition,
      @Query("competition_id") int competitionId
  );

  /**
   * Same request as getMyTeams; only the response wrapper type differs.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/teams/filter")
  Call<TeamListResponse> getMyTeamsTeamListResponse(
      @Header("Authorization") String token,
      @Body FilterTeamObject filterTeamObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("inAssociation") boolean inAssociation,
      @Query("association_id") int associationId,
      @Query("in_club_id") int inClubId
  );

  /**
   * Platform-wide counterpart of getMyTeams, reading AdminTeams.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/filters")
  Call<AdminTeams> getPlatformTeams(
      @Header("Authorization") String token,
      @Body FilterTeamObject filterTeamObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("inAssociation") boolean inAssociation,
      @Query("association_id") int associationId,
      @Query("in_club_id") int inClubId
  );

  /**
   * Platform-wide team filter including the competition pair, read as TeamListResponse.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/filters")
  Call<TeamListResponse> getPlatformTeamsParentRes(
      @Header("Authorization") String token,
      @Body FilterTeamObject filterTeamObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("inAssociation") boolean inAssociation,
      @Query("association_id") int associationId,
      @Query("in_club_id") int inClubId,
      @Query("inCompetition") boolean inCompetition,
      @Query("competition_id") int competitionId
  );

  /**
   * Same request as getPlatformTeams, read as TeamListResponse.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/filters")
  Call<TeamListResponse> getPlatformTeamsTeamListResponse(
      @Header("Authorization") String token,
      @Body FilterTeamObject filterTeamObject,
      @Query("page") int page,
      @Query("inClub") boolean inClub,
      @Query("inAssociation") boolean inAssociation,
      @Query("association_id") int associationId,
      @Query("in_club_id") int inClubId
  );


  /**
   * Paged squad of one team within one match.
   */
  @GET("matches/{match_id}/teams/{team_id}/players")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<SquadListParentResponse> getTeamsSquadList(
      @Header("Authorization") String token,
      @Path("match_id") int match_id,
      @Path("team_id") int team_id,
      @Query("page") int page);

  /**
   * Adds squad players to a match. The result is a raw ResponseBody that the caller must close.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{match_id}/players")
  Call<ResponseBody> addsquadFormatch(
      @Path("match_id") int match_id,

      @Body
          addSquadInTeam body, @Header("Authorization") String permission);


  /**
   * Deletes a match in the match center and reads a ServerRepsonseModel.
   */
  @DELETE("matches/match-center/{match_id}/delete")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ServerRepsonseModel> deleteMatch(
      @Header("Authorization") String token,
      @Path("match_id") int match_id);

  /**
   * Bulk add or delete of teams for a club inside an association, with an AddClubTeams body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/{auid}/clubs/{cuuid}/teams")
  Call<Logout> AddDelTeamsToAssocClub(
      @Header("Authorization") String token,
      @Path("auid") String associationUUID,
      @Path("cuuid") String clubUUID,
      @Body
          AddClubTeams teams
  );

  /**
   * PUT with no body acts on one team; the final type segment chooses the action, and an empty
   * JSON-labelled body is sent.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PUT("associations/{auid}/clubs/{cuuid}/teams/{team_id}/{type}")
  Call<Logout> AddDelTeamsToAssoc(
      @Header("Authorization") String token,
      @Path("auid") String associationUUID,
      @Path("cuuid") String clubUUID,
      @Path("team_id") int team_id,
      @Path("type") String identifier);

  /**
   * Paged teams of a club within an association.
   */
  @GET("associations/{auid}/clubs/{cuuid}/teams")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<TeamListResponse> getAssocClubTeams(
      @Header("Authorization") String token,
      @Path("auid") String associationUUID,
      @Path("cuuid") String clubUUID,
      @Query("page") int page);


  /**
   * Adds teams to a club. The path value comes from a parameter named associationUUID.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{uuid}/teams")
  Call<Logout> AddTeamsToClub(
      @Header("Authorization") String token,
      @Path("uuid") String associationUUID,
      @Body
          AddClubTeams body
  );

  /**
   * add-update lets one AddClubOfficial body both add and update officials of an association.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/{uuid}/officials/add-update")
  Call<Logout> AddOfficialToAssoc(
      @Header("Authorization") String token,
      @Path("uuid") String associationUUID,
      @Body
          AddClubOfficial body
  );

  /**
   * Paged officials of an association addressed by String uuid.
   */
  @GET("associations/{AUUID}/officials")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<OfficilasResponse> getAssocOfficials(
      @Header("Authorization") String token,
      @Path("AUUID") String associationUUID,
      @Query("page") int page
  );

  /**
   * Adds or updates match officials with an AddMatchOfficial body; DelOfficialToMatch sends the
   * same body type to remove them.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{muuid}/officials/add-update")
  Call<Logout> AddOfficialToMatch(
      @Header("Authorization") String token,
      @Path("muuid") String muuid,
      @Body
          AddMatchOfficial body
  );

  // A plain @DELETE does not allow a request body, so the body-carrying form is declared explicitly
  @Headers("Content-Type: application/json;charset=UTF-8")
  @HTTP(method = "DELETE", path = "matches/match-center/{muuid}/officials", hasBody = true)
  Call<Logout> DelOfficialToMatch(
      @Header("Authorization") String token,
      @Path("muuid") String associationUUID,
      @Body
          AddMatchOfficial body
  );

  /**
   * Match officials as a bare list of OfficialData even though a page query is sent.
   */
  @GET("matches/match-center/{muid}/officials")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<OfficilasResponse.OfficialData>> getMatchOfficals(
      @Header("Authorization") String token,
      @Path("muid") String muid,
      @Query("page") int page
  );

  /**
   * Same as getMatchOfficals on the .../officials/list path.
   */
  @GET("matches/match-center/{muid}/officials/list")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<OfficilasResponse.OfficialData>> getMatchOfficalsV3(
      @Header("Authorization") String token,
      @Path("muid") String muid,
      @Query("page") int page
  );

  /**
   * Association detail by int id.
   */
  @GET("associations/{id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<AssociationEntityRes> getAssociationDetails(
      @Header("Authorization") String token,
      @Path("id") int association_id
  );

  /**
   * Association clubs as a bare list despite the page query.
   */
  @GET("associations/{association_id}/clubs")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<ClubListResponse>> getAssocClubs(
      @Header("Authorization") String token,
      @Path("association_id") int id,
      @Query("page") int page
  );

  /**
   * Filter of an association's clubs. A null show or expand is omitted, while page is always sent.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/{assoc_id}/clubs/filter")
  Call<ClubListParentResponse> getClubsOfAssoc(
      @Header("Authorization") String token,
      @Path("assoc_id") int assoc_uuid,
      @Body
          ClubsOfAssocPOGO
          clubsOfAssocPOGO,
      @Query("show") String show,
      @Query("expand") String expand,
      @Query("page") int page
  );

  /**
   * Adds clubs to an association using an AddAssociationClub body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/{association_id}/clubs")
  Call<Logout> addAssociationClub(
      @Header("Authorization") String token,
      @Path("association_id") int association_id,
      @Body
          AddAssociationClub addClubTeams);


  /**
   * Paged, filtered teams of an association.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/{association_id}/teams/filter")
  Call<TeamListResponse> getAssociationTeams(
      @Header("Authorization") String token,
      @Path("association_id") int association_id,
      @Query("page") int page,
      @Body FilterTeamObject filterTeamObject);

  /**
   * Association preferences as a list.
   */
  @GET("associations/{id}/preferences")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<PreferencesResponseParentRes>> getAssocPrefs(
      @Header("Authorization") String token,
      @Path("id") int association_id);


  /**
   * Writes one preferences record back with the same type that getAssocPrefs returns in its list.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/{id}/preferences")
  Call<Logout> updateAssocPref(
      @Header("Authorization") String token,
      @Path("id") int association_id,
      @Body
          PreferencesResponseParentRes body);

  /**
   * The signed-in user's associations, paged, filtered by an AssociationsPOGO body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/my-associations")
  Call<AssociationsListParentResponse> getMyAssociations(
      @Header("Authorization") String token,
      @Body
          AssociationsPOGO associationsPOGO,
      @Query("page") int page);


  /**
   * Public association search with the same body and wrapper as getMyAssociations.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("associations/filter")
  Call<AssociationsListParentResponse> getPublicAssociations(
      @Header("Authorization") String token,
      @Body
          AssociationsPOGO associationsPOGO,
      @Query("page") int page);

  /**
   * Banners are fetched by POSTing an ImageTypeObj filter to media/filter.
   */
  @POST("media/filter")
  Call<BannersResponse> getBanners(@Header("Authorization") String token, @Body ImageTypeObj imageTypeObj);


  /**
   * Prediction config of one tournament by int id.
   */
  @GET("engagement/tournament-config/{tid}/show")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PredictionConfigParent> getTournamentPredictConfig(@Header("Authorization") String token, @Path("tid") int tournament_id);

  /**
   * No Authorization argument, so active contests can load for signed-out users.
   */
  @GET("engagement/tournament-config/get-active-contest")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<PredictionConfigParent>> getHomeActivePredict();

  /**
   * Paged redeem plans of a tournament.
   */
  @GET("engagement/plans/{tId}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<RedeemResponse> getRedeempoints(@Header("Authorization") String token, @Path("tId") int tId, @Query("page") int page);

  /**
   * Paged redeem history of the token holder.
   */
  @GET("engagement/plans/redeme/history")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<RedeemHistoryModel> getRedeemhistory(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Checkout of a plan. The response is read with the ApiErrorResponse model, and the body is a
   * raw map.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("engagement/plans/{tournament_id}/checkout/{plan_id}")
  Call<ApiErrorResponse> getRedeemNow(@Header("Authorization") String token, @Path("tournament_id") int tournamentId,
                                      @Path("plan_id") int plan_id, @Body HashMap redeemObj);

  /**
   * Prediction leader board filtered by a String-to-Object map, paged.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("engagement/points/leaderBoard")
  Call<PredictionLeaderParentResponse> getPredictionLeaders(@Header("Authorization") String token,
                                                            @Body HashMap<String, Object> body, @Query("page") int page);

  /**
   * Adds a ground to a competition under the user/ prefix and reads a Logout acknowledgement.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/competitions/{tournament_id}/grounds")
  Call<Logout> AddGroundToCompet(
      @Header("Authorization") String token,
      @Path("tournament_id") int tournament_id,
      @Body
          AddCompetGrounds ground);

  /**
   * Adds several grounds and reads back the updated paged ground list.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{id}/grounds")
  Call<GroundParent> AddGroundsToCompet(
      @Header("Authorization") String token,
      @Path("id") int id,
      @Body
          AddGroundsObj grounds);


  /**
   * Despite the Matches name, this posts an AddCompetMatches body to the competition's teams path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/teams")
  Call<Logout> AddMatchesToCompet(
      @Header("Authorization") String token,
      @Path("cuuid") String cuuid,
      @Body AddCompetMatches matches);

  /**
   * Adds players to a competition by String uuid.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/players")
  Call<Logout> AddPlayerToCompet(
      @Header("Authorization") String token,
      @Path("cuuid") String uuid,
      @Body
          AddCompetPlayer match);


  /**
   * Adds officials and reads a Logout acknowledgement; AddOfficialsToCompet posts to the same path
   * with another body and result.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/officials")
  Call<Logout> AddOfficialToCompet(
      @Header("Authorization") String token,
      @Path("cuuid") String uuid,
      @Body
          AddCompetOfficial match);

  /**
   * Same path as AddOfficialToCompet, but with AddOfficialsObj and the officials list as the
   * result.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/officials")
  Call<OfficilasResponse> AddOfficialsToCompet(
      @Header("Authorization") String token,
      @Path("cuuid") String uuid,
      @Body
          AddOfficialsObj match);

  /**
   * Paged officials of a competition.
   */
  @GET("competitions/{cuuid}/officials")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<OfficilasResponse> getCompetOfficals(
      @Header("Authorization") String token,
      @Path("cuuid") String uuid,
      @Query("page") int page);

  /**
   * Deletes a club by int id.
   */
  @DELETE("clubs/{id}")
  Call<Logout> deleteClub(
      @Header("Authorization") String token,
      @Path("id") int id);

  /**
   * The whole path is built from placeholders, so for example followType competitions, id 7 and
   * followStatus s request competitions/7/s. Each part is URL-encoded as one segment.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @GET("{followType}/{id}/{followStatus}")
  Call<FollowResponse> followCompet(@Header("Authorization") String token, @Path("id") int compet_id,
                                    @Path("followType") String followType,
                                    @Path("followStatus") String followStatus);

  /**
   * Generic wicket types share the ExtraRunTypes model with extras and penalty reasons.
   */
  @GET("match/wicket-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<ExtraRunTypes>> getWicketTypes(
      @Header("Authorization") String token);

  /**
   * Wicket types restricted by the rules of the given match id.
   */
  @GET("match/wicket-types/{match_id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<ExtraRunTypes>> getWicketTypesSpecificRule(
      @Header("Authorization") String token,
      @Path("match_id") int match_id);

  /**
   * Generates an invitation from an InviteLinkPOGO and reads the Logout-model response.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("invitations/generate")
  Call<Logout> getInviteLink(
      @Header("Authorization") String token,
      @Body InviteLinkPOGO inviteLinkPOGO);

  /**
   * Gallery posts via the CMS filter. getSocialFeed posts to the same path with a map body and no
   * Authorization header.
   */
  @POST("cms/posts/filter")
  Call<GalleryParentResponseModel> galleryParentResponse(@Header("Authorization") String token, @Query("page") int page, @Body
      GalleryPostPOJO galleryPostPOJO);


  /**
   * Contests share GalleryParentResponseModel with the gallery and event listings.
   */
  @POST("engagement/contests/filter")
  Call<GalleryParentResponseModel> getContestListing(@Header("Authorization") String token, @Query("page") int page, @Body
      GalleryPostPOJO galleryPostPOJO);

  /**
   * Events listing under engagement/, with the same body and wrapper as contests.
   */
  @POST("engagement/events/filter")
  Call<GalleryParentResponseModel> getContestEventsListing(@Header("Authorization") String token, @Query("page") int page, @Body
      GalleryPostPOJO galleryPostPOJO);

  /**
   * Paged GET of contests the token holder has taken part in.
   */
  @GET("engagement/participations")
  Call<GalleryParentResponseModel> getParticipatedContestListing(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Paged order history of the token holder.
   */
  @GET("order/orders")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<UserPackagesParent> getOrdersListLoadmore(@Header("Authorization") String authorization, @Query("page") int page);

  /**
   * Same players path as createPlayer plus upgrade=true or upgrade=false, always sent because it
   * is primitive.
   */
  @POST("players")
  Call<ServerRepsonseModel> upgradePlayer(
      @Header("Authorization") String token,
      @Query("upgrade") boolean upgrade,
      @Body CreatePlayerObject body);

  /**
   * Club counterpart of upgradePlayer, with the older CreateClubObject body.
   */
  @POST("clubs")
  Call<ServerRepsonseModel> upgradeClub(
      @Header("Authorization") String token,
      @Query("upgrade") boolean upgrade,
      @Body CreateClubObject body);

  /**
   * Official counterpart of upgradePlayer on the singular official path.
   */
  @POST("official")
  Call<ServerRepsonseModel> upgradeOfficial(
      @Header("Authorization") String token,
      @Query("upgrade") boolean upgrade,
      @Body CreateOfficialObject body);

  /**
   * PUT the colour theme of one template on a channel.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PUT("livestream/channels/{channel_id}/templates/{template_id}/colors")
  Call<Logout> setTemplateColorTheme(@Header("Authorization") String token, @Path("channel_id") int channel_id,
                                     @Path("template_id") int templateId, @Body
                                         TemplateColorObjParent templateColorObjParent);

  /**
   * The relative liveBroadcasts path resolves against whatever base URL this Retrofit instance
   * holds, so it only reaches a different host if the instance is built with one. The part and key
   * go as queries.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("liveBroadcasts")
  Call<GoogleAccessToken> createBroadcastEvent(@Header("Authorization") String token, @Body
      BroadCastYTPOJO broadCastYTPOJO, @Query("part") String snippet, @Query("key") String key);

  /**
   * Creates the stream resource with the same part/key query pattern as createBroadcastEvent.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("liveStreams")
  Call<GoogleAccessToken> createLiveStreamEvent(@Header("Authorization") String token, @Body
      LiveStreamYTpojo liveStreamYTpojo, @Query("part") String snippet, @Query("key") String key);

  /**
   * Binds a stream to a broadcast by their ids. A null streamKey drops the streamId query.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("liveBroadcasts/bind")
  Call<GoogleAccessToken> bindStreamWidBroadcast(@Header("Authorization") String token, @Body
      LiveStreamYTpojo liveStreamYTpojo, @Query("part") String snippet, @Query("key") String key, @Query("id") String id, @Query("streamId") String streamKey);


  /**
   * Changes a broadcast's status, passed as the broadcastStatus query.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("liveBroadcasts/transition")
  Call<GoogleAccessToken> updateBroadcastStatus(@Header("Authorization") String token,
                                                @Body
                                                    LiveStreamYTpojo
                                                    liveStreamYTpojo,
                                                @Query("part") String snippet,
                                                @Query("key") String key,
                                                @Query("id") String id,
                                                @Query("broadcastStatus") String broadcastStatus);

  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST
  Call<GoogleAccessToken> getGoogleAccessToken(
      @Url String url, @Header("Authorization") String token, @Body GoogleAccessTokenPOJO googleAccessTokenPOJO);

  /**
   * Overlay templates for a match, chosen by muuid and slug as queries.
   */
  @GET("livestream/channels/templates/my-templates")
  Call<ArrayList<TemplateParentObj>> getOverlayTemplates(
      @Header("Authorization") String token, @Query("muuid") String muuid, @Query("slug") String slug);

  /**
   * PUT that broadcasts one overlay. Both keys are single URL-encoded segments.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PUT("matches/{stream_key}/livestream/overlays/{over_key}/broadcast")
  Call<OverlayLinkModel> pushMatchLiveStreamOverlays(
      @Header("Authorization") String token,
      @Path("stream_key") String stream_key,
      @Path("over_key") String over_key,
      @Body
          PanelObjectIdModel panelObjectIdModel
  );

  /**
   * Lists a match's livestream overlays; user/matches/{muid}/overlays above is a separate route.
   */
  @GET("matches/{muuid}/livestream/overlays")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<OverlaysParentModel> getMatchLiveStreamOverlays(@Header("Authorization") String authorization, @Path("muuid") String muuid);

  /**
   * Publishes an overlay as a social post, sending and receiving OverlaysItemDataModel.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{match_id}/social-posts")
  Call<OverlaysItemDataModel> publishOverlaysHandler(@Header("Authorization") String authorization, @Path("match_id") int match_id,
                                                     @Body OverlaysItemDataModel body);

  /**
   * Same body and result as publishOverlaysHandler, aimed at the custom-messages route.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{match_id}/custom-messages")
  Call<OverlaysItemDataModel> publishOverlaysMessage(@Header("Authorization") String authorization, @Path("match_id") int match_id,
                                                     @Body OverlaysItemDataModel body);


  /**
   * The fixed expand=competition,players is part of the URL, so each PUT loads templates with
   * those expansions.
   */
  @PUT("matches/{muuid}/livestream/graphics/load-data?expand=competition,players")
  Call<Logout> loadOverlayTemplates(@Header("Authorization") String authorization, @Path("muuid") String muuid,
                                    @Body LoadTemplatePojo loadTemplatePojo);

  /**
   * Publishes one studio graphic event, keyed by event_key.
   */
  @POST("matches/{muuid}/livestream/graphics/{event_key}/publish")
  Call<Logout> setStudioAct(@Header("Authorization") String authorization,
                            @Path("muuid") String muuid,
                            @Path("event_key") String eventKey,
                            @Body StudioActionObj body);

  /**
   * Declares a result, used for ties per the body type, and returns the updated MatchAssignment.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{mid}/declare-result")
    Call<MatchAssignment> setTieMatchResultCall(@Header("Authorization") String authorization,
                                                @Path("mid") int matchId,
                                                @Body TieResultPOGO tieResultPOGO);

  /**
   * Joins via an invitation token and reads a Logout acknowledgement.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("invitations/{invitaiton_token}/join")
  Call<Logout> acceptTeamInvite(@Header("Authorization") String authorization,
                                @Path("invitaiton_token") String invitation_token,
                                @Body InviteLinkPOGO inviteLinkPOGO
                                    );

  /**
   * Same join path as acceptTeamInvite but reads TeamPlayerJoinResp, so the caller picks the
   * result shape by the method it calls.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("invitations/{invitaiton_token}/join")
  Call<TeamPlayerJoinResp> acceptTeamInviteWithPlayerUpdate(@Header("Authorization") String authorization,
                                @Path("invitaiton_token") String invitation_token,
                                @Body InviteLinkPOGO inviteLinkPOGO
                                    );

  /**
   * Third variant of the join path, sending JoinPlayerObject and reading
   * JoinPlayerOfCompetResponse.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("invitations/{invitation_token}/join")
  Call<JoinPlayerOfCompetResponse> joinPlayerToTournament(@Header("Authorization") String authorization,
                                @Path("invitation_token") String invitation_token,
                                @Body JoinPlayerObject joinPlayerObject
                                    );

  /**
   * Bodyless POST acting on a team's competition invitation; an empty JSON-labelled body is sent.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/teams/{team_id}/invitation/{type}")
  Call<Logout> approveActions(@Header("Authorization") String token,
                              @Path("cuuid") String cuuid,
                              @Path("type") String type,
                              @Path("team_id") int team_id
                              );

  /**
   * Same as approveActions for one player inside the team.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/teams/{team_id}/players/{player_id}/invitation/{type}")
  Call<Logout> approveActionsJoinPlayer(@Header("Authorization") String token,
                              @Path("cuuid") String cuuid,
                              @Path("type") String type,
                              @Path("team_id") int team_id,
                                    @Path("player_id") int player_id
  );

  /**
   * Acts on an official's competition invitation; unlike approveActions, it sends an
   * InviteLinkPOGO body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuuid}/officials/{official_id}/invitation/{type}")
  Call<Logout> approveActionsCompetOfficials(@Header("Authorization") String token,
                                    @Path("cuuid") String cuuid,
                                    @Path("type") String type,
                                    @Path("official_id") int team_id,
                                    @Body InviteLinkPOGO inviteLinkPOGO
                                              );

  /**
   * Match counterpart of approveActionsCompetOfficials.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("matches/match-center/{muuid}/officials/{official_id}/invitation/{type}")
  Call<Logout> approveActionsMatchOfficial(@Header("Authorization") String token,
                                             @Path("muuid") String muuid,
                                             @Path("type") String type,
                                             @Path("official_id") int team_id,
                                           @Body InviteLinkPOGO inviteLinkPOGO
                                           );

  /**
   * PUT counterpart on the association team route. The type segment is the last path part.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PUT("associations/{associationUUID}/clubs/{clubUUID}/teams/{team_id}/{type}")
  Call<Logout> approveActionsJoinTeam(@Header("Authorization") String token,
                                   @Path("associationUUID") String associationUUID,
                                   @Path("clubUUID") String clubUUID,
                                    @Path("type") String type,
                                   @Path("team_id") int team_id
  );

  /**
   * Bodyless POST acting on a player's club invitation.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{club_id}/players/{player_id}/invitation/{type}")
  Call<Logout> approveActionsClubJoinPlayer(@Header("Authorization") String token,
                              @Path("club_id") int club_id,
                              @Path("type") String type,
                              @Path("player_id") int player_id
  );

  /**
   * PATCH that moves a match to another round through UpdateRoundOfMatchPOGO.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("matches/match-center/{match_id}/move-fixture")
  Call<Logout> changeRoundOfMatch(@Header("Authorization") String token,
                                              @Path("match_id") int match_id,
                                                @Body UpdateRoundOfMatchPOGO body
                                  );

  /**
   * Awards a player one competition award type and reads the award back.
   */
  @POST("competitions/{muid}/awards/{type}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<CompetAwardsModel> callAwardPlayer(@Header("Authorization") String authorization, @Path("muid") String matchUId, @Path("type") String type, @Body AwardPlayerPOGO body);

  /**
   * Player detail with a fixed meta=true. The int-looking id goes in as a String slug.
   */
  @GET("players/{uid}/player-details/{slug}?meta=true")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicPlayerDetailsModel> getPlayerDetailsShare(@Header("Authorization") String authorization, @Path("uid") String matchUUID, @Path("slug") String playerId);

  /**
   * Same as getPlayerDetailsShare without meta=true.
   */
  @GET("players/{uid}/player-details/{slug}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicPlayerDetailsModel> getPlayerDetails(@Header("Authorization") String authorization, @Path("uid") String matchUUID, @Path("slug") String playerId);

  /**
   * Posts one highlight for a match uuid and reads the nested DataObj record.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("catalog/moments/{muuid}")
  Call<CompeteMediaResponse.DataObj> updateMatchHighlights(@Header("Authorization") String token,
                                                           @Path("muuid") String cuuid,
                                                           @Body HighlightsPOGO highlightsPOGO);

  /**
   * Java overloads both exist; this one omits the competition pair, so those queries are not sent
   * at all.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("official/search")
  Call<OfficilasResponse> getOfficialsV1(@Header("Authorization") String token, @Body OfficialObject officialObject, @Query("page") int page,
                                         @Query("inClub") boolean inClub,
                                         @Query("inAssociation") boolean inAssociation,
                                         @Query("in_association_id") int assocId,
                                         @Query("in_club_id") int clubId);

  /**
   * Adds inCompetition and competition_id, which are always sent as primitives.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("official/search")
  Call<OfficilasResponse> getOfficialsV1(@Header("Authorization") String token, @Body OfficialObject officialObject, @Query("page") int page,
                                         @Query("inClub") boolean inClub,
                                         @Query("inAssociation") boolean inAssociation,
                                         @Query("in_association_id") int assocId,
                                         @Query("in_club_id") int clubId,
                                         @Query("inCompetition") boolean inCompetition,
                                         @Query("competition_id") int competitionId);

  /**
   * User-scoped version of getOfficialsV1 without the competition pair.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/officials/filter")
  Call<OfficilasResponse> getOfficialsV2(@Header("Authorization") String token, @Body OfficialObject officialObject, @Query("page") int page,
                                         @Query("inClub") boolean inClub,
                                         @Query("inAssociation") boolean inAssociation,
                                         @Query("in_association_id") int assocId,
                                         @Query("in_club_id") int clubId);

  /**
   * Same query names as the other getOfficialsV2, in another signature order. Retrofit builds the
   * query in parameter order, so the query string order differs.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/officials/filter")
  Call<OfficilasResponse> getOfficialsV2(@Header("Authorization") String token, @Body OfficialObject officialObject, @Query("page") int page,
                                         @Query("inClub") boolean inClub,
                                         @Query("inAssociation") boolean inAssociation,
                                         @Query("in_association_id") int assocId,
                                         @Query("inCompetition") boolean inCompetition,
                                         @Query("competition_id") int competitionId,
                                         @Query("in_club_id") int clubId);

  /**
   * Official search with a CompeteObject body. The overload below sends OfficialObject to the same
   * path.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("official/search")
  Call<OfficilasResponse> getPlatformOfficials(@Header("Authorization") String token, @Body CompeteObject competeObject, @Query("page") int page);

  /**
   * Overload of getPlatformOfficials whose body type is OfficialObject.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("official/search")
  Call<OfficilasResponse> getPlatformOfficials(@Header("Authorization") String token, @Body OfficialObject officialObject, @Query("page") int page);

  /**
   * User-scoped counterpart with a CompeteObject body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/officials/filter")
  Call<OfficilasResponse> getPlatformOfficialsV2(@Header("Authorization") String token, @Body CompeteObject competeObject, @Query("page") int page);

  /**
   * User-scoped counterpart with an OfficialObject body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/officials/filter")
  Call<OfficilasResponse> getPlatformOfficialsV2(@Header("Authorization") String token, @Body OfficialObject officialObject, @Query("page") int page);

  /**
   * Social login check that reads back a Token.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("account/social-login")
  Call<Token> getSocialLoginStatus(@Header("Authorization") String token, @Body SocialStatusPogo body);

  /**
   * Sets a competition player's images and reads a PlayerHolder from outside this package tree.
   */
  @POST("competitions/{c_uuid}/players/{player_id}/change-images")
  Call<PlayerHolder> setPlayerImages(@Header("Authorization") String token,
                                           @Path("c_uuid") String c_uuid,
                                           @Path("player_id") int id,
                                     @Body ExtractImagesSourceModel imageModel);

  /**
   * Official types lookup read as UserTypes.
   */
  @GET("settings/official-types")
  Call<ArrayList<UserTypes>> getUserTypes(@Header("Authorization") String authorization);

  /**
   * Loads filter options for the given type, with a DynamicFilterPojo body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("settings/filters/{type}")
  Call<ArrayList<FilterItem>> getDynamicFilters(@Header("Authorization") String token, @Path("type") String type, @Body DynamicFilterPojo dynamicFilterModel);

  /**
   * POST with only a page query and no body, so an empty JSON-labelled body is sent.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("catalog/streams/filter")
  Call<VideosParentModel> getLiveStreamVideos(
      @Header("Authorization") String token,
      @Query("page") int page);

  /**
   * Submits a ball prediction for a match id with a String-to-Object map.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("engagement/matches/{match_id}/balls/predication")
  Call<PredictionAnswerParent> submitPredictAnswer(
      @Header("Authorization") String token,
      @Path("match_id") int match_id,
      @Body
          HashMap<String, Object> body);

  /**
   * Submits a fan poll for a match uuid with a raw map body.
   */
  @POST("matches/{muid}/predictions")
  Call<Logout> submitFanPool(
      @Header("Authorization") String token,
      @Path("muid") String muid,
      @Body
          HashMap body);

  /**
   * Points summary of the token holder.
   */
  @GET("engagement/points/summary")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PredictionPointsParent> getUserPointsSummary(@Header("Authorization") String token);

  /**
   * Paged points history read with the PublicMatches model.
   */
  @GET("engagement/points/history")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PublicMatches> getUserPointsHistory(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Quiz content comes from an event id and is read as HomeFeedGalleryModel.
   */
  @GET("engagement/events/{eventId}")
  Call<HomeFeedGalleryModel> getQuizContent(@Header("Authorization") String header, @Path("eventId") int homeSecId);

  /**
   * Overload that posts an AppConfigPOGO and reads the newer menu config type.
   */
  @POST("cms/apps/get-app")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<SideMenuConfigResponseNew> getSideMenuPrefrences(@Header("Authorization") String token, @Body AppConfigPOGO appConfigPOGO);

  /**
   * Overload that reads the older menu config by client id in the path.
   */
  @GET("cms/menus/{client_id}/menu")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<SideMenuConfigResponse> getSideMenuPrefrences(@Header("Authorization") String token, @Path("client_id") String client_id);


  /**
   * Same cms/posts/{id} path as getPostById, but with auth, a page and a different model.
   */
  @GET("cms/posts/{postId}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<HomeFeedGalleryModel> getEpisodesList(@Header("Authorization") String header, @Path("postId") int homeSecId, @Query("page") int page);

  /**
   * Fetches a CMS form definition by slug.
   */
  @GET("cms/forms/{slug}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<DynamicFieldFormObjParentObj> getDynamicForm(@Header("Authorization") String header, @Path("slug") String slug);

  /**
   * Submits form field values as a String-to-Object map to a numeric form id.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("cms/forms/{form_id}/submit")
  Call<Logout> submitDynamicForm(@Header("Authorization") String token,
                                 @Path("form_id") int form_id,
                                 @Body
                                     HashMap<String, Object> body);
  /**
   * Whole home feed content in one call.
   */
  @GET("cms/content/home")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<HomeFeedRes> getHomeFeed(@Header("Authorization") String token);

  /**
   * The section number is joined into one segment, so secNum 3 requests
   * cms/content/home/section-3.
   */
  @GET("cms/content/home/section-{secNum}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<HomeFeedRes> getHomeFeedSec(@Header("Authorization") String token, @Path("secNum") int num);

  /**
   * No Authorization header, so the post is read anonymously.
   */
  @GET("cms/posts/{post_id}")
  Call<SocialFeedModel> getPostById(@Path("post_id") int post_id);

  /**
   * No Authorization header. The map body carries the filters, and page comes from the query.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("cms/posts/filter")
  Call<SocialFeedModelParent> getSocialFeed(@Query("page") int page, @Body HashMap<String, Object> body);

  /**
   * Adds a reaction, sending and receiving the same SocialFeedReaction type.
   */
  @POST("cms/posts/{post_Id}/reactions")
  Call<SocialFeedReaction> addSocialFeedReaction(@Header("Authorization") String token, @Path("post_Id") int postId, @Body SocialFeedReaction socialFeedReaction);

  /**
   * Removes a reaction. The reaction id must come from an earlier add result.
   */
  @DELETE("cms/posts/{post_Id}/reactions/{reaction_Id}/remove")
  Call<SocialFeedReaction> removeSocialFeedReaction(@Header("Authorization") String token, @Path("post_Id")int postId,
                                                    @Path("reaction_Id") int reactionId);

  /**
   * Submits quiz answers for an event through QuizParentPOJO.
   */
  @POST("engagement/events/{event_id}/questions/submit")
  Call<Logout> submitQuiz(@Header("Authorization") String token, @Path("event_id") int eventID,
                          @Body QuizParentPOJO feedsPosts);

  /**
   * Contact form with no Authorization header.
   */
  @POST("information/inquiries")
  Call<ServerRepsonseModel> contactUsApi(@Body ContactUsModel contactUsModel);

  /**
   * Ball history of a match as a list.
   */
  @GET("engagement/matches/{match_id}/balls")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<BallHistoryEntity>> getBallsHistory(@Header("Authorization") String token, @Path("match_id") int matchID);

  /**
   * Call<Void> discards the response body, so only the status code reaches the caller.
   */
  @PATCH("catalog/moments/{muuid}/{id}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<Void> setMomentsVisitCount(@Header("Authorization") String token, @Path("muuid") String muuId, @Path("id") String id);

  @POST("catalog/matches/download-stats")
  @Streaming
  Call<ResponseBody> getSocialBundles(@Header("Authorization") String token, @Body SocialBundlePogo socialBundlePogo);

  /**
   * Shot types under the short-types path.
   */
  @GET("matches/short-types")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ShotTypeParentRes> getShotType(@Header("Authorization") String token);

  /**
   * Awards penalty points on the user/ route with a raw map body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("user/matches/{muuid}/update-points")
  Call<Logout> awardPenaltyPoints(@Header("Authorization") String token, @Path("muuid") String muuId,
                                  @Body HashMap body);

  /**
   * Adds penalty runs and reads back the updated Inning.
   */
  @POST("matches/match-center/{match_id}/penalties")
  Call<Inning> addPenaltyScore(@Header("Authorization") String token,@Path("match_id") int match_id,@Body PenaltyRunsPOJO body);

  /**
   * Penalty reasons for a match, read with the ExtraRunTypes model.
   */
  @GET("matches/match-center/{match_id}/penalties/reasons")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<ArrayList<ExtraRunTypes>> getPenaltyReasons(
      @Header("Authorization") String token, @Path("match_id") int match_id);

  /**
   * Subscribes to a match's notifications by uuid with a SubsPostObj body.
   */
  @POST("notification/subscription/{muuid}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<SubsResponsModel> getSubscribed(@Header("Authorization") String token, @Path("muuid") String muuId, @Body SubsPostObj subsPostObj);

  /**
   * Reads the active subscription of a match.
   */
  @GET("notification/subscription/{muid}")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<SubsResponsModel> getActiveSubs(@Header("Authorization") String token, @Path("muid") String muuId);

  /**
   * Paged system awards.
   */
  @GET("system/awards")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<SystemAwardsModel> getSystemAwards(@Header("Authorization") String token, @Query("page") int page);

  /**
   * Registers the device token along with an Authorization header.
   */
  @POST("notification/devices/register")
  Call<ServerRepsonseModel> registerDeviceToken(@Header("Authorization") String token, @Body
      deviceTokenObject deviceTokenObject);

  /**
   * Same route as registerDeviceToken with no Authorization header, for registering before
   * sign-in.
   */
  @POST("notification/devices/register")
  Call<ServerRepsonseModel> registerDeviceTokenwithoutHeader(@Body
                                                 deviceTokenObject deviceTokenObject);


  /**
   * Assigns a team role to a player; the Authorization value comes from the permission argument.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("teams/{team_id}/player/{player_id}/assign-role")
  Call<Player> changePlayerRole(@Path("team_id") int team_id, @Path("player_id") int player_id, @Body
      RoleObject roleObject, @Header("Authorization") String permission);

  /**
   * Same match-toss path as updateToss without the update query.
   */
  @POST("matches/match-center/match-toss/{match_id}")
  Call<MatchAssignment> startMatch(@Path("match_id") int match_id, @Body StartMatchObject startMatchObject, @Header("Authorization") String permission);

  /**
   * Club competitions filter. A null type String is dropped from the query.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{clubId}/competitions/filter")
  Call<CompetitionParent> getClubCompeteList(@Header("Authorization") String authKey, @Path("clubId")
      int clubId, @Query("type")
                                                     String type, @Query("page") int page, @Body
                                                 CompeteObjectNew competeObjectNew);

  /**
   * Club players filter. inTeam and team_id are always sent, for example inTeam=false&team_id=0.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("clubs/{uuid}/players/filter")
  Call<PlayerListParentResponse> getClubPlayerList(@Header("Authorization") String authKey, @Path("uuid")
      String uuid, @Query("page") int page, @Query("inTeam") boolean inTeam, @Query("team_id") int teamId, @Body
                                                 FilterSquadObject filterSquadObject);


  /**
   * Updates the device UDID and reads a NewTokenResponse.
   */
  @POST("notification/devices/update-udid")
  Call<NewTokenResponse> updateDeviceToken(@Header("Authorization") String authToken, @Body
      NewRefreshToken newRefreshToken);

  /**
   * Registration summary of a competition's players.
   */
  @GET("competitions/{cuuid}/players/registration/summary")
  @Headers("Content-Type: application/json;charset=UTF-8")
  Call<PlayerSelfRegToken> getSelfReg(@Header("Authorization") String token, @Path("cuuid") String uuid);

  /**
   * PATCH the role of a competition official with a TypeIdPogo body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("competitions/{uuid}/officials/{official_id}/update-type")
  Call<Logout> UpdateRoleOfficialOfCompet(@Header("Authorization") String token, @Path("uuid") String uuid,
                                          @Path("official_id") int official_id,
                                          @Body TypeIdPogo body);

  /**
   * Match counterpart of UpdateRoleOfficialOfCompet.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("matches/match-center/{muuid}/officials/{official_id}/update-type")
  Call<Logout> UpdateRoleOfficialOfMatch(@Header("Authorization") String token, @Path("muuid") String uuid,
                                          @Path("official_id") int official_id,
                                          @Body TypeIdPogo body);

  /**
   * All three ids are Strings here, and the teams are sent in a raw map body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{competUId}/draws/{drawid}/rounds/{roundId}/teams")
  Call<Logout> AddTeamsToRound(@Header("Authorization") String authToken, @Path("competUId") String competUId, @Path("drawid") String drawid,
                               @Path("roundId") String roundId, @Body
                                                 HashMap fields);

  /**
   * Adds teams to a competition with AddTeamObj. AddMatchesToCompet posts to the same route.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @POST("competitions/{cuid}/teams")
  Call<Logout> AddTeamsToCompet(@Header("Authorization") String token, @Path("cuid") String uuid, @Body
                                                 AddTeamObj match);

  /**
   * PATCH approves a match result on the user/ route with a raw map body.
   */
  @Headers("Content-Type: application/json;charset=UTF-8")
  @PATCH("user/matches/{muuid}/approve-result")
  Call<Logout> approveMatchResult(@Header("Authorization") String token, @Path("muuid") String tournamentUID, @Body HashMap dataMap);

}
