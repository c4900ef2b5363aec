// Stand-in for Google Play services' SmsRetrieverClient: asking for the user's consent to read the next SMS does nothing here.
package com.google.android.gms.auth.api.phone;

public final class SmsRetrieverClient {
    public void startSmsUserConsent(String senderPhoneNumber) {
    }
}
