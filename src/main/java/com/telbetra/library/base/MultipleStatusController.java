/*
 * Swaps loading, empty and no-network status fragments into one container view through a
 * FragmentManager, and removes them again. Each display call replaces whatever sits in the
 * container and tags the fragment with its class name. concealAll finds fragments by those tags,
 * so it also finds ones this object did not cache. Commits use commitAllowingStateLoss, so they
 * can run after the host has saved its state.
 */
package com.telbetra.library.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbetra.library.R;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.base.fragment.LoadingFragment;
import com.telbetra.library.base.fragment.NoNetworkFragment;

/**
 * fragment页面的多种状态
 **/
public class MultipleStatusController implements IMultipleStatus {

    /**
     * fragment管理者
     */
    private FragmentManager manager;
    /**
     * 要替换的容器view资源id
     */
    private int container_id;

    /**
     * The first fragment passed to each display method is kept here until release; later arguments
     * to displayLoading are ignored in favor of it.
     */
    private LoadingFragment loadingFragment;
    private EmptyFragment emptyFragment;
    private NoNetworkFragment noNetworkFragment;

    /**
     * @param manager 默认父类容器为"R.id.fl_container"
     */
    public MultipleStatusController(FragmentManager manager) {
        this.manager = manager;
        // The default container is R.id.fl_container, so the host layout must contain a view with
        // that id.
        container_id = R.id.fl_container;
    }

    /**
     * @param manager      fragment管理者
     * @param container_id 要替换的容器view资源id
     */
    public MultipleStatusController(FragmentManager manager, int container_id) {
        this.manager = manager;
        this.container_id = container_id;
    }

    /**
     * 显示加载中
     *
     * @param fragment
     */
    @Override
    public void displayLoading(LoadingFragment fragment) {
        if (loadingFragment == null) {
            loadingFragment = fragment;
        }
        // replace drops every fragment already in the container, including content fragments, so
        // at most one status page shows at a time.
        manager.beginTransaction().replace(container_id, loadingFragment, LoadingFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 显示来了，这事没有数据呀
     *
     * @param fragment
     */
    @Override
    public void displayEmpty(EmptyFragment fragment) {
        if (emptyFragment == null) {
            emptyFragment = fragment;
        }
        // Commits the fragment just passed, so each call can show a different instance.
        manager.beginTransaction().replace(container_id, fragment, EmptyFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 显示没有网络了
     *
     * @param fragment
     */
    @Override
    public void displayNoNetwork(NoNetworkFragment fragment) {
        if (noNetworkFragment == null) {
            noNetworkFragment = fragment;
        }
        manager.beginTransaction().replace(container_id, fragment, NoNetworkFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 让它消失，集体消失
     */
    @Override
    public void concealAll() {
        // One transaction removes all three so the container clears in a single commit; tags that
        // are not found are skipped.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment1 = manager.findFragmentByTag(LoadingFragment.class.getName());
        Fragment fragment2 = manager.findFragmentByTag(EmptyFragment.class.getName());
        Fragment fragment3 = manager.findFragmentByTag(NoNetworkFragment.class.getName());

        if (fragment1 != null) {
            transaction.remove(fragment1);
        }
        if (fragment2 != null) {
            transaction.remove(fragment2);
        }
        if (fragment3 != null) {
            transaction.remove(fragment3);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 在Activity/Fragment的onDestroy里面调用，释放内存
     */
    @Override
    public void release() {
        // Only the cached references are dropped; fragments still attached to the manager are left
        // in place.
        if (loadingFragment != null) {
            loadingFragment = null;
        }
        if (emptyFragment != null) {
            emptyFragment = null;
        }
        if (noNetworkFragment != null) {
            noNetworkFragment = null;
        }
    }
}
