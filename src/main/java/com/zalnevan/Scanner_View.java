/*
 * Shows the scanner screen: it inflates the scanner layout, wires the menu button to open the left
 * side menu and, when a "title" argument is given, sets the header text, font and image. Once the
 * view exists, it looks up the embedded barcode scanner fragment by its id.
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

public class Scanner_View extends Fragment {
    BarCodeScannerFragment mScannerFragment;
    TextView textView_notbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scanner, container, false);
        textView_notbar=(TextView)rootView.findViewById(R.id.textView_notbar);
        rootView.findViewById(R.id._menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Main_activity parentActivity = (Main_activity) getActivity();
                        parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                    }
                });
        // getArguments() must not be null here; Scanner_first always supplies a Bundle, but its
        // title may be null, in which case the header is left as laid out.
        if(getArguments().getString("title")!=null){
            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            // The image id is 0 if "title_image" is absent from the Bundle.
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Find the scanner fragment in the activity's fragment manager and keep it in the field.
        mScannerFragment = (BarCodeScannerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.scanner_fragment);
    }

}
