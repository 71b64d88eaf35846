/*
 * Creates DRM providers by type name: each call makes a fresh instance of the registered class,
 * and an unknown type gets DrmProviderBase.
 */
package ag.sportradar.avvplayer.player.drm.provider

public class DrmProviderFactory {

	private val map = HashMap<String, Class<out DrmProvider>>()

	public fun createDrmProvider(type: String): DrmProvider = map[type]?.newInstance() ?: DrmProviderBase()

	public fun add(type: String, provider: Class<out DrmProvider>) {
		map[type] = provider
	}
}
