/*
 * Adapter for the navigation drawer: row i shows title mTitle[i] beside icon resource mIcon[i],
 * from the arrays given at construction. The row count comes from the title array alone, so the
 * icon array needs at least as many entries.
 */
package ir.garderen.doctor.davoodian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuListAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    String[] mTitle;
    int[] mIcon;
    LayoutInflater inflater;

    public MenuListAdapter(Context context, String[] title, int[] icon) {
        this.context = context;
        this.mTitle = title;
        this.mIcon = icon;
    }

    @Override
    public int getCount() {
        // Only titles are counted, so a shorter mIcon makes getView throw
        // ArrayIndexOutOfBoundsException for the extra rows.
        return mTitle.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitle[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so MainPageWrapper's switch sees the same value either
        // way.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declare Variables
        TextView txtTitle;
        ImageView imgIcon;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from a fresh layout.
        View itemView = inflater.inflate(R.layout.drawer_list, parent, false);

        // Locate the TextViews in drawer_list.xml
        txtTitle = (TextView) itemView.findViewById(R.id.TV_list_title);

        // Locate the ImageView in drawer_list.xml
        imgIcon = (ImageView) itemView.findViewById(R.id.IV_list_icon);

        // Capture position and set to the TextViews and ImageView
        txtTitle.setText(mTitle[position]);
        imgIcon.setImageResource(mIcon[position]);

        return itemView;
    }
}
