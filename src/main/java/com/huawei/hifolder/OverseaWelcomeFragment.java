/*
 * Drives a welcome screen whose protocol area holds one view in the default region, or two when
 * the region key is "Europe", and whose two buttons either step between those views or finish.
 * onCreateView reads the arguments and inflates the layout. It then calls initViews, which sets up
 * the window and builds the protocol views, and only after that bindClickListeners. The shared
 * CounterSingleton's count selects the step. With two views, count 1 gives agree/disagree labels
 * and lets the negative button show the protocol views, while any other count lets the positive
 * button hide them. onDestroy resets the counter.
 */
package com.huawei.hifolder;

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

import com.huawei.uikit.hwbutton.widget.HwButton;

public class OverseaWelcomeFragment extends WelcomeFragment implements View.OnClickListener {
    /**
     * Only its last key is read, in initProtocolViews, so initViews must assign it before the
     * views are built.
     */
    private PreferenceStore2 regionProvider;

    private ImageView securityIcon;

    private FrameLayout protocolLayout;

    private HwButton positiveButton;

    private HwButton negativeButton;

    /**
     * Obtained through getInstance, so its count outlives this fragment until reset. This class
     * reads count, passes the object to ProtocolViewFactory and resets it, but never sets count
     * itself.
     */
    private CounterSingleton privacyState = CounterSingleton.getInstance();

    private void updateButtonLabels() {
        // With a single protocol view the labels are left as the layout defines them.
        if (protocolLayout.getChildCount() <= 1) {
            return;
        }
        //协议界面
        if (privacyState.count == 1) {
            //确认 下一步
            positiveButton.setText(R.string.agree);
            //取消 返回
            negativeButton.setText(R.string.disagree);
        } else {
            //确认 下一步
            positiveButton.setText(R.string.next);
            //取消 返回
            negativeButton.setText(R.string.cancel);
        }
    }

    /**
     * Runs on the negative button. With two protocol views at count 1 it shows them and the
     * security icon; in every other case it ends through onDisagree.
     */
    private void onNextClicked() {
        if (protocolLayout.getChildCount() > 1 && privacyState.count == 1) {
            showProtocolViews();
            if (null != securityIcon) {
                securityIcon.setVisibility(View.VISIBLE);
            }
        } else {
            onDisagree();
        }
    }

    /**
     * Runs on the positive button. It returns true only when it hid the protocol views, which
     * tells onClick to refresh the labels. Otherwise it resets the counter and calls onAgree, and
     * the false return skips the refresh.
     */
    private boolean onBackPressed() {
        if (privacyState.count != 1 && protocolLayout.getChildCount() > 1) {
            hideProtocolViews();
            if (null != securityIcon) {
                securityIcon.setVisibility(View.GONE);
            }
            return true;
        } else {
            privacyState.reset();
            onAgree();
            return false;
        }
    }

    private View createDomesticView(Context context) {
        return ProtocolViewFactory.createFirstView(context, (view) -> {
            onPrimaryAction(view);
        });
    }

    private View createSecondaryView(Context context) {
        return ProtocolViewFactory.createSecondView(context);
    }

    private View createEuropeAgreementView(Context context) {
        return ProtocolViewFactory.createThirdView(context, (view) -> {
            onSecondaryAction(view);
        });
    }

    private void initProtocolViews() {
        protocolLayout = rootView.findViewById(R.id.protocol_oversea_base_linearLayout);
        positiveButton = rootView.findViewById(R.id.privacy_positive_button);
        negativeButton = rootView.findViewById(R.id.privacy_negative_button);

        // The literal is the receiver, so a null last key compares false and falls to the default
        // branch.
        if ("Europe".equals(regionProvider.getLastKey())) {
            ((TextView) rootView.findViewById(R.id.privacy_app_info)).setText(getResources().getString(R.string.welcome_page_introduce_europe, getString(R.string.app_name)));
            View view = createEuropeAgreementView(getActivity());
            View view2 = createSecondaryView(getActivity());
            protocolLayout.addView(view);
            protocolLayout.addView(view2);
            // At count 1 the second view shows in place of the agreement view.
            if (privacyState.count == 1) {
                view.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }
        } else {
            positiveButton.setBackgroundResource(R.drawable.hwbutton_emphasize_emui);
            positiveButton.setTextColor(getResources().getColor(R.color.hwbutton_selector_text_emphasize_emui));
            View view = createDomesticView(getActivity());
            protocolLayout.addView(view);
        }

        // Must run after the views are added, because it checks the child count of protocolLayout.
        updateButtonLabels();

        securityIcon = rootView.findViewById(R.id.privacy_security_icon);
        // Keeps the icon in step with the buttons: at count 1 with two views it stays hidden until
        // onNextClicked shows it.
        if (protocolLayout.getChildCount() > 1 && privacyState.count == 1) {
            securityIcon.setVisibility(View.GONE);
        } else {
            securityIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onPrimaryAction(View v) {
        openPrivacyPage();
    }

    private void onSecondaryAction(View view) {
        openPrivacyPage();
    }

    @Override
    public void bindClickListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        Window window = this.getActivity().getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getContext().getColor(R.color.emui_color_subbg));
        }

        if (this.getActivity().getActionBar() != null) {
            this.getActivity().getActionBar().hide();
        }

        regionProvider = HiFolderUtils.getRegionInfo();

        EventBus.register(new PrivacyNoticeProvider());

        initProtocolViews();
    }

    @Override
    public void onClick(View view) {
        //取消 返回
        if (view.getId() == R.id.privacy_negative_button) {
            Logger2.info("OverseaWelcomeFragment", "cancel");
            onNextClicked();
            updateButtonLabels();
        } else if (view.getId() == R.id.privacy_positive_button) {
            Logger2.info("OverseaWelcomeFragment", "confirm");
            if (onBackPressed()) {
                updateButtonLabels();
            }
        } else {
            Logger2.debug("OverseaWelcomeFragment", "onClick");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        maxWidth = HiFolderUtils.getFontScale(this.getContext());
        hasPendingDisplay = HiFolderUtils.updateOrRecoverFontScale(this.getContext(), 2.0F, false);
        Bundle bundle = this.getArguments();
        BundleReader reader = new BundleReader(bundle);
        this.folderCategory = reader.getString("folderCat");
        this.hasInstallApp = reader.getBoolean("hasInstallApp", false);
        this.clickAdInfo = reader.getBoolean("clickAdInfo", false);
        this.rootView = inflater.inflate(R.layout.welcome_page_oversea, container, false);
        // initViews must run before bindClickListeners, because the buttons are looked up in
        // initProtocolViews; reversing the calls would call setOnClickListener on null fields.
        this.initViews();
        this.bindClickListeners();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared counter so the next fragment instance does not inherit this screen's
        // count.
        privacyState.reset();
    }

    public void hideProtocolViews() {
        ProtocolViewFactory.applyCancelLayout(privacyState, protocolLayout);
    }

    public void showProtocolViews() {
        ProtocolViewFactory.applyConfirmLayout(privacyState, protocolLayout);
    }
}
