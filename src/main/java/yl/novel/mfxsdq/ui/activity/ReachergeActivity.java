package yl.novel.mfxsdq.ui.activity;

import android.app.Activity;

/**
 * Stand-in for the payment service's recharge screen, which is not rebuilt here: it only opens
 * and takes no payment.
 */
public class ReachergeActivity extends Activity {
}
