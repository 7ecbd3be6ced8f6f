/*
 * Maps FriendEntity objects to and from the friend_entity table through Room. The constructor
 * builds one reusable SQL statement for each kind of write. Each method binds entity fields or
 * arguments to numbered placeholders and runs them on the shared RoomDatabase. Writes either run
 * at once on the calling thread, or are wrapped in an RxJava Completable that does the same work
 * only when subscribed; every write runs inside a transaction that a failure rolls back. Reads
 * copy each cursor row column by column into a new FriendEntity; Flowable reads re-run whenever
 * friend_entity changes, while Single reads run once per subscription.
 */
package com.telbetra.pinbao.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All adapters and shared statements are created once in the constructor and reused by every call,
 * so they all run against the one database passed in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendDao_Impl extends FriendDao {
  // Database that runs every statement and transaction below; each adapter is bound to this same
  // instance when it is built.
  private final RoomDatabase __db;

  // Insert adapter with OR REPLACE, used by insert(friend) and insertAll(varargs). If a row
  // conflicts with an existing one, SQLite deletes the old row and writes the new one, so
  // re-inserting the same friend overwrites it instead of failing.
  private final EntityInsertionAdapter<FriendEntity> __insertionAdapterOfFriendEntity;

  // Insert adapter with OR ABORT, used only by insertAll(List). A conflicting row makes the
  // statement throw instead of replacing anything, so callers of the list variant see duplicates
  // as errors.
  private final EntityInsertionAdapter<FriendEntity> __insertionAdapterOfFriendEntity_1;

  // Deletes a row matching the entity's id; every other field of the entity is ignored when
  // matching.
  private final EntityDeletionOrUpdateAdapter<FriendEntity> __deletionAdapterOfFriendEntity;

  // Rewrites every column of the row whose id equals the entity's id, and reports how many rows
  // changed.
  private final EntityDeletionOrUpdateAdapter<FriendEntity> __updateAdapterOfFriendEntity;

  // Reusable statement for updateNickname; it must be acquired before binding and released
  // afterwards so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNickname;

  // Reusable statement for delete(String); it removes rows by a bare id without needing an entity.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement for the no-argument deleteAll, which has no placeholders and empties the
  // whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Placeholders are 1-based, so the order of the bind calls in each adapter must match the column
  // list in its SQL text; reordering one without the other would store values in the wrong
  // columns.
  public FriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendEntity = new EntityInsertionAdapter<FriendEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `friend_entity` (`id`,`head`,`friend_tjid`,`signature`,`tjid`,`nickname`,`remark`,`mobile`,`relation`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendEntity value) {
        // bindString does not accept null, so each nullable field is bound with bindNull instead
        // and stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHead() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHead());
        }
        if (value.getFriendTjid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendTjid());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        if (value.getTjid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTjid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRelation());
        }
      }
    };
    // Binds exactly like the REPLACE adapter above; only the conflict clause in the SQL differs.
    this.__insertionAdapterOfFriendEntity_1 = new EntityInsertionAdapter<FriendEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `friend_entity` (`id`,`head`,`friend_tjid`,`signature`,`tjid`,`nickname`,`remark`,`mobile`,`relation`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHead() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHead());
        }
        if (value.getFriendTjid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendTjid());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        if (value.getTjid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTjid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRelation());
        }
      }
    };
    // Only placeholder 1 exists here, so only the id needs binding.
    this.__deletionAdapterOfFriendEntity = new EntityDeletionOrUpdateAdapter<FriendEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `friend_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendEntity value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an entity
        // without an id removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFriendEntity = new EntityDeletionOrUpdateAdapter<FriendEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine SET values in column order, then the id again for the WHERE
        // clause that finds the row.
        return "UPDATE OR ABORT `friend_entity` SET `id` = ?,`head` = ?,`friend_tjid` = ?,`signature` = ?,`tjid` = ?,`nickname` = ?,`remark` = ?,`mobile` = ?,`relation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHead() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHead());
        }
        if (value.getFriendTjid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendTjid());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        if (value.getTjid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTjid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRelation());
        }
        // Placeholder 10 repeats the id from placeholder 1. The row is found by the entity's own
        // id and that id is written back unchanged; an entity whose id is absent from the table
        // updates zero rows.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    // Sets only the nickname column, leaving the other eight columns of the row as they were.
    this.__preparedStmtOfUpdateNickname = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update friend_entity set nickname = ? where id=?";
        return _query;
      }
    };
    // Has the same effect as the deletion adapter's SQL, but is bound from a plain id string.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from friend_entity where friend_entity.id=?";
        return _query;
      }
    };
    // No WHERE clause, so executing it removes every row in friend_entity.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from friend_entity";
        return _query;
      }
    };
  }

  // Nothing reaches the database until the Completable is subscribed, and each subscription runs
  // the insert again. Because this uses the REPLACE adapter, a repeated run just rewrites the same
  // row.
  @Override
  public Completable insert(final FriendEntity friend) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Changes made after beginTransaction are committed by endTransaction only if
        // setTransactionSuccessful ran first.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFriendEntity.insert(friend);
          // Marking success is the last step in the try block. An exception from the insert skips
          // it, so the finally block ends the transaction as a rollback and the Completable
          // reports the error.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // All rows go in under one transaction, so either every friend in the array is stored or none
  // is. An empty array commits without writing anything.
  @Override
  public Completable insertAll(final FriendEntity... friends) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFriendEntity.insert(friends);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Blocking variant that runs on the caller's thread immediately. The assertion rejects calls
  // made while a suspending transaction is open on this database.
  @Override
  public void insertAll(final List<FriendEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter. For example, with three friends where the second conflicts with an
      // existing row, the insert throws, success is never set, and the first friend is rolled back
      // too, leaving the table as it was.
      __insertionAdapterOfFriendEntity_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred until subscribed, like insert. It deletes by the entity's id only, so a stale copy
  // with other field values still removes the row.
  @Override
  public Completable delete(final FriendEntity friend) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFriendEntity.handle(friend);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // handleMultiple runs the one compiled DELETE once per list element inside a single transaction.
  // Ids that are not in the table are skipped without error.
  @Override
  public Completable deleteAll(final List<FriendEntity> friends) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFriendEntity.handleMultiple(friends);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Same as the List overload, taking the entities as an array.
  @Override
  public Completable deleteAll(final FriendEntity... friends) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFriendEntity.handleMultiple(friends);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Blocking update that returns the number of rows changed: 1 if the id exists, 0 if it does not.
  // It never inserts a missing row.
  @Override
  public int update(final FriendEntity friend) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the row count of its UPDATE, so _total ends up as 0 or 1 here.
      _total +=__updateAdapterOfFriendEntity.handle(friend);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple sums the row count of each element's UPDATE. For example, three friends of
  // which two ids exist in the table give 0+1+1 = 2.
  @Override
  public int updateAll(final FriendEntity... friends) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfFriendEntity.handleMultiple(friends);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same summing as the varargs overload, over a List, with all updates committed together.
  @Override
  public int updateAll(final List<FriendEntity> friends) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfFriendEntity.handleMultiple(friends);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass's deleteAndCreate inside one transaction opened here, so all of its
  // database steps commit together, or none of them do if it throws. Unlike the other blocking
  // methods, it does not call assertNotSuspendingTransaction first.
  @Override
  public void deleteAndCreate(final List<FriendEntity> friendEntityList) {
    __db.beginTransaction();
    try {
      super.deleteAndCreate(friendEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The arguments are captured by the Callable, and binding happens on each subscription, just
  // before the statement runs.
  @Override
  public Completable updateNickname(final String nickname, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement; the values bound below overwrite
        // whatever the previous use left in it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNickname.acquire();
        int _argIndex = 1;
        // A null nickname clears the column to SQL NULL.
        if (nickname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, nickname);
        }
        _argIndex = 2;
        // A null id binds NULL, and `id=NULL` matches no row, so the update silently changes
        // nothing.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is released in the finally block, after the transaction ends, so it
          // returns for reuse even when executeUpdateDelete throws.
          __preparedStmtOfUpdateNickname.release(_stmt);
        }
      }
    });
  }

  // Deferred delete by bare id. Like updateNickname, it binds on each subscription and deletes
  // nothing when id is null or absent.
  @Override
  public Completable delete(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  // Blocking, and runs immediately on the caller's thread. It removes every row in one
  // transaction, and an already empty table leaves nothing to change.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a stream that runs the query once at subscription and runs it again every time
  // friend_entity is invalidated by a write through this database, emitting the whole list each
  // time.
  @Override
  public Flowable<List<FriendEntity>> getAllFriend() {
    final String _sql = "SELECT * FROM friend_entity";
    // Takes a pooled query object with zero arguments. It is kept for the life of the stream,
    // because every re-query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs each query outside a transaction; the table-name array is what ties
    // re-queries to writes on friend_entity.
    return RxRoom.createFlowable(__db, false, new String[]{"friend_entity"}, new Callable<List<FriendEntity>>() {
      @Override
      public List<FriendEntity> call() throws Exception {
        // Queries with no cancellation signal; the cursor is closed in the finally block even if
        // reading a column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, because SELECT * follows the
          // table's column order. getColumnIndexOrThrow fails at once if a column is missing,
          // rather than reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final int _cursorIndexOfFriendTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_tjid");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          // Presizes the list to the row count; an empty table yields an empty list, which is
          // still emitted.
          final List<FriendEntity> _result = new ArrayList<FriendEntity>(_cursor.getCount());
          // Each row becomes a fresh FriendEntity, and NULL columns come back as null strings
          // through getString.
          while(_cursor.moveToNext()) {
            final FriendEntity _item;
            _item = new FriendEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmpHead);
            final String _tmpFriendTjid;
            _tmpFriendTjid = _cursor.getString(_cursorIndexOfFriendTjid);
            _item.setFriendTjid(_tmpFriendTjid);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _item.setSignature(_tmpSignature);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _item.setTjid(_tmpTjid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            _item.setRelation(_tmpRelation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage-collected, since the
      // stream may re-run the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Binds the id once, when the stream is created, not on each subscription; later re-queries
  // reuse the same bound value.
  @Override
  public Flowable<FriendEntity> findById(final String id) {
    final String _sql = "SELECT * FROM friend_entity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"friend_entity"}, new Callable<FriendEntity>() {
      @Override
      public FriendEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final int _cursorIndexOfFriendTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_tjid");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final FriendEntity _result;
          // Only the first row is read, so if several rows share this id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new FriendEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _result.setHead(_tmpHead);
            final String _tmpFriendTjid;
            _tmpFriendTjid = _cursor.getString(_cursorIndexOfFriendTjid);
            _result.setFriendTjid(_tmpFriendTjid);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _result.setSignature(_tmpSignature);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _result.setTjid(_tmpTjid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _result.setNickname(_tmpNickname);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _result.setRemark(_tmpRemark);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            _result.setRelation(_tmpRelation);
          } else {
            // With no matching row, the Callable returns null; RxRoom does not emit null, so
            // subscribers see nothing until a matching row appears.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single variant that runs once per subscription, with no re-query on table changes. Both
  // arguments are bound when this method is called.
  @Override
  public Single<FriendEntity> findByFriendTjIdAndTjid(final String friendTjid, final String tjid) {
    final String _sql = "SELECT * FROM friend_entity WHERE friend_tjid = ? and tjid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (friendTjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendTjid);
    }
    _argIndex = 2;
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    return RxRoom.createSingle(new Callable<FriendEntity>() {
      @Override
      public FriendEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final int _cursorIndexOfFriendTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_tjid");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final FriendEntity _result;
          // Only the first matching row is mapped; any further rows with the same friend_tjid and
          // tjid pair are ignored.
          if(_cursor.moveToFirst()) {
            _result = new FriendEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _result.setHead(_tmpHead);
            final String _tmpFriendTjid;
            _tmpFriendTjid = _cursor.getString(_cursorIndexOfFriendTjid);
            _result.setFriendTjid(_tmpFriendTjid);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _result.setSignature(_tmpSignature);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _result.setTjid(_tmpTjid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _result.setNickname(_tmpNickname);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _result.setRemark(_tmpRemark);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            _result.setRelation(_tmpRelation);
          } else {
            _result = null;
          }
          // A Single cannot carry null, so a missing row is reported as an EmptyResultSetException
          // error that includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same SQL, binding, first-row rule and empty-result error as findByFriendTjIdAndTjid,
  // so the two methods behave alike.
  @Override
  public Single<FriendEntity> findByFriendTjIdAndTjidForSingle(final String friendTjid,
      final String tjid) {
    final String _sql = "SELECT * FROM friend_entity WHERE friend_tjid = ? and tjid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (friendTjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendTjid);
    }
    _argIndex = 2;
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    return RxRoom.createSingle(new Callable<FriendEntity>() {
      @Override
      public FriendEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final int _cursorIndexOfFriendTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_tjid");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final FriendEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new FriendEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _result.setHead(_tmpHead);
            final String _tmpFriendTjid;
            _tmpFriendTjid = _cursor.getString(_cursorIndexOfFriendTjid);
            _result.setFriendTjid(_tmpFriendTjid);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _result.setSignature(_tmpSignature);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _result.setTjid(_tmpTjid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _result.setNickname(_tmpNickname);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _result.setRemark(_tmpRemark);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            _result.setRelation(_tmpRelation);
          } else {
            _result = null;
          }
          // No match ends this Single with an EmptyResultSetException instead of a value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single that lists every row with the given tjid. No match gives an empty list, not an error,
  // unlike the single-row lookups above.
  @Override
  public Single<List<FriendEntity>> findByTjid(final String tjid) {
    final String _sql = "SELECT * FROM friend_entity WHERE tjid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tjid binds NULL, and `tjid = NULL` is never true, so the result is an empty list.
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    return RxRoom.createSingle(new Callable<List<FriendEntity>>() {
      @Override
      public List<FriendEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final int _cursorIndexOfFriendTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_tjid");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          // Presized from the cursor's row count; each row below adds one entity in cursor order.
          final List<FriendEntity> _result = new ArrayList<FriendEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FriendEntity _item;
            _item = new FriendEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmpHead);
            final String _tmpFriendTjid;
            _tmpFriendTjid = _cursor.getString(_cursorIndexOfFriendTjid);
            _item.setFriendTjid(_tmpFriendTjid);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _item.setSignature(_tmpSignature);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _item.setTjid(_tmpTjid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            _item.setRelation(_tmpRelation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bound query to Room's pool once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
