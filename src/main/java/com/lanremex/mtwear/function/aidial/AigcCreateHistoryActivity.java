/*
 * Shows the user's creation history in two tabs and handles image crop results for them. The theme
 * and title bar follow the skin type read in beforeContent, and init, which relies on the views
 * found in bindView, wires the title bar, the radio group and a navigation graph built in code
 * with FixFragmentNavigator. The radio group switches between the two history fragments and passes
 * the launch request code along, while the right title button toggles a delete mode announced
 * through EventBus. Crop results either go back to the caller as an imgUrl extra or are broadcast
 * as a CropPathEvent.
 */
package com.lanremex.mtwear.function.aidial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.event.CropPathEvent;
import com.lanremex.mtwear.event.DeleteEvent;
import com.lanremex.mtwear.function.aidial.fragment.CreateHistoryCurFragment;
import com.lanremex.mtwear.function.aidial.fragment.CreateHistoryOtherFragment;
import com.lanremex.mtwear.function.aidial.nav.FixFragmentNavigator;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class AigcCreateHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private TitleBar tbTitle;
    private RadioGroup rg;
    private NavController navController;
    private boolean delete;

    /**
     * Request code from the launch intent's AI_REQUEST_CODE extra, 0 when absent; 1002 makes a
     * successful crop end this screen with a result instead of posting an event.
     */
    private int requestCode;
    public int getRequestCode() {
        return requestCode;
    }
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is chosen here because setTheme only affects views inflated after it; skin
        // type 0 gets the dark card theme, any other value the light one.
        skinType = AppConfig.getInstance().getSkinType();
        //主题设置
        if (skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        tbTitle.setLeftImage(skinType == 0 ? R.mipmap.icon_white_back : R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.creat_history),
                ContextCompat.getColor(this,skinType == 0 ? R.color.white :com.ys.module.R.color.black));
        tbTitle.setTitleBg(skinType == 0 ? R.color.color_black_5 :R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View cb) {
                finish();
            }
        });
        setRightImage();
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View rightIv) {
                // The event carries the delete flag as it was before this tap, and the flag and
                // icon change afterwards; e.g. the first tap posts false, then the cancel icon is
                // shown.
                EventBus.getDefault().post(new DeleteEvent(delete));
                delete = !delete;
                setRightImage();
            }
        });
        rg.setOnCheckedChangeListener(this);
        NavHostFragment fragmentById = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        navController  = fragmentById.getNavController();
        // Registering the navigator with the controller's provider lets initNavGraph create
        // destinations from it.
        FixFragmentNavigator navigator = new FixFragmentNavigator(this, fragmentById.getChildFragmentManager(), fragmentById.getId());
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        navigatorProvider.addNavigator(navigator);
        NavGraph navGraph = initNavGraph(navigatorProvider, navigator);
        navController.setGraph(navGraph);
        requestCode = getIntent().getIntExtra("AI_REQUEST_CODE",0);
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        rg = findViewById(R.id.rg);
    }

    /**
     * Builds a two-destination graph in code: the current-history fragment, labelled with the
     * history title and used as start, and the other-history fragment with an empty label; their
     * ids match the radio-button cases in onCheckedChanged.
     */
    private NavGraph initNavGraph(NavigatorProvider navProvider, FixFragmentNavigator destNavigator) {
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(navProvider));
        FragmentNavigator.Destination dest1 = destNavigator.createDestination();
        dest1.setId(R.id.createHistoryCurFragment);
        dest1.setClassName(CreateHistoryCurFragment.class.getCanonicalName());
        dest1.setLabel(getResources().getString(R.string.creat_history));
        navGraph.addDestination(dest1);
        FragmentNavigator.Destination dest2 = destNavigator.createDestination();
        dest2.setId(R.id.createHistoryOtherFragment);
        dest2.setClassName(CreateHistoryOtherFragment.class.getCanonicalName());
        dest2.setLabel("");
        navGraph.addDestination(dest2);
        navGraph.setStartDestination(R.id.createHistoryCurFragment);
        return navGraph;
    }

    @Override
    public void onBackPressed() {
        // Finishes at once instead of popping the fragment back stack, so however many tab
        // switches navigate has pushed, one back press leaves the screen.
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_aigc_history;
    }

    private void setRightImage(){
        tbTitle.setRightImage(delete ? R.mipmap.icon_reminder_edit_cancel :R.mipmap.ic_history_delete);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Each tab switch builds a fresh bundle carrying the request code for the fragment it
        // opens.
        Bundle bundle = new Bundle();
        bundle.putInt("AI_REQUEST_CODE" ,requestCode);
        switch (checkId) {
            case R.id.rbTextToImg:
                navController.navigate(R.id.createHistoryCurFragment,bundle);
                break;
            case R.id.rbImgToImg:
                navController.navigate(R.id.createHistoryOtherFragment,bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查裁剪结果，如果成功，则获取裁剪后的图片路径
        if (resultCode == RESULT_OK) {
            // Both the crop library's request code and code 70 count as crop results; any other
            // code, or a result other than OK, is ignored here.
            if (requestCode == UCrop.REQUEST_CROP || requestCode == 70) {
                handleCropResult(data,requestCode);
            }
        }
    }
    private void handleCropResult(Intent data,int requestCode) {
        Uri resultUri  = UCrop.getOutput(data);
        try {
            if (resultUri  != null) {
                ToastTool.showNormalLong(this,getString(R.string.load_more_loading));
                // new File(URI) accepts only an absolute file-scheme URI; a malformed string lands
                // in the URISyntaxException catch, which only prints the trace.
                File file = new File(new URI(resultUri.toString()));
                LogUtils.d("resultUri: " + file.getAbsolutePath());
                // This checks the field set from the launch intent, not the requestCode parameter,
                // which holds the result's request code.
                if (getRequestCode() == 1002){
                    Intent editIntent = new Intent();
                    editIntent.putExtra("imgUrl",file.getAbsolutePath());
                    setResult(RESULT_OK,editIntent);
                    finish();
                }else {
                    // The event type is 3 for the crop library's request code and 4 for code 70,
                    // followed by the absolute file path.
                    EventBus.getDefault().post(new CropPathEvent(requestCode == UCrop.REQUEST_CROP ? 3 : 4,
                            file.getAbsolutePath()));
                }
            } else {
                ToastTool.showNormalLong(this, "Cannot retrieve cropped image");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

}
