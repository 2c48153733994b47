/*
 * Handles the clear button of one account row: true opens a confirm dialog wired to
 * DismissClickListener and DeleteAccountListener, false reports that row's account to the list's
 * AccountSelectListener if one is set.
 */
package com.zenvono.pay.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenvono.pay.common.ResourceUtil;
import com.zenvono.pay.common.TextUtil;
import com.zenvono.pay.entity.UserInfo;

/**
 * 清除按钮点击监听器
 */
final class ClearClickListener implements ClearTextView.OnClearClickListener
{
    final AccountListView.AccountAdapter adapter;
    /**
     * Row index captured at bind time; the account itself is read from the current list on click.
     */
    private final int position;

    ClearClickListener(final AccountListView.AccountAdapter accountAdapter, final int position)
    {
        this.adapter = accountAdapter;
        this.position = position;
    }

    @Override
    public final void onClearClick(final boolean status)
    {
        final AccountListView accountListView = adapter.owner;
        // status为true表示删除
        if (status) {
            final UserInfo account = adapter.getAccount(position);

            View view = View.inflate(accountListView.context, ResourceUtil.getLayoutId(accountListView.context, "af_dialog_del_account"), null);
            TextView tvContent = view.findViewById(ResourceUtil.getViewId(accountListView.context, "tv_content"));
            // The prefix "确定删除账号" is six characters, so the uid starts at index 6; for uid "abc"
            // the red span covers 6 to 9.
            tvContent.setText(TextUtil.highlight("确定删除账号" + account.getUid() + "吗?",
                    Color.parseColor("#ff1212"), 6, 6 + account.getUid().length()));

            TextView tvCancel = view.findViewById(ResourceUtil.getViewId(accountListView.context, "tv_cancel"));
            TextView tvConfirm = view.findViewById(ResourceUtil.getViewId(accountListView.context, "tv_confirm"));

            final AlertDialog dialog = new AlertDialog.Builder(accountListView.context).create();
            dialog.show();
            // The custom view replaces the window content after show(), once the dialog window
            // exists.
            dialog.getWindow().setContentView(view);

            tvCancel.setOnClickListener(new DismissClickListener(accountListView,dialog));
            tvConfirm.setOnClickListener(new DeleteAccountListener(accountListView,dialog,account));
        } else {
            // With no listener set, choosing a row does nothing.
            if (accountListView.listener != null) {
                accountListView.listener.onAccountSelected((UserInfo) accountListView.accounts.get(position));
            }
        }
    }

}
