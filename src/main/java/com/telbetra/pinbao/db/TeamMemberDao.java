/*
 * Room access to the team_member table, whose rows hold a team id tid, a member tjid and a row id
 * tmid. deleteAndCreate replaces one team's members in a transaction: it deletes rows with that
 * tid and inserts the given list, so other teams are untouched. Reads are Singles, and most writes
 * are Completables that run when subscribed. updateTeamRemark edits one member's nick_name_in_team
 * in place.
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
public abstract class TeamMemberDao {
    /**
     * All teamMembers should carry teamId as their tid. If the insert throws, the deletion is
     * rolled back.
     */
    @Transaction
    public void deleteAndCreate(String teamId, List<TeamMemberEntity> teamMembers) {
        deleteAll(teamId);
        insertAll(teamMembers);
    }

    @Query("select * from team_member where tid=:teamId ")
    public abstract Single<List<TeamMemberEntity>> findByTeamId(String teamId);

    /**
     * Emits an empty list when nothing matches. The ForSingle variant fails with
     * EmptyResultSetException instead, and takes the first row when several match.
     */
    @Query("select * from team_member where tid=:tId and tjid=:tjId ")
    public abstract Single<List<TeamMemberEntity>> findByTeamIdAndMemberId(String tId, String tjId);

    @Query("select * from team_member where tid=:tId and tjid=:tjId ")
    public abstract Single<TeamMemberEntity> findByTeamIdAndMemberIdForSingle(String tId, String tjId);

    /**
     * Looks up by tmid, the row id, not by the member's tjid.
     */
    @Query("select * from team_member where tmid=:memberTjId ")
    public abstract Single<TeamMemberEntity> findById(String memberTjId);

    @Query("select * from team_member order by tmid desc")
    public abstract Single<List<TeamMemberEntity>> getAllTeamMember();

    @Query("select * from team_member where tjid=:memberId  order by tmid desc")
    public abstract Single<List<TeamMemberEntity>> findByTjid(String memberId);

    @Update
    public abstract int update(TeamMemberEntity teamMember);

    @Update
    public abstract int updateAll(TeamMemberEntity... teamMember);

    @Update
    public abstract int updateAll(List<TeamMemberEntity> teamMember);

    @Insert
    public abstract Completable insert(TeamMemberEntity teamMember);

    @Insert
    public abstract Completable insertAll(TeamMemberEntity... teamMember);

    @Insert
    public abstract void insertAll(List<TeamMemberEntity> teamMember);

    @Delete
    public abstract Completable delete(TeamMemberEntity teamMemberEntity);

    @Delete
    public abstract Completable deleteAll(TeamMemberEntity... teamMemberEntities);

    @Delete
    public abstract Completable deleteAll(List<TeamMemberEntity> teamMemberEntities);

    @Query("delete from team_member where tid=:tid")
    public abstract void deleteAll(String tid);

    /**
     * Deletes the member with this tjid from every team, unlike deleteAll(String), which clears
     * one team.
     */
    @Query("delete from team_member where tjid=:memberId")
    public abstract Completable delete(String memberId);

    /**
     * The arguments come as team id, member tjid, then remark, which differs from the order the
     * columns appear in the SQL.
     */
    @Query("update team_member set nick_name_in_team=:remark where tid=:teamTid and tjid=:tjId")
    public abstract Completable updateTeamRemark(String teamTid, String tjId,String remark);
}
