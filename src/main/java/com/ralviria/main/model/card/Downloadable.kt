/*
 * Interface declaring no members beyond a private tag constant.
 */
package com.ralviria.main.model.card

interface Downloadable {
    companion object {
        private const val TAG = "Downloadable"
    }
}
