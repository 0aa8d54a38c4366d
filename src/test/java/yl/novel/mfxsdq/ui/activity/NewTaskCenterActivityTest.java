package yl.novel.mfxsdq.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;

import taskserver.TaskServer;
import yl.novel.mfxsdq.R;
import yl.novel.mfxsdq.util.DisplayUtil;
import yl.novel.mfxsdq.widget.ReadingProgressView;

@RunWith(RobolectricTestRunner.class)
public class NewTaskCenterActivityTest {
    private static final int USER = 7;
    private TaskServer server;
    private SharedPreferences.Editor prefs;

    @Before
    public void setUp() throws Exception {
        // The presenter's requests run on the calling thread; their answers still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        server = new TaskServer(URI.create(app.getString(R.string.task_server_url)).getPort());
        prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("ID", USER);
        prefs.commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewTaskCenterActivity open() {
        prefs.commit();
        NewTaskCenterActivity activity = Robolectric.buildActivity(NewTaskCenterActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithReadMinutesProgressAndStatusBarPlaceholder() {
        prefs.putLong(USER + "end_read_time", 7250L);
        NewTaskCenterActivity activity = open();
        assertEquals("已阅读120分钟", text(activity, R.id.task_center_has_read_time));
        LinearLayout progress = activity.findViewById(R.id.reading_progress_view);
        assertTrue(progress.getChildAt(0) instanceof ReadingProgressView);
        int barHeight = activity.findViewById(R.id.task_center_system_bar).getLayoutParams().height;
        assertTrue(barHeight > 0);
        assertEquals(DisplayUtil.getStatusBarHeight(), barHeight);
    }

    @Test
    public void showsServerTaskStates() {
        server.setState(USER, 2, 1);
        server.setState(USER, 1, 2);
        server.setState(USER, 8, 1);
        NewTaskCenterActivity activity = open();
        assertEquals(View.GONE, visibility(activity, R.id.task_center_sign_in_btn));
        assertEquals(View.VISIBLE, visibility(activity, R.id.task_center_sign_in_complete));
        assertEquals("领取", text(activity, R.id.task_center_recharge_tv));
        assertEquals(View.GONE, visibility(activity, R.id.task_center_reward_btn));
        assertEquals(View.VISIBLE, visibility(activity, R.id.task_center_reward_complete));
        assertEquals("去完成", text(activity, R.id.task_center_perfect_information_tv));
    }

    @Test
    public void backClosesTheScreen() {
        NewTaskCenterActivity activity = open();
        click(activity, R.id.task_center_back);
        assertTrue(activity.isFinishing());
    }
}
