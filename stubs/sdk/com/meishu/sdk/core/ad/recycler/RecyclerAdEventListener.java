// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: feed load result.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.List;

public interface RecyclerAdEventListener {
    void onAdReady(List<RecyclerAdData> ads);

    void onAdError(AdErrorInfo error);
}
