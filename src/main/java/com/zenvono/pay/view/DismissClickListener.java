/*
 * Cancel handler for the delete-confirm dialog: it only dismisses the dialog, leaving the account
 * list as it was.
 */
package com.zenvono.pay.view;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    final AccountListView listView;
    private final AlertDialog dialog;

    DismissClickListener(final AccountListView listView, final AlertDialog dialog)
    {
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
    }
}
