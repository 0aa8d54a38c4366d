/*
 * Stores the application object in onCreate so static helpers can reach a Context through
 * getContext.
 */
package yl.novel.mfxsdq;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
