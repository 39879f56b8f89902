/*
 * Binds a flat list of session rows to a list view that shows sticky group headers and supports
 * section-based fast scrolling. Callers supply SessionItem rows in display order and a map from
 * item type to SessionSection. Each row's type serves as its header id, selects its section title,
 * and chooses between two color sets. getView sends each row to one of two binders according to
 * layoutVariant; both reuse recycled views through tag holders and reset every visibility and
 * listener on each bind. Colors come from resources, overridden at construction by non-empty
 * color-scheme values, and taps go to listener objects built with this adapter and the row
 * position.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallevel.activity.SessionListNewFragment;
import com.vallevel.activity.view.StickyHeadersListView;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.SortPanel;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionListAdapter extends BaseAdapter implements
        StickyHeadersListView.StickyHeaderAdapter, SectionIndexer {

    private LayoutInflater inflater;
    final Context context;
    final Fragment fragment;
    /**
     * Loaded once from the app's assets in the constructor and shared by every row, so binding a
     * row never reads font files again.
     */
    Typeface fontHeavy, fontLightItalic, latoFontRegular, latoFontItalic;
    /**
     * Backing session list, replaced in place by setSessionsAndData and searched by
     * flagSessionsByKey and unflagSessionsByKey; the rows that are actually drawn come from items.
     */
    List<Session2> sessions;
    /**
     * Keyed by item type, not by position; getHeaderView looks up a title by the row's type, so
     * every type present in items needs an entry here.
     */
    Map<Integer, SessionSection> sections;

    /**
     * Rows in display order; an index into this list is the adapter position used by getView,
     * getItem and the click listeners.
     */
    List<SessionItem> items;
    /**
     * Holder stored in a header view's tag, so findViewById runs only when a header is first
     * inflated.
     */
    class HeaderViews {
        TextView headerTitle;
        View headerBg;
    }
    /**
     * Item types (1 and 4, added in the constructor) whose rows and headers use pinnedColors;
     * every other type uses defaultColors.
     */
    List<Integer> pinnedTypes;

    /**
     * The constructor fills both sets from the same resources and color-scheme keys, so the two
     * currently hold equal values.
     */
    RowColors pinnedColors, defaultColors;

    /**
     * Per-set colors for rows and headers; when useCustomColors is false, the binders use
     * backgroundResId as a background resource instead of the color fields.
     */
    private static class RowColors {
        int mainBgColor;
        int classTextColor;
        int createTimeColor;
        int sessionTypeColor;
        int separatorColor;
        int headerTextColor;
        int sessionTextColor;
        int progressTextColor;
        boolean useCustomColors = false;
        /**
         * Only read when useCustomColors is false; the constructor sets that flag to true on both
         * sets.
         */
        int backgroundResId = -1;
    }

    /**
     * These three colors come only from resources; the color scheme does not override them.
     */
    int uploadTextColor;
    int uploadedTextColor;
    int downloadTextColor;
    /**
     * Set through setOfflineMode; one of several conditions that must all hold before a session
     * row shows its download or upload controls.
     */
    boolean offlineMode = false;

    /**
     * Holder fields for the progress, result and download/upload controls of the session layout;
     * lecture rows leave them unset.
     */
    public static class ResultViews {
        Button resultButton;
        View resultLayout;
        View certifiedIcon;
        View statusNew;
        View processLayout;
        View progressBar;
        TextView processText;
        ImageView downloadWarning;
        Button downloadButton;
        Button uploadButton;
        View downloadLayout;
        View uploadLayout;
    }

    /**
     * Holder fields for the meeting time and calendar/join controls; only the lecture layout fills
     * them.
     */
    public static class MeetingViews {
        TextView recurringTitle;
        View meetingLayout;
        TextView meetingTimeTitle;
        TextView meetingTime;
        View calendarLayout;
        View joinLayout;
        Button calendarButton;
        Button joinButton;
    }



    /**
     * Shared by both row layouts, but each binder fills only the fields its layout has. Because
     * layoutVariant is fixed per adapter, a recycled view always comes back to the same binder and
     * finds the fields it set.
     */
    class ItemViews {
        View classLayout;
        TextView classTitle;
        TextView sessionTitle;
        TextView sessionType;
        TextView sessionTime;
        ResultViews resultViews = new ResultViews();
        MeetingViews meetingViews = new MeetingViews();
        View sessionBg;
        View sessionBg1;
        View sessionBg2;
        View sessionInfoBg;
        View sessionBtnLayout;
        View sessionPaddingLayout;
        View otherPaddingView;
        View separatorLine;

        public ItemViews() {
        }
    }

    /**
     * A titled group for one item type; its items drive the sort-key lookups of the SectionIndexer
     * methods.
     */
    public static class SessionSection {
        int type;
        String title;
        List<SessionItem> items;

        public SessionSection(int type, String title) {
            this.type = type;
            this.title = title;
            this.items = new ArrayList<SessionItem>();
        }

        public List<SessionItem> getItems() {
            return items;
        }

        public void addItem(SessionItem item) {
            items.add(item);
        }

        /**
         * Returns the key of the first item added, not the smallest key, and 0 for an empty
         * section, so an empty section reports the very top of the list.
         */
        public int getFirstSortKey() {
            if (items.size() > 0)
                return items.get(0).getSortKey();
            return 0;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * One list row: type picks header, section and colors; sortKey feeds the section index;
     * clickable and showCategory change how the row is bound.
     */
    public static class SessionItem {
        int type;
        int sortKey;
        Session2 session;
        boolean clickable = true;
        boolean showCategory = false;

        public SessionItem(int type, int sortKey, Session2 session) {
            this.type = type;
            this.sortKey = sortKey;
            this.session = session;
            clickable = true;
        }

        public Session2 getSession() {
            return session;
        }

        public void setSortKey(int sortKey) {
            this.sortKey = sortKey;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public int getType() {
            return type;
        }

        public void setShowCategory(boolean showCategory) {
            this.showCategory = showCategory;
        }

        public int getSortKey() {
            return this.sortKey;
        }

        public boolean isClickable() {
            return clickable;
        }

        public boolean isShowCategory() {
            return showCategory;
        }

    }

    /**
     * The fragment must already be attached, because getActivity() becomes the context that is
     * used at once for the inflater, assets and resources. The constructor ends by installing
     * empty data, so getCount works before any real data arrives.
     */
    public SessionListAdapter(Fragment fragment, int version, int layoutVariant) {
        // Initial view mode comes from SortPanel for this layout variant; setViewModeAndData can
        // replace it later.
        this.viewMode = SortPanel.getSortValue(layoutVariant);
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.inflater = LayoutInflater.from(context);
        this.sessions = new ArrayList<Session2>();
        this.version = version;
        this.layoutVariant = layoutVariant;

        // fonts
        fontHeavy = Typeface.createFromAsset(context.getAssets(), "fonts/LatoHeavy.ttf");
        fontLightItalic = Typeface.createFromAsset(context.getAssets(), "fonts/LatoLightItalic.ttf");
        latoFontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        latoFontItalic = Typeface.createFromAsset(context.getAssets(), "fonts/LatoItalic.ttf");

        downloadTextColor = context.getResources().getColor(R.color.session_download_text_color);
        uploadTextColor = context.getResources().getColor(R.color.session_upload_text_color);
        uploadedTextColor = context.getResources().getColor(R.color.session_uploaded_text_color);

        pinnedColors = new RowColors();
        defaultColors = new RowColors();
        // Every lookup below reads the group "AppMyStuffColorConfig"; a non-empty value replaces
        // the resource color.
        ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();

        // configured colors override the resource defaults when not empty
        pinnedColors.useCustomColors = true;
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, which would abort construction.
        pinnedColors.mainBgColor = context.getResources().getColor(R.color.session_list_v5_main_bg_color);
        String pinnedMainBgColor = colorScheme.getColor("AppMyStuffColorConfig", "mainBgColor");
        if (!pinnedMainBgColor.equals("")) {
            pinnedColors.mainBgColor = Color.parseColor(pinnedMainBgColor);
        }
        // The default set also takes the color path, so neither set falls back to backgroundResId
        // in the binders.
        defaultColors.useCustomColors = true;
        defaultColors.mainBgColor = context.getResources().getColor(R.color.session_list_v5_main_bg_color);
        String defaultMainBgColor = colorScheme.getColor("AppMyStuffColorConfig", "mainBgColor");
        if (!defaultMainBgColor.equals("")) {
            defaultColors.mainBgColor = Color.parseColor(defaultMainBgColor);
        }

        // From here on, each configured value is read once and stored into both sets through a
        // chained assignment.
        pinnedColors.classTextColor = context.getResources().getColor(R.color.session_list_v5_class_text_color);
        defaultColors.classTextColor = context.getResources().getColor(R.color.session_list_v5_class_text_color);
        String classTextColor = colorScheme.getColor("AppMyStuffColorConfig", "classTextColor");
        if (!classTextColor.equals("")) {
            pinnedColors.classTextColor = defaultColors.classTextColor = Color.parseColor(classTextColor);
        }

        pinnedColors.createTimeColor = context.getResources().getColor(R.color.session_list_v5_create_time_text_color);
        defaultColors.createTimeColor = context.getResources().getColor(R.color.session_list_v5_create_time_text_color);
        String createTimeColor = colorScheme.getColor("AppMyStuffColorConfig", "createTimeTextColor");
        if (!createTimeColor.equals("")) {
            pinnedColors.createTimeColor = defaultColors.createTimeColor = Color.parseColor(createTimeColor);
        }

        pinnedColors.sessionTypeColor = context.getResources().getColor(R.color.session_list_v5_session_type_text_color);
        defaultColors.sessionTypeColor = context.getResources().getColor(R.color.session_list_v5_session_type_text_color);
        String sessionTypeColor = colorScheme.getColor("AppMyStuffColorConfig", "sessionTypeTextColor");
        if (!sessionTypeColor.equals("")) {
            pinnedColors.sessionTypeColor = defaultColors.sessionTypeColor = Color.parseColor(sessionTypeColor);
        }

        pinnedColors.separatorColor = context.getResources().getColor(R.color.session_list_v5_separator_line_color);
        defaultColors.separatorColor = context.getResources().getColor(R.color.session_list_v5_separator_line_color);
        String separatorColor = colorScheme.getColor("AppMyStuffColorConfig", "separatorLineColor");
        if (!separatorColor.equals("")) {
            pinnedColors.separatorColor = defaultColors.separatorColor = Color.parseColor(separatorColor);
        }

        // Header text reads the same resource and the same "sessionTextColor" key as session
        // titles, so headers and titles always share a color.
        pinnedColors.headerTextColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
        defaultColors.headerTextColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
        String headerTextColor = colorScheme.getColor("AppMyStuffColorConfig", "sessionTextColor");
        if (!headerTextColor.equals("")) {
            pinnedColors.headerTextColor = defaultColors.headerTextColor = Color.parseColor(headerTextColor);
        }

        pinnedColors.sessionTextColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
        defaultColors.sessionTextColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
        String sessionTextColor = colorScheme.getColor("AppMyStuffColorConfig", "sessionTextColor");
        if (!sessionTextColor.equals("")) {
            pinnedColors.sessionTextColor = defaultColors.sessionTextColor = Color.parseColor(sessionTextColor);
        }

        pinnedColors.progressTextColor = context.getResources().getColor(R.color.session_list_v5_progress_text_color);
        defaultColors.progressTextColor = context.getResources().getColor(R.color.session_list_v5_progress_text_color);
        // Read from the "percentageTextColor" key; session rows use it for the done text, and
        // lecture rows use it for the meeting and recurrence labels.
        String progressTextColor = colorScheme.getColor("AppMyStuffColorConfig", "percentageTextColor");
        if (!progressTextColor.equals("")) {
            pinnedColors.progressTextColor = defaultColors.progressTextColor = Color.parseColor(progressTextColor);
        }

        // Types 1 and 4 get pinnedColors in both getHeaderView and the row binders.
        pinnedTypes = new ArrayList<Integer>();
        pinnedTypes.add(1);
        pinnedTypes.add(4);
        // Installs empty but non-null collections without notifying, because no view is attached
        // during construction.
        setSessionsAndData(new ArrayList<Session2>(), new HashMap<Integer, SessionSection>(),
                new ArrayList<SessionItem>());
    }

    /**
     * Copies the entries into fresh containers, so later edits to the caller's map or list don't
     * change the rows until the next call; the SessionItem objects themselves are shared. Also
     * resets focusedPosition to -1.
     */
    private void setSectionsAndItems(Map<Integer, SessionSection> sections,
            List<SessionItem> items) {
        focusedPosition = -1;
        this.sections = new HashMap<Integer, SessionSection>();
        this.sections.putAll(sections);

        this.items = new ArrayList<SessionItem>();
        this.items.addAll(items);
    }

    /**
     * Replaces the view mode and the rows, then redraws the list at once.
     */
    public void setViewModeAndData(int viewMode,
            Map<Integer, SessionSection> sections, List<SessionItem> items) {
        this.viewMode = viewMode;

        setSectionsAndItems(sections, items);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the existing sessions list, so a reference obtained from getSessions sees
     * the change; passing that same list here would empty it before copying. This method does not
     * notify, so the caller must call notifyDataSetChanged.
     */
    public void setSessionsAndData(List<Session2> sessions,
            Map<Integer, SessionSection> sections, List<SessionItem> items) {
        this.sessions.clear();
        this.sessions.addAll(sessions);

        setSectionsAndItems(sections, items);
    }

    /**
     * Matches ids case-insensitively and skips sessions whose id is null; a null argument matches
     * nothing, because equalsIgnoreCase(null) is false. Every matching session is updated, and the
     * list redraws once, only if at least one matched.
     */
    public void unflagSessionsByKey(String id) {
        if (sessions != null) {
            boolean isRefresh = false;
            for (Session2 s : sessions) {
                if (s.getId2() != null && s.getId2().equalsIgnoreCase(id)) {
                    isRefresh = true;
                    s.finishStudentStatus();
                }
            }
            if (isRefresh)
                this.notifyDataSetChanged();
        }
    }

    /**
     * Same matching rules as unflagSessionsByKey, but each match calls resetStudentStatus.
     */
    public void flagSessionsByKey(String id) {
        if (sessions != null) {
            boolean isRefresh = false;
            for (Session2 s : sessions) {
                if (s.getId2() != null && s.getId2().equalsIgnoreCase(id)) {
                    isRefresh = true;
                    s.resetStudentStatus();
                }
            }
            if (isRefresh)
                this.notifyDataSetChanged();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // type is used for grouping
        if (position < 0 || position >= this.items.size())
            return 0;

        return this.items.get(position).getType();
    }

    /**
     * Unlike getHeaderId, there is no bounds check here: position must be valid, and sections must
     * contain the row's type, or section is null.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViews headerViews = null;
        if (convertView == null) {
            headerViews = new HeaderViews();
            convertView = inflater.inflate(
                    R.layout.item_list_session_header_new, parent, false);
            headerViews.headerTitle = (TextView) convertView
                    .findViewById(R.id.headerTitle);
            headerViews.headerBg = convertView.findViewById(R.id.headerBg);

            convertView.setTag(headerViews);
        } else {
            headerViews = (HeaderViews) convertView.getTag();
        }

        SessionItem sessionItem = this.items.get(position);
        int sessionItemType = sessionItem.getType();
        RowColors rowColors;
        if (pinnedTypes.contains(sessionItemType))
            rowColors = pinnedColors;
        else
            rowColors = defaultColors;
        SessionSection section = this.sections.get(sessionItemType);

        headerViews.headerBg.setBackgroundColor(rowColors.mainBgColor);
        headerViews.headerTitle.setTextColor(rowColors.headerTextColor);
        headerViews.headerTitle.setText(section.getTitle());
        headerViews.headerTitle.setTypeface(fontLightItalic);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerViews.headerTitle
                .getLayoutParams();
        int h = 0;
        // The title keeps its natural height only while selectedPosition is -1; any selection
        // collapses header titles to zero height. Headers pick up a change the next time they are
        // bound.
        if (selectedPosition == -1) {
            h = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        params.height = h;
        headerViews.headerTitle.setLayoutParams(params);

        return convertView;
    }

    /**
     * Binds the session layout. Views are looked up once per inflated row and cached in the tag;
     * every later bind only reapplies state.
     */
    View getSessionView(int position, View convertView, ViewGroup parent) {
        ItemViews itemViews = null;
        if (convertView == null) {
            itemViews = new ItemViews();
            convertView = inflater.inflate(R.layout.item_list_session_new_v2,
                    parent, false);

            itemViews.sessionTitle = (TextView) convertView
                    .findViewById(R.id.sessionTitle);
            itemViews.classLayout = convertView.findViewById(R.id.classLayout);
            itemViews.classTitle = (TextView) convertView
                    .findViewById(R.id.classTitle);
            itemViews.resultViews.certifiedIcon = convertView
                    .findViewById(R.id.certifiedIcon);
            itemViews.sessionType = (TextView) convertView
                    .findViewById(R.id.sessionType);
            itemViews.sessionTime = (TextView) convertView
                    .findViewById(R.id.sessionTime);

            itemViews.resultViews.progressBar = convertView
                    .findViewById(R.id.sessionProgressBar);
            itemViews.resultViews.processText = (TextView) convertView
                    .findViewById(R.id.sessionProcess);
            itemViews.resultViews.processLayout = convertView
                    .findViewById(R.id.sessionProcessLayout);
            itemViews.resultViews.statusNew = convertView
                    .findViewById(R.id.sessionStatusNew);
            itemViews.sessionBg = convertView.findViewById(R.id.sessionBg);
            itemViews.sessionInfoBg = convertView
                    .findViewById(R.id.sessionInfoBg);
            itemViews.sessionBg1 = convertView.findViewById(R.id.sessionBg1);
            itemViews.sessionBg2 = convertView.findViewById(R.id.sessionBg2);

            itemViews.resultViews.resultButton = (Button) convertView
                    .findViewById(R.id.sessionResultBtn);
            itemViews.resultViews.resultLayout = convertView
                    .findViewById(R.id.sessionResultBtnLayout);
            itemViews.resultViews.downloadButton = (Button) convertView
                    .findViewById(R.id.sessionDownloadBtn);
            itemViews.resultViews.uploadButton = (Button) convertView
                    .findViewById(R.id.sessionUploadBtn);
            itemViews.sessionBtnLayout = convertView
                    .findViewById(R.id.sessionBtnLayout);
            itemViews.sessionPaddingLayout = convertView
                    .findViewById(R.id.sessionPaddingLayout);
            itemViews.resultViews.downloadLayout = convertView
                    .findViewById(R.id.sessionDownloadBtnLayout);
            itemViews.resultViews.uploadLayout = convertView
                    .findViewById(R.id.sessionUploadBtnLayout);
            itemViews.resultViews.downloadWarning = (ImageView) convertView
                    .findViewById(R.id.downloadWarning);

            itemViews.otherPaddingView = convertView
                    .findViewById(R.id.otherPaddingView);
            itemViews.separatorLine = convertView
                    .findViewById(R.id.separatorLine);

            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemViews) convertView.getTag();
        }

        // The bounds check runs after inflation, so an invalid position returns the row unchanged,
        // still showing whatever a recycled view held.
        if (position < 0 || position >= items.size())
            return convertView;

        SessionItem sessionItem = items.get(position);
        int sessionItemType = sessionItem.getType();
        RowColors rowColors;
        if (pinnedTypes.contains(sessionItemType))
            rowColors = pinnedColors;
        else
            rowColors = defaultColors;

        // Chooses between a resource background and color backgrounds; with the constructor's
        // settings, the color branch runs.
        if (!rowColors.useCustomColors) {
            itemViews.sessionBg.setBackgroundResource(rowColors.backgroundResId);
            itemViews.sessionInfoBg
                    .setBackgroundResource(rowColors.backgroundResId);
        } else {
            // The info area gets a state list that shows mainBgColor normally and sessionTextColor
            // at half alpha while focused, pressed or selected.
            itemViews.sessionBg.setBackgroundColor(rowColors.mainBgColor);
            itemViews.sessionInfoBg
                    .setBackground(createStateBackground(rowColors.mainBgColor,
                            rowColors.sessionTextColor));
        }

        String classname = sessionItem.getSession().getGroupName();
        // With showCategory set, the group name appears, or the uncategorized string when the name
        // is empty. Otherwise text, title and layout are all cleared, so a recycled row can't show
        // another row's group.
        if (sessionItem.isShowCategory()) {
            itemViews.classTitle
                    .setText(TextUtils.isEmpty(classname)
                            ? context.getString(R.string.uncategorized_group)
                            : classname);
            itemViews.classTitle.setVisibility(View.VISIBLE);
            itemViews.classLayout.setVisibility(View.VISIBLE);
        } else {
            itemViews.classTitle.setText("");
            itemViews.classTitle.setVisibility(View.GONE);
            itemViews.classLayout.setVisibility(View.GONE);
        }
        itemViews.resultViews.processText
                .setTextColor(rowColors.progressTextColor);

        itemViews.sessionTitle.setText(sessionItem.getSession().getTitle());
        itemViews.sessionTime.setText(
                sessionItem.getSession().getDateUpdatedText());
        String typeLabel = sessionItem.getSession().getTypeLabel(context);
        // An empty label clears the text rather than formatting it, because a recycled row may
        // still show the previous label.
        if (TextUtils.isEmpty(typeLabel)) {
            itemViews.sessionType.setText("");
        } else {
            itemViews.sessionType.setText(String.format(context.getResources()
                    .getString(R.string.session_list_v5_item_text_session_type),
                    typeLabel));
        }

        itemViews.classTitle.setTextColor(rowColors.classTextColor);
        itemViews.sessionTitle.setTextColor(rowColors.sessionTextColor);
        itemViews.sessionTime.setTextColor(rowColors.createTimeColor);
        itemViews.sessionType.setTextColor(rowColors.sessionTypeColor);

        itemViews.separatorLine.setBackgroundColor(rowColors.separatorColor);

        // fonts
        itemViews.classTitle.setTypeface(this.latoFontRegular);

        itemViews.sessionTitle.setTypeface(latoFontRegular);
        itemViews.sessionTime.setTypeface(this.latoFontRegular);
        itemViews.sessionType.setTypeface(this.latoFontRegular);
        itemViews.resultViews.processText
                .setText(String.format(context.getResources()
                .getString(R.string.session_list_v5_item_text_done),
                sessionItem.getSession().getPercentage()));

        // Bar color by whole-number percentage: below 30 is red, 30 to 69 yellow, 70 and above
        // green; for example, 45 is yellow.
        int percentageInt = sessionItem.getSession().getPercentageInt();
        if (percentageInt < 30) {
            itemViews.resultViews.progressBar.setBackground(context
                    .getResources().getDrawable(R.drawable.session_progress_bar_red));
        } else if (percentageInt < 70) {
            itemViews.resultViews.progressBar.setBackground(context
                    .getResources().getDrawable(R.drawable.session_progress_bar_yellow));
        } else {
            itemViews.resultViews.progressBar.setBackground(context
                    .getResources().getDrawable(R.drawable.session_progress_bar_green));
        }

        // The fill level is set only when the chosen background is a LayerDrawable with a progress
        // layer, and that layer is cast to ClipDrawable.
        Drawable drawable = itemViews.resultViews.progressBar
                .getBackground();
        if (drawable != null&&drawable instanceof LayerDrawable) {
            LayerDrawable progressLayDrawable = (LayerDrawable) drawable;
            ClipDrawable progressDrawable = (ClipDrawable) progressLayDrawable
                    .findDrawableByLayerId(R.id.progress);
            if (progressDrawable != null) {
                // clip level runs from 0 to 10000
                percentageInt *= 100;
                // Trace: 45 becomes 4500 (45% filled); 120 becomes 12000 and is clamped to 10000;
                // -5 becomes -500 and is clamped to 0.
                if (percentageInt < 0) {
                    percentageInt = 0;
                }
                if (percentageInt > 10000) {
                    percentageInt = 10000;
                }

                progressDrawable.setLevel(percentageInt);
            }
        }

        itemViews.resultViews.processText.setTypeface(latoFontRegular);
        itemViews.resultViews.uploadButton.setTypeface(latoFontItalic);
        itemViews.resultViews.downloadButton.setTypeface(latoFontItalic);
        itemViews.resultViews.resultButton.setTypeface(latoFontItalic);

        if (sessionItem.getSession().getCompletePercentage() != null) {
            sessionItem.getSession().getCompletePercentage().equals("");
        }

        // All four download/upload views are reset to visible with the base text color on every
        // bind; the branch below hides what the row doesn't need.
        itemViews.resultViews.downloadButton.setVisibility(View.VISIBLE);
        itemViews.resultViews.downloadLayout.setVisibility(View.VISIBLE);
        itemViews.resultViews.uploadButton.setVisibility(View.VISIBLE);
        itemViews.resultViews.uploadLayout.setVisibility(View.VISIBLE);
        itemViews.resultViews.downloadButton.setTextColor(downloadTextColor);
        itemViews.resultViews.uploadButton.setTextColor(downloadTextColor);
        itemViews.resultViews.resultButton.setTextColor(downloadTextColor);
        itemViews.resultViews.downloadWarning.setVisibility(View.GONE);
        // The warning shows only when processing is overridden and the download did not succeed.
        if (sessionItem.getSession().isProcessingOverridden()) {
            if (!sessionItem.getSession().isDownloadFileSuccess()) {
                itemViews.resultViews.downloadWarning
                        .setVisibility(View.VISIBLE);
            }
        }

        // The progress block appears only for type-1 rows while the feature flag is on; otherwise
        // the padding view takes its place.
        if (FeatureFlags.isEnabled("viewSessionPercentage")
                && sessionItemType == 1) {
            itemViews.resultViews.processLayout.setVisibility(View.VISIBLE);
            itemViews.otherPaddingView.setVisibility(View.GONE);
        } else {
            itemViews.resultViews.processLayout.setVisibility(View.GONE);
            itemViews.otherPaddingView.setVisibility(View.VISIBLE);
        }

        // Reads the visibility set just above, so it must stay after that block. INVISIBLE keeps
        // the badge's space, whereas GONE would shift the layout.
        if (sessionItem.getSession().isEditable() && itemViews.resultViews.processLayout
                .getVisibility() == View.VISIBLE) {
            itemViews.resultViews.statusNew.setVisibility(View.VISIBLE);
        } else {
            itemViews.resultViews.statusNew.setVisibility(View.INVISIBLE);
        }

        if (sessionItem.getSession().isCertificate()) {
            itemViews.resultViews.certifiedIcon.setVisibility(View.VISIBLE);
        } else {
            itemViews.resultViews.certifiedIcon.setVisibility(View.GONE);
        }
        // Maps the row type to the string passed to canSeeResults2: 2 is "Interactive", 1 is
        // "SelfPaced", and any other type, including 4, is "Public".
        String sessionType;
        if (sessionItem.getType() == 2) {
            sessionType = "Interactive";
        } else if (sessionItem.getType() == 1) {
            sessionType = "SelfPaced";
        } else {
            sessionType = "Public";
        }
        boolean isResult = sessionItem.getSession().canSeeResults2(sessionType);
        // Hidden first so that only the else branch below can reveal it.
        itemViews.resultViews.resultLayout.setVisibility(View.GONE);
        // The download/upload controls need all of these: results not visible, the adapter's
        // offline mode on, the flag on, the app not currently offline, offline allowed, type 1,
        // and no certificate. A type-4 row always takes the else branch.
        if (!isResult && offlineMode
                && FeatureFlags.isEnabled("sessionOffline")
                && !EQLApplication.getInstance().isOfflineMode() && CoreUtils.allowOffline
                && sessionItem.getType() == 1
                && !sessionItem.getSession().isCertificate()) {
            // An overridden session shows only the upload control, colored by isShowProgress;
            // otherwise only the download control shows.
            if (sessionItem.getSession().isProcessingOverridden()) {
                itemViews.resultViews.downloadLayout.setVisibility(View.GONE);
                itemViews.resultViews.uploadLayout.setVisibility(View.VISIBLE);
                itemViews.resultViews.uploadButton
                        .setTextColor(sessionItem.getSession().isShowProgress()
                                ? uploadedTextColor
                                : uploadTextColor);
            } else {
                itemViews.resultViews.downloadLayout.setVisibility(View.VISIBLE);
                itemViews.resultViews.uploadLayout.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on every bind with the current position, so a recycled row
            // never reports a stale position; each button and its surrounding layout get separate
            // listeners.
            itemViews.resultViews.downloadButton
                    .setOnClickListener(new ModeSwitchClickListener(this, position));
            itemViews.resultViews.downloadLayout
                    .setOnClickListener(new ModeToggleClickListener(this, position));
            itemViews.resultViews.uploadButton
                    .setOnClickListener(new SecondaryActionClickListener(this, position));
            itemViews.resultViews.uploadLayout
                    .setOnClickListener(new TertiaryActionClickListener(this, position));
            itemViews.resultViews.uploadButton
                    .setOnLongClickListener(
                            new FragmentLongPressListener(this, position));

            itemViews.resultViews.uploadLayout
                    .setOnLongClickListener(
                            new SessionLongPressListener(this, position));

        } else {
            // The result layout appears only when results are visible and the session asks for the
            // button. All download/upload views are then hidden and their listeners cleared, so a
            // recycled row's controls stay inert.
            if (isResult && sessionItem.getSession()
                    .isDisplayResultButton()) {

                itemViews.resultViews.resultLayout.setVisibility(View.VISIBLE);
            }
            itemViews.resultViews.downloadLayout.setVisibility(View.GONE);
            itemViews.resultViews.downloadButton.setVisibility(View.GONE);
            itemViews.resultViews.uploadLayout.setVisibility(View.GONE);
            itemViews.resultViews.uploadButton.setVisibility(View.GONE);
            itemViews.resultViews.downloadLayout.setOnClickListener(null);
            itemViews.resultViews.downloadButton.setOnClickListener(null);
            itemViews.resultViews.uploadLayout.setOnClickListener(null);
            itemViews.resultViews.uploadButton.setOnClickListener(null);

            itemViews.resultViews.uploadLayout.setOnLongClickListener(null);
            itemViews.resultViews.uploadButton.setOnLongClickListener(null);
        }
        // Depends on the resultLayout visibility decided in the branch above, so it must follow
        // that branch.
        if (itemViews.resultViews.resultLayout.getVisibility() == View.VISIBLE) {
            itemViews.resultViews.resultButton
                    .setOnClickListener(new ResultsClickListener(this, position));
        } else {
            itemViews.resultViews.resultButton.setOnClickListener(null);
        }

        // Clickable rows show sessionBg1 and take taps; long press is attached only when results
        // are not visible. Non-clickable rows show sessionBg2 and drop both listeners.
        if (sessionItem.isClickable()) {
            itemViews.sessionBg1.setVisibility(View.VISIBLE);
            itemViews.sessionBg2.setVisibility(View.GONE);
            itemViews.sessionBg
                    .setOnClickListener(new ViewPercentageClickListener(this, position));
            if (!isResult) {
                itemViews.sessionBg
                        .setOnLongClickListener(
                                new ListLongPressListener(this, position));
            } else {
                itemViews.sessionBg.setOnLongClickListener(null);
            }
        } else {
            itemViews.sessionBg2.setVisibility(View.VISIBLE);
            itemViews.sessionBg1.setVisibility(View.GONE);
            itemViews.sessionBg.setOnClickListener(null);
            itemViews.sessionBg.setOnLongClickListener(null);
        }

        // Both inner layouts get fresh listeners on every bind, whatever the row's state.
        itemViews.sessionBtnLayout
                .setOnClickListener(new IdleClickListener(this));
        itemViews.sessionPaddingLayout
                .setOnClickListener(new PassiveClickListener(this));

        return convertView;
    }

    /**
     * Binds the lecture layout, whose holder never fills ResultViews; it follows the same recycle,
     * bounds-check and color steps as getSessionView.
     */
    View getLectureView(int position, View convertView, ViewGroup parent) {
        ItemViews itemViews = null;
        if (convertView == null) {
            itemViews = new ItemViews();
            convertView = inflater.inflate(
                    R.layout.item_list_session_new_lecture_v2,
                    parent, false);
            itemViews.sessionTitle = (TextView) convertView
                    .findViewById(R.id.sessionTitle);
            itemViews.classLayout = convertView.findViewById(R.id.classLayout);
            itemViews.classTitle = (TextView) convertView
                    .findViewById(R.id.classTitle);
            itemViews.meetingViews.recurringTitle = (TextView) convertView
                    .findViewById(R.id.recurringTitle);
            itemViews.sessionType = (TextView) convertView
                    .findViewById(R.id.sessionType);
            itemViews.sessionTime = (TextView) convertView
                    .findViewById(R.id.sessionTime);
            itemViews.meetingViews.meetingTime = (TextView) convertView
                    .findViewById(R.id.meetingTime);
            itemViews.meetingViews.meetingTimeTitle = (TextView) convertView
                    .findViewById(R.id.meetingTimeTitle);
            itemViews.meetingViews.meetingLayout = convertView
                    .findViewById(R.id.meetingTimeLayout);
            itemViews.sessionBg = convertView.findViewById(R.id.sessionBg);
            itemViews.sessionInfoBg = convertView
                    .findViewById(R.id.sessionInfoBg);
            itemViews.sessionBg1 = convertView.findViewById(R.id.sessionBg1);
            itemViews.sessionBg2 = convertView.findViewById(R.id.sessionBg2);

            itemViews.meetingViews.calendarButton = (Button) convertView
                    .findViewById(R.id.sessionCalendarBtn);
            itemViews.meetingViews.joinButton = (Button) convertView
                    .findViewById(R.id.sessionJoinBtn);
            itemViews.sessionBtnLayout = convertView
                    .findViewById(R.id.sessionBtnLayout);
            itemViews.sessionPaddingLayout = convertView
                    .findViewById(R.id.sessionPaddingLayout);
            itemViews.meetingViews.calendarLayout = convertView
                    .findViewById(R.id.sessionCalendarBtnLayout);
            itemViews.meetingViews.joinLayout = convertView
                    .findViewById(R.id.sessionJoinBtnLayout);
            itemViews.otherPaddingView = convertView
                    .findViewById(R.id.otherPaddingView);
            itemViews.separatorLine = convertView
                    .findViewById(R.id.separatorLine);

            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemViews) convertView.getTag();
        }

        if (position < 0 || position >= items.size())
            return convertView;

        SessionItem sessionItem = items.get(position);
        int sessionItemType = sessionItem.getType();
        RowColors rowColors;
        if (pinnedTypes.contains(sessionItemType))
            rowColors = pinnedColors;
        else
            rowColors = defaultColors;

        if (!rowColors.useCustomColors) {
            itemViews.sessionBg.setBackgroundResource(rowColors.backgroundResId);
            itemViews.sessionInfoBg
                    .setBackgroundResource(rowColors.backgroundResId);
        } else {
            itemViews.sessionBg.setBackgroundColor(rowColors.mainBgColor);
            itemViews.sessionInfoBg
                    .setBackground(createStateBackground(rowColors.mainBgColor,
                            rowColors.sessionTextColor));
        }

        String classname = sessionItem.getSession().getGroupName();
        // Under variant 11 the group name shows whenever it is non-empty, ignoring showCategory
        // and with no uncategorized fallback.
        if (layoutVariant == 11) {
            if (TextUtils.isEmpty(classname)) {
                itemViews.classTitle.setText("");
                itemViews.classTitle.setVisibility(View.GONE);
                itemViews.classLayout.setVisibility(View.GONE);
            } else {
                itemViews.classTitle.setText(classname);
                itemViews.classTitle.setVisibility(View.VISIBLE);
                itemViews.classLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (sessionItem.isShowCategory()) {
                itemViews.classTitle
                        .setText(TextUtils.isEmpty(classname)
                                ? context.getString(R.string.uncategorized_group)
                                : classname);
                itemViews.classTitle.setVisibility(View.VISIBLE);
                itemViews.classLayout.setVisibility(View.VISIBLE);
            } else {
                itemViews.classTitle.setText("");
                itemViews.classTitle.setVisibility(View.GONE);
                itemViews.classLayout.setVisibility(View.GONE);
            }

        }
        // Meeting and recurrence labels share the progress text color taken from the scheme.
        itemViews.meetingViews.meetingTime
                .setTextColor(rowColors.progressTextColor);
        itemViews.meetingViews.meetingTimeTitle
                .setTextColor(rowColors.progressTextColor);
        itemViews.meetingViews.recurringTitle
                .setTextColor(rowColors.progressTextColor);

        itemViews.sessionTitle.setText(sessionItem.getSession().getTitle());
        itemViews.sessionTime.setText(
                sessionItem.getSession().getDateUpdatedText());
        String typeLabel = sessionItem.getSession().getTypeLabel(context);
        if (TextUtils.isEmpty(typeLabel)) {
            itemViews.sessionType.setText("");
        } else {
            itemViews.sessionType.setText(String.format(context.getResources()
                    .getString(R.string.session_list_v5_item_text_session_type),
                    typeLabel));
        }

        itemViews.classTitle.setTextColor(rowColors.classTextColor);
        itemViews.sessionTitle.setTextColor(rowColors.sessionTextColor);
        itemViews.sessionTime.setTextColor(rowColors.createTimeColor);
        itemViews.sessionType.setTextColor(rowColors.sessionTypeColor);

        itemViews.separatorLine.setBackgroundColor(rowColors.separatorColor);

        // fonts
        itemViews.classTitle.setTypeface(this.latoFontRegular);
        itemViews.sessionTitle.setTypeface(latoFontRegular);
        itemViews.sessionTime.setTypeface(this.latoFontRegular);
        itemViews.sessionType.setTypeface(this.latoFontRegular);
        itemViews.meetingViews.recurringTitle.setTypeface(this.latoFontRegular);
        itemViews.meetingViews.meetingTime.setTypeface(this.latoFontRegular);
        itemViews.meetingViews.meetingTimeTitle
                .setTypeface(this.latoFontRegular);

        itemViews.meetingViews.calendarButton.setTypeface(latoFontItalic);
        itemViews.meetingViews.joinButton.setTypeface(latoFontItalic);

        // isLiveLecture decides whether meeting info shows at all; isRecurring chooses between the
        // schedule text and "to be announced", and also gates the calendar/join controls.
        boolean isLiveLecture = sessionItem.getSession()
                .isInteractiveOrLive(context);
        boolean isRecurring = sessionItem.getSession().hasValidSchedule();
        sessionItem.getSession().isRepeating();
        // All four calendar/join views are reset to visible before the branches decide which ones
        // stay.
        itemViews.meetingViews.calendarButton.setVisibility(View.VISIBLE);
        itemViews.meetingViews.calendarLayout.setVisibility(View.VISIBLE);
        itemViews.meetingViews.joinButton.setVisibility(View.VISIBLE);
        itemViews.meetingViews.joinLayout.setVisibility(View.VISIBLE);
        if (isLiveLecture) {
            itemViews.meetingViews.recurringTitle.setVisibility(View.VISIBLE);
            itemViews.meetingViews.meetingLayout.setVisibility(View.VISIBLE);
            itemViews.otherPaddingView.setVisibility(View.GONE);

            itemViews.meetingViews.recurringTitle
                    .setText(sessionItem.getSession().getStartTypeLabel(context));
            itemViews.meetingViews.meetingTimeTitle
                    .setText(context.getResources()
                            .getString(R.string.session_list_v5_item_text_meeting_time));

            // A live session without a valid schedule shows the to-be-announced string instead of
            // a meeting time.
            String meetingTime = isRecurring ? sessionItem.getSession()
                    .getMeetingTimeText(context)
                    : context.getResources().getString(
                            R.string.session_list_v5_item_text_to_be_announced);
            itemViews.meetingViews.meetingTime.setText(meetingTime);

        } else {
            itemViews.meetingViews.recurringTitle.setVisibility(View.GONE);
            itemViews.meetingViews.meetingLayout.setVisibility(View.GONE);
            itemViews.otherPaddingView.setVisibility(View.VISIBLE);
            itemViews.meetingViews.recurringTitle.setText("");
            itemViews.meetingViews.meetingTime.setText("");
            itemViews.meetingViews.meetingTimeTitle.setText("");
        }
        // The join button starts disabled on every bind; only the active-now case below enables
        // it.
        itemViews.meetingViews.joinButton.setEnabled(false);
        // Three cases for a live, scheduled session while the app is online: active now shows an
        // enabled join button; review enabled shows a disabled join button; otherwise the calendar
        // button shows and join is hidden, while calendarLayout keeps the visibility it was reset
        // to.
        if (isLiveLecture && isRecurring
                && !EQLApplication.getInstance().isOfflineMode()) {
            if (sessionItem.getSession().isActiveNow()) {
                itemViews.meetingViews.calendarLayout.setVisibility(View.GONE);
                itemViews.meetingViews.calendarButton.setVisibility(View.GONE);
                itemViews.meetingViews.joinButton.setVisibility(View.VISIBLE);
                itemViews.meetingViews.joinButton.setEnabled(true);
            } else if (sessionItem.getSession().isReviewEnabled()) {
                itemViews.meetingViews.calendarLayout.setVisibility(View.GONE);
                itemViews.meetingViews.calendarButton.setVisibility(View.GONE);
                itemViews.meetingViews.joinButton.setVisibility(View.VISIBLE);
            } else {
                itemViews.meetingViews.calendarButton.setVisibility(View.VISIBLE);
                itemViews.meetingViews.joinLayout.setVisibility(View.GONE);
                itemViews.meetingViews.joinButton.setVisibility(View.GONE);
            }
            // Listeners are set in all three cases, even on views the case just hid.
            itemViews.meetingViews.calendarButton
                    .setOnClickListener(new OpenSessionClickListener(this, position));
            itemViews.meetingViews.calendarLayout
                    .setOnClickListener(new ReviewSessionClickListener(this, position));
            itemViews.meetingViews.joinButton
                    .setOnClickListener(new ToggleSelectClickListener(this, position));
            itemViews.meetingViews.joinLayout
                    .setOnClickListener(new ConfirmSelectClickListener(this, position));
        } else {
            // Sessions that are not live, have no valid schedule, or are viewed while the app is
            // offline hide every calendar/join view and clear their listeners.
            itemViews.meetingViews.calendarLayout.setVisibility(View.GONE);
            itemViews.meetingViews.calendarButton.setVisibility(View.GONE);
            itemViews.meetingViews.joinLayout.setVisibility(View.GONE);
            itemViews.meetingViews.joinButton.setVisibility(View.GONE);

            itemViews.meetingViews.calendarLayout.setOnClickListener(null);
            itemViews.meetingViews.calendarButton.setOnClickListener(null);
            itemViews.meetingViews.joinLayout.setOnClickListener(null);
            itemViews.meetingViews.joinButton.setOnClickListener(null);
        }

        // Unlike session rows, a clickable lecture row always gets the long-press listener, with
        // no results check.
        if (sessionItem.isClickable()) {
            itemViews.sessionBg1.setVisibility(View.VISIBLE);
            itemViews.sessionBg2.setVisibility(View.GONE);
            itemViews.sessionBg
                    .setOnClickListener(new ToggleDeselectClickListener(this, position));
            itemViews.sessionBg
                    .setOnLongClickListener(
                            new UnansweredLongPressListener(this, position));
        } else {
            itemViews.sessionBg2.setVisibility(View.VISIBLE);
            itemViews.sessionBg1.setVisibility(View.GONE);
            itemViews.sessionBg.setOnClickListener(null);
            itemViews.sessionBg.setOnLongClickListener(null);
        }

        itemViews.sessionPaddingLayout
                .setOnClickListener(new SilentClickListener(this));
        itemViews.sessionBtnLayout
                .setOnClickListener(new QuietClickListener(this));
        return convertView;
    }

    /**
     * layoutVariant doesn't change after construction, so every row of an adapter uses one layout
     * and recycled views always match the holder their binder filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutVariant == 11) {
            return getLectureView(position, convertView, parent);
        } else {
            return getSessionView(position, convertView, parent);
        }
    }

    /**
     * Does nothing unless the fragment is a SessionListNewFragment. On the first view of an
     * unlocked session under the feature flag, it marks the session viewed, locks it, and
     * refreshes only if the session was editable; the click is always forwarded afterwards.
     */
    final void onSessionClicked(final int position) {
        if (!(fragment instanceof SessionListNewFragment)) {
            return;
        }
        Session2 session = items.get(position).getSession();
        if (FeatureFlags.isEnabled("viewSessionPercentage") && !session.isLocked()) {
            // Captured before the session is marked viewed and locked; this value alone decides
            // whether the list and fragment refresh.
            boolean editableWhenFirstCreated = session.isEditable();
            CoreUtils.markSessionViewed(session.getId2(), context);
            // Locking makes later clicks on the same session object skip this block, so the viewed
            // mark is sent once per session.
            session.setLocked(true);
            if (editableWhenFirstCreated) {
                this.notifyDataSetChanged();
                ((SessionListNewFragment) fragment).notifyActivityRefresh();
            }
        }
        ((SessionListNewFragment) this.fragment).onItemClick(position);
    }

    /**
     * The second color, at half its alpha, fills the focused, pressed and selected states.
     * Example: 0xFF336699 has alpha 255, 255 / 2 = 127 (0x7F), giving 0x7F336699; other states use
     * the first color.
     */
    public StateListDrawable createStateBackground(int normalColor, int baseMainBgColor) {
        int selectBgColor = Color.argb(
                Color.alpha(baseMainBgColor) / 2, Color.red(baseMainBgColor),
                Color.green(baseMainBgColor), Color.blue(baseMainBgColor));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_focused }, new ColorDrawable(selectBgColor));
        drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(selectBgColor));
        drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(selectBgColor));
        // StateListDrawable uses the first entry that matches, and an empty state set matches
        // every state, so this fallback must stay last.
        drawable.addState(new int[] {}, new ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * Sorted ascending so that indexes agree between getSections and getSectionForPosition.
     */
    List<Integer> getSectionKeys() {
        List<Integer> keys = new ArrayList<>(this.sections.keySet());
        Collections.sort(keys);
        return keys;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public SessionItem getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position itself is the id, so ids are not stable when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getViewMode() {
        return this.viewMode;
    }

    /**
     * Returns the live backing list, which setSessionsAndData clears and refills in place.
     */
    public List<Session2> getSessions() {
        return this.sessions;
    }


    /**
     * Treats sectionIndex as a section key, not as an index into getSections. An unknown key falls
     * back to key 5, or returns 0 when that is missing too. The result is the section's first sort
     * key, returned as the position.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        SessionSection section = null;
        if (this.sections.containsKey(sectionIndex)) {
            section = this.sections.get(sectionIndex);
        } else {
            if (this.sections.containsKey(5)) {
                section = this.sections.get(5);
            } else {
                return 0;
            }
        }

        return section.getFirstSortKey();
    }

    /**
     * Returns the index just before the first section whose first sort key exceeds the argument.
     * Example: first keys 0, 10, 25 with sortKey 12 returns 1. A value below the first section's
     * key returns -1, and with no sections the result is also -1.
     */
    @Override
    public int getSectionForPosition(int sortKey) {
        List<Integer> sectionKeys = getSectionKeys();

        for (int i = 0; i < sectionKeys.size(); ++i) {
            int sectionKey = sectionKeys.get(i);
            SessionSection section = this.sections.get(sectionKey);
            if (sortKey < section.getFirstSortKey()) {
                return i - 1;
            }
        }
        return sectionKeys.size() - 1;
    }

    /**
     * Titles follow ascending key order, so index i here is the same section that
     * getSectionForPosition reports as i.
     */
    @Override
    public Object[] getSections() {
        List<Integer> sectionKeys = getSectionKeys();
        String[] sectionStrings = new String[sectionKeys.size()];

        for (int i = 0; i < sectionKeys.size(); ++i) {
            int sectionKey = sectionKeys.get(i);
            SessionSection section = this.sections.get(sectionKey);
            sectionStrings[i] = section.getTitle();
        }
        return sectionStrings;
    }
    /**
     * -1 means nothing is selected; getHeaderView and getMainBgColor read it, and setting it does
     * not redraw the list.
     */
    int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Reset to -1 whenever setSectionsAndItems replaces the data.
     */
    int focusedPosition = -1;
    int viewMode;
    int version;
    /**
     * Fixed at construction; 11 selects the lecture layout in getView.
     */
    int layoutVariant;

    /**
     * Tests selectedPosition against pinnedTypes, so a value of 1 or 4 picks the pinned set. Both
     * sets receive the same mainBgColor in the constructor, so the result is currently the same
     * either way.
     */
    public int getMainBgColor() {
        int mainBgColor = pinnedTypes.contains(selectedPosition)
                ? pinnedColors.mainBgColor
                : defaultColors.mainBgColor;
        return mainBgColor;
    }

    /**
     * Doesn't notify; rows pick up the new value when they are next bound.
     */
    public void setOfflineMode(boolean b) {
        this.offlineMode = b;
    }
}
