/*
 * Groups certificate responses into status sections and feeds them to a list that has sticky
 * headers and a section index. setResponses maps each response's status string to a numeric key (2
 * earned, 1 unearned, 4 anything else) and buckets entries into CertificateGroup objects keyed by
 * that number. It then flattens the groups in ascending key order into rows, stamping each entry
 * with its flat position. getView, getHeaderView and the SectionIndexer methods all read rows and
 * sections, so selectedSection must be set before setResponses for its filtering to apply. Colours
 * come from the app's color scheme with resource fallbacks, and each row picks one of two styles
 * by whether its status is in pinnedSections.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.vallevel.activity.view.StickyHeadersListView;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.ColorScheme;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateListAdapter extends BaseAdapter implements StickyHeadersListView.StickyHeaderAdapter, SectionIndexer {
    /**
     * Flat list of entries in display order, rebuilt by setResponses; each entry's stored position
     * equals its index here.
     */
    List<CertificateEntry> rows;

	final Context context;
    private LayoutInflater inflater;
	
	Typeface italicFont;
	Typeface lightItalicFont;
	Typeface regularFont;
	Typeface heavyFont;
	
	int uploadedTextColor;
	int uploadTextColor;
	int downloadTextColor;
	/**
	 * selectedStyle is used for statuses listed in pinnedSections, normalStyle for every other
	 * status.
	 */
	ColorStyle selectedStyle;
	ColorStyle normalStyle;

	/**
	 * Section key that setResponses keeps alongside status 4; -1 keeps all sections, and any other
	 * value also collapses header titles in getHeaderView.
	 */
	int selectedSection = -1;
	/**
	 * Reset to -1 by setResponses; setSelectedId only notifies the list when the value changes.
	 */
	int selectedId = -1;

	boolean stickyHeaders = false;
	/**
	 * While true, isEnabled and areAllItemsEnabled report every row as disabled.
	 */
	boolean loading = false;

	/**
	 * Keyed by numeric status (1, 2 or 4); each group keeps its entries in the order they appeared
	 * in the responses.
	 */
	Map<Integer, CertificateGroup> sections;
	/**
	 * Status keys drawn with selectedStyle; the constructor pins only key 1, the unearned section.
	 */
	List<Integer> pinnedSections;

	public CertificateListAdapter(Context context) {
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		
		heavyFont = Typeface.createFromAsset(context.getAssets(), "fonts/LatoHeavy.ttf");
		lightItalicFont = Typeface.createFromAsset(context.getAssets(), "fonts/LatoLightItalic.ttf");
		regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
		italicFont = Typeface.createFromAsset(context.getAssets(), "fonts/LatoItalic.ttf");

        downloadTextColor = this.context.getResources().getColor(R.color.session_download_text_color);
        uploadTextColor = this.context.getResources().getColor(R.color.session_upload_text_color);
        uploadedTextColor = this.context.getResources().getColor(R.color.session_uploaded_text_color);
		selectedStyle = new ColorStyle();
		normalStyle = new ColorStyle();

		// Each scheme lookup below replaces a resource default only when it returns a non-empty
		// string; Color.parseColor throws IllegalArgumentException for a non-empty value it cannot
		// parse.
		ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();

		// Both styles read the same "mainBgColor" key, so their backgrounds end up equal.
		selectedStyle.useBackgroundDrawable = true;
		selectedStyle.bgColor = context.getResources().getColor(R.color.session_list_v5_main_bg_color);
		String selectedBgColor = colorScheme.getColor("AppMyStuffColorConfig", "mainBgColor");
		if(!selectedBgColor.equals(""))
			selectedStyle.bgColor = Color.parseColor(selectedBgColor);

		normalStyle.useBackgroundDrawable = true;
		normalStyle.bgColor = context.getResources().getColor(R.color.session_list_v5_main_bg_color);
		String normalBgColor = colorScheme.getColor("AppMyStuffColorConfig", "mainBgColor");
		if(!normalBgColor.equals(""))
			normalStyle.bgColor = Color.parseColor(normalBgColor);

		// titleColor and sessionTextColor both come from the "sessionTextColor" key.
		selectedStyle.titleColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
		normalStyle.titleColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
		String titleColor = colorScheme.getColor("AppMyStuffColorConfig", "sessionTextColor");
		if(!titleColor.equals("")) {
			selectedStyle.titleColor = Color.parseColor(titleColor);
			normalStyle.titleColor = Color.parseColor(titleColor);
		}

		selectedStyle.sessionTextColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
		normalStyle.sessionTextColor = context.getResources().getColor(R.color.session_list_v5_session_text_color);
		String sessionTextColor = colorScheme.getColor("AppMyStuffColorConfig", "sessionTextColor");
		if(!sessionTextColor.equals("")) {
			selectedStyle.sessionTextColor = Color.parseColor(sessionTextColor);
			normalStyle.sessionTextColor = Color.parseColor(sessionTextColor);
		}

		selectedStyle.progressTextColor = context.getResources().getColor(R.color.session_list_v5_progress_text_color);
		normalStyle.progressTextColor = context.getResources().getColor(R.color.session_list_v5_progress_text_color);
		String progressTextColor = colorScheme.getColor("AppMyStuffColorConfig", "percentageTextColor");
		if(!progressTextColor.equals("")) {
			selectedStyle.progressTextColor = Color.parseColor(progressTextColor);
			normalStyle.progressTextColor = Color.parseColor(progressTextColor);
		}

		this.pinnedSections = new ArrayList<>();
		this.pinnedSections.add(1);

		// Starts with empty rows and sections so getCount and the index methods work before any
		// data arrives.
		setResponses(new ArrayList<CertificateStudentResponse>());

	}

	/**
	 * With selectedSection -1 this returns normalStyle's background, since -1 is never pinned.
	 */
	public int getSelectedBgColor(){
		ColorStyle colorStyle;
		if(pinnedSections.contains(selectedSection)){
			colorStyle = selectedStyle;
		}else{
			colorStyle = normalStyle;
		}
		
		return colorStyle.bgColor;
	}

	@Override
	public long getHeaderId(int position) {
		// The status serves as header id, so consecutive rows of one status share a header;
		// setResponses keeps rows grouped by status, which this relies on.
		return rows.get(position).getStatus();
	}

	/**
	 * Focused, pressed and selected states use selectedColor at half its alpha; every other state
	 * uses backgroundColor. Example: selectedColor 0xFF336699 gives alpha 255 / 2 = 127, so the
	 * highlight is 0x7F336699.
	 */
	public StateListDrawable createBackground(int backgroundColor, int selectedColor) {
		//NOTE: selected color differ by alpha
		int alpha = (Color.alpha(selectedColor) / 2);
		int red = Color.red(selectedColor);
		int green = Color.green(selectedColor);
		int blue = Color.blue(selectedColor);
		int modifiedColor = Color.argb(alpha, red, green, blue);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_focused }, new ColorDrawable(modifiedColor));
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(modifiedColor));
		background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(modifiedColor));
		// StateListDrawable picks the first matching state set and the empty set matches any
		// state, so this fallback has to be added last.
		background.addState(new int [] {}, new ColorDrawable(backgroundColor));
		return background;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			holder = new HeaderViewHolder();

			convertView = inflater.inflate(R.layout.item_list_session_header_new, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.headerTitle);
			holder.background = (View) convertView.findViewById(R.id.headerBg);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		int status = rows.get(position).getStatus();
		ColorStyle colorStyle;
		if(pinnedSections.contains(status)){
			colorStyle = selectedStyle;
		}else{
			colorStyle = normalStyle;
		}

		// Never null here, because every status found in rows was put into sections by the same
		// setResponses call.
		CertificateGroup session = this.sections.get(status);
		holder.background.setBackgroundColor(colorStyle.bgColor);
		holder.titleView.setTextColor(colorStyle.titleColor);
		holder.titleView.setText(session.getTitle3());
		holder.titleView.setTypeface(lightItalicFont);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
		// A selected section hides the header title by giving it zero height; otherwise it wraps
		// its text. The cast requires the title's parent in the layout to be a RelativeLayout.
		int mLesionHeight = (selectedSection == -1) ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		params.height = mLesionHeight;
		holder.titleView.setLayoutParams(params);

		return convertView;
	}

	public void setSelectedId(long id){
		if(selectedId != id){
			// The id is stored truncated to int.
			selectedId = (int) id;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds sections and rows from scratch and clears selectedId; it does not call
	 * notifyDataSetChanged itself.
	 */
	public void setResponses(List<CertificateStudentResponse> responses) {
		this.selectedId = -1;
		this.sections = new HashMap<Integer, CertificateGroup>();
		for (int i = 0; i < responses.size(); i++) {
			CertificateStudentResponse aResponse = responses.get(i);
			String title3;
			int status;

			// The status string is compared with localized resource strings; for example, a
			// response whose status equals the certificate_list_earn string becomes key 2 with the
			// earned title.
			if(aResponse.getStatus().equals(this.context.getString(R.string.certificate_list_earn))) {
				status = 2;
				title3 = this.context.getString(R.string.certificate_list_earn_title);
			}else if(aResponse.getStatus().equals(this.context.getString(R.string.certificate_list_unearn))){
				status = 1;
				title3 = this.context.getString(R.string.certificate_list_unearn_title);
			}else{
				status = 4;
				title3 = "";
			}

			if(status == -1)
				continue;
			
			// Status 4 entries are always kept; earned or unearned entries are dropped when
			// another section is selected. Example: selectedSection 2 drops unearned (1) responses
			// but keeps earned and status 4 ones.
			if(status != 4) {
				if(this.selectedSection != -1 && this.selectedSection != status) {
					continue;
				}
			}

			// i is the index in responses; the flattening loop below overwrites it with the flat
			// row position.
			CertificateEntry entry = new CertificateEntry(status, i, aResponse);

			CertificateGroup aGroup;
			if (this.sections.containsKey(status)) {
				aGroup = this.sections.get(status);
			} else {
				// A group's header title comes from the first response seen with that status.
				aGroup = new CertificateGroup(status, title3);
				this.sections.put(status, aGroup);
			}
			// Status 4 rows are drawn without a border and get no item click listener in getView.
			if(status == 4)
				entry.setShowBorder(false);
			aGroup.addItem(entry);
		}

		// Flatten the grouped entries into the rows list, in sorted section order
		this.rows = new ArrayList<CertificateEntry>();
		// Keys sort ascending, so unearned (1) rows come before earned (2), then status 4.
		// Example: responses [earned, unearned, earned] give rows unearned at 0, earned at 1,
		// earned at 2.
		List<Integer> sectionKeys = getSortedSectionKeys();
		int position = 0;
		for (int i = 0; i < sectionKeys.size(); i++) {
			Integer key = sectionKeys.get(i);
			List<CertificateEntry> items = this.sections.get(key).getItems();
			for (int j = 0; j < items.size(); j++) {
				CertificateEntry entry = items.get(j);
				entry.setPosition(position);
                position++;
				this.rows.add(entry);
			}
		}

	}

	/**
	 * While loading, the rows are disabled, so the list does not report taps on them.
	 */
	public void setLoading(boolean loading) {
		if (this.loading != loading) {
			this.loading = loading;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return !loading;
	}

	@Override
	public boolean isEnabled(int position) {
		return !loading;
	}

	public void setStickyHeaders(boolean stickyHeaders) {
		this.stickyHeaders = stickyHeaders;
	}

	public int getSelectedSection() {
		return this.selectedSection;
	}
	/**
	 * Falls back to 2, then 1, then 4 when the requested key is absent; 4 is returned even when
	 * sections is empty.
	 */
	public int resolveSection(int section) {
		if(this.sections.containsKey(section))
			return section;
		else if(this.sections.containsKey(2))
			return 2;
		else if(this.sections.containsKey(1))
			return 1;

		return 4;
	}
	/**
	 * Sorts a copy of the keys because HashMap iteration order is not defined, and display order
	 * must be stable.
	 */
	List<Integer> getSortedSectionKeys() {
		List<Integer> result = new ArrayList<Integer>(this.sections.keySet());
		Collections.sort(result);
		return result;
	}
	/**
	 * Does not notify; the new value filters only on the next setResponses and collapses headers
	 * on their next draw.
	 */
	public void setSelectedSection(int section) {
		this.selectedSection = section;
	}

	@Override
	public int getCount() {
		return this.rows.size();
	}

	@Override
    public CertificateEntry getItem(int position) {
		return this.rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change whenever rows is rebuilt.
		return position;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (this.sections.containsKey(sectionIndex)) {
			return this.sections.get(sectionIndex).getFirstPosition();
		} else if(this.sections.containsKey(4)) {
			return this.sections.get(4).getFirstPosition();
		}

		return 0;
	}

	/**
	 * Walks the sorted keys until a group starts after position and returns the index before it.
	 * Example: keys [1, 2] starting at 0 and 3: position 2 hits key 2 (2 < 3) and returns 0;
	 * position 5 never does and returns 1.
	 */
	@Override
	public int getSectionForPosition(int position) {
		List<Integer> sectionKeys = getSortedSectionKeys();
		for (int i = 0; i < sectionKeys.size(); i++) {
			Integer key = sectionKeys.get(i);
			int firstPosition = this.sections.get(key).getFirstPosition();
			if (position < firstPosition) {
				return i - 1;
			}
		}

		return sectionKeys.size() - 1;
	}

	@Override
	public Object[] getSections() {
		// Titles follow sorted key order, matching getSectionForPosition; the status 4 group's
		// title is "".
		List<Integer> sectionKeys = getSortedSectionKeys();
		String[] sectionTitles = new String[sectionKeys.size()];
		for (int i = 0; i < sectionKeys.size(); i++) {
            Integer key = sectionKeys.get(i);
			CertificateGroup aSection = this.sections.get(key);
			sectionTitles[i] = aSection.getTitle3();
		}
		return sectionTitles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CertificateViewHolder holder;

		if (convertView == null) {
			holder = new CertificateViewHolder();

			convertView = inflater.inflate(R.layout.item_list_certificate, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.certificateTitle);
			holder.processView = (TextView) convertView.findViewById(R.id.certificateProcess);
			holder.earnIcon = (ImageView) convertView.findViewById(R.id.certificateEarn);
			holder.buttonLayout = (View) convertView.findViewById(R.id.certificateBtnLayout);
			holder.background = (View) convertView.findViewById(R.id.certificateBg);
			holder.background1 = (View) convertView.findViewById(R.id.certificateBg1);
			holder.background2 = (View) convertView.findViewById(R.id.certificateBg2);
			convertView.setTag(holder);
		} else {
			holder = (CertificateViewHolder) convertView.getTag();
		}

		CertificateEntry entry = rows.get(position);
		int status = entry.getStatus();

		ColorStyle colorStyle;
		if(pinnedSections.contains(status)){
			colorStyle = selectedStyle;
		}else{
			colorStyle = normalStyle;
		}

		// bgResId is used only when useBackgroundDrawable is false; the constructor sets it true
		// for both styles.
		if(!colorStyle.useBackgroundDrawable){
			holder.background.setBackgroundResource(colorStyle.bgResId);
		}else{
			// The pressed, focused and selected highlight is the session text color at half alpha.
			holder.background.setBackground(createBackground(colorStyle.bgColor, colorStyle.sessionTextColor));
		}
		holder.processView.setTextColor(colorStyle.progressTextColor);

		holder.titleView.setText(entry.getResponse().getTitle());
        holder.titleView.setTextColor(colorStyle.sessionTextColor);
		// Shows progress as finished over total, for example "3 / 5"; earned rows hide it below.
		holder.processView.setText(entry.getResponse().getFinishedSessionCount() + " / " + entry.getResponse().getSessionCount());
        holder.titleView.setTypeface(regularFont);
		holder.processView.setTypeface(regularFont);

		// Earned rows show the icon instead of the count, and only they get a button listener;
		// both branches set the listener because convertView may be recycled from a row of another
		// kind.
		if(entry.getStatus() == 2){
			holder.processView.setVisibility(View.GONE);
			holder.earnIcon.setVisibility(View.VISIBLE);
			holder.buttonLayout.setOnClickListener(new CertificateActionClickListener(this, position));
		}else{
			holder.processView.setVisibility(View.VISIBLE);
			holder.earnIcon.setVisibility(View.GONE);
			holder.buttonLayout.setOnClickListener(null);
		}

		// Bordered rows show background1 and react to taps; status 4 rows show background2 and
		// have their listener cleared, again because views are recycled.
		if(entry.isShowBorder()){
			holder.background1.setVisibility(View.VISIBLE);
			holder.background2.setVisibility(View.GONE);
			holder.background.setOnClickListener(new CertificateItemClickListener(this, position));
		}else{
			holder.background2.setVisibility(View.VISIBLE);
			holder.background1.setVisibility(View.GONE);
			holder.background.setOnClickListener(null);
		}

		return convertView;
	}

	public class CertificateEntry {
		int status;
		/**
		 * Holds the response index at construction, then the flat row index once setResponses
		 * flattens; getFirstPosition reads it.
		 */
		int position;
		CertificateStudentResponse studentResponse;
		boolean showBorder = true;

		public CertificateEntry(int status, int position,CertificateStudentResponse response) {
			this.status = status;
			this.position = position;
			this.studentResponse = response;
			this.showBorder = true;
		}
		
		public CertificateStudentResponse getResponse() {
			return this.studentResponse;
		}
		
		public void setShowBorder(boolean showBorder) {
			this.showBorder = showBorder;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public int getStatus() {
			return this.status;
		}

		public int getPosition() {
			return this.position;
		}

		public boolean isShowBorder() {
			return this.showBorder;
		}
	}

	class CertificateViewHolder {
		View buttonLayout;
		ImageView earnIcon;
		TextView titleView;
		TextView processView;
		View background;
		View background1;
		View background2;
	}

	class HeaderViewHolder {
		View background;
		TextView titleView;
	}

	/**
	 * type holds the status key and title the header text; items keep insertion order.
	 */
	class CertificateGroup {
		int type;
		String title;
		List<CertificateEntry> items;

		public CertificateGroup(int type, String title) {
			this.type = type;
			this.title = title;
			this.items = new ArrayList<CertificateEntry>();
		}

		public List<CertificateEntry> getItems() {
			return this.items;
		}

		public void addItem(CertificateEntry item) {
			this.items.add(item);
		}

		/**
		 * First item's flat position, or 0 for an empty group; only meaningful after setResponses
		 * has flattened the rows.
		 */
		public int getFirstPosition() {
			return (this.items.size() > 0) ? this.items.get(0).getPosition() : 0;
		}

		public String getTitle3() {
			return this.title;
		}
	}

    private static class ColorStyle {
		int bgColor;
		int titleColor;
		int sessionTextColor;
		int progressTextColor;
		boolean useBackgroundDrawable = false;
		/**
		 * -1 marks no resource; it is read only when useBackgroundDrawable is false.
		 */
		int bgResId = -1;
	}
}
