/*
 * Fetches ads for a comma-joined list of places and converts each one into an AdHolder before
 * handing the list to a callback. The Builder collects the places. Because the provider keeps the
 * Builder itself, places added after build still take effect on the next fetch. One variant also
 * replaces AdRepo's in-memory holder lists with the new results.
 */
package com.ralviria.main.ad.helper

import lib.ad.holder.AdHolder
import com.ralviria.main.ad.converter.AdConverterFactory

/**
 * Description: provides ad data
 */
class AdDataProvider(private val builder: Builder) {

    /**
     * @param callback - The eventual callback that will give updated ads
     */
    fun getConvertedDataList(isOff: Boolean,  callback: (adHolders: List<AdHolder>) -> Unit) {
        // The places are joined again on each call. isOff is passed through unchanged.
        AdRepo.fetchAdByPlace(builder.joinPlaces(), isOff) { ads ->
            val adHolders = arrayListOf<AdHolder>()

            ads?.forEach {
                // Ads with no matching converter, or whose conversion yields null, are silently
                // dropped. A null ads list delivers an empty list.
                AdConverterFactory.getInstance().getConverter(it)?.convert(it)?.also { adHolder ->
                    adHolders.add(adHolder)
                }
            }

            callback.invoke(adHolders)
        }
    }

    /**
     * @param callback - The eventual callback that will give updated ads
     */
    fun getConvertedDataListAndSaveToMemoryByPlace(isOff: Boolean,  callback: (adHolders: List<AdHolder>) -> Unit) {
        AdRepo.fetchAdByPlace(builder.joinPlaces(), isOff) { ads ->
            val adHolders = arrayListOf<AdHolder>()

            // The clear happens only once the fetch returns. Until then the previous holders stay
            // in memory, and afterwards only this fetch's converted ads remain.
            AdRepo.clearAdHolderLists()

            ads?.forEach {
                AdConverterFactory.getInstance().getConverter(it)?.convert(it)?.also { adHolder ->
                    adHolders.add(adHolder)
                    AdRepo.addAdHolder(adHolder)
                }
            }

            callback.invoke(adHolders)
        }
    }

    class Builder {

        private var places: MutableList<String>? = null

        /**
         * Returns the same builder for chaining. The list is created lazily, and duplicate places
         * are kept.
         */
        fun addPlace(place: String) = this.also { builder ->
            if (builder.places == null) { builder.places = arrayListOf() }
            builder.places?.add(place)
        }

        fun build() = AdDataProvider(this)

        /**
         * For example, "a" and "b" join to "a,b". With no places, the result is an empty string.
         */
        fun joinPlaces() = StringBuilder().apply {
            if (places != null && places!!.size > 0) {
                for (i in 0 until places!!.size) {
                    append(places!![i])
                    if (i != places!!.size - 1) { append(",") }
                }
            }
        }.toString()
    }
}
