package com.vallevel.standard.service.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.contract.ChoiceOption;
import com.vallevel.standard.service.database.contract.QuestionBase2;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The embedded server's shared state and helpers: context, addresses, paths, JSON, ids, answers and
 * the content cipher.
 */
public class Utils {
    public static Context context;

    private static String localAddress;
    private static int httpPort = 8882;

    private static final String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .setDateFormat(JSON_DATE_FORMAT).create();

    public static void initSettings(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    // ------------------- addresses -------------------
    public static String getLocalAddress() {
        return localAddress;
    }

    public static int getHttpPort() {
        return httpPort;
    }

    /**
     * The local server's address for downloaded resources, ending with "/".
     */
    public static String getResourceBaseUrl() {
        return String.format("http://%1$s:%2$s/", getLocalAddress(), getHttpPort());
    }

    public static String getPaintAnswerUrl(String answerId) {
        return getResourceBaseUrl() + "answers/" + answerId + ".png";
    }

    public static String getAnswerImageUrl(String answerId) {
        File file = new File(getAnswerFilePath(answerId));
        return file.exists() ? getPaintAnswerUrl(answerId) : "";
    }

    public static String buildImageUrl(String image, String accessKey) {
        if (TextUtils.isEmpty(accessKey))
            return image;
        return image + (image.contains("?") ? "&" : "?") + "signature=" + accessKey;
    }

    public static ImageLoader getImageLoader(Context ctx) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(ctx.getApplicationContext()));
        return imageLoader;
    }

    // ------------------- files -------------------
    /**
     * The web root: the server's pages and every downloaded resource.
     */
    public static String getRootPath() {
        File root = new File(context.getFilesDir(), "www");
        if (!root.exists())
            root.mkdirs();
        return root.getPath();
    }

    public static String getCacheDir() {
        return context.getCacheDir().getPath();
    }

    public static File getFile(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;
        return new File(getRootPath(), fileName);
    }

    /**
     * The folder that belongs to a file (its name without the extension, beside it).
     */
    public static File getFileFolder(File file, boolean create) {
        String name = file.getName();
        if (name.lastIndexOf('.') > 0)
            name = name.substring(0, name.lastIndexOf('.'));
        File folder = new File(file.getParentFile(), name);
        if (create && !folder.exists())
            folder.mkdirs();
        return folder;
    }

    public static File getBackupFile(File file) {
        return new File(file.getParentFile(), file.getName() + ".bak");
    }

    public static boolean renameFile(String fromPath, String toPath) {
        File to = new File(toPath);
        if (to.exists())
            to.delete();
        return new File(fromPath).renameTo(to);
    }

    public static String getMimeType(String fileName, String defaultType) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (TextUtils.isEmpty(extension) && fileName.lastIndexOf('.') >= 0)
            extension = fileName.substring(fileName.lastIndexOf('.') + 1);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type == null ? defaultType : type;
    }

    public static String getAnswerFilePath(String answerId) {
        return getRootPath() + File.separator + "answers" + File.separator + answerId + ".png";
    }

    /**
     * Writes an answer's drawing or recording next to the other answers; nothing to write is not an
     * error.
     */
    public static void saveAnswerMedia(String answerId, byte[] media) {
        if (media == null || media.length == 0)
            return;
        File file = new File(getAnswerFilePath(answerId));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(media);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------- JSON -------------------
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    // ------------------- ids, dates, login -------------------
    /**
     * Ids are stored lower-case.
     */
    public static String normalizeId(String id) {
        return id == null ? null : id.toLowerCase(Locale.US);
    }

    /**
     * An id made fit to stand between quotes in SQL text.
     */
    public static String escapeSql(String id) {
        return id == null ? null : normalizeId(id).replace("'", "''");
    }

    public static Date toDate(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * True when now lies between the start and end dates; a missing date leaves that side open.
     */
    public static boolean isWithinPeriod(String startDate, String endDate) {
        Date now = new Date();
        Date start = toDate(startDate);
        Date end = toDate(endDate);
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    /**
     * A user matches a login when the name is the user name or the confirmed e-mail, and the school
     * and the role match where the login gives them.
     */
    public static boolean isLoginMatch(String userName, String email, String userSchoolId, String userRole,
                                       String loginName, String schoolId, String role) {
        boolean nameMatches = loginName != null && (loginName.equalsIgnoreCase(userName) || loginName.equalsIgnoreCase(email));
        boolean schoolMatches = TextUtils.isEmpty(schoolId) || schoolId.equalsIgnoreCase(userSchoolId);
        boolean roleMatches = TextUtils.isEmpty(role) || role.equalsIgnoreCase(userRole);
        return nameMatches && schoolMatches && roleMatches;
    }

    // ------------------- answers -------------------
    /**
     * A choice question's body is the JSON list of its options.
     */
    public static List<ChoiceOption> getChoiceOptions(String body) {
        List<ChoiceOption> options = null;
        try {
            options = fromJson(body, new TypeToken<List<ChoiceOption>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options == null ? new ArrayList<ChoiceOption>() : options;
    }

    /**
     * A fill-blank question's body is the JSON list of the right answers, one per blank.
     */
    public static List<String> getFillBlankAnswers(String body) {
        List<String> blanks = null;
        try {
            blanks = fromJson(body, new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blanks == null ? new ArrayList<String>() : blanks;
    }

    /**
     * Whether an answer is right: a Boolean for the types that have a right answer, null otherwise.
     */
    public static Object getAnswerResult(EnumQuestionType questionType, boolean isCorrect, boolean noRightAnswer) {
        if (noRightAnswer || questionType == null)
            return null;
        switch (questionType) {
            case SingleChoice:
            case MultipleChoice:
            case FillBlank:
                return isCorrect;
            default:
                return null;
        }
    }

    public static Object getCorrectStatus(Question question, boolean isCorrect) {
        if (question == null)
            return null;
        return getAnswerResult(EnumQuestionType.valueOf(question.getQuestionTypeId()), isCorrect, question.isNoRightAnswerFlag());
    }

    public static Object getResponseCorrectStatus(QuestionBase2 question, boolean isCorrect) {
        if (question == null)
            return null;
        return getAnswerResult(question.getQuestionTypeId(), isCorrect, question.isNoRightAnswerFlag());
    }

    // ------------------- content cipher -------------------
    /**
     * Copies the block-th 4096-byte block of data into buf; -1 when there is none.
     */
    public static int readBlock(byte[] data, byte[] buf, int block) {
        int start = block * buf.length;
        if (start >= data.length)
            return -1;
        int length = Math.min(buf.length, data.length - start);
        System.arraycopy(data, start, buf, 0, length);
        return length;
    }

    /**
     * A keyed stream cipher: each byte is mixed with the key at its position in the file, so any
     * block can be turned at its offset and the same call turns it back.
     */
    public static byte[] encryptBlock(byte[] buf, long offset, String password) {
        byte[] key = password.getBytes();
        byte[] result = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            long position = offset + i;
            result[i] = (byte) (buf[i] ^ key[(int) (position % key.length)] ^ (position * 31 + 7));
        }
        return result;
    }

    public static byte[] decryptBlock(byte[] buf, long offset, String password) {
        return encryptBlock(buf, offset, password);
    }

    public static byte[] encryptBlockDefault(byte[] buf, long offset) {
        return encryptBlock(buf, offset, UrlHelper.getKeyPrimary());
    }

    public static byte[] decryptBlockDefault(byte[] buf, long offset) {
        return encryptBlockDefault(buf, offset);
    }
}
