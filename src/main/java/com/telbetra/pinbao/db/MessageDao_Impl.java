/*
 * Stores, changes and reads rows of the SQLite table message_entity through a RoomDatabase,
 * mapping each row to a MessageEntity with 26 columns. The constructor builds the SQL once: one
 * insert adapter, one delete adapter keyed on id, one full-row update adapter keyed on id, and
 * four shared statements for narrow updates and a delete by session_id and tjid. Write methods
 * either return a deferred RxJava Completable or run at once and return a changed-row count. Each
 * write runs inside a database transaction. Read methods return a Single that runs its query on
 * subscription and copies every column from the cursor into a fresh MessageEntity.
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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MessageDao over the single RoomDatabase passed to the constructor. The fields are
 * final, so the adapters and statements are built once and reused for the object's lifetime. The
 * bind positions in every adapter must stay aligned with the column and placeholder order in its
 * SQL text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that every adapter, shared statement, transaction and query in this class runs
  // against. Transactions begin and end on it, so a caller's own enclosing transaction would
  // include these writes.
  private final RoomDatabase __db;

  // Writes whole MessageEntity rows with INSERT OR REPLACE. On a uniqueness conflict the old row
  // is replaced instead of the insert failing, so inserting an entity whose key already exists
  // overwrites that row.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Deletes one row per entity, matching only on the id column. The entity's other fields are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  // Rewrites every column of the row whose id equals the entity's id. UPDATE OR ABORT makes a
  // constraint conflict fail the statement rather than silently replace another row.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  // Reusable statement that changes only local_path, selecting the row by id alone.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Same local_path update as the field above, but it also requires tjid to match. With this
  // statement a row with the right id and a different tjid is left alone.
  private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  // Reusable statement that sets read_status to the literal 1 on every row of one session_id and
  // tjid pair.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadMsgBySessionId;

  // Reusable statement that removes every row of one session_id and tjid pair, however many there
  // are.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Creates the adapters and statements against the given database. Each one only supplies its SQL
  // text through createQuery; the Room base classes prepare and reuse that text, so no SQL runs
  // here.
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The 26 column names, in this exact order, define bind positions 1 to 26 used by bind
        // below. Reordering either side without the other would write values into the wrong
        // columns.
        return "INSERT OR REPLACE INTO `message_entity` (`id`,`session_id`,`create_time`,`m_type`,`c_type`,`content`,`local_path`,`tjid`,`type`,`message_id`,`message_status`,`read_status`,`shitu_id`,`shitu_state`,`shitu_type`,`cid`,`c_pic`,`group_id`,`team_id`,`from_tjid`,`to_tjid`,`duration`,`file_name`,`file_size`,`nick_name`,`head`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Nullable String fields follow one pattern: a null binds SQL NULL, otherwise bindString.
        // Binding a null String directly is not done here, so every String column goes through
        // this check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        // Numeric fields are bound with bindLong without a null check, so they are primitive
        // values. int getters such as getMtype widen to long. A value of 5 is stored as the
        // integer 5 in column 4.
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getMtype());
        stmt.bindLong(5, value.getCtype());
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalPath());
        }
        if (value.getTjid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTjid());
        }
        // Position 9 is the type column, distinct from m_type at position 4 and c_type at position
        // 5.
        stmt.bindLong(9, value.getType());
        if (value.getMessageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageId());
        }
        if (value.getMessageStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessageStatus());
        }
        // read_status is bound as a plain number. The narrow statements and queries later compare
        // it with the literals 1 and 2.
        stmt.bindLong(12, value.getReadStatus());
        if (value.getShituId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShituId());
        }
        // shitu_state and shitu_type at positions 14 and 15 are numeric, while shitu_id at
        // position 13 is a String.
        stmt.bindLong(14, value.getShituState());
        stmt.bindLong(15, value.getShituType());
        if (value.getCid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCid());
        }
        if (value.getCpic() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCpic());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGroupId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTeamId());
        }
        if (value.getFromTjid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFromTjid());
        }
        if (value.getToTjid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getToTjid());
        }
        // duration and file_size are numeric and are never NULL in rows written by this adapter.
        stmt.bindLong(22, value.getDuration());
        if (value.getFileName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFileName());
        }
        stmt.bindLong(24, value.getFileSize());
        if (value.getNickName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNickName());
        }
        // head is the last column, position 26. It matches the 26th placeholder in the VALUES
        // list.
        if (value.getHead() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getHead());
        }
      }
    };
    // Deletion adapter whose only parameter is the id of each entity handed to handle or
    // handleMultiple.
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // A null id binds NULL. In SQL, `id = NULL` is never true, so deleting an entity with a
        // null id removes no row and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter used by updateMessage, update and updateAll. It needs 27 bindings: 26 for SET
    // and one for WHERE.
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // SET also assigns id. Because position 27 binds the same getId value, the key is
        // rewritten to itself and the row keeps its identity.
        return "UPDATE OR ABORT `message_entity` SET `id` = ?,`session_id` = ?,`create_time` = ?,`m_type` = ?,`c_type` = ?,`content` = ?,`local_path` = ?,`tjid` = ?,`type` = ?,`message_id` = ?,`message_status` = ?,`read_status` = ?,`shitu_id` = ?,`shitu_state` = ?,`shitu_type` = ?,`cid` = ?,`c_pic` = ?,`group_id` = ?,`team_id` = ?,`from_tjid` = ?,`to_tjid` = ?,`duration` = ?,`file_name` = ?,`file_size` = ?,`nick_name` = ?,`head` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Positions 1 to 26 mirror the insert adapter exactly, so both adapters write the same
        // columns from the same getters.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getMtype());
        stmt.bindLong(5, value.getCtype());
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalPath());
        }
        if (value.getTjid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTjid());
        }
        stmt.bindLong(9, value.getType());
        if (value.getMessageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageId());
        }
        if (value.getMessageStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessageStatus());
        }
        // read_status is written from the entity as it stands. A full update therefore also
        // overwrites any read_status that updateReadMsgBySessionId set earlier, if the entity
        // still holds the old value.
        stmt.bindLong(12, value.getReadStatus());
        if (value.getShituId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShituId());
        }
        stmt.bindLong(14, value.getShituState());
        stmt.bindLong(15, value.getShituType());
        if (value.getCid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCid());
        }
        if (value.getCpic() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCpic());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGroupId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTeamId());
        }
        if (value.getFromTjid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFromTjid());
        }
        if (value.getToTjid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getToTjid());
        }
        stmt.bindLong(22, value.getDuration());
        if (value.getFileName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFileName());
        }
        stmt.bindLong(24, value.getFileSize());
        if (value.getNickName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNickName());
        }
        if (value.getHead() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getHead());
        }
        // Position 27 feeds the WHERE clause. If the entity's id is null, nothing matches and the
        // update reports 0 changed rows.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
      }
    };
    // Shared statement for update(localPath, id). Bind 1 is the new path and bind 2 is the id.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update message_entity set local_path = ? where id=?";
        return _query;
      }
    };
    // Shared statement for the three-argument update. Binds are path, id and tjid, in that order.
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update message_entity set local_path = ? where id=? and tjid = ?";
        return _query;
      }
    };
    // Only the session_id and tjid placeholders are bound. The value 1 is fixed in the SQL text.
    this.__preparedStmtOfUpdateReadMsgBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update message_entity set read_status = 1 where session_id=? and tjid = ?";
        return _query;
      }
    };
    // The table prefix on session_id has the same meaning as the unprefixed tjid here, because
    // only one table is involved.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message_entity where message_entity.session_id=? and tjid = ?";
        return _query;
      }
    };
  }

  // Builds a Completable and does no work until it is subscribed. Each subscription inserts the
  // entity again; with INSERT OR REPLACE, a repeat overwrites the same row instead of failing.
  @Override
  public Completable insert(final MessageEntity messageEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The order of steps is begin, write, mark successful, then end in finally. If the insert
        // throws, setTransactionSuccessful is skipped, endTransaction rolls back, and the
        // exception reaches the Completable's subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(messageEntity);
          __db.setTransactionSuccessful();
          // The Void result is null because Completable only signals completion.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts every entity of the varargs array in one transaction. If the third of five fails, the
  // first two are rolled back too. An empty array commits an empty transaction.
  @Override
  public Completable insertAll(final MessageEntity... messageEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter loops over the array with its one prepared statement, rebinding for each
          // entity.
          __insertionAdapterOfMessageEntity.insert(messageEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // List form of the varargs insertAll, with the same all-or-nothing transaction around the whole
  // list.
  @Override
  public Completable insertAll(final List<MessageEntity> messageEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(messageEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes the row whose id equals the entity's id. A missing row is not an error; the count of
  // deleted rows is discarded.
  @Override
  public Completable delete(final MessageEntity messageEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of deleted rows. The Completable has no way to report it, so
          // 0 and 1 look the same to the subscriber.
          __deletionAdapterOfMessageEntity.handle(messageEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes each listed entity by id in one transaction, so either every delete is kept or, on an
  // exception, none are.
  @Override
  public Completable deleteAll(final List<MessageEntity> messageEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntity.handleMultiple(messageEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Varargs form of deleteAll with identical transaction behavior.
  @Override
  public Completable deleteAll(final MessageEntity... messageEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntity.handleMultiple(messageEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deferred full-row update by id. Unlike update(MessageEntity) below, it runs only on
  // subscription and drops the changed-row count.
  @Override
  public Completable updateMessage(final MessageEntity messageEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // An entity whose id matches no row changes nothing and the Completable still completes
          // normally.
          __updateAdapterOfMessageEntity.handle(messageEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs at once on the calling thread and returns how many rows changed.
  // assertNotSuspendingTransaction is a Room check that runs before the transaction opens.
  @Override
  public int update(final MessageEntity person) {
    __db.assertNotSuspendingTransaction();
    // The total starts at 0 and takes the adapter's count. For example, an existing id gives 1 and
    // an unknown id gives 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      // If handle throws, the return is skipped, setTransactionSuccessful never runs, and
      // endTransaction rolls back.
      _total +=__updateAdapterOfMessageEntity.handle(person);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple adds up the counts across entities. With three entities of which two ids exist,
  // the result is 2. Every entity is applied in one transaction.
  @Override
  public int updateAll(final MessageEntity... persons) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // An empty array makes handleMultiple return 0 with nothing written.
      _total +=__updateAdapterOfMessageEntity.handleMultiple(persons);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of updateAll with the same summed count and single transaction.
  @Override
  public int updateAll(final List<MessageEntity> persons) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfMessageEntity.handleMultiple(persons);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred update of local_path for one id. The shared statement is acquired per subscription,
  // bound, executed in a transaction, and released afterwards.
  @Override
  public Completable update(final String localPath, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the class's one reusable compiled statement, or a new one if it is
        // already in use. It must be paired with release so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        // Binding starts at 1, matching SQLite's 1-based placeholders. A null localPath binds NULL
        // and clears the column.
        int _argIndex = 1;
        if (localPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, localPath);
        }
        // Position 2 is the WHERE id value. A null id matches no row, so nothing changes.
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The bindings are set before the transaction opens. Only the execution itself is inside
        // it.
        __db.beginTransaction();
        try {
          // The changed-row count is ignored, so updating a missing id completes like a successful
          // one.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Release happens after endTransaction, in the same finally block, so the statement goes
          // back for reuse whether the update succeeded or threw.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    });
  }

  // Like the two-argument update, but the row must also match tjid. With id "a" and tjid "x", a
  // row with id "a" and tjid "y" stays unchanged.
  @Override
  public Completable update(final String localPath, final String id, final String tjid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
        int _argIndex = 1;
        if (localPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, localPath);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The third placeholder is tjid. A null here matches nothing, for the same NULL-comparison
        // reason as id.
        _argIndex = 3;
        if (tjid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tjid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is returned to its own shared holder, which is separate from the one
          // used by the two-argument update.
          __preparedStmtOfUpdate_1.release(_stmt);
        }
      }
    });
  }

  // Marks every row of one session_id and tjid pair by setting read_status to 1 in a single
  // statement, inside a transaction, on subscription.
  @Override
  public Completable updateReadMsgBySessionId(final String sessionId, final String tjid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadMsgBySessionId.acquire();
        int _argIndex = 1;
        // A null sessionId or tjid binds NULL, which equals nothing, so no row is marked.
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sessionId);
        }
        _argIndex = 2;
        if (tjid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tjid);
        }
        __db.beginTransaction();
        try {
          // All matching rows change at once. Ten matching rows give ten updates, and the count is
          // discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateReadMsgBySessionId.release(_stmt);
        }
      }
    });
  }

  // Deletes every row that has both the given session_id and tjid. This overload is keyed by
  // strings, unlike delete(MessageEntity), which deletes by id.
  @Override
  public Completable delete(final String sessionId, final String tjid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sessionId);
        }
        _argIndex = 2;
        if (tjid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tjid);
        }
        __db.beginTransaction();
        try {
          // Zero matching rows is not an error; the Completable completes either way.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The shared statement is returned in finally, so a thrown delete still frees it for the
          // next caller.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  // Returns all rows of the table as a Single list. The query has no ORDER BY, so the list order
  // is whatever SQLite returns.
  @Override
  public Single<List<MessageEntity>> getAllMessage() {
    final String _sql = "SELECT * FROM message_entity";
    // The query takes 0 arguments. The RoomSQLiteQuery is taken from Room's pool when
    // getAllMessage is called, not when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on each subscription, on whatever thread subscribes,
    // so each subscription queries the table again.
    return RxRoom.createSingle(new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // The false and null arguments ask for no cursor copy and no cancellation signal. The read
        // runs without an explicit transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query instead of per row.
          // getColumnIndexOrThrow throws if a name is absent, which fails the Single.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMtype = CursorUtil.getColumnIndexOrThrow(_cursor, "m_type");
          final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "c_type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfShituId = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_id");
          final int _cursorIndexOfShituState = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_state");
          final int _cursorIndexOfShituType = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_type");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfCpic = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pic");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfFromTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_tjid");
          final int _cursorIndexOfToTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_tjid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          // The list is presized to the cursor's row count. An empty table yields an empty list
          // rather than an error, unlike the single-row finders.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // stops when it returns false.
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            final String _tmpId;
            // getString returns null for a NULL column, so a String field read back here is null
            // when it was written as null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _item.setSessionId(_tmpSessionId);
            final long _tmpCreateTime;
            // create_time is read with getLong, while the other numeric columns are read with
            // getInt.
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpMtype;
            // Numeric columns go straight into primitives, so a MessageEntity built here cannot
            // show that a numeric column was NULL.
            _tmpMtype = _cursor.getInt(_cursorIndexOfMtype);
            _item.setMtype(_tmpMtype);
            final int _tmpCtype;
            _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
            _item.setCtype(_tmpCtype);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setLocalPath(_tmpLocalPath);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _item.setTjid(_tmpTjid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
            _item.setMessageStatus(_tmpMessageStatus);
            final int _tmpReadStatus;
            // read_status comes back as written. The values 1 and 2 used elsewhere in this class
            // are read like any other integer.
            _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
            _item.setReadStatus(_tmpReadStatus);
            final String _tmpShituId;
            _tmpShituId = _cursor.getString(_cursorIndexOfShituId);
            _item.setShituId(_tmpShituId);
            final int _tmpShituState;
            _tmpShituState = _cursor.getInt(_cursorIndexOfShituState);
            _item.setShituState(_tmpShituState);
            final int _tmpShituType;
            _tmpShituType = _cursor.getInt(_cursorIndexOfShituType);
            _item.setShituType(_tmpShituType);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            _item.setCid(_tmpCid);
            final String _tmpCpic;
            _tmpCpic = _cursor.getString(_cursorIndexOfCpic);
            _item.setCpic(_tmpCpic);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final String _tmpFromTjid;
            _tmpFromTjid = _cursor.getString(_cursorIndexOfFromTjid);
            _item.setFromTjid(_tmpFromTjid);
            final String _tmpToTjid;
            _tmpToTjid = _cursor.getString(_cursorIndexOfToTjid);
            _item.setToTjid(_tmpToTjid);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final int _tmpFileSize;
            // file_size is read with getInt although it was bound with bindLong.
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmpHead);
            // Each row gets its own new MessageEntity, so later changes to one list element do not
            // affect another.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failing column lookup or setter still frees it.
          _cursor.close();
        }
      }

      // finalize releases the pooled query only when the callable is garbage collected. Until
      // then, every subscription reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up the single row with the given id. The Single fails with EmptyResultSetException when
  // nothing matches.
  @Override
  public Single<MessageEntity> findById(final String id) {
    final String _sql = "SELECT * FROM message_entity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound when findById is called, not at subscription. Every subscription to the
    // returned Single queries the same id.
    int _argIndex = 1;
    // A null id binds NULL, which equals no row, so a null id always leads to the empty-result
    // error below.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        // The query is the same unordered full-row read as getAllMessage, filtered by id.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMtype = CursorUtil.getColumnIndexOrThrow(_cursor, "m_type");
          final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "c_type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfShituId = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_id");
          final int _cursorIndexOfShituState = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_state");
          final int _cursorIndexOfShituType = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_type");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfCpic = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pic");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfFromTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_tjid");
          final int _cursorIndexOfToTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_tjid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final MessageEntity _result;
          // moveToFirst reads only the first row. If several rows shared an id, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _result.setSessionId(_tmpSessionId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final int _tmpMtype;
            _tmpMtype = _cursor.getInt(_cursorIndexOfMtype);
            _result.setMtype(_tmpMtype);
            final int _tmpCtype;
            _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
            _result.setCtype(_tmpCtype);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.setLocalPath(_tmpLocalPath);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _result.setTjid(_tmpTjid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _result.setMessageId(_tmpMessageId);
            final String _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
            _result.setMessageStatus(_tmpMessageStatus);
            final int _tmpReadStatus;
            _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
            _result.setReadStatus(_tmpReadStatus);
            final String _tmpShituId;
            _tmpShituId = _cursor.getString(_cursorIndexOfShituId);
            _result.setShituId(_tmpShituId);
            final int _tmpShituState;
            _tmpShituState = _cursor.getInt(_cursorIndexOfShituState);
            _result.setShituState(_tmpShituState);
            final int _tmpShituType;
            _tmpShituType = _cursor.getInt(_cursorIndexOfShituType);
            _result.setShituType(_tmpShituType);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            _result.setCid(_tmpCid);
            final String _tmpCpic;
            _tmpCpic = _cursor.getString(_cursorIndexOfCpic);
            _result.setCpic(_tmpCpic);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            _result.setTeamId(_tmpTeamId);
            final String _tmpFromTjid;
            _tmpFromTjid = _cursor.getString(_cursorIndexOfFromTjid);
            _result.setFromTjid(_tmpFromTjid);
            final String _tmpToTjid;
            _tmpToTjid = _cursor.getString(_cursorIndexOfToTjid);
            _result.setToTjid(_tmpToTjid);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _result.setFileName(_tmpFileName);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _result.setFileSize(_tmpFileSize);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            // The first row is fully copied before the empty check, so any returned entity has all
            // 26 columns filled from the row.
            _result.setHead(_tmpHead);
          } else {
            // Null marks the no-row case, and the check that follows turns it into an error.
            _result = null;
          }
          // A Single cannot carry null, so an empty result becomes an EmptyResultSetException
          // whose message includes the SQL text. Subscribers see it through onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when the empty-result exception is thrown.
          _cursor.close();
        }
      }

      // Releases the bound query back to Room's pool once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row whose tjid equals the argument, in unspecified order. No match gives an
  // empty list, not an error.
  @Override
  public Single<List<MessageEntity>> findByTjid(final String tjid) {
    final String _sql = "SELECT * FROM message_entity WHERE tjid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tjid binds NULL and therefore always returns an empty list.
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    return RxRoom.createSingle(new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMtype = CursorUtil.getColumnIndexOrThrow(_cursor, "m_type");
          final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "c_type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfShituId = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_id");
          final int _cursorIndexOfShituState = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_state");
          final int _cursorIndexOfShituType = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_type");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfCpic = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pic");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfFromTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_tjid");
          final int _cursorIndexOfToTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_tjid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          // Presized to the match count. Zero matches gives an empty list.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _item.setSessionId(_tmpSessionId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpMtype;
            _tmpMtype = _cursor.getInt(_cursorIndexOfMtype);
            _item.setMtype(_tmpMtype);
            final int _tmpCtype;
            _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
            _item.setCtype(_tmpCtype);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setLocalPath(_tmpLocalPath);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _item.setTjid(_tmpTjid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
            _item.setMessageStatus(_tmpMessageStatus);
            final int _tmpReadStatus;
            _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
            _item.setReadStatus(_tmpReadStatus);
            final String _tmpShituId;
            _tmpShituId = _cursor.getString(_cursorIndexOfShituId);
            _item.setShituId(_tmpShituId);
            final int _tmpShituState;
            _tmpShituState = _cursor.getInt(_cursorIndexOfShituState);
            _item.setShituState(_tmpShituState);
            final int _tmpShituType;
            _tmpShituType = _cursor.getInt(_cursorIndexOfShituType);
            _item.setShituType(_tmpShituType);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            _item.setCid(_tmpCid);
            final String _tmpCpic;
            _tmpCpic = _cursor.getString(_cursorIndexOfCpic);
            _item.setCpic(_tmpCpic);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final String _tmpFromTjid;
            _tmpFromTjid = _cursor.getString(_cursorIndexOfFromTjid);
            _item.setFromTjid(_tmpFromTjid);
            final String _tmpToTjid;
            _tmpToTjid = _cursor.getString(_cursorIndexOfToTjid);
            _item.setToTjid(_tmpToTjid);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmpHead);
            // Rows are appended in cursor order. Without ORDER BY in the SQL, no particular order
            // is guaranteed.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected. Until then, each subscription
      // re-runs the query with the tjid bound at call time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns up to 10 rows of one tjid and session that are strictly older than createTime, in
  // oldest-first order.
  @Override
  public Single<List<MessageEntity>> findByTjidAndTime(final String tjid, final long createTime,
      final String sessionId) {
    // The inner query picks the 10 newest rows before createTime; the outer query flips them to
    // ascending. For rows at times 1 to 15 with createTime 13, the inner query gives 12 down to 3
    // and the result is 3, 4 and so on up to 12. The strict < leaves out a row stamped exactly
    // createTime, so passing the oldest shown time gets the next older page.
    final String _sql = "select * from (select * from message_entity WHERE tjid = ? and create_time < ? and session_id = ? order by create_time DESC limit 10) order by create_time ASC";
    // The query takes three arguments, bound in the order tjid, createTime, session_id, matching
    // the placeholders left to right.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    _argIndex = 2;
    // createTime is a primitive long and has no null case. A value of 0 selects only rows with a
    // negative create_time.
    _statement.bindLong(_argIndex, createTime);
    _argIndex = 3;
    // A null sessionId binds NULL, so the page comes back empty.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    return RxRoom.createSingle(new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMtype = CursorUtil.getColumnIndexOrThrow(_cursor, "m_type");
          final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "c_type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfShituId = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_id");
          final int _cursorIndexOfShituState = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_state");
          final int _cursorIndexOfShituType = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_type");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfCpic = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pic");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfFromTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_tjid");
          final int _cursorIndexOfToTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_tjid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          // Fewer than 10 qualifying rows give a shorter list. None gives an empty list.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _item.setSessionId(_tmpSessionId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpMtype;
            _tmpMtype = _cursor.getInt(_cursorIndexOfMtype);
            _item.setMtype(_tmpMtype);
            final int _tmpCtype;
            _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
            _item.setCtype(_tmpCtype);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setLocalPath(_tmpLocalPath);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _item.setTjid(_tmpTjid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
            _item.setMessageStatus(_tmpMessageStatus);
            final int _tmpReadStatus;
            _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
            _item.setReadStatus(_tmpReadStatus);
            final String _tmpShituId;
            _tmpShituId = _cursor.getString(_cursorIndexOfShituId);
            _item.setShituId(_tmpShituId);
            final int _tmpShituState;
            _tmpShituState = _cursor.getInt(_cursorIndexOfShituState);
            _item.setShituState(_tmpShituState);
            final int _tmpShituType;
            _tmpShituType = _cursor.getInt(_cursorIndexOfShituType);
            _item.setShituType(_tmpShituType);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            _item.setCid(_tmpCid);
            final String _tmpCpic;
            _tmpCpic = _cursor.getString(_cursorIndexOfCpic);
            _item.setCpic(_tmpCpic);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final String _tmpFromTjid;
            _tmpFromTjid = _cursor.getString(_cursorIndexOfFromTjid);
            _item.setFromTjid(_tmpFromTjid);
            final String _tmpToTjid;
            _tmpToTjid = _cursor.getString(_cursorIndexOfToTjid);
            _item.setToTjid(_tmpToTjid);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmpHead);
            // Rows are appended in the outer query's ascending create_time order, so the last
            // element is the newest in the page.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement with all three bound values when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row of one tjid and session that has read_status 2 and is older than createTime,
  // oldest first.
  @Override
  public Single<List<MessageEntity>> queryUnreadMsgBySessionIdAndTime(final String tjid,
      final long createTime, final String sessionId) {
    // Unlike findByTjidAndTime there is no LIMIT, so the inner DESC ordering does not change which
    // rows are returned. The outer ASC ordering alone sets the result order. With such rows at
    // times 4, 9 and 2 and createTime 10, the result is 2, 4, 9.
    final String _sql = "select * from (select * from message_entity WHERE tjid = ? and create_time < ? and session_id = ? and read_status = 2 order by create_time DESC) order by create_time ASC";
    // Same three-argument binding order as findByTjidAndTime: tjid, createTime, session_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    _argIndex = 2;
    // The time bound is exclusive, as in findByTjidAndTime, so a row at exactly createTime is
    // skipped.
    _statement.bindLong(_argIndex, createTime);
    _argIndex = 3;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    return RxRoom.createSingle(new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMtype = CursorUtil.getColumnIndexOrThrow(_cursor, "m_type");
          final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "c_type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfShituId = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_id");
          final int _cursorIndexOfShituState = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_state");
          final int _cursorIndexOfShituType = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_type");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfCpic = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pic");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfFromTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_tjid");
          final int _cursorIndexOfToTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_tjid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          // Presized to the number of matching rows, which has no upper bound here because the SQL
          // has no LIMIT.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _item.setSessionId(_tmpSessionId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpMtype;
            _tmpMtype = _cursor.getInt(_cursorIndexOfMtype);
            _item.setMtype(_tmpMtype);
            final int _tmpCtype;
            _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
            _item.setCtype(_tmpCtype);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setLocalPath(_tmpLocalPath);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _item.setTjid(_tmpTjid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
            _item.setMessageStatus(_tmpMessageStatus);
            final int _tmpReadStatus;
            _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
            _item.setReadStatus(_tmpReadStatus);
            final String _tmpShituId;
            _tmpShituId = _cursor.getString(_cursorIndexOfShituId);
            _item.setShituId(_tmpShituId);
            final int _tmpShituState;
            _tmpShituState = _cursor.getInt(_cursorIndexOfShituState);
            _item.setShituState(_tmpShituState);
            final int _tmpShituType;
            _tmpShituType = _cursor.getInt(_cursorIndexOfShituType);
            _item.setShituType(_tmpShituType);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            _item.setCid(_tmpCid);
            final String _tmpCpic;
            _tmpCpic = _cursor.getString(_cursorIndexOfCpic);
            _item.setCpic(_tmpCpic);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final String _tmpFromTjid;
            _tmpFromTjid = _cursor.getString(_cursorIndexOfFromTjid);
            _item.setFromTjid(_tmpFromTjid);
            final String _tmpToTjid;
            _tmpToTjid = _cursor.getString(_cursorIndexOfToTjid);
            _item.setToTjid(_tmpToTjid);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmpHead);
            // The list order is ascending create_time from the outer query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the three-argument statement once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Finds the row matching both tjid and message_id. The Single fails with EmptyResultSetException
  // if none matches.
  @Override
  public Single<MessageEntity> findByTjidAndMessageId(final String tjid, final String messageId) {
    final String _sql = "select * from message_entity WHERE tjid = ? and message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Either argument being null binds NULL, which guarantees the empty-result error.
    if (tjid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tjid);
    }
    _argIndex = 2;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    return RxRoom.createSingle(new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMtype = CursorUtil.getColumnIndexOrThrow(_cursor, "m_type");
          final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "c_type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
          final int _cursorIndexOfTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "tjid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfShituId = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_id");
          final int _cursorIndexOfShituState = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_state");
          final int _cursorIndexOfShituType = CursorUtil.getColumnIndexOrThrow(_cursor, "shitu_type");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfCpic = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pic");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfFromTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_tjid");
          final int _cursorIndexOfToTjid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_tjid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
          final MessageEntity _result;
          // Only the first matching row is read. If several rows share this tjid and message_id,
          // which one comes first is not fixed, because the SQL has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _result.setSessionId(_tmpSessionId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final int _tmpMtype;
            _tmpMtype = _cursor.getInt(_cursorIndexOfMtype);
            _result.setMtype(_tmpMtype);
            final int _tmpCtype;
            _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
            _result.setCtype(_tmpCtype);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.setLocalPath(_tmpLocalPath);
            final String _tmpTjid;
            _tmpTjid = _cursor.getString(_cursorIndexOfTjid);
            _result.setTjid(_tmpTjid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _result.setMessageId(_tmpMessageId);
            final String _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
            _result.setMessageStatus(_tmpMessageStatus);
            final int _tmpReadStatus;
            _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
            _result.setReadStatus(_tmpReadStatus);
            final String _tmpShituId;
            _tmpShituId = _cursor.getString(_cursorIndexOfShituId);
            _result.setShituId(_tmpShituId);
            final int _tmpShituState;
            _tmpShituState = _cursor.getInt(_cursorIndexOfShituState);
            _result.setShituState(_tmpShituState);
            final int _tmpShituType;
            _tmpShituType = _cursor.getInt(_cursorIndexOfShituType);
            _result.setShituType(_tmpShituType);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            _result.setCid(_tmpCid);
            final String _tmpCpic;
            _tmpCpic = _cursor.getString(_cursorIndexOfCpic);
            _result.setCpic(_tmpCpic);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmpTeamId;
            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            _result.setTeamId(_tmpTeamId);
            final String _tmpFromTjid;
            _tmpFromTjid = _cursor.getString(_cursorIndexOfFromTjid);
            _result.setFromTjid(_tmpFromTjid);
            final String _tmpToTjid;
            _tmpToTjid = _cursor.getString(_cursorIndexOfToTjid);
            _result.setToTjid(_tmpToTjid);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _result.setFileName(_tmpFileName);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _result.setFileSize(_tmpFileSize);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final String _tmpHead;
            _tmpHead = _cursor.getString(_cursorIndexOfHead);
            _result.setHead(_tmpHead);
          } else {
            _result = null;
          }
          // The no-row case is reported as an error, not as null. Callers that want "maybe"
          // semantics must handle this exception.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether the row was mapped or the exception was thrown.
          _cursor.close();
        }
      }

      // Releases the two-argument statement back to Room's pool when the callable is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
