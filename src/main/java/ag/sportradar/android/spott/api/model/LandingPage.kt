/*
 * Holds landing-page content: a logo, a background image or video, a sign-up button and a list of
 * features. Every field is nullable, so any entry missing from the data stays null.
 */
package ag.sportradar.android.spott.api.model

data class LandingPage (
    val buttonSignUp: Translations<Button>?,
    val logo: Image?,
    val backgroundImage: Image?,
    val backgroundVideo: String?,
    val features: Translations<Features>?
) {
    data class Button(
        val buttonText: String?,
        val price: String?
    )

    data class Features(
        val features: List<Feature>?
    )

    data class Feature(
        val title: String?,
        val description: String?,
        val image: Image?,
        val orientation: String?
    )
}
