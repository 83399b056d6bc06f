/*
 * Shows today's step ranking: the user's own rank, step and like counts in a header, and a paged
 * list of other users that can be liked. init sets the theme colours and the adapter, shows a
 * loading dialog, fills the header from stored prefs, and then sends two signed requests.
 * getMyRanking fills the header and closes the dialog. getDailyRank appends one page of 15 entries
 * per call and is driven by the adapter's load-more callback. The page and lastPage fields are
 * shared between that callback and the response handlers. A tap on a list item sends a like
 * through giveGood, which holds the pending item in fields until the request ends.
 */
package com.lanremex.mtwear.function.home.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.activity.adapter.StepRankAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.DailyRankingBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.LoadMoreView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import me.panpf.sketch.SketchImageView;

public class StepRankActivity extends BaseActivity {

    private TitleBar titleBar;
    private SketchImageView avatarImg;
    private TextView usernameTv;
    private TextView rankingTv;
    private TextView stepNumTv;
    private TextView likeNumTv;
    private RecyclerView rankRecycler;
    private StepRankAdapter adapter;
    private ImageView likeImg;
    /**
     * Main-looper handler used to delay the load-more state change after each page arrives.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Item whose like request is in flight, with its list position; resetGiveGood clears them to
     * null and -1 whether the request succeeds or fails.
     */
    private DailyRankingBean.DataBean giveGoodDataBean;
    private int giveGoodPosition = -1;
    /**
     * Page last requested (starting at 1) and the last page reported by the server; more pages are
     * requested only while page is below lastPage.
     */
    private int page = 1;
    private int lastPage = 1;
    private int skinType = 0;

    private QMUITipDialog qmuiTipDialog;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_step_rank;
    }

    @Override
    protected void init() {

        // Background and title bar colours follow skinType, which beforeContent read before the
        // theme was applied.
        setbg(skinType == 0 ? R.color.bg_main_tab : R.color.step_rank_bg_light);
        titleBar.setTitle(R.string.step_rank_title, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_main_tab : R.color.step_rank_bg_light);
        titleBar.setRightCallback(view -> {
        });

        adapter = new StepRankAdapter(R.layout.item_step_rank, new ArrayList<>());
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView(1));
        // Load-more does not fire when the first page fails to fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Guard against asking past the end; with page 2 and lastPage 2 the callback does
            // nothing.
            if (page < lastPage) {
                page++;
                getDailyRank();
            }
        });
        // A tap records which item is being liked before the request, so the success handler can
        // update that row.
        adapter.setOnItemClickListener((position, dataBean) -> {
            LogUtils.e("position: " + position + "   dataBean: " + JsonUtils.toJson(dataBean));
            giveGoodPosition = position;
            giveGoodDataBean = dataBean;
            giveGood();
        });

        rankRecycler.setLayoutManager(new LinearLayoutManager(this));
        rankRecycler.setAdapter(adapter);

        // Loading dialog that only getMyRanking dismisses, on success or error; the ranking list
        // does not close it.
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.show();

        // The avatar is loaded only when a stored head path exists; otherwise the layout's default
        // image stays.
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, avatarImg, R.mipmap.ico_head_def);
        }

        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getNickname())) {
            usernameTv.setText(userInfoBean.getNickname());
        }

        // The two requests run independently and fill different parts of the screen.
        getDailyRank();
        getMyRanking();
    }


    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        avatarImg = findViewById(R.id.step_rank_avatar_img);
        usernameTv = findViewById(R.id.step_rank_username_tv);
        rankingTv = findViewById(R.id.step_rank_ranking_tv);
        stepNumTv = findViewById(R.id.step_rank_step_num_tv);
        likeNumTv = findViewById(R.id.step_rank_like_num_tv);
        rankRecycler = findViewById(R.id.step_rank_recycler);
        likeImg = findViewById(R.id.step_rank_like_img);
    }

    /**
     * 设置某人为赞过
     */
    private void giveGood() {
        // The like is sent for the item's id. The sign is computed over the parameters before
        // "sign" itself is added to the map.
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("step_id", String.valueOf(giveGoodDataBean.getId()));
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postGiveGood(params),
                result -> {
                    // On success the stored bean is marked as liked and the adapter updates the
                    // row at the recorded position, then the pending state is cleared.
                    giveGoodDataBean.setGive_good(1);
                    adapter.setGiveGood(giveGoodPosition);
                    resetGiveGood();
                },
                error -> {
                    resetGiveGood();
                });
    }

    /**
     * Clears the pending like and tells the adapter the request is over.
     */
    private void resetGiveGood() {
        giveGoodPosition = -1;
        giveGoodDataBean = null;
        adapter.resetRequesting();
    }


    /**
     * 查询自己排名信息
     */
    private void getMyRanking() {
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        // The offset is converted to whole hours by integer division, so +5:30 (19,800,000 ms) is
        // sent as 5.
        int time_zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);

        Map<String, String> params = Constants.getPubQueryMap();
        params.put("day_date", today);
        params.put("time_zone", String.valueOf(time_zone));
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);

        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getOwnerRanking(params),
                bean -> {
                    qmuiTipDialog.dismiss();
                    // Shows the rank number in a fixed format string; the step and like counts are
                    // shown as plain numbers.
                    rankingTv.setText(StringUtils.formatStr("第%d名", bean.getRownum()));
                    stepNumTv.setText(String.valueOf(bean.getStep_total()));
                    likeNumTv.setText(String.valueOf(bean.getGet_good()));
                    // The like icon is swapped for the skin's version only when at least one like
                    // was received; a count of 0 keeps the layout's icon.
                    if (bean.getGet_good() > 0) {
                        likeImg.setImageResource(skinType == 0 ? R.mipmap.icon_rank_like : R.mipmap.icon_rank_like_light);
                    }
                },
                error -> {
                    qmuiTipDialog.dismiss();
                }
        );
    }

    /**
     * 获取今日排行数据
     */
    private void getDailyRank() {
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        int time_zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);

        Map<String, String> params = Constants.getPubQueryMap();
        params.put("day_date", today);
        // Requests 15 rows per page for the current page number, plus today's date and the hour
        // offset, signed like the other calls.
        params.put("limit", "15");
        params.put("page", String.valueOf(page));
        params.put("time_zone", String.valueOf(time_zone));
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);

        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getDailyRanking(params),
                data -> {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // lastPage comes from each response, so the load-more guard always uses the
                    // latest value the server reported.
                    lastPage = data.getLast_page();
                    // After 200 ms the load-more view shows either the end marker (the page
                    // reached lastPage) or the loading state for the next page.
                    mHandler.postDelayed(() -> {
                        if (page == lastPage) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreToLoading();
                        }
                    }, 200);
                    // Rows are appended, not replaced, so pages build up in order.
                    adapter.addData(data.getData());
                },
                error -> {
                    // On failure the page counter is rolled back so the next load-more asks for
                    // the same page again.
                    page--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
        );
    }
}
