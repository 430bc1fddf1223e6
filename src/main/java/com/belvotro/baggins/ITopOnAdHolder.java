/*
 * Lets an item carry an anythink ATNative and a TopOnAdManager, each read and replaced through its
 * own accessors.
 */
package com.belvotro.baggins;

import com.anythink.nativead.api.ATNative;
import com.belvotro.baggins.manager.TopOnAdManager;

public interface ITopOnAdHolder {

    ATNative getAdDataTopOnNative();

    void setAdDataTopOnNative(ATNative adDataTopOnNative);

    TopOnAdManager getAdManagerTopOn();

    void setAdManagerTopOn(TopOnAdManager adManagerTopOn);

}
