/*
 * Binds a list of AskAnswer items to list rows, one row per item, showing the question in black
 * and the answer in blue, both in the shared Koodak font at size 14. A recycled row view is reused
 * when the list hands one back.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AskAnswerListViewAdapter extends BaseAdapter {
	private Activity activity;
	private List<AskAnswer> data;
	private LayoutInflater inflater = null;

	/**
	 * The inflater is fetched once here from the activity and reused by getView for every row.
	 */
	public AskAnswerListViewAdapter(Activity a,
			List<AskAnswer> askanswer_list) {
		activity = a;
		data = askanswer_list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The count follows the list's size at call time, so the list passed in must not be null.
	 */
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only a missing row is inflated; a recycled row is restyled and its text overwritten
		// below, so nothing from an earlier item stays visible.
		if (convertView == null) {
			v = inflater.inflate(R.layout.askanswerlistrow, null);
		}

		TextView txtvwAsk = (TextView) v.findViewById(R.id.txtvwAsk);
		TextView txtvwAnswer = (TextView) v.findViewById(R.id.txtvwAnswer);
		// Setting all values in listview
		txtvwAsk.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(v.getContext()));
		txtvwAsk.setTextColor(Color.BLACK);
		txtvwAsk.setTextSize(14);
		
		txtvwAnswer.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(v.getContext()));
		txtvwAnswer.setTextColor(Color.BLUE);
		txtvwAnswer.setTextSize(14);
		
		// position must lie in 0 to getCount()-1, and toString is called on both fields, so a null
		// question or answer throws here.
		AskAnswer askanswer = data.get(position);
		txtvwAsk.setText(askanswer.Askans_ask.toString());
		txtvwAnswer.setText(askanswer.Askans_answer.toString());
		return v;
	}
}
