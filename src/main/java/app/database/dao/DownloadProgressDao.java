/*
 * Tracks download progress for data items in SQLite and removes their downloaded files. Each item
 * has a progress row keyed by lower-cased DataId, DataType and TimeStamp, and child detail rows
 * linked by ParentId that record steps and, for files, names and URLs. The updaters all go through
 * getOrCreateProgress, so the first update for an item inserts its row; each updater appends a
 * detail only after the parent update succeeds. Deletion first finds the file names no other item
 * references, deletes those files, and then deletes the detail and progress rows.
 */
package app.database.dao;

import android.content.Context;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.DownloadProgress;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetail;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.contract.DownloadReport;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.DownloadProgressEntry;
import com.vallevel.standard.service.database.contract.NamedCount;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DownloadProgressDao {

    private Context context;
    /**
     * progressDao serves only the reads that build DownloadReport objects. Every progress insert,
     * update and delete goes through progressBaseDao, and detail rows are written through
     * detailBaseDao.
     */
    private Dao<DownloadProgress, Integer> progressDao;
    private Dao<DownloadProgressBase, Integer> progressBaseDao;
    private Dao<DownloadProgressDetail, Integer> detailDao;
    private Dao<DownloadProgressDetailBase, Integer> detailBaseDao;
    private AppDatabaseHelper helper;

    public DownloadProgressDao(Context context) {
        this.context = context;
        try {
            helper = AppDatabaseHelper.getInstance(context);

            progressBaseDao = helper.getDao(DownloadProgressBase.class);
            progressDao = helper.getDao(DownloadProgress.class);
            detailBaseDao = helper.getDao(DownloadProgressDetailBase.class);
            detailDao = helper.getDao(DownloadProgressDetail.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取进度百分比
     *
     * @param step 当前步骤
     * @param fileTotal 总文件数
     * @param fileDownloadedCount 已下载文件个数
     */
    public int getStepPercent(int step, int fileTotal, int fileDownloadedCount) {
        // The fixed steps map to 10, 20 and 30. The file-download step scales from 30 to 100 by
        // the downloaded fraction; for example, 3 of 4 files gives 30 + (int)(70 * 0.75) = 82. Any
        // other step, None included, gives 0.
        int percent = 0;
        if (step == DownloadProgressDetailBase.StepEnum.RequestingData.value) {
            percent = 10;
        } else if (step == DownloadProgressDetailBase.StepEnum.ConvertingData.value) {
            percent = 20;
        } else if (step == DownloadProgressDetailBase.StepEnum.WritingDatabase.value) {
            percent = 30;
        } else if (step == DownloadProgressDetailBase.StepEnum.DownloadingFiles.value) {
            // Float division never throws. With fileTotal 0 and some files downloaded, the
            // fraction is Infinity, which is clamped to 1 and gives 100. With 0 of 0 the fraction
            // is NaN, which fails the clamp and casts to 0, giving 30.
            float f =  (1.0f * fileDownloadedCount) / fileTotal;
            // The clamp keeps counts above the total, such as 5 of 4, at 100.
            if (f > 1) {
                f = 1.0f;
            }
            percent = 30 + (int)(70 * f);
        }
        return percent;
    }

    /**
     * 最简单的child创建
     *
     * @param step 当前步骤
     * @param childDataType 名称
     * @param message 状态码
     */
    public DownloadProgressDetailBase createDetail(int step, String childDataType, String message) {
        // The third argument lands in the status code. The URL and status message are set to empty
        // strings.
        return createDetailFull(step, childDataType, "", "", message);
    }

    /**
     * child的完整创建
     *
     * @param step 当前步骤
     * @param childDataType 名称
     * @param message 下载地址
     * @param operationNotes 状态消息
     * @param operationType 状态码
     */
    public DownloadProgressDetailBase createDetailFull(int step, String childDataType, String message, String operationNotes, String operationType) {
        // Only builds the object and stamps DateAdded with the current time. Nothing is saved
        // until addDetail inserts it under a ParentId.
        DownloadProgressDetailBase progressDetail = new DownloadProgressDetailBase();
        progressDetail.setStep(step);
        progressDetail.setName(childDataType);
        progressDetail.setUrl(message);
        progressDetail.setStatusMessage(operationNotes);
        progressDetail.setStatusCode(operationType);
        progressDetail.setDateAdded(new Date());
        return progressDetail;
    }

    /**
     * 创建文件类型的child
     *
     * @param fileName 文件名
     * @param url 下载地址
     * @param operationNotes 状态消息
     * @param operationType 状态码
     */
    public DownloadProgressDetailBase createFileDetail(String fileName, String url, String operationNotes, String operationType) {
        // File details use the DownloadingFiles step and store the file name as the detail name.
        // The cleanup queries later read that name back as the file to delete.
        int step = DownloadProgressDetailBase.StepEnum.DownloadingFiles.value;
        String childDataType = fileName;
        return createDetailFull(step, childDataType, url, operationNotes, operationType);
    }

    /**
     * 获取进度
     *
     * @param id dataId
     */
    public DownloadReport getProgressInfo(String id) {
        DownloadProgress entity = null;
        try {
            // Only DataId is matched here, not DataType or TimeStamp, so the report is the newest
            // row by DateAdded across all types and timestamps for this id. Returns null on no
            // match or a query error.
            entity = progressDao.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where()
                    .eq("DataId", id.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (entity != null) {
            return DtoConverter.toDownloadProgressResponse(entity);
        }
        return null;
    }

    /**
     * 获取进度DTO
     */
    public DownloadProgressEntry getProgressItem(NamedCount idBundle) {
        // NamedCount serves as a composite key: its name holds the data id, its count the data
        // type and its id the timestamp. getOrCreateProgress uses the same mapping.
        String id = idBundle.getName();
        int dataType = idBundle.getCount();
        String timeStamp = idBundle.getId();
        DownloadProgressBase entity = null;
        try {
            entity = progressBaseDao.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where()
                    .eq("DataId", id.toLowerCase())
                    .and()
                    .eq("DataType", dataType)
                    .and()
                    .eq("TimeStamp", timeStamp)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (entity != null) {
            return DtoConverter.toDownloadProgressInfo(entity);
        }
        return null;
    }

    /**
     * 获取所有进度
     */
    public List<DownloadReport> getAllProgress() {
        List<DownloadProgress> entities = null;
        try {
            // A query error leaves entities null and yields an empty list rather than null.
            // Results stay newest first.
            entities = progressDao.queryBuilder()
                    .orderBy("DateAdded", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<DownloadReport> results = new ArrayList<>();
        if (entities != null) {
            for (DownloadProgress entity : entities) {
                DownloadReport response = DtoConverter.toDownloadProgressResponse(entity);
                results.add(response);
            }
        }
        return results;
    }

    /**
     * 清除孤儿数据【根据所有的数据id来判断】
     */
    public void cleanOrphans(DownloadProgressBase.DataTypeEnum dataType, List<String> excepts) {
        List<String> orphanIds = new ArrayList<>();

        // Orphans are DataIds of the given type whose id is absent from the table named by the
        // enum constant. For CourseBook, ids matching a courseBookId--lessonId key in
        // CourseBookLesson are also kept, because lesson progress is stored under that composite
        // form.
        String sql;
        if (dataType == DownloadProgressBase.DataTypeEnum.CourseBook) {
            sql = "select dataId from DownloadProgress where dataType = %1$s " +
                    "and dataId not in (select id from %2$s)" +
                    " and dataId not in (select courseBookId||'--'||lessonId from CourseBookLesson) group by dataId";
        } else {
            sql = "select dataId from DownloadProgress where dataType = %1$s " +
                    "and dataId not in (select id from %2$s) group by dataId";
        }
        // The enum's numeric value fills %1$s, and its constant name fills %2$s as a table name,
        // so each DataTypeEnum constant name must match an existing table.
        sql = String.format(sql, dataType.value, dataType.name());

        try {
            // Any failure here is printed and leaves the list empty, so nothing is deleted.
            GenericRawResults<String[]> results = detailBaseDao.queryRaw(sql);
            List<String[]> resultList = results.getResults();

            for (String[] result : resultList) {
                orphanIds.add(result[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Files are removed before progress rows because findUnusedFileNames reads the detail
            // rows that deleteProgress erases. An exception stops the remaining ids from being
            // processed.
            for (String id : orphanIds) {
                List<String> orphanFileNames = findUnusedFileNames(id, excepts);
                deleteFiles(orphanFileNames);
                deleteProgress(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新对应的数据步骤
     */
    public boolean updateStep(NamedCount id, int step, boolean updatePercent, DownloadProgressDetailBase detail) {
        // Creates the progress row if it is missing. A null from getOrCreateProgress means the
        // insert failed, and the method then returns false without touching details.
        DownloadProgressBase entity = getOrCreateProgress(id);
        boolean result = false;
        if (entity != null) {
            entity.setStep(step);
            if (updatePercent) {
                // Zero file counts are passed, so the percent is the fixed value for the step. For
                // DownloadingFiles that is 30, since 0/0 is NaN and casts to 0.
                int percent = getStepPercent(step, 0, 0);
                entity.setProgress(percent);
            }

            try {
                int n = progressBaseDao.update(entity);
                if (n > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }

            // The detail is stored only after the parent update succeeded. Its own insert result
            // is ignored, so a null or failed detail still returns true.
            if (result) {
                String parentId = entity.getId();
                addDetail(parentId, detail);
            }
        }
        return result;
    }

    /**
     * 更新对应的进度消息
     */
    public boolean updateMessage(NamedCount id, String message) {
        DownloadProgressBase entity = getOrCreateProgress(id);
        boolean result = false;
        if (entity != null) {
            // Only the message changes; step, percent and counts keep their stored values.
            entity.setMessage(message);

            try {
                int n = progressBaseDao.update(entity);
                if (n > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 更新对应的文件应下载数量和已下载数量
     */
    public boolean updateFileCounts(NamedCount id, boolean updatePercent, int fileTotalCount, int fileDownloadedCount,
                                    int fileDownloadFailedCount, int fileDownloadFailedNotFoundCount, DownloadProgressDetailBase detail) {
        DownloadProgressBase entity = getOrCreateProgress(id);
        boolean result = false;
        if (entity != null) {
            // Reporting file counts also forces the step to DownloadingFiles, whatever step was
            // stored.
            int step = DownloadProgressDetailBase.StepEnum.DownloadingFiles.value;
            entity.setStep(step);

            if (updatePercent) {
                // With updatePercent set, 1 of 2 files gives 30 + (int)(70 * 0.5) = 65.
                int percent = getStepPercent(step, fileTotalCount, fileDownloadedCount);
                entity.setProgress(percent);
            }

            // All four counts overwrite the stored ones rather than adding to them, so each call
            // must carry full totals.
            entity.setFileTotalCount(fileTotalCount);
            entity.setFileDownloadedCount(fileDownloadedCount);
            entity.setFileDownloadFailedCount(fileDownloadFailedCount);
            entity.setFileDownloadFailedNotFoundCount(fileDownloadFailedNotFoundCount);

            try {
                int n = progressBaseDao.update(entity);
                if (n > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }

            if (result) {
                String parentId = entity.getId();
                addDetail(parentId, detail);
            }
        }
        return result;
    }

    /**
     * 添加进度详情
     */
    public boolean addDetail(String parentId, DownloadProgressDetailBase detail) {
        // Returns false for a null detail. Otherwise it links the detail to parentId, the progress
        // row's UUID string, and reports whether the insert added a row, swallowing exceptions.
        boolean result = false;
        if (detail != null) {
            detail.setParentId(parentId);
            try {
                int n = detailBaseDao.create(detail);
                if (n > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 删除课时文件及下载记录
     */
    public boolean deleteLessonFiles(String idCourseBook, String idLesson, List<String> excepts) {
        // Lesson downloads are keyed by courseBookId--lessonId. The method returns true whatever
        // the file and row deletions report.
        String id = idCourseBook + "--" + idLesson;
        List<String> fileNames = findUnusedFileNames(id, excepts);
        deleteFiles(fileNames);
        deleteProgress(id);
        return true;
    }

    /**
     * 删除课本及其所有课时的文件和下载记录
     */
    public boolean deleteCourseBookFiles(String idCourseBook, List<String> excepts) {
        // Lessons are cleared before the book itself. A file shared only between the book and its
        // lessons is therefore kept while the lessons are processed, then deleted on the book's
        // turn once the lesson rows are gone. Always returns true.
        List<CourseBookLessonBase> lessons = new CourseBookLessonStore(context).getLessons(idCourseBook);
        for (CourseBookLessonBase lesson : lessons) {
            String id = idCourseBook + "--" + lesson.getLessonId();
            List<String> fileNames = findUnusedFileNames(id, excepts);
            deleteFiles(fileNames);
            deleteProgress(id);
        }
        List<String> fileNames = findUnusedFileNames(idCourseBook, excepts);
        deleteFiles(fileNames);
        deleteProgress(idCourseBook);
        return true;
    }

    /**
     * 删除文件
     */
    public boolean deleteFiles(List<String> fileNames) {
        // Names for which Utils.getFile returns null are skipped, and the folder from
        // Utils.getFileFolder is deleted before the file. File.delete reports failure by returning
        // false, which is ignored. The result is therefore false only when an exception is thrown,
        // and an empty list returns true.
        boolean result = false;
        try {
            for (String fileName : fileNames) {
                File file = Utils.getFile(fileName);
                if (file != null) {
                    File folder = Utils.getFileFolder(file, false);
                    if (folder.exists()) {
                        folder.delete();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取或创建DownloadProgressBase
     */
    public DownloadProgressBase getOrCreateProgress(NamedCount idBundle) {
        String id = idBundle.getName();
        int dataType = idBundle.getCount();
        String timeStamp = idBundle.getId();
        DownloadProgressBase result = null;
        boolean resultStatus = false;
        try {
            result = progressBaseDao.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where()
                    .eq("DataId", id.toLowerCase())
                    .and()
                    .eq("DataType", dataType)
                    .and()
                    .eq("TimeStamp", timeStamp)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A new row starts at step None with zero progress, zero counts and an empty message. Its
        // id is a random UUID, which details later use as their ParentId.
        if (result == null) {
            result = new DownloadProgressBase();
            result.setId(UUID.randomUUID().toString());
            // The new row stores DataId lowercased, matching the lowercased lookups.
            result.setDataId(id.toLowerCase());
            result.setDataType(dataType);
            result.setTimeStamp(timeStamp);
            result.setDateAdded(new Date());
            result.setStep(DownloadProgressDetailBase.StepEnum.None.value);
            result.setProgress(0);
            result.setFileTotalCount(0);
            result.setFileDownloadedCount(0);
            result.setFileDownloadFailedCount(0);
            result.setFileDownloadFailedNotFoundCount(0);
            result.setMessage("");

            try {
                int n = progressBaseDao.create(result);
                if (n > 0) {
                    resultStatus = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Returning null when the insert fails lets every updater skip its update and report
            // false.
            if (!resultStatus) {
                result = null;
            }
        }
        return result;
    }

    /**
     * 删除对应的数据下载进度
     */
    public boolean deleteProgress(String id) {
        List<DownloadProgressBase> entities = null;
        try {
            // Every progress row for the data id is matched, regardless of DataType and TimeStamp.
            entities = progressBaseDao.queryBuilder()
                    .where()
                    .eq("DataId", id.toLowerCase())
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A query error leaves entities null, and the method then returns true without deleting
        // anything. An empty result returns false, because the final delete removes no rows.
        boolean result = true;
        if (entities != null) {
            boolean subResult = true;
            for (DownloadProgressBase entity : entities) {
                // A parent with no detail rows also counts as a failure, which makes the overall
                // result false even though every delete runs.
                boolean innerSubResult = false;
                try {
                    DeleteBuilder<DownloadProgressDetailBase, Integer> deleteBuilder = detailBaseDao.deleteBuilder();
                    deleteBuilder.where().eq("ParentId", entity.getId());

                    int n = deleteBuilder.delete();
                    if (n > 0) {
                        innerSubResult = true;
                    }
                } catch (Exception e) {
                }

                if (!innerSubResult) {
                    subResult = false;
                }
            }

            try {
                DeleteBuilder<DownloadProgressBase, Integer> deleteBuilder = progressBaseDao.deleteBuilder();
                deleteBuilder.where().eq("DataId", id.toLowerCase());

                int n = deleteBuilder.delete();
                if (n > 0) {
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
            // The result is true only if the progress delete removed rows and every parent had at
            // least one detail removed.
            if (!result) {
            } else {
                result = subResult;
            }
        }
        return result;
    }

    /**
     * 删除一个下载数据的文件
     */
    public boolean deleteDataFiles(String dataId, List<String> excepts) {
        // Unlike deleteLessonFiles, this keeps the progress and detail rows, so these file names
        // still count as used by this data id afterwards.
        List<String> fileNames = findUnusedFileNames(dataId, excepts);
        return deleteFiles(fileNames);
    }

    /**
     * 获取对应课本下的所有课时的进度
     */
    public HashMap<String, DownloadProgressBase> getLessonProgressMap(String idCourseBook) {
        // Every lesson gets a key of the form courseBookId--lessonId. Its value is null unless the
        // lesson is marked downloaded and its newest progress row passes CheckDataDownloadSuccess.
        HashMap<String, DownloadProgressBase> mapItems = new HashMap<>();
        List<CourseBookLessonBase> lessons = new CourseBookLessonStore(context).getLessons(idCourseBook);
        for (CourseBookLessonBase lesson : lessons) {
            String dictKey = idCourseBook + "--" + lesson.getLessonId();

            DownloadProgressBase progressInfo = null;
            if (lesson.isDownloaded()) {
                progressInfo = getSuccessfulProgress(dictKey);
            }
            mapItems.put(dictKey, progressInfo);
        }
        return mapItems;
    }

    /**
     * 查找可删除的对应数据文件名称（不被其它数据使用的文件）
     *
     * @param id        要移除的数据id
     * @param excludeNames 不删除的文件名称
     */
    public List<String> findUnusedFileNames(String id, List<String> excludeNames) {
        List<String> canDeleteNames = new ArrayList<>();
        // A null id skips the query and returns an empty list.
        if (id != null) {
            // The query takes the names of step-5 details under this data id's progress rows. It
            // drops any name that also appears in a detail, at any step, under another data id's
            // rows, so only files referenced by this id alone remain. Group by removes duplicate
            // names.
            String sql = "select name from  DownloadProgressDetail where step = 5 and parentId in" +
                    " (select id from DownloadProgress where dataId = ?) and name not in" +
                    " (select name from DownloadProgressDetail where name in" +
                    " (select name from DownloadProgressDetail where parentId in" +
                    " (select id from DownloadProgress where dataId = ?) and  step = 5)" +
                    " and parentId not in (select id from DownloadProgress where dataId = ?)" +
                    " group by name) group by name";
            // The id is passed through Utils.normalizeId and bound to all three placeholders.
            String normalizedId = Utils.normalizeId(id);
            try {
                GenericRawResults<String[]> results = detailBaseDao.queryRaw(sql, normalizedId, normalizedId, normalizedId);
                List<String[]> resultList = results.getResults();
                for (String[] result : resultList) {
                    String name = result[0];
                    // Membership is an exact string match against the list, which must not be null
                    // when an id is given.
                    if (!excludeNames.contains(name)) {
                        canDeleteNames.add(name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canDeleteNames;
    }

    /**
     * 标记成完成
     */
    public boolean markComplete(NamedCount id) {
        // Sets progress to 100 without changing step or counts, creating the row first if none
        // exists.
        DownloadProgressBase entity = getOrCreateProgress(id);
        boolean result = false;
        if (entity != null) {
            entity.setProgress(100);

            try {
                int n = progressBaseDao.update(entity);
                if (n > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 获取对应数据id的DownloadProgressBase
     * 【最新的一条数据】
     */
    public DownloadProgressBase findProgressByDataId(String id) {
        DownloadProgressBase result = null;
        try {
            // Matches on the lower-cased DataId only and returns the newest row by DateAdded.
            // Returns null on no match or a query error.
            result = progressBaseDao.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where()
                    .eq("DataId", id.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取对应数据id的下载记录
     * 但如果存在，且下载未成功，则不返回该记录
     *
     * @param dataId 数据id
     */
    public DownloadProgressBase getSuccessfulProgress(String dataId) {
        DownloadProgressBase entity = findProgressByDataId(dataId);
        // A row that exists but fails CheckDataDownloadSuccess is treated as absent.
        return entity == null ? null : (entity.CheckDataDownloadSuccess() ? entity : null);
    }
}
