package com.welcu.android.zxingfragmentlib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the welcu zxing fragment library's scanner: the camera is a device, so whoever plays
 * it hands each preview frame to onPreviewFrame; zxing core decodes it, and a decoded code reaches
 * the callback on the main thread. Its view is a plain frame in place of the camera preview.
 */
public class BarCodeScannerFragment extends Fragment {

    public interface IResultCallback {
        void result(Result lastResult);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private IResultCallback mCallBack;

    public void setmCallBack(IResultCallback callBack) {
        mCallBack = callBack;
    }

    /** The camera to open; -1 lets the device choose. */
    public int getRequestedCameraId() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    /** One camera preview frame in the camera's YUV (NV21) form; only its luminance plane is read. */
    public void onPreviewFrame(byte[] yuvData, int width, int height) {
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(yuvData, width, height, 0, 0, width, height, false);
        final Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallBack.result(result);
            }
        });
    }
}
