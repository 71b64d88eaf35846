package ag.sportradar.android.spott.ui.landingpage

/**
 * One landing page feature as the pager shows it. A blank imageUrl makes the page show ic_empty.
 */
data class LandingPageItemViewModel(
    val title: String,
    val description: String,
    val imageUrl: String
)
