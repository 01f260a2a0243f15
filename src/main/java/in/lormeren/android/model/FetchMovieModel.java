/*
 * Loads one movie's profile, either from the server or from the local SQLite store, and keeps the
 * result in public fields and lists. startLoadingModel builds a FetchMovieRequest for mInMovieId,
 * sends it and hands the reply to FetchMovieResponse. The response fills the nested value objects
 * and lists, then writes the short record and the detail arrays back to the database through the
 * MovieHelper. startLoadingFromFile reads the stored rows through the same helper instead. Both
 * paths read mInMovieId and objMovie, so setMovieId and getObjForMovieHelper must be called first.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.MovieHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is Model object for Movie Profile Page. This class supports
 * fetching movie profile from server and getting movie profile information. <br>
 * Request Parameters: <br>
 * action=FetchMovie : This specifies that the API is used to fetch movie
 * details<br>
 * installationID : This specifies the installation id of the device<br>
 * sessionID : This specifies the Session id for the device registered <br>
 * movieID : This specifies the id of the movie.<br>
 */
public class FetchMovieModel extends Model {
    /**
     * Format pattern with a single %s slot; String.format with an id of 42 gives
     * movieProfile_42.json.
     */
    public static final String MOVIE_PROFILE = "movieProfile_%s.json";
    public static final int RESPONSE_PARSE_SUCCESS = 4;
    public static final int RESPONSE_PARSE_FAILED = 10;

    public String userRating;
    public String criticRating;
    public String trailerURL;
    public String release;
    public String genre;

    /**
     * Id, title and poster of the movie. The constructor creates one instance, which parse
     * overwrites and the helper stores in the MovieShort table.
     */
    public static class MovieShort {
        public String movieID;
        public String title;
        public String poster;
    }

    public static class Person {
        public String personID;
        public String personName;
        public String personPhoto;
    }

    /**
     * Serializable, so a photo entry can be written with Java serialization, unlike the other
     * nested types.
     */
    public static class PhotoStrip implements Serializable {
        public String photoID;
        public String title;
        public String imageURL;
        public String shareURL;
        public String description;
    }

    /**
     * Cast entry pairing a role with a Person. The Person is created here so parse can assign its
     * fields directly; when a reply has no personData, those fields stay null.
     */
    public static class PersonData {
        public String role;
        public Person mPerson;

        public PersonData() {
            mPerson = new Person();
        }
    }

    /**
     * Filled with null, not empty-string, defaults, so absent keys leave null fields that readers
     * must check.
     */
    public static class RelatedNews {
        public String entryId;
        public String title;
        public String link;
        public String imageURL;
        public String description;
    }

    public String canonical;
    public String certificate;
    public String synopsis;
    public String review;
    public String externalBooking;
    public String timing;

    public MovieShort mMovieShort;
    public ArrayList<Person> mDiretors;
    public ArrayList<Person> mWriters;
    public ArrayList<PhotoStrip> mPhotoList;
    public ArrayList<PersonData> mCastList;
    public ArrayList<RelatedNews> mRelatedNews;

    /**
     * Returns the model's own list rather than a copy, so a caller's changes affect the model.
     */
    public ArrayList<RelatedNews> getarticlesData() {
        return mRelatedNews;
    }

    /**
     * Creates every container empty, so the parsers can add to them directly and readers see empty
     * lists, not null, before any load.
     */
    public FetchMovieModel(Context ctx, Handler handler) {
        super(ctx, handler);
        mMovieShort = new MovieShort();
        mDiretors = new ArrayList<Person>();
        mWriters = new ArrayList<Person>();
        mPhotoList = new ArrayList<PhotoStrip>();
        mCastList = new ArrayList<FetchMovieModel.PersonData>();
        mRelatedNews = new ArrayList<FetchMovieModel.RelatedNews>();
    }

    /**
     * Database helper used by both load paths and by the response parser; stays null until
     * getObjForMovieHelper supplies one.
     */
    MovieHelper objMovie = null;

    public void getObjForMovieHelper(MovieHelper csObj) {
        this.objMovie = csObj;
    }

    /**
     * Sent as movieID and used as is for the Movie table key. It also keys MovieShort with its
     * first four characters dropped, so it must be at least four characters long whenever the
     * reply holds a movieShort object.
     */
    public String mInMovieId;
    boolean bIsCheckingUpdatedMovieFlag = false;
    boolean bIsCheckingUpdatedMovieSortFlag = false;

    public void setMovieId(String movieid) {
        mInMovieId = movieid;
    }

    public String getMovieId() {
        return mInMovieId;
    }

    /**
     * Returns true only when the request is built, the transport returns JSON with no exception
     * and parsing succeeds. An empty installation or session id, or a JSON error while building,
     * skips the network call and returns false. The request is constructed with null ids, so it
     * passes only if mSessionId and mInstallationId are non-empty by the time createRequest runs.
     */
    @Override
    public boolean startLoadingModel() {
        boolean ret = false;
        FetchMovieRequest fam = new FetchMovieRequest(mContext, null, null);
        boolean error = false;
        try {
            fam.createRequest();
        } catch (NoInstOrSesFoundException e) {
            Util.printStackTrace(e);
            error = true;
        } catch (JSONException e) {
            Util.printStackTrace(e);
            error = true;
        }

        if (!error) {
            // The transport response comes back as the return value, so this method waits for the
            // whole exchange before parsing.
            HttpTransport.HttpTransportResponse htr = fam.execute();
            if (htr != null && htr.mResultJson != null
                    && htr.mExceptionIfAny == null) {
                FetchMovieResponse fa = new FetchMovieResponse();
                ret = fa.parse(htr);
            }
        }
        return ret;
    }

    /**
     * Non-static inner class, so createRequest reads mInMovieId from the enclosing model.
     */
    public class FetchMovieRequest extends AbstractRequest {

        public FetchMovieRequest(Context context, String sessionId,
                String installationId) {
            super(context, sessionId, installationId);
        }

        @Override
        public void createRequest() throws NoInstOrSesFoundException,
                JSONException {
            // Both ids are checked before any JSON is built, so on failure mRequestJson is left
            // untouched.
            if (TextUtils.isEmpty(mInstallationId))
                throw new NoInstOrSesFoundException(
                        "Installation id cannot be empty");
            if (TextUtils.isEmpty(mSessionId)) {
                throw new NoInstOrSesFoundException(
                        "Session id cannot be empty");
            }

            // A null mInMovieId makes put drop the movieID key, so the request is then sent
            // without it.
            mRequestJson = new JSONObject();
            mRequestJson.put("action", "FetchMovie");
            mRequestJson.put("installationID", mInstallationId);
            mRequestJson.put("sessionID", mSessionId);
            mRequestJson.put("movieID", mInMovieId);
        }

    }

    /**
     * Reads the cached short record into mMovieShort and then the related rows. Returns true in
     * every case, even when opening the database or a helper call throws, so the result cannot
     * distinguish a successful read from a failed one.
     */
    @Override
    public boolean startLoadingFromFile() {
        SQLiteDatabase sqlObl = null;
        try {
            sqlObl = Util.OpeningDb(mContext);
            objMovie.retrivingMovieShorts(sqlObl, mMovieShort, mInMovieId);
            objMovie.retrivingMovieNames(sqlObl, mInMovieId);
        } catch (SQLiteException e) {
            return true;
        } catch (Exception e) {
            return true;
        } finally {
            // Closing in finally releases the handle on the normal path and on both exception
            // paths.
            if (sqlObl != null)
                sqlObl.close();
        }
        return true;
    }

    /**
     * Parses the FetchMovie reply into the enclosing model's fields and mirrors parts of it into
     * the Movie and MovieShort tables.
     */
    public class FetchMovieResponse extends AbstractResponse {

        @Override
        public boolean parse(JSONObject json) {
            boolean ret;
            // The default of TRUE means a reply without a status key counts as success. Any other
            // value, compared case-insensitively, returns false before any field is touched.
            mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
            if (!"TRUE".equalsIgnoreCase(mStatus)) {
                ret = false;
            } else {
                JSONObject j_movieShort = Util.getJSONObjectSafe(json,
                        "movieShort", null);
                // When movieShort is absent, mMovieShort keeps its earlier values and no
                // MovieShort row is written.
                if (j_movieShort != null) {
                    mMovieShort.movieID = Util.getJsonStringSafe(
                            j_movieShort, "movieID", "");
                    mMovieShort.title = Util.getJsonStringSafe(
                            j_movieShort, "title", "");
                    mMovieShort.poster = Util.getJsonStringSafe(
                            j_movieShort, "poster", "");
                    SQLiteDatabase sqlObl = null;
                    // the MovieShort table keys on the id without its first four characters
                    String strCorrectId = mInMovieId.substring(4,
                            mInMovieId.length());
                    // With mInMovieId of abcd1234, the lookup and the update use 1234.
                    try {

                        sqlObl = Util.OpeningDb(mContext);
                        Cursor csCur = sqlObl
                                .rawQuery(
                                        "Select * from MovieShort where movieid=?",
                                        new String[] { strCorrectId });
                        if (csCur != null) {
                            // The row count decides whether the helper updates the existing row
                            // for this id or inserts a new one.
                            if (csCur.getCount() > 0) {
                                csCur.moveToFirst();
                                String ValueToCheck[] = { strCorrectId };
                                objMovie.UpdateValues(sqlObl, "movieid",
                                        ValueToCheck, mMovieShort);
                            } else {
                                objMovie.insertingMovieShortTableValues(
                                        sqlObl, mMovieShort);
                            }
                            csCur.close();
                        }

                    } catch (SQLiteException ex) {
                    } catch (NullPointerException ex) {

                    } finally {
                        // SQLite errors and null pointers, including a missing helper, are
                        // swallowed so the rest of the reply is still parsed. The database is
                        // closed here on every path.
                        if (sqlObl != null)
                            sqlObl.close();
                    }

                }

                // Entries that are not JSON objects are skipped, and absent keys in a valid entry
                // become empty strings. The list is appended to, never cleared, so parsing a
                // second reply adds to the directors already held.
                JSONArray j_directors = Util.getJsonArraySafe(json, "directors",
                        null);
                if (j_directors != null) {
                    for (int i = 0; i < j_directors.length(); i++) {
                        JSONObject j_person = Util.getJSONObjectSafe(
                                j_directors, i, null);
                        if (j_person != null) {
                            Person p = new Person();
                            p.personID = Util.getJsonStringSafe(j_person,
                                    "personID", "");
                            p.personName = Util.getJsonStringSafe(j_person,
                                    "personName", "");
                            p.personPhoto = Util.getJsonStringSafe(j_person,
                                    "personPhoto", "");
                            mDiretors.add(p);
                        }
                    }
                }

                // Same rules as for directors, collected separately into mWriters.
                JSONArray j_writers = Util.getJsonArraySafe(json, "writers",
                        null);
                if (j_writers != null) {
                    for (int i = 0; i < j_writers.length(); i++) {
                        JSONObject j_person = Util.getJSONObjectSafe(j_writers,
                                i, null);
                        if (j_person != null) {
                            Person p = new Person();
                            p.personID = Util.getJsonStringSafe(j_person,
                                    "personID", "");
                            p.personName = Util.getJsonStringSafe(j_person,
                                    "personName", "");
                            p.personPhoto = Util.getJsonStringSafe(j_person,
                                    "personPhoto", "");
                            mWriters.add(p);
                        }
                    }
                }

                // Each valid photo object becomes a PhotoStrip with empty-string defaults.
                // Non-object entries are skipped, and the list grows across repeated parses.
                JSONArray j_photostrip = Util.getJsonArraySafe(json,
                        "photoStrip", null);
                if (j_photostrip != null) {
                    for (int i = 0; i < j_photostrip.length(); i++) {
                        JSONObject j_photo = Util.getJSONObjectSafe(
                                j_photostrip, i, null);
                        if (j_photo != null) {
                            PhotoStrip ps = new PhotoStrip();
                            ps.photoID = Util.getJsonStringSafe(j_photo,
                                    "photoID", "");
                            ps.title = Util.getJsonStringSafe(j_photo, "title",
                                    "");
                            ps.imageURL = Util.getJsonStringSafe(j_photo,
                                    "imageURL", "");
                            String serverImgURL = Util.getJsonStringSafe(
                                    j_photo, "shareURL", "");
                            ps.shareURL = serverImgURL;
                            ps.description = Util.getJsonStringSafe(j_photo,
                                    "description", "");
                            mPhotoList.add(ps);
                        }
                    }
                }

                // Absent top-level keys become empty strings, so a new reply always replaces these
                // values, even with blanks.
                criticRating = Util.getJsonStringSafe(json, "criticRating", "");
                userRating = Util.getJsonStringSafe(json, "userRating", "");
                trailerURL = Util.getJsonStringSafe(json, "trailerURL", "");
                release = Util.getJsonStringSafe(json, "release", "");
                genre = Util.getJsonStringSafe(json, "genre", "");
                canonical = Util.getJsonStringSafe(json, "canonical", "");
                certificate = Util.getJsonStringSafe(json, "certificate", "");
                synopsis = Util.getJsonStringSafe(json, "synopsis", "");
                review = Util.getJsonStringSafe(json, "review", "");
                externalBooking = Util.getJsonStringSafe(json,
                        "externalBooking", "");
                timing = Util.getJsonStringSafe(json, "timing", "");

                // Each cast object holds the person under a nested personData key, while role sits
                // on the outer object.
                JSONArray j_cast = Util.getJsonArraySafe(json, "cast", null);
                if (j_cast != null) {
                    for (int i = 0; i < j_cast.length(); i++) {
                        JSONObject j_person = Util.getJSONObjectSafe(j_cast, i,
                                null);
                        if (j_person != null) {
                            PersonData pd = new PersonData();
                            JSONObject j_p = Util.getJSONObjectSafe(j_person,
                                    "personData", null);
                            // A cast entry without personData is still added, carrying only its
                            // role and a Person with null fields.
                            if (j_p != null) {
                                pd.mPerson.personID = Util.getJsonStringSafe(
                                        j_p, "personID", "");
                                pd.mPerson.personName = Util.getJsonStringSafe(
                                        j_p, "personName", "");
                                pd.mPerson.personPhoto = Util
                                        .getJsonStringSafe(j_p, "personPhoto",
                                                "");
                            }
                            pd.role = Util.getJsonStringSafe(j_person, "role",
                                    "");
                            mCastList.add(pd);
                        }
                    }
                }

                // Unlike the other lists, these entries default to null for any absent key.
                JSONArray j_relnews = Util.getJsonArraySafe(json,
                        "relatedNews", null);
                if (j_relnews != null) {
                    for (int i = 0; i < j_relnews.length(); i++) {
                        JSONObject j_news = Util.getJSONObjectSafe(j_relnews, i,
                                null);
                        if (j_news != null) {
                            RelatedNews news = new RelatedNews();
                            news.entryId = Util.getJsonStringSafe(j_news,
                                    "entryId", null);
                            news.title = Util.getJsonStringSafe(j_news, "title",
                                    null);
                            news.link = Util.getJsonStringSafe(j_news, "link",
                                    null);
                            news.imageURL = Util.getJsonStringSafe(j_news,
                                    "imageURL", null);
                            news.description = Util.getJsonStringSafe(j_news,
                                    "description", null);

                            mRelatedNews.add(news);
                        }
                    }
                }
                // The Movie table is keyed on the full id. The raw JSON arrays go to the helper
                // unchanged and are null when their key was missing from the reply.
                SQLiteDatabase sqlObl = null;
                try {

                    sqlObl = Util.OpeningDb(mContext);
                    Cursor csCur = sqlObl.rawQuery(
                            "Select * from Movie where movieid=?",
                            new String[] { mInMovieId });
                    if (csCur != null) {
                        if (csCur.getCount() > 0) {
                            csCur.moveToFirst();
                            String ValueToCheck[] = { mInMovieId };
                            objMovie.UpdateValues(sqlObl, "movieid",
                                    ValueToCheck, j_directors, j_writers,
                                    j_photostrip, j_cast);
                        } else {
                            objMovie.insertingMovieTableValues(sqlObl,
                                    j_directors, j_writers, j_photostrip, j_cast);
                        }
                        csCur.close();
                    }

                } catch (SQLiteException ex) {
                } catch (NullPointerException ex) {

                } finally {
                    if (sqlObl != null)
                        sqlObl.close();
                }
                // Success depends only on the status check; database failures above are swallowed
                // and do not change the result.
                ret = true;
            }
            return ret;
        }

    }
}
