/*
 * Stores the current user's friend list in the local AppDatabase and reads it back as FriendBean
 * objects. init must supply a Context first; until then every save and query returns at once,
 * without touching the database or calling a listener. Writes convert FriendBean to FriendEntity
 * and run on the io scheduler, while reads convert back and deliver results on the Android main
 * thread. Lookups are scoped by the logged-in user's tjid from CommonUsePojo, so results depend on
 * who is signed in when the call is made.
 */
package com.telbetra.pinbao.refactor.im;

import android.content.Context;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.db.FriendEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendListLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendLoadListener;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IMFriendDbUtil {

    /**
     * Created lazily by getInstance with the same double-checked locking, so all callers share one
     * instance and one Context.
     */
    private static IMFriendDbUtil instance;

    /**
     * Set only by init; every database method checks it and passes it to AppDatabase.getInstance.
     */
    private Context mContext;

    private IMFriendDbUtil() {
    }

    public static IMFriendDbUtil getInstance() {
        if (instance == null) {
            synchronized (IMFriendDbUtil.class) {
                if (instance == null) {
                    instance = new IMFriendDbUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Calls made before this one return without effect; calling it again replaces the stored
     * Context.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * friendBeans must be non-null, because it is read before the context check. The whole list
     * goes to deleteAndCreate in a single call.
     */
    public void saveFriendDataList(List<FriendBean> friendBeans) {
        // Each bean becomes one entity with the same nine fields, kept in list order; an empty
        // list still reaches deleteAndCreate as an empty list.
        List<FriendEntity> friendEntityList = new ArrayList<>();
        for (FriendBean friendBean : friendBeans) {
            FriendEntity friendEntity = new FriendEntity();
            friendEntity.setId(friendBean.getId());
            friendEntity.setHead(friendBean.getHead());
            friendEntity.setFriendTjid(friendBean.getFriendTjid());
            friendEntity.setMobile(friendBean.getMobile());
            friendEntity.setNickname(friendBean.getNickname());
            friendEntity.setRelation(friendBean.getRelation());
            friendEntity.setRemark(friendBean.getRemark());
            friendEntity.setSignature(friendBean.getSignature());
            friendEntity.setTjid(friendBean.getTjid());
            friendEntityList.add(friendEntity);
        }
        if (mContext == null)
            return;
        // subscribeOn puts the database work on the io scheduler wherever it sits in the chain;
        // observeOn only moves the empty completion callback and the error log to the main thread.
        // Errors are logged, and the caller gets no signal of success or failure.
        Completable.fromAction(() -> {
            AppDatabase.getInstance(mContext).getFriendDao().deleteAndCreate(friendEntityList);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> LogUtils.e("hhh", "saveFriendDataList throwable= " + throwable));
    }

    /**
     * Loads every friend row stored under the current user's tjid. Results reach the listener on
     * the main thread, a null listener discards them, and an empty table gives an empty list.
     * Errors are only logged, so the listener hears nothing when the query fails.
     */
    public void queryFriendListByTjid(OnFriendListLoadListener listener) {
        if (mContext == null)
            return;
        String myTjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext).getFriendDao().findByTjid(myTjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<FriendEntity>>() {
                    // The Disposable is not kept, so the query cannot be cancelled once it starts.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<FriendEntity> t) {
                        if (listener != null) {
                            List<FriendBean> list = new ArrayList<>();
                            for (FriendEntity f : t) {
                                FriendBean friendBean = new FriendBean();
                                friendBean.setId(f.getId());
                                friendBean.setFriendTjid(f.getFriendTjid());
                                friendBean.setNickname(f.getNickname());
                                friendBean.setHead(f.getHead());
                                friendBean.setMobile(f.getMobile());
                                friendBean.setRelation(f.getRelation());
                                friendBean.setRemark(f.getRemark());
                                friendBean.setSignature(f.getSignature());
                                friendBean.setTjid(f.getTjid());
                                list.add(friendBean);
                            }
                            listener.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("hhh", "queryFriendListByTjid throwable= " + throwable);
                    }
                });

    }

    /**
     * Looks up one friend by the pair (friendTjid, current user's tjid), so the same friend saved
     * under another account is not returned. Success and error both reach the listener on the main
     * thread; the private branch of handlerMessageBean saves an incoming message only from
     * onSuccess.
     */
    public void queryFriendBeanByTjid(String friendTjid, OnFriendLoadListener listener) {
        if (mContext == null)
            return;
        String myTjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext).getFriendDao().findByFriendTjIdAndTjid(friendTjid, myTjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<FriendEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(FriendEntity f) {
                        // Copies the same nine fields as saveFriendDataList, in the opposite
                        // direction.
                        FriendBean friendBean = new FriendBean();
                        friendBean.setId(f.getId());
                        friendBean.setFriendTjid(f.getFriendTjid());
                        friendBean.setNickname(f.getNickname());
                        friendBean.setHead(f.getHead());
                        friendBean.setMobile(f.getMobile());
                        friendBean.setRelation(f.getRelation());
                        friendBean.setRemark(f.getRemark());
                        friendBean.setSignature(f.getSignature());
                        friendBean.setTjid(f.getTjid());
                        if (listener != null)
                            listener.onSuccess(friendBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("hhh", "queryFriendBeanByTjid throwable= " + throwable);
                        if (listener != null)
                            listener.onError(throwable);
                    }
                });

    }
}
