/*
 * Gives each screen a fixed set-up and tear-down around a presenter. Subclasses supply the layout
 * and the presenter and override only the empty hooks they need. The presenter lives from onCreate
 * to onDestroy, and there it is detached before the view bindings are released.
 */
package yl.novel.mfxsdq.ui.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import yl.novel.mfxsdq.ui.base.BaseContract.BasePresenter;
import yl.novel.mfxsdq.ui.base.BaseContract.BaseView;

/**
 * onCreate binds the views and attaches the presenter, then calls initData, initView,
 * initListener and loadData in that order.
 */
public abstract class BaseMVPActivity extends Activity implements BaseView {
    protected BasePresenter presenter;
    private Unbinder unbinder;

    protected abstract BasePresenter createPresenter();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        // Attaching before the hooks lets loadData start requests whose answers can already reach
        // this view.
        presenter.attachView(this);
        initData(savedInstanceState);
        initView();
        initListener();
        loadData();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops late presenter answers from reaching the destroyed screen.
        presenter.detachView();
        unbinder.unbind();
    }
}
