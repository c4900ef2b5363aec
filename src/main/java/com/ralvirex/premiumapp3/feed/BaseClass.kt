package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.utils.Tasks

/**
 * A server request and its reply: Gson fills the reply fields, Tasks sets the state and the request's parameters,
 * and the whole is posted on the Bus as the event of that request.
 */
abstract class BaseClass {

    @Transient
    var state: Tasks.State = Tasks.State.WORKING

    @Transient
    var parameters: Bundle = Bundle()

    abstract val isSuccess: Boolean
}
