/*
 * Holds configuration data as one immutable Data record under the data field, plus a mutable
 * header map that is set after construction.
 */
package ag.sportradar.android.spott.api.model

data class Config(
    val data: Data,
) {
    /**
     * Declared in the class body, so the generated equals, hashCode, toString and copy of Config
     * ignore it, and copy leaves it null.
     */
    var responeHeaders: Map<String, List<String?>>? = null

    data class Data(
        val portals: List<Portal>,
        val languages: List<Language>,
        val social: List<Social>?,
        val logo: String,
        val navigationSide: Map<String, List<NavBlockItem>>,
        val navigationBottom: Map<String, List<NavReferenceItem>>,
        val navigationItems: List<NavItem>,
        val settingsPage: SettingsPage,
        val appSettings: AppSettings,
        val paymentProvider: PaymentProvider?,
        val productGroups: List<ProductGroup>?,
        val products: List<Product>?,
        val baseUrl: String?,
        val updateCheck: UpdateCheck?,
        val landingPages: Map<String, NavItem>?
    )
}
