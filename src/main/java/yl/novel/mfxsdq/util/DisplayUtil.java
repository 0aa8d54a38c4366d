package yl.novel.mfxsdq.util;

import android.content.res.Resources;

import yl.novel.mfxsdq.App;

public class DisplayUtil {
    /**
     * The system's status bar height in pixels, 0 if it has none.
     */
    public static int getStatusBarHeight() {
        Resources res = App.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
