/*
 * Provides one shared ORMLite connection to a prebuilt area database. The first construction
 * copies area.db from the app's assets into the database directory if no copy exists there yet. It
 * then opens the file with SQLiteDatabase and wraps it in an AndroidConnectionSource, which
 * createDao uses to build DAOs for entity classes.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AreaDatabase {

    private static AreaDatabase instance = null;
    /**
     * This public static field is set only as a side effect of construction: the parent directory
     * of getDatabasePath plus a trailing slash.
     */
    public static String databaseDirectory;
    public final String dbFileName = "area.db";
    private final int bufferSize = 400000;
    private AndroidConnectionSource connectionSource;

    private AreaDatabase(Context context) {
        try {
            databaseDirectory = context.getDatabasePath(dbFileName).getParent() + "/";

            File dir = new File(databaseDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 首次使用时从assets复制数据库文件
            File db = new File(databaseDirectory + dbFileName);
            // The copy runs only when the file is absent, so a file already on disk is reused as
            // it is, even if the asset has since changed.
            if (!db.exists()) {
                InputStream is = context.getAssets().open(dbFileName);
                FileOutputStream fos = new FileOutputStream(databaseDirectory + dbFileName);
                byte[] buffer = new byte[bufferSize];
                int count = 0;
                try {
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes exactly the bytes read, at most 400000 at a time.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                    is.close();
                }
            }

            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(databaseDirectory+dbFileName,null);
            this.connectionSource = new AndroidConnectionSource(sqLiteDatabase);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // 复制失败时删掉写了一半的文件，下次使用时重新复制
            new File(databaseDirectory + dbFileName).delete();
        }
    }

    public static AreaDatabase getInstance(Context context) {
        if (null == instance) {
            // Only the first call's context is used; later calls return the existing instance and
            // ignore their argument.
            instance = new AreaDatabase(context);
        }

        return instance;
    }

    public <D extends Dao<T, ?>, T> D createDao(Class<T> clazz)
            throws Exception {
        return DaoManager.createDao(connectionSource, clazz);
    }
}
