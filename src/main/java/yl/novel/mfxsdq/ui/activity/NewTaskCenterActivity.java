/*
 * Runs the task-center screen. initData reads the user's ID and stored reading total from
 * SharedPrefsUtil, and loadData asks the presenter for the task list. showTaskState turns each
 * TaskCenterBean into a per-task state field and a button label. onClick reads those same fields
 * to decide, per task, whether to claim a reward through the presenter or to send the user off to
 * finish the task: login, register, sign-in, recharge, the app market, or an EventManager post.
 * Until a list has been shown, the recharge and reading states stay 0, so those clicks take their
 * "go complete" branches.
 */
package yl.novel.mfxsdq.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import yl.novel.mfxsdq.R;
import yl.novel.mfxsdq.EventManager;
import yl.novel.mfxsdq.presenter.TaskCenterPresenterImpl;
import yl.novel.mfxsdq.presenter.contract.TaskCenterContract.TaskCenterPresenter;
import yl.novel.mfxsdq.presenter.contract.TaskCenterContract.TaskCenterView;
import yl.novel.mfxsdq.model.bean.TaskCenterBean;
import yl.novel.mfxsdq.model.bean.TaskJumpBean;
import yl.novel.mfxsdq.ui.base.BaseContract.BasePresenter;
import yl.novel.mfxsdq.ui.base.BaseMVPActivity;
import yl.novel.mfxsdq.ui.dialog.TaskCompleteDialog;
import yl.novel.mfxsdq.ui.dialog.TaskExplainDialog;
import yl.novel.mfxsdq.util.DisplayUtil;
import yl.novel.mfxsdq.util.SharedPrefsUtil;
import yl.novel.mfxsdq.util.StatusBarUtil;
import yl.novel.mfxsdq.util.ToastUtil;
import yl.novel.mfxsdq.widget.ReadingProgressView;

public class NewTaskCenterActivity extends BaseMVPActivity implements View.OnClickListener,TaskCenterView{
    @BindView(R.id.task_center_system_bar)
    RelativeLayout mSystemStatus;
    @BindView(R.id.task_center_back)
    LinearLayout mBackBtn;
    @BindView(R.id.task_center_dialog_btn)
    LinearLayout mDialogBtn;
    @BindView(R.id.task_center_new_welfare)
    RelativeLayout mNewWelfareLayout;
    @BindView(R.id.task_center_new_welfare_btn)
    LinearLayout mNewWelfareBtn;
    @BindView(R.id.task_center_new_welfare_tv)
    TextView mNewWelfareTv;
    @BindView(R.id.task_center_perfect_information)
    RelativeLayout mPerfectInforLayout;
    @BindView(R.id.task_center_perfect_information_btn)
    LinearLayout mPerfectInforBtn;
    @BindView(R.id.task_center_perfect_information_tv)
    TextView mPerfectInforTv;
    @BindView(R.id.task_center_perfect_infor_complete)
    ImageView mPerfectInforComplete;
    @BindView(R.id.task_center_has_read_time)
    TextView mReadTimeTv;
    @BindView(R.id.task_center_read_time)
    LinearLayout mReadTimeBtn;
    @BindView(R.id.task_center_reward)
    RelativeLayout mRewardLayout;
    @BindView(R.id.task_center_reward_btn)
    LinearLayout mRewardBtn;
    @BindView(R.id.task_center_reward_tv)
    TextView mRewardTv;
    @BindView(R.id.task_center_reward_complete)
    ImageView mRewardComplete;
    @BindView(R.id.task_center_sign_in_btn)
    LinearLayout mSignInBtn;
    @BindView(R.id.task_center_sign_in_tv)
    TextView mSignInTv;
    @BindView(R.id.task_center_sign_in_complete)
    ImageView mSignInComplete;
    @BindView(R.id.task_center_recharge_btn)
    LinearLayout mRechargeBtn;
    @BindView(R.id.task_center_recharge_tv)
    TextView mRechargeTv;
    @BindView(R.id.task_center_recharge_complete)
    ImageView mRechargeComplete;
    @BindView(R.id.reading_progress_view)
    LinearLayout mProgressView;

    private TaskExplainDialog explainDialog;
    private SharedPrefsUtil prefs;
    private int signInState = 0;// 0 初始，2 领取 1完成
    /**
     * rechargeState, rewardState and the three read states use the same 0/1/2 codes as
     * signInState. showTaskState assigns them all; onClick reads only rechargeState and the read
     * states.
     */
    private int rechargeState = 0;
    private int rewardState = 0;
    private int read30State = 0;
    private int read60State = 0;
    private int read120State = 0;
    /**
     * Read from "ID" in initData and used to prefix the stored reading-time key.
     */
    private int userId = 0;
    /**
     * Computed once in initData; a later task list does not refresh it, and showTaskState compares
     * it against the 30/60/120 thresholds.
     */
    private int readMinutes = 0;

    @Override
    protected BasePresenter createPresenter() {
        return createTaskCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center_new;
    }

    /**
     * Both loadData and onClick cast presenter to TaskCenterPresenter, so an override must still
     * return one or those casts throw ClassCastException.
     */
    protected TaskCenterPresenter createTaskCenterPresenter() {
        return new TaskCenterPresenterImpl();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(this);
        // Sizes the placeholder bar to the system status bar height, so the layout starts below
        // the now-transparent status bar.
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        prefs = SharedPrefsUtil.getInstance();
        userId = prefs.getInt("ID",0);
        // The key is the user ID followed by "end_read_time", e.g. ID 12 gives "12end_read_time";
        // when nothing is stored the total is 0.
        long totalDuration = prefs.getLong(userId+"end_read_time",0L);
        // Integer division drops the remainder: a stored 1859 becomes 30, and anything below 60
        // becomes 0.
        readMinutes = (int) (totalDuration /60L); // 用户已阅读的时间 分钟
    }

    @Override
    protected void initView() {
        super.initView();
        // initListener attaches a dismiss listener to this dialog, so it has to exist before that
        // method runs.
        explainDialog = new TaskExplainDialog(this);
        // 新加一个进度布局
        ReadingProgressView progressBar = new ReadingProgressView(getBaseContext(),readMinutes);
        mProgressView.addView(progressBar);
        // Shows the same whole-minute count that the progress view received.
        mReadTimeTv.setText("已阅读"+readMinutes+"分钟");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All six task buttons share this activity's onClick, which branches on the view id.
        mNewWelfareBtn.setOnClickListener(this);
        mPerfectInforBtn.setOnClickListener(this);
        mRewardBtn.setOnClickListener(this);
        mReadTimeBtn.setOnClickListener(this);
        mSignInBtn.setOnClickListener(this);
        mRechargeBtn.setOnClickListener(this);

        // 说明
        mDialogBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Dims the activity window to alpha 0.6 while the dialog is up; the dismiss
                // listener below sets it back to 1.
                explainDialog.show();
                // 背景变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;
                getWindow().setAttributes(lp);
            }
        });

        explainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((TaskCenterPresenter) presenter).loadTaskList();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onClick(View v) {
        // Any task click while "is_login" is false or unset opens LoginActivity and returns, so
        // none of the branches below run.
        if(!prefs.getBoolean("is_login",false)){
            // 如果没有登录跳转到登录
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()){
            case R.id.task_center_new_welfare_btn:
                // Each branch sends one analytics event under the same event name, with a "type"
                // entry that tells the branches apart.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "点击新人福利");
                MobclickAgent.onEvent(this, "任务中心", hashMap);
                ((TaskCenterPresenter) presenter).receiveNewUserWelfare();
                break;
            case R.id.task_center_perfect_information_btn:
                String strPhone = prefs.getString("UserTel");
                // A phone counts as filled in when it is non-null and longer than 10 characters,
                // so an 11-digit number passes. Both outcomes return rather than break.
                if (strPhone != null && strPhone.length() > 10) {
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击完善资料去领取次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    ((TaskCenterPresenter) presenter).receiveTaskReward(7, "完善奖励",15);
                    return;
                }else{
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击完善资料去完成次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    RegisterActivity.start(this,"3");
                    return;
                }
            case R.id.task_center_sign_in_btn:
                hashMap = new HashMap<>();
                hashMap.put("type", "点击每日签到去完成次数");
                MobclickAgent.onEvent(this, "任务中心", hashMap);
                // Always opens the sign-in screen with 0; signInState is not consulted here.
                SignInActivity.start(this, 0);
                break;
            case R.id.task_center_recharge_btn:// 充值
                // State 2 claims task 1 and state 0 opens the recharge screen. State 1 matches
                // neither branch, and showTaskState has already hidden this button in that case.
                if(rechargeState == 2){
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击充值满30元领取次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    ((TaskCenterPresenter) presenter).receiveTaskReward(1, "充值奖励",30);
                }else if(rechargeState == 0){
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击充值满30元去完成次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    Intent intent = new Intent(this,ReachergeActivity.class); // 充值
                    startActivity(intent);
                }
                break;
            case R.id.task_center_reward_btn:// 奖励
                // 跳转到应用市场
                int userId = prefs.getInt("ID",0);
                long shareClickTime = prefs.getLong(userId+"_is_share",0L);
                long shareEndTime = shareClickTime + 80000L;
                long currentTime = System.currentTimeMillis();
                // This is claimable only if a timestamp was stored (sum above 80000) and more than
                // 80000 ms (80 s) have passed since. For example, opened at T, it is claimable
                // once now > T + 80000. The check in showTaskState must stay identical.
                if(shareEndTime > 80000L && shareEndTime < currentTime ){
                    // 可点击领取
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击好评奖励领取次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    ((TaskCenterPresenter) presenter).receiveTaskReward(8, "好评奖励",30);
                }else{
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击好评奖励去完成次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    try {
                        Uri uri = Uri.parse("market://details?id="+getApplicationContext().getPackageName());
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The time is taken after startActivity has returned, so only a successful
                        // launch starts the 80 s wait.
                        // 记录应用市场点击时间，在领取页面根据时间和状态设置是否可领取。
                        prefs.putLong(userId+"_is_share",System.currentTimeMillis());
                    } catch (Exception e) {
                        ToastUtil.show("您的手机没有安装应用市场");
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.task_center_read_time: // 阅读
                // 如果没有阅读时间阅读在领取状态状态 跳到书城
                if(read30State == 2
                        || read60State == 2
                        || read120State == 2){
                    // 满time
                    if(read120State == 2){
                        hashMap = new HashMap<>();
                        hashMap.put("type", "点击阅读满120分钟领取次数");
                        MobclickAgent.onEvent(this, "任务中心", hashMap);
                        ((TaskCenterPresenter) presenter).receiveTaskReward(5, "阅读奖励",80);
                    }else if(read60State == 2){
                        hashMap = new HashMap<>();
                        hashMap.put("type", "点击阅读满60分钟领取次数");
                        MobclickAgent.onEvent(this, "任务中心", hashMap);
                        ((TaskCenterPresenter) presenter).receiveTaskReward(4, "阅读奖励",30);
                    }else if(read30State == 2){
                        hashMap = new HashMap<>();
                        hashMap.put("type", "点击阅读满30分钟领取次数");
                        MobclickAgent.onEvent(this, "任务中心", hashMap);
                        ((TaskCenterPresenter) presenter).receiveTaskReward(3, "阅读奖励",15);
                    }
                }else{
                    //到书城
                    hashMap = new HashMap<>();
                    hashMap.put("type", "点击阅读满时间去完成次数");
                    MobclickAgent.onEvent(this, "任务中心", hashMap);
                    // Posts a TaskJumpBean with id 1 through EventManager and then closes this
                    // screen.
                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(1);
                    EventManager.getInstance().post(taskJumpBean);
                    finish();
                }
                break;
        }
    }

    @Override
    public void showTaskState(List<TaskCenterBean> tasks) {
        // A missing "IsNewUser" value counts as 1, so the welfare row shows by default; its label
        // depends only on the login flag.
        if(prefs.getInt("IsNewUser",1) ==1){
            mNewWelfareLayout.setVisibility(View.VISIBLE);
            if(!prefs.getBoolean("is_login",false)){
                mNewWelfareTv.setText("去完成");
            }else{
                mNewWelfareTv.setText("领取");
            }
        }else {
            mNewWelfareLayout.setVisibility(View.GONE);
        }
        // Same ID-prefixed key scheme that onClick uses for the app-market timestamp.
        int id = prefs.getInt("ID",0);
        // Only directs 0, 1, 2, 4 and 5 are handled; other values are skipped. Fields are only
        // ever assigned, so a task absent from the list keeps its previous state.
        for (TaskCenterBean task : tasks) {
            switch (task.getDirect()){
                case 0:// 每日签到日
                    // 0 and 2 are matched explicitly, and any other value is treated as complete,
                    // which hides the button.
                    if(task.getIsComplete() == 0){
                        // 0
                        signInState = 0;
                    }else if(task.getIsComplete()==2){
                        // 2 领取
                        signInState = 2;
                        mSignInTv.setText("领取");
                    }else{
                        signInState = 1;
                        mSignInBtn.setVisibility(View.GONE);
                        mSignInComplete.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:// 充值
                    if(task.getIsComplete() == 2){
                        // 2 领取
                        rechargeState = 2;
                        mRechargeTv.setText("领取");
                    }else if(task.getIsComplete() ==0){
                        rechargeState = 0;
                    }else{
                        rechargeState = 1;
                        mRechargeBtn.setVisibility(View.GONE);
                        mRechargeComplete.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://阅读
                    // Reading tiers are told apart by task id 3, 4 and 5, the same ids onClick
                    // passes to receiveTaskReward. Each threshold is strict: with readMinutes 30
                    // the 30-minute state stays unchanged, and with 31 it becomes 2.
                    if(task.getId() == 3){ // 30分钟 领取
                        if(task.getIsComplete()==1){
                            // 已经领取次数 继续去阅读
                            read30State = 1;
                        }else if(readMinutes > 30){
                            read30State = 2;
                        }
                    }else if(task.getId() == 4){ // 60分钟 领取
                        if(task.getIsComplete()==1){
                            // 已经领取次数 继续去阅读
                            read60State = 1;
                        }else if(readMinutes > 60){
                            read60State = 2;
                        }
                    }else if(task.getId() ==5){ // 120分钟 领取
                        if(task.getIsComplete()==1){
                            // 已经领取次数 继续去阅读
                            read120State = 1;
                        }else if(readMinutes > 120){
                            read120State = 2;
                        }
                    }
                    break;
                case 4:// 完善信息
                    // When not complete, the label changes to "领取" only under the same
                    // phone-length test onClick uses to choose between claiming and registering.
                    if(task.getIsComplete()==1){
                        // 完成
                        mPerfectInforBtn.setVisibility(View.GONE);
                        mPerfectInforComplete.setVisibility(View.VISIBLE);
                    }else{
                        // 领取
                        String strPhone = prefs.getString("UserTel");
                        if (strPhone != null && strPhone.length() > 10) {
                            mPerfectInforTv.setText("领取");
                        }
                    }
                    break;
                case 5: // 点击好评
                    if(task.getIsComplete()==1){
                        // 完成
                        rewardState = 1;
                        mRewardBtn.setVisibility(View.GONE);
                        mRewardComplete.setVisibility(View.VISIBLE);
                    }else{
                        // 区分是否可以
                        long shareClickTime = prefs.getLong(id+"_is_share",0L);
                        long shareEndTime = shareClickTime + 80000L;
                        long currentTime = System.currentTimeMillis();
                        // Same 80000 ms test as in onClick, so the "领取" label and the claim branch
                        // there agree for the same stored timestamp.
                        if(shareEndTime > 80000L && shareEndTime < currentTime ){
                            // 可点击领取
                            rewardState = 2;
                            mRewardTv.setText("领取");
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void showCompleteDialog(String msg, int jobReward) {
        // A new dialog is created for each call and gets its own dismiss listener, which puts the
        // window alpha back to 1.
        TaskCompleteDialog completeDialog = new TaskCompleteDialog(this,msg,jobReward);
        completeDialog.show();
        // 背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        completeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);

            }
        });
    }
}
