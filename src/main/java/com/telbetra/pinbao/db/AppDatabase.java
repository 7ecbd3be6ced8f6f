/*
 * Room database for the chat tables, shared as one instance per application context. getInstance
 * builds it lazily under double-checked locking, and when called with a different application
 * context it closes the old instance and builds a new one. The message and friend DAOs are created
 * by hand on first use and cached; Room supplies the other DAOs, which are declared abstract.
 */
package com.telbetra.pinbao.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 即时通讯的本地数据库（单例）。好友与消息两张表的 DAO 用仓库里的 FriendDao_Impl、MessageDao_Impl，
 * 其余 DAO 由 Room 生成。
 */
@Database(entities = {MessageEntity.class, SessionEntity.class, FriendEntity.class, GroupEntity.class,
        GroupMemberEntity.class, TeamEntity.class, TeamMemberEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "pinbao_im.db";

    // volatile so a thread that skips the lock sees a fully built instance.
    private static volatile AppDatabase instance;
    private static Context appContext;

    private MessageDao messageDao;
    private FriendDao friendDao;

    /**
     * 每个 Application 一个库：换了 Application（宿主重新创建应用）时关闭旧库，在新应用的目录下重新打开
     */
    public static AppDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity, so only a different Application object triggers a
        // rebuild.
        if (instance == null || appContext != app) {
            synchronized (AppDatabase.class) {
                if (instance == null || appContext != app) {
                    if (instance != null) {
                        instance.close();
                    }
                    instance = Room.databaseBuilder(app, AppDatabase.class, DB_NAME).build();
                    appContext = app;
                }
            }
        }
        return instance;
    }

    // synchronized so two threads cannot each create their own MessageDao_Impl; getFriendDao works
    // the same way.
    public synchronized MessageDao getMessageDao() {
        if (messageDao == null) {
            messageDao = new MessageDao_Impl(this);
        }
        return messageDao;
    }

    public synchronized FriendDao getFriendDao() {
        if (friendDao == null) {
            friendDao = new FriendDao_Impl(this);
        }
        return friendDao;
    }

    public abstract SessionDao getSessionDao();

    public abstract GroupDao getGroupDao();

    public abstract GroupMemberDao getGroupMemberDao();

    public abstract TeamDao getTeamDao();

    public abstract TeamMemberDao getTeamMemberDao();
}
