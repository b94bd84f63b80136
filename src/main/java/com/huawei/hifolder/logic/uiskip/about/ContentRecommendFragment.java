/*
 * Settings page for personalized content recommendation. A switch, persisted under
 * isShowBoutiqueSwitch, puts both tag adapters into or out of edit mode. Two flexbox RecyclerViews
 * show the user's tags and the tags that can be added back. onTagAdd and onTagRemove move tags
 * between the two lists and record each tag's disabled state in DisableTagRecordSp. initViews
 * registers this fragment with AppTagsManager and requests tags; onTagsLoaded fills the user's
 * list with server tags minus the disabled ones, and onDestroyView clears the listener. Two inline
 * links open the privacy statement or a privacy-question web page.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.huawei.hifolder.R;
import com.huawei.hifolder.LinkMovementHelper;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.TextClickableSpan;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.AccessibilityHelper;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.CollectionUtils;
import com.huawei.hifolder.logic.uiskip.recommend.RecommendTagAdapter;
import com.huawei.hifolder.logic.uiskip.recommend.MyTagAdapter;
import com.huawei.hifolder.logic.uiskip.recommend.TagClickListener;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.tag.AppTagsManager;
import com.huawei.hifolder.tag.Tags;
import com.huawei.hifolder.support.storage.sp.DisableTagRecordSp;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件柜内容推荐服务设置页面
 *
 */
public class ContentRecommendFragment extends Fragment
        implements TagClickListener, AppTagsManager.TagsCallback {
    private TextView personalRecommendText;

    private TextView privacyQuestionText;

    private HwSwitch personalizedSwitch;

    private RecyclerView deleteTagsView;

    private RecyclerView addTagsView;

    /**
     * Backs deleteTagsView with myTagList.
     */
    private MyTagAdapter myTagsAdapter;

    /**
     * Backs addTagsView with availableTagList.
     */
    private RecommendTagAdapter availableTagsAdapter;

    /**
     * A snapshot read in setupAdapters. onTagsLoaded filters against this snapshot, not against
     * DisableTagRecordSp's current contents.
     */
    private List<Tags> disabledTags = new ArrayList<>();

    /**
     * Tags currently in use. Adapter positions index into this list, so each change is followed by
     * notifyDataSetChanged.
     */
    private final List<Tags> myTagList = new ArrayList<>();

    /**
     * Disabled tags the user can add back.
     */
    private final List<Tags> availableTagList = new ArrayList<>();

    /**
     * Time of the last accepted tap, shared by both privacy links.
     */
    private long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_recommend_service_fragment,
                container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the AppTagsManager callback so onTagsLoaded does not run against a destroyed
        // view.
        AppTagsManager.getInstance().setListener(null);
        super.onDestroyView();
    }

    private void initViews(View view) {
        deleteTagsView = view.findViewById(R.id.tag_view_del);
        addTagsView = view.findViewById(R.id.tag_view_add);
        personalRecommendText = view.findViewById(R.id.content_recommend_service_personal_recommend_desc);
        personalizedSwitch = view.findViewById(R.id.recommend_personalized_switchBtn);
        privacyQuestionText = view.findViewById(R.id.privacy_question_text);

        // Each RecyclerView needs its own layout manager instance.
        FlexboxLayoutManager dFlexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        deleteTagsView.setLayoutManager(dFlexboxLayoutManager);
        FlexboxLayoutManager aFlexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        addTagsView.setLayoutManager(aFlexboxLayoutManager);

        // The adapters must exist before setChecked below can fire the switch listener, since the
        // listener does nothing but log when they are null.
        setupAdapters();

        personalizedSwitch.setOnCheckedChangeListener(new RecommendSwitchListener(this));
        boolean isShowBoutiqueSwitch =
                PreferenceStore.getInstance().getBoolean("isShowBoutiqueSwitch", true);
        // The listener is already attached, so a change of state here runs it, which writes the
        // same preference back and sets edit mode. CompoundButton calls back only on a real
        // change, so a switch already in the stored state gets no callback.
        personalizedSwitch.setChecked(isShowBoutiqueSwitch);
        updateSwitchDescription(isShowBoutiqueSwitch);

        setupPersonalRecommendText();
        setupPrivacyQuestionText();

        // add tag change listener
        AppTagsManager.getInstance().setListener(this);
        // The listener is set first so the response reaches onTagsLoaded.
        AppTagsManager.getInstance().requestTags();
    }

    /**
     * RecommendSwitchListener
     */
    private static class RecommendSwitchListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * weak reference
         *
         * @see WeakReference
         */
        private final WeakReference<ContentRecommendFragment> fragmentRef;

        /**
         * Holds the fragment through a WeakReference, so the switch's listener does not keep it
         * strongly reachable.
         */
        public RecommendSwitchListener(ContentRecommendFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger2.info("ContentRecommendServiceFragment",
                    "Settings recommend switch :" + isChecked);
            ContentRecommendFragment fragment = this.fragmentRef.get();
            // If the fragment is gone or its adapters are not built yet, nothing is saved and only
            // an error is logged.
            if (fragment != null && fragment.myTagsAdapter != null && fragment.availableTagsAdapter != null) {
                PreferenceStore.getInstance().putBoolean(
                        "isShowBoutiqueSwitch", isChecked);
                fragment.myTagsAdapter.setEditMode(isChecked);
                fragment.availableTagsAdapter.setEditMode(isChecked);
                fragment.updateSwitchDescription(isChecked);
                return;
            }
            Logger2.error("ContentRecommendServiceFragment", "onCheckedChanged error");
        }
    }

    private void onPrivacyLinkClick(int linkType) {
        // Unlike the About page span, lastClickTime is set only when a tap is accepted. Example:
        // taps at 0, 600 and 1300 ms; 600 is dropped, but 1300 is 1300 ms after the accepted 0 and
        // passes.
        if (System.currentTimeMillis() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // 1 is the privacy statement link and 2 the privacy-question link; any other value does
        // nothing.
        switch (linkType) {
            case 1:
                try {
                    // 跳转到文件柜隐私声明页面
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PrivacyActivity.class);
                    // Tells PrivacyActivity which page opened it.
                    intent.putExtra("activity_name", getClass().getSimpleName());
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String className = PrivacyActivity.class.getSimpleName();
                    Logger2.warn("ContentRecommendServiceFragment",
                            "not find activity name=" + className);
                }
                break;
            case 2:
                // 隐私问题跳转
                String url = HiFolderUtils.getPrivacyQuestionUrl(getActivity());
                // An empty URL is only logged; no page opens.
                if (!TextUtils.isEmpty(url)) {
                    ActivityUtils.openWebsite(getActivity(), url);
                } else {
                    Logger2.error("ContentRecommendServiceFragment", "privacyQuestionUrl is empty!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据开关状态更新控件描述
     *
     * @param isChecked isChecked
     */
    private void updateSwitchDescription(boolean isChecked) {
        // Keeps the switch's spoken description in step with its checked state.
        String description = AccessibilityHelper.getSwitchDescription(getContext(), isChecked);
        personalizedSwitch.setContentDescription(description);
    }

    /**
     * 设置“我的标签”和“添加标签”的显更新显示
     */
    private void setupAdapters() {
        // Disabled tags start in the "add" list. myTagList stays empty until onTagsLoaded fills
        // it. Both lists start again when the view is rebuilt.
        myTagList.clear();
        availableTagList.clear();
        disabledTags = DisableTagRecordSp.getInstance().getDisabledTags();
        availableTagList.addAll(disabledTags);

        myTagsAdapter = new MyTagAdapter(getActivity(), myTagList);
        myTagsAdapter.setTagClickListener(this);
        availableTagsAdapter = new RecommendTagAdapter(getActivity(), availableTagList);
        availableTagsAdapter.setTagClickListener(this);
        deleteTagsView.setAdapter(myTagsAdapter);
        addTagsView.setAdapter(availableTagsAdapter);

        // 设置label为空标志
        myTagsAdapter.setEmptyVisible(true);
        availableTagsAdapter.setEmptyVisible(true);
    }

    /**
     * 设置“个性化推荐”文字描述的显示
     */
    private void setupPersonalRecommendText() {
        String statementPrivacy = getString(R.string.hifolder_recommend_service_statement_privacy);
        String allString =
                getString(R.string.hifolder_recommend_service_personal_recommend_desc, statementPrivacy);
        SpannableString spannableString = new SpannableString(allString);
        // indexOf finds the first place the statement text appears in the formatted sentence, and
        // the span covers exactly that text. For example, a 10-character link at index 25 spans 25
        // to 35.
        int index = allString.indexOf(statementPrivacy);
        spannableString.setSpan(new TextClickableSpan(getActivity(), v -> onPrivacyLinkClick(1)), index,
                index + statementPrivacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalRecommendText.setText(spannableString);
        LinkMovementHelper linkMovementHelper = LinkMovementHelper.getInstance();
        personalRecommendText.setMovementMethod(linkMovementHelper);
    }

    /**
     * 设置“隐私问题”描述的显示
     */
    private void setupPrivacyQuestionText() {
        String statementPrivacy = getString(R.string.hifolder_privacy_question);
        String allString =
                getString(R.string.hifolder_recommend_service_privacy_text, statementPrivacy);
        SpannableString spannableString = new SpannableString(allString);
        int index = allString.indexOf(statementPrivacy);
        // Built the same way as the personal-recommend text, but the link routes to type 2.
        spannableString.setSpan(new TextClickableSpan(getActivity(), v -> onPrivacyLinkClick(2)), index,
                index + statementPrivacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyQuestionText.setText(spannableString);
        LinkMovementHelper linkMovementHelper = LinkMovementHelper.getInstance();
        privacyQuestionText.setMovementMethod(linkMovementHelper);
    }

    /**
     * add tag
     *
     * @param position position
     * @param tags     tags
     */
    @Override
    public void onTagAdd(int position, Tags tags) {
        // Here position indexes availableTagList, the list the tag is taken from; the tag goes to
        // the end of myTagList.
        myTagList.add(tags);
        myTagsAdapter.notifyDataSetChanged();
        availableTagList.remove(position);
        availableTagsAdapter.notifyDataSetChanged();

        // Persists that the tag is enabled again; the disabledTags snapshot is not updated.
        DisableTagRecordSp.getInstance().setTagDisabled(tags, false);
    }

    /**
     * remove tag
     *
     * @param position position
     * @param tags     tags
     */
    @Override
    public void onTagRemove(int position, Tags tags) {
        // Here position indexes myTagList, and the tag is appended to the available list.
        myTagList.remove(position);
        myTagsAdapter.notifyDataSetChanged();
        availableTagList.add(tags);
        availableTagsAdapter.notifyDataSetChanged();

        DisableTagRecordSp.getInstance().setTagDisabled(tags, true);
    }

    @Override
    public void onTagsLoaded(List<Tags> tagList) {
        // Runs after the requestTags call in initViews; tagList is the full list from
        // AppTagsManager.
        Logger2.info("ContentRecommendServiceFragment", "tagListFromServer size " + tagList.size());
        List<Tags> tempTagsList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(disabledTags)) {
            Logger2.info("ContentRecommendServiceFragment", "disableTagsFromSp size "
                    + disabledTags.size());
            for (Tags curTag : tagList) {
                // Membership uses Tags.equals. Example: server tags A, B and C, with B in the
                // snapshot, give myTagList A and C, while B already sits in the available list
                // from setupAdapters.
                if (!disabledTags.contains(curTag)) {
                    tempTagsList.add(curTag);
                }
            }
        } else {
            tempTagsList.addAll(tagList);
        }
        // Appends without clearing; myTagList is emptied only in setupAdapters.
        myTagList.addAll(tempTagsList);
        Logger2.info("ContentRecommendServiceFragment", "myTagList size "
                + myTagList.size());
        // Only the my-tags adapter changes here; the available list stays as setupAdapters built
        // it.
        myTagsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // On failure, myTagList keeps whatever it held, which is empty right after setupAdapters.
        Logger2.warn("ContentRecommendServiceFragment", "get Tags fail");
    }
}
