package yl.novel.mfxsdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the daily sign-in screen of the sign-in service, which is not rebuilt here: it
 * only opens, with the type it was started with as the "type" extra.
 */
public class SignInActivity extends Activity {
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, SignInActivity.class).putExtra("type", type));
    }
}
