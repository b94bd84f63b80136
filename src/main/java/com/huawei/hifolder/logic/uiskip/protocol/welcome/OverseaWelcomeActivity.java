/*
 * Runs the overseas consent screen. initData reads the region and builds the panes into
 * contentContainer, onInitData attaches this class as the click listener of both buttons, and
 * onClick sends each press to handleCancel or handleConfirm. Those two methods either switch panes
 * through ProtocolViewFactory or end in the base class's onAgreed or onDisagreed. In the two-pane
 * layout, the positive button first shows next/cancel labels and advances, then shows
 * agree/disagree labels and agrees. protocolState comes from getInstance rather than being built
 * here, so it is reset on agree, on finish and after back press.
 */
package com.huawei.hifolder.logic.uiskip.protocol.welcome;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.EventBus;
import com.huawei.hifolder.PrivacyNoticeProvider;
import com.huawei.hifolder.CounterSingleton;
import com.huawei.hifolder.ProtocolViewFactory;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.R;
import com.huawei.hifolder.PreferenceStore2;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * Overseas variant of the welcome screen. Europe stacks two panes in contentContainer (third view,
 * then second view), and other regions show one pane. protocolState.count == 1 marks the second
 * pane as showing.
 */
public class OverseaWelcomeActivity extends WelcomeActivity implements View.OnClickListener {
    /**
     * Read in initProtocolViews as well as in the click handlers. When onConfigurationChanged
     * rebuilds the screen while count is 1, the third view is hidden again and the second view
     * stays showing.
     */
    private CounterSingleton protocolState = CounterSingleton.getInstance();
    private ImageView privacyIcon;
    private HwButton positiveButton;
    private HwButton negativeButton;
    private FrameLayout contentContainer;
    /**
     * Assigned in initData just before initProtocolViews, which is its only reader; a last key of
     * exactly "Europe" selects the two-pane layout.
     */
    private PreferenceStore2 regionInfo;

    /**
     * Only the second pane of a two-pane layout goes through showConfirmLayout and shows the icon
     * again, as the first pane has it; a single pane or the first pane declines with
     * onDisagreed(true), which also finishes.
     */
    private void handleCancel() {
        if (contentContainer.getChildCount() > 1 && protocolState.count == 1) {
            showConfirmLayout();

            if (privacyIcon != null) {
                privacyIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // 只有一屏或已在最后一屏时，直接取消
            onDisagreed(true);
        }
    }

    /**
     * Returns true only when it switched panes, so onClick refreshes the labels; returns false
     * after onAgreed, which finishes the activity. The state is reset before onAgreed so the
     * finish path starts clear.
     */
    private boolean handleConfirm() {
        if (protocolState.count != 1
                && contentContainer.getChildCount() > 1) {
            showCancelLayout();
            if (privacyIcon != null) {
                privacyIcon.setVisibility(View.GONE);
            }
            return true;
        } else {
            protocolState.reset();
            onAgreed();
            return false;
        }
    }

    private View createFirstView(Context context) {
        return ProtocolViewFactory.createFirstView(context, (view) -> onFirstViewClick(view));
    }

    private View createSecondView(Context context) {
        return ProtocolViewFactory.createSecondView(context);
    }

    private View createThirdView(Context context) {
        return ProtocolViewFactory.createThirdView(context, (view) -> onThirdViewClick(view));
    }

    private void initProtocolViews() {
        contentContainer = (FrameLayout) findViewById(R.id.protocol_oversea_base_linearLayout);
        positiveButton = (HwButton) findViewById(R.id.privacy_positive_button);
        negativeButton = (HwButton) findViewById(R.id.privacy_negative_button);

        // The literal comes first, so a null last key falls through to the single-pane branch.
        if ("Europe".equals(regionInfo.getLastKey())) {
            // 欧区协议内容
            View thirdView = createThirdView(this);
            View secondView = createSecondView(this);
            TextView appInfo = (TextView) findViewById(R.id.privacy_app_info);
            appInfo.setText(getResources().getString(R.string.welcome_page_introduce_europe,
                    getString(R.string.app_name)));
            // The third view is added before the second, so the second is drawn on top in the
            // FrameLayout; the resulting child count of 2 is what every "getChildCount() > 1" test
            // reads as two-pane mode.
            contentContainer.addView(thirdView);
            contentContainer.addView(secondView);
            if (protocolState.count == 1) {
                thirdView.setVisibility(View.GONE);
                secondView.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the single-pane layout gets the emphasized style; updateButtonTexts then
            // returns early and leaves the layout's own labels.
            positiveButton.setBackgroundResource(R.drawable.hwbutton_emphasize_emui);
            positiveButton.setTextColor(getResources().getColor(
                    R.color.hwbutton_selector_text_emphasize_emui));

            View firstView = createFirstView(this);
            // 非欧区协议内容
            contentContainer.addView(firstView);
        }
        updateButtonTexts();

        // Hidden only when the second of two panes is showing; one pane, or the first of two,
        // shows it.
        privacyIcon = (ImageView) findViewById(R.id.privacy_security_icon);
        if (contentContainer.getChildCount() > 1
                && protocolState.count == 1) {
            privacyIcon.setVisibility(View.GONE);
        } else {
            privacyIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onFirstViewClick(View view) {
        openPrivacyPage();
    }

    private void onThirdViewClick(View view) {
        openPrivacyPage();
    }

    /**
     * Called after initProtocolViews and after state changes in onClick, so the labels track
     * protocolState.count on every pane switch.
     */
    private void updateButtonTexts() {
        // 如果只有第一屏，不需要做任何更改
        if (contentContainer.getChildCount() <= 1) {
            return;
        } else if (protocolState.count == 1) {
            positiveButton.setText(R.string.agree);
            negativeButton.setText(R.string.disagree);
        } else {
            positiveButton.setText(R.string.next);
            negativeButton.setText(R.string.cancel);
        }
    }

    public void showCancelLayout() {
        ProtocolViewFactory.applyCancelLayout(protocolState, contentContainer);
    }

    public void showConfirmLayout() {
        ProtocolViewFactory.applyConfirmLayout(protocolState, contentContainer);
    }

    /**
     * Does not call super: the base version uses agreeButton and cancelButton, which only the base
     * initData looks up, and that method is not run here.
     */
    @Override
    public void onInitData() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Both onAgreed and onDisagreed(true) reach this override, so every path that closes the
        // screen also clears the shared state.
        super.finish();
        // 页面关闭时重置状态
        protocolState.reset();
    }

    @Override
    public int getLayoutId() {
        return R.layout.welcome_page_oversea;
    }

    /**
     * Does not call super, so setupAgreementText, which needs text views from the base layout, is
     * skipped; the same intent extras are read here directly.
     */
    @Override
    public void initViews() {
        SafeIntent safeIntent = (SafeIntent) getIntent();
        activityId = safeIntent.getStringExtra("activityID");
        folderType = safeIntent.getStringExtra("folder_type");
        haveInstalledApps = safeIntent.getBooleanExtra("have_install_apps", false);
    }

    /**
     * Replaces the base initData without calling super; buttons and container are looked up later
     * in initProtocolViews.
     */
    @Override
    public void initData() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getColor(R.color.emui_color_subbg));
        }
        EventBus.register(new PrivacyNoticeProvider());
        regionInfo = HiFolderUtils.getRegionInfo();
        initProtocolViews();
    }

    @Override
    public void onBackPressed() {
        // super here is WelcomeActivity.onBackPressed, which declines with onDisagreed(false)
        // before the state is reset.
        super.onBackPressed();
        protocolState.reset();
    }

    /**
     * 点击事件
     *
     * @param view 点击的当前控件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.privacy_negative_button) {
            AppLogger.info("OverseaWelcomeActivity", "cancel");
            handleCancel();
            updateButtonTexts();
        } else if (view.getId() == R.id.privacy_positive_button) {
            AppLogger.info("OverseaWelcomeActivity", "confirm");
            // After agreeing the activity is finishing, so labels are refreshed only when the
            // panes were switched.
            if (handleConfirm()) {
                updateButtonTexts();
            }
        } else {
            AppLogger.debug("OverseaWelcomeActivity", "onClick, view.getId()=" + view.getId());
        }
    }
}
