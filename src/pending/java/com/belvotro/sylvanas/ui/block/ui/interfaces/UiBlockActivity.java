/*
 * Extends the Lifecycle callbacks with two accessors that each return a UiBlockManager, one
 * internal and one general.
 */
package com.belvotro.sylvanas.ui.block.ui.interfaces;

import com.belvotro.sylvanas.ui.block.ui.UiBlockManager;

/**
 * desc: The protocol of UiBlockActivity
 */

public interface UiBlockActivity extends Lifecycle {

    UiBlockManager getInternalManager();

    UiBlockManager getUiBlockManager();
}
