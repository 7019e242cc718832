// Stand-in for Firebase's FirebaseApp. There is no Firebase project here, so initialising has
// nothing to set up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /**
     * Returns nothing, unlike Firebase, whose initializeApp returns the FirebaseApp or null.
     */
    public static void initializeApp(Context context) {
    }
}
