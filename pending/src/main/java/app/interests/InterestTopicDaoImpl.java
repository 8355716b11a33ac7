package app.interests;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import b1.e_2;
import b1.f_2;
import b1.l_2;
import b1.n_2;

import com.ironsource.aura.news.data.topics.interests.InterestTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InterestTopicDaoImpl extends InterestTopicDao {
    public final RoomDatabase __db;
    public final f_2<InterestTopic> __insertionAdapterOfInterestTopic;
    public final e_2<InterestTopic> __updateAdapterOfInterestTopic;
    public final n_2 __preparedStmtOfResetFollowedStatement;

    public InterestTopicDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInterestTopic = new f_2<InterestTopic>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `InterestTopic` (`id`,`icon`,`title`,`followed`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final e1.f_2 statement, final InterestTopic value) {
                if (value.id == null) {
                    statement.Z(1);
                } else {
                    statement.m(1, value.id);
                }
                if (value.icon == null) {
                    statement.Z(2);
                } else {
                    statement.m(2, value.icon);
                }
                if (value.title == null) {
                    statement.Z(3);
                } else {
                    statement.m(3, value.title);
                }
                statement.G(4, value.followed ? 1 : 0);
            }
        };
        // Deletion adapter is built but never kept.
        new e_2<InterestTopic>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `InterestTopic` WHERE `id` = ?";
            }

            @Override
            public void bind(final e1.f_2 statement, final InterestTopic value) {
                if (value.id == null) {
                    statement.Z(1);
                } else {
                    statement.m(1, value.id);
                }
            }
        };
        this.__updateAdapterOfInterestTopic = new e_2<InterestTopic>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `InterestTopic` SET `id` = ?,`icon` = ?,`title` = ?,`followed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final e1.f_2 statement, final InterestTopic value) {
                if (value.id == null) {
                    statement.Z(1);
                } else {
                    statement.m(1, value.id);
                }
                if (value.icon == null) {
                    statement.Z(2);
                } else {
                    statement.m(2, value.icon);
                }
                if (value.title == null) {
                    statement.Z(3);
                } else {
                    statement.m(3, value.title);
                }
                statement.G(4, value.followed ? 1 : 0);
                if (value.id == null) {
                    statement.Z(5);
                } else {
                    statement.m(5, value.id);
                }
            }
        };
        this.__preparedStmtOfResetFollowedStatement = new n_2(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE interesttopic SET followed = 0";
                return _query;
            }
        };
    }

    @Override
    public Object findById(final String id, final bg.c_2<? super InterestTopic> continuation) {
        final l_2 _statement = l_2.f("SELECT * FROM interesttopic WHERE id LIKE ?", 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.Z(_argIndex);
        } else {
            _statement.m(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<InterestTopic>() {
            @Override
            public InterestTopic call() {
                final Cursor _cursor = d1.c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = d1.b_2.b(_cursor, "id");
                    final int _cursorIndexOfIcon = d1.b_2.b(_cursor, "icon");
                    final int _cursorIndexOfTitle = d1.b_2.b(_cursor, "title");
                    final int _cursorIndexOfFollowed = d1.b_2.b(_cursor, "followed");
                    final InterestTopic _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFollowed;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
                        _tmpFollowed = _tmp != 0;
                        _result = new InterestTopic(_tmpId, _tmpIcon, _tmpTitle, _tmpFollowed);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.s();
                }
            }
        }, continuation);
    }

    @Override
    public vi.a_2<List<InterestTopic>> observeAll() {
        final String _sql = "SELECT * FROM interesttopic";
        final l_2 _statement = l_2.f(_sql, 0);
        return androidx.room.a_2.a(__db, false, new String[] {
                "interesttopic"
        }, new Callable<List<InterestTopic>>() {
            @Override
            public List<InterestTopic> call() {
                final Cursor _cursor = d1.c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = d1.b_2.b(_cursor, "id");
                    final int _cursorIndexOfIcon = d1.b_2.b(_cursor, "icon");
                    final int _cursorIndexOfTitle = d1.b_2.b(_cursor, "title");
                    final int _cursorIndexOfFollowed = d1.b_2.b(_cursor, "followed");
                    final List<InterestTopic> _result = new ArrayList<InterestTopic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InterestTopic _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFollowed;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
                        _tmpFollowed = _tmp != 0;
                        _item = new InterestTopic(_tmpId, _tmpIcon, _tmpTitle, _tmpFollowed);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.s();
            }
        });
    }

    @Override
    public Object getFollowedTopics(final bg.c_2<? super List<InterestTopic>> continuation) {
        final String _sql = "SELECT * FROM interesttopic WHERE followed = 1";
        final l_2 _statement = l_2.f(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<InterestTopic>>() {
            @Override
            public List<InterestTopic> call() {
                final Cursor _cursor = d1.c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = d1.b_2.b(_cursor, "id");
                    final int _cursorIndexOfIcon = d1.b_2.b(_cursor, "icon");
                    final int _cursorIndexOfTitle = d1.b_2.b(_cursor, "title");
                    final int _cursorIndexOfFollowed = d1.b_2.b(_cursor, "followed");
                    final List<InterestTopic> _result = new ArrayList<InterestTopic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InterestTopic _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFollowed;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
                        _tmpFollowed = _tmp != 0;
                        _item = new InterestTopic(_tmpId, _tmpIcon, _tmpTitle, _tmpFollowed);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.s();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final InterestTopic[] interestTopics,
            final bg.c_2<? super xf.d_2> continuation) {
        return androidx.room.a_2.c(__db, true, new Callable<xf.d_2>() {
            @Override
            public xf.d_2 call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfInterestTopic.insert(interestTopics);
                    __db.setTransactionSuccessful();
                    return xf.d_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final InterestTopic interestTopic,
            final bg.c_2<? super xf.d_2> continuation) {
        return androidx.room.a_2.c(__db, true, new Callable<xf.d_2>() {
            @Override
            public xf.d_2 call() {
                __db.beginTransaction();
                try {
                    __updateAdapterOfInterestTopic.handle(interestTopic);
                    __db.setTransactionSuccessful();
                    return xf.d_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object unfollowAll(final bg.c_2<? super xf.d_2> continuation) {
        return androidx.room.a_2.c(__db, true, new Callable<xf.d_2>() {
            @Override
            public xf.d_2 call() {
                final e1.f_2 _stmt = __preparedStmtOfResetFollowedStatement.acquire();
                __db.beginTransaction();
                try {
                    _stmt.o();
                    __db.setTransactionSuccessful();
                    return xf.d_2.a;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfResetFollowedStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
