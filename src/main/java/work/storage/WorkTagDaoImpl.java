/*
 * Stores and reads the tags attached to work specs through a Room database. Inserting hands a
 * WorkTag to a prepared insert statement. Reading runs a distinct-tag query for one spec id and
 * copies the single result column into a list.
 */
package work.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class WorkTagDaoImpl implements WorkTagDao {
    private final RoomDatabase __db;
    private final t0.a_2<WorkTag> __insertionAdapterOfWorkTag;

    public WorkTagDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfWorkTag = new t0.a_2<WorkTag>(database) {
            @Override
            public String d() {
                // OR IGNORE makes SQLite skip, without an error, a row that would break a
                // uniqueness constraint on the table, so inserting an existing tag pair has no
                // effect.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void g(x0.f_2 statement, WorkTag workTag) {
                // Placeholders are numbered from 1 in column-list order, so 1 is tag and 2 is
                // work_spec_id. A null value takes its own branch at each position.
                if (workTag.tag == null) {
                    statement.h0(1);
                } else {
                    statement.r(1, workTag.tag);
                }
                if (workTag.workSpecId == null){
                    statement.h0(2);
                } else {
                    statement.r(2, workTag.workSpecId);
                }
            }
        };
    }

    @Override
    public void insert(WorkTag workTag) {
        this.__db.b();
        this.__db.c();
        // The finally block makes its closing call on the database even when the insert throws.
        try {
            this.__insertionAdapterOfWorkTag.h(workTag);
            this.__db.r();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public List<String> getTagsForWorkSpec(String workSpecId) {
        // DISTINCT returns each tag once, even if duplicate rows exist.
        t0.c_2 _statement = t0.c_2.j("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            _statement.h0(1);
        } else {
            _statement.r(1, workSpecId);
        }
        this.__db.b();
        Cursor _cursor = v0.c_2.b(this.__db, _statement, false, null);
        try {
            // Column 0 is tag, the only selected column; the list is sized from the cursor's row
            // count.
            ArrayList<String> tags = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                tags.add(_cursor.getString(0));
            }
            return tags;
        } finally {
            // The cursor and statement are released in finally, so they are freed even when
            // reading fails.
            _cursor.close();
            _statement.u();
        }
    }
}
