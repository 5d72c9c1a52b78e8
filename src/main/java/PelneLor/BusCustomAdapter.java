/*
 * Fills timetable rows from five parallel string lists (day, origin, destination, departure time
 * and arrival time) that share one position index. getCount uses the day list, so the other lists
 * must be at least as long. Each row sets the semibold font on its five text views and, on
 * displays at most 480 pixels wide, shrinks their text.
 */
package PelneLor;

import EvbeTro.Global_Class;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitro.R;

import java.util.ArrayList;

public class BusCustomAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so each new adapter overwrites the inflater that any earlier instance was using.
	 */
	private static LayoutInflater inflater = null;
	ArrayList<String> mDay = new ArrayList<String>();
	ArrayList<String> mSalida = new ArrayList<String>();
	ArrayList<String> mDesti_name = new ArrayList<String>();
	ArrayList<String> mDespart_time = new ArrayList<String>();
	ArrayList<String> mArrival_time = new ArrayList<String>();

	public BusCustomAdapter(Activity a, ArrayList<String> day, ArrayList<String> salida, ArrayList<String> desti_name, ArrayList<String> depart_time, ArrayList<String> arrival_time) {
		activity = a;		
		mDay = day;
		mSalida = salida;
		mDesti_name = desti_name;
		mDespart_time = depart_time;
		mArrival_time = arrival_time;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mDay.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so row data is reachable only through the
		// lists passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.bus_detailed_list, null);
		
		// The display width in pixels is read again on every getView call; getWidth is deprecated
		// but still reports the default display's width.
		WindowManager wm = (WindowManager) parent.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		System.out.println("Width is" + width);
		
		TextView dia = (TextView) vi.findViewById(R.id.tv_Dia);
		// getFontSemiBold creates a new Typeface from assets on each call, so every row bind loads
		// the font five times.
		dia.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		TextView salida = (TextView) vi.findViewById(R.id.tv_salida);
		salida.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));		
		TextView destination = (TextView) vi.findViewById(R.id.tv_destination);
		destination.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		TextView hora = (TextView) vi.findViewById(R.id.tv_hora);
		hora.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		TextView tv_llegada = (TextView) vi.findViewById(R.id.tv_llegada);
		tv_llegada.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		
		
		dia.setText(mDay.get(position));
		
		// smaller text on narrow screens
		if(width <= 480){
			dia.setTextSize(16);
			salida.setTextSize(16);
			destination.setTextSize(16);
			hora.setTextSize(16);
			tv_llegada.setTextSize(16);
		}
		salida.setText(mSalida.get(position));
		destination.setText(mDesti_name.get(position));
		hora.setText(mDespart_time.get(position));
		tv_llegada.setText(mArrival_time.get(position));

		return vi;
		
	}
}
