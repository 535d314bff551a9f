/*
 * Fills list rows from three parallel arrays of names, IDs and image file names, all read at the
 * same row position. getView picks one of two row layouts by the Type code, sets the styled name
 * and the ID text, then loads the row image. The image comes from an updated file on device
 * storage when one exists, or else from the bundled assets under base/.
 */
package ir.garderen.doctor.davoodian;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

    public class MySimpleAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;
        private final String[] images;
        private final String[] tMenu_IDs;
        private final int Type;
        /**
         * The row count comes from values, which is passed to the superclass. IDs and images need
         * at least as many entries, or getView fails at the higher positions.
         */
        public MySimpleAdapter(Context context,String[] IDs, String[] values,String[] images,int Type) {
            super(context, R.layout.item_row, values);
            this.context = context;
            this.values = values;
            this.images = images;
            this.tMenu_IDs = IDs;
            this.Type = Type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = null;
            // Type 1 gives the item_row layout and Type 2 the sub_item_row layout. Both layouts
            // must contain Item_Name, Item_ID and Item_Logo, because the lookups below use the
            // results directly.
            if(Type == 1 ) {
                rowView = inflater.inflate(R.layout.item_row, parent, false);
            }
            if(Type == 2) {
                rowView = inflater.inflate(R.layout.sub_item_row, parent, false);
            }
            TextView textView = (TextView) rowView.findViewById(R.id.Item_Name);
            TextView textViewID = (TextView) rowView.findViewById(R.id.Item_ID);
            textView.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(context));
            ImageView imageView = (ImageView) rowView.findViewById(R.id.Item_Logo);
            textView.setText(values[position]);
            textViewID.setText(tMenu_IDs[position]);
            textView.setTextSize(20f);
            textView.setTextColor(Color.BLACK);

            // prefer an updated image file, otherwise fall back to the bundled asset
            String s = images[position];
            if (MyGlobalProperties.getInstance().IfUpdatedFileExists(s,context)) {
                imageView.setImageURI(Uri.parse("file://" + MyGlobalProperties.getInstance().getResourcePath(context) + "/" + s));
            }else{
                try {
                    InputStream ims = context.getAssets().open("base/" + s);
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    imageView.setImageDrawable(d);
                } catch(IOException ex) {
                    ex.printStackTrace();
                }
            }


            return rowView;
        }

}
