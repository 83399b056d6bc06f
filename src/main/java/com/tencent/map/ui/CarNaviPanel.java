/*
 * Builds and drives a navigation guidance card in code: a rounded main panel with a turn icon, a
 * styled distance line, a road-name line, an exit label with a blinking highlight and a GPS icon.
 * A second rounded strip for the following manoeuvre sits partly behind it. Public setters rewrite
 * text, then resize and re-anchor views by editing their RelativeLayout params. The visibility of
 * the exit label and the follow-up strip, with the stored distance and night flag, is shared state
 * that updateHighlight, applyScaleLayout, updateTextLayout and setDayNightMode all read, so the
 * setters call them in a fixed order.
 */
package com.tencent.map.ui;

import navi.sdk.common.util.AssetBitmapLoader;
import navi.sdk.common.util.NaviUtils;
import navi.sdk.common.util.StringChecks;
import navi.sdk.common.util.ViewIdGenerator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.navisdk.R;

import java.util.Locale;

public class CarNaviPanel extends RelativeLayout {
    /**
     * Turn-icon sizes: small whenever the exit label is visible, medium when only the follow-up
     * strip is shown, large when neither is; updateHighlight and applyScaleLayout both follow this
     * rule.
     */
    private final int largeIconSize;
    private final int mediumIconSize;
    private final int smallIconSize;
    /**
     * Main panel height with the follow-up strip hidden; nightPanelHeight is the height
     * applyScaleLayout gives the panel while the strip is visible.
     */
    private final int panelHeight;
    private final int nightPanelHeight;
    private final int smallMarginTop;
    private final int tinyMargin;
    private final int bottomMarginLarge;
    private final int bottomMarginSmall;
    private final int smallSideMargin;
    private final int sideMargin;
    /**
     * Turn-icon left margins: iconLeftMargin when there is no exit label, textLeftMargin with an
     * exit and the follow-up strip, expandedLeftMargin with an exit and no strip.
     */
    private final int iconLeftMargin;
    private final int textLeftMargin;
    private final int expandedLeftMargin;
    private RelativeLayout panelLayout;
    private ImageView turnIconView;
    private TextView distanceTextView;
    private TextView roadNameTextView;
    private ImageView highlightView;
    private TextView exitTextView;
    private ImageView gpsSignalView;
    /**
     * Exit label widths are the large or medium icon size minus dpToPx(10), so the label stays
     * narrower than the icon column in either layout.
     */
    private final int exitTextWidth;
    private final int exitTextWidthNight;
    /**
     * Generated ids that updateTextLayout uses as RIGHT_OF anchors for the two text lines.
     */
    private int turnIconId;
    private int highlightViewId;
    private RelativeLayout thenLayout;
    private ImageView nextIconView;
    private TextView nextRoadTextView;
    /**
     * Created on first need by updateHighlight and reused; it is never recreated, only started or
     * cancelled.
     */
    private ObjectAnimator highlightAnimator = null;
    private OnClickPanelListener onClickPanelListener = null;
    private ExtraPanelVisibleChangeListener extraPanelVisibleChangeListener = null;
    /**
     * Starts at dpToPx(10) and feeds the initial panel and follow-up strip margins;
     * getPanelHeightWithTop adds it to the reported height.
     */
    private int topMargin;
    /**
     * Defaults to false, so the constructor applies the day colours until setDayNightMode is
     * called with true.
     */
    private boolean nightMode;
    /**
     * Compared against 1000 in updateHighlight and setDayNightMode to decide whether the exit
     * highlight blinks.
     */
    private int distance;
    private String roadName;

    public CarNaviPanel(Context context) {
        super(context);

        // Default top margin of 10dp. setPanelRegionMargin adds the region's top margin to it.
        this.topMargin = (int) NaviUtils.dpToPx(context, 10F);

        // Every size is computed before initViews runs, because initViews reads these final fields
        // to build its layout params.
        this.largeIconSize = (int) NaviUtils.dpToPx(context, 80F);
        this.mediumIconSize = (int) NaviUtils.dpToPx(context, 70F);
        this.smallIconSize = (int) NaviUtils.dpToPx(context, 52F);

        this.panelHeight = (int) NaviUtils.dpToPx(context, 106F);
        this.nightPanelHeight = (int) NaviUtils.dpToPx(context, 91F);
        this.smallMarginTop = (int) NaviUtils.dpToPx(context, 9F);
        this.tinyMargin = (int) NaviUtils.dpToPx(context, 2F);
        this.bottomMarginLarge = (int) NaviUtils.dpToPx(context, 13F);
        this.bottomMarginSmall = (int) NaviUtils.dpToPx(context, 9F);
        this.smallSideMargin = (int) NaviUtils.dpToPx(context, 5f);
        this.sideMargin = (int) NaviUtils.dpToPx(context, 15f);

        this.iconLeftMargin = (int) NaviUtils.dpToPx(context, 10f);
        this.textLeftMargin = (int) NaviUtils.dpToPx(context, 19f);
        // Five more dp than textLeftMargin, giving the small icon extra room when the follow-up
        // strip is hidden.
        this.expandedLeftMargin = this.textLeftMargin + (int) NaviUtils.dpToPx(context, 5f);

        this.exitTextWidth = this.largeIconSize - (int) NaviUtils.dpToPx(context, 10f);
        this.exitTextWidthNight = this.mediumIconSize - (int) NaviUtils.dpToPx(context, 10f);

        // Views must exist before applyBackgrounds sets their drawables and before the click
        // listener is attached to panelLayout.
        initViews(context);
        applyBackgrounds();

        // The listener field is read at click time, so setOnClickPanelListener may be called after
        // construction; with no listener a click does nothing.
        panelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickPanelListener != null) {
                    onClickPanelListener.onClickPanel();
                }
            }
        });

    }

    /**
     * Paints the main panel, exit label and follow-up strip from the current nightMode;
     * setDayNightMode repeats the same three steps but skips the exit label while it blinks.
     */
    private void applyBackgrounds() {
        boolean isNight = this.nightMode;
        panelLayout.setBackgroundDrawable(createRoundedBackground(getPanelBackgroundColor(isNight)));
        exitTextView.setBackgroundDrawable(createGreenBackground(isNight));
        thenLayout.setBackgroundDrawable(createRoundedBackground(getIconBackgroundColor(isNight)));
    }

    /**
     * Builds two spanned strings: a distance line of the formatted distance, a suffix and a second
     * word, and a road-name line. For "500米" the text is "500米后 进入": indexOf("米后") gives 3, so
     * "500" (0–3) gets 38dp bold white, "米后" (3–5) 21dp bold white, and "进入" at 6–8 21dp bold
     * gray; the space at 5 keeps default styling.
     */
    private void updateRoadText() {
        String intervalString = NaviUtils.formatDistance(this.distance, false);
        String text = String.format(Locale.getDefault(), "%s后 " + "进入", intervalString);
        int firstSpanStart = 0, firstSpanEnd = 0, secondSpanStart = 0;
        // A zero distance replaces the whole line with "现在 进入"; the first range becomes 0–2 over
        // "现在", the suffix range is empty and "进入" sits at 3–5.
        if (intervalString.equals("0米")) {
            firstSpanStart = 2;
            firstSpanEnd = 2;
            text = "现在 " + "进入";
        } else if (intervalString.endsWith("米")) {
            firstSpanStart = text.indexOf("米后");
            firstSpanEnd = firstSpanStart + 2;
        } else {
            firstSpanStart = text.indexOf("公里后");
            firstSpanEnd = firstSpanStart + 3;
        }
        // Searched after the branch because the zero case replaces text, which moves the word's
        // position.
        secondSpanStart = text.indexOf("进入");
        int secondSpanEnd = secondSpanStart + 2;
        SpannableString intervalSpan = new SpannableString(text);
        // The span sizes are absolute dp values, so they override the text sizes set on the
        // TextView in initViews.
        intervalSpan.setSpan(new AbsoluteSizeSpan(38, true), 0, firstSpanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, firstSpanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, firstSpanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new AbsoluteSizeSpan(21, true), firstSpanStart, firstSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new ForegroundColorSpan(Color.WHITE), firstSpanStart, firstSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new StyleSpan(Typeface.BOLD), firstSpanStart, firstSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new AbsoluteSizeSpan(21, true), secondSpanStart, secondSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new ForegroundColorSpan(Color.GRAY), secondSpanStart, secondSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intervalSpan.setSpan(new StyleSpan(Typeface.BOLD), secondSpanStart, secondSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.distanceTextView.setText(intervalSpan);
        // A null or empty name is replaced in the field itself with "无名路", so later redraws and
        // callers reading the field see the placeholder.
        if (this.roadName == null || this.roadName.isEmpty()) {
            this.roadName = "无名路";
        }
        SpannableString roadNameSpan = new SpannableString(this.roadName);
        roadNameSpan.setSpan(new AbsoluteSizeSpan(24, true), 0, this.roadName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        roadNameSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, this.roadName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        roadNameSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, this.roadName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.roadNameTextView.setText(roadNameSpan);
    }

    /**
     * Picks one of three states from the exit label's visibility and distance: near exit (under
     * 1000) blinks highlightView and drops the label background, far exit shows the label's solid
     * background, and no exit clears the highlight and enlarges the icon. Icon params are edited
     * in place and take effect at the next layout pass.
     */
    private void updateHighlight() {
        boolean isThenVisible = this.thenLayout.getVisibility() == View.VISIBLE;
        boolean hasExit = this.exitTextView.getVisibility() == View.VISIBLE;
        if (hasExit) {
            if (distance < 1000) {
                // Near exit — blinking highlight animation
                exitTextView.setBackground(null);
                highlightView.setVisibility(View.VISIBLE);
                highlightView.setImageResource(R.drawable.navi_exit_highlight);
                // Alpha runs 1 to 0 over 1000 ms and reverses forever, so one full blink takes two
                // seconds.
                if (highlightAnimator == null) {
                    highlightAnimator = ObjectAnimator.ofFloat(highlightView, "alpha", 1f, 0f).setDuration(1000);
                    highlightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    highlightAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                }
                // Guarded so repeated distance updates below 1000 don't restart the blink from
                // full alpha.
                if (!highlightAnimator.isStarted()) {
                    highlightAnimator.start();
                }
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) turnIconView.getLayoutParams();
                iconParams.height = smallIconSize;
                iconParams.width = smallIconSize;
                iconParams.leftMargin = isThenVisible ? textLeftMargin : expandedLeftMargin;
            } else {
                // Far from exit — simple green background
                exitTextView.setBackgroundDrawable(this.createGreenBackground(this.nightMode));
                highlightView.setVisibility(View.INVISIBLE);
                if (highlightAnimator != null && highlightAnimator.isRunning()) {
                    highlightAnimator.cancel();
                }
                highlightView.setImageDrawable(null);
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) turnIconView.getLayoutParams();
                iconParams.height = smallIconSize;
                iconParams.width = smallIconSize;
                iconParams.leftMargin = isThenVisible ? textLeftMargin : expandedLeftMargin;
            }
        } else {
            // No exit — remove highlight
            highlightView.setVisibility(View.INVISIBLE);
            if (highlightAnimator != null && highlightAnimator.isRunning()) {
                highlightAnimator.cancel();
            }
            highlightView.setImageDrawable(null);
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) turnIconView.getLayoutParams();
            // Same size rule as applyScaleLayout: medium with the follow-up strip, large without.
            int size = isThenVisible ? mediumIconSize : largeIconSize;
            iconParams.height = size;
            iconParams.width = size;
            iconParams.leftMargin = iconLeftMargin;
        }
    }

    /**
     * Sets the distance first, so updateRoadText runs twice; only the second run uses the new road
     * name.
     */
    public void setNextRoadInfo(int distance, String roadName) {
        this.setDistance(distance);
        this.setRoadName(roadName);
    }

    /**
     * The distance changes both the text and, through the 1000 threshold, the highlight state.
     */
    public void setDistance(int distance) {
        this.distance = distance;
        this.updateRoadText();
        this.updateHighlight();
    }

    /**
     * The highlight depends only on distance and visibility, so a name change redraws text only.
     */
    public void setRoadName(String roadName) {
        this.roadName = roadName;
        this.updateRoadText();
    }

    /**
     * The label reads "出口" followed by the given name. updateHighlight runs before
     * updateTextLayout because the text anchor depends on the highlight visibility it sets.
     */
    public void showExitRoad(String name) {
        String label = "出口" + name;
        this.exitTextView.setText(label);
        this.exitTextView.setVisibility(VISIBLE);
        this.updateHighlight();
        this.updateTextLayout();
    }

    /**
     * Hides the exit label rather than removing it, so its layout params and id stay valid for
     * later showExitRoad calls.
     */
    public void resetExitView() {
        this.exitTextView.setVisibility(INVISIBLE);
        this.updateTextLayout();
        this.updateHighlight();
    }

    /**
     * Re-anchors the distance and road-name lines to the right of whichever left view is in use;
     * addRule replaces the previous RIGHT_OF anchor. With the exit shown but the highlight hidden,
     * neither branch runs and the current anchor is kept.
     */
    public void updateTextLayout() {
        if (this.exitTextView == null || this.roadNameTextView == null || this.distanceTextView == null) {
            return;
        }
        RelativeLayout.LayoutParams distanceLp = (RelativeLayout.LayoutParams) this.distanceTextView.getLayoutParams();
        RelativeLayout.LayoutParams roadLp = (RelativeLayout.LayoutParams) this.roadNameTextView.getLayoutParams();
        if (this.highlightView.getVisibility() == View.VISIBLE) {
            distanceLp.addRule(RelativeLayout.RIGHT_OF, this.highlightViewId);
            roadLp.addRule(RelativeLayout.RIGHT_OF, this.highlightViewId);
        } else if (this.exitTextView.getVisibility() == View.INVISIBLE) {
            distanceLp.addRule(RelativeLayout.RIGHT_OF, this.turnIconId);
            roadLp.addRule(RelativeLayout.RIGHT_OF, this.turnIconId);
        }
        // Setting the params back triggers a new layout, which also applies icon size changes made
        // in place by updateHighlight.
        this.distanceTextView.setLayoutParams(distanceLp);
        this.roadNameTextView.setLayoutParams(roadLp);
    }

    /**
     * Replaces only the bitmap; the icon's size is controlled separately by updateHighlight and
     * applyScaleLayout.
     */
    public void updateTurnIcon(Bitmap icon) {
        this.turnIconView.setImageBitmap(icon);
    }

    /**
     * Pass null to stop click callbacks; the constructor's listener checks for null on every
     * click.
     */
    public void setOnClickPanelListener(OnClickPanelListener listener) {
        this.onClickPanelListener = listener;
    }

    /**
     * Called from updateThenPanel only when the follow-up strip actually changes visibility.
     */
    public void setExtraPanelVisibleChangeListener(ExtraPanelVisibleChangeListener listener) {
        this.extraPanelVisibleChangeListener = listener;
    }

    public void onNightModeChanged(boolean isNightMode) {
    }

    /**
     * hasSignal must not be null, since unboxing a null Boolean throws; the chosen asset is
     * reloaded on every call.
     */
    public void setGPSSignal(Boolean hasSignal) {
        String imageName = hasSignal ? "tnk_navi_ic_GPSsignal_strong.png" : "tnk_navi_ic_GPSsignal_weak.png";
        this.gpsSignalView.setImageBitmap(AssetBitmapLoader.load(this.getContext(), imageName, true));
    }

    /**
     * Does nothing when the mode is unchanged, so repeated calls don't rebuild the drawables.
     */
    public void setDayNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            panelLayout.setBackgroundDrawable(createRoundedBackground(getPanelBackgroundColor(nightMode)));
            // While the near-exit blink is active (label visible and distance under 1000) the
            // label has no background, so it is left bare here; updateHighlight restores it once
            // the distance reaches 1000.
            if (exitTextView.getVisibility() != View.VISIBLE || distance >= 1000) {
                exitTextView.setBackgroundDrawable(createGreenBackground(nightMode));
            }
            thenLayout.setBackgroundDrawable(createRoundedBackground(getIconBackgroundColor(nightMode)));
        }
    }

    /**
     * Expects exactly three values and only uses the middle one as a top offset; any other count
     * is ignored.
     */
    public void setPanelRegionMargin(int... margins) {
        if (margins != null && margins.length == 3) {
            // Records the new offset plus the main panel's own top margin for
            // getPanelHeightWithTop; with margins {0, 40, 0} and a panel margin of 20 px,
            // topMargin becomes 60.
            this.topMargin = margins[1] + ((RelativeLayout.LayoutParams) this.panelLayout.getLayoutParams()).topMargin;
            // The parent must be a FrameLayout, otherwise this cast throws ClassCastException;
            // before the view is attached the params are null and only the field is updated.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
            if (params != null) {
                params.topMargin = margins[1];
                this.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns 0 when the view is INVISIBLE or GONE. Otherwise 130 dp with the follow-up strip,
     * matching its 52 dp offset plus 78 dp height from initViews, or 106 dp without, plus
     * topMargin.
     */
    public int getPanelHeightWithTop() {
        if (this.getVisibility() == View.VISIBLE) {
            if (this.thenLayout != null && this.thenLayout
                    .getVisibility() == View.VISIBLE) {
                return (int) NaviUtils.dpToPx(this.getContext(), 130F) + this.topMargin;
            }
            return (int) NaviUtils.dpToPx(this.getContext(), 106F) + this.topMargin;
        }
        return 0;
    }

    public void setEnlargedIntersectionAspectRatio(float ratio) {
    }

    public void updateEnlargedIntersection(Bitmap bitmap, boolean show) {
    }

    public void updateGuidedLine(Bitmap bitmap) {
    }

    /**
     * Stops the blink without hiding highlightView or clearing its image, so the view keeps
     * whatever alpha the animation left.
     */
    public void cancelHighlightAnimation() {
        if (this.highlightAnimator != null && this.highlightAnimator.isRunning()) {
            this.highlightAnimator.cancel();
        }
    }

    /**
     * Builds the tree in order: the main panel with highlight, icon, two text lines, exit label
     * and GPS icon, then the follow-up strip with its label, next icon and next road name. Ids are
     * assigned before any RIGHT_OF or BELOW rule refers to them.
     */
    private void initViews(Context context) {
        this.panelLayout = new RelativeLayout(context);
        this.panelLayout.setGravity(0);

        // Generated ids keep these views distinct from ids of views elsewhere in the hierarchy, so
        // relative rules resolve to the intended sibling.
        this.turnIconId = ViewIdGenerator.generate();
        this.turnIconView = new ImageView(context);
        this.turnIconView.setId(this.turnIconId);

        this.distanceTextView = new TextView(context);
        int distanceTextId = ViewIdGenerator.generate();
        this.distanceTextView.setId(distanceTextId);
        this.distanceTextView.setMaxLines(1);
        this.distanceTextView.setTextSize(NaviUtils.dpToPx(context, 10F));

        this.roadNameTextView = new TextView(context);
        this.roadNameTextView.setMaxLines(1);
        this.roadNameTextView.setIncludeFontPadding(false);
        this.roadNameTextView.setEllipsize(TextUtils.TruncateAt.END);

        this.highlightView = new ImageView(context);
        this.highlightViewId = ViewIdGenerator.generate();
        this.highlightView.setId(this.highlightViewId);

        // highlightView and turnIconView start with the same size and vertical centring, so they
        // overlap in the same spot.
        RelativeLayout.LayoutParams highlightLp = new RelativeLayout.LayoutParams(this.largeIconSize, this.largeIconSize);
        highlightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        highlightLp.leftMargin = (int) NaviUtils.dpToPx(context, 10F);
        this.panelLayout.addView(this.highlightView, highlightLp);

        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(this.largeIconSize, this.largeIconSize);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLp.leftMargin = this.iconLeftMargin;
        this.panelLayout.addView(this.turnIconView, iconLp);

        // Both text lines start anchored to the turn icon; updateTextLayout may later move them
        // right of highlightView.
        RelativeLayout.LayoutParams distanceLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        distanceLp.topMargin = this.smallMarginTop;
        distanceLp.leftMargin = (int) NaviUtils.dpToPx(context, 5f);
        distanceLp.rightMargin = (int) NaviUtils.dpToPx(context, 5f);
        distanceLp.addRule(RelativeLayout.RIGHT_OF, this.turnIconId);
        this.panelLayout.addView(this.distanceTextView, distanceLp);

        RelativeLayout.LayoutParams roadLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        roadLp.leftMargin = (int) NaviUtils.dpToPx(context, 5f);
        roadLp.rightMargin = (int) NaviUtils.dpToPx(context, 5f);
        roadLp.addRule(RelativeLayout.RIGHT_OF, this.turnIconId);
        // The road name sits below the distance line, so the distance line's id must be set before
        // this rule.
        roadLp.addRule(RelativeLayout.BELOW, distanceTextId);
        this.panelLayout.addView(this.roadNameTextView, roadLp);

        // Uses topMargin as set by the constructor; later calls to setPanelRegionMargin move the
        // whole view through the parent's params.
        RelativeLayout.LayoutParams panelLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.panelHeight);
        panelLp.topMargin = this.topMargin;
        panelLp.leftMargin = (int) NaviUtils.dpToPx(context, 10F);
        panelLp.rightMargin = (int) NaviUtils.dpToPx(context, 10F);
        this.addView(this.panelLayout, panelLp);

        this.exitTextView = new TextView(context);
        int exitTextId = ViewIdGenerator.generate();
        this.exitTextView.setId(exitTextId);
        this.exitTextView.setTypeface(Typeface.DEFAULT_BOLD);
        this.exitTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Starts hidden so updateHighlight treats the panel as having no exit until showExitRoad
        // is called.
        this.exitTextView.setVisibility(View.INVISIBLE);
        this.exitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        this.exitTextView.setTextColor(this.getResources().getColor(android.R.color.white));
        this.exitTextView.setLines(1);

        // Pinned to the panel bottom; applyScaleLayout later switches its width and bottom margin
        // between the two layouts.
        RelativeLayout.LayoutParams exitLp = new RelativeLayout.LayoutParams(this.exitTextWidth, LayoutParams.WRAP_CONTENT);
        exitLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        exitLp.leftMargin = (int) NaviUtils.dpToPx(context, 15f);
        exitLp.rightMargin = (int) NaviUtils.dpToPx(context, 5f);
        exitLp.bottomMargin = this.bottomMarginLarge;
        this.panelLayout.addView(this.exitTextView, exitLp);

        this.gpsSignalView = new ImageView(context);
        int gpsViewId = ViewIdGenerator.generate();
        this.gpsSignalView.setId(gpsViewId);
        // Starts with the strong-signal image until setGPSSignal reports otherwise.
        this.gpsSignalView.setImageBitmap(AssetBitmapLoader.load(this.getContext(), "tnk_navi_ic_GPSsignal_strong.png", true));

        int gpsWidth = (int) NaviUtils.dpToPx(context, 35F);
        int gpsHeight = (int) NaviUtils.dpToPx(context, 20F);
        RelativeLayout.LayoutParams gpsLp = new RelativeLayout.LayoutParams(gpsWidth, gpsHeight);
        gpsLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gpsLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gpsLp.topMargin = (int) NaviUtils.dpToPx(context, 10F);
        gpsLp.rightMargin = (int) NaviUtils.dpToPx(context, 10F);
        this.panelLayout.addView(this.gpsSignalView, gpsLp);

        this.thenLayout = new RelativeLayout(context);
        // Offset 52 dp below the panel top with a height of 78 dp, so the strip's upper part lies
        // behind the main panel and only its bottom row shows.
        int thenHeight = (int) NaviUtils.dpToPx(context, 78F);

        RelativeLayout.LayoutParams thenLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, thenHeight);
        thenLp.topMargin = this.topMargin + (int) NaviUtils.dpToPx(context, 52F);
        thenLp.leftMargin = (int) NaviUtils.dpToPx(context, 10F);
        thenLp.rightMargin = (int) NaviUtils.dpToPx(context, 10F);
        this.addView(this.thenLayout, thenLp);

        LinearLayout thenInnerLayout = new LinearLayout(context);
        thenInnerLayout.setOrientation(LinearLayout.HORIZONTAL);

        int thenInnerHeight = (int) NaviUtils.dpToPx(context, 39F);
        // The visible row is the strip's bottom 39 dp, holding the "然后" label, the next icon and
        // the next road name.
        RelativeLayout.LayoutParams innerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, thenInnerHeight);
        innerLp.addRule(ALIGN_PARENT_BOTTOM);
        this.thenLayout.addView(thenInnerLayout, innerLp);

        TextView sectionLabel = new TextView(context);
        sectionLabel.setText("然后");
        sectionLabel.setId(ViewIdGenerator.generate());
        sectionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        sectionLabel.setTextColor(Color.parseColor("#99FFFFFF"));
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLp.leftMargin = (int) NaviUtils.dpToPx(context, 18F);
        labelLp.gravity = Gravity.CENTER_VERTICAL;
        thenInnerLayout.addView(sectionLabel, labelLp);

        this.nextIconView = new ImageView(context);
        int nextIconId = ViewIdGenerator.generate();
        this.nextIconView.setId(nextIconId);
        int nextIconWidth = (int) NaviUtils.dpToPx(context, 20F);
        int nextIconHeight = (int) NaviUtils.dpToPx(context, 20F);
        LinearLayout.LayoutParams nextIconLp = new LinearLayout.LayoutParams(nextIconWidth, nextIconHeight);
        nextIconLp.leftMargin = (int) NaviUtils.dpToPx(context, 5F);
        nextIconLp.gravity = Gravity.CENTER_VERTICAL;
        thenInnerLayout.addView(this.nextIconView, nextIconLp);

        this.nextRoadTextView = new TextView(context);
        this.nextRoadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        this.nextRoadTextView.setTextColor(Color.parseColor("#E6FFFFFF"));
        this.nextRoadTextView.setMaxLines(1);
        this.nextRoadTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.nextRoadTextView.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams roadTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        roadTextLp.leftMargin = (int) NaviUtils.dpToPx(context, 20F);
        roadTextLp.gravity = Gravity.CENTER_VERTICAL;
        thenInnerLayout.addView(this.nextRoadTextView, roadTextLp);

        // Draws the main panel above the overlapping follow-up strip.
        this.panelLayout.bringToFront();
        // The strip starts GONE, so the first updateThenPanel call with an icon and name counts as
        // a change and notifies the listener.
        this.thenLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the strip only when an icon is given and StringChecks.isEmpty does not report the name
     * empty. The listener and applyScaleLayout run only when visibility actually flips, so
     * repeated updates with the same state don't resize anything.
     */
    public void updateThenPanel(Bitmap iconBitmap, String nextRoadName) {
        int visibility = (iconBitmap == null || StringChecks.isEmpty(nextRoadName)) ? View.GONE : View.VISIBLE;
        if (visibility != this.thenLayout.getVisibility()) {
            this.thenLayout.setVisibility(visibility);
            if (this.extraPanelVisibleChangeListener != null) {
                this.extraPanelVisibleChangeListener.onVisibilityChanged(visibility);
            }
            this.applyScaleLayout(visibility == View.VISIBLE);
        }
        // A null name leaves the previous text in place, while a null icon still clears the image
        // below.
        if (nextRoadName != null) {
            this.nextRoadTextView.setText(nextRoadName);
        }
        this.nextIconView.setImageBitmap(iconBitmap);
        // Triggers a layout pass so the param changes from applyScaleLayout are applied.
        this.updateTextLayout();
    }

    /**
     * Switches every size, margin and exit text size between the standard layout and the compact
     * layout used while the follow-up strip is shown. It edits params in place and relies on the
     * caller's updateTextLayout to request layout.
     */
    private void applyScaleLayout(boolean isThenVisible) {
        RelativeLayout.LayoutParams panelLp = (RelativeLayout.LayoutParams) this.panelLayout.getLayoutParams();
        RelativeLayout.LayoutParams highlightLp = (RelativeLayout.LayoutParams) this.highlightView.getLayoutParams();
        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) this.turnIconView.getLayoutParams();
        RelativeLayout.LayoutParams distanceLp = (RelativeLayout.LayoutParams) this.distanceTextView.getLayoutParams();
        RelativeLayout.LayoutParams roadLp = (RelativeLayout.LayoutParams) this.roadNameTextView.getLayoutParams();
        RelativeLayout.LayoutParams exitLp = (RelativeLayout.LayoutParams) this.exitTextView.getLayoutParams();
        // Read here so the icon rule matches updateHighlight: an exit always means the small icon,
        // with only its left margin depending on the strip.
        boolean hasExit = this.exitTextView.getVisibility() == View.VISIBLE;

        // Standard layout: 106 dp panel, large highlight, 15 sp exit text.
        if (!isThenVisible) {
            // Restore standard layout
            panelLp.height = this.panelHeight;
            highlightLp.width = this.largeIconSize;
            highlightLp.height = this.largeIconSize;
            distanceLp.topMargin = this.smallMarginTop;
            distanceLp.leftMargin = this.smallSideMargin;
            roadLp.leftMargin = this.smallSideMargin;
            exitLp.width = this.exitTextWidth;
            exitLp.bottomMargin = this.bottomMarginLarge;
            exitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (hasExit) {
                iconLp.width = this.smallIconSize;
                iconLp.height = this.smallIconSize;
                iconLp.leftMargin = this.expandedLeftMargin;
            } else {
                iconLp.width = this.largeIconSize;
                iconLp.height = this.largeIconSize;
                iconLp.leftMargin = this.iconLeftMargin;
            }
        } else {
            // Compact layout while the follow-up panel is shown
            panelLp.height = this.nightPanelHeight;
            highlightLp.width = this.mediumIconSize;
            highlightLp.height = this.mediumIconSize;
            distanceLp.topMargin = this.tinyMargin;
            distanceLp.leftMargin = this.sideMargin;
            roadLp.leftMargin = this.sideMargin;
            exitLp.width = this.exitTextWidthNight;
            exitLp.bottomMargin = this.bottomMarginSmall;
            exitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (hasExit) {
                iconLp.width = this.smallIconSize;
                iconLp.height = this.smallIconSize;
                iconLp.leftMargin = this.textLeftMargin;
            } else {
                iconLp.width = this.mediumIconSize;
                iconLp.height = this.mediumIconSize;
                iconLp.leftMargin = this.iconLeftMargin;
            }
        }
    }

    /**
     * Fills a 2 dp-radius rectangle with #00AB72 regardless of the mode argument.
     */
    private GradientDrawable createGreenBackground(boolean isNightMode) {
        int bgColor = Color.parseColor("#00AB72");
        float cornerRadius = NaviUtils.dpToPx(this.getContext(), 2F);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerRadius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * Both modes return the same colour, so the follow-up strip looks the same by day and night.
     */
    private int getIconBackgroundColor(boolean isNightMode) {
        return isNightMode ? Color.parseColor("#363B47") : Color.parseColor("#363B47");
    }

    /**
     * All large cards share a 20 dp corner radius; only the fill colour varies.
     */
    private GradientDrawable createRoundedBackground(int bgColor) {
        float cornerRadius = NaviUtils.dpToPx(this.getContext(), 20F);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerRadius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * Night and day each map to a fixed panel colour; applyBackgrounds and setDayNightMode pass
     * the result to createRoundedBackground.
     */
    private int getPanelBackgroundColor(boolean isNightMode) {
        return isNightMode ? Color.parseColor("#1B1F26") : Color.parseColor("#121D33");
    }

    /**
     * Fired on the main thread when the main panel is tapped.
     */
    public interface OnClickPanelListener {
        void onClickPanel();
    }

    /**
     * Receives View.VISIBLE or View.GONE whenever updateThenPanel changes the follow-up strip's
     * visibility.
     */
    public interface ExtraPanelVisibleChangeListener {
        void onVisibilityChanged(int visibility);
    }
}
