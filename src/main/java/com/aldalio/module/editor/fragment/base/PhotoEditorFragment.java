/*
 * Serves as the base fragment for photo editors. In onCreate it fetches the activity's renderer
 * context and resets confirmQuit, and when the shared layout's view is created it finds the busy
 * indicator and builds the banner ad. Subclasses create editorHelper after calling
 * super.onViewCreated, and toolbar clicks and back presses are forwarded to that helper whenever
 * one exists. onDestroyView drops the helper, the busy view and the banner, so each new view
 * builds them again.
 */
package com.aldalio.module.editor.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ads.lib.core.view.BannerAd;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render2.EditorCallback;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.editor.base.HomeEditorActivity;

public class PhotoEditorFragment extends Fragment{
    private static final String TAG = "PhotoEditorFragment";

    protected PhotoEditorHelper editorHelper;

    protected EditorCallback rendererContext;

    /**
     * Reset to false in each onCreate and set to true by cancel here; subclasses read it to skip
     * their quit confirmation.
     */
    protected boolean confirmQuit;

    private View busyPb;

    public void showBusyLayer() {
        // busyPb is null before onViewCreated and after onDestroyView, so both busy-layer calls do
        // nothing at those times.
        if (busyPb != null) {
            busyPb.setVisibility(View.VISIBLE);
        }
    }

    public void hideBusyLayer() {
        if (busyPb != null) {
            busyPb.setVisibility(View.GONE);
        }
    }

    private BannerAd myBannerAd;

    public PhotoEditorHelper getEditorHelper() {
        return editorHelper;
    }

    public boolean onBackPressed() {
        // With no helper, back presses are always allowed through.
        return editorHelper != null ? editorHelper.closeCurrentHelper() : true;
    }

    public void onBtnClick(int i) {
        Logger.log(TAG, "onBtnClick");
        if (i == R.id.action_cancel) {
            // Cancel is marked as a confirmed quit before the helper handles the click.
            confirmQuit = true;
        }
        if (editorHelper != null) {
            editorHelper.onToolbarClick(i);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate()");
        confirmQuit = false;
        // The cast requires a HomeEditorActivity host. Fetching the context here means it is ready
        // before a subclass's onViewCreated builds a helper from it.
        rendererContext = ((HomeEditorActivity) getActivity()).getRendererContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_editor_photo, container, false);
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView()");
        editorHelper = null;
        this.busyPb = null;
        if (myBannerAd != null) {
            // The banner is destroyed with the view and rebuilt in the next onViewCreated.
            this.myBannerAd.destroy();
            myBannerAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log(TAG, "onViewCreated()");
        this.busyPb = view.findViewById(R.id.busy_pb);
        myBannerAd = new BannerAd(getActivity(), (ViewGroup) view.findViewById(R.id.adv_ll));
    }

    public void resetEditor() {
        Logger.log(TAG, "resetEditor()");
        if (editorHelper != null) {
            // Re-renders through the helper and does nothing when there is none.
            editorHelper.renderFrame();
        }
    }

}
