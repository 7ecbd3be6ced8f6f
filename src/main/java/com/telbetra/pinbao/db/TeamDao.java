/*
 * Room access to the team table, where a row is picked out by team id tid together with owner
 * tjid. Unlike the other inserts here, insert uses OnConflictStrategy.REPLACE, so inserting a team
 * whose primary key already exists overwrites it instead of failing. deleteAndCreate empties the
 * whole table and inserts the new list in one transaction. The single-column update queries change
 * name, head or leader in place without loading the entity.
 */
package com.telbetra.pinbao.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class TeamDao {
    /**
     * Uses the blocking void overloads so both statements run inside the transaction; a failed
     * insert restores the deleted rows.
     */
    @Transaction
    public void deleteAndCreate(List<TeamEntity> teamEntities) {
        deleteAll();
        insertAll(teamEntities);
    }

    @Query("select * from team where tid=:id")
    public abstract Single<TeamEntity> findById(String id);

    /**
     * Runs the same query as findByIdAndTjidForSingle and findByTeamIdAndTjid; each fails with
     * EmptyResultSetException when no row matches.
     */
    @Query("select * from team where tid=:id and tjid=:tjid")
    public abstract Single<TeamEntity> findByIdAndTjid(String id, String tjid);

    @Query("select * from team where tid=:id and tjid=:tjid")
    public abstract Single<TeamEntity> findByIdAndTjidForSingle(String id, String tjid);

    @Query("select * from team order by tid desc")
    public abstract Single<List<TeamEntity>> getAllTeam();

    @Query("select * from team where tid=:teamId and tjid=:tjid ")
    public abstract Single<TeamEntity> findByTeamIdAndTjid(String teamId, String tjid);

    @Query("select * from team where tjid=:memberId  order by tid desc")
    public abstract Single<List<TeamEntity>> findByTjid(String memberId);

    /**
     * Returns a Completable instead of a count, so nothing is written until it is subscribed.
     */
    @Update
    public abstract Completable update(TeamEntity teamEntity);

    @Update
    public abstract int updateAll(TeamEntity... teamEntity);

    @Update
    public abstract int updateAll(List<TeamEntity> teamEntity);

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so fields left null in the new
     * entity overwrite the stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Completable insert(TeamEntity teamEntity);

    /**
     * These use the default abort strategy: a single duplicate key fails the whole call, and Room
     * rolls back the rows already inserted in it.
     */
    @Insert
    public abstract Completable insertAll(TeamEntity... teamEntity);

    @Insert
    public abstract void insertAll(List<TeamEntity> teamEntity);

    @Delete
    public abstract Completable delete(TeamEntity teamEntity);

    @Delete
    public abstract Completable deleteAll(TeamEntity... teamEntity);

    @Delete
    public abstract Completable deleteAll(List<TeamEntity> teamEntity);

    @Query("delete from team where tjid=:memberId")
    public abstract Completable delete(String memberId);

    @Query("delete from team")
    public abstract void deleteAll();

    @Query("update team set team_name=:name where tjid=:tjid and tid=:id")
    public abstract Completable updateTeamName(String id, String name, String tjid);

    @Query("update team set head=:head where tjid=:tjid and tid=:id")
    public abstract Completable updateTeamHead(String id, String head, String tjid);

    @Query("update team set head=:head,team_name=:name where tjid=:tjid and tid=:id")
    public abstract Completable updateTeamNameAndHead(String id, String name,String head, String tjid);


    /**
     * Scoped to one tjid. The two-argument overload below sets the leader on every row with this
     * tid, for all tjid values.
     */
    @Query("update team set leaderId=:leader where tid=:id and tjid=:tjId")
    public abstract Completable updateTeamLeader(String id, String leader,String tjId);

    @Query("update team set leaderId=:leader where tid=:id")
    public abstract Completable updateTeamLeader(String id, String leader);
}
