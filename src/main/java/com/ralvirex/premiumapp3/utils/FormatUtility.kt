package com.ralvirex.premiumapp3.utils

import android.os.Bundle
import android.widget.EditText
import java.math.BigInteger
import java.security.MessageDigest
import java.text.DecimalFormat

object FormatUtility {

    /** The values of a bundle by key, in the bundle's order, for Gson to write as a JSON object. */
    @Suppress("DEPRECATION")
    fun bundleToMap(bundle: Bundle): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in bundle.keySet()) map[key] = bundle.get(key)
        return map
    }

    /** The lower-case hex MD5 digest of a string. */
    fun getMD5String(value: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            String.format("%032x", BigInteger(1, digest))
        } catch (e: Exception) {
            null
        }
    }

    /** A colour written as hex ("#RRGGBB", "#AARRGGBB", with or without '#'); without alpha it is opaque. */
    fun getIntFromHexValue(value: String): Int {
        val hex = value.trim().removePrefix("#")
        val colour = hex.toLong(16)
        return (if (hex.length <= 6) colour or 0xFF000000 else colour).toInt()
    }

    fun getDecimalFormat(): DecimalFormat = DecimalFormat("#,##0.##")

    /** Loyalty points, without decimals. */
    fun formatPoints(points: Double): String = DecimalFormat("#,##0").format(points)

    /** The text of an edit text, starting with one space. */
    fun addSpaceAsFirstCharacter(editText: EditText): String = " " + editText.text.toString()
}
