/*
 * Manages one SQLite database through ORMLite. It keeps a single shared helper instance, creates
 * or drops the tables for the app's bean classes in groups, and caches one DAO per bean class.
 * Because onCreate is empty, tables come into being only when a caller runs createAllTables or one
 * of the grouped create methods, and the matching drop methods clear them again. onUpgrade moves
 * an older stored schema forward to version 24 with one guarded block per version step. Most steps
 * add columns with raw ALTER TABLE statements, and step 21 rebuilds the Session table and copies
 * its rows across. Most of these steps print and swallow their exceptions, so a failing step does
 * not stop the later ones or the open.
 */
package app.database.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallevel.standard.service.database.bean.AccountBase;
import com.vallevel.standard.service.database.bean.Announcement;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.ClassGroupBase;
import com.vallevel.standard.service.database.bean.ClassGroupLinkBase;
import com.vallevel.standard.service.database.bean.ConnectionBase;
import com.vallevel.standard.service.database.bean.CoreStandard;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.vallevel.standard.service.database.bean.CultureBase;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.vallevel.standard.service.database.bean.DeckShareBase;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.bean.File;
import com.vallevel.standard.service.database.bean.Folder;
import com.vallevel.standard.service.database.bean.Grade;
import com.vallevel.standard.service.database.bean.GroupBase;
import com.vallevel.standard.service.database.bean.Log;
import com.vallevel.standard.service.database.bean.MediaFile;
import com.vallevel.standard.service.database.bean.MediaFileQuestion;
import com.vallevel.standard.service.database.bean.Organization;
import com.vallevel.standard.service.database.bean.Pages;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.bean.Property;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.QuestionCoreStandardBase;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.vallevel.standard.service.database.bean.QuestionShare;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.vallevel.standard.service.database.bean.QuestionType;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.RolePage;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.bean.StudentCertificate;
import com.vallevel.standard.service.database.bean.StudentGroupBase;
import com.vallevel.standard.service.database.bean.StudentTeacherClass;
import com.vallevel.standard.service.database.bean.StudentTeam;
import com.vallevel.standard.service.database.bean.Subject;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.vallevel.standard.service.database.bean.Team;
import com.vallevel.standard.service.database.bean.Topic;
import com.vallevel.standard.service.database.bean.UserClaim;
import com.vallevel.standard.service.database.bean.UserLogin;
import com.vallevel.standard.service.database.bean.UserProfile;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.bean.sysdiagrams;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Built lazily by getInstance. Nothing in this class sets it back to null, so every later
     * getInstance call returns this same object, even after close().
     */
    private static AppDatabaseHelper instance;
    /**
     * DAO cache filled by getDao and keyed by the bean class's simple name. It is a plain HashMap,
     * so lookups and inserts go through the synchronized getDao to keep concurrent threads from
     * corrupting it.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private AppDatabaseHelper(Context context) {
        // Passes the file name and schema version to the platform open helper. When the version
        // stored in the file is lower than 24, the platform calls onUpgrade with the stored number
        // as oldVersion, so any new migration block must come with a higher number here. The null
        // argument selects the default cursor factory.
        super(context, "test3.db", null, 24);
    }

    public static synchronized AppDatabaseHelper getInstance(Context context) {
        // Switching to the application context keeps this long-lived singleton from holding on to
        // an Activity or another short-lived context. The Context passed in must not be null, or
        // this line throws.
        context = context.getApplicationContext();
        // The method and the inner block both lock on AppDatabaseHelper.class, so only one thread
        // can reach the constructor. Only the context from the first call builds the helper;
        // contexts passed in later calls are not used.
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null)
                    instance = new AppDatabaseHelper(context);
            }
        }

        return instance;
    }

    /**
     * Reports whether a column name appears in a table's CREATE statement as stored in
     * sqlite_master. The test is a case-sensitive substring match on that text, so it is also true
     * when the name is only part of a longer column name. For stored text CREATE TABLE Session (Id
     * VARCHAR, IsAllowClickMenuItems BOOLEAN), the column IsAllowClickMenuItems gives true and
     * isAllowClickMenuItems gives false.
     */
    private boolean hasColumn(SQLiteDatabase database, String table, String column) {

        String sql = null;

        // The table name is placed straight into the query text, so it must be a plain table name
        // with no quote characters.
        String commandText= String.format("select sql from sqlite_master where type = 'table' and name = '%s'", table);

        Cursor cursor = database.rawQuery(commandText, null);
        try {
            // When no row comes back, no table has that name, so sql stays null and the method
            // returns false.
            if(cursor!=null && cursor.moveToFirst()) {
                sql = cursor.getString(cursor.getColumnIndex("sql"));
            }
        }
        finally {
            // Closed in finally so the cursor is released even when reading the sql column throws.
            if (cursor != null) cursor.close();
        }

        boolean result = sql!=null && sql.contains(column);

        return result;
    }

    /**
     * Creates both class-group tables. createTableIfNotExists makes repeated calls harmless. Any
     * exception is printed and dropped, so if the first create fails the second is never tried and
     * the caller is not told.
     */
    public void createClassGroupTables() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ClassGroupBase.class);
            TableUtils.createTableIfNotExists(connectionSource, ClassGroupLinkBase.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the course-book tables and the tag table inside one try. The first failure stops the
     * remaining creates in this method without reaching the caller, and tables already created
     * stay in place.
     */
    public void createCourseBookTables() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CourseBookBase.class);
            TableUtils.createTableIfNotExists(connectionSource, CourseBookLessonBase.class);
            TableUtils.createTableIfNotExists(connectionSource, CourseBookTagBase.class);
            TableUtils.createTableIfNotExists(connectionSource, CourseBookTeacherBase.class);
            TableUtils.createTableIfNotExists(connectionSource, TagBase.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the culture table if it is missing. Errors are only printed.
     */
    public void createCultureTables() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CultureBase.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void close() {
        // The parent helper releases ORMLite's connection source and the underlying database.
        super.close();

        for (String daoName : daos.keySet()) {
            Dao dao = daos.get(daoName);
        }
    }

    /**
     * Creates the download progress table and then its detail table. The detail table is tried
     * only if the first create did not throw.
     */
    public void createDownloadTables() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownloadProgressBase.class);
            TableUtils.createTableIfNotExists(connectionSource, DownloadProgressDetailBase.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates every table this helper knows, in four stages: the course-book, download and culture
     * groups, then the main list below, then the class-group tables last. Each stage catches its
     * own errors, and createTableIfNotExists skips tables that already exist, so the method can
     * run on a database that has some or all tables. The main list catches only
     * java.sql.SQLException, so an unchecked exception there would propagate and skip the
     * class-group stage.
     */
    public void createAllTables() {
        createCourseBookTables();
        createDownloadTables();
        createCultureTables();

        // One try covers the whole list. The first table that fails to create ends this stage, and
        // the tables after it are not created until the method is called again.
        try {
            TableUtils.createTableIfNotExists(connectionSource, AccountBase.class);
            TableUtils.createTableIfNotExists(connectionSource, Announcement.class);
            TableUtils.createTableIfNotExists(connectionSource, AnswerBase.class);
            // Written fully qualified because the simple name Class would resolve to
            // java.lang.Class.
            TableUtils.createTableIfNotExists(connectionSource, com.vallevel.standard.service.database.bean.Class.class);
            TableUtils.createTableIfNotExists(connectionSource, ConnectionBase.class);
            TableUtils.createTableIfNotExists(connectionSource, CoreStandard.class);
            TableUtils.createTableIfNotExists(connectionSource, DeckBase.class);
            TableUtils.createTableIfNotExists(connectionSource, DeckContentBase.class);
            TableUtils.createTableIfNotExists(connectionSource, DeckShareBase.class);
            TableUtils.createTableIfNotExists(connectionSource, File.class);
            TableUtils.createTableIfNotExists(connectionSource, Folder.class);
            TableUtils.createTableIfNotExists(connectionSource, Grade.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupBase.class);
            TableUtils.createTableIfNotExists(connectionSource, Log.class);
            TableUtils.createTableIfNotExists(connectionSource, MediaFile.class);
            TableUtils.createTableIfNotExists(connectionSource, MediaFileQuestion.class);
            TableUtils.createTableIfNotExists(connectionSource, Organization.class);
            TableUtils.createTableIfNotExists(connectionSource, Pages.class);
            TableUtils.createTableIfNotExists(connectionSource, Profile.class);
            TableUtils.createTableIfNotExists(connectionSource, Property.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionBase.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionCoreStandardBase.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionGradeBase.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionShare.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionTopicBase.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionType.class);
            TableUtils.createTableIfNotExists(connectionSource, Role.class);
            TableUtils.createTableIfNotExists(connectionSource, RolePage.class);
            TableUtils.createTableIfNotExists(connectionSource, School.class);
            TableUtils.createTableIfNotExists(connectionSource, SessionBase.class);
            TableUtils.createTableIfNotExists(connectionSource, SessionContentBase.class);
            TableUtils.createTableIfNotExists(connectionSource, SessionStudentBase.class);
            TableUtils.createTableIfNotExists(connectionSource, StudentBase.class);
            TableUtils.createTableIfNotExists(connectionSource, StudentCertificate.class);
            TableUtils.createTableIfNotExists(connectionSource, StudentGroupBase.class);
            TableUtils.createTableIfNotExists(connectionSource, StudentTeacherClass.class);
            TableUtils.createTableIfNotExists(connectionSource, StudentTeam.class);
            TableUtils.createTableIfNotExists(connectionSource, Subject.class);
            TableUtils.createTableIfNotExists(connectionSource, sysdiagrams.class);
            TableUtils.createTableIfNotExists(connectionSource, TeacherBase.class);
            TableUtils.createTableIfNotExists(connectionSource, TeacherClassBase.class);
            TableUtils.createTableIfNotExists(connectionSource, Team.class);
            TableUtils.createTableIfNotExists(connectionSource, Topic.class);
            TableUtils.createTableIfNotExists(connectionSource, UserClaim.class);
            TableUtils.createTableIfNotExists(connectionSource, UserLogin.class);
            TableUtils.createTableIfNotExists(connectionSource, UserProfile.class);
            TableUtils.createTableIfNotExists(connectionSource, UserRoleBase.class);
            TableUtils.createTableIfNotExists(connectionSource, UsersBase.class);
            TableUtils.createTableIfNotExists(connectionSource, SessionStudentHistoryBase.class);
        }
        catch (java.sql.SQLException ex) {
            ex.printStackTrace();
        }

        // Still runs after the main list above fails with an SQLException, because that exception
        // is caught before this call.
        createClassGroupTables();
    }

    /**
     * Drops both class-group tables. The true argument tells ORMLite to ignore errors from the
     * DROP itself, such as a table that does not exist.
     */
    public void dropClassGroupTables(){
        try{
            TableUtils.dropTable(connectionSource, ClassGroupBase.class, true);
            TableUtils.dropTable(connectionSource, ClassGroupLinkBase.class, true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Drops the same five tables that createCourseBookTables creates, so the two methods together
     * can reset this group.
     */
    public void dropCourseBookTables(){
        try {
            TableUtils.dropTable(connectionSource, CourseBookBase.class, true);
            TableUtils.dropTable(connectionSource, CourseBookLessonBase.class, true);
            TableUtils.dropTable(connectionSource, CourseBookTagBase.class, true);
            TableUtils.dropTable(connectionSource, CourseBookTeacherBase.class, true);
            TableUtils.dropTable(connectionSource, TagBase.class, true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns one DAO per bean class for the life of the helper. The first request asks ORMLite's
     * parent helper to build the DAO, and later requests get the same object from daos. The key is
     * the simple class name, so the package is not part of it, and two bean classes with the same
     * simple name would share one entry. synchronized keeps two threads from building and storing
     * a DAO for the same class at once.
     */
    @Override
    public synchronized Dao getDao(Class c) throws SQLException {
        Dao dao = null;
        String className = c.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // A missing key and a stored null both lead to building a fresh DAO, which then replaces
        // the entry.
        if (dao == null) {
            // If ORMLite cannot build the DAO, SQLException reaches the caller and nothing is
            // cached, so the next call tries again.
            dao = super.getDao(c);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * Drops the culture table, ignoring DROP errors, and prints anything else that is thrown.
     */
    public void dropCultureTables(){
        try{
            TableUtils.dropTable(connectionSource, CultureBase.class, true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Drops the download progress tables in the same order createDownloadTables creates them.
     */
    public void dropDownloadTables() {
        try {
            TableUtils.dropTable(connectionSource, DownloadProgressBase.class, true);
            TableUtils.dropTable(connectionSource, DownloadProgressDetailBase.class, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors createAllTables in the same stage order: course-book, download and culture groups,
     * then the main list, then the class-group tables. Because each DROP ignores errors, the whole
     * list is walked even on a database that lacks some of these tables. Every row stored in these
     * tables is lost.
     */
    public void dropAllTables() {
        dropCourseBookTables();
        dropDownloadTables();
        dropCultureTables();

        // As in createAllTables, one try covers the whole list and only java.sql.SQLException is
        // caught here.
        try {
            TableUtils.dropTable(connectionSource, AccountBase.class, true);
            TableUtils.dropTable(connectionSource, Announcement.class, true);
            TableUtils.dropTable(connectionSource, AnswerBase.class, true);
            TableUtils.dropTable(connectionSource, com.vallevel.standard.service.database.bean.Class.class, true);
            TableUtils.dropTable(connectionSource, ConnectionBase.class, true);
            TableUtils.dropTable(connectionSource, CoreStandard.class, true);
            TableUtils.dropTable(connectionSource, DeckBase.class, true);
            TableUtils.dropTable(connectionSource, DeckContentBase.class, true);
            TableUtils.dropTable(connectionSource, DeckShareBase.class, true);
            TableUtils.dropTable(connectionSource, File.class, true);
            TableUtils.dropTable(connectionSource, Folder.class, true);
            TableUtils.dropTable(connectionSource, Grade.class, true);
            TableUtils.dropTable(connectionSource, GroupBase.class, true);
            TableUtils.dropTable(connectionSource, Log.class, true);
            TableUtils.dropTable(connectionSource, MediaFile.class, true);
            TableUtils.dropTable(connectionSource, MediaFileQuestion.class, true);
            TableUtils.dropTable(connectionSource, Organization.class, true);
            TableUtils.dropTable(connectionSource, Pages.class, true);
            TableUtils.dropTable(connectionSource, Profile.class, true);
            TableUtils.dropTable(connectionSource, Property.class, true);
            TableUtils.dropTable(connectionSource, QuestionBase.class, true);
            TableUtils.dropTable(connectionSource, QuestionCoreStandardBase.class, true);
            TableUtils.dropTable(connectionSource, QuestionGradeBase.class, true);
            TableUtils.dropTable(connectionSource, QuestionShare.class, true);
            TableUtils.dropTable(connectionSource, QuestionTopicBase.class, true);
            TableUtils.dropTable(connectionSource, QuestionType.class, true);
            TableUtils.dropTable(connectionSource, Role.class, true);
            TableUtils.dropTable(connectionSource, RolePage.class, true);
            TableUtils.dropTable(connectionSource, School.class, true);
            TableUtils.dropTable(connectionSource, SessionBase.class, true);
            TableUtils.dropTable(connectionSource, SessionContentBase.class, true);
            TableUtils.dropTable(connectionSource, SessionStudentBase.class, true);
            TableUtils.dropTable(connectionSource, StudentBase.class, true);
            TableUtils.dropTable(connectionSource, StudentCertificate.class, true);
            TableUtils.dropTable(connectionSource, StudentGroupBase.class, true);
            TableUtils.dropTable(connectionSource, StudentTeacherClass.class, true);
            TableUtils.dropTable(connectionSource, StudentTeam.class, true);
            TableUtils.dropTable(connectionSource, Subject.class, true);
            TableUtils.dropTable(connectionSource, sysdiagrams.class, true);
            TableUtils.dropTable(connectionSource, TeacherBase.class, true);
            TableUtils.dropTable(connectionSource, TeacherClassBase.class, true);
            TableUtils.dropTable(connectionSource, Team.class, true);
            TableUtils.dropTable(connectionSource, Topic.class, true);
            TableUtils.dropTable(connectionSource, UserClaim.class, true);
            TableUtils.dropTable(connectionSource, UserLogin.class, true);
            TableUtils.dropTable(connectionSource, UserProfile.class, true);
            TableUtils.dropTable(connectionSource, UserRoleBase.class, true);
            TableUtils.dropTable(connectionSource, UsersBase.class, true);
            TableUtils.dropTable(connectionSource, SessionStudentHistoryBase.class, true);
        }
        catch (java.sql.SQLException ex) {
            ex.printStackTrace();
        }

        dropClassGroupTables();
    }

    /**
     * Creates nothing when the platform makes a new database file. On a new install no table
     * exists until createAllTables or a grouped create method runs. The file is stored at version
     * 24, so none of the onUpgrade steps ever run on it.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    /**
     * Brings an older schema up to 24 by running, in order, every block whose number is greater
     * than oldVersion; newVersion is never read. A database stored at 18 runs the blocks for 19
     * through 24, and one at 4 or lower runs all twenty blocks. Each block has its own try, so a
     * failing ALTER, for instance on a column that already exists, skips only the rest of its own
     * block and later versions still run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (oldVersion < 5) {
            try {
                // Rows that already exist take the DEFAULT, so old questions read 0 for CanRecord.
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN CanRecord BIT DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 6) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN NoRightAnswerFlag BIT DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 7) {
            // All four Session columns share one try, so if the first ALTER throws, the three
            // after it are not added.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN CorrectImage VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN CorrectAudio VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN InCorrectImage VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN InCorrectAudio VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 8) {
            try {
                // Existing sessions get null here, since no default is given.
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN CourseBookId VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 9) {
            try {
                // Session, Question and Deck get Orientation inside one try. If Session already
                // has the column, Question and Deck are skipped as well.
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN Orientation INTEGER DEFAULT 1;");
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN Orientation INTEGER DEFAULT 1;");
                sqLiteDatabase.execSQL("ALTER TABLE Deck ADD COLUMN Orientation INTEGER DEFAULT 1;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 10) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN DisplayUserIcon BIT DEFAULT 1;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 11) {
            try {
                // Lessons that already exist read 1 for IsDownloaded after this step.
                sqLiteDatabase.execSQL("ALTER TABLE CourseBookLesson ADD COLUMN IsDownloaded BIT DEFAULT 1;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 12) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE School ADD COLUMN PublisherActFlag BIT DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 13) {
            try {
                // Both tables share one try, so a failure on Session also leaves CourseBook
                // without SourceType.
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN SourceType INTEGER DEFAULT 0;");
                sqLiteDatabase.execSQL("ALTER TABLE CourseBook ADD COLUMN SourceType INTEGER DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 14) {
            // Session and CourseBook each get their own try, so a failure on one table does not
            // stop the date columns from being added to the other.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN StartDate VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN EndDate VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE CourseBook ADD COLUMN StartDate VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE CourseBook ADD COLUMN EndDate VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 15) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN AllowDownload BIT DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 16) {
            try {
                // Existing sessions read 1 for this flag until a value is written.
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN isAllowClickMenuItems BIT DEFAULT 1;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 17) {
            try {
                // The two home-page columns start out null in existing School rows.
                sqLiteDatabase.execSQL("ALTER TABLE School ADD COLUMN HomePageType VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE School ADD COLUMN HomePageData VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 18) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN TeacherClassId VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN ClassGroupId VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 19) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN StartType VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN StartWeekDay VARCHAR;");
                // The two start-day numbers default to 1, while StartType and StartWeekDay stay
                // null in existing rows.
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN StartAnnuallyMonth INTEGER DEFAULT 1;");
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN StartMonthlyDay INTEGER DEFAULT 1;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 20) {
            try {
                // The two watermark flags get different defaults: 1 for the logo and 0 for the
                // user id.
                sqLiteDatabase.execSQL("ALTER TABLE School ADD COLUMN ShowLogoWatermark BIT DEFAULT 1;");
                sqLiteDatabase.execSQL("ALTER TABLE School ADD COLUMN ShowUserIdWatermark BIT DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Rebuilds Session when its stored CREATE text contains IsAllowClickMenuItems, so the
        // table takes SessionBase's current definition and keeps its rows. The order matters:
        // rename first so the new table can take the name Session, create that table, copy every
        // row, and drop SessionOld only after the copy.
        if (oldVersion < 21) {
            // Records whether SessionOld exists, so the catch tries the fallback copy only when
            // there is an old table to copy from.
            boolean renamed = false;
            try {
                android.util.Log.d("databasetest", "database rename begin check");
                // Rebuild the Session table from SessionBase and copy the old rows into it
                if (hasColumn(sqLiteDatabase, "Session", "IsAllowClickMenuItems")) {
                    android.util.Log.d("databasetest", "database rename checked success");
                    // From here until the copy finishes, the rows exist only in SessionOld.
                    sqLiteDatabase.execSQL("ALTER TABLE Session RENAME TO SessionOld;");
                    renamed = true;
                    // The INSERT below depends on this call creating the table named Session.
                    TableUtils.createTableIfNotExists(connectionSource, SessionBase.class);
                    // Copies every row, with the target and source lists in matching order. The
                    // last source column, IsAllowClickMenuItems, fills the target
                    // isAllowClickMenuItems, which works because SQLite matches column names
                    // without regard to case. Any column of the new table missing from the list
                    // takes its default. If any listed column is missing from either table, the
                    // statement throws and the catch below takes over.
                    sqLiteDatabase.execSQL("INSERT INTO Session(" +
                            "ActiveFlag, " +
                            "AddedBy , " +
                            "Certificate, " +
                            "ClassGroupId , " +
                            "ClientShowIsCorrect , " +
                            "ClientShowResult, " +
                            "CompletePercentage, " +
                            "ConvertedSessionId, " +
                            "CorrectAudio , " +
                            "CorrectImage, " +
                            "CourseBookId , " +
                            "DateAdded, " +
                            "DateUpdated, " +
                            "DeckId, " +
                            "Description, " +
                            "DisplayUserIcon, " +
                            "EndDate, " +
                            "GroupType, " +
                            "Id, " +
                            "InCorrectAudio, " +
                            "InCorrectImage, " +
                            "IsAllowEditAfterSubmit, " +
                            "IsConvert, " +
                            "Orientation , " +
                            "OwnerId , " +
                            "PrerequisiteSessionId , " +
                            "SchoolId , " +
                            "Sequence , " +
                            "SessionCode , " +
                            "SessionVisibility , " +
                            "SourceType , " +
                            "StartAnnuallyMonth , " +
                            "StartDate , " +
                            "StartMonthlyDay , " +
                            "StartType , " +
                            "StartWeekDay , " +
                            "Status , " +
                            "StudentGroupId , " +
                            "TeacherClassId , " +
                            "Title , " +
                            "Type , " +
                            "UpdatedBy , " +
                            "isAllowClickMenuItems" +
                            ") " +
                            "SELECT " +
                            "ActiveFlag, " +
                            "AddedBy, " +
                            "Certificate, " +
                            "ClassGroupId, " +
                            "ClientShowIsCorrect, " +
                            "ClientShowResult, " +
                            "CompletePercentage, " +
                            "ConvertedSessionId, " +
                            "CorrectAudio, " +
                            "CorrectImage, " +
                            "CourseBookId, " +
                            "DateAdded, " +
                            "DateUpdated, " +
                            "DeckId, " +
                            "Description, " +
                            "DisplayUserIcon, " +
                            "EndDate, " +
                            "GroupType, " +
                            "Id, " +
                            "InCorrectAudio, " +
                            "InCorrectImage, " +
                            "IsAllowEditAfterSubmit, " +
                            "IsConvert, " +
                            "Orientation , " +
                            "OwnerId , " +
                            "PrerequisiteSessionId , " +
                            "SchoolId , " +
                            "Sequence , " +
                            "SessionCode , " +
                            "SessionVisibility , " +
                            "SourceType , " +
                            "StartAnnuallyMonth, " +
                            "StartDate , " +
                            "StartMonthlyDay , " +
                            "StartType , " +
                            "StartWeekDay , " +
                            "Status , " +
                            "StudentGroupId , " +
                            "TeacherClassId , " +
                            "Title , " +
                            "Type , " +
                            "UpdatedBy , " +
                            "IsAllowClickMenuItems " +
                            "FROM SessionOld;");
                    // Runs only after the copy succeeded; if the INSERT throws, control jumps to
                    // the catch, which copies the columns that both tables hold.
                    sqLiteDatabase.execSQL("DROP TABLE SessionOld;");
                    // Logged only after the DROP succeeds, so seeing this line means SessionOld is
                    // gone.
                    android.util.Log.d("databasetest", "database rename success");
                }
                else {
                    // When the stored text lacks the name, Session is left exactly as it was and
                    // no copy runs.
                    android.util.Log.d("databasetest", "database rename checked failed");
                }
            }
            catch (Exception ex) {
                // Reached when the rename, create, copy or drop throws. If the rename never
                // happened, no fallback runs and Session is unchanged.
                ex.printStackTrace();
                if (renamed) {
                    try {
                        // The columns both tables hold are copied by name instead.
                        Cursor oldColumns = sqLiteDatabase.rawQuery("SELECT * FROM SessionOld LIMIT 0", null);
                        Cursor newColumns = sqLiteDatabase.rawQuery("SELECT * FROM Session LIMIT 0", null);
                        // LIMIT 0 returns no rows but still reports the column names. retainAll
                        // keeps, in the old table's order, the names that also appear in the new
                        // table, comparing them with String.equals, so case must match exactly.
                        // With old columns Id, Title, Legacy and new columns Id, Title, Extra, the
                        // list becomes Id, Title.
                        java.util.List<String> shared = new java.util.ArrayList<>(java.util.Arrays.asList(oldColumns.getColumnNames()));
                        shared.retainAll(java.util.Arrays.asList(newColumns.getColumnNames()));
                        oldColumns.close();
                        newColumns.close();
                        // The same joined list names both the target and the source columns, so
                        // each value lands in the column of the same name.
                        String columns = android.text.TextUtils.join(", ", shared);
                        sqLiteDatabase.execSQL("INSERT INTO Session(" + columns + ") SELECT " + columns + " FROM SessionOld;");
                        // SessionOld is dropped only after this copy succeeds. If the copy throws,
                        // SessionOld stays in the database with the original rows.
                        sqLiteDatabase.execSQL("DROP TABLE SessionOld;");
                    }
                    catch (Exception copyEx) {
                        copyEx.printStackTrace();
                    }
                }
            }
        }

        if (oldVersion < 22) {
            try {
                // Existing School rows start with a null StudentEndSessionOrder.
                sqLiteDatabase.execSQL("ALTER TABLE School ADD COLUMN StudentEndSessionOrder VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 23) {
            try {
                // Adds to whichever Session table step 21 left behind; if the rebuild ran, that is
                // the table SessionBase created.
                sqLiteDatabase.execSQL("ALTER TABLE Session ADD COLUMN ClientTimeZoneOffset VARCHAR;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (oldVersion < 24) {
            // All six Question columns share one try, so a failure on any of them leaves the ones
            // after it missing. MinTime is the only one with a default, 0; the five text columns
            // start out null in existing rows.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN PreventMode VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN SkipMsg VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN SkipYesBtnLabel VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN SkipNoBtnLabel VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN MinTimeMsg VARCHAR;");
                sqLiteDatabase.execSQL("ALTER TABLE Question ADD COLUMN MinTime INTEGER DEFAULT 0;");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
