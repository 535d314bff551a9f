/*
 * Turns a list of PComments into ListView rows, each showing a comment's text and its id. getView
 * reuses the recycled row view when one is passed in and otherwise inflates the row layout. It
 * then applies the shared font and size and binds the element at that position. The row id
 * reported to the list is the position itself.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PatientCommentsListViewAdapter extends BaseAdapter {

    private Activity activity;
    private List<PComments> data;
    private LayoutInflater inflater=null;

    public PatientCommentsListViewAdapter(Activity a, List<PComments> pComments) {
        activity = a;
        data=pComments;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Row count follows the list passed in; an empty list shows no rows.
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Reusing convertView avoids inflating a new row for every scroll; a reused row has its
        // texts and font set again below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.patient_comments_item_row, null);

        TextView txtvwComments = (TextView)vi.findViewById(R.id.Item_Name);
        TextView txtvwCommentID = (TextView)vi.findViewById(R.id.Item_ID);

        txtvwComments.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(vi.getContext()));
        txtvwComments.setTextSize(14);

        txtvwCommentID.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(vi.getContext()));
        txtvwCommentID.setTextSize(14);

        PComments comments = new PComments();
        // Binds the row to the element at its position.
        comments = data.get(position);

        txtvwComments.setText(comments.getPComments_comments().toString());
        // The id is converted to a String so that setText takes it as text rather than as an int
        // resource id.
        txtvwCommentID.setText(String.valueOf(comments.getPComments_id()));

        return vi;
    }
}
