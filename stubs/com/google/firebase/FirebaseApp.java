// Stand-in for Firebase's com.google.firebase.FirebaseApp (not served): there is no Firebase project here to connect to.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
