/*
 * Lists the home scenes; BeautifyRepo sends ordinal + 1 as its scene query value.
 */
package com.ralviria.main.business.home

enum class DiscoveryScene {
    Discovery,
    Beautify;
}
