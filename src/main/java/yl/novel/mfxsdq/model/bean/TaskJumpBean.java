package yl.novel.mfxsdq.model.bean;

/**
 * Asks the main screen to show a page, by id (1: the bookstore).
 */
public class TaskJumpBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
