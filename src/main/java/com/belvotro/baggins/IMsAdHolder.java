/*
 * Lets an item carry an MsAdManager and a meishu RecyclerAdData, each read and replaced
 * independently through its own accessors.
 */
package com.belvotro.baggins;

import com.belvotro.baggins.manager.MsAdManager;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

public interface IMsAdHolder {

    MsAdManager getAdManagerMs();

    void setAdManagerMs(MsAdManager adManagerMs);

    RecyclerAdData getAdDataMsNative();

    void setAdDataMsNative(RecyclerAdData adDataMsNative);

}
