package com.ralvirex.premiumapp3.feeddata

/** The reply to a validation code request: only its presence matters. */
class SendValidationCodeResult : BaseResult()
