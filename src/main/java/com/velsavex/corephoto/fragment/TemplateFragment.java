/*
 * Shows one page of templates as a grid of thumbnails and opens the collage editor for the tapped
 * one. onCreate takes the curve or layout list from the hosting TemplateActivity, chosen by layout
 * type, and keeps only this page's slice. The grid adapter and the click handler both index that
 * slice by position. Thumbnail loading and editing are left to the activity, which must be a
 * TemplateActivity.
 */
package com.velsavex.corephoto.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.TemplateActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.mask.curve.ShapeInfo;
import com.aldalio.module.base.log.Logger;

import java.util.List;

public class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "TemplateFragment";
    public static final String INTENT_START_INDEX = "INTENT_START_INDEX";
    public static final String INTENT_LAYOUT_TYPE = "INTENT_LAYOUT_TYPE";

    public static final int LAYOUT_S = 2, LAYOUT_D = 1;

    private List<BlendSource> ops;

    private int layoutType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        int startIndex = getArguments().getInt(INTENT_START_INDEX);
        layoutType = getArguments().getInt(INTENT_LAYOUT_TYPE);

        Logger.debug(TAG, "onCreate() " + layoutType);

        if (layoutType == LAYOUT_S)
            ops = ((TemplateActivity) getActivity()).get2DCurves();
        else if (layoutType == LAYOUT_D)
            ops = ((TemplateActivity) getActivity()).get2DLayouts();


        int countPerPage = ((TemplateActivity) getActivity()).getCountPerPage();
        int endIndex = startIndex + countPerPage;

        // The end is clamped to the list size, so the last page may be short: with 25 items, 12
        // per page and start 24, endIndex drops from 36 to 25, leaving one item.
        if (endIndex > ops.size())
            endIndex = ops.size();

        // From here on ops holds only this page, so grid positions map directly onto it.
        ops = ops.subList(startIndex, endIndex);

        Logger.debug(TAG, "fragment onCreate() countPerPage:" + countPerPage + " endIndex:" + endIndex + " ops size:" + ops.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.frag_template, container, false);

        // Twice the op padding dimension, applied to all four sides of each cell.
        int padding = getResources().getDimensionPixelSize(R.dimen.op_padding_width) * 2;
        GridView gv = (GridView) v.findViewById(R.id.ops_gv);
        gv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ops == null ? 0 : ops.size();
            }

            @Override
            public Object getItem(int position) {
                // Items are not exposed through getItem; getView and the click handler read ops
                // directly.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Only new cells are created and padded; recycled ones are reused as they are, and
                // every bind reloads the thumbnail into whichever view is used.
                if (convertView == null) {
                    convertView = new ImageView(getActivity());
                    convertView.setPadding(padding, padding, padding, padding);
                }

                ShapeInfo op = (ShapeInfo) ops.get(position);
                ((TemplateActivity) getActivity()).loadOpThumb((ImageView) convertView, op);

                return convertView;
            }

        });
        gv.setOnItemClickListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(TAG, "onDestroyView() " + layoutType);
    }

    /**
     * The position indexes this page's slice, so the editor receives the template shown in the
     * tapped cell.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TemplateActivity) getActivity()).goCollageEditor(ops.get(position));
    }

}
