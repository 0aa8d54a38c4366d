/*
 * Drives the task-center screen under Robolectric against a local task server bound to the
 * configured URL's port, a new one for each test. Each test stages preferences in a shared editor,
 * commits them when a screen opens, and checks texts, visibility, dialogs, toasts, started
 * activities and posted events. Requests run inline but their answers wait on the main looper, so
 * clicks are followed by idling the looper before any assertion.
 */
package yl.novel.mfxsdq.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import taskserver.TaskServer;
import yl.novel.mfxsdq.R;
import yl.novel.mfxsdq.model.bean.TaskJumpBean;
import yl.novel.mfxsdq.ui.dialog.TaskCompleteDialog;
import yl.novel.mfxsdq.ui.dialog.TaskExplainDialog;
import yl.novel.mfxsdq.util.DisplayUtil;
import yl.novel.mfxsdq.util.SharedPrefsUtil;
import yl.novel.mfxsdq.widget.ReadingProgressView;

@RunWith(RobolectricTestRunner.class)
public class NewTaskCenterActivityTest {
    /**
     * The user id saved under ID; the server keeps task state per user, so every setState call
     * must use this id too.
     */
    private static final int USER = 7;
    private TaskServer server;
    /**
     * One editor for the whole test: puts pile up and are written only by open's commit or an
     * explicit commit, so each open sees everything staged so far.
     */
    private SharedPreferences.Editor prefs;
    /**
     * Set by onJump when the screen posts a TaskJumpBean while this test object is registered.
     */
    private TaskJumpBean jump;

    @Before
    public void setUp() throws Exception {
        // The presenter's requests run on the calling thread; their answers still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        // Binding the port from task_server_url is what makes the presenter's requests reach this
        // server.
        server = new TaskServer(URI.create(app.getString(R.string.task_server_url)).getPort());
        // ID is staged but not committed here; open commits it together with whatever the test
        // adds.
        prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("ID", USER);
    }

    @After
    public void tearDown() {
        // Stopping frees the port so the next test's server can bind it.
        server.stop();
    }

    private NewTaskCenterActivity open() {
        // Committing before the build lets the activity's onCreate and first load read the staged
        // values.
        prefs.commit();
        return Robolectric.buildActivity(NewTaskCenterActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the queued request answers, so the screen has handled them before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // This takes and removes the next recorded start; if nothing was started, intent is null
        // and the following line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The latest dialog is a showing `type` with the window dimmed; dismissing it undims. */
    private static Dialog assertDimmedUntilDismissed(Activity activity, Class<?> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        // While a dialog shows, the window is expected at alpha 0.6; after the dismiss is
        // processed it must be back to 1.
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0f);
        dialog.dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        return dialog;
    }

    private static void assertCompleteDialog(Activity activity, String msgAndReward) {
        Dialog dialog = assertDimmedUntilDismissed(activity, TaskCompleteDialog.class);
        // The two texts are joined, so the expected string is the message followed by the "+N次"
        // reward text that TaskCompleteDialog builds.
        assertEquals(msgAndReward, ((TextView) dialog.findViewById(R.id.task_complete_msg)).getText().toString()
                + ((TextView) dialog.findViewById(R.id.task_complete_reward)).getText());
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithReadMinutesProgressAndStatusBarPlaceholder() {
        // Read-time keys are prefixed with the user id, so this value applies only to USER.
        prefs.putLong(USER + "end_read_time", 7250L);
        NewTaskCenterActivity activity = open();
        assertEquals("已阅读120分钟", text(activity, R.id.task_center_has_read_time));
        LinearLayout progress = activity.findViewById(R.id.reading_progress_view);
        assertTrue(progress.getChildAt(0) instanceof ReadingProgressView);
        int barHeight = activity.findViewById(R.id.task_center_system_bar).getLayoutParams().height;
        // Requiring a nonzero height keeps the equality below from passing with both sides at 0.
        assertTrue(barHeight > 0);
        assertEquals(DisplayUtil.getStatusBarHeight(), barHeight);
    }

    @Test
    public void showsServerTaskStates() {
        // TaskCenterBean codes: 1 is received and 2 is claimable. The assertions expect task 2 in
        // the sign-in row, task 1 in the recharge row and task 8 in the reward row.
        server.setState(USER, 2, 1);
        server.setState(USER, 1, 2);
        server.setState(USER, 8, 1);
        NewTaskCenterActivity activity = open();
        assertEquals(View.GONE, visibility(activity, R.id.task_center_sign_in_btn));
        assertEquals(View.VISIBLE, visibility(activity, R.id.task_center_sign_in_complete));
        assertEquals("领取", text(activity, R.id.task_center_recharge_tv));
        assertEquals(View.GONE, visibility(activity, R.id.task_center_reward_btn));
        assertEquals(View.VISIBLE, visibility(activity, R.id.task_center_reward_complete));
    }

    @Test
    public void backClosesTheScreen() {
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerAfterCloseIsDropped() {
        // Committed directly because this test builds the screen itself instead of going through
        // open.
        prefs.putBoolean("is_login", true).commit();
        ActivityController<NewTaskCenterActivity> screen = Robolectric.buildActivity(NewTaskCenterActivity.class).setup();
        screen.get().findViewById(R.id.task_center_new_welfare_btn).performClick();
        // The welfare answer is still queued on the main looper; destroying first detaches the
        // presenter, so idling delivers it to no view and no dialog appears.
        screen.destroy();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void explainDialogDimsTheWindowUntilDismissed() {
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_dialog_btn);
        assertDimmedUntilDismissed(activity, TaskExplainDialog.class);
    }

    @Test
    public void signedOutTaskButtonsOpenLogin() {
        // is_login is never set here, so each task button is expected to open login instead of
        // calling the server.
        NewTaskCenterActivity activity = open();
        for (int id : new int[] {R.id.task_center_new_welfare_btn, R.id.task_center_perfect_information_btn,
                R.id.task_center_sign_in_btn, R.id.task_center_recharge_btn, R.id.task_center_reward_btn,
                R.id.task_center_read_time}) {
            // Each started call consumes one recorded start, so every pass checks only its own
            // button's result.
            click(activity, id);
            started(activity, LoginActivity.class);
        }
    }

    @Test
    public void newUserWelfareBlockFollowsIsNewUserAndLogin() {
        prefs.putBoolean("is_login", true);
        assertEquals("领取", text(open(), R.id.task_center_new_welfare_tv));
        // The puts add to the same editor, so this screen sees is_login false with IsNewUser 1,
        // and the next one sees is_login false with IsNewUser 0.
        prefs.putBoolean("is_login", false).putInt("IsNewUser", 1);
        assertEquals("去完成", text(open(), R.id.task_center_new_welfare_tv));
        prefs.putInt("IsNewUser", 0);
        assertEquals(View.GONE, visibility(open(), R.id.task_center_new_welfare));
    }

    @Test
    public void newUserWelfareIsClaimedOnce() {
        prefs.putBoolean("is_login", true);
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_new_welfare_btn);
        assertCompleteDialog(activity, "新人福利+10次");
        // The second claim reaches the server, which refuses it, so the toast text is the server's
        // msg.
        click(activity, R.id.task_center_new_welfare_btn);
        assertEquals("新人福利已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileClaimsWithPhoneElseOpensRegister() {
        // A ten-digit UserTel is expected to count as no phone, so the button opens register with
        // type "3"; the eleven-digit value put next makes the task claimable.
        prefs.putBoolean("is_login", true).putString("UserTel", "1380000000");
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_perfect_information_btn);
        assertEquals("3", started(activity, RegisterActivity.class).getStringExtra("type"));
        prefs.putString("UserTel", "13800000000");
        activity = open();
        assertEquals("领取", text(activity, R.id.task_center_perfect_information_tv));
        click(activity, R.id.task_center_perfect_information_btn);
        assertCompleteDialog(activity, "完善奖励+15次");
        assertEquals(View.VISIBLE, visibility(activity, R.id.task_center_perfect_infor_complete));
    }

    @Test
    public void signInOpensSignInScreen() {
        prefs.putBoolean("is_login", true);
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_sign_in_btn);
        // The -1 default makes a missing extra fail instead of passing as 0.
        assertEquals(0, started(activity, SignInActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void rechargeClaimsWhenClaimableElseOpensRechargeScreen() {
        prefs.putBoolean("is_login", true);
        NewTaskCenterActivity activity = open();
        // No state has been set for recharge on the server, so it is not claimable and the button
        // opens the recharge screen.
        click(activity, R.id.task_center_recharge_btn);
        started(activity, ReachergeActivity.class);
        // A new state shows only in a list loaded afterwards, so a fresh screen is opened.
        server.setState(USER, 1, 2);
        activity = open();
        click(activity, R.id.task_center_recharge_btn);
        assertCompleteDialog(activity, "充值奖励+30次");
        assertEquals(View.GONE, visibility(activity, R.id.task_center_recharge_btn));
        assertEquals(View.VISIBLE, visibility(activity, R.id.task_center_recharge_complete));
    }

    @Test
    public void refusedClaimShowsServerMessageAndKeepsState() {
        prefs.putBoolean("is_login", true);
        server.setState(USER, 1, 2);
        NewTaskCenterActivity activity = open();
        // The screen has loaded recharge as claimable, but the server now has it as received, so
        // the claim is refused without any reload.
        server.setState(USER, 1, 1);
        click(activity, R.id.task_center_recharge_btn);
        assertEquals("奖励已领取", ShadowToast.getTextOfLatestToast());
        // A refused claim only shows a toast, so no dialog exists.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("领取", text(activity, R.id.task_center_recharge_tv));
    }

    @Test
    public void reviewOpensMarketThenClaimsAfter80Seconds() {
        // _is_share holds the time of the last market visit; 79 seconds ago is within the
        // 80-second wait, so the click opens the market again and writes a new time.
        prefs.putBoolean("is_login", true).putLong(USER + "_is_share", System.currentTimeMillis() - 79000L);
        NewTaskCenterActivity activity = open();
        long before = System.currentTimeMillis();
        click(activity, R.id.task_center_reward_btn);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The market link carries the app's package name.
        assertEquals("market://details?id=yl.novel.mfxsdq", market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The time stored by the click must be no earlier than the moment taken just before it.
        assertTrue(SharedPrefsUtil.getInstance().getLong(USER + "_is_share", 0L) >= before);
        // 81 seconds ago is past the 80-second wait, so the next click claims the reward instead.
        prefs.putLong(USER + "_is_share", System.currentTimeMillis() - 81000L);
        activity = open();
        click(activity, R.id.task_center_reward_btn);
        assertCompleteDialog(activity, "好评奖励+30次");
    }

    @Test
    public void reviewWithoutMarketShowsToastAndStoresNothing() {
        prefs.putBoolean("is_login", true);
        // With checking on, starting an activity that nothing can handle throws; the screen is
        // expected to catch that and report it in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(open(), R.id.task_center_reward_btn);
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        // No time was stored, so the read falls back to its default 0.
        assertEquals(0L, SharedPrefsUtil.getInstance().getLong(USER + "_is_share", 0L));
    }

    @Test
    public void readingClaimsHighestUnreceivedTierThenTheNext() {
        // With 7260 stored, the first claim gives 80 and the next gives 30, so claims run from the
        // highest tier not yet received downward.
        prefs.putBoolean("is_login", true).putLong(USER + "end_read_time", 7260L);
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_read_time);
        assertCompleteDialog(activity, "阅读奖励+80次");
        click(activity, R.id.task_center_read_time);
        assertCompleteDialog(activity, "阅读奖励+30次");
    }

    @Test
    public void readingWithNothingToClaimPostsBookstoreJumpAndCloses() {
        // No read time is stored, so there is no tier to claim.
        prefs.putBoolean("is_login", true);
        NewTaskCenterActivity activity = open();
        // Registered only around the click so onJump sees just this event; EventBus's default
        // POSTING mode delivers it on the posting thread before post returns.
        EventBus.getDefault().register(this);
        click(activity, R.id.task_center_read_time);
        EventBus.getDefault().unregister(this);
        // Id 1 is the bookstore page, per TaskJumpBean.
        assertEquals(1, jump.getId());
        assertTrue(activity.isFinishing());
    }

    @Subscribe
    public void onJump(TaskJumpBean event) {
        jump = event;
    }
}
