/*
 * Fills the user-center header row. It loads a circular avatar from the item's icon and shows the
 * title only when it is non-empty. It then hands a list of "label : value" lines to a
 * FoldTextView. The first line is always the account name, taken from the login and user
 * repositories and masked when it is an 11-digit number. In landscape a blank entry follows it and
 * the view switches to two columns. Each non-null text entry of the item then adds one line. mData
 * is inherited from BaseItemViewHolder, and updateView does nothing while it is null.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.ExpandableMode;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.FoldTextView;
import com.q1.sdk.utils.MatcherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义头像 user info 视图
 */
public class HeadViewHolder extends BaseItemViewHolder {

    private List<ExpandableMode> mExpandableModeList;
    private List<ExpandableMode.ChildDataBean> childDataBeans;

    private ImageView mHeadIv;
    private FoldTextView mNameTv;
    private TextView mTitleTv;
    private Context mContext;

    /**
     * Placeholder shown for the account name when not logged in, and for any text entry whose text
     * is empty.
     */
    private static final String NO_INFO = "-";

    public HeadViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        initView(itemView);
    }

    /**
     * 获取用户名，11 位手机号会打码
     */
    private String getUserName() {
        // When the SDK is not logged in, UserRepository is never queried and the header shows "-".
        if (!CacheFactory.obtainRepository(LoginRepository.class).isSdkLogin()) {
            return NO_INFO;
        }
        String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
        // Only names that isNumber11 accepts are masked through getStarMobile. Every other name,
        // including an empty one, is returned unchanged.
        if (!TextUtils.isEmpty(userName) && MatcherUtils.isNumber11(userName)) {
            userName = StringUtil.getStarMobile(userName);
        }
        return userName;
    }

    private void initView(View view) {
        mHeadIv = (ImageView) view.findViewById(R.id.iv_submenu_head);
        mNameTv = (FoldTextView) view.findViewById(R.id.tv_name_submenu_head);
        mTitleTv = view.findViewById(R.id.tv_title);
    }

    @Override
    public void updateView() {

        if (mData == null) {
            return;
        }

        mExpandableModeList = new ArrayList<>();
        childDataBeans = new ArrayList<>();

        // With no icon, the image view is left untouched rather than cleared.
        if (!TextUtils.isEmpty(mData.getIcon())) {
            ImageLoaderManager.getInstance().displayImageForCircle(mHeadIv, mData.getIcon());
        }
        if (!TextUtils.isEmpty(mData.getTitle())) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mData.getTitle());
        } else {
            mTitleTv.setVisibility(View.GONE);
        }

        String userName = getUserName();

        ArrayList<String> textList = new ArrayList<>();

        textList.add("账号名 : " + userName);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "HeadViewHolder 账号名:" + userName);
        // Orientation is read from the fold view's own context each time the row is bound.
        int orientation = mNameTv.getContext().getResources().getConfiguration().orientation; // 获取屏幕方向
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In portrait no blank entry is added and setColumn is not called here.
            textList.add("");
            mNameTv.setColumn(2);
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getTextList:" + mData.getTextList().toString());
        // Example: an entry named "区服" with empty text becomes "区服 : -". A null entry adds no line
        // at all.
        for (UserCenterMenuEntity.MenuEntryBean.TextListBean textListBean : mData.getTextList()) {
            if (textListBean == null) {
                continue;
            }
            String text = textListBean.getText();
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "xxxxxxxxxxtext:" + text+",textListBean.getName():"+textListBean.getName());
            if (TextUtils.isEmpty(text)) {
                text = NO_INFO;
            }
            textList.add(textListBean.getName() + " : " + text);
        }
        mNameTv.setTextList(textList);
    }
}
