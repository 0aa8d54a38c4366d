package yl.novel.mfxsdq.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import yl.novel.mfxsdq.R;

/**
 * Shown when a reward is received: what it was for and how many counts it gave.
 */
public class TaskCompleteDialog extends Dialog {
    public TaskCompleteDialog(Context context, String msg, int jobReward) {
        super(context);
        setContentView(R.layout.dialog_task_complete);
        ((TextView) findViewById(R.id.task_complete_msg)).setText(msg);
        ((TextView) findViewById(R.id.task_complete_reward)).setText("+" + jobReward + "次");
    }
}
