/*
 * Room data access for the friend table, returning RxJava types so callers choose the thread; Room
 * generates the bodies of the abstract methods. Reads filter by friendTjId, tjid or both, and list
 * reads sort by star descending. deleteAndCreate replaces the whole table in one transaction. It
 * uses the blocking void overloads of deleteAll and insertAll, not the Completable ones, which
 * would do nothing until subscribed.
 */
package com.telbetra.pinbao.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class FriendDao {
    /**
     * Runs both steps in one transaction. If insertAll fails, for instance on a duplicate primary
     * key under the default abort strategy, the delete is rolled back and the old rows remain.
     * Both calls block, so run this off the main thread, which Room rejects by default.
     */
    @Transaction
    public void deleteAndCreate(List<FriendEntity> friends) {
        deleteAll();
        insertAll(friends);
    }

    /**
     * The Flowable emits again each time the friend table changes, and Room emits nothing while no
     * row matches.
     */
    @Query("select * from friend where friendTjId=:id")
    public abstract Flowable<FriendEntity> findById(String id);

    @Query("select * from friend where friendTjId=:friendTjId and tjid=:tjid")
    public abstract Single<FriendEntity> findByFriendTjIdAndTjid(String friendTjId, String tjid);

    @Query("select * from friend where friendTjId=:friendTjId and tjid=:tjid")
    public abstract Single<FriendEntity> findByFriendTjIdAndTjidForSingle(String friendTjId, String tjid);

    @Query("select * from friend where tjid=:tjid  order by star desc")
    public abstract Single<List<FriendEntity>> findByTjid(String tjid);

    @Query("select * from friend order by star desc")
    public abstract Flowable<List<FriendEntity>> getAllFriend();

    /**
     * Returns the number of rows matched by primary key and updated; 0 means the entity was not
     * stored.
     */
    @Update
    public abstract int update(FriendEntity friend);

    @Update
    public abstract int updateAll(FriendEntity... friends);

    @Update
    public abstract int updateAll(List<FriendEntity> friend);

    @Insert
    public abstract Completable insert(FriendEntity friend);

    @Insert
    public abstract Completable insertAll(FriendEntity... friends);

    @Insert
    public abstract void insertAll(List<FriendEntity> friend);

    @Delete
    public abstract Completable delete(FriendEntity teamEntity);

    @Delete
    public abstract Completable deleteAll(FriendEntity... friends);

    @Delete
    public abstract Completable deleteAll(List<FriendEntity> friends);

    @Query("delete from friend where tjid=:memberId")
    public abstract Completable delete(String memberId);

    @Query("delete from friend")
    public abstract void deleteAll();

    /**
     * Changes the remark on every row with this friendTjId, across all tjid values.
     */
    @Query("update friend set remarkOrNickName=:remark where friendTjId=:friendTjId")
    public abstract Completable updateNickname(String friendTjId, String remark);
}
