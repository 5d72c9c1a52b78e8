/*
 * Lists emergency contacts and lets the user dial any of them. onCreateView splits each
 * string-array entry into two parallel lists, names and numbers. The inner EmergenciasAdapter then
 * reads both lists by position, both to fill each row and to build the tel: Uri for that row's
 * dial button. The lists are rebuilt from the resource on every onCreateView.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;

/**
 * S.O.S: the emergency numbers of the string-array R.array.emergencias ("Name|number" entries),
 * one row each with a button that opens the dialer on the number (ACTION_DIAL, as Directories).
 */
public class Emergencias extends Fragment {

    private TextView _textView_notbar;
    private ListView _listView;
    private ResideMenu resideMenu;
    /**
     * Parallel lists: entry i of names belongs to entry i of numbers. Both are added together, so
     * they always have equal length.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> numbers = new ArrayList<String>();

    public Emergencias() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emergencias, container, false);

        // The cast means the menu button only works inside Main_activity.
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

        Bundle b = getArguments();
        if (b != null) {
            _textView_notbar.setText(b.getString("title"));
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(b.getInt("title_image"));
        }

        // The fields outlive the view. Without this clear, a fragment that comes back from the
        // back stack would list every contact twice.
        names.clear();
        numbers.clear();
        String[] entries = getResources().getStringArray(R.array.emergencias);
        for (int i = 0; i < entries.length; i++) {
            // The bar is escaped because split takes a regex, where "|" alone means alternation.
            // For example, "A | 1" becomes "A " and " 1", which are trimmed to "A" and "1". An
            // entry with no bar or with two bars gives a length other than 2 and is dropped.
            String[] s = entries[i].split("\\|");
            if (s.length == 2) {
                names.add(s[0].trim());
                numbers.add(s[1].trim());
            }
        }

        _listView = (ListView) rootView.findViewById(R.id.emergencias_list);
        _listView.setAdapter(new EmergenciasAdapter());

        return rootView;
    }

    class EmergenciasAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        EmergenciasAdapter() {
            // Taken from the activity, so the adapter must be created while the fragment is
            // attached.
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public String getItem(int position) {
            // The item is the phone number, not the name that the row shows first.
            return numbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row keeps its old texts and listener, so every field and the click
                // listener are set again below for the new position.
                convertView = mInflater.inflate(R.layout.directory_detailed_list, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_NameUpper);
            TextView number = (TextView) convertView.findViewById(R.id.tv_NumberUpper);
            Button btn_dial = (Button) convertView.findViewById(R.id.tv_Dial);

            name.setText(names.get(position));
            name.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            number.setText(numbers.get(position));
            number.setTypeface(Global_Class.getFontSemiBold(getActivity()));

            // The listener captures this call's final position, so a reused row dials its current
            // number rather than an earlier one.
            btn_dial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Dial " + numbers.get(position));
                    Intent callIntent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + numbers.get(position)));
                    startActivity(callIntent);
                }
            });
            return convertView;
        }
    }
}
