package com.huawei.hifolder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Builds the panes of the overseas welcome screen from the provider registered with EventBus, and
 * switches between the two European panes. Pane index 0 is the privacy notice, 1 the agreement;
 * the shared CounterSingleton holds the index shown.
 */
public final class ProtocolViewFactory {
    private ProtocolViewFactory() {
    }

    /**
     * The single pane shown outside Europe; the label in its agree line opens the privacy page.
     */
    public static View createFirstView(Context context, TextClickableSpan.OnClickListener listener) {
        LinearLayout pane = newPane(context);
        BaseAgreementProvider provider = EventBus.getProvider();
        WelcomePage page = provider == null ? null : provider.createWelcomePage();
        if (page != null) {
            addText(pane, page.getTitle(), true);
            addText(pane, page.getContent(), false);
            addLines(pane, page.getMinorList());
            addLink(pane, page.getAgreeText(), page.getLabel(), listener);
        }
        return wrap(context, pane);
    }

    /**
     * The European agreement pane; it starts hidden until applyCancelLayout shows it.
     */
    public static View createSecondView(Context context) {
        LinearLayout pane = newPane(context);
        OverseaAgreementPage page = agreementContent() == null ? null : agreementContent().getOverseaAgreement();
        if (page != null) {
            addText(pane, page.getTitle(), true);
            if (page.getItems() != null) {
                for (OverseaAgreementPage.Item item : page.getItems()) {
                    addText(pane, item.getTitle(), true);
                    addText(pane, item.getContent(), false);
                }
            }
            addLines(pane, page.getMinorList());
            addText(pane, page.getAgreeText(), false);
        }
        View view = wrap(context, pane);
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * The European privacy notice pane; the label in its description opens the privacy page.
     */
    public static View createThirdView(Context context, TextClickableSpan.OnClickListener listener) {
        LinearLayout pane = newPane(context);
        DetailInfoBean notice = agreementContent() == null ? null : agreementContent().getPrivacyNotice();
        if (notice != null) {
            addText(pane, notice.getTitle(), true);
            if (notice.getItems() != null) {
                for (WelcomePage.Item item : notice.getItems()) {
                    addText(pane, item.getTitle(), true);
                    addText(pane, item.getContent(), false);
                }
            }
            addLines(pane, notice.getTags());
            addLink(pane, notice.getDescription(), notice.getLabel(), listener);
        }
        return wrap(context, pane);
    }

    /**
     * Moves from the notice to the agreement pane (index 0 to 1).
     */
    public static void applyCancelLayout(CounterSingleton state, FrameLayout container) {
        showPane(state, container, state.count + 1);
    }

    /**
     * Moves back from the agreement to the notice pane (index 1 to 0).
     */
    public static void applyConfirmLayout(CounterSingleton state, FrameLayout container) {
        showPane(state, container, state.count - 1);
    }

    private static void showPane(CounterSingleton state, FrameLayout container, int index) {
        if (container == null || index < 0 || index >= container.getChildCount()) {
            return;
        }
        container.getChildAt(state.count).setVisibility(View.GONE);
        state.count = index;
        container.getChildAt(index).setVisibility(View.VISIBLE);
    }

    private static AgreementContent agreementContent() {
        BaseAgreementProvider provider = EventBus.getProvider();
        return provider == null ? null : provider.createAgreementPage();
    }

    private static LinearLayout newPane(Context context) {
        LinearLayout pane = new LinearLayout(context);
        pane.setOrientation(LinearLayout.VERTICAL);
        return pane;
    }

    private static View wrap(Context context, LinearLayout pane) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(pane);
        return scrollView;
    }

    private static TextView addText(LinearLayout pane, CharSequence text, boolean heading) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView textView = new TextView(pane.getContext());
        textView.setText(text);
        textView.setTextSize(heading ? 16 : 14);
        textView.setPadding(0, heading ? 24 : 8, 0, 0);
        pane.addView(textView);
        return textView;
    }

    private static void addLines(LinearLayout pane, List<String> lines) {
        if (lines != null) {
            for (String line : lines) {
                addText(pane, line, false);
            }
        }
    }

    /**
     * Shows text with label made clickable when both are given and label occurs in text.
     */
    private static void addLink(LinearLayout pane, String text, String label,
            TextClickableSpan.OnClickListener listener) {
        TextView textView = addText(pane, text, false);
        if (textView == null || TextUtils.isEmpty(label) || listener == null) {
            return;
        }
        int start = text.indexOf(label);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextClickableSpan(pane.getContext(), listener), start, start + label.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementHelper.getInstance());
    }
}
