package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetTravelProgramsResult : BaseResult() {
    @SerializedName("Content")
    var content: ArrayList<GetTravelProgramContent>? = null
}
