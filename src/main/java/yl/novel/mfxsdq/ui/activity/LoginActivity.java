package yl.novel.mfxsdq.ui.activity;

import android.app.Activity;

/**
 * Stand-in for the sign-in service's login screen, which is not rebuilt here: it only opens.
 */
public class LoginActivity extends Activity {
}
