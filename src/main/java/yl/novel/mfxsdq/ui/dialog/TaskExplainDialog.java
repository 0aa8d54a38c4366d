package yl.novel.mfxsdq.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import yl.novel.mfxsdq.R;

/**
 * The task center's rules: the tasks and their rewards.
 */
public class TaskExplainDialog extends Dialog {
    public TaskExplainDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_task_explain);
    }
}
