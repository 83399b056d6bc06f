/*
 * Lists the app's runtime permissions with a title, a description and the current grant state, and
 * opens a detail screen for the permission the user taps. init loads the title and description
 * string arrays and wires the adapter. onResume rebuilds the list on each return to the screen, so
 * the grant state shown is re-checked every time. Each entry pairs permissionArr[i] with
 * titleArr[i] and desArr[i] by position.
 */
package com.lanremex.mtwear.function.setting.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.setting.adapter.PermissionAdapter;
import com.lanremex.mtwear.function.setting.bean.PermissionBean;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    private TitleBar titleBar;
    private RecyclerView permissionRecyclerview;
    private PermissionAdapter adapter;

    /**
     * Position is significant: entry i here must match entry i of permission_title_arr and
     * permission_des_arr, so the three arrays have to stay in step and the resource arrays need at
     * least seven items.
     */
    String[] permissionArr = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private String[] titleArr;
    private String[] desArr;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType is 0 for the dark theme; any other value selects the light one.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void init() {
        titleBar.setLeftBtnText(R.string.text_permission_management, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundColor(ContextCompat.getColor(this, skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light));
        titleArr = getResources().getStringArray(R.array.permission_title_arr);
        desArr = getResources().getStringArray(R.array.permission_des_arr);
        adapter = new PermissionAdapter(R.layout.item_permission, new ArrayList<>());
        // Passes the tapped bean's permission string to PermissionDetailActivity, reading it from
        // the adapter's current data so the index matches what is on screen.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            LogUtils.w("adapter item click");
            showActivity(PermissionDetailActivity.class, ((PermissionBean) baseQuickAdapter.getData().get(i)).getPermission());
        });
        permissionRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        permissionRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);

        permissionRecyclerview = findViewById(R.id.permission_recyclerview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from scratch each time so grant changes made elsewhere appear on
        // return.
        List<PermissionBean> permissionList = new ArrayList<>();
        for (int i = 0; i < permissionArr.length; i++) {
            String permission = permissionArr[i];
            // ACTIVITY_RECOGNITION is listed only on API 29 (Q) and up. On API 28, for example,
            // the list holds 6 entries, yet labels stay correct because i indexes the arrays, not
            // the list.
            if (permission.equals(Manifest.permission.ACTIVITY_RECOGNITION)) {//Android10已有计步的 系统权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Granted is true only when checkSelfPermission returns PERMISSION_GRANTED; a
                    // denied permission gives false.
                    permissionList.add(new PermissionBean(titleArr[i], desArr[i], permission, ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED));
                }
            } else {
                permissionList.add(new PermissionBean(titleArr[i], desArr[i], permission, ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED));
            }
        }
        // Replaces the adapter's backing list in place and then redraws every row.
        adapter.getData().clear();
        adapter.getData().addAll(permissionList);
        adapter.notifyDataSetChanged();
    }
}
