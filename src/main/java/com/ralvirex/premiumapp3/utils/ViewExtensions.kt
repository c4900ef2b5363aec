package com.ralvirex.premiumapp3.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.viewbinding.ViewBinding
import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

fun View.toGone() {
    visibility = View.GONE
}

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun ViewBinding?.hideKeyboard() {
    this?.root?.hideKeyboard()
}

fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun ViewBinding.showKeyboard() = root.showKeyboard()

fun String.containsDigits(): Boolean = any { it.isDigit() }

/** Copies the stream into a temporary file (closing the stream). */
fun InputStream.toFile(): File? {
    return try {
        val file = File.createTempFile("raw", null)
        file.deleteOnExit()
        use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        null
    }
}

/** Calls the block for each entry of the zip, positioned at that entry's data. */
fun ZipInputStream.forEach(block: (ZipEntry) -> Unit) {
    var entry = nextEntry
    while (entry != null) {
        block(entry)
        entry = nextEntry
    }
}
