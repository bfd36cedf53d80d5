/*
 * Room type converters storing Date values as epoch-millisecond Long timestamps and back.
 */
package com.ixvoza.missiongreen.data.storage

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long): Date = Date(value)

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
