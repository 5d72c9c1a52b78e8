/*
 * Runs the barcode scanner and, for each scan, shows the decoded text in a toast and then opens it
 * as a URI with ACTION_VIEW.
 */
package com.zalnevan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.Result;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

public class SampleFragment extends BarCodeScannerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmCallBack(new IResultCallback() {
            @Override
            public void result(Result lastResult) {
                Toast.makeText(getActivity(),"Scan: " + lastResult.toString(),Toast.LENGTH_SHORT).show();
                String url = lastResult.toString();
                // The scanned text is used as-is for the URI; if no app handles it, startActivity
                // throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    @Override
    public int getRequestedCameraId() {
        return -1;
    }
}
