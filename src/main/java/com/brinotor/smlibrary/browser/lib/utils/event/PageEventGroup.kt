/*
 * Lets a numbered group of EventItem values be written to and rebuilt from a Parcel. The writer
 * emits the index, then the item count, then each item, and the creator must read them back in
 * that same order.
 */
package com.brinotor.smlibrary.browser.lib.utils.event

import android.os.Parcel
import android.os.Parcelable

data class PageEventGroup(
    val index: Int,
    var keyEvent: MutableList<EventItem>
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        // The count goes first so the reader knows how many item records follow; index 3 with two
        // items writes 3, 2, then two item records.
        dest.writeInt(keyEvent.size)
        for (item in keyEvent) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PageEventGroup> {
        override fun createFromParcel(parcel: Parcel): PageEventGroup {
            val index = parcel.readInt()
            val size = parcel.readInt()
            val keyEvent = ArrayList<EventItem>(size)
            repeat(size) {
                keyEvent.add(EventItem.CREATOR.createFromParcel(parcel))
            }
            return PageEventGroup(
                index = index,
                keyEvent = keyEvent
            )
        }

        override fun newArray(size: Int): Array<PageEventGroup?> {
            return arrayOfNulls(size)
        }
    }
}
