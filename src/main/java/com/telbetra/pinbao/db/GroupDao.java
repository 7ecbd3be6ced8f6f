/*
 * Room access to the `group` table, quoted with backticks because group is an SQL keyword. Reads
 * are Singles, so each runs once when subscribed. A lookup that finds no row fails with Room's
 * EmptyResultSetException rather than emitting null. deleteAndCreate swaps the whole table inside
 * one transaction through the blocking void deleteAll and insertAll overloads.
 */
package com.telbetra.pinbao.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class GroupDao {
    /**
     * If insertAll throws, the delete is rolled back, so a failed refresh leaves the previous rows
     * in place.
     */
    @Transaction
    public void deleteAndCreate(List<GroupEntity> groupEntities) {
        deleteAll();
        insertAll(groupEntities);
    }

    @Query("select * from `group` where tid=:id")
    public abstract Single<GroupEntity> findById(String id);

    @Query("select * from `group` where tid=:id and tjid=:tjid")
    public abstract Single<GroupEntity> findByIdAndTjid(String id, String tjid);

    @Query("select * from `group` where tid=:id and tjid=:tjid")
    public abstract Single<GroupEntity> findByIdAndTjidForSingle(String id, String tjid);

    @Query("select * from `group` order by tid desc")
    public abstract Single<List<GroupEntity>> getAllGroup();

    /**
     * Returns every group row for one tjid, ordered by tid descending, or an empty list when none
     * exist.
     */
    @Query("select * from `group` where tjid=:memberId  order by tid desc")
    public abstract Single<List<GroupEntity>> findByTjid(String memberId);

    @Update
    public abstract int update(GroupEntity groupEntity);

    @Update
    public abstract int updateAll(GroupEntity... groupEntity);

    @Update
    public abstract int updateAll(List<GroupEntity> groupEntity);

    @Insert
    public abstract Completable insert(GroupEntity groupEntity);

    @Insert
    public abstract Completable insertAll(GroupEntity... groupEntity);

    @Insert
    public abstract void insertAll(List<GroupEntity> groupEntity);

    @Delete
    public abstract Completable delete(GroupEntity groupEntity);

    @Delete
    public abstract Completable deleteAll(GroupEntity... groupEntity);

    @Delete
    public abstract Completable deleteAll(List<GroupEntity> groupEntity);

    @Query("delete from `group` where tjid=:memberId")
    public abstract Completable delete(String memberId);

    @Query("delete from `group`")
    public abstract void deleteAll();

    /**
     * Sets nick_name_in_group on each row whose tjid equals the first argument, whatever its tid.
     */
    @Query("update `group` set nick_name_in_group=:remark where tjid=:friendTjId")
    public abstract Completable updateNickname(String friendTjId, String remark);
}
