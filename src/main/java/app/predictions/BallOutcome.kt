package app.predictions

/**
 * Names a ball's outcome from its runs as the prediction options do ("dot" for 0 up to "seven");
 * null for runs no option stands for.
 */
object BallOutcome {
    private val names = arrayOf("dot", "single", "double", "triple", "four", "five", "six", "seven")

    fun fromRuns(runs: String): String? = runs.toIntOrNull()?.let { names.getOrNull(it) }
}
