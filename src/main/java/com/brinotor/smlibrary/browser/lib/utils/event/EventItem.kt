/*
 * Pairs an integer event type with a mutable long value and lets it be written to and rebuilt from
 * a Parcel.
 */
package com.brinotor.smlibrary.browser.lib.utils.event

import android.os.Parcel
import android.os.Parcelable

data class EventItem(val eventType: Int, var value: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel: the int first, then the long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(eventType)
        dest.writeLong(value)
    }

    companion object CREATOR : Parcelable.Creator<EventItem> {
        override fun createFromParcel(parcel: Parcel): EventItem {
            return EventItem(
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<EventItem?> {
            return arrayOfNulls(size)
        }
    }

}
