// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: events of a bound feed ad (the SDK's own spelling).
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.InteractionListener;

public interface RecylcerAdInteractionListener extends InteractionListener {
    void onAdRenderFailed();
}
