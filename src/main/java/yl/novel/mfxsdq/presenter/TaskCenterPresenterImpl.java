/*
 * Loads the task list and claims rewards for one attached view, all through the shared request
 * helper. Each public method builds a query path. request adds the user id and fetches the answer
 * off the main thread. Back on the main thread, a failed fetch or bad JSON becomes onLoadFailed, a
 * nonzero code becomes a toast of the server's msg, and code 0 goes to the method's callback.
 */
package yl.novel.mfxsdq.presenter;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import yl.novel.mfxsdq.App;
import yl.novel.mfxsdq.R;
import yl.novel.mfxsdq.model.bean.TaskCenterBean;
import yl.novel.mfxsdq.presenter.contract.TaskCenterContract.TaskCenterPresenter;
import yl.novel.mfxsdq.presenter.contract.TaskCenterContract.TaskCenterView;
import yl.novel.mfxsdq.util.SharedPrefsUtil;
import yl.novel.mfxsdq.util.ToastUtil;

/**
 * Talks to the app's task server (R.string.task_server_url). Each call is one GET for the user in
 * the "ID" preference, made on a background thread; its answer, {"code":0,"data":...} or
 * {"code":1,"msg":...}, reaches the view on the main thread.
 */
public class TaskCenterPresenterImpl implements TaskCenterPresenter {
    private TaskCenterView mView;

    @Override
    public void attachView(TaskCenterView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void loadTaskList() {
        request("list?", new Callback() {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                // A missing data array, or a task lacking any of its three fields, throws here;
                // onPostExecute catches it and calls onLoadFailed, so the view never gets a
                // partial list.
                JSONArray data = json.getJSONArray("data");
                List<TaskCenterBean> tasks = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject task = data.getJSONObject(i);
                    tasks.add(new TaskCenterBean(task.getInt("id"), task.getInt("direct"), task.getInt("isComplete")));
                }
                mView.showTaskState(tasks);
                mView.onLoadFinished();
            }
        });
    }

    @Override
    public void receiveNewUserWelfare() {
        request("welfare?", new Callback() {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                // The reward shown is the answer's data integer, unlike task rewards, where the
                // caller supplies both the title and the amount.
                mView.showCompleteDialog("新人福利", json.getInt("data"));
            }
        });
    }

    @Override
    public void receiveTaskReward(int jobId, final String msg, final int jobReward) {
        // The trailing & lets request append userId, giving for example receive?jobId=1&userId=7.
        request("receive?jobId=" + jobId + "&", new Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                mView.showCompleteDialog(msg, jobReward);
                // Reloading after the dialog lets the view show the claimed task as received.
                loadTaskList();
            }
        });
    }

    private void request(String path, final Callback callback) {
        // With ID 7 saved and path list?, this gives the configured base URL followed by
        // list?userId=7; with no ID saved it sends userId=0.
        final String url = App.getContext().getString(R.string.task_server_url) + path
                + "userId=" + SharedPrefsUtil.getInstance().getInt("ID", 0);
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                    // Using \A as the delimiter makes next() return the whole response as one
                    // token.
                    return new JSONObject(in.useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any connect, read or parse failure, an empty response included, becomes
                    // null, which onPostExecute reports as onLoadFailed.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                // An answer that comes after detachView is dropped.
                if (mView == null) {
                    return;
                }
                try {
                    if (json == null) {
                        mView.onLoadFailed();
                    } else if (json.getInt("code") != 0) {
                        ToastUtil.show(json.getString("msg"));
                    } else {
                        callback.onSuccess(json);
                    }
                } catch (JSONException e) {
                    mView.onLoadFailed();
                }
            }
        }.execute();
    }

    private interface Callback {
        void onSuccess(JSONObject json) throws JSONException;
    }
}
