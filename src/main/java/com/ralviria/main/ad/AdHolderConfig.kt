/*
 * Maps a place key to ad holders by reading JSON text from one of two fixed tables, parsing it
 * with Gson into AdInfoModel objects, and passing each model to the builder that
 * AdHolderRegistry.instance finds for it. Single-ad places go through getAdByPlace and list places
 * through getAdsByPlace, and the two key sets do not overlap, so a caller must pick the method
 * that matches the place. The registry singleton is the only outside state involved. A place
 * yields holders only once that registry returns a builder for its models. Every failure turns
 * into null or an empty list, never an exception.
 */
package com.ralviria.main.ad

import android.util.Log
import app.ad.holder.AdHolderRegistry
import com.belvotro.baggins.IAdHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.net.AdInfoModel

/**
 * Builds ad holders for a place key from JSON strings held in the two when tables of this object.
 * The same key always yields the same JSON text, since nothing here reads a file, the network or
 * any mutable state.
 */
object AdHolderConfig {

    /**
     * Both lookups are inline with a reified H so that the `is H` checks can test against the
     * caller's actual type at run time. A plain generic H would be erased, and that check would
     * not compile. Because the body is copied into each caller, getAdModelString and
     * getAdModelListString must stay public; a public inline function cannot call private or
     * internal members, so narrowing them breaks the build.
     */
    inline fun <reified H : IAdHolder> getAdByPlace(adPlace: String): H? {
        // The try covers the table lookup, the parse, the registry lookup and the holder build, so
        // a failure at any of these steps goes to the same catch. The return inside the try is the
        // only path that produces a non-null result. Control leaves the try normally only when a
        // step yields null or the type check fails, and it then falls through to the final null
        // return.
        try {
            // The key is compared by exact string equality in the when table, with no trimming or
            // case folding. So "ap_008" matches the object with id 117, but "AP_008" or "ap_008 "
            // falls to the else branch and gives null. A list place such as "ap_002" also gives
            // null here, because this table holds only single-ad keys.
            val adModelString = getAdModelString(adPlace)
            // Gson returns null for a null input string, so a place missing from getAdModelString
            // reaches the null return without throwing. Text that is not a valid object throws
            // instead, and the catch handles it.
            val adModel = Gson().fromJson(adModelString, AdInfoModel::class.java)
            // Null here means the place has no entry in getAdModelString, or Gson found no value
            // to parse.
            if(adModel != null) {
                // The factory for this model builds the holder; only holders of the requested type are returned
                val adModelHolder = AdHolderRegistry.instance.findBuilder(adModel)?.createHolder(adModel)
                // A null result from the safe-call chain is never an H, because H's upper bound is
                // non-null. So a null holder, or a holder of some other AdHolder subtype, ends in
                // the null return below rather than in a cast failure.
                if(adModelHolder is H) {
                    // The `is H` check above smart-casts the holder, so it is returned as H
                    // without an explicit cast. This object keeps no cache and builds a new Gson
                    // on every call. Whether two calls for the same place return the same holder
                    // object therefore depends only on what createHolder returns.
                    return adModelHolder
                }
            }
        } catch (t: Throwable) {
            // Any Throwable from parsing or from building the holder is printed here, so callers
            // get null rather than an exception.
            t.printStackTrace()
            // Logged under the tag "AdStorage", not the object's name, so search logcat by that
            // tag.
            Log.e("AdStorage", "parse adHolder from config string error.")
        }
        // Null covers an unknown place, a place that exists only in the list table, a parse or
        // build failure, and a holder that is not an H.
        return null
    }

    /**
     * Holders come back in the same order as the JSON array, not sorted by position y. For
     * example, "ap_001" yields entries with y values 36, 46, 86, 56, 66, 76, 16, 26, 7 in that
     * order. Entries whose holder is null or not an H are skipped, so for "ap_001" the result
     * holds anywhere from 0 to 9 holders.
     */
    inline fun <reified H : IAdHolder> getAdsByPlace(adPlace: String): List<H> {
        // As in getAdByPlace, the try covers the table lookup, the typed parse, every registry
        // lookup and every holder build. The typed list is returned from inside the try. So
        // reaching the catch means no list is returned from this point, even if some holders were
        // already built. For "ap_003", the loop runs up to 12 times inside this one try.
        try {
            // Only "ap_001", "ap_002", "ap_003" and "ap_007" have list strings. Single-ad places
            // such as "ap_008" get null here and so end with an empty list.
            val adModelListString = getAdModelListString(adPlace)
            // A null string means the place is not in the list table, and the call skips to the
            // empty-list return.
            if (adModelListString != null) {
                // The anonymous TypeToken subclass keeps the element type List<AdInfoModel> past
                // erasure. With a raw List class instead, Gson would fill the list with generic
                // map objects. The loop's typed adModel would then throw ClassCastException on the
                // first entry, and the catch below would turn the whole call into an empty list.
                val adsList : List<AdInfoModel>? = Gson().fromJson(adModelListString, object : TypeToken<List<AdInfoModel>>(){}.type)
                // Each call builds a new list, so a caller that keeps the result does not share it
                // with later calls.
                val adHolders = mutableListOf<H>()
                // fromJson may return null instead of a list, for example when the input holds no
                // JSON value. That case returns the empty list built above rather than null.
                if(adsList != null) {
                    // An exception on any one entry leaves the loop for the catch. Holders already
                    // built for earlier entries are then dropped, and the result is an empty list
                    // rather than a partial one.
                    for (adModel in adsList) {
                        // Each entry is looked up on its own, so one array can produce holders of
                        // different types. Only those matching H are kept.
                        val adModelHolder =
                            AdHolderRegistry.instance.findBuilder(adModel)?.createHolder(adModel)
                        // Same filter as in getAdByPlace: null holders and holders of other
                        // subtypes are skipped, not counted as errors.
                        if (adModelHolder is H) {
                            // Holders are appended in array order, and entries are not
                            // deduplicated. For example, every "ap_002" entry carries deal_id
                            // "7199000014", and each one that yields an H still adds its own
                            // holder. If only the first and third entries of "ap_002" (ids 103 and
                            // 171) produced an H, the result would have size 2, with the holder
                            // for 103 first.
                            adHolders.add(adModelHolder)
                        }
                    }
                }
                // Returned even when empty, which happens if no entry produced an H.
                return adHolders
            }
        } catch (t: Throwable) {
            // As in getAdByPlace, every Throwable is swallowed here; callers receive an empty
            // list, never an exception.
            t.printStackTrace()
            // Same "AdStorage" tag as the single-ad lookup, with a distinct message so the two
            // failures can be told apart.
            Log.e("AdStorage", "parse adHolders from config string error.")
        }
        // This return is reached both for a place without a list string and after any caught
        // error. From the result alone, a caller cannot tell "nothing configured" apart from
        // "config failed".
        return emptyList()
    }

    // 广告仓库
    fun getAdModelString(adPlace: String): String? {
        // Keys here are "ap_000", "ap_004", "ap_005", "ap_006", "ap_008" and "ap_009", each mapped
        // to one JSON object whose ad_place equals its key. getAdByPlace reads only this table, so
        // a key that exists only in getAdModelListString gives null there. The objects do not all
        // carry the same keys. "ap_009" has no title, target or picture, and "ap_006" has no
        // sub_source, sub_ad_pattern or sub_deal_id. The space after "ap_006"'s closing brace is
        // read as whitespace; any other text after the object would make Gson throw, and
        // getAdByPlace would then return null.
        return when (adPlace) {
            "ap_008" -> "{\n" +
                    "  \"id\": 117,\n" +
                    "  \"ad_place\": \"ap_008\",\n" +
                    "  \"title\": \"示例网\",\n" +
                    "  \"target\": \"https://www.site.example\",\n" +
                    "  \"picture\": \"https://c-ssl.site.example/uploads/blog/202104/26/20210426222133_aa880.thumb.600_0.jpg_webp\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 0\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 4,\n" +
                    "  \"ab_deal_id\": \"946295955\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 4,\n" +
                    "  \"deal_id\": \"946295955\",\n" +
                    "  \"sub_source\": 5,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"9041389966438557\",\n" +
                    "  \"ad_id\": \"117\"\n" +
                    "}"
            "ap_009" -> "{\n" +
                    "  \"id\": 176,\n" +
                    "  \"ad_place\": \"ap_009\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 0\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 4,\n" +
                    "  \"ab_deal_id\": \"946526277\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 4,\n" +
                    "  \"deal_id\": \"946526277\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946522366\",\n" +
                    "  \"ad_id\": \"176\"\n" +
                    "}"
            "ap_000" -> "{\n" +
                    "  \"id\": 55,\n" +
                    "  \"ad_place\": \"ap_000\",\n" +
                    "  \"title\": \"示例网\",\n" +
                    "  \"target\": \"www.site.example\",\n" +
                    "  \"picture\": \"https://c-ssl.site.example/uploads/blog/202104/26/20210426222133_aa880.thumb.600_0.jpg_webp\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 0\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"887469827\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"887469827\",\n" +
                    "  \"sub_source\": 5,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"3081783683070879\",\n" +
                    "  \"ad_id\": \"55\"\n" +
                    "}"
            "ap_004" -> "{\n" +
                    "  \"id\": 34,\n" +
                    "  \"ad_place\": \"ap_004\",\n" +
                    "  \"title\": \"示例网\",\n" +
                    "  \"target\": \"www.site.example\",\n" +
                    "  \"picture\": \"https://c-ssl.site.example/uploads/blog/202104/26/20210426222133_aa880.thumb.600_0.jpg_webp\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 0\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 4,\n" +
                    "  \"ab_deal_id\": \"946125013\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 4,\n" +
                    "  \"deal_id\": \"946125013\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946522366\",\n" +
                    "  \"ad_id\": \"34\"\n" +
                    "}"
            "ap_005" -> "{\n" +
                    "  \"id\": 68,\n" +
                    "  \"ad_place\": \"ap_005\",\n" +
                    "  \"title\": \"示例网\",\n" +
                    "  \"target\": \"https://site.example/\",\n" +
                    "  \"picture\": \"https://c-ssl.site.example/uploads/blog/202104/26/20210426222133_aa880.thumb.600_0.jpg_webp\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 0\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 4,\n" +
                    "  \"ab_deal_id\": \"946169888\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 4,\n" +
                    "  \"deal_id\": \"946169888\",\n" +
                    "  \"sub_source\": 5,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"2041394169665422\",\n" +
                    "  \"ad_id\": \"68\"\n" +
                    "}"
            "ap_006" -> "{\n" +
                    "  \"id\": 71,\n" +
                    "  \"ad_place\": \"ap_006\",\n" +
                    "  \"title\": \"示例网\",\n" +
                    "  \"target\": \"https://site.example\",\n" +
                    "  \"picture\": \"https://c-ssl.site.example/uploads/blog/202104/26/20210426222133_aa880.thumb.600_0.jpg_webp\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 0\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 3,\n" +
                    "  \"ab_deal_id\": \"946169985\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 3,\n" +
                    "  \"deal_id\": \"946169985\",\n" +
                    "  \"ad_id\": \"71\"\n" +
                    "} "
            else -> null
        }
    }

    /**
     * List counterpart of getAdModelString with a disjoint key set. Every single-ad key returns
     * null here, and only getAdsByPlace reads this table.
     */
    fun getAdModelListString(adPlace: String): String? {
        // Keys here are "ap_001", "ap_002", "ap_003" and "ap_007", each mapped to a JSON array of
        // objects whose ad_place equals the key. The arrays hold 9, 9, 12 and 11 entries. Within
        // one place no two entries share a position y, but the arrays are not sorted by it. For
        // example, "ap_003" starts with y values 14, 22, 68, 88, 5. Some entries carry empty
        // title, target and picture strings, and id 145 under "ap_007" has an ad_user_avatar key
        // the others lack. The spaces after the closing brackets are whitespace to Gson.
        return when (adPlace) {
            "ap_001" -> "[\n" +
                    "{\n" +
                    "  \"id\": 167,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 36\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"167\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 168,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 46\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"168\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 165,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 86\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"165\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 169,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 56\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"169\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 170,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 66\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"170\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 164,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 76\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"164\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 97,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 16\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"97\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 166,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 26\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"166\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 98,\n" +
                    "  \"ad_place\": \"ap_001\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 7\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542694\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542694\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000007\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000004\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946506287\",\n" +
                    "  \"ad_id\": \"98\"\n" +
                    "}\n" +
                    "]     "
            "ap_002" -> "[\n" +
                    "{\n" +
                    "  \"id\": 103,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 12\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"103\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 172,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 38\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"172\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 171,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 30\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"171\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 104,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 4\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"104\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 174,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 56\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"174\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 132,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 66\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"132\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 102,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 22\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"102\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 173,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 46\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"173\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 134,\n" +
                    "  \"ad_place\": \"ap_002\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 76\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000014\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000014\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 3,\n" +
                    "  \"sub_deal_id\": \"946413298\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000003\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946508240\",\n" +
                    "  \"ad_id\": \"134\"\n" +
                    "}\n" +
                    "]"
            "ap_003" -> "[\n" +
                    "{\n" +
                    "  \"id\": 153,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 14\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"153\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 154,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 22\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"154\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 160,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 68\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"160\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 162,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 88\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"162\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 157,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 5\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"157\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 18,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 32\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"18\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 159,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 58\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"159\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 158,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 48\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"158\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 155,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 40\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"155\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 161,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 78\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"161\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 175,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 108\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"175\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 163,\n" +
                    "  \"ad_place\": \"ap_003\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 98\n" +
                    "  },\n" +
                    "  \"ab_source\": 6,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"946542748\",\n" +
                    "  \"source\": 6,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"946542748\",\n" +
                    "  \"sub_source\": 10,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"7199000006\",\n" +
                    "  \"thd_source\": 6,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"946540638\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 3,\n" +
                    "  \"fth_deal_id\": \"946421246\",\n" +
                    "  \"ad_id\": \"163\"\n" +
                    "}\n" +
                    "]    "
            "ap_007" -> "[\n" +
                    "{\n" +
                    "  \"id\": 146,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 22\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"146\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 149,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 70\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"149\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 156,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 4\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"156\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 152,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 100\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"152\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 150,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 80\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"150\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 147,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 30\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"147\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 145,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"ad_user_avatar\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 12\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"145\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 148,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 50\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"148\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 151,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 90\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"151\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 139,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"title\": \"\",\n" +
                    "  \"target\": \"\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 40\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"139\"\n" +
                    "},\n" +
                    "{\n" +
                    "  \"id\": 144,\n" +
                    "  \"ad_place\": \"ap_007\",\n" +
                    "  \"picture\": \"\",\n" +
                    "  \"monitor_expose_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"monitor_click_links\": [\n" +
                    "    \n" +
                    "  ],\n" +
                    "  \"position\": {\n" +
                    "    \"x\": -1,\n" +
                    "    \"y\": 60\n" +
                    "  },\n" +
                    "  \"ab_source\": 10,\n" +
                    "  \"ab_ad_pattern\": 0,\n" +
                    "  \"ab_deal_id\": \"7199000015\",\n" +
                    "  \"source\": 10,\n" +
                    "  \"ad_pattern\": 0,\n" +
                    "  \"deal_id\": \"7199000015\",\n" +
                    "  \"sub_source\": 6,\n" +
                    "  \"sub_ad_pattern\": 0,\n" +
                    "  \"sub_deal_id\": \"946456631\",\n" +
                    "  \"thd_source\": 10,\n" +
                    "  \"thd_ad_pattern\": 0,\n" +
                    "  \"thd_deal_id\": \"7199000012\",\n" +
                    "  \"fth_source\": 6,\n" +
                    "  \"fth_ad_pattern\": 0,\n" +
                    "  \"fth_deal_id\": \"946170877\",\n" +
                    "  \"ad_id\": \"144\"\n" +
                    "}\n" +
                    "] "
            else -> null
        }
    }
}
