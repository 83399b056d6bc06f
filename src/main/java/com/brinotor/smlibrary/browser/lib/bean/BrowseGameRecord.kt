/*
 * Holds one game's display data and passes it between Android components as a Parcelable.
 * writeToParcel writes the nine fields in declaration order, and the nested Creator, reached
 * through the static CREATOR field, reads them back in that same order. Both sides must change
 * together.
 */
package com.brinotor.smlibrary.browser.lib.bean

import android.os.Parcel
import android.os.Parcelable

class BrowseGameRecord(

    //游戏名
    var gameName:String = "",

    //游戏icon
    var gameIconUrl:String = "",

    //游戏链接
    var gameUrl:String = "",

    //游戏描述
    var gameDesc:String = "",

    //游戏热度
    var gameHotNum:Int = 0,

    //游戏类型
    var gameType:String = "",

    //游戏模式描述
    var modeDesc:String = "",

    //游戏模式图片地址
    var modeGifUrl:String = "",

    //游戏模式分类
    var mode:Int = 0
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: reordering or adding a field here without matching
     * createFromParcel shifts every later read onto the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameName)
        dest.writeString(gameIconUrl)
        dest.writeString(gameUrl)
        dest.writeString(gameDesc)
        dest.writeInt(gameHotNum)
        dest.writeString(gameType)
        dest.writeString(modeDesc)
        dest.writeString(modeGifUrl)
        dest.writeInt(mode)
    }

    /**
     * 对象解析器
     */
    class Creator : Parcelable.Creator<BrowseGameRecord> {
        /**
         * The non-null assertions throw if a string slot reads back as null, for example when the
         * write and read orders disagree.
         */
        override fun createFromParcel(parcel: Parcel): BrowseGameRecord {
            return BrowseGameRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BrowseGameRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrowseGameRecord> = Creator()
    }
}
