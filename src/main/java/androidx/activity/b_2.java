/*
 * A Runnable whose type picks what it does with target, so target must be of the class that type's
 * case casts to. Any other type does nothing.
 */
package androidx.activity;

import android.app.Activity;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.sql.SQLException;

import app.dao.EventEntityDao;

/**
 * One Runnable whose action depends on type: 16 stores a ReportingData row (not yet reported) for
 * the metrics upload, 26 closes the toast screen it belongs to.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int type;

    public b_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (type) {
            case 16:
                ReportingData data = (ReportingData) target;
                // The flag is set on the caller's own object, which afterwards also reads "0".
                data.setReported("0");
                try {
                    ((Dao<ReportingData, ?>) new EventEntityDao(EventScribeApplication.instance, 13).dao).create(data);
                } catch (SQLException e) {
                    // A failed insert is only logged, and the record is not stored.
                    Log.e("ReportingData", "Could not store " + data.getDataType(), e);
                }
                break;
            case 26:
                ((Activity) target).finish();
                break;
        }
    }
}
