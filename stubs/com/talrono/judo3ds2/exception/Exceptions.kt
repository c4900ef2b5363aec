// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// the exceptions its validators and encryption throw.
package com.talrono.judo3ds2.exception

class InvalidInputException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

open class ValidationException(
    val errorCode: String,
    val errorDetail: String,
    val errorDescription: String = "Message is not valid"
) : RuntimeException("$errorCode: $errorDetail")

class IncorrectEncodingException(errorCode: String, errorDetail: String, errorDescription: String) :
    ValidationException(errorCode, errorDetail, errorDescription)

class SDKRuntimeException(message: String, val errorCode: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)

class CounterException(message: String) : RuntimeException(message)
