/*
 * Lists the saved accounts in a swipeable list and lets the user switch to one, start a fresh
 * login, or delete an entry. init fills AllAccountAdapter from AccountUseCase.makeSwAccountList
 * and registers the listeners. A new-account tap closes this screen and then calls switchAccount.
 * Picking an account stops the timer task and signals the switch. It then picks a login path from
 * the account's login type, its saved password or phone, and the login config, and falls back to
 * the other-login dialog. Deleting asks for confirmation, and on confirm removes the account from
 * AccountRepository and reloads the adapter.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.AllAccountAdapter;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.ui.weight.slidinglist.ListViewCompat;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.user.utils.FunctionHelperUtil;
import com.q1.sdk.utils.MatcherUtils;

    public class UserCenterSelectAccountFrament extends BaseFragment {
        public static final String TAG = "UserCenterSelectAccountFrament";
        private AllAccountAdapter mAllAccountAdapter;


        @Override
        public int getLayoutResId() {
            return R.layout.q1_user_fragment_select_account;
        }

        @Override
        public void init(Bundle savedInstanceState) {
            // 选择账号
            setTitle(ResUtils.getString(R.string.q1_select_account));
            shouldShowBack(true);
            shouldShowClose(true);

            TextView newAccountLoginTv = (TextView) findViewById(R.id.tv_new_account_login);
            final ListViewCompat accountListView = (ListViewCompat) findViewById(R.id.listview_account);
            mAllAccountAdapter = new AllAccountAdapter(getContext());

            // The list is built once here and rebuilt only after a delete confirmed in this
            // fragment.
            mAllAccountAdapter.setData(CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList());
            accountListView.setAdapter(mAllAccountAdapter);

            newAccountLoginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This screen is closed first and the account switch starts after.
                    UserCenterSelectAccountFrament.this.back();
                    CacheFactory.obtainUseCase(LoginUseCase.class).switchAccount();
                }
            });

            mAllAccountAdapter.setListener(new AllAccountAdapter.OnItemClickListener() {
                @Override
                public void onDeleteClick(View v, final AccountInfo.Account account) {
                    // The position only gates whether the dialog opens. Deletion uses the account
                    // object passed in, and notifyDataSetChanged refreshes the rows before the
                    // dialog appears.
                    int position = accountListView.getPositionForView(v);//获取滑动ListView的position

                    if (position != ListView.INVALID_POSITION) {
                        mAllAccountAdapter.notifyDataSetChanged();
                        showConfirmAndCancelDialog(account);
                    }

                    Log.e(TAG, "onClick v=" + v);

                }

                @Override
                public void onItemClick(View view, AccountInfo.Account account) {
                    // The timer is stopped and the switch callback fires before any login branch
                    // runs, even when the chosen branch only opens a dialog.
                    TimerTaskHelper.getInstance().stopSchedule();
                    //切换账号被调用
                    CacheFactory.obtainUseCase(LoginUseCase.class).onSwitchAccountCallback();
                    int loginType = account.getLoginType();
                    Log.e("onItemClick", "loginType:" + loginType);
                    // Branches are tested in order and the first match wins. Type 4 with an empty
                    // saved password goes to guestLogin, whose success callback does nothing here,
                    // while a failure shows its message as a toast.
                    if (loginType == 4 && TextUtils.isEmpty(account.getPassword())) {
                        CacheFactory.obtainUseCase(UserLoginUseCase.class).guestLogin(new InnerCallback<LoginEntity>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                            }

                            @Override
                            public void onSuccess(LoginEntity data, String msg) {
                            }
                        });
                    } else if (loginType == 2 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin() && !TextUtils.isEmpty(account.getPassword())) {
                        // Type 2 also needs account login enabled and a non-empty saved password.
                        // Username and password are AES-encrypted for the request, while the
                        // callback is built from the values as stored in the account.
                        UserLoginCallback usercallback = UserLoginCallback.params()
                                .loginType(2)
                                .userName(account.getUsername())
                                .passWord(account.getPassword())
                                .build();
                        LoginApiRequest.getInstance().loginByPassword(AESHelper.encrypt(account.getUsername()),AESHelper.encrypt(account.getPassword()), usercallback);

                    } else if (loginType == 3 && CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin()) {
                        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).oneKeyLogin();

                    } else if (loginType == 1) {
                        // The phone is stored Base64-encoded. After decoding it must pass
                        // isNumber11 before it is saved to LoginRepository and the phone login
                        // dialog opens; otherwise the tap does nothing more.
                        String phone = Base64Util.decode(account.getPhone());
                        if (MatcherUtils.isNumber11(phone)) {
                            CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
                            UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
                        }
                    } else if (loginType == 8 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(null);
                    } else if (loginType == 7 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
                    } else if (loginType == 9 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
                    } else if (loginType == 10 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
                    } else {
                        // Reached for any unmatched type, or when a matching type's condition
                        // fails, for example type 7 with WX login off or type 2 without a saved
                        // password.
                        UIManager.getInstance().show(LoginUIWindow.OtherLoginDialog);
                    }
                }

                @Override
                public void closeClick(View v, AccountInfo.Account account) {
                }
            });

            // The empty listener makes the root view consume taps so they do not fall through to
            // views behind it.
            findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Builds a confirm-and-cancel dialog from the account's username through
         * FunctionHelperUtil; cancelling leaves the account in place.
         */
        private void showConfirmAndCancelDialog(final AccountInfo.Account account) {
            FunctionHelperUtil.showConfirmAndCancelDialog(account.getUsername(),
                    new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {
                        @Override
                        public void onConfirmClick(View v) {
                            // The account is removed first and the list is then rebuilt from
                            // AccountUseCase, so the adapter shows the repository's state after
                            // the removal.
                            CacheFactory.obtainRepository(AccountRepository.class).removeAccount(account);
                            if (mAllAccountAdapter != null) {
                                mAllAccountAdapter.setData(CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList());
                            }
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
        }
    }
