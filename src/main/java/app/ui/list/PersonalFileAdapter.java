/*
 * Lists cloud files in a RecyclerView, one row each with display title and size text. Every bind
 * attaches a PersonalFileClickListener built with that row's position to the row body. The file
 * list is never null after construction: the constructor replaces null with an empty list.
 * setFiles then refills that same list in place and redraws. getFile gives a bounds-checked lookup
 * that other code can use to turn a position back into a file.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.domain.CloudFile;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalFileAdapter extends RecyclerView.Adapter<PersonalFileAdapter.PersonalFileViewHolder> {

    private LayoutInflater inflater;
    private List<CloudFile> personalFiles;
    Context context;

    public PersonalFileAdapter(Context c, List<CloudFile> list) {
        context = c;
        this.personalFiles = list;
        inflater = LayoutInflater.from(c);
        // A null list becomes an empty one so getItemCount and getFile work before setFiles is
        // called.
        if (personalFiles == null) {
            personalFiles = new ArrayList<CloudFile>();
        }
    }

    public CloudFile getFile(int position) {
        // Positions outside 0..size-1 give null instead of throwing, e.g. position 3 with 3 files.
        if (position >= 0 && position < personalFiles.size()) {
            return personalFiles.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(PersonalFileViewHolder holder, int position) {
        CloudFile file = personalFiles.get(position);
        holder.fileName.setText(file.getDisplayTitle());
        holder.fileLength.setText(file.getFileSizeText(context));
        // A new listener is made on every bind because a recycled holder may now show a different
        // position.
        holder.body.setOnClickListener(new PersonalFileClickListener(this, position));
    }

    public void setFiles(List<CloudFile> list) {
        if (personalFiles == null) {
            personalFiles = new ArrayList<CloudFile>();
        }
        // A list passed to the constructor is the same object as the caller's, so the new files
        // are copied before it is cleared.
        List<CloudFile> newFiles = new ArrayList<CloudFile>(list);
        personalFiles.clear();
        personalFiles.addAll(newFiles);
        // Redraws every row, so each body gets a listener for its new position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return personalFiles.size();
    }

    @Override
    public PersonalFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalFileViewHolder(
                inflater.inflate(R.layout.item_list_personal_file, parent, false));
    }

    class PersonalFileViewHolder extends RecyclerView.ViewHolder {
        private TextView fileName;
        private TextView fileLength;
        private View body;

        public PersonalFileViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.fileNameText);
            fileLength = (TextView) itemView.findViewById(R.id.fileLengthText);
            body = itemView.findViewById(R.id.bodyLayout);
        }
    }
}
