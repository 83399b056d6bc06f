/*
 * Shows a scrolling list of game banners, each with a name and a background image loaded by Glide.
 * The adapter holds its own ArrayList, filled from the list given to the constructor. setData
 * later replaces it and clear empties it, and both tell the RecyclerView to redraw every row. Each
 * bind sizes the image request to the screen width and sends a tap on the image to the
 * IGameListItemClick callback with that row's game.
 */
package com.brinotor.smlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.utils.DisplayUtil;
import com.brinotor.smlibrary.utils.SGlideRequestListener;
import com.brinotor.smlibrary.widget.SMRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Game3DNewAdapter extends RecyclerView.Adapter<Game3DNewAdapter.ViewHolder> {

    private Context context;
    /**
     * Own copy, so later changes to the caller's list do not change the rows. getData still
     * returns this live list, and edits made through it are not reported to the RecyclerView.
     */
    private List<SMGameInfo> data = new ArrayList<>();
    private IGameListItemClick listener;

    public Game3DNewAdapter(Context context, List<SMGameInfo> data, IGameListItemClick listener) {
        this.context = context;
        this.data.clear();
        // A null or empty list leaves the adapter with no rows.
        if (null != data && data.size() > 0) {
            this.data.addAll(data);
        }
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final SMRoundedImageView mBg;
        public final TextView tvName;
        public final View flGameListBanner;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            mBg = (SMRoundedImageView) itemView.findViewById(R.id.iv_bg);
            flGameListBanner = itemView.findViewById(R.id.flGameListBanner);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }

        @Override
        public String toString() {
            return "ViewHolder{" +
                    "mView=" + mView +
                    ", itemName=" + mBg +
                    '}';
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sm_sdk_3d_game_list_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SMGameInfo game = data.get(position);
        // Image width is the screen width less 25dp, and height keeps a 320:135 ratio; for
        // example, a 1005px width gives 1005 / 320 * 135 = 423.98, cast down to 423.
        int screenWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(25);
        int height = (int) (screenWidth / 320d * 135F);
        holder.tvName.setText(game.getGname());


        holder.mBg.setVisibility(View.VISIBLE);
        // The computed width and height are added to the URL's query string as resize parameters,
        // so the server returns an image already fitted to the banner size. The same default
        // drawable shows while loading and on failure.
        Glide.with(context)
                .load(game.getBackground() + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + screenWidth)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.default_game))
                .error(ContextCompat.getDrawable(context, R.drawable.default_game))
                .override(Target.SIZE_ORIGINAL)
                .listener(new SGlideRequestListener(holder.mBg, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.mBg);

        // The listener captures the game bound here, so a recycled holder reports the current
        // row's game after each rebind.
        holder.mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClick(game);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    /**
     * Replaces all rows with the given list. Passing null throws from addAll after the old rows
     * have already been cleared.
     */
    public void setData(List<SMGameInfo> checkProductList) {
        if (null != data && data.size() > 0) {
            data.clear();
        }
        data.addAll(checkProductList);
        notifyDataSetChanged();
    }


    public List<SMGameInfo> getData() {
        return data;
    }

    public void clear() {
        if (null != data) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the game whose banner image was tapped.
     */
    public interface IGameListItemClick {
        void itemClick(SMGameInfo game);
    }
}
