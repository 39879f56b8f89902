/*
 * Lists student profiles with id, name and photo, and narrows them by a name keyword through a
 * Filter. allStudents holds the full set and is guarded by studentsLock, because performFiltering
 * runs on a worker thread and copies it under that lock. displayedStudents is what the list shows,
 * replaced by publishResults on the UI thread. Photos load through the supplied ImageLoader, with
 * a drawable avatar when the photo string is empty.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.CoreUtils;
import com.vallevel.domain.UserProfile2;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater=null;
    private List<UserProfile2> displayedStudents = new ArrayList<UserProfile2>();
    private List<UserProfile2> allStudents = new ArrayList<UserProfile2>();
    /**
     * Guards only allStudents; displayedStudents is read and written outside it.
     */
    private final Object studentsLock = new Object();
    
    StudentFilter filter ;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
	public StudentAdapter(Context context, ImageLoader imageLoader) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
		// The avatar shows while a remote photo is loading.
		displayOptions = CoreUtils.getImageOptionsBuilder().showImageOnLoading(R.drawable.avatar).build();
	}
	
	public void clear() {
		displayedStudents.clear();
		synchronized (studentsLock) {
			allStudents.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Keeps the given list as the full set and shows all of it; an active keyword applies only
	 * when the filter runs again.
	 */
	public void setData(List<UserProfile2> students) {
		synchronized (studentsLock) {
			// allStudents keeps the caller's list object itself, so later addStudents and clear
			// calls change that list too; displayedStudents gets its own copy.
			allStudents = students;
		}
		displayedStudents = new ArrayList<UserProfile2>(students);
		notifyDataSetChanged();
	}

	public void addStudents(List<UserProfile2> students) {
		 // New students go into both lists without re-running the filter, so they show even if
		 // they do not match the current keyword.
		 displayedStudents.addAll(students);
		 synchronized (studentsLock) {
			 allStudents.addAll(students);
		 }
		 notifyDataSetChanged();
	}
		 
	@Override
	public int getCount() {
		return displayedStudents.size();
	}
	
	@Override
	public Filter getFilter() {
		// Created on first request and reused afterwards.
		if(filter == null)
			filter = new StudentFilter();
		return filter;
	}

	@Override
	public UserProfile2 getItem(int position) {
		return displayedStudents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentViewHolder holder = null;
		View rowView=convertView;;
		if(convertView==null) {
			holder = new StudentViewHolder();
			rowView = inflater.inflate(R.layout.activity_student_list_v2_item, null);
			holder.idView = (TextView) rowView.findViewById(R.id.mTVStudentId);
			holder.photoView = (ImageView) rowView.findViewById(R.id.mIVStudentPhoto);
			holder.nameView = (TextView) rowView.findViewById(R.id.mTVStudentName);
			rowView.setTag(holder);
		} else {
			holder = (StudentViewHolder) convertView.getTag();
		}                    
		// getUserId() must be non-null here or toString fails.
		holder.idView.setText(displayedStudents.get(position).getUserId().toString());
		holder.nameView.setText(displayedStudents.get(position).getFullName());

		String photo = displayedStudents.get(position).getPhoto();
		// An empty photo falls back to a drawable URI built from the avatar resource id, shown
		// without displayOptions.
		if(photo.isEmpty()) {
			String uri = "drawable://" + R.drawable.avatar;
			imageLoader.displayImage(CoreUtils.toImageUri(uri), holder.photoView);
		} else {
			imageLoader.displayImage(CoreUtils.toImageUri(photo), holder.photoView, displayOptions);
		}
		return rowView;
	}
	
    public class StudentFilter extends Filter { 
        
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // A null constraint becomes an empty keyword, which matches every student.
            String keyword = constraint == null ? "" : constraint.toString().toLowerCase();
            List<UserProfile2> filteredItems = new ArrayList<UserProfile2>();
                        
			List<UserProfile2> source;
			synchronized (studentsLock) {
				source = new ArrayList<UserProfile2>(allStudents);
			}
			for (int i = 0; i < source.size(); i++) {
				UserProfile2 student = source.get(i);
				String fullName = student.getFullName();
				// Missing name parts become "" so the contains checks below cannot hit null.
				if(fullName == null)
					fullName = "";
				String firstName = student.getFirstName();
				if(firstName == null)
					firstName = "";
				String lastName = student.getLastName();
				if(lastName == null)
					lastName = "";
				// Case-insensitive substring match on full, first or last name. Example: keyword
				// "an" keeps a student whose first name is "Anna".
				if (constraint == null || "".equals(keyword) ||
						fullName.toLowerCase().contains(keyword) ||
						firstName.toLowerCase().contains(keyword) ||
						lastName.toLowerCase().contains(keyword)) {
					filteredItems.add(student);
				}
			}

            results.values=filteredItems;
            results.count=filteredItems.size();
            return results;
        }         
        @SuppressWarnings("unchecked")

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        	// Runs on the UI thread and swaps in the filtered list wholesale.
        	displayedStudents = (List<UserProfile2>) results.values;
            // An empty result invalidates the list instead of just refreshing it.
            if (results.count > 0) { 
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }        
    }  
}
