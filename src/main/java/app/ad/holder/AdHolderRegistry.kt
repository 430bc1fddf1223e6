/*
 * Maps an ad place string to the builder for that place, and keeps one shared registry that
 * creates builders lazily and caches them. findBuilder first checks the cache, then chooses a
 * builder type from a fixed list of place codes and stores it, so later lookups for the same place
 * reuse one instance. An unknown place returns null.
 */
package app.ad.holder

import androidx.collection.ArrayMap

import com.ralviria.main.model.net.AdInfoModel

class AdHolderRegistry {
    companion object {
        val instance = RegistryHolder.registry

        @JvmName("registry")
        fun getInstance(): AdHolderRegistry = instance
    }

    /**
     * The nested object creates the single registry the first time instance is read.
     */
    private object RegistryHolder {
        val registry = AdHolderRegistry()
    }

    private var builders: MutableMap<String, AdHolderBuilder<*>>? = null

    /**
     * The map is created on first use and kept for the life of the registry.
     */
    private fun getBuilders(): MutableMap<String, AdHolderBuilder<*>> {
        if (builders == null) {
            builders = ArrayMap()
        }
        return builders!!
    }

    fun findBuilder(model: AdInfoModel?): AdHolderBuilder<*>? {
        if (null == model) return null
        var result: AdHolderBuilder<*>? = null
        // A key mapped to null fails this check and falls through to the when, which then replaces
        // that entry.
        if (getBuilders().containsKey(model.adPlace)
            && getBuilders()[model.adPlace] != null
        ) {
            result = getBuilders()[model.adPlace]
        } else {
            when (model.adPlace) {
                "ap_000" -> // plain
                    result = PlainAdHolderBuilder()
                "ap_001", "ap_002", "ap_003", "ap_007" ->
                    result = WooBlogAdHolderBuilder()
                "ap_004", "ap_009", "ap_005", "ap_012",
                "ap_020", "ap_013", "ap_014", "ap_008",
                "ap_018", "ap_017", "ap_016", "ap_019",
                "ap_021" ->
                    result = SimpleAdHolderBuilder()
                "ap_006" ->  // enlarge video
                    result = EnlargeVideoAdHolderBuilder()
                "ap_010" ->
                    result = WooThemeAdHolderBuilder()
                "ap_015" -> result = DefaultAdHolderBuilder()
                else -> {
                }
            }
            // Only found builders are cached, so an unknown place goes through the when again on
            // every call.
            if (result != null) {
                getBuilders()[model.adPlace] = result
            }
        }
        return result
    }
}
