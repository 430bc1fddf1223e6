/*
 * Snapshot of a player's state, the time that state began, the position and the speed, passed
 * between components as a Parcel or serialized object. The state is an integer code taken from the
 * PLAYSTATE constants. Parceling writes an int, a long, a long and a float, and reads them back in
 * that same order.
 */
package com.ralviria.main.model.card

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Playback(
    val state: Int = PLAYSTATE_NONE,
    val stateChangeTimeMs: Long = 0,
    val currentPosMs: Long = 0,
    val speed: Float = 0F
) : Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = -6899190472338673512L
        private const val TAG = "Playback"
        /**
         * State codes run from 0 to 9; NONE is the default when no state is given.
         */
        const val PLAYSTATE_NONE = 0
        const val PLAYSTATE_STOPPED = 1
        const val PLAYSTATE_PAUSED = 2
        const val PLAYSTATE_PLAYING = 3
        const val PLAYSTATE_FAST_FORWARDING = 4
        const val PLAYSTATE_REWINDING = 5
        const val PLAYSTATE_SKIPPING_FORWARDS = 6
        const val PLAYSTATE_SKIPPING_BACKWARDS = 7
        const val PLAYSTATE_BUFFERING = 8
        const val PLAYSTATE_ERROR = 9

        @JvmField
        val CREATOR: Parcelable.Creator<Playback> = object : Parcelable.Creator<Playback> {
            override fun createFromParcel(parcel: Parcel): Playback =
                Playback(parcel)

            override fun newArray(size: Int): Array<Playback?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Must read in the order writeToParcel writes: state, stateChangeTimeMs, currentPosMs, speed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readFloat()
    )

    /**
     * True only for PLAYSTATE_PLAYING (3); buffering, fast forwarding and the other active states
     * return false.
     */
    @Suppress("RedundantVisibilityModifier")
    public fun isPlaying(): Boolean = state == PLAYSTATE_PLAYING

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(state)
        writeLong(stateChangeTimeMs)
        writeLong(currentPosMs)
        writeFloat(speed)
    }
}
