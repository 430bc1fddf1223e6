/*
 * Collects string codes for ad placements as constants of a source-retained annotation. The
 * annotation itself is discarded after compilation, but its String fields are implicitly public
 * static final compile-time constants that callers inline.
 */
package com.ralviria.main.ad.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdLocation {
    String Splash="ap_000";

    /**
     * Home loop and fall slots pair up, with HomeLoopN at code 2N-1 and HomeFallN at 2N. For
     * example, HomeLoop8 is ap_015 and HomeFall8 is ap_016.
     */
    String HomeLoop1="ap_001";
    String HomeFall1="ap_002";
    String HomeLoop2="ap_003";
    String HomeFall2="ap_004";
    String HomeLoop3="ap_005";
    String HomeFall3="ap_006";
    String HomeLoop4="ap_007";
    String HomeFall4="ap_008";
    String HomeLoop5="ap_009";
    String HomeFall5="ap_010";
    String HomeLoop6="ap_011";
    String HomeFall6="ap_012";
    String HomeLoop7="ap_013";
    String HomeFall7="ap_014";
    String HomeLoop8="ap_015";
    String HomeFall8="ap_016";

    String ClubBanner="ap_017";
    String DiscoverBanner="ap_018";
    String HotCateBanner="ap_019";
    String HotCateArticle="ap_020";
    String CateBanner="ap_021";

    /**
     * Codes are not contiguous: ap_022, ap_023, ap_027, ap_028, ap_033, ap_035 and ap_038 do not
     * appear, so a new entry needs its code checked against the whole list.
     */
    String HotArticle="ap_024";
    String RelatedArticle="ap_025";
    String VideoArticle="ap_026";

    String ArticleSearchList="ap_029";
    String ContentSearchArticle="ap_030";
    String ContentSearchArticleResultList="ap_031";
    String HomtHotFall="ap_032";

    String SearchEntry="ap_034";
    String SearchResultBlog="ap_036";
    /**
     * Declaration order is not code order: ap_050 sits among the ap_034 to ap_039 entries.
     */
    String SearchResultEmoji="ap_050";
    String CategoryDetail="ap_039";
    String AlbumDetail="ap_037";

    String AdPlaceBlogImageReward="ap_040";
    String AdPlaceSearchRecommend="ap_041";

    String NormalDownloadDialog="ap_042";
    String HighDownloadDialog="ap_046";
    String TaskCenterReward="ap_044";
    String AtlasRecommend="ap_043";

    String PopBannerAd="ap_045";
    String CollectionDialog="ap_047";
    String BlogRecommend="ap_048";
    String todayNoAdReward="ap_049";

}
