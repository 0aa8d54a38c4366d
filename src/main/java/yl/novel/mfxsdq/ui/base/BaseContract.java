/*
 * Pairs a presenter that holds a view between attach and detach with load-result callbacks.
 */
package yl.novel.mfxsdq.ui.base;

public interface BaseContract {
    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void onLoadFinished();

        void onLoadFailed();
    }
}
