/*
 * Connects NewTaskCenterActivity's @BindView fields to the views of its layout and later clears
 * them, in the ButterKnife Unbinder form. The constructor looks up each view by resource id and
 * writes it straight into the activity's field, which is why those fields cannot be private.
 * unbind sets the same fields back to null and refuses a second call.
 */
package yl.novel.mfxsdq.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.mfxsdq.R;

public class NewTaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private NewTaskCenterActivity target;

  @UiThread
  public NewTaskCenterActivity_ViewBinding(NewTaskCenterActivity target) {
    // Searches the activity's window decor view, so the layout must already be set on the activity
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTaskCenterActivity_ViewBinding(NewTaskCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error. The ids and classes here must
    // match the @BindView declarations and the layout.
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.task_center_system_bar, "field 'mSystemStatus'", RelativeLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.task_center_back, "field 'mBackBtn'", LinearLayout.class);
    target.mDialogBtn = Utils.findRequiredViewAsType(source, R.id.task_center_dialog_btn, "field 'mDialogBtn'", LinearLayout.class);
    target.mNewWelfareLayout = Utils.findRequiredViewAsType(source, R.id.task_center_new_welfare, "field 'mNewWelfareLayout'", RelativeLayout.class);
    target.mNewWelfareBtn = Utils.findRequiredViewAsType(source, R.id.task_center_new_welfare_btn, "field 'mNewWelfareBtn'", LinearLayout.class);
    target.mNewWelfareTv = Utils.findRequiredViewAsType(source, R.id.task_center_new_welfare_tv, "field 'mNewWelfareTv'", TextView.class);
    target.mPerfectInforLayout = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_information, "field 'mPerfectInforLayout'", RelativeLayout.class);
    target.mPerfectInforBtn = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_information_btn, "field 'mPerfectInforBtn'", LinearLayout.class);
    target.mPerfectInforTv = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_information_tv, "field 'mPerfectInforTv'", TextView.class);
    target.mPerfectInforComplete = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_infor_complete, "field 'mPerfectInforComplete'", ImageView.class);
    target.mReadTimeTv = Utils.findRequiredViewAsType(source, R.id.task_center_has_read_time, "field 'mReadTimeTv'", TextView.class);
    target.mReadTimeBtn = Utils.findRequiredViewAsType(source, R.id.task_center_read_time, "field 'mReadTimeBtn'", LinearLayout.class);
    target.mRewardLayout = Utils.findRequiredViewAsType(source, R.id.task_center_reward, "field 'mRewardLayout'", RelativeLayout.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.task_center_reward_btn, "field 'mRewardBtn'", LinearLayout.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.task_center_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mRewardComplete = Utils.findRequiredViewAsType(source, R.id.task_center_reward_complete, "field 'mRewardComplete'", ImageView.class);
    target.mSignInBtn = Utils.findRequiredViewAsType(source, R.id.task_center_sign_in_btn, "field 'mSignInBtn'", LinearLayout.class);
    target.mSignInTv = Utils.findRequiredViewAsType(source, R.id.task_center_sign_in_tv, "field 'mSignInTv'", TextView.class);
    target.mSignInComplete = Utils.findRequiredViewAsType(source, R.id.task_center_sign_in_complete, "field 'mSignInComplete'", ImageView.class);
    target.mRechargeBtn = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_btn, "field 'mRechargeBtn'", LinearLayout.class);
    target.mRechargeTv = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_tv, "field 'mRechargeTv'", TextView.class);
    target.mRechargeComplete = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_complete, "field 'mRechargeComplete'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.reading_progress_view, "field 'mProgressView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskCenterActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, so the activity holds no view references after
    // unbinding.
    target.mSystemStatus = null;
    target.mBackBtn = null;
    target.mDialogBtn = null;
    target.mNewWelfareLayout = null;
    target.mNewWelfareBtn = null;
    target.mNewWelfareTv = null;
    target.mPerfectInforLayout = null;
    target.mPerfectInforBtn = null;
    target.mPerfectInforTv = null;
    target.mPerfectInforComplete = null;
    target.mReadTimeTv = null;
    target.mReadTimeBtn = null;
    target.mRewardLayout = null;
    target.mRewardBtn = null;
    target.mRewardTv = null;
    target.mRewardComplete = null;
    target.mSignInBtn = null;
    target.mSignInTv = null;
    target.mSignInComplete = null;
    target.mRechargeBtn = null;
    target.mRechargeTv = null;
    target.mRechargeComplete = null;
    target.mProgressView = null;
  }
}
