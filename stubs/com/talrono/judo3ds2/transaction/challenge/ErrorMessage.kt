// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// a protocol error message.
package com.talrono.judo3ds2.transaction.challenge

data class ErrorMessage(val errorCode: String, val errorDescription: String, val errorDetail: String)
