// Stand-in for the Facebook SDK's CallbackManager: the stand-in LoginManager calls the registered
// callback directly on the main thread and starts no login activity, so onActivityResult has
// nothing to handle and returns false.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
