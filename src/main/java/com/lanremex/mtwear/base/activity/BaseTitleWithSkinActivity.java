/*
 * Base activity for screens with a title bar: bindView looks up the view with id tb_title. The
 * skin-change flag stays true, since nothing here changes it.
 */
package com.lanremex.mtwear.base.activity;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

/**
 * 带标题栏，子类自行填充标题栏内容（设置默认文本、返回键操作等等）
 */
public abstract class BaseTitleWithSkinActivity extends BaseActivity {
    /** 标题栏 */
    private TitleBar tb_title;

    /** 标题栏背景是否需要随主题变动改变 */
    private boolean isTitleBarBgWithSkinChange = true;

    /**
     * 标题栏是否可以随主题变动改变背景
     *
     * @return 返回true表示可以，否则false
     */
    public boolean isTitleBarBgWithSkinChange() {
        return isTitleBarBgWithSkinChange;
    }

    /**
     * 绑定标题栏
     */
    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
    }

    /**
     * Empty here; subclasses provide their own setup.
     */
    @Override
    protected void init() {

    }
}
