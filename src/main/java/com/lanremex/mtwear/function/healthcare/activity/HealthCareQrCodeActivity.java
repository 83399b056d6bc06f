/*
 * Shows the logged-in user's QR code card and lets the user share it as an image. init fills the
 * card from stored data: the avatar comes from a saved file path, the nickname from cached user
 * info, and the uid is shown as text and encoded into a 200-pixel black QR bitmap. Tapping share
 * renders the share container to a bitmap and saves it as a JPEG under the app's external pictures
 * directory. It then asks the media scanner to index the file and hands a content uri to the
 * system share chooser. init depends on the views that bindView assigns to the fields.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import com.ailiwean.core.helper.QRCodeEncoder;
import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ys.module.toast.ToastTool;

import java.io.File;

public class HealthCareQrCodeActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView qrCodeImg;
    private TextView uidTv, nicknameTv;
    private QMUIRadiusImageView2 avatarImg;
    private LinearLayout shareContainerLl;
    private View mHealthCareQrCodeShareTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_care_qr_code;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_my_qr_code, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.bg_page_main_light);

        // view and skinType are inherited from the base activity; skin 0 picks bg_status_view and
        // any other value picks the _light variant.
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        // An empty stored path means no custom avatar, so the default head image is used instead
        // of loading a file.
        String avatar = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(new File(avatar)).into(avatarImg);
        } else {
            avatarImg.setImageResource(R.mipmap.ico_head_def);
        }

        // Without cached user info the nickname keeps its layout text; the uid below comes from
        // the login info instead, so it is shown either way.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            nicknameTv.setText(userInfoBean.getNickname());
        }
        uidTv.setText("ID:" + AppConfig.getInstance().getLoginInfo().getUid());
        // The QR payload is the raw uid, encoded synchronously at 200 px in black;
        // InviteFriendActivity's scan handling accepts such a bare uid as well as a URL carrying
        // an m2_uid parameter.
        qrCodeImg.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(AppConfig.getInstance().getLoginInfo().getUid(), 200, Color.BLACK));
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        qrCodeImg = findViewById(R.id.health_care_qr_code_img);
        uidTv = findViewById(R.id.health_care_qr_code_uid_tv);
        nicknameTv = findViewById(R.id.health_care_qr_code_nickname_tv);
        avatarImg = findViewById(R.id.health_care_qr_code_avatar_img);
        shareContainerLl = findViewById(R.id.health_care_qr_code_share_container_ll);
        mHealthCareQrCodeShareTv = findViewById(R.id.health_care_qr_code_share_tv);
        mHealthCareQrCodeShareTv.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        if (v.getId() == R.id.health_care_qr_code_share_tv) {
            // The directory string ends with a slash so the file name can be appended directly;
            // the scan and share steps below assume the saved file is health_care_qr_code.jpg in
            // this folder.
            String filePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/M2 Wear/";
            // Captures whatever the container currently draws, so the shared picture is the
            // on-screen card and not just the QR bitmap.
            Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(shareContainerLl);
            BitmapUtils.saveBitmap(bitmap, filePath, "health_care_qr_code", 100);
            // Indexing makes the saved picture visible to gallery apps; no completion callback is
            // passed, so sharing proceeds straight away.
            MediaScannerConnection.scanFile(this, new String[] { filePath+"health_care_qr_code.jpg" }, null, null);
            Uri uri = Utils.getUri(this,filePath+ "health_care_qr_code" + ".jpg");
            // A null uri from Utils.getUri ends in an error toast instead of an empty share.
            if (uri != null) {
                new ShareCompat.IntentBuilder(this).setStream(uri).setType("image/*").startChooser();
            } else {
                ToastTool.showNormalShort(this, getString(R.string.text_error_msg));
            }
        }
    }
}
