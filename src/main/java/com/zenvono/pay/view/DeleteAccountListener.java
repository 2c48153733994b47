/*
 * On confirm, closes the dialog, removes the account from the adapter's list (the list the view
 * shows), refreshes the rows, then calls AccountStore.save and AccountStore.removeAccount with the
 * uid, in that order.
 */
package com.zenvono.pay.view;

import android.app.AlertDialog;
import android.view.View;

import com.zenvono.pay.data.AccountStore;
import com.zenvono.pay.entity.UserInfo;

final class DeleteAccountListener implements View.OnClickListener
{
    final AccountListView listView;
    private final AlertDialog dialog;
    private final UserInfo account;

    DeleteAccountListener(final AccountListView listView, final AlertDialog dialog, final UserInfo account)
    {
        this.listView = listView;
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
        // remove(Object) drops only the first element equal to the account.
        listView.adapter.getAccounts().remove(account);
        listView.adapter.notifyDataSetChanged();
        AccountStore.save(listView.context);
        AccountStore.removeAccount(account.getUid());
    }
}
