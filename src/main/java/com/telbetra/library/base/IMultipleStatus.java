package com.telbetra.library.base;

import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.base.fragment.LoadingFragment;
import com.telbetra.library.base.fragment.NoNetworkFragment;

/**
 * fragment页面的多种状态
 **/
public interface IMultipleStatus extends IRelease {
    /**
     * 显示加载中
     *
     * @param fragment
     */
    void displayLoading(LoadingFragment fragment);

    /**
     * 显示来了，这事没有数据呀
     *
     * @param fragment
     */
    void displayEmpty(EmptyFragment fragment);

    /**
     * 显示没有网络了
     *
     * @param fragment
     */
    void displayNoNetwork(NoNetworkFragment fragment);

    /**
     * 让它消失，集体消失
     */
    void concealAll();

}
