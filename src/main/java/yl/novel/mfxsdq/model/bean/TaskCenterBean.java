package yl.novel.mfxsdq.model.bean;

/**
 * A task of the task center. isComplete: 0 not done, 2 done and claimable, 1 received.
 */
public class TaskCenterBean {
    private int id;
    private int direct;
    private int isComplete;

    public TaskCenterBean(int id, int direct, int isComplete) {
        this.id = id;
        this.direct = direct;
        this.isComplete = isComplete;
    }

    public int getId() {
        return id;
    }

    public int getDirect() {
        return direct;
    }

    public int getIsComplete() {
        return isComplete;
    }
}
