/*
 * Runs a bottom sheet where the user predicts the outcome of the next ball in a live cricket match
 * and sees whether earlier predictions were right. On creation it reads the match, the styling
 * config and the score card from its arguments, binds the views, and loads the ball history
 * through PredictionRepository. It also listens to a Firebase node that publishes each new ball.
 * Each history load or published ball rebuilds a strip of ball badges that ends in a current ball
 * plus grey placeholders, and the 3×3 option grid is redrawn for the current ball or a tapped one.
 * Two CountDownTimers set the pace: an answer timer opens the submit window, and after a scored
 * ball a short next timer shows the result before the grid reopens. State is shared through fields
 * and view tags: doneButton's tag holds the ball number, its submitted_answer tag holds the sent
 * answer, and scoreScroll's tag holds the sheet mode that picks which branch runs.
 */
package app.predictions

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.callbacks.ApiCallback
import app.constants.AppConstants
import app.constants.AppPrefs
import app.image.ImageLoader
import app.network.PredictionRepository
import app.utils.AppUtils
import app.utils.NetworkUtils
import com.airbnb.lottie.LottieAnimationView
import com.drareren.crickslab.R
import com.drareren.crickslab.Models.BallDetail
import com.drareren.crickslab.Models.BallHistoryEntity
import com.drareren.crickslab.Models.Batsman
import com.drareren.crickslab.Models.MatchAssignmentScoreCard
import com.drareren.crickslab.Models.PredictionConfigParent
import com.drareren.crickslab.Models.PredictionMatchDetFDBModel
import com.drareren.crickslab.Models.PredictionObject
import com.drareren.crickslab.Models.PredictionPointsParent
import com.drareren.crickslab.Models.PredictionsOptionsStatesModel
import com.drareren.crickslab.Models.TeamScoreCard
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew
import com.drareren.crickslab.Umpire.Activities.Predictions.PredictionsLeaderActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.util.Locale

/**
 * Hosts the prediction flow; onViewCreated starts it, and onDestroy detaches the database listener
 * and stops both timers.
 */
class PredictionSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Outcome names in grid order. Indexes 0–7 are the run counts shown as tile labels 0–7,
         * and index 8 is the wicket tile, so a tile's label and its tag share one index. The tag,
         * not the label, is the string that is submitted and later compared with the scored
         * outcome.
         */
        private val ballNames = arrayOf("dot", "single", "double", "triple", "four", "five", "six", "seven", "wicket")
        /**
         * Fallback colours: the grey fills a disabled submit button, and the green is used
         * wherever the config has no brand or button colour.
         */
        private const val DEFAULT_GREY = "#DEDEE4"
        private const val GREEN_COLOR = "#0FB918"

        /**
         * Exposes the same outcome order to other classes.
         */
        fun getBallNames() = ballNames

        /**
         * Sheet modes. scoreScroll.tag holds either one of these values or its name as a plain
         * string; some checks test equality and others compare the string form.
         */
        enum class SheetMode { share, waiting, result, predict, disabled }
    }

    /**
     * Match id from the arguments, 0 when absent. It is used for the history request, the
     * submission call and the analytics event.
     */
    private var matchId = 0
    private lateinit var userInfoLayout: LinearLayout
    /**
     * Balls shown in the strip. After each render its last entry is the current ball that
     * appendBallEntry adds, and parseSnapshot later overwrites that slot with the scored ball.
     */
    private var ballHistory = ArrayList<BallHistoryEntity>()
    private var predictionConfig: PredictionConfigParent? = null

    /**
     * Points per outcome key, filled from the config's pointConfig in bindPredictionConfig. A null
     * key is stored under an empty key.
     */
    private val pointsByKey = HashMap<String, Int>()
    private var user: User? = null
    private var pointsSummary: PredictionPointsParent? = null

    /**
     * Copied from the batting team in bindScoreCard. They decide whether a current ball is
     * appended and how many placeholders follow it, and a positive target turns on the
     * second-innings marker in the strip.
     */
    private var ballsLeft = 0
    private var targetRuns = 0

    /**
     * Same outcome names as ballNames, filled in initViews. showBallOptions indexes it once per
     * tile, so it must be filled before any ball badge can be tapped.
     */
    private val ballTypes = ArrayList<String>()

    private var progressDialog: ProgressDialog? = null

    /**
     * Ids sent with each submission. inningId and overId come from the batting team and its bowler
     * in bindScoreCard; competitionId comes from the score card's competition.
     */
    private var competitionId = 0
    private var overId = 0
    private var inningId = 0

    /**
     * The single checked option. Each checkbox listener unchecks the previous box, so at most one
     * stays checked, and its tag is the answer that gets submitted.
     */
    private var selectedBox: AppCompatCheckBox? = null

    /**
     * Set from the arguments, then replaced by each accepted database update. Its muuid forms the
     * database path, and its status gates the submit button.
     */
    private lateinit var matchScoreCard: MatchAssignmentScoreCard
    private lateinit var database: FirebaseDatabase
    private lateinit var databaseReference: DatabaseReference
    /**
     * Kept so onDestroy can remove exactly this listener from databaseReference.
     */
    private var ballListener: ValueEventListener? = null

    /**
     * Starts true, so database updates are ignored until the first history request finishes,
     * whether it succeeds or fails. The submission callbacks also set it back to false.
     */
    private var questionLocked = true
    private var answerTimer: CountDownTimer? = null
    /**
     * Readable from outside so callers can tell whether the post-result countdown is running.
     * appendBallEntry does not start an answer timer while this is non-null.
     */
    var nextTimer: CountDownTimer? = null
        private set
    /**
     * Second counts for the two timers. The answer window lasts answerTimeLimit seconds (the
     * config can replace the 15), and the pause before the next question lasts nextTimeLimit
     * seconds. The SecondsLeft values count down on each tick and return to their limits on each
     * reset.
     */
    private var answerSecondsLeft = 15
    private var answerTimeLimit = 15
    private var nextSecondsLeft = 4
    private var nextTimeLimit = 4

    lateinit var parentLayout: LinearLayout
    lateinit var titleText: TextView
    lateinit var pointsText: TextView
    private lateinit var closeImage: ImageView
    lateinit var logoImage: ImageView
    lateinit var bannerImage: ImageView
    lateinit var badgeImage: ImageView
    lateinit var userImage: ShapeableImageView

    lateinit var statusAnimation: LottieAnimationView
    lateinit var mainHeadText: TextView
    lateinit var secondHeadText: TextView
    lateinit var descText: TextView

    private lateinit var headerText: TextView
    lateinit var doneButton: Button
    lateinit var optionsGrid: GridLayout

    private lateinit var blurBackground: ImageView

    lateinit var optionsBlurLayout: ConstraintLayout
    private lateinit var optionsBlurImage: ImageView
    private lateinit var notParticipatedText: TextView

    private lateinit var ballsLayout: LinearLayout
    private lateinit var scoreScroll: HorizontalScrollView
    lateinit var ballsTaglineLayout: LinearLayout

    lateinit var strikerImage: ShapeableImageView
    lateinit var strikerNameText: TextView
    lateinit var strikerEcoText: TextView
    lateinit var nonStrikerImage: ShapeableImageView
    lateinit var nonStrikerNameText: TextView
    lateinit var nonStrikerEcoText: TextView

    lateinit var bowlerImage: ShapeableImageView
    lateinit var bowlerNameText: TextView
    lateinit var bowlerEcoText: TextView

    private lateinit var predictionStatusLayout: ConstraintLayout
    private lateinit var teamsLayout: ConstraintLayout
    lateinit var battersLayout: ConstraintLayout
    lateinit var bowlerLayout: ConstraintLayout

    lateinit var teamAImage: ShapeableImageView
    lateinit var teamBImage: ShapeableImageView
    lateinit var teamAText: TextView
    lateinit var teamBText: TextView
    lateinit var scoreAText: TextView
    lateinit var scoreBText: TextView
    lateinit var oversAText: TextView
    lateinit var oversBText: TextView
    lateinit var teamsGradientBg: View
    lateinit var teamADecor: View
    lateinit var teamBDecor: View

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun buildOptionsState(canAnswer: Boolean, hasAnswered: Boolean): PredictionsOptionsStatesModel {
        // Builds the grid state that showOptions draws. Answer ids are filled in only for a state
        // that cannot be answered but was answered; both calls in this class pass canAnswer true
        // and hasAnswered false, so the ids stay unset there.
        val state = PredictionsOptionsStatesModel()
        state.isCanAnswer = canAnswer
        state.isHasAnswered = hasAnswered
        if (!canAnswer && hasAnswered) {
            state.correctAnswerId = "6"
            state.wrongAnswerId = "4"
        }
        return state
    }

    /**
     * Advances a ball label written as over.ball. A null or empty label gives "0.1", and isFine 0
     * returns the label unchanged. Otherwise a ball part of 6 rolls over to the next over: "3.6"
     * gives 3 + 1.1, which is "4.1". Any other ball part adds 0.1 as a Double: "3.2" gives a value
     * near 3.3, which callers round with "%,.1f" to "3.3".
     */
    private fun calculateNextScore(score: String?, isFine: Int): String {
        if (score.isNullOrEmpty()) return "0.1"
        var s = score
        val decimal = s.substringAfter(".")
        if (isFine != 0) {
            s = if (decimal == "6") {
                (s.substringBefore(".").toDouble() + 1.1).toString()
            } else {
                (s.toDouble() + 0.1).toString()
            }
        }
        return s
    }

    /**
     * Tints the teams header toward the batting side; bindScoreCard passes true when the first
     * team bats. The gradient runs between white and the brand colour at 0.09 alpha, starting from
     * the tinted end on the batting side. That side's decor bar gets the solid brand colour and
     * the other bar gets white. A missing brand colour falls back to green, and nothing happens
     * without a style config.
     */
    private fun applyTeamTint(isRecentInnings: Boolean) {
        if (predictionConfig?.predictionsGeneralStylesConfig == null) return
        val alpha = "0.09"
        val hex = predictionConfig?.predictionsGeneralStylesConfig?.brandColor?.colorHex
        val tintHex = AppUtils.applyColorAlpha(hex ?: GREEN_COLOR, alpha)

        if (!isRecentInnings) {
            AppUtils.setGradientBackground(teamsGradientBg, "#FFFFFF", tintHex, 0)
            teamADecor.setBackgroundColor(Color.parseColor("#FFFFFF"))
            teamBDecor.setBackgroundColor(Color.parseColor(hex ?: GREEN_COLOR))
        } else {
            AppUtils.setGradientBackground(teamsGradientBg, tintHex, "#FFFFFF", 0)
            teamADecor.setBackgroundColor(Color.parseColor(hex ?: GREEN_COLOR))
            teamBDecor.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Adds the current ball after the real ones. The entry goes into the same list the caller
     * renders, doneButton's tag becomes its ball number for submission, the header asks for its
     * outcome, and a brand-coloured badge joins the strip. The answer timer then starts, except in
     * result mode or while the next-question countdown runs.
     */
    private fun appendBallEntry(candidate: ArrayList<BallHistoryEntity>, nextScore: String) {
        val entry = BallHistoryEntity()
        entry.ballTitle = nextScore
        entry.ballStatus = "current"
        candidate.add(entry)
        doneButton.tag = entry.ballTitle
        headerText.text = String.format(getString(R.string.what_is_the_outcome_of_the_next_ball), entry.ballTitle)
        val badge = LayoutInflater.from(context).inflate(R.layout.rounded_score, null) as TextView
        badge.text = candidate.last().ballTitle
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(16, 16, 2, 16)
        lp.height = resources.getDimensionPixelSize(R.dimen.icon_large_40dp)
        lp.width = resources.getDimensionPixelSize(R.dimen.icon_large_40dp)
        badge.layoutParams = lp
        badge.tag = candidate.last()
        // Red by default; with a style config the badge uses the brand colour at its configured
        // opacity.
        var badgeColor = ContextCompat.getColor(requireContext(), R.color.red_predictions)
        if (predictionConfig?.predictionsGeneralStylesConfig != null) {
            val alphaHex = AppUtils.applyColorAlpha(
                predictionConfig?.predictionsGeneralStylesConfig?.brandColor?.colorHex,
                predictionConfig?.predictionsGeneralStylesConfig?.brandColor?.opacity
            )
            badgeColor = Color.parseColor(alphaHex)
        }
        badge.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        // Tapping the current badge drops any selection, disables submit, puts its ball number
        // back in the button tag and redraws the grid for this ball.
        badge.setOnClickListener {
            selectedBox = null
            doneButton.isEnabled = false
            updateSubmitButton(doneButton.isEnabled)
            doneButton.tag = (it.tag as BallHistoryEntity).ballTitle
            showBallOptions(it.tag as BallHistoryEntity)
        }
        // SRC_IN recolours the background drawable while keeping its shape; clearing first removes
        // any earlier filter.
        badge.background.clearColorFilter()
        badge.background.setColorFilter(PorterDuffColorFilter(badgeColor, PorterDuff.Mode.SRC_IN))
        badge.isEnabled = true
        ballsLayout.addView(badge)
        if (scoreScroll.tag != null && (scoreScroll.tag == SheetMode.result || nextTimer != null)) return
        startAnswerTimer()
    }

    /**
     * Closes the answer window on the UI thread. It cancels the timer, unchecks the selection,
     * disables submit with the wait text and clears the submitted answer. Resetting
     * answerSecondsLeft to the limit also matters to the option listeners: they keep submit
     * disabled while the count equals the limit, so a pick made before the next window's first
     * tick cannot enable it.
     */
    private fun scheduleAnswerReset() {
        activity?.runOnUiThread {
            answerTimer?.cancel()
            answerTimer = null
            selectedBox?.isChecked = false
            answerSecondsLeft = answerTimeLimit
            doneButton.text = getString(R.string.wait_for_next_question)
            doneButton.isEnabled = false
            updateSubmitButton(doneButton.isEnabled)
            doneButton.setTag(R.id.submitted_answer, null)
        }
    }

    /**
     * Ends the post-result pause. Dropping nextTimer lets appendBallEntry start answer timers
     * again, and showWaitingForNext reopens the grid.
     */
    private fun scheduleNextReset() {
        activity?.runOnUiThread {
            nextSecondsLeft = nextTimeLimit
            nextTimer?.cancel()
            nextTimer = null
            showWaitingForNext()
        }
    }

    /**
     * Only paints the button; callers set isEnabled themselves. Enabled paints a gradient from the
     * first two commonBtnColor entries, each defaulting to fully opaque green. Disabled paints
     * flat grey.
     */
    private fun updateSubmitButton(enabled: Boolean) {
        if (enabled) {
            val colors = predictionConfig?.predictionsGeneralStylesConfig?.commonBtnColor
            val hex0 = colors?.get(0)?.colorHex ?: GREEN_COLOR
            val hex1 = colors?.get(1)?.colorHex ?: GREEN_COLOR
            val alpha0 = colors?.get(0)?.opacity ?: "1.0"
            val alpha1 = colors?.get(1)?.opacity ?: "1.0"
            val colorTop = AppUtils.applyColorAlpha(hex0, alpha0)
            val colorBottom = AppUtils.applyColorAlpha(hex1, alpha1)
            AppUtils.setGradientBackground(doneButton, colorTop, colorBottom, 28)
        } else {
            val disabledTint = AppUtils.applyColorAlpha(DEFAULT_GREY, "1.0")
            AppUtils.setGradientBackground(doneButton, disabledTint, disabledTint, 28)
        }
    }

    /**
     * Covers the grid with a blurred snapshot of it plus the not-participated text, and shows a
     * snackbar. The grid and header are hidden, not removed, so showOptions can reveal them again.
     */
    private fun showNotParticipated() {
        showMessage("You Didn't Participate on this ball  😢")
        AppUtils.blurViewIntoImage(context, optionsBlurLayout, optionsBlurImage)
        optionsBlurImage.visibility = View.VISIBLE
        notParticipatedText.visibility = View.VISIBLE
        optionsGrid.visibility = View.INVISIBLE
        headerText.visibility = View.INVISIBLE
    }

    /**
     * Rebuilds an open, unanswered grid and hides the status panel. It then starts a fresh answer
     * window unless the sheet is in result mode.
     */
    private fun showWaitingForNext() {
        val state = buildOptionsState(canAnswer = true, hasAnswered = false)
        showOptions(state)
        activity?.runOnUiThread {
            doneButton.text = getString(R.string.wait_for_next_question)
            if (predictionStatusLayout.visibility == View.VISIBLE) {
                predictionStatusLayout.visibility = View.INVISIBLE
            }
            if (scoreScroll.tag != null && scoreScroll.tag == SheetMode.result) return@runOnUiThread
            startAnswerTimer()
        }
    }

    // ── View binding helpers ──────────────────────────────────────────────────

    private fun bindViews(view: View) {
        // Each lookup uses !!, so the layout must contain every id or the sheet fails while
        // starting.
        closeImage = view.findViewById(R.id.ivClose)!!
        parentLayout = view.findViewById(R.id.llParent)!!
        titleText = view.findViewById(R.id.tvTitle)!!
        badgeImage = view.findViewById(R.id.ivBadge)!!
        logoImage = view.findViewById(R.id.ivLogo)!!
        bannerImage = view.findViewById(R.id.sivBannerTop)!!
        userInfoLayout = view.findViewById(R.id.llUserInfo)!!
        userImage = view.findViewById(R.id.ivUser)!!
        pointsText = view.findViewById(R.id.tvPoints)!!
        // ballsLayout and ballsTaglineLayout look up the same id, so both fields point to one
        // layout.
        ballsLayout = view.findViewById(R.id.llBallsTagline)!!
        scoreScroll = view.findViewById(R.id.hsvScoreTag)!!
        ballsTaglineLayout = view.findViewById(R.id.llBallsTagline)!!
        blurBackground = view.findViewById(R.id.ivBlurBg)!!
        optionsBlurLayout = view.findViewById(R.id.llOptionsBlur)!!
        optionsBlurImage = view.findViewById(R.id.ivOptionsBlur)!!
        notParticipatedText = view.findViewById(R.id.tvNotParticipated)!!
        doneButton = view.findViewById(R.id.btnDone)!!
        doneButton.text = getString(R.string.tv_submit)
        optionsGrid = view.findViewById(R.id.glOptions)!!
        headerText = view.findViewById(R.id.tvHeadingOptions)!!
    }

    private fun bindStatusViews() {
        // predictionStatusLayout must be assigned before this call, as initViews does. These views
        // show the waiting or result animation and its texts.
        statusAnimation = predictionStatusLayout.findViewById(R.id.ivImage)!!
        mainHeadText = predictionStatusLayout.findViewById(R.id.tvMainHeader)!!
        secondHeadText = predictionStatusLayout.findViewById(R.id.tvSecondHeader)!!
        descText = predictionStatusLayout.findViewById(R.id.tvDesc)!!
    }

    private fun bindTeamsViews() {
        // teamsLayout must be set first. The !! on predictionConfig below means a styling config
        // with general styles is required here.
        teamsGradientBg = teamsLayout.findViewById(R.id.teamsGradient)!!
        teamADecor = teamsLayout.findViewById(R.id.view1)!!
        teamBDecor = teamsLayout.findViewById(R.id.view2)!!
        teamAImage = teamsLayout.findViewById(R.id.team1)!!
        teamBImage = teamsLayout.findViewById(R.id.team2)!!
        teamAText = teamsLayout.findViewById(R.id.tv_team_1)!!
        teamBText = teamsLayout.findViewById(R.id.tv_team_2)!!
        scoreAText = teamsLayout.findViewById(R.id.tv_score_1)!!
        scoreBText = teamsLayout.findViewById(R.id.tv_score_2)!!
        oversAText = teamsLayout.findViewById(R.id.tv_overs_1)!!
        oversBText = teamsLayout.findViewById(R.id.tv_overs_2)!!
        // applyTeamTint paints team B's decor bar white. The next lines repaint it with the brand
        // colour at its configured opacity, so both bars carry the brand colour until
        // bindScoreCard retints them by batting side.
        applyTeamTint(isRecentInnings = true)
        val secondaryHex = AppUtils.applyColorAlpha(
            predictionConfig!!.predictionsGeneralStylesConfig.brandColor?.colorHex ?: GREEN_COLOR,
            predictionConfig!!.predictionsGeneralStylesConfig.brandColor?.opacity ?: "1.0"
        )
        teamBDecor.setBackgroundColor(Color.parseColor(secondaryHex))
    }

    private fun bindBatterViews() {
        // With a style config, the striker's name and avatar stroke take the brand colour, which
        // marks who is on strike. The non-striker keeps the layout's colours.
        strikerImage = battersLayout.findViewById(R.id.ivStriker)!!
        strikerNameText = battersLayout.findViewById(R.id.tvStrikerName)!!
        strikerEcoText = battersLayout.findViewById(R.id.tvStrikerscore)!!
        nonStrikerImage = battersLayout.findViewById(R.id.ivNonStriker)!!
        nonStrikerNameText = battersLayout.findViewById(R.id.tvNonStrikerName)!!
        nonStrikerEcoText = battersLayout.findViewById(R.id.tvNonStrikerscore)!!
        if (predictionConfig?.predictionsGeneralStylesConfig != null) {
            val colorStr = AppUtils.applyColorAlpha(
                predictionConfig?.predictionsGeneralStylesConfig?.brandColor?.colorHex,
                predictionConfig?.predictionsGeneralStylesConfig?.brandColor?.opacity
            )
            val tintList = ColorStateList.valueOf(Color.parseColor(colorStr))
            strikerNameText.setTextColor(tintList)
            strikerImage.setStrokeColor(tintList)
        }
    }

    private fun bindBowlerViews() {
        // Filled by bindScoreCard from the batting team's bowler.
        bowlerImage = bowlerLayout.findViewById(R.id.ivBowler)!!
        bowlerNameText = bowlerLayout.findViewById(R.id.tvBowlerName)!!
        bowlerEcoText = bowlerLayout.findViewById(R.id.tvEco)!!
    }

    private fun buildBallEntry(detail: BallDetail): BallHistoryEntity {
        // Turns a published ball into a strip entry and scores the user's prediction for it. The
        // actual outcome is "wicket" when isOut is 1; otherwise it is BallOutcome's mapping of the
        // runs.
        val prediction = PredictionObject()
        val entity = BallHistoryEntity()

        entity.id = detail.id
        entity.ballTitle = detail.ballwithOver
        entity.bowler = detail.bowler
        entity.displayText = detail.displayText
        entity.setFine(detail.isFine)
        entity.setOut(detail.isOut)
        entity.runs = detail.runs
        entity.playedBy = detail.playedBy
        entity.fieldBy = detail.fieldBy
        entity.commentary = detail.commentary
        entity.backgroundClass = detail.backgroundClass
        entity.nextFreeHit = detail.isNextFreeHit

        prediction.actual = if (detail.isOut == 1) "wicket"
        else BallOutcome.fromRuns(detail.runs.toString())

        // The prediction is the answer that submitAnswer stored in this tag after a successful
        // submission.
        val submittedAnswer = doneButton.getTag(R.id.submitted_answer) as String?
        prediction.prediction = submittedAnswer

        // Marked current because it takes the current ball's slot; renderBallHistory relabels
        // every entry as previous on the next draw.
        entity.ballStatus = "current"
        selectedBox?.isChecked = false

        // Both a null value and the string "null" count as no answer, which gives TBD. Otherwise
        // the mode switches to result and applyPredictionResult shows the outcome. For example,
        // stored "four" and actual "four" give Yes with success, and the points are looked up
        // under "four"; any mismatch gives No with error.
        if (prediction.prediction == null || prediction.prediction == "null") {
            prediction.correct = "TBD"
        } else {
            // Must be set before applyPredictionResult, because its result branch is chosen by
            // this tag.
            scoreScroll.tag = "result"
            val actual = prediction.actual
            var status = AppConstants.LoadState.error.name
            var actualVal = "0"
            if (prediction.prediction == actual) {
                prediction.correct = "Yes"
                status = AppConstants.LoadState.success.name
                actualVal = actual ?: "0"
            } else {
                prediction.correct = "No"
            }
            applyPredictionResult(status, actualVal)
        }
        entity.prediction = prediction
        return entity
    }

    /**
     * Rebuilds the whole strip from scratch. It adds team A's logo token, then a grey badge for
     * each known ball, then team B's token where the ball numbers drop, then the current ball and
     * the placeholders. Every known ball is relabelled as previous. The list passed in also gains
     * the current ball through appendBallEntry.
     */
    fun renderBallHistory(scoreListing: ArrayList<BallHistoryEntity>) {
        if (ballsLayout.childCount > 0) ballsLayout.removeAllViews()

        // Team logos load from the URL strings that bindScoreCard stores in the team image tags.
        val teamAToken = LayoutInflater.from(context).inflate(R.layout.iv_less_rounded25, null) as ShapeableImageView
        if (teamAImage.tag != null) ImageLoader.loadImageCropped(context, teamAImage.tag.toString(), teamAToken)
        val tokenLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tokenLp.setMargins(0, 0, 16, 0)
        tokenLp.height = resources.getDimensionPixelSize(R.dimen.icon_xlarge_50dp)
        tokenLp.width = resources.getDimensionPixelSize(R.dimen.icon_xlarge_50dp)
        teamAToken.layoutParams = tokenLp
        ballsLayout.addView(teamAToken)

        val teamBToken = LayoutInflater.from(context).inflate(R.layout.iv_less_rounded25, null) as ShapeableImageView
        if (teamBImage.tag != null) ImageLoader.loadImageCropped(context, teamBImage.tag.toString(), teamBToken)
        // teamBToken shares tokenLp and is added only when the ball-number drop below is found.
        teamBToken.layoutParams = tokenLp

        for (i in scoreListing.indices) {
            val badge = LayoutInflater.from(context).inflate(R.layout.rounded_score, null) as TextView
            val entry = scoreListing[i]
            badge.text = entry.ballTitle
            val bLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bLp.setMargins(3, 2, 16, 2)
            bLp.height = resources.getDimensionPixelSize(R.dimen.icon_large_40dp)
            bLp.width = resources.getDimensionPixelSize(R.dimen.icon_large_40dp)
            badge.layoutParams = bLp

            val badgeColor = ContextCompat.getColor(requireContext(), R.color.gray_border_line)
            badge.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_dark2))
            scoreListing[i].ballStatus = "previous"

            // A drop in the ball number marks the start of the second innings
            if (targetRuns > 0 && scoreListing.isNotEmpty() && i > 0) {
                val prevScore = scoreListing[i - 1].ballTitle?.toDouble() ?: 0.0
                val currScore = scoreListing[i].ballTitle?.toDouble() ?: 0.0
                // Example: 19.6 followed by 0.1 gives 19.6 > 0.1, so team B's token goes in just
                // before the 0.1 badge.
                if (prevScore > currScore) ballsLayout.addView(teamBToken)
            }

            badge.tag = scoreListing[i]
            badge.background.clearColorFilter()
            badge.background.setColorFilter(PorterDuffColorFilter(badgeColor, PorterDuff.Mode.SRC_IN))

            ballsLayout.addView(badge)
            ballsLayout.visibility = View.VISIBLE

            // Every tap disables submit. A TBD ball shows a not-announced notice, a previous ball
            // without a prediction shows the not-participated notice, and only a ball with a
            // scored prediction redraws the grid with its result.
            badge.setOnClickListener {
                val ball = it.tag as BallHistoryEntity
                doneButton.tag = ball.ballTitle
                doneButton.isEnabled = false
                updateSubmitButton(doneButton.isEnabled)

                if (ball.prediction != null && ball.prediction?.correct != null) {
                    if (ball.prediction?.correct == "TBD") {
                        headerText.text = String.format(getString(R.string.what_happened_on_ball), ball.ballTitle)
                        showMessage("Results for ball ${ball.ballTitle} not announced  😢  ")
                    }
                }

                if (ball.ballStatus?.contains("previous") == true && ball.prediction == null) {
                    headerText.text = String.format(getString(R.string.what_happened_on_ball), ball.ballTitle)
                    showMessage("You Didn't Participate on ball ${ball.ballTitle} 😢")
                }

                if (ball.prediction != null && ball.prediction?.correct != null && ball.prediction?.correct != "TBD") {
                    showBallOptions(ball)
                }
            }

            // After the last known badge, scroll so that badge is in view. post waits until layout
            // has run, so badge.left is measured.
            if (i == scoreListing.size - 1) {
                scoreScroll.post {
                    scoreScroll.smoothScrollTo(badge.left, 0)
                }
            }
        }

        // An empty history starts from "0.0" with isFine set to 1, so the first current ball is
        // 0.1.
        val lastBall  = if (scoreListing.isNotEmpty()) scoreListing[scoreListing.size - 1] else null
        val lastScore = lastBall?.ballTitle ?: "0.0"
        var lastLabel = lastScore
        val lastFine  = lastBall?.isFine ?: 1
        val lastOver  = lastLabel.substringBefore(".").toInt()
        val lastCount = lastLabel.substringAfter(".").toInt()
        var consumed  = lastOver + lastCount
        var nextScore = String.format(Locale.ENGLISH, "%,.1f", calculateNextScore(lastLabel, lastFine).toDouble())

        // A current ball is offered only while a target exists or balls remain.
        if (targetRuns > 0 || ballsLeft > 0) {
            appendBallEntry(scoreListing, nextScore)
        }

        // consumed is only a loop counter: placeholders run from consumed up to totalBalls, so
        // there are ballsLeft - 1 of them. Example: last ball 2.3 and ballsLeft 10 give consumed
        // 5, totalBalls 14 and nine placeholders; with the current ball that makes ten.
        val totalBalls = ballsLeft - 1 + consumed

        // Greyed-out placeholders for the balls still to be bowled
        while (consumed < totalBalls) {
            val placeholder = LayoutInflater.from(context).inflate(R.layout.rounded_score, null) as TextView
            // Each placeholder advances from the previous label with isFine 1, so 2.6 is followed
            // by 3.1.
            nextScore = String.format(Locale.ENGLISH, "%,.1f", calculateNextScore(nextScore, 1).toDouble())
            placeholder.text = nextScore
            val pLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            pLp.setMargins(3, 2, 16, 2)
            pLp.height = resources.getDimensionPixelSize(R.dimen.icon_large_40dp)
            pLp.width = resources.getDimensionPixelSize(R.dimen.icon_large_40dp)
            placeholder.layoutParams = pLp
            val lightGrey = ContextCompat.getColor(requireContext(), R.color.color_secondary_screen_bg_silver)
            placeholder.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_grey_secondary))
            placeholder.background.clearColorFilter()
            placeholder.background.setColorFilter(PorterDuffColorFilter(lightGrey, PorterDuff.Mode.SRC_IN))
            // Disabled placeholders ignore taps; they only show how many balls remain.
            placeholder.isEnabled = false
            ballsLayout.addView(placeholder)
            consumed++
        }
    }

    private fun bindScoreCard() {
        // Fills both team columns from the score card: index 0 drives team A's views, and later
        // entries drive team B's. The team flagged isRecentBat supplies inningId, targetRuns,
        // ballsLeft, the bat icon, the header tint, the batters and the bowler with overId. The
        // continue statements skip all of that for a team that is not batting or has no bowler.
        for (i in matchScoreCard.teams.indices) {
            if (i == 0) {
                val team0 = matchScoreCard.teams[i] as TeamScoreCard
                teamAText.text = team0.initials
                ImageLoader.loadImageByType(requireContext(), team0.logo, teamAImage, "logo")
                teamAImage.tag = team0.logo
                scoreAText.text = "${team0.runs}/${team0.wickets}"
                oversAText.text = "(${team0.overs}${AppConstants.oversSuffix}"

                // Team A shows the yet-to-bat label only when it has no overs and team B has no
                // runs either. Overs count as none when they are blank or exactly "0" after
                // trimming.
                if (team0.overs.isEmpty() || team0.overs.trim { it <= ' ' }.matches("0".toRegex())) {
                    if (matchScoreCard.teams[1] != null) {
                        if ((matchScoreCard.teams[1] as TeamScoreCard).runs == 0) {
                            scoreAText.text = AppConstants.wildcardSymbol
                            oversAText.text = AppConstants.yetToBatLabel
                        }
                    }
                }

                if (!team0.isRecentBat) continue

                inningId = team0.inning_id
                targetRuns = team0.targetRuns
                ballsLeft = team0.ballsLeft
                teamAText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0)
                teamBText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                applyTeamTint(isRecentInnings = true)

                val batsmen = team0.batting
                // The batter panel is filled only when one of the first two batters is on strike;
                // that batter goes into the striker slot.
                if (batsmen != null) {
                    when {
                        (batsmen[0] as Batsman).isOnStrike -> bindBattersNormal(team0)
                        batsmen.size > 1 && (batsmen[1] as Batsman).isOnStrike -> bindBattersReversed(team0)
                    }
                }

                val bowler = team0.bowling ?: continue
                overId = bowler.over_id
                if (bowler.avatar != null) ImageLoader.loadImageWithPlaceholder(context, bowler.avatar, bowlerImage)
                bowlerNameText.text = bowler.name
                bowlerEcoText.text = "${bowler.totalWickets}/${bowler.totalRuns} | ${bowler.totalOvers} Overs"

            } else if (matchScoreCard.teams.size > 1) {
                val team1 = matchScoreCard.teams[1] as TeamScoreCard
                teamBText.text = team1.initials
                ImageLoader.loadImageByType(requireContext(), team1.logo, teamBImage, "logo")
                teamBImage.tag = team1.logo
                scoreBText.text = "${team1.runs}/${team1.wickets}"
                oversBText.text = "(${team1.overs}${AppConstants.oversSuffix}"

                // When team B is batting, it shows yet-to-bat only with no overs and no runs. When
                // it is not batting, having no overs is enough.
                when {
                    team1.isRecentBat -> {
                        if (team1.overs.isEmpty() || team1.overs.trim { it <= ' ' }.matches("0".toRegex())) {
                            if (team1.runs == 0) {
                                scoreBText.text = AppConstants.wildcardSymbol
                                oversBText.text = AppConstants.yetToBatLabel
                            }
                        }
                    }
                    else -> {
                        if (team1.overs.isEmpty() || team1.overs.trim { it <= ' ' }.matches("0".toRegex())) {
                            scoreBText.text = AppConstants.wildcardSymbol
                            oversBText.text = AppConstants.yetToBatLabel
                        }
                    }
                }

                if (!team1.isRecentBat) continue

                inningId = team1.inning_id
                targetRuns = team1.targetRuns
                ballsLeft = team1.ballsLeft
                teamAText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                teamBText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0)
                applyTeamTint(isRecentInnings = false)

                val batsmen = team1.batting
                if (batsmen != null) {
                    when {
                        (batsmen[0] as Batsman).isOnStrike -> bindBattersNormal(team1)
                        batsmen.size > 1 && (batsmen[1] as Batsman).isOnStrike -> bindBattersReversed(team1)
                    }
                }

                val bowler = team1.bowling ?: continue
                overId = bowler.over_id
                if (bowler.avatar != null) ImageLoader.loadImageWithPlaceholder(context, bowler.avatar, bowlerImage)
                bowlerNameText.text = bowler.name
                bowlerEcoText.text = "${bowler.totalWickets}/${bowler.totalRuns} | ${bowler.totalOvers} Overs"
            }
        }
        // Runs after both teams are bound, so the match status decides the button last.
        refreshSubmitState()
    }

    /**
     * Only ever disables the button. Re-enabling is left to the answer timer and the option
     * listeners.
     */
    private fun refreshSubmitState() {
        activity?.runOnUiThread {
            if (matchScoreCard.status != "in-progress") {
                doneButton.isEnabled = false
                updateSubmitButton(doneButton.isEnabled)
            }
        }
    }

    /**
     * Used when the first batter is on strike. Full names are shown, with runs and balls faced as
     * for example 34(21).
     */
    private fun bindBattersNormal(card: TeamScoreCard) {
        val striker = card.batting[0] as Batsman
        strikerNameText.text = striker.name
        strikerEcoText.text = "${striker.runs}(${striker.deliveries})"
        if (striker.avatar != null) ImageLoader.loadImageWithPlaceholder(context, striker.avatar, strikerImage)
        if (card.batting.size > 1) {
            val nonStriker = card.batting[1] as Batsman
            nonStrikerNameText.text = nonStriker.name
            nonStrikerEcoText.text = "${nonStriker.runs}(${nonStriker.deliveries})"
            if (nonStriker.avatar != null) ImageLoader.loadImageWithPlaceholder(context, nonStriker.avatar, nonStrikerImage)
        }
    }

    /**
     * Used when the second batter is on strike. The slots swap, and short names are shown instead
     * of full names.
     */
    private fun bindBattersReversed(card: TeamScoreCard) {
        val theNonStriker = card.batting[0] as Batsman
        nonStrikerNameText.text = theNonStriker.shortName
        nonStrikerEcoText.text = "${theNonStriker.runs}(${theNonStriker.deliveries})"
        if (theNonStriker.avatar != null) ImageLoader.loadImageWithPlaceholder(context, theNonStriker.avatar, nonStrikerImage)
        if (card.batting.size > 1) {
            val theStriker = card.batting[1] as Batsman
            if (theStriker.avatar != null) ImageLoader.loadImageWithPlaceholder(context, theStriker.avatar, strikerImage)
            strikerNameText.text = theStriker.shortName
            strikerEcoText.text = "${theStriker.runs}(${theStriker.deliveries})"
        }
    }

    /**
     * Reloads the saved user and, if it has a points summary, shows the avatar and the available
     * points, for example "120 Pts". The badge icon loads only when its URL starts with http,
     * ignoring case. Also called after points are added, so the header follows the saved total.
     */
    private fun scheduleUserInfoRefresh() {
        activity?.runOnUiThread {
            user = AppPrefs.loadUser(context)
            if (user == null) return@runOnUiThread
            if (user?.pointsSummary != null) {
                pointsSummary = user?.pointsSummary
                ImageLoader.loadImageWithPlaceholder(context, user?.avatar, userImage)
                userInfoLayout.visibility = View.VISIBLE
                pointsText.text = "${pointsSummary?.availablePoints} Pts"
                if (pointsSummary?.badge != null &&
                    pointsSummary?.badge?.icon?.lowercase(Locale.getDefault())?.startsWith("http") == true
                ) {
                    ImageLoader.loadImageCropped(context, pointsSummary?.badge?.icon, badgeImage)
                }
            }
        }
    }

    /**
     * Shows the title and banner images and fills pointsByKey. It runs during initViews, before
     * any ball can be scored.
     */
    private fun bindPredictionConfig() {
        if (predictionConfig == null) return
        titleText.text = predictionConfig?.title
        ImageLoader.loadImageCropped(context, predictionConfig?.predictionBannersConfig?.tournament, bannerImage)
        ImageLoader.loadImageCropped(context, predictionConfig?.predictionBannersConfig?.homePredictBanner?.chip, logoImage)
        predictionConfig?.predictionsGeneralStylesConfig?.pointConfig?.forEach {
            pointsByKey[it.key ?: ""] = it.points
        }
    }

    /**
     * Starts the post-result pause of nextTimeLimit seconds, cancelling any earlier pause first so
     * only one runs. Each tick keeps the status panel visible and shows the countdown on a
     * disabled button. Finishing, or reaching zero, hands over to scheduleNextReset.
     */
    fun startNextTimer() {
        nextSecondsLeft = nextTimeLimit
        nextTimer?.cancel()
        nextTimer = object : CountDownTimer(nextTimeLimit.toLong() * 1000, 1000L) {
            override fun onFinish() = scheduleNextReset()
            override fun onTick(millisUntilFinished: Long) {
                activity?.runOnUiThread {
                    if (predictionStatusLayout.visibility == View.INVISIBLE) {
                        predictionStatusLayout.visibility = View.VISIBLE
                    }
                    // Pre-decrement: with a limit of 4, the first tick shows 3.
                    doneButton.text = String.format(getString(R.string.next_question_in), --nextSecondsLeft)
                    doneButton.isEnabled = false
                    updateSubmitButton(doneButton.isEnabled)
                    if (nextSecondsLeft <= 0) scheduleNextReset()
                }
            }
        }.start()
    }

    /**
     * Opens a fresh answer window. Restarting over an existing timer also clears the submitted
     * answer, so buildBallEntry cannot score an answer from an earlier window against a later
     * ball.
     */
    fun startAnswerTimer() {
        answerSecondsLeft = answerTimeLimit
        if (answerTimer != null) {
            answerTimer?.cancel()
            doneButton.setTag(R.id.submitted_answer, null)
        }
        answerTimer = object : CountDownTimer(answerTimeLimit.toLong() * 1000, 1000L) {
            override fun onFinish() = scheduleAnswerReset()
            override fun onTick(millisUntilFinished: Long) {
                activity?.runOnUiThread {
                    // The status panel is hidden on each tick unless the next-question countdown
                    // is still showing it.
                    if (predictionStatusLayout.visibility == View.VISIBLE) {
                        if (nextTimer == null) predictionStatusLayout.visibility = View.INVISIBLE
                    }
                    doneButton.text = getString(R.string.tv_submit) + " answer in " + (--answerSecondsLeft) + "s"
                    scoreScroll.tag = SheetMode.predict
                    // Only the colour is set to enabled; isEnabled still follows the option
                    // listeners, so the button looks active before a pick.
                    updateSubmitButton(true)
                    if (answerSecondsLeft <= 0) scheduleAnswerReset()
                }
            }
        }.start()
    }

    /**
     * Requests the stored ball history behind a non-cancellable progress dialog. Success or
     * failure both unlock database handling, and success replaces ballHistory and renders it.
     */
    private fun subscribeToBallUpdates() {
        PredictionRepository.getInstance().setListener(object : ApiCallback {
            override fun onSuccess(`object`: Any?) {}
            override fun onSuccessWithMessage(`object`: Any?, message: String?) {
                showProgress(false)
                if (ballHistory.isNotEmpty()) ballHistory.clear()
                @Suppress("UNCHECKED_CAST")
                ballHistory = `object` as ArrayList<BallHistoryEntity>
                renderBallHistory(ballHistory)
                questionLocked = false
            }
            override fun onFailure(message: String?) {
                showProgress(false)
                questionLocked = false
                showMessage(message)
            }
        })
        showProgress(true)
        PredictionRepository.getInstance().loadBallHistory(matchId)
    }

    /**
     * Watches the match's published prediction node. Every change is handed to parseSnapshot
     * unless questionLocked is still true.
     */
    private fun observeDatabase() {
        database = Firebase.database
        databaseReference = database.getReference(
            "predict/matches/${matchScoreCard.muuid}/publish/elmeTecPrediction"
        )
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Firebase delivers value events on the main thread, so runOnUiThread runs the
                // block at once, and an exception thrown while parsing reaches this catch as a
                // snackbar.
                try {
                    activity?.runOnUiThread {
                        if (!questionLocked) parseSnapshot(snapshot)
                    }
                } catch (ex: Exception) {
                    activity?.runOnUiThread { showMessage(ex.toString()) }
                }
            }
            override fun onCancelled(error: DatabaseError) {}
        }
        databaseReference.addValueEventListener(listener)
        ballListener = listener
    }

    private fun parseSnapshot(snapshot: DataSnapshot) {
        // Round-trips the untyped snapshot through Gson to map it onto PredictionMatchDetFDBModel.
        // An update with undoBall set is ignored completely, including its score card.
        val value = snapshot.getValue(Any::class.java)
        val json = Gson().toJson(value)
        if (json == null || value == null) return

        val match = Gson().fromJson(json, PredictionMatchDetFDBModel::class.java)
        if (match.undoBall != 0) return

        matchScoreCard = match.matchAssignmentScoreCard
        // The last entry is the synthetic current ball from appendBallEntry; with more than one
        // entry, the one before it is the latest real ball. If the newest published ball has that
        // same id, nothing new was bowled and the update ends here; otherwise the current slot is
        // replaced by the scored ball.
        if (ballHistory.isNotEmpty()) {
            if (match.history.isNullOrEmpty()) return
            if (ballHistory.size > 1) {
                val penultimateId = ballHistory[ballHistory.size - 1 - 1].id
                val latestId = match.history.last()?.id
                if (penultimateId == latestId) return
                ballHistory[ballHistory.size - 1 - 1].ballStatus = "previous"
            }
            ballHistory[ballHistory.size - 1] = buildBallEntry(match.history.last())
        }

        // The re-render waits 500 ms on the main looper, so it sees the ballsLeft and targetRuns
        // that bindScoreCard sets below. It also clears the selection and the submitted answer for
        // the next ball.
        activity?.runOnUiThread {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                selectedBox?.isChecked = false
                selectedBox = null
                doneButton.setTag(R.id.submitted_answer, null)
                renderBallHistory(ballHistory)
            }, 500)
        }

        bindScoreCard()
        refreshSubmitState()
    }

    /**
     * Redraws the option grid for the current ball from a state, and shows the grid and header in
     * place of the status panel and the blur overlay. Tiles fill row by row, three per row; for
     * example, index 4 sits at row 1, column 1.
     */
    private fun showOptions(optionsStatesModel: PredictionsOptionsStatesModel) {
        optionsGrid.removeAllViews()
        predictionStatusLayout.visibility = View.INVISIBLE
        optionsGrid.visibility = View.VISIBLE
        headerText.visibility = View.VISIBLE
        optionsBlurImage.visibility = View.INVISIBLE
        notParticipatedText.visibility = View.INVISIBLE

        activity?.runOnUiThread {
            var row = 0
            var col = 0
            scoreScroll.tag = "predict"
            for (idx in 0 until 9) {
                val tile = layoutInflater.inflate(R.layout.item_prediction_option, null)
                val checkBox = tile.findViewById<AppCompatCheckBox>(R.id.cbOpt)!!
                val checkedLabel = tile.findViewById<AppCompatCheckedTextView>(R.id.ctvError)!!
                tile.layoutParams = GridLayout.LayoutParams(GridLayout.spec(row, 1f), GridLayout.spec(col, 1f))
                checkBox.text = if (idx < 8) idx.toString() else getString(R.string.wicket)
                checkBox.tag = ballNames[idx]
                checkBox.isEnabled = optionsStatesModel.isCanAnswer
                // For a closed state each tile shows a right or wrong label. It is wrong when its
                // tag equals the wrong answer id and that id differs from the correct one. Tiles
                // matching neither id get the plain background and no label.
                if (!checkBox.isEnabled) {
                    checkedLabel.visibility = View.VISIBLE
                    checkedLabel.isChecked = optionsStatesModel.wrongAnswerId == checkBox.tag.toString() &&
                            optionsStatesModel.wrongAnswerId != optionsStatesModel.correctAnswerId
                    checkedLabel.text = getString(
                        if (checkedLabel.isChecked) R.string.wrong_answer else R.string.right_answer
                    )
                    checkBox.isChecked = checkedLabel.isChecked
                    if (optionsStatesModel.wrongAnswerId != checkBox.tag.toString() &&
                        optionsStatesModel.correctAnswerId != checkBox.tag.toString()
                    ) {
                        checkBox.background = AppCompatResources.getDrawable(requireContext(), R.drawable.unselected_for_white_bg_rect)
                        checkedLabel.visibility = View.INVISIBLE
                    }
                }
                // Keeps a single selection: unchecking the previous box fires that box's listener,
                // which clears selectedBox before this one sets it. Submit is enabled only while a
                // box is checked and the answer window is mid-count, that is, neither at zero nor
                // still at its full limit.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    selectedBox?.isChecked = false
                    selectedBox = if (isChecked) checkBox else null
                    doneButton.isEnabled = selectedBox?.isChecked ?: false
                    updateSubmitButton(doneButton.isEnabled)
                    if (answerSecondsLeft <= 0 || answerSecondsLeft == answerTimeLimit) {
                        doneButton.isEnabled = false
                        updateSubmitButton(doneButton.isEnabled)
                        doneButton.text = getString(R.string.wait_for_next_question)
                    }
                }
                optionsGrid.addView(tile)
                if (++col >= 3) { row++; col = 0 }
            }
            // A closed state with no answer means the user sat this ball out. The overlay comes
            // 300 ms later and blurs whatever the grid shows at that moment.
            if (!optionsStatesModel.isCanAnswer && !optionsStatesModel.isHasAnswered) {
                Handler(Looper.getMainLooper()).postDelayed({ showNotParticipated() }, 300)
            }
        }
    }

    /**
     * Redraws the grid for one ball from the strip; tiles are enabled only for the current ball.
     * For a past ball, only the predicted tile and the actual tile keep labels. Example:
     * prediction "four" and actual "six" leave the four tile checked with the wrong label and the
     * six tile with the right label, while the other tiles go plain.
     */
    private fun showBallOptions(ball: BallHistoryEntity) {
        optionsGrid.removeAllViews()
        activity?.runOnUiThread {
            var row = 0
            var col = 0
            scoreScroll.tag = "predict"
            for (idx in 0 until 9) {
                val tile = layoutInflater.inflate(R.layout.item_prediction_option, null)
                val checkBox = tile.findViewById<AppCompatCheckBox>(R.id.cbOpt)!!
                val checkedLabel = tile.findViewById<AppCompatCheckedTextView>(R.id.ctvError)!!
                tile.layoutParams = GridLayout.LayoutParams(GridLayout.spec(row, 1f), GridLayout.spec(col, 1f))
                checkBox.text = if (idx < 8) idx.toString() else getString(R.string.wicket)
                // Needs ballTypes filled by initViews; an empty list throws on the first tile.
                checkBox.tag = ballTypes[idx]
                checkBox.isEnabled = ball.ballStatus?.contains("current") == true

                val prediction = ball.prediction
                val actualAnswer = prediction?.actual

                if (!checkBox.isEnabled) {
                    headerText.text = String.format(getString(R.string.what_happened_on_ball), ball.ballTitle)
                    checkedLabel.visibility = View.VISIBLE
                    // A tile is marked wrong only if it was the prediction, differs from the
                    // actual outcome, and that outcome is not TBD.
                    checkedLabel.isChecked = prediction != null &&
                            prediction.prediction == checkBox.tag.toString() &&
                            prediction.prediction != actualAnswer &&
                            actualAnswer != "TBD"
                    checkedLabel.text = getString(
                        if (checkedLabel.isChecked) R.string.wrong_answer
                        else if (ball.prediction != null && actualAnswer != null && actualAnswer == "TBD") R.string.tbd.also {
                            showMessage("Results for this ball not announced  😢")
                        }
                        else R.string.right_answer
                    )
                    checkBox.isChecked = checkedLabel.isChecked
                    // Tiles that are neither the prediction nor the actual outcome, and all tiles
                    // when there is no prediction, get the plain background without a label.
                    if (ball.prediction != null &&
                        ball.prediction?.prediction != checkBox.tag.toString() &&
                        actualAnswer != checkBox.tag.toString()
                    ) {
                        checkBox.background = AppCompatResources.getDrawable(requireContext(), R.drawable.unselected_for_white_bg_rect)
                        checkedLabel.visibility = View.INVISIBLE
                    } else if (ball.prediction == null) {
                        checkBox.background = AppCompatResources.getDrawable(requireContext(), R.drawable.unselected_for_white_bg_rect)
                        checkedLabel.visibility = View.INVISIBLE
                    }
                } else {
                    headerText.text = String.format(getString(R.string.what_is_the_outcome_of_the_next_ball), ball.ballTitle)
                }

                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    selectedBox?.isChecked = false
                    selectedBox = if (isChecked) checkBox else null
                    doneButton.isEnabled = selectedBox?.isChecked ?: false
                    updateSubmitButton(doneButton.isEnabled)
                    if (answerSecondsLeft <= 0 || answerSecondsLeft == answerTimeLimit) {
                        doneButton.isEnabled = false
                        updateSubmitButton(doneButton.isEnabled)
                        doneButton.text = getString(R.string.wait_for_next_question)
                    }
                }

                optionsGrid.addView(tile)
                if (++col >= 3) { row++; col = 0 }
            }

            // A previous ball with no prediction gets the not-participated overlay. Any other ball
            // brings the grid back into view.
            if (ball.ballStatus?.contains("previous") == true && ball.prediction == null) {
                Handler(Looper.getMainLooper()).postDelayed({ showNotParticipated() }, 300)
            } else {
                predictionStatusLayout.visibility = View.INVISIBLE
                optionsGrid.visibility = View.VISIBLE
                headerText.visibility = View.VISIBLE
                optionsBlurImage.visibility = View.INVISIBLE
                notParticipatedText.visibility = View.INVISIBLE
            }
        }
    }

    private fun submitAnswer(ballNumber: String, answer: String?) {
        // Sends the chosen outcome for a ball and switches the sheet to waiting at once, before
        // any response. Success stores the answer in the submitted_answer tag, where
        // buildBallEntry later reads it to score the ball. Failure clears the tag and restores the
        // open grid with the submit text and a snackbar.
        applyPredictionResult(AppConstants.LoadState.waiting.name, "0")

        PredictionRepository.getInstance().setListener(object : ApiCallback {
            override fun onSuccess(`object`: Any?) {}
            override fun onSuccessWithMessage(`object`: Any?, message: String?) {
                showProgress(false)
                doneButton.setTag(R.id.submitted_answer, answer)
                questionLocked = false
            }
            override fun onFailure(message: String?) {
                showProgress(false)
                doneButton.setTag(R.id.submitted_answer, null)
                questionLocked = false
                optionsGrid.visibility = View.VISIBLE
                headerText.visibility = View.VISIBLE
                predictionStatusLayout.visibility = View.INVISIBLE
                scoreScroll.tag = SheetMode.predict
                doneButton.text = getString(R.string.tv_submit)
                showMessage(message)
            }
        })

        // ballNumber is the label taken from doneButton's tag, and prediction is the outcome name
        // from the selected tile's tag.
        val payload = HashMap<String, Any>()
        payload["match_id"] = matchId
        payload["inning_id"] = inningId
        payload["over_id"] = overId
        payload["ballNumber"] = ballNumber
        payload["tournament_id"] = competitionId
        payload["prediction"] = answer ?: ""
        PredictionRepository.getInstance().submitAnswer(matchId, payload)
    }

    private fun applyHeaderColors() {
        // Tints the sheet's root layout with the brand colour at its configured opacity; it
        // returns early without a config.
        if (predictionConfig == null) return
        val colorStr = AppUtils.applyColorAlpha(
            predictionConfig!!.predictionsGeneralStylesConfig.brandColor?.colorHex,
            predictionConfig!!.predictionsGeneralStylesConfig.brandColor?.opacity
        )
        parentLayout.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorStr))
    }

    /**
     * Switches the status panel by status and current mode. The waiting status always wins: it
     * hides the grid, plays the waiting animation, turns the button into an enabled leaderboard
     * link and sets the waiting mode that the click handler checks. Otherwise, in result mode, it
     * starts the next countdown and shows success or failure. In any other mode it just reopens
     * the grid.
     */
    private fun applyPredictionResult(status: String, pointKey: String) {
        val currentTag = scoreScroll.tag

        when {
            status == AppConstants.LoadState.waiting.name -> {
                optionsGrid.visibility = View.INVISIBLE
                headerText.visibility = View.INVISIBLE
                predictionStatusLayout.visibility = View.VISIBLE
                statusAnimation.setImageDrawable(null)
                statusAnimation.setAnimation("waiting_lottie.json")
                statusAnimation.playAnimation()
                doneButton.text = getString(R.string.see_leaderboard)
                doneButton.isEnabled = true
                updateSubmitButton(doneButton.isEnabled)
                mainHeadText.text = getString(R.string.wait_for_result)
                secondHeadText.text = getString(R.string.share_the_referral)
                descText.text = getString(R.string.share_the_referral_link_to_your_friends_and_get_100_points_on_every_successful_referral)
                scoreScroll.tag = "waiting"
            }

            // Using toString matches both the string "result" and SheetMode.result.
            currentTag != null && currentTag.toString() == "result" -> {
                startNextTimer()
                when {
                    status == AppConstants.LoadState.success.name -> {
                        statusAnimation.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.svg_success))
                        secondHeadText.visibility = View.GONE
                        mainHeadText.text = getString(R.string.right_answer)
                        try {
                            // Example: 100 available, 60 earned and an award of 10 are saved as
                            // 110 and 70. A missing award adds 0, and a null summary leaves
                            // nothing to update.
                            val pointValue = pointsByKey[pointKey]
                            val available = pointsSummary?.availablePoints
                            val earned = pointsSummary?.earned
                            val newAvailable = available?.plus(pointValue ?: 0) ?: 0
                            val newEarned = earned?.plus(pointValue ?: 0) ?: 0
                            pointsSummary?.availablePoints = newAvailable
                            pointsSummary?.earned = newEarned
                            user?.pointsSummary = pointsSummary
                            AppPrefs.saveUser(requireContext(), user)
                            descText.text = String.format(getString(R.string.predict_success_desc), pointValue)
                            scheduleUserInfoRefresh()
                            (activity as MatchDetailActivityNew).showPredictionPoints(null)
                        } catch (e: Exception) {
                            // Reached when anything above throws, including the cast when the host
                            // activity is not MatchDetailActivityNew. In that case the points may
                            // already have been saved.
                            descText.text = String.format(getString(R.string.predict_success_desc), 40)
                        }
                    }
                    status == AppConstants.LoadState.error.name -> {
                        // A wrong answer shows the failure icon and text and awards nothing; the
                        // next countdown is already running.
                        statusAnimation.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.svg_failure))
                        mainHeadText.text = getString(R.string.wrong_answer)
                        descText.text = getString(R.string.predict_failure_desc)
                    }
                }
            }

            else -> {
                optionsGrid.visibility = View.VISIBLE
                headerText.visibility = View.VISIBLE
                predictionStatusLayout.visibility = View.INVISIBLE
                showWaitingForNext()
            }
        }
    }

    private fun readArguments() {
        // Must run before initViews and observeDatabase, which read predictionConfig and
        // matchScoreCard. Both serializable arguments are required, because casting a missing one
        // to its non-null type throws.
        matchId = arguments?.getInt("matchId") ?: 0
        predictionConfig = arguments?.getSerializable("tournamentStylingPredict") as PredictionConfigParent
        matchScoreCard = arguments?.getSerializable("matchAssignmentObj") as MatchAssignmentScoreCard
        // The config's lockQuestionAfter sets how long the answer window lasts, 15 seconds when
        // absent.
        answerTimeLimit = predictionConfig?.predictionsGeneralStylesConfig?.lockQuestionAfter ?: 15
        competitionId = matchScoreCard.competition?.id ?: 0
    }

    private fun initViews(view: View) {
        // Filled before any view is bound, because showBallOptions reads this list by tile index.
        ballTypes.add("dot")
        ballTypes.add("single")
        ballTypes.add("double")
        ballTypes.add("triple")
        ballTypes.add("four")
        ballTypes.add("five")
        ballTypes.add("six")
        ballTypes.add("seven")
        ballTypes.add("wicket")

        bindViews(view)

        // Blurs the host activity's content into the sheet's background image.
        val backgroundView = requireActivity().findViewById<View>(R.id.llParentView)
        AppUtils.blurViewIntoImage(context, backgroundView, blurBackground)

        applyHeaderColors()

        // Each sub-layout is found before its bind helper runs. The teams views must exist before
        // bindScoreCard writes to them, and the initial grid is drawn before the history request,
        // whose response renders the strip.
        predictionStatusLayout = view.findViewById(R.id.clPredictionStatus)!!
        bindStatusViews()

        battersLayout = view.findViewById(R.id.clBatter)!!
        bindBatterViews()

        bowlerLayout = view.findViewById(R.id.clBowler)!!
        bindBowlerViews()

        teamsLayout = view.findViewById(R.id.clTeamsContent)!!
        bindTeamsViews()

        bindScoreCard()
        initOptionsState()
        bindPredictionConfig()
        scheduleUserInfoRefresh()
        subscribeToBallUpdates()
    }

    private fun initOptionsState() {
        // Default open state: options can be answered, nothing answered yet
        val defaultState = buildOptionsState(canAnswer = true, hasAnswered = false)
        showOptions(defaultState)

        activity?.runOnUiThread {
            doneButton.setOnClickListener {
                // The same button has two roles. In waiting mode it opens the leaderboard with the
                // styling config and competition id; otherwise it submits.
                if (scoreScroll.tag != null && scoreScroll.tag == "waiting") {
                    activity?.startActivity(
                        Intent(context, PredictionsLeaderActivity::class.java)
                            .putExtra("tournamentStylingPredict", predictionConfig)
                            .putExtra("competId", competitionId)
                    )
                    return@setOnClickListener
                }
                // Submitting needs a connection, a ball number in doneButton's tag and a selected
                // option. The analytics event is logged after the connection check but before the
                // selection check.
                if (!NetworkUtils.isConnected(requireContext())) {
                    showMessage(AppConstants.noInternetMessage)
                    return@setOnClickListener
                }
                doneButton.text = getString(R.string.tv_submit)
                doneButton.isEnabled = false
                updateSubmitButton(doneButton.isEnabled)
                val bundle = Bundle()
                bundle.putInt("fa_Id", matchId)
                bundle.putString("screen_class", PredictionSheet::class.java.simpleName)
                AppUtils.logScreenEvent(context, "jeetoElmeTecMatchSubmitAnswer", bundle)
                if (doneButton.tag == null || selectedBox?.tag == null) {
                    showMessage(getString(R.string.please_select_an_option))
                    return@setOnClickListener
                }
                val ballNumber = doneButton.tag.toString()
                val answer = selectedBox?.tag.toString()
                submitAnswer(ballNumber, answer)
                // Closes the answer window right after sending, before the network response
                // arrives. That response later sets the submitted answer that the reset has just
                // cleared.
                scheduleAnswerReset()
            }
            closeImage.setOnClickListener { dismiss() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout; all binding happens in onViewCreated.
        return inflater.inflate(R.layout.layout_bs_matches_participate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order is fixed: arguments first, then views and the history request, then the
        // database listener, which needs matchScoreCard for its path.
        readArguments()
        initViews(view)
        observeDatabase()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the database listener so later ball updates no longer reach this sheet, then
        // cancels both timers through the reset helpers. Those helpers run only while an activity
        // is attached; the fields are cleared in any case.
        ballListener?.let { databaseReference.removeEventListener(it) }
        ballListener = null
        scheduleNextReset()
        scheduleAnswerReset()
        answerTimer = null
        nextTimer = null
    }

    fun showProgress(show: Boolean) {
        // Builds a new non-cancellable dialog on each show, themed from the sheet dialog's
        // context. Hiding dismisses only the latest dialog, and only if it is showing.
        if (show) {
            val themed = ContextThemeWrapper(dialog?.context, R.style.progress_bar_circular_stylesty)
            progressDialog = ProgressDialog(themed).also {
                it.setMessage("Please wait...")
                it.setCancelable(false)
                if (it.isShowing) it.dismiss()
                it.show()
            }
        } else {
            progressDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    private fun showMessage(message: String?) {
        // The snackbar is anchored to the sheet dialog's decor view and shown for 3000 ms; the
        // dialog's window must exist when the block runs.
        activity?.runOnUiThread {
            val anchor = dialog?.window?.decorView
            Snackbar.make(anchor!!, message?:"", 3000).show()
        }
    }

    override fun dismiss() {
        // Hides any progress dialog first, so none is left on screen after the sheet closes.
        showProgress(false)
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Releasing the back key goes through the overridden dismiss, which also hides the
        // progress dialog; all other key events fall through to default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }
        return dialog
    }

    /**
     * Applies the sheet's dedicated bottom-sheet style.
     */
    override fun getTheme() = R.style.fullScreenBottomSheet
}
