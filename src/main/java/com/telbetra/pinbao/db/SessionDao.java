/*
 * Room interface for the session table, where rows are found by sessionId and owner tjid.
 * findByTjid returns a Flowable that re-queries whenever the session table changes and emits the
 * full list, newest time first. findByTjidForSingle gives a one-time snapshot of the same query.
 * Writes are Completables that run only on subscription, except the updateAll overloads, which
 * block and return the count of rows changed.
 */
package com.telbetra.pinbao.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface SessionDao {
    @Query("select * from session where sessionId=:id AND tjid=:tjId")
    Single<SessionEntity> findByIdAndTjid(String id, String tjId);

    @Query("select * from session where sessionId=:id")
    Single<SessionEntity> findById(String id);

    @Query("select * from session order by time desc")
    Single<List<SessionEntity>> getAllSession();

    @Query("select * from session where tjid=:tjid  order by time desc")
    Flowable<List<SessionEntity>> findByTjid(String tjid);

    @Query("select * from session where tjid=:tjid  order by time desc")
    Single<List<SessionEntity>> findByTjidForSingle(String tjid);

    @Update
    int updateAll(SessionEntity... entity);

    @Update
    int updateAll(List<SessionEntity> entity);

    @Update
    Completable update(SessionEntity session);

    /**
     * Refreshes the preview content and time of one session without loading the entity. Lists sort
     * by time, so this update also moves the session within the order findByTjid emits.
     */
    @Query("update session set content=:content,time=:time where tjid=:tjId AND sessionId=:memberId")
    Completable update(String content, long time, String tjId, String memberId);

    @Update
    Completable updateSession(SessionEntity message);

    @Insert
    Completable insert(SessionEntity messageEntity);

    @Insert
    Completable insertAll(SessionEntity... messageEntity);

    @Insert
    Completable insertAll(List<SessionEntity> messageEntity);

    @Delete
    Completable delete(SessionEntity messageEntity);

    @Delete
    Completable deleteAll(SessionEntity... messageEntity);

    @Delete
    Completable deleteAll(List<SessionEntity> message);

    /**
     * Deletes by sessionId alone, so the row is removed for every tjid that shares it.
     */
    @Query("delete from session where sessionId=:memberId")
    Completable delete(String memberId);
}
