/*
 * Toggles a lesson's download when its status icon is tapped: a lesson not yet downloaded is
 * downloaded, and a downloaded one is deleted. Both requests go by lesson id to the adapter's
 * context when that context is a CourseBookInfoActivity.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CourseBookInfoActivity;
import com.vallevel.domain.FlashcardDeck;

class LessonClickListener implements View.OnClickListener {
    final LessonAdapter owner;
    final FlashcardDeck lesson;

    LessonClickListener(LessonAdapter owner, FlashcardDeck lesson) {
        this.owner = owner;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View view) {
        if (owner.context instanceof CourseBookInfoActivity) {
            // The choice uses the download flag read at tap time, so it agrees with the icon
            // picked by the latest bind.
            if (!lesson.isDownloadSuccess()) {
                ((CourseBookInfoActivity) owner.context).downloadCourseBook(lesson.getId());
            } else {
                ((CourseBookInfoActivity) owner.context).deleteCourseBook(lesson.getId());
            }
        }
    }
}
