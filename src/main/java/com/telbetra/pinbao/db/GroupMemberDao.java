/*
 * Room access to the group_member table, whose rows carry a group id gid, a member id tjid and a
 * row id gmid. deleteAndCreate refreshes one group's members in a single transaction: it deletes
 * only rows with that gid, then inserts the new list, leaving other groups untouched. The other
 * methods fall into three kinds. Reads are single-shot Singles, writes are Completables that run
 * only when subscribed, and the updates return an int with the count of rows changed.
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
public abstract class GroupMemberDao {
    /**
     * Every entity in teamMembers should carry groupId as its gid, or rows for another group are
     * inserted while this group's old rows are gone. If the insert fails, the delete for that gid
     * is rolled back.
     */
    @Transaction
    public void deleteAndCreate(String groupId, List<GroupMemberEntity> teamMembers) {
        deleteAll(groupId);
        insertAll(teamMembers);
    }

    @Query("select * from group_member where gid=:gid ")
    public abstract Single<List<GroupMemberEntity>> findByGroupId(String gid);

    /**
     * The list form emits an empty list when nothing matches. The ForSingle variant below fails
     * with EmptyResultSetException instead, and when several rows match it takes only the first.
     */
    @Query("select * from group_member where gid=:gId and tjid=:tjid ")
    public abstract Single<List<GroupMemberEntity>> findByGroupIdAndMemberId(String gId, String tjid);

    @Query("select * from group_member where gid=:gId and tjid=:tjid ")
    public abstract Single<GroupMemberEntity> findByGroupIdAndMemberIdForSingle(String gId, String tjid);


    @Query("select * from group_member where gmid=:id ")
    public abstract Single<GroupMemberEntity> findById(String id);

    @Query("select * from group_member order by gmid desc")
    public abstract Single<List<GroupMemberEntity>> getAllGroupMember();

    @Query("select * from group_member where tjid=:memberId  order by gmid desc")
    public abstract Single<List<GroupMemberEntity>> findByTjid(String memberId);

    @Update
    public abstract int update(GroupMemberEntity teamMember);

    @Update
    public abstract int updateAll(GroupMemberEntity... teamMember);

    @Update
    public abstract int updateAll(List<GroupMemberEntity> teamMember);

    @Insert
    public abstract Completable insert(GroupMemberEntity teamMember);

    @Insert
    public abstract Completable insertAll(GroupMemberEntity... teamMember);

    @Insert
    public abstract void insertAll(List<GroupMemberEntity> teamMember);

    @Delete
    public abstract Completable delete(GroupMemberEntity teamMemberEntity);

    @Delete
    public abstract Completable deleteAll(GroupMemberEntity... groupMemberEntities);

    @Delete
    public abstract Completable deleteAll(List<GroupMemberEntity> groupMemberEntities);

    /**
     * Blocking delete of every row with the given gid. Because it is void and runs synchronously,
     * deleteAndCreate can put it inside its transaction.
     */
    @Query("delete from group_member where gid=:tid")
    public abstract void deleteAll(String tid);

    @Query("delete from group_member where gmid=:memberId")
    public abstract Completable delete(String memberId);


    /**
     * Targets a single row by gmid, the same key the Completable delete(String) above uses.
     */
    @Query("update group_member set nick_name_in_group=:remark where gmid=:id")
    public abstract Completable updateNickname(String id, String remark);
}
