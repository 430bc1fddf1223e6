// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: a feed ad served through the GDT network.
package com.meishu.sdk.platform.gdt.recycler;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

public interface GDTNativeUnifiedAdData extends RecyclerAdData {
    void resume();
}
