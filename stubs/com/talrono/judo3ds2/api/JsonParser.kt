// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// the SDK's Gson instance.
package com.talrono.judo3ds2.api

import com.google.gson.Gson

object JsonParser {
    val gson = Gson()
}
