/*
 * Question model that extends QuestionBase2 with a body, an answer response, one level of child
 * questions and attachments: either a single audio recording string or a list of image or document
 * Recording objects. getRecordings is the accessor that every recording method goes through. It
 * creates the list on first use, prunes entries of the wrong type or with no id and no local
 * content, and trims the list to the type's cap, changing the shared list in place. addRecordings,
 * saveRecording and removeRecording then edit that same list, matching entries by local key.
 * findById, findQuestion and indexOfQuestion search a question and its direct children. The fields
 * below the marker have no @Expose and hold local display state.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.vallevel.core.CoreUtils;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Question3 extends QuestionBase2 {


    @Expose
    private String body;
    @Expose
    private QuizAnswer response;
    @Expose
    private List<Question3> childQuestions;
    @Expose
    private List<Recording> recordings;
    @Expose
    private String recording;

    //******** not transferred **************
    private List<Question3> children;
    private int position;
    private String label;


    /**
     * Caps used by getRecordings, addRecordings and the slot counters; they are static and
     * non-final, so changing one affects every question.
     */
    public static int maxImageRecordings = 5;
    public static int maxDocumentRecordings = 3;

    /**
     * True only for Image questions where some recording left after getRecordings' pruning has no
     * id.
     */
    public boolean hasEmptyImage() {
        if (getRecordType() != EnumType.EnumRecordType.Image) return false;
        for (Recording item : getRecordings()) {
            if (TextUtils.isEmpty(item.getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Audio questions check the recording string. Image and Documentation questions need at least
     * one pruned recording with an id. Every other type returns false.
     */
    public boolean hasRecording() {
        EnumType.EnumRecordType recordType = getRecordType();
        if (recordType == EnumType.EnumRecordType.Audio) {
            return !TextUtils.isEmpty(recording);
        } else if (recordType == EnumType.EnumRecordType.Image || recordType == EnumType.EnumRecordType.Documentation) {
            List<Recording> items = getRecordings();
            for (Recording item : items) {
                if (!TextUtils.isEmpty(item.getId())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    public boolean hasRecordType() {
        return getRecordType() != EnumType.EnumRecordType.Nothing;
    }

    /**
     * Returns parentNo when this question matches, or parentNo plus a zero-based child index; for
     * example, parentNo 3 with the match at the second child gives "3.1". Returns "" when nothing
     * matches.
     */
    public String buildNumberLabel(int parentNo, String questionId) {
        if (getId().equals(questionId)) return String.valueOf(parentNo);
        String subNo = "";
        if (childQuestions != null && childQuestions.size() > 0)
            for (int i = 0; i < childQuestions.size(); i++) {
                if (childQuestions.get(i).getId().equals(questionId)) {
                    subNo = "." + String.valueOf(i);
                    break;
                }
            }
        if (!TextUtils.isEmpty(subNo))
            return String.valueOf(parentNo) + subNo;
        else
            return "";

    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setResponse(QuizAnswer response) {
        this.response = response;
    }

    /**
     * getOrCreateLocalKey gives any keyless item a fresh UUID, so only an item that shares a key
     * with the argument is removed.
     */
    public void removeRecording(Recording recording) {

        if (recording == null) return;

        List<Recording> list = getRecordings();
        List<Recording> llist = new ArrayList<>();
        for (Recording item : list) {
            if (!recording.getOrCreateLocalKey().equals(item.getOrCreateLocalKey())) {
                llist.add(item);
            }
        }
        // list is the same object as recordings, already created by getRecordings, so the kept
        // items are collected into llist first rather than removed during iteration.
        recordings.clear();
        recordings.addAll(llist);
    }


    /**
     * save a recording into the question: the recording with the same local key is updated,
     * otherwise the recording is added as a new one
     */
    public void saveRecording(Recording from) {
        if (from == null) return;
        boolean found = false;
        List<Recording> list = getRecordings();
        for (Recording item : list) {
            if (from.getOrCreateLocalKey().equals(item.getOrCreateLocalKey())) {
                // Copies url, content Uri, id and type, but keeps the existing item's local key
                // and file name.
                item.copyFrom(from);
                found = true;
                break;
            }
        }
        // New items go through addRecordings, so they can still be dropped by the cap or the
        // duplicate-url check.
        if (!found) {
            List<Recording> recordings = new ArrayList<>();
            recordings.add(from);
            addRecordings(recordings);
        }
    }


    public void addRecordings(List<Recording> items) {
        if (items == null || items.size() == 0) return;

        // Image uses the image cap; every other type uses the document cap.
        int vmax = getRecordType() == EnumType.EnumRecordType.Image ? maxImageRecordings : maxDocumentRecordings;
        List<Recording> newitems = new ArrayList<>();
        List<Recording> olds = getRecordings();
        // Nothing is added once the pruned list is already at the cap.
        if (olds.size() >= vmax) return;

        //check any recording there is no id in case of duplicate local item created
        for (Recording item : items) {
            boolean addable = true;
            if (TextUtils.isEmpty(item.getId())) {
                for (Recording old : olds) {
                    if (TextUtils.isEmpty(old.getId())) {
                        // An item without an id is skipped when an existing item without an id has
                        // the same url. Items with an id always pass, and incoming items are not
                        // checked against each other.
                        if (item.getUrl().equals(old.getUrl())) {
                            addable = false;
                            break;
                        }
                    }
                }
            }
            if (addable) {
                newitems.add(item);
            }
        }

        // Each item is added and then the size is checked. With a cap of 3, two existing items and
        // two new ones, only the first new item is added.
        for (Recording item : newitems) {
            recordings.add(item);
            if (recordings.size() >= vmax) {
                break;
            }
        }

    }


    /**
     * Checks this question and then its direct children only; grandchildren are not searched.
     */
    public Question3 findById(String id) {
        if (getId().equals(id)) {
            return this;
        } else {
            if (childQuestions != null && childQuestions.size() > 0) {
                for (Question3 item : childQuestions) {
                    if (item.getId().equals(id)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * Strips at most one leading and one trailing double quote, so "\"abc\"" becomes "abc"; null
     * is stored as is.
     */
    public void setRecording(String recording) {
        if (recording != null) {
            if (recording.startsWith("\"")) {
                recording = recording.substring(1);
            }
            if (recording.endsWith("\"")) {
                recording = recording.substring(0, recording.length() - 1);
            }
        }
        this.recording = recording;
    }

    /**
     * The cap minus the current pruned count, floored at zero; for example, 3 − 1 = 2. The count
     * comes from getRecordings, which filters by this question's record type.
     */
    public int getRemainingDocumentSlots() {
        int remain = Question3.maxDocumentRecordings - getRecordings().size();
        return remain < 0 ? 0 : remain;
    }

    public int getRemainingImageSlots() {
        int remain = Question3.maxImageRecordings - getRecordings().size();
        return remain < 0 ? 0 : remain;
    }

    /**
     * The audio value is set to "" rather than null, so hasRecording then returns false for Audio
     * questions.
     */
    public void clearRecordings() {
        recording = "";
        if (recordings != null) {
            recordings.clear();
        }
    }


    public String getBody() {
        return body;
    }


    /**
     * Created lazily and kept apart from childQuestions; it is not serialized.
     */
    public List<Question3> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        if (label == null) {
            label = "";
        }
        return label;
    }

    public String getRecording() {
        return recording;
    }


    public List<Recording> getRecordings() {

        // Every type other than Image, including Audio and Nothing, is filtered as "Documentation"
        // and uses the document cap.
        boolean isImageRecord = (getRecordType() == EnumType.EnumRecordType.Image);
        int vmax = isImageRecord ? maxImageRecordings : maxDocumentRecordings;
        String recordingType = isImageRecord ? "Image" : "Documentation";

        if (recordings == null) {
            recordings = new ArrayList<>();
        }

        List<Recording> nullItems = new ArrayList<>();

        // keep only recordings of the current type that are uploaded or still available locally
        for (Recording item : recordings) {
            if (!recordingType.equalsIgnoreCase(item.getType())) {
                continue;
            }
            // An entry is kept if it has an id, or if its content Uri exists, or if a file exists
            // at its url.
            if (TextUtils.isEmpty(item.getId()) && !CoreUtils.uriExists(item.getContentUri()) && !new File(item.getUrl()).exists()) {
                continue;
            }
            nullItems.add(item);
        }
        // The list is rewritten only when pruning dropped something.
        if (nullItems.size() != recordings.size()) {
            recordings.clear();
            recordings.addAll(nullItems);
        }

        // Trimming keeps the first vmax entries in their existing order.
        if (recordings.size() > vmax) {

            ArrayList<Recording> shortItems = new ArrayList<>();
            for (int i = 0; i < vmax; i++) {
                shortItems.add(recordings.get(i));
            }
            recordings.clear();
            recordings.addAll(shortItems);
        }


        return recordings;
    }


    /**
     * Returns the first match in list order, searching each question and its direct children;
     * returns null for a null list or no match.
     */
    public static Question3 findQuestion(List<Question3> questions, String id) {
        if (questions != null) {
            Question3 question = null;
            for (Question3 item : questions) {
                question = item.findById(id);
                if (question != null) {
                    return question;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the top-level question that is, or directly contains, the id; returns
     * -1 when there is none or the list is null.
     */
    public static int indexOfQuestion(List<Question3> questions, String id) {
        if (questions != null) {

            for (int i = 0; i < questions.size(); i++) {
                Question3 question = questions.get(i);
                if (question.findById(id) != null) {
                    return i;
                }
            }
        }
        return -1;
    }


    public QuizAnswer getResponse() {
        return response;
    }

    /**
     * The Documentation counterpart of hasEmptyImage.
     */
    public boolean hasEmptyDocument() {
        if (getRecordType() != EnumType.EnumRecordType.Documentation) return false;
        for (Recording item : getRecordings()) {
            if (TextUtils.isEmpty(item.getId())) {
                return true;
            }
        }
        return false;
    }
}
