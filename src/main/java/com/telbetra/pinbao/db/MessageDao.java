/*
 * Room interface for the message table. Every session filter matches sessionId as a substring of
 * to_uid through LIKE '%' || :sessionId || '%'. findByTjidAndTime pages backwards through a
 * session's history. The unread query and updateReadMsgBySessionId share the condition
 * is_confirm=0 and send_status=1, so rows fetched as unread can then be marked. Every write except
 * the int-returning updates is a Completable that does nothing until subscribed.
 */
package com.telbetra.pinbao.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface MessageDao {
    @Query("select * from message where messageId=:id")
    Single<MessageEntity> findById(String id);

    @Query("select * from message where tjid=:tjId and messageId=:messageId")
    Single<MessageEntity> findByTjidAndMessageId(String tjId, String messageId);

    /**
     * Returns at most 20 messages older than time, newest first. Passing the time of the oldest
     * message already shown fetches the next page, and Long.MAX_VALUE fetches the latest 20.
     * Because of the LIKE match, a sessionId of "12" also matches a to_uid of "a123".
     */
    @Query("select * from message where tjid=:tjId and time<:time and to_uid like '%' || :sessionId || '%' order by time desc limit 20")
    Single<List<MessageEntity>> findByTjidAndTime(String tjId, long time, String sessionId);

    @Query("select * from message where to_uid like '%' || :sessionId || '%' and is_confirm=0 and send_status=1 and time<:time and tjid=:tjId")
    Single<List<MessageEntity>> queryUnreadMsgBySessionIdAndTime(String sessionId, long time, String tjId);

    /**
     * Sets is_confirm=1 and send_status=3 on the rows the unread query can return, but with no
     * time bound, so newer unread messages of the session are marked too.
     */
    @Query("update message set is_confirm=1,send_status=3 where to_uid like '%' || :sessionId || '%' and is_confirm=0 and send_status=1 and tjid=:tjId")
    Completable updateReadMsgBySessionId(String sessionId, String tjId);

    @Query("select * from message order by time desc")
    Single<List<MessageEntity>> getAllMessage();

    @Update
    int update(MessageEntity entity);

    @Update
    int updateAll(MessageEntity... entity);

    @Update
    int updateAll(List<MessageEntity> entity);

    @Update
    Completable updateMessage(MessageEntity message);

    /**
     * Changes only send_status of the one message matching both tjid and messageId.
     */
    @Query("update message set send_status=:status where tjid=:tjId and messageId=:msgId")
    Completable update(String tjId, String msgId, String status);

    /**
     * Sets file_path on every row with this messageId, regardless of tjid.
     */
    @Query("update message set file_path=:filePath where messageId=:msgId")
    Completable update(String msgId, String filePath);

    @Query("select * from message where tjid=:tjid  order by time desc")
    Single<List<MessageEntity>> findByTjid(String tjid);

    @Insert
    Completable insert(MessageEntity messageEntity);

    @Insert
    Completable insertAll(MessageEntity... messageEntity);

    @Insert
    Completable insertAll(List<MessageEntity> messageEntity);

    @Delete
    Completable delete(MessageEntity messageEntity);

    @Delete
    Completable deleteAll(MessageEntity... messageEntity);

    @Delete
    Completable deleteAll(List<MessageEntity> messageEntity);

    @Query("delete from message where tjid=:tjId AND messageId=:memberId")
    Completable delete(String tjId, String memberId);
}
