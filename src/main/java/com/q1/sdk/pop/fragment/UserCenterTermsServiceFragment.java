/*
 * Builds the terms page when BaseFragment calls init. It sets the title and the back and close
 * buttons, fills a list with the agreement names resolved from NAMES, and opens the matching
 * policy page on a tap. The withdraw button is shown or hidden from the cached init config, and a
 * tap on it opens PrivacyRevocationDialog.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.PrivacyRevocationDialog;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * The user center's terms page: the agreements, each opening its page (WebHelper
 * showPrivacyPolicyView types 1 to 5), and, when the app settings allow it
 * (permissionWithdrawBtnShow 1), withdrawing the consent to the privacy policy.
 */
public class UserCenterTermsServiceFragment extends BaseFragment {

    /**
     * Order matters. A tap at index i opens showPrivacyPolicyView type i + 1, so reordering or
     * inserting entries changes which page each name opens; for example, index 2, the child
     * policy, opens type 3.
     */
    private static final int[] NAMES = {
            R.string.q1_bc_privacy_policy,
            R.string.q1_bc_user_agreement,
            R.string.q1_child_policy,
            R.string.q1_personal_info_list,
            R.string.q1_third_party_personal_info_list
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_terms_service;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.q1_terms_service));
        shouldShowBack(true);
        shouldShowClose(true);
        String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = ResUtils.getString(NAMES[i]);
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.list_agreement_item, R.id.tv_name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the items are in the order of the showPrivacyPolicyView types
                WebHelper.showPrivacyPolicyView(position + 1);
            }
        });
        View revokeBtn = findViewById(R.id.btn_revoke_agree);
        // Any value other than 1 hides the button with GONE, so it takes no space in the layout.
        boolean canRevoke = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity()
                .getPermissionWithdrawBtnShow() == 1;
        revokeBtn.setVisibility(canRevoke ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is GONE, but a gone button cannot be
        // tapped, so the dialog opens only when canRevoke held.
        revokeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrivacyRevocationDialog(getActivity()).show();
            }
        });
    }
}
