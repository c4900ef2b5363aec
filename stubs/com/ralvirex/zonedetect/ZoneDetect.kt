// Stands in for ZoneDetect (BertoldVdb's time-zone lookup, renamed package): looks a point up in a small box file
// (res/raw/timezone_db.txt: "<zone id> <south> <west> <north> <east>" a line, the first box holding the point wins);
// outside every box it answers the nautical zone of the longitude (Etc/GMT±N), as ZoneDetect's data does at sea.
package com.ralvirex.zonedetect

import java.io.File

class ZoneDetect(dbPath: String) {
    private class Box(val zone: String, val south: Double, val west: Double, val north: Double, val east: Double)

    private val boxes = File(dbPath).readLines().map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .map { line -> line.split(Regex("\\s+")).let { Box(it[0], it[1].toDouble(), it[2].toDouble(), it[3].toDouble(), it[4].toDouble()) } }

    fun timeZoneLookup(lat: Double, lon: Double): String {
        boxes.firstOrNull { lat in it.south..it.north && lon in it.west..it.east }?.let { return it.zone }
        val hours = Math.round(lon / 15).toInt()
        return if (hours == 0) "Etc/GMT" else if (hours > 0) "Etc/GMT-$hours" else "Etc/GMT+${-hours}"
    }
}
