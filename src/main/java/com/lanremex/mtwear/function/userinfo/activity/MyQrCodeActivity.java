/*
 * Builds a shareable card showing the user's avatar, nickname, ID, a QR code with the app logo,
 * and the stored step, distance and calorie figures. init fills every view from preferences and
 * the app config, then encodes the login UID into the QR link and overlays a logo scaled three
 * times. updateStepData turns the raw stored numbers into display text according to the metric
 * setting. The share button renders the card container to a bitmap, saves it to the app's external
 * pictures folder and offers it through a system chooser.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ailiwean.core.helper.QRCodeEncoder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.ScreenshotsUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import me.panpf.sketch.SketchImageView;

/**
 * 我的二维码
 */
public class MyQrCodeActivity extends BaseActivity {

    private TitleBar titleBar;
    private ImageView qrCodeImg;
    private SketchImageView avatarImg;
    private TextView nicknameTv;
    private TextView uidTv;
    private TextView sportStepsTv;
    private TextView sportCalorieTv;
    private TextView sportDistanceTv;
    /**
     * These public keys name the preference entries that init reads for steps, distance and
     * calorie.
     */
    public static String SHARE_SPORT_STEPS = "STEPS";
    public static String SHARE_SPORT_CALORIE = "CALORIE";
    public static String SHARE_SPORT_DISTANCE = "DISTANCE";
    private int steps =0, distance= 0, Calorie = 0;
    private View mMyQrCodeShareTv;
    /**
     * Holds true only until init replaces it with the app's unit setting, which updateStepData
     * then uses.
     */
    private boolean isMetric = true;
    private LinearLayout shareContainerLl;
    private TextView codeDistanceTv;



    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void init() {
        // The title text, back icon and title background always use the light-style resources;
        // only the status view background follows skinType.
        titleBar.setTitle(R.string.text_my_qr_code,ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        view.setBackgroundResource(skinType == 0 ?R.color.bg_status_view: R.color.bg_status_view_light);
        isMetric = AppConfig.getInstance().isMetric();
        // The unit label follows isMetric. updateStepData divides the stored distance by
        // 1000 either way, then converts it to miles when isMetric is false.
        codeDistanceTv.setText(getText(isMetric?R.string.my_code_distance:R.string.my_code_distance_miles));//英里
        //获取头像
        String headImgUrl =(String)SpUtils.getData("key_user_head_path","");
        if(!TextUtils.isEmpty(headImgUrl)){
            ImageUtils.loadHead(headImgUrl,avatarImg,R.mipmap.ico_head_def);
        }
        //获取昵称
        UserInfoBean userInfoBean =SpUtils.getShareData("key_user_info",UserInfoBean.class);
        if(userInfoBean!=null){
            nicknameTv.setText(userInfoBean.getNickname());
        }
        //获取UID
        uidTv.setText("ID:"+AppConfig.getInstance().getLoginInfo().getUid());

        //获取app logo
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
        //logo的宽高
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        //缩放比
        int scaleWidth = 3;
        int scaleHeight = 3;
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        // 执行图片的缩放
        matrix.postScale(scaleWidth, scaleHeight);
        //缩放后的logo图片
        logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoWidth, logoHeight, matrix, true);

        //二维码图片
        Bitmap qrCodeMap = QRCodeEncoder.syncEncodeQRCode("https://www.app-share.example/home/qrcode_jump/index/jid/7?m2_uid="+AppConfig.getInstance().getLoginInfo().getUid(),300,Color.BLACK);
        qrCodeMap = ScreenshotsUtils.addLogoToQRCode(qrCodeMap, logoBitmap);
        qrCodeImg.setImageBitmap(qrCodeMap);

        //获取周期运动数据
        steps= (int) SpUtils.getData(SHARE_SPORT_STEPS,0);
        distance= (int) SpUtils.getData(SHARE_SPORT_DISTANCE,0);
        Calorie= (int) SpUtils.getData(SHARE_SPORT_CALORIE,0);
        updateStepData(steps,distance,Calorie);
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar)  findViewById(R.id.tb_title);
        qrCodeImg = (ImageView)  findViewById(R.id.my_qr_code_img);
        uidTv  = (TextView) findViewById(R.id.my_qr_code_uid_tv);
        nicknameTv  = (TextView) findViewById(R.id.my_qr_code_nickname_tv);
        sportStepsTv  = (TextView) findViewById(R.id.sport_steps_tv);
        sportCalorieTv  = (TextView) findViewById(R.id.sport_calorie_tv);
        sportDistanceTv  = (TextView) findViewById(R.id.sport_distance_tv);
        codeDistanceTv = (TextView) findViewById(R.id.code_distance_tv);
        avatarImg = (SketchImageView) findViewById(R.id.my_qr_code_avatar_img);
        shareContainerLl = (LinearLayout) findViewById(R.id.my_qr_code_share_container_ll);

        mMyQrCodeShareTv = findViewById(R.id.my_qr_code_share_tv);
        mMyQrCodeShareTv.setOnClickListener(v->onClick(v));

    }

    private void onClick(View view) {
        if (view.getId() == R.id.my_qr_code_share_tv) {
            // The card is captured from the share container as it is currently drawn, saved at
            // quality 100, and passed to the media scanner by its .jpg path before a Uri is built
            // for sharing.
            Bitmap shareBitmap = QMUIDrawableHelper.createBitmapFromView(shareContainerLl);
            String systemFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/M2Wear/";
            BitmapUtils.saveBitmap(shareBitmap, systemFilePath, "my_qr_code", 100);

            MediaScannerConnection.scanFile(MyQrCodeActivity.this, new String[]{systemFilePath + "my_qr_code.jpg"}, null, null);

            Uri shareUri = Utils.getUri(this, systemFilePath + "my_qr_code.jpg");
            // If no Uri can be built for the saved file, a short toast appears and no chooser
            // opens.
            if (shareUri != null) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/png");
                shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share_to_friend)));
            } else {
                ToastTool.showNormalShort(this, getString(R.string.text_error_msg));
            }
        }
    }

    private void updateStepData(int stepCount, int sportMileage, int sportCalorie) {
        int stepTarget = (int) SpUtils.getData("step_target", 5000);
        sportStepsTv.setText(String.valueOf(stepCount));

        // 更新距离
        float dis = isMetric ? sportMileage / 1000.0f : sportMileage / 1000.0f * 0.621371f;
        // A zero result skips formatting and prints the float's plain form, "0.0", rather than
        // "0.00".
        if (dis == 0) {
            sportDistanceTv.setText("" + dis);
        } else {
            sportDistanceTv.setText(StringUtils.formatStr("%.2f", dis));
        }

        // 更新卡路里
        float calorie = sportCalorie / 1000.0f;
        if (calorie == 0) {
            sportCalorieTv.setText("" + calorie);
        } else {
            sportCalorieTv.setText(StringUtils.formatStr("%.2f", calorie));
        }
    }

}
