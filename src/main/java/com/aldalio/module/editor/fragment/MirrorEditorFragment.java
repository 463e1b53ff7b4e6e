/*
 * Hosts a mirror editor built on a cascade menu helper. It trims the helper's menu, routes its
 * back action to the activity's preview screen, and loads the mirror-mode random option set.
 */
package com.aldalio.module.editor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.CascadeEditorMenu;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.editor.fragment.base.PhotoEditorFragment;

public class MirrorEditorFragment extends PhotoEditorFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.root_rl);
        this.editorHelper = new CascadeEditorMenu((BaseEditorActivity) getActivity(), rootView, rendererContext) {
            @Override
            protected void addMenuItems() {
                // subList needs at least two entries here, because with fewer the end index goes
                // negative and the call throws. The result is a view backed by the list that super
                // filled.
                super.addMenuItems();
                // drop the last two menu entries
                menuItems = menuItems.subList(0, menuItems.size()-2);
            }

            @Override
            protected void onMenuBack() {
                if (getActivity() != null) {
                    ((HomeEditorActivity) getActivity()).goPreview(outputPath);
                }
            }

            @Override
            protected void initHelper() {
                // Unlike the collage helpers, randomOps is assigned only after super.initHelper
                // returns, so the base initialisation still sees the earlier value.
                super.initHelper();
                this.randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_MIRROR_EDITOR);
            }
        };
    }

}
