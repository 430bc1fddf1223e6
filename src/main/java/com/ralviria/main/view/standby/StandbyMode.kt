/*
 * Lists the values StandbyView.mode can hold; no behaviour is attached to them here.
 */
package com.ralviria.main.view.standby

enum class StandbyMode {
    Normal, Activity, Overlay;
}
