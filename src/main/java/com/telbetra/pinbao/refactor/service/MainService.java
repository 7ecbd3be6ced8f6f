/*
 * Started service that, on each start, asks the server for the data shown before login and caches
 * pieces of it through AppSpUtil. The request runs on the IO scheduler and the result is handled
 * on the main thread. The handler stores the splash photo under "key_splash" and the brand logo
 * photo under "key_logo". It also stores the list of guide page photos under "key_guide_page_list"
 * and the whole promotion item under "key_promotion_page". Each request's subscription goes into
 * one CompositeSubscription, which onDestroy cancels, so a reply arriving after destruction is not
 * handled.
 */
package com.telbetra.pinbao.refactor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AppCommonBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AppCommonItemBean;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainService extends Service {
    public static final String TAG = MainService.class.getSimpleName();
    /**
     * Created lazily on the first start and released in onDestroy. It gathers one subscription per
     * start command so that all of them can be cancelled together.
     */
    private CompositeSubscription compositeSubscription = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bind request gets no interface, so the service is driven through
        // start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "onStartCommand");
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // Network work runs on the IO scheduler and onResponse runs on the main thread. The
        // AppSpUtil writes therefore happen on the UI thread.
        Subscription subscription = RetrofitAPI.getPinBaoService().queryBeforeLoginData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<AppCommonBean>() {
                    @Override
                    protected void onResponse(DataResponse<AppCommonBean> response) {
                        // Each part of the reply is checked and saved on its own. A part that is
                        // null leaves the value stored earlier under its key unchanged.
                        if (response.getData() != null) {
                            AppCommonItemBean automatic = response.getData().getAutomatic();
                            if (automatic != null) {
                                AppSpUtil.saveValue("key_splash", automatic.getPhoto());
                            }

                            AppCommonItemBean brandLogo = response.getData().getBrandLogo();
                            if (brandLogo != null) {
                                AppSpUtil.saveValue("key_logo", brandLogo.getPhoto());
                            }

                            List<String> list;
                            List<AppCommonItemBean> guideL = response.getData().getGuideL();
                            // The guide list is replaced only when the reply has at least one
                            // entry. For example, three guide items become a three-element list of
                            // their photo strings in the same order, while a null or empty list
                            // keeps the old cache.
                            if (guideL != null && !guideL.isEmpty()) {
                                list = new ArrayList<>();
                                for (AppCommonItemBean bean : guideL) {
                                    list.add(bean.getPhoto());
                                }
                                // The cast holds because the list is an ArrayList, which
                                // implements Serializable.
                                AppSpUtil.saveSerialize("key_guide_page_list", (Serializable) list);
                            }

                            AppCommonItemBean promotionc = response.getData().getPromotionc();
                            if (promotionc != null) {
                                // Unlike the splash and logo entries, the whole promotion item is
                                // stored, not only its photo.
                                AppSpUtil.saveSerialize("key_promotion_page", promotionc);
                            }
                        }
                    }

                    // A failed request is dropped without a retry, so whatever the cache held
                    // before stays in place.
                    @Override
                    protected void onFailed(BaseError e) {
                    }
                });
        compositeSubscription.add(subscription);
        // Returns the base Service start mode unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (compositeSubscription != null) {
            // clear cancels and removes every pending request. unsubscribe then marks the
            // composite as finished, so anything still added to it is cancelled at once.
            compositeSubscription.clear();
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        super.onDestroy();
    }
}
