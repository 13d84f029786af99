/*
 * Opens a greenDAO database named notes-db once, when the application process starts, and hands
 * the resulting single DaoSession to callers through getDaoSession.
 */
package in.calnebex.pramilawedsranjith.helper;

import android.app.Application;

import in.calnebex.pramilawedsranjith.models.DaoMaster;
import in.calnebex.pramilawedsranjith.models.DaoSession;

import org.greenrobot.greendao.database.Database;

public class App extends Application {
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();

        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "notes-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
