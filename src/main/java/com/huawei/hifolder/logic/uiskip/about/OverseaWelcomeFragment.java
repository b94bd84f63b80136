/*
 * Welcome page for overseas users that shows protocol views before entry. When the region key is
 * Europe, the container holds a privacy view and a further agreement view, and the buttons step
 * between them: next/cancel labels on the first, agree/disagree on the second. Other regions get
 * one protocol view and keep the layout's button labels. A count of 1 on the shared
 * CounterSingleton marks that the second view is showing; it survives view recreation and is reset
 * on final agree and in onDestroy. onCreateView must run initViews before bindButtons, because the
 * buttons are looked up while the protocol views are built.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hifolder.R;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.PreferenceStore2;
import com.huawei.hifolder.ProtocolDialogHelper;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.DelegateHolder;
import com.huawei.hifolder.OverseaDelegate;
import com.huawei.hifolder.CounterSingleton;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * 海外版欢迎页
 *
 */
public class OverseaWelcomeFragment extends WelcomeFragment implements View.OnClickListener {
    private ImageView securityIcon;

    private FrameLayout protocolContainer;

    private PreferenceStore2 regionInfo;

    private HwButton positiveButton;

    private HwButton negativeButton;

    // 记录协议界面打开状态
    private CounterSingleton agreementState = CounterSingleton.getInstance();

    /**
     * 获取非欧版协议声明
     *
     * @param ctx ctx
     * @return 返回
     */
    private View createProtocolView(Context ctx) {
        return ProtocolDialogHelper.createOtherProtocolDialog(ctx, view -> openPrivacy());
    }

    /**
     * 获取欧版其他协议声明
     *
     * @param ctx ctx
     * @return 返回
     */
    private View createSimpleProtocolView(Context ctx) {
        return ProtocolDialogHelper.createAgreementDialog(ctx);
    }

    /**
     * 获取欧版协议声明页面
     *
     * @param ctx ctx
     * @return view
     */
    private View createEuropeProtocolView(Context ctx) {
        return ProtocolDialogHelper.createPrivacyDialog(ctx, view -> openPrivacy());
    }

    /**
     * 更新欧版协议声明在基础界面
     */
    private void initProtocolViews() {
        protocolContainer = rootView.findViewById(R.id.protocol_oversea_base_linearLayout);
        // Only this exact key selects the two-view European flow.
        if ("Europe".equals(regionInfo.getLastKey())) {
            TextView privacyAppInfo = rootView.findViewById(R.id.privacy_app_info);
            privacyAppInfo.setText(getResources()
                    .getString(R.string.welcome_page_introduce_europe, getString((R.string.app_name))));
            View europePrivacyDialog = createEuropeProtocolView(getActivity());
            View europeSimpleDialog = createSimpleProtocolView(getActivity());
            protocolContainer.addView(europePrivacyDialog);
            protocolContainer.addView(europeSimpleDialog);
            // When the page is rebuilt with count already 1, it goes straight to the second
            // agreement.
            if (agreementState.count == 1) {
                // 当用户同意隐私声明时，显示后续协议
                europePrivacyDialog.setVisibility(View.GONE);
                europeSimpleDialog.setVisibility(View.VISIBLE);
            }
        } else {
            View otherProtocolDialog = createProtocolView(getActivity());
            protocolContainer.addView(otherProtocolDialog);
        }
        positiveButton = rootView.findViewById(R.id.privacy_positive_button);
        negativeButton = rootView.findViewById(R.id.privacy_negative_button);
        updateButtonTexts(); // 更新按钮文本
        securityIcon = rootView.findViewById(R.id.privacy_security_icon);
        // 处理imageview显示问题
        if (protocolContainer.getChildCount() > 1 && agreementState.count == 1) {
            securityIcon.setVisibility(View.GONE);
        } else {
            securityIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新按钮设置
     */
    private void updateButtonTexts() {
        // With a single protocol view, the labels are never changed here.
        if (protocolContainer.getChildCount() <= 1) {
            return;
        }

        if (agreementState.count == 1) {
            positiveButton.setText(R.string.agree);
            negativeButton.setText(R.string.disagree);
        } else {
            positiveButton.setText(R.string.next);
            negativeButton.setText(R.string.cancel);
        }
    }

    @Override
    public void bindButtons() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // 设置全面屏状态栏颜色
        Window window = getActivity().getWindow();
        // The status bar color set below takes effect only when the window draws system bar
        // backgrounds and the status bar is not translucent.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getContext().getColor(R.color.emui_color_subbg));
        }

        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().hide();
        }
        regionInfo = HiFolderUtils.getRegionInfo();
        DelegateHolder.setDelegate(new OverseaDelegate(
        ));
        initProtocolViews();
    }

    /**
     * 显示其他增值服务协议
     */
    public void showValueAddedDialog() {
        ProtocolDialogHelper.slideToNext(agreementState, protocolContainer);
    }

    /**
     * 关闭其他增值服务协议
     */
    public void hidePendingProtocol() {
        ProtocolDialogHelper.slideToPrevious(agreementState, protocolContainer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacy_negative_button) {
            Logger2.info("OverseaWelcomeFragment", "cancel");
            onCancelClicked();
        } else if (id == R.id.privacy_positive_button) {
            Logger2.info("OverseaWelcomeFragment", "confirm");
            // Final agree returns false, so the labels are not refreshed after agreeNotice.
            if (!onConfirmClicked()) {
                return;
            }
        } else {
            Logger2.debug("OverseaWelcomeFragment", "onClick");
            return;
        }
        // Runs after a cancel or a next step, so the labels follow the new count.
        updateButtonTexts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fontScale = HiFolderUtils.getFontScale(getContext());
        // The scale is read before the update call so the original can be restored later.
        needsReset = HiFolderUtils.updateOrRecoverFontScale(getContext(), 2.0f, false);

        Bundle arguments = getArguments();
        // SafeBundle wraps the arguments before folderCat and hasInstallApp are read.
        SafeBundle safeArguments = new SafeBundle(arguments);
        folderCat = safeArguments.getString("folderCat");
        hasInstallApp = safeArguments.getBoolean("hasInstallApp", false);
        rootView = inflater.inflate(R.layout.welcome_page_oversea, container, false);
        initViews();
        bindButtons();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset here because the singleton would otherwise carry count 1 into the next welcome
        // page.
        agreementState.reset();
    }

    /**
     * 点击取消事件
     */
    private void onCancelClicked() {
        // Cancel on the second agreement steps back to the first instead of declining.
        if (protocolContainer.getChildCount() > 1 && agreementState.count == 1) {
            // 欧盟且不弹,弹其他协议
            hidePendingProtocol();
            if (securityIcon != null) {
                securityIcon.setVisibility(View.VISIBLE);
            }
        } else {
            disagreeNotice();
        }
    }

    /**
     * 点击同意事件
     *
     * @return true继续处理, false忽略操作
     */
    private boolean onConfirmClicked() {
        // The first confirm in the European flow only advances. Any other confirm accepts,
        // resetting the counter before agreeNotice.
        if (agreementState.count != 1 && protocolContainer.getChildCount() > 1) {
            // 欧盟且未弹其他协议
            showValueAddedDialog();
            if (securityIcon != null) {
                securityIcon.setVisibility(View.GONE);
            }
            return true;
        } else {
            agreementState.reset();
            agreeNotice();
            return false;
        }
    }
}
