/*
 * Drives the drop-down of saved login accounts under the username field. The constructor loads the
 * saved accounts at once, so the field's toggle area is shown only when at least one account
 * exists. showHistoryPop flips the open state, builds the popup on first use and shows it below
 * the account input, and dismissPopup closes it and resets the arrow icon. Choosing a row fills in
 * username and password and closes the list. Deleting a row removes the account from
 * AccountRepository, reloads the list, and clears the inputs if they held that account.
 */
package com.q1.sdk.user.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.AccountAdapter;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.List;

public class HistoryAccountListPanel {
    /**
     * Static hook read by each PatchProxy call in this class: every method first offers its call
     * to PatchProxy and returns early, with the proxied result where one is returned, when the
     * result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Activity activity;
    /**
     * Created lazily on the first show and then reused, so the adapter wiring in createPopup runs
     * once.
     */
    private PopupWindow mPopup;
    /**
     * Whether the list counts as open: showHistoryPop flips it, setImageAndPopDismiss records it,
     * and it picks the fold-up or fold-down icon.
     */
    private boolean mIsUp = false;
    private final AccountAdapter mAccountAdapter;
    private final AccountEditText mUserNameEdit;
    private final PasswordEditText mPasswordEdit;

    public HistoryAccountListPanel(AccountEditText mUserNameEdit, PasswordEditText mPasswordEdit) {
        this.mUserNameEdit = mUserNameEdit;
        this.mPasswordEdit = mPasswordEdit;
        // The adapter and the popup inflate against this activity, so one must be current in
        // ContextRepository when the panel is built.
        activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        mAccountAdapter = new AccountAdapter(activity);
        // Runs after every field is assigned, because it reads both mAccountAdapter and
        // mUserNameEdit.
        getHistoryUserAccount();
    }

    /**
     * 展示账号历史记录的Pop
     */
    private void showAccountHistoryPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPopup == null) {
            mPopup = createPopup();
        }
        // Acts as a toggle: a second call while the list is visible closes it instead of showing
        // it again.
        if (mPopup.isShowing()) {
            dismissPopup();
        } else {
            setImageAndPopDismiss(true);
            // The y offset of -2 pulls the list up two pixels so it overlaps the bottom edge of
            // the account input.
            mPopup.showAsDropDown(mUserNameEdit.getAccountEt(), 0, -2);
        }
    }

    /**
     * 创建账号历史记录Pop
     */
    private PopupWindow createPopup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1798, new Class[0], PopupWindow.class);
        if (proxy.isSupported) {
            return (PopupWindow) proxy.result;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.q1_user_layout_account_history, null);
        ListView listView = view.findViewById(R.id.listview);
        // Reloads the saved accounts so the list shows current data when the popup is first built.
        getHistoryUserAccount();
        listView.setAdapter(mAccountAdapter);
        mAccountAdapter.setListener(new AccountAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position, View view, AccountInfo.Account account) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), view, account}, this, changeQuickRedirect, false, 1808, new Class[]{Integer.TYPE, View.class, AccountInfo.Account.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared before dismissPopup, so the next showHistoryPop flips the state back to
                // open.
                HistoryAccountListPanel.this.mIsUp = false;
                // setEditText also puts the caret after the filled-in username.
                setEditText(account.getUsername(), mUserNameEdit.getAccountEt());
                mPasswordEdit.setText(account.getPassword());
                dismissPopup();
            }

            @Override
            public void onDeleteClick(View view, final AccountInfo.Account account) {
                if (PatchProxy.proxy(new Object[]{view, account}, this, changeQuickRedirect, false, 1809, new Class[]{View.class, AccountInfo.Account.class}, Void.TYPE).isSupported) {
                    return;
                }
                CacheFactory.obtainRepository(AccountRepository.class).removeAccount(account);
                // 删除之后重新查询一次，如果删除之后没有数据则不显示弹窗
                getHistoryUserAccount();
                // Runs after the reload, which may already have hidden the toggle area and closed
                // the popup if this was the last account.
                cleanEditView(account, mUserNameEdit, mPasswordEdit);

                Context context = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                Q1ToastUtils.showTips(context, ResUtils.getString(R.string.q1_account_deleted_successfully));
            }
        });
        // The width is read from the username view at creation time and is not updated on later
        // shows.
        PopupWindow popupWindow = new PopupWindow(view, mUserNameEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // Not outside-touchable and not focusable, so taps elsewhere do not close it and the
        // username field keeps focus. It closes only through dismissPopup or a row click.
        popupWindow.setFocusable(false);
        return popupWindow;
    }

    /**
     * 获取历史记录,进行隐藏显示按钮
     */
    private void getHistoryUserAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<AccountInfo.Account> accounts = CacheFactory.obtainRepository(AccountRepository.class).getAccountPwdList();
        AccountAdapter accountAdapter = mAccountAdapter;
        if (accountAdapter != null) {
            accountAdapter.setData(accounts);
        }
        // For example, three saved accounts show the toggle area; zero hides it and closes any
        // open list, so an empty list is never left on screen.
        if (accounts.size() > 0) {
            mUserNameEdit.getLinearLayout().setVisibility(View.VISIBLE);
        } else {
            mUserNameEdit.getLinearLayout().setVisibility(View.GONE);
            dismissPopup();
        }
    }

    /**
     * 隐藏账号历史记录PopView
     */
    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first show, when no popup exists yet.
        final PopupWindow popupWindow = mPopup;
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            mPopup.dismiss();
            setImageAndPopDismiss(false);
        }
    }

    /**
     * 根据 dismiss/show PopView 改变图标
     */
    private void setImageAndPopDismiss(boolean isUp) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1802, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsUp = isUp;
        // The checkbox drawable acts as the arrow: fold-up while the list is open, fold-down once
        // it closes.
        mUserNameEdit.getCheckBox().setButtonDrawable(isUp ? com.q1.sdk.R.mipmap.bc_login_icon_fold_up : com.q1.sdk.R.mipmap.bc_login_icon_fold_down);
    }

    /**
     * 删除账号清除输入框
     */
    private void cleanEditView(AccountInfo.Account account, AccountEditText mUserNameEdit, PasswordEditText mPasswordEdit) {
        if (PatchProxy.proxy(new Object[]{account, mUserNameEdit, mPasswordEdit}, this, changeQuickRedirect, false, 1803, new Class[]{AccountInfo.Account.class, AccountEditText.class, PasswordEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (account == null) {
            return;
        }
        // Clears both inputs only when the deleted username equals the text now in the username
        // field; deleting another account leaves them as they are.
        if (StringUtil.equals(account.getUsername(), mUserNameEdit.getText())) {
            mUserNameEdit.setText("");
            mPasswordEdit.setText("");
        }
    }

    private void setEditText(String text, EditText editText) {
        if (PatchProxy.proxy(new Object[]{text, editText}, this, changeQuickRedirect, false, 1804, new Class[]{String.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }
        editText.setText(text);
        // Moves the caret to the end of the new text, for example to position 5 after filling in
        // "alice".
        editText.setSelection(editText.getText().length());
    }

    public void showHistoryPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flip happens before the show or dismiss, so consecutive calls alternate between
        // opening and closing the list.
        mIsUp = !mIsUp;
        if (mIsUp) {
            // 显示Pop
            showAccountHistoryPop();
        } else {
            dismissPopup();
        }
    }
}
