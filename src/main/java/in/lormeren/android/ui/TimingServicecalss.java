/*
 * Clears cached files and database rows each time the service is started. clearCache picks a root
 * folder on external storage, or in the app's cache directory when external storage is not
 * mounted, and empties four fixed subfolders of it. When the fetcharticles subfolder exists and
 * can be listed, it then keeps only the most recently modified entries there, trims the Article
 * table and empties four more tables. The file trim reads the language preference from
 * SharedPrefUtils to pick its limit, and each database step opens and closes the LormerenApp
 * database on its own.
 */
package in.lormeren.android.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import in.lormeren.android.R;
import in.lormeren.android.utils.SharedPrefUtils;

import java.io.File;
import java.util.ArrayList;

public class TimingServicecalss extends Service {
    /**
     * Highest index kept by sortingModificationDate, so 51 entries survive when the language
     * preference is not "0" and 71 (ILIMIT_ENGLISH_LANG) when it is.
     */
    public static final int ILIMIT_REGIONAL_LANG = 50;
    public static final int ILIMIT_ENGLISH_LANG = 70;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.v("", "SerVice is created in service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("", "SerVice is continue");
        // Cleanup runs on every start request, on the main thread where Service callbacks run, so
        // its file and database work holds that thread until it finishes.
        clearCache(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void clearCache(Context context) {

        File RootDir;
        // External storage is used only while mounted; otherwise the same folder name is resolved
        // under the internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            RootDir = new File(Environment.getExternalStorageDirectory(), "LormeRenImages");
        else
            RootDir = new File(context.getCacheDir(), "LormeRenImages");

        deletingAllfiles(RootDir);

        File parentfiles = new File(RootDir, "fetcharticles");
        Integer iDeleteCacheHour = Integer.parseInt(context.getResources().getString(
                R.string.delete_cached_image_hours));
        // The sort, the article trim and the table wipes all sit inside these checks, so when
        // fetcharticles is missing or cannot be listed only the first deletion runs.
        if (parentfiles.exists()) {
            File[] files = parentfiles.listFiles();
            ArrayList<Long> csFile = new ArrayList<Long>();
            ArrayList<File> csFileName = new ArrayList<File>();
            if (files != null) {
                if (csFile != null)
                    csFile.clear();
                if (csFileName != null)
                    csFileName.clear();
                for (File f : files) {
                    csFile.add(f.lastModified());
                    csFileName.add(f);
                }
                sortingModificationDate(csFile, csFileName);
                sortingDataorderedByPubTime();
                String strTable[] = {"Actor", "PersonShort", "Movie", "MovieShort"};
                Log.v("", "Deleting all data in DB");
                for (int index = 0; index < strTable.length; index++) {
                    TrungatesDBTable(strTable[index]);
                }
            }
        }
    }

    /**
     * Deletes the direct children of four fixed subfolders of dir; a child folder that still has
     * content stays, since File.delete removes only empty directories. A missing subfolder makes
     * listFiles return null and the loop throw, which the catch absorbs so the next subfolder is
     * still tried.
     */
    public void deletingAllfiles(File dir) {
        String[] strFileArr = new String[]{"fetchmovie", "fetchactor", "fetchplayer", "fetcharticle"};
        for (int index = 0; index < strFileArr.length; index++) {
            try {
                File deleteDir = new File(dir, strFileArr[index]);
                File[] files = deleteDir.listFiles();
                for (File f : files) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the Article rows with the 10 newest articlepubDate values: the total row count becomes
     * the limit of a subquery that skips the first 10 dates in descending order, and rows whose
     * date is in that remainder are deleted. With 25 rows the subquery is LIMIT 10,25, selecting
     * dates 11 to 25; a row among the newest 10 that shares a date with one of those goes too.
     */
    public void sortingDataorderedByPubTime() {
        SQLiteDatabase objSQLDb = null;
        Cursor csCur1 = null;
        Cursor csCur = null;
        try {
            objSQLDb = openOrCreateDatabase("LormerenApp", SQLiteDatabase.CREATE_IF_NECESSARY, null);
            csCur1 = objSQLDb.rawQuery("select * from Article", null);
            Log.v("", "Total records : " + csCur1.getCount());
            csCur = objSQLDb.rawQuery("DELETE FROM Article WHERE articlepubDate IN(SELECT articlepubDate FROM Article ORDER BY articlepubDate DESC LIMIT 10," + csCur1.getCount() + ")", null);
            if (csCur != null && csCur.getCount() > 0) {
                csCur.close();
            }
            if (csCur1 != null) {
                csCur1.close();
            }
        } catch (SQLiteException e) {
            return;
        } finally {
            if (objSQLDb != null) {
                objSQLDb.close();
            }
        }
    }

    /**
     * Deletes every row of the named table and keeps its schema; the name is concatenated into the
     * SQL. A missing table raises SQLiteException, which is swallowed, so clearCache moves on to
     * the next table.
     */
    public void TrungatesDBTable(String strTable) {
        SQLiteDatabase objSQLDb = null;
        try {
            objSQLDb = openOrCreateDatabase("LormerenApp", SQLiteDatabase.CREATE_IF_NECESSARY, null);
            String strTablename = "DELETE FROM " + strTable;
            if (objSQLDb != null) {
                objSQLDb.execSQL(strTablename);
            }
        } catch (SQLiteException e) {
            return;
        } finally {
            if (objSQLDb != null) {
                objSQLDb.close();
            }
        }
    }

    /**
     * Sorts the two parallel arrays together by timestamp, newest first, swapping both at the same
     * index, then deletes each entry past the limit. Example with 80 entries and language "0":
     * indexes 71 to 79, 9 entries, are deleted and the newest 71 stay. For a directory only its
     * direct children are deleted.
     */
    public void sortingModificationDate(ArrayList<Long> csFileList,
                                        ArrayList<File> csFileName) {
        Long[] longArray = csFileList.toArray(new Long[0]);
        Object[] objConverting = csFileName.toArray();
        for (int index = 0; index < longArray.length; index++) {
            for (int iLoop = index + 1; iLoop < longArray.length; iLoop++) {
                if (longArray[index] < longArray[iLoop]) {
                    long itmp = longArray[index];
                    longArray[index] = longArray[iLoop];
                    longArray[iLoop] = itmp;
                    Object itmp1 = objConverting[index];
                    objConverting[index] = objConverting[iLoop];
                    objConverting[iLoop] = itmp1;

                }
            }
        }
        for (int iLoop = 0; iLoop < longArray.length; iLoop++) {
            int iFinalizeLimit;
            // The preference is read and parsed on every pass; it must parse as an integer or
            // parseInt throws, and its default "1" selects the regional limit.
            if (Integer.parseInt(SharedPrefUtils.getLanguage(this)) == 0) {
                iFinalizeLimit = ILIMIT_ENGLISH_LANG;
            } else {
                iFinalizeLimit = ILIMIT_REGIONAL_LANG;
            }
            if (iLoop > iFinalizeLimit) {
                File filename = (File) objConverting[iLoop];
                if (filename.isDirectory()) {
                    File[] directory = filename.listFiles();
                    if (directory != null) {
                        for (File f1 : directory) {
                            f1.delete();
                        }
                    }
                } else {
                    filename.delete();
                }
            }
        }

    }
}
