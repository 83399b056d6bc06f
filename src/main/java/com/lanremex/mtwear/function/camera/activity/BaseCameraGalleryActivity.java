/*
 * Shows the photo paths passed in as a JSON list in a three-column grid of square thumbnails,
 * newest first, and opens PhotoPreviewActivity for a tapped photo. init() fills pathList once from
 * the intent and then hands it to an inline adapter that reads it by position.
 */
package com.lanremex.mtwear.function.camera.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本次拍照的照片列表（路径由 BaseCameraTakePhotoActivity 以 JSON 传入 "picPathList"），点开单张预览
 */
public class BaseCameraGalleryActivity extends BaseActivity {

    /**
     * Column count, also used to divide the width into square cell sizes.
     */
    private static final int SPAN_COUNT = 3;

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private final List<String> pathList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.basecamera_activity_gallery;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.camera_gallery_list);
    }

    @Override
    protected void init() {
        // skinType 0 gets a white title and back icon; any other skin gets the light-theme grey
        // ones.
        titleBar.setTitle(getString(R.string.camera_gallery_title), skinType == 0 ? Color.WHITE : ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);

        List<String> list = JsonUtils.fromJson(getIntent().getStringExtra("picPathList"), new TypeToken<List<String>>() {
        }.getType());
        // A null result just leaves pathList empty, so the grid shows nothing.
        if (list != null) {
            // 最新的照片排在最前
            for (int i = list.size() - 1; i >= 0; i--) {
                pathList.add(list.get(i));
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Before the RecyclerView is measured its width is 0, so the screen width is used
                // instead; for example, 1080 px gives 360 px squares.
                int size = parent.getWidth() > 0 ? parent.getWidth() / SPAN_COUNT : getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
                imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(2, 2, 2, 2);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String path = pathList.get(position);
                Glide.with(BaseCameraGalleryActivity.this).load(path).into((ImageView) holder.itemView);
                // The listener captures this position's path and passes it as the "imageUri"
                // extra; it is set again on every bind, so a recycled cell opens its current
                // photo.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(BaseCameraGalleryActivity.this, PhotoPreviewActivity.class);
                    intent.putExtra("imageUri", path);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return pathList.size();
            }
        });
    }
}
