package com.aldalio.module.editor.adapter;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.editor.base.HomeEditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's layout previews: one cell per operation that the activity's getOperations
 * gives for the number of picked photos. Each cell is a TextureView into which the activity's
 * renderer draws the picked photos with that operation; it carries the operation as tag and sends
 * clicks to the listener. The square cells fill the horizontal strip as well as the three-column
 * grid.
 */
public class PhotoThumbRvAdapter extends RecyclerView.Adapter<PhotoThumbRvAdapter.ThumbHolder> {
    private static final int COLUMNS = 3;

    private final HomeEditorActivity activity;
    private final View.OnClickListener listener;
    private final List<BlendSource> operations = new ArrayList<>();
    private final int cellSize;
    private final int margin;

    public PhotoThumbRvAdapter(HomeEditorActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.cellSize = BaseApp.getScreenWidth(activity) / COLUMNS;
        this.margin = activity.getResources().getDimensionPixelSize(R.dimen.op_padding_width);
    }

    /**
     * Shows the layouts for this many photos (none when the activity has none for it).
     */
    public void updateLayouts(int count) {
        operations.clear();
        List<BlendSource> list = activity.getOperations(count);
        if (list != null) {
            operations.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return operations.size();
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextureView textureView = new TextureView(activity);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(cellSize - 2 * margin, cellSize - 2 * margin);
        lp.setMargins(margin, margin, margin, margin);
        textureView.setLayoutParams(lp);
        textureView.setOnClickListener(listener);
        ThumbHolder holder = new ThumbHolder(textureView);
        textureView.setSurfaceTextureListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        TextureView textureView = (TextureView) holder.itemView;
        textureView.setTag(operations.get(position));
        // a recycled cell keeps its surface, so it is drawn again now for its new operation
        if (textureView.isAvailable()) {
            holder.render(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    class ThumbHolder extends RecyclerView.ViewHolder implements TextureView.SurfaceTextureListener {
        ThumbHolder(TextureView textureView) {
            super(textureView);
        }

        void render(SurfaceTexture surfaceTexture, int width, int height) {
            activity.renderSurfaceTexture(surfaceTexture, width, height, (BlendSource) itemView.getTag());
        }

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            render(surface, width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            render(surface, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        }
    }
}
