/*
 * Declares what the task-center screen and its presenter promise each other: the presenter loads
 * task states and claims rewards, and the view shows those states and a reward dialog.
 */
package yl.novel.mfxsdq.presenter.contract;

import java.util.List;

import yl.novel.mfxsdq.model.bean.TaskCenterBean;
import yl.novel.mfxsdq.ui.base.BaseContract;

public interface TaskCenterContract {
    interface TaskCenterView extends BaseContract.BaseView {
        void showTaskState(List<TaskCenterBean> tasks);

        void showCompleteDialog(String msg, int jobReward);
    }

    interface TaskCenterPresenter extends BaseContract.BasePresenter<TaskCenterView> {
        void loadTaskList();

        void receiveNewUserWelfare();

        void receiveTaskReward(int jobId, String msg, int jobReward);
    }
}
