package yl.novel.mfxsdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sign-in service's register screen, which is not rebuilt here: it only opens,
 * with the type it was started with as the "type" extra.
 */
public class RegisterActivity extends Activity {
    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, RegisterActivity.class).putExtra("type", type));
    }
}
