/*
 * Holds one string key constant for Bundle extras, its value equal to its name.
 */
package ag.sportradar.android.spott

object BundleKeys {
    const val startProductsAfterSuccess = "startProductsAfterSuccess"
}
