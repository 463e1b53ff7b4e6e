/*
 * Home screen fragment. It inflates the home layout, hides one button when a particular app
 * package is not installed, and places a rectangle ad in adv_ll when the screen is tall enough.
 * Ads are destroyed and nulled in onDestroyView, so a recreated view builds fresh ones.
 */
package com.velsavex.corephoto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ads.lib.core.view.BannerAd;
import ads.lib.core.view.RectAd;

import com.velsavex.corephoto.R;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;

public class HomeFragment extends Fragment {
    protected static final String TAG = "HomeFragment";
    private RectAd myRectAd;
    private BannerAd myBannerAd;

    private void initAdv(View view) {
        if (getActivity() != null) {
            ViewGroup advLL = view.findViewById(R.id.adv_ll);
            if (advLL != null) {
                int screenWidth = BaseApp.getScreenWidth(getActivity());
                int screenHeight = BaseApp.getScreenHeight(getActivity());
                // The ad appears only when the height exceeds half the width: 1080 x 1920
                // qualifies (1920 > 540), while 1920 x 900 does not (900 < 960).
                if (screenHeight > screenWidth / 2) {
                    myRectAd = new RectAd(getActivity(), advLL, false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.frag_home, container, false);
        View v2 = v.findViewById(R.id.btn_home_instagram);
        if (v2 != null) {
            // The button is hidden only when the layout contains it and the package check returns
            // false.
            if (!ToastHelper.isAppInstalled("com.instagram.android", getActivity())) {
                v2.setVisibility(View.GONE);
            }
        }

        initAdv(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        if (myRectAd != null) {
            myRectAd.destroy();
            myRectAd = null;
        }

        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }
        super.onDestroyView();
    }
}
