/*
 * A RecyclerView adapter that shows SMGameInfo entries as rows, each with a title, a background
 * image and an optional corner tag image. When type is 1, the first row also runs a frame
 * animation. The adapter holds the list it is given, not a copy, and setData and clear change that
 * same list and then call notifyDataSetChanged. Row clicks go to the IGameListItemClick listener,
 * and the divider is hidden after every fourth row.
 */
package com.brinotor.smlibrary.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.utils.DisplayUtil;
import com.brinotor.smlibrary.utils.ExecutorUtil;
import com.brinotor.smlibrary.utils.SGlideRequestListener;

import java.util.ArrayList;
import java.util.List;

public class HotListNewAdapter extends RecyclerView.Adapter<HotListNewAdapter.ViewHolder> {

    private Context context;
    /**
     * The list passed to the constructor is kept by reference, so setData and clear also empty the
     * caller's list.
     */
    private List<SMGameInfo> data;

    public List<SMGameInfo> getData() {
        return data;
    }

    private IGameListItemClick listener;

    /**
     * Only the value 1 is checked, and only to turn on the animated frame for position 0.
     */
    private int type;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    private int itemHeight = -1;

    public HotListNewAdapter(Context context, List<SMGameInfo> data, IGameListItemClick listener, int type) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.type = type;
        // A quarter of what DisplayUtil.dp2px returns for 215, with integer division; for example,
        // 645 gives 161.
        this.itemHeight = DisplayUtil.dp2px(215.0F) / 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sm_sdk_hot_game_list_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SMGameInfo gameInfo = data.get(position);
        // Records which entry this holder currently shows, because holders are reused across
        // positions.
        holder.info = gameInfo;
        holder.mTitle.setText(gameInfo.getGname());

        // The tag is shown only when the mark is non-null, not blank and not the literal text
        // "null".
        boolean hasTag = gameInfo.getAngleMark() != null && !gameInfo.getAngleMark().trim().isEmpty();
        hasTag = hasTag && !"null".equals(gameInfo.getAngleMark());
        holder.ivTag.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        // The OSS query asks the server for a 360x360 fill-resized image. SIZE_ORIGINAL stops
        // Glide from scaling it down to the view, and RESOURCE caches the decoded result on disk.
        Glide.with(context).load(gameInfo.getAngleMark() + "?x-oss-process=image/resize,m_fill,h_360,w_360")
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(
                new SGlideRequestListener(holder.ivTag, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivTag);

        // The background asks for a 700x360 image and shows default_game while loading and when
        // the load fails.
        Glide.with(context).load(gameInfo.getBackground() + "?x-oss-process=image/resize,m_fill,h_360,w_700")
                .placeholder(ContextCompat.getDrawable(context, R.drawable.default_game)).error(ContextCompat.getDrawable(context, R.drawable.default_game)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(
                new SGlideRequestListener(holder.mBg, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.mBg);

        // The else branch matters for recycled holders: INVISIBLE hides a frame left by an earlier
        // bind while keeping its layout space.
        if (type == 1 && position == 0) {
            holder.mBgAm.setVisibility(View.VISIBLE);
            holder.mBgAm.setBackground(ContextCompat.getDrawable(context, R.drawable.anim_fouce));
            final Drawable animationDrawable = holder.mBgAm.getBackground();
            // post delays start() until the view's message queue runs. The instanceof check skips
            // the start if the background is not an AnimationDrawable.
            ExecutorUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.mBgAm.post(new Runnable() {
                        @Override
                        public void run() {
                            if (animationDrawable instanceof AnimationDrawable) {
                                ((AnimationDrawable) animationDrawable).start();
                            }
                        }
                    });
                }
            });
        } else {
            holder.mBgAm.setVisibility(View.INVISIBLE);
        }

        // The click handler keeps the gameInfo bound here, so a click reports the entry shown at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(gameInfo);
                }

            }
        });

        // Positions 3, 7, 11 and so on end a group of four and get no divider.
        holder.viewLine.setVisibility(position % 4 == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Creates a list only when none is held. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setData(List<SMGameInfo> data) {
        if (this.data != null) {
            this.data.clear();
        } else {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public SMGameInfo info;
        public final TextView mTitle;
        public final ImageView mBg;
        public final ImageView mBgAm;
        public final View viewLine;
        public final View clRoot;
        public final ImageView ivTag;

        /**
         * Looks up each child view once, so binds don't have to search the layout again.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mBg = (ImageView) itemView.findViewById(R.id.iv_bg);
            mBgAm = (ImageView) itemView.findViewById(R.id.iv_bg_animation);
            viewLine = itemView.findViewById(R.id.viewLine);
            clRoot = itemView.findViewById(R.id.clRoot);
            ivTag = (ImageView) itemView.findViewById(R.id.ivTag);
        }


        @Override
        public String toString() {
            return "ViewHolder{" +
                    "mView=" + mView +
                    ", mTitle=" + mTitle +
                    ", mBg=" + mBg +
                    ", mBgAm=" + mBgAm +
                    '}';
        }
    }

    public interface IGameListItemClick {
        void itemClick(SMGameInfo gameInfo);
    }

    /**
     * The refresh happens even when no list is held.
     */
    public void clear() {
        if (this.data != null) {
            this.data.clear();
        }
        notifyDataSetChanged();
    }
}
