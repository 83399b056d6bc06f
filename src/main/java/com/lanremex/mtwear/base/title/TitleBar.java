/*
 * A reusable title bar view that inflates the title_bar layout into itself, looks up its child
 * views once in init, and attaches click listeners to the left group, the right container and the
 * two right text buttons. Public setters make a child visible and then set its text, color, image
 * or background. Callers register callbacks that the click handlers dispatch to. When no
 * LeftCallback is set, a left tap finishes the host Activity, which is why the constructor casts
 * its context to Activity.
 */
package com.lanremex.mtwear.base.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.module.R;
import com.ys.module.view.MarqueeTextView;

/**
 * 自定义的公共标题栏
 */
public class TitleBar extends RelativeLayout {
    /**
     * mBackBtn is the left text that setLeftBtnText fills; mLeftTv sits in the separate leftLl
     * group that setLeftView shows.
     */
    private TextView mBackBtn, mLeftTv;//返回按钮
    private MarqueeTextView mTitle;//标题内容
    private ImageView mTitleImg,mLeftImg;
    private MarqueeTextView mRightBtn;//右侧按钮1
    private MarqueeTextView mRightBtn2;//右侧按钮2
    private ImageView mRightImage;//右侧按钮3
    /**
     * Kept only so buttonClick can finish the screen when no LeftCallback is registered.
     */
    private Activity activity;
    private LeftCallback mCallback;
    /**
     * Each is null until its setter runs, and a null callback makes the matching tap do nothing;
     * mRightCallback is read only by rightBtnClick, after mRightBtnCallback.
     */
    private RightCallback mRightCallback, mRightImageCallback, mRightImage2Callback, mRightBtnCallback, mRightBtn2Callback;
    private RelativeLayout rl_titile,rl_title_right;
    private LinearLayout ll_title_left,leftLl;
    private ImageView iv_title_left;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once per instance.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A context that is not an Activity, such as an application context, makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout as children, so each findViewById on
        // v searches only this bar's own tree.
        View v = View.inflate(getContext(), R.layout.title_bar, this);
        rl_titile = v.findViewById(R.id.rl_titile);
        rl_titile.setBackgroundResource(com.lanremex.mtwear.R.color.bg_title_color_gray);
        ll_title_left = v.findViewById(R.id.ll_title_left);
        mBackBtn = v.findViewById(R.id.back_button);
        rl_title_right = v.findViewById(R.id.rl_title_right);
        mRightBtn = v.findViewById(R.id.right_btn);
        mRightBtn2 = v.findViewById(R.id.right_btn2);

        iv_title_left = v.findViewById(R.id.iv_title_left);
        mRightImage = v.findViewById(R.id.right_image);
        // The title is looked up with the app package's R id, while the other views use the
        // module's R.
        mTitle = v.findViewById(com.lanremex.mtwear.R.id.title_name);
        mTitleImg = v.findViewById(R.id.title_img);
        leftLl = v.findViewById(R.id.title_bar_left_ll);
        mLeftImg = v.findViewById(R.id.title_bar_left_img);
        mLeftTv = v.findViewById(R.id.title_bar_left_tv);


        // The whole left group is the click target, so a tap on its icon or its text reaches
        // buttonClick.
        ll_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick(v);
            }
        });
        // mRightBtn and mRightBtn2 have their own listeners, so a tap on either is handled by that
        // button rather than by rightImgClick.
        rl_title_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightImgClick(v);
            }
        });
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClick(v);
            }
        });
        mRightBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtn2Click(v);
            }
        });
        // Green is the background the bar starts with and overrides the gray set after inflation;
        // setTitleBg, setTitleBackgroundRes or setTitleBackgroundDrawable replace it later.
        rl_titile.setBackgroundResource(com.lanremex.mtwear.R.color.bg_title_color_green);

    }

    /**
     * visible, gone and setVis act only on ll_title_left; GONE also removes it from the layout.
     */
    public void visible() {
        ll_title_left.setVisibility(VISIBLE);
    }

    /**
     * Every setTitle and setTitleBold variant first makes mTitle visible, so a title hidden by the
     * layout appears once text is set.
     */
    public void setTitle(int id) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(id);
    }

    /**
     * Takes a color resource id that getColor resolves, whereas the color argument of setTitle and
     * setTitleBold is an ARGB value passed straight to setTextColor.
     */
    public void setTitleBg(int color) {
        rl_titile.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleBackgroundRes(int res){
        rl_titile.setBackgroundResource(res);
    }

    public void setTitleBackgroundDrawable(Drawable drawable){
        rl_titile.setBackground(drawable);
    }

    public void setTitle(int id, int color) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(id);
        mTitle.setTextColor(color);
    }

    /**
     * The bold typeface is never reset here, so a later setTitle call keeps bold text.
     */
    public void setTitleBold(int id, int color) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setTypeface(null, Typeface.BOLD);
        mTitle.setText(id);
        mTitle.setTextColor(color);
    }

    public void setTitleBold(String text, int color) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setTypeface(null, Typeface.BOLD);
        mTitle.setText(text);
        mTitle.setTextColor(color);
    }

    public void setTitle(String Text, int color) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(Text);
        mTitle.setTextColor(color);
    }

    public void setTitle(String Text) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(Text);
    }

    /**
     * 控制左侧是否可见
     *
     * @param visible
     */
    public void setVis(boolean visible) {
        if (visible) {
            ll_title_left.setVisibility(VISIBLE);
        } else {
            ll_title_left.setVisibility(GONE);
        }
    }

    /**
     * @return 是否可见
     */
    public boolean isVis() {
        // True only for VISIBLE; both INVISIBLE and GONE give false.
        return ll_title_left.getVisibility() == VISIBLE ? true : false;
    }

    public void gone() {
        ll_title_left.setVisibility(GONE);
    }

    /**
     * 设置左测文字
     *
     * @param id
     */
    public void setLeftBtnText(int id, int color) {
        mBackBtn.setVisibility(VISIBLE);
        mBackBtn.setText(id);
        mBackBtn.setTextColor(color);
    }

    /**
     * The size is in scaled pixels, so a value of 16 follows the user's font scale.
     */
    public void setLeftBtnTextSize(int size) {
        mBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置右侧文字
     *
     * @param id
     */
    public void setRightBtnText(int id) {
        // The right container and this one button are made visible, and the second button keeps
        // whatever visibility it had.
        rl_title_right.setVisibility(VISIBLE);
        mRightBtn.setVisibility(VISIBLE);
        mRightBtn.setText(id);
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public void setRightBtnText(String text) {
        rl_title_right.setVisibility(VISIBLE);
        mRightBtn.setVisibility(VISIBLE);
        mRightBtn.setText(text);
    }

    /**
     * 设置右侧文字
     *
     * @param id
     */
    public void setRightBtnText(int id, int color) {
        rl_title_right.setVisibility(VISIBLE);
        mRightBtn.setVisibility(VISIBLE);
        mRightBtn.setText(id);
        mRightBtn.setTextColor(color);
    }

    /**
     * 设置右侧文字
     *
     * @param id
     */
    public void setRightBtn2Text(int id) {
        rl_title_right.setVisibility(VISIBLE);
        mRightBtn2.setVisibility(VISIBLE);
        mRightBtn2.setText(id);
    }

    /**
     * 设置右侧文字
     *
     * @param id
     */
    public void setRightBtn2Text(int id, int color) {
        rl_title_right.setVisibility(VISIBLE);
        mRightBtn2.setVisibility(VISIBLE);
        mRightBtn2.setText(id);
        mRightBtn2.setTextColor(color);
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public void setRightBtn2Text(String text) {
        rl_title_right.setVisibility(VISIBLE);
        mRightBtn2.setVisibility(VISIBLE);
        mRightBtn2.setText(text);
    }

    /**
     * 设置左侧图片
     *
     * @param id 资源ID
     */
    public void setLeftImage(int id) {
        // Changes only the drawable; the left group's visibility is left alone.
        iv_title_left.setImageResource(id);
    }

    /**
     * @param id 设置图片
     */
    public void setRightImage(int id) {
        rl_title_right.setVisibility(VISIBLE);
        mRightImage.setVisibility(VISIBLE);
        mRightImage.setImageResource(id);
    }

    /**
     * Returns the live view, so changes made by the caller show on the bar at once.
     */
    public ImageView getRightImg() {
        return mRightImage;
    }

    /**
     * 左侧按钮1响应事件
     */
    public void buttonClick(View v) {
        // A registered LeftCallback replaces the finish entirely, so it has to close the screen
        // itself if that is wanted.
        if (mCallback != null)
            mCallback.leftClick(v);
        else
            activity.finish();
    }
    //左侧返回按钮点击事件
    public void setCallback(LeftCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * 点击事件接口回调
     */
    public interface LeftCallback {
        void leftClick(View v);
    }

    /**
     * 设置标题栏背景图（图片）
     */
    public void setTitleBackground(int id) {
        // Shows an image in mTitleImg; the background of rl_titile is not changed.
        mTitleImg.setVisibility(VISIBLE);
        mTitleImg.setImageResource(id);
    }


    /**
     * 右侧区域响应事件
     */
    public void rightImgClick(View v) {
        // With no image callback set, a tap on the right container is ignored.
        if (mRightImageCallback != null)
            mRightImageCallback.rightClick(v);

    }

    public void rightImg2Click(View v) {
        if (mRightImage2Callback != null)
            mRightImage2Callback.rightClick(v);
    }

    /**
     * mRightBtnCallback takes precedence; mRightCallback runs only when it is null, and with both
     * null the tap is ignored.
     */
    public void rightBtnClick(View v) {
        if (mRightBtnCallback != null)
            mRightBtnCallback.rightClick(v);
        else if (mRightCallback != null)
            mRightCallback.rightClick(v);
    }

    public void rightBtn2Click(View v) {
        if (mRightBtn2Callback != null)
            mRightBtn2Callback.rightClick(v);
    }


    public void setRightCallback(RightCallback mRightCallback) {
        this.mRightCallback = mRightCallback;
    }

    public void setRightBtnCallback(RightCallback mRightBtnCallback) {
        this.mRightBtnCallback = mRightBtnCallback;
    }

    public void setmRightImageCallback(RightCallback mRightImageCallback) {
        this.mRightImageCallback = mRightImageCallback;
    }

    public void setmRightImage2Callback(RightCallback mRightImage2Callback) {
        this.mRightImage2Callback = mRightImage2Callback;
    }

    public void setRightBtn2Callback(RightCallback mRightBtn2Callback) {
        this.mRightBtn2Callback = mRightBtn2Callback;
    }

    /**
     * 点击事件接口回调
     */
    public interface RightCallback {
        void rightClick(View v);
    }

    /**
     * This image belongs to the leftLl group; setLeftView shows that group but does not touch the
     * image.
     */
    public ImageView getmLeftImg() {
        return mLeftImg;
    }

    /**
     * Shows leftLl with the given text, independently of ll_title_left and of setVis or isVis.
     */
    public void setLeftView(String text){
        leftLl.setVisibility(VISIBLE);
        mLeftTv.setText(text);
    }
}
