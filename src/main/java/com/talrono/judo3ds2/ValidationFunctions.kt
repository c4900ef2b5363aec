/*
 * Checks values of a challenge-protocol message one at a time and throws on the first failure. Bad
 * caller input raises InvalidInputException. Bad message content raises ValidationException or
 * IncorrectEncodingException, carrying the codes used here: 201 for missing, 202 for an
 * unrecognized critical extension, 203 for format, 301 for a mismatch and 302 for undecodable
 * data. Version strings are split on dots by the private major/minor/patch properties and compared
 * as KotlinVersion. Many checks return their input, so they can be used inline in assignments.
 */
package com.talrono.judo3ds2

import android.graphics.Color
import com.google.common.io.BaseEncoding
import com.talrono.judo3ds2.api.model.RECOGNIZED_MESSAGE_EXTENSIONS
import com.talrono.judo3ds2.exception.IncorrectEncodingException
import com.talrono.judo3ds2.exception.InvalidInputException
import com.talrono.judo3ds2.exception.ValidationException
import java.util.UUID

/**
 * Upper bound for accepted message versions, and the value used when none is given.
 */
internal const val MAX_SUPPORTED_MESSAGE_VERSION = "2.2.0"
internal const val FORMAT_ERROR_DESCRIPTION = "Data element not in the required format or value is invalid as defined in Table A.1"

/**
 * Example: "2.1.0".major is 2; parse failures surface as InvalidInputException.
 */
private val String.major: Int
    get() = getNumberFromMessageVersionAtPosition(this, 0)

private val String.minor: Int
    get() = getNumberFromMessageVersionAtPosition(this, 1)

private val String.patch: Int
    get() = getNumberFromMessageVersionAtPosition(this, 2)

/**
 * Only major and minor are compared, but patch must still parse, so "2.1" throws. KotlinVersion
 * rejects components outside 0..255.
 */
internal fun String.isAtLeast(major: Int, minor: Int): Boolean =
        KotlinVersion(this.major, this.minor, patch).isAtLeast(major, minor)

/**
 * Uses Guava's URL-safe alphabet; callers choose the unpadded variant by default or the padded one
 * by passing false.
 */
private fun isValidBase64URLEncodedString(s: String, omitPadding: Boolean = true): Boolean {
    val baseEncoding = BaseEncoding.base64Url()
    return if (omitPadding)
        baseEncoding.omitPadding().canDecode(s)
    else
        baseEncoding.canDecode(s)
}

private fun getNumberFromMessageVersionAtPosition(messageVersion: String, position: Int): Int {
    try {
        return messageVersion.split(".")[position].toInt()
    } catch (exception: Exception) {
        throw InvalidInputException("The $messageVersion protocol version is wrongly formatted.")
    }
}

/**
 * Returns the value as non-null so that calls can be chained in assignments.
 */
internal fun <T> requireNotNull(value: T?, propertyName: String): T {
    if (value == null) {
        throw InvalidInputException("\'$propertyName\' is mandatory, but was not provided.")
    }
    return value
}

/**
 * An empty string fails the same way as null.
 */
internal fun requireNotNullOrEmpty(value: String?, propertyName: String): String {
    if (value.isNullOrEmpty()) {
        throw InvalidInputException("\'$propertyName\' is mandatory, but was not provided.")
    }
    return value
}

internal fun validateACSHTL(value: String, propertyName: String) {
    if (!isValidBase64URLEncodedString(value, false)) {
        throw ValidationException(
                errorCode = "203",
                errorDetail = "$propertyName - is in invalid format",
                errorDescription = FORMAT_ERROR_DESCRIPTION
        )
    }
}

/**
 * 4 throws and 5 passes; the value is returned unchanged.
 */
internal fun validateChallengeTimeOut(timeOut: Int): Int {
    if (timeOut < 5) {
        throw InvalidInputException("Invalid time out value. Minimum time out should be 5 minutes.")
    }
    return timeOut
}

/**
 * The value must equal a constant's name exactly, which is case-sensitive. Both lookups match by
 * name, so any failure ends in code 203.
 */
internal inline fun <reified T : Enum<T>> validateFormatByEnum(value: String?, propertyName: String) {
    if (value.isNullOrEmpty()) {
        throw ValidationException(
                errorCode = "201",
                errorDetail = "The field $propertyName shall be present"
        )
    }
    try {
        enumValueOf<T>(value)
    } catch (exception: Exception) {
        try {
            enumValues<T>().first { it.name == value }
        } catch (exception: Exception) {
            throw ValidationException(
                    errorCode = "203",
                    errorDetail = "$propertyName - is in invalid format",
                    errorDescription = FORMAT_ERROR_DESCRIPTION
            )
        }
    }
}

/**
 * Null passes through. Any string that Color.parseColor rejects, for example "999999" without the
 * "#", throws.
 */
internal fun validateHexColorCode(hexColorCode: String?): String? = hexColorCode?.also {
    try {
        Color.parseColor(it)
    } catch (exception: IllegalArgumentException) {
        throw InvalidInputException("‘hexColorCode’ should be provided in Hex Format (e.g. #999999).", exception)
    }
}

/**
 * A null value never equals the receiver, so it always fails. It defaults to code 301 with a
 * transaction-ID description.
 */
internal fun String.validateIsEqualTo(
        value: String?,
        propertyName: String,
        errorCode: String? = null,
        errorDescription: String? = null
) {
    if (this != value) {
        throw ValidationException(
                errorCode = errorCode ?: "301",
                errorDetail = "$propertyName received was invalid.",
                errorDescription = errorDescription ?: "Transaction ID received is not valid for the receiving component."
        )
    }
}

/**
 * Checks the unpadded URL-safe form, so padded input fails with 302.
 */
internal fun String.validateJSONBase64URLEncodedString(propertyName: String) {
    if (!isValidBase64URLEncodedString(this)) {
        throw IncorrectEncodingException(
                errorCode = "302",
                errorDetail = "Property $propertyName could not be decrypted by the receiving system due to technical or other reason",
                errorDescription = "Unable to decrypt message"
        )
    }
}

/**
 * A null list passes, and a size equal to maxSize passes.
 */
internal fun <T> validateListSize(list: List<T>?, maxSize: Int, propertyName: String) {
    if (list != null && list.size > maxSize) {
        throw ValidationException(
                errorCode = "203",
                errorDetail = "The field $propertyName size should be less or equal than $maxSize"
        )
    }
}

/**
 * Fails only when the name is unknown and isCritical is exactly true; a null criticality counts as
 * non-critical.
 */
internal fun validateMessageExtensionCriticality(name: String?, isCritical: Boolean?) {
    if (!RECOGNIZED_MESSAGE_EXTENSIONS.contains(name) && isCritical == true) {
        throw ValidationException(
                errorCode = "202",
                errorDetail = "Message extension not recognized"
        )
    }
}

/**
 * Accepts versions up to 2.2.0: "2.1.0" passes, while "2.2.1" and "3.0.0" throw. A malformed
 * version throws while it is parsed. A null version yields MAX_SUPPORTED_MESSAGE_VERSION.
 */
internal fun validateMessageVersion(messageVersion: String?): String {
    if (messageVersion != null
            && !KotlinVersion(
                    MAX_SUPPORTED_MESSAGE_VERSION.major,
                    MAX_SUPPORTED_MESSAGE_VERSION.minor,
                    MAX_SUPPORTED_MESSAGE_VERSION.patch
            ).isAtLeast(messageVersion.major, messageVersion.minor, messageVersion.patch)) {
        throw InvalidInputException("The $messageVersion protocol version is unsupported.")
    }
    return messageVersion ?: MAX_SUPPORTED_MESSAGE_VERSION
}

/**
 * Null passes and 0 passes; only negative numbers throw.
 */
internal fun validateNonNegativeNumber(number: Int?, propertyName: String): Int? = number?.also {
    if (number < 0) {
        throw InvalidInputException("$propertyName should be a non-negative value.")
    }
}

internal fun validateNullOrEmpty(value: String?, propertyName: String) {
    if (value.isNullOrEmpty()) {
        throw ValidationException(
                errorCode = "201",
                errorDetail = "The field $propertyName shall be present"
        )
    }
}

internal fun <T> validateNullOrEmptyList(list: List<T>?, propertyName: String) {
    if (list.isNullOrEmpty()) {
        throw ValidationException(
                errorCode = "201",
                errorDetail = "The field $propertyName shall be present"
        )
    }
}

/**
 * Null passes; only an empty string fails.
 */
internal fun validateOptionalString(value: String?, propertyName: String) {
    if (value?.isEmpty() == true) {
        throw ValidationException(
                errorCode = "203",
                errorDetail = "The field $propertyName shall be present"
        )
    }
}

/**
 * Unlike validateNonNegativeNumber, 0 is rejected here.
 */
internal fun validatePositiveNumber(number: Int?, propertyName: String): Int? = number?.also {
    if (number <= 0) {
        throw InvalidInputException("$propertyName should be a positive value.")
    }
}

/**
 * Length counts UTF-16 chars; a length equal to the limit passes.
 */
internal fun validateStringLength(value: String?, length: Int, propertyName: String) {
    if (value != null && value.length > length) {
        throw ValidationException(
                errorCode = "203",
                errorDetail = "The field $propertyName length should be less or equal than $length"
        )
    }
}

internal fun validateStringWithoutNumbers(value: String?, propertyName: String) {
    // matches() must cover the whole string, so the pattern fails on any single ASCII digit, e.g.
    // "Ann2".
    if (value?.matches(Regex(".*\\d.*")) == true) {
        throw ValidationException(
                errorCode = "203",
                errorDetail = "$propertyName - is in invalid format",
                errorDescription = FORMAT_ERROR_DESCRIPTION
        )
    }
}

/**
 * Counts encoded bytes, not characters: "abcdefghij" passes, while a string that holds multi-byte
 * characters needs fewer characters to reach 10.
 */
internal fun validateTenByteString(value: String?, propertyName: String): String {
    val validatedValue = requireNotNullOrEmpty(value, propertyName)
    if (validatedValue.toByteArray().size != 10) {
        throw InvalidInputException("${propertyName}=$value is not a valid 10-byte string.")
    }
    return validatedValue
}

/**
 * Round-tripping through UUID.toString keeps only the canonical lowercase form, so uppercase input
 * or short groups fail. Null makes fromString throw, which is caught, so every failure raises the
 * one prebuilt exception.
 */
internal fun validateUUID(value: String?) {
    val exception = ValidationException("203", "Invalid UUID")
    try {
        if (UUID.fromString(value).toString() != value) {
            throw exception
        }
    } catch (e: Exception) {
        throw exception
    }
}
