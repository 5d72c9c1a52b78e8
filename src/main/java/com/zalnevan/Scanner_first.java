/*
 * Shows the entry screen for QR scanning, with a menu button and a header set from the "title" and
 * "title_image" arguments. Tapping qr_button opens Scanner_View through addFragment, passing on
 * the same title and the qr_black image, so the scanner screen shows a matching header.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

public class Scanner_first extends Fragment {
    BarCodeScannerFragment mScannerFragment;
    TextView textView_notbar;
   /**
    * Kept from the arguments so the button handler can pass it on; it stays null when no title was
    * given.
    */
   String title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_scanner_first, container, false);
        textView_notbar=(TextView)rooView.findViewById(R.id.textView_notbar);
        rooView.findViewById(R.id._menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Main_activity parentActivity = (Main_activity) getActivity();
                        parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                    }
                });
        // Needs non-null arguments; when "title" is missing, the header is left as laid out and
        // title stays null.
        if(getArguments().getString("title")!=null){
            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            title=getArguments().getString("title");
            ImageView _titleImage = (ImageView) rooView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }
        rooView.findViewById(R.id.qr_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle b = new Bundle();
                        b.putString("title",title);
                        b.putInt("title_image",R.mipmap.qr_black);

                        // With a null title, Scanner_View skips its header setup.
                        addFragment(new Scanner_View(),b);
                    }
                }
        );
        return rooView;
    }

    /**
     * Sets the arguments, then replaces main_fragment in the activity and adds a back stack entry
     * so Back returns here.
     */
    public void addFragment(Fragment mFragment,Bundle b){
        mFragment.setArguments(b);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,mFragment)
                .addToBackStack(null).commit();
    }

}
