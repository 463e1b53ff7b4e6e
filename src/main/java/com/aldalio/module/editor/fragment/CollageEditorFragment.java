/*
 * Hosts a collage editor for the current blend source. It picks one of two helper types by the
 * source's runtime class, and it wires each helper's back action to the activity's preview screen.
 * A back press first goes through the base fragment. When that allows leaving and no quit has been
 * confirmed, the helper may step back; otherwise a cancel/ok warning dialog asks before leaving.
 * Confirming sets confirmQuit and sends the back press to the activity again, and this time it
 * passes without the dialog.
 */
package com.aldalio.module.editor.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.collage.CollageEditor;
import com.velsavex.corephoto.collage.CollageEditorHelper;
import com.velsavex.corephoto.collage.CollageEditorHelper2;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.layout.shape.AbstractCurve;
import com.velsavex.corephoto.layout.shape.ShapeRenderer;
import com.velsavex.corephoto.view.AppAlertDialog;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.editor.fragment.base.PhotoEditorFragment;

public class CollageEditorFragment extends PhotoEditorFragment {

    @Override
    public boolean onBackPressed() {
        // The base returns true when there is no helper, or else whatever the helper's
        // closeCurrentHelper returns. Only a true result can lead to leaving the screen.
        boolean result = super.onBackPressed();
        if (result && !confirmQuit) {
            // When goBack reports true, the back step was spent inside the helper, nothing more
            // happens, and true is returned unchanged.
            if (((CollageEditorHelper) this.editorHelper).goBack()) {

            } else {
                // The handler acts only when the message's arg1 equals BUTTON_POSITIVE. Setting
                // confirmQuit before re-sending the back press makes the next pass skip this
                // dialog branch.
                Message msg = Message.obtain(new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.arg1 == DialogInterface.BUTTON_POSITIVE) {
                            confirmQuit = true;
                            getActivity().onBackPressed();
                        }
                    }

                });
                new AppAlertDialog(this.getContext(), R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel,
                        android.R.string.ok, msg).show();
                // Returning false keeps the fragment on screen while the dialog waits for an
                // answer.
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.action_done) {
            // Done marks the quit as confirmed before the base forwards the click, so a back press
            // that follows is not stopped by the unsaved-changes dialog.
            this.confirmQuit = true;
        }
        super.onBtnClick(btnId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.root_rl);
        BlendSource blendSource = rendererContext.operation;
        // CurveBase is tested first, so a source that is both kinds gets CollageEditorHelper2. A
        // source of neither kind leaves editorHelper unset, and the base then treats back presses
        // as free to leave.
        if (blendSource instanceof CurveBase) {
            this.editorHelper = new CollageEditorHelper2((BaseEditorActivity) getActivity(), rootView, rendererContext) {
                @Override
                protected void onMenuBack() {
                    // The null check skips navigation once the fragment is no longer attached to
                    // its activity.
                    if (getActivity() != null) {
                        ((HomeEditorActivity) getActivity()).goPreview(outputPath);
                    }
                }

                @Override
                protected void initHelper() {
                    // currentLayout and randomOps are assigned before super.initHelper, so both
                    // are already set when the base initialisation runs.
                    this.currentLayout = blendSource;
                    this.randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_COLLAGE_EDITOR_G);
                    super.initHelper();
                }
            };
        } else if (blendSource instanceof AbstractCurve) {
            this.editorHelper = new CollageEditor((BaseEditorActivity) getActivity(), rootView, rendererContext) {
                @Override
                protected void onMenuBack() {
                    if (getActivity() != null) {
                        ((HomeEditorActivity) getActivity()).goPreview(outputPath);
                    }
                }

                @Override
                protected void initHelper() {
                    // The cast requires the AbstractCurve source to also be a ShapeRenderer; any
                    // other subtype throws ClassCastException here.
                    this.selectedTemplate = (ShapeRenderer) blendSource;
                    this.randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_COLLAGE_EDITOR_S);
                    super.initHelper();
                }
            };
        }
    }

}
