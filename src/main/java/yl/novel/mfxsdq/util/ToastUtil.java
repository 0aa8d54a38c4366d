/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package yl.novel.mfxsdq.util;

import android.widget.Toast;

import yl.novel.mfxsdq.App;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
