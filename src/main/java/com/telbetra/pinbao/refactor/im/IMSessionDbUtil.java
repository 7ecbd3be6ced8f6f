package com.telbetra.pinbao.refactor.im;

import android.content.Context;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.db.SessionEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageChatBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnSessionListLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnSessionLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTotalUnreadNumLoadListener;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话表的读写（当前登录账号）。会话的未读数 = 该会话里 read_status 为 2 的消息条数；
 * 总未读数再加上未处理的好友申请数。init 之前所有方法直接返回。
 */
public class IMSessionDbUtil {

    private static IMSessionDbUtil instance;

    private Context mContext;

    private IMSessionDbUtil() {
    }

    public static IMSessionDbUtil getInstance() {
        if (instance == null) {
            synchronized (IMSessionDbUtil.class) {
                if (instance == null) {
                    instance = new IMSessionDbUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 保存会话：已有（同一 id）则整行更新，没有则插入
     */
    public void saveSessionInfo(SessionEntity entity) {
        if (mContext == null) {
            return;
        }
        Completable.fromAction(() -> {
            AppDatabase db = AppDatabase.getInstance(mContext);
            if (db.getSessionDao().updateAll(entity) == 0) {
                db.getSessionDao().insert(entity).blockingAwait();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, throwable -> LogUtils.e("hhh", "saveSessionInfo throwable= " + throwable));
    }

    /**
     * 只更新已有的会话，没有该会话时什么也不做
     */
    public void updateSessionInfo(SessionEntity entity) {
        if (mContext == null) {
            return;
        }
        AppDatabase.getInstance(mContext)
                .getSessionDao()
                .update(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, throwable -> LogUtils.e("hhh", "updateSessionInfo throwable= " + throwable));
    }

    /**
     * 查询一个会话，结果在主线程回调；没有该会话时回调 onError
     */
    public void querySessionBySessionId(String sessionId, OnSessionLoadListener listener) {
        if (mContext == null) {
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext)
                .getSessionDao()
                .findByIdAndTjid(sessionId, tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SessionEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SessionEntity entity) {
                        if (listener != null) {
                            listener.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * 会话列表（按时间倒序），每行带未读数
     */
    public void querySessionList(OnSessionListLoadListener listener) {
        if (mContext == null) {
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase db = AppDatabase.getInstance(mContext);
        db.getSessionDao()
                .findByTjidForSingle(tjid)
                .map(sessions -> {
                    List<MessageChatBean> list = new ArrayList<>();
                    for (SessionEntity session : sessions) {
                        MessageChatBean bean = new MessageChatBean();
                        bean.setSessionId(session.getSessionId());
                        bean.setType(String.valueOf(session.getMtype()));
                        bean.setContent(session.getContent());
                        bean.setCreateTime(session.getCreateTime());
                        bean.setUnreadNum(countUnread(db, tjid, session.getSessionId()));
                        list.add(bean);
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageChatBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<MessageChatBean> list) {
                        if (listener != null) {
                            listener.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * 总未读数：所有会话的未读消息 + 未处理的好友申请
     */
    public void getTotalUnreadNum(OnTotalUnreadNumLoadListener listener) {
        if (mContext == null) {
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase db = AppDatabase.getInstance(mContext);
        db.getSessionDao()
                .findByTjidForSingle(tjid)
                .map(sessions -> {
                    int total = 0;
                    for (SessionEntity session : sessions) {
                        total += countUnread(db, tjid, session.getSessionId());
                    }
                    return total;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> {
                    if (listener != null) {
                        listener.onSuccess(num + IMDbUtil.getInstance().getUndisposedFriendNum());
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                    }
                });
    }

    /**
     * 清空会话未读数：把该会话的消息都标记为已读
     */
    public void clearUnreadMsgNumById(String sessionId) {
        if (mContext == null) {
            return;
        }
        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .updateReadMsgBySessionId(sessionId, CommonUsePojo.getInstance().getTjid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, throwable -> LogUtils.e("hhh", "clearUnreadMsgNumById throwable= " + throwable));
    }

    /**
     * 删除会话及其聊天记录（当前账号）
     */
    public void deleteMessageChatById(String sessionId) {
        if (mContext == null) {
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        SessionEntity entity = new SessionEntity();
        entity.setId(sessionId + "_" + tjid);
        AppDatabase db = AppDatabase.getInstance(mContext);
        db.getSessionDao().delete(entity)
                .andThen(db.getMessageDao().delete(sessionId, tjid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, throwable -> LogUtils.e("hhh", "deleteMessageChatById throwable= " + throwable));
    }

    private int countUnread(AppDatabase db, String tjid, String sessionId) {
        return db.getMessageDao().queryUnreadMsgBySessionIdAndTime(tjid, Long.MAX_VALUE, sessionId).blockingGet().size();
    }
}
