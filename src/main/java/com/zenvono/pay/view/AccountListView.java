/*
 * Lists remembered accounts by uid in a styled ListView. The adapter holds the same ArrayList that
 * setAccountData fills. ClearClickListener and DeleteAccountListener reach back into this view's
 * package-private fields to delete or select. Each row is a ClearTextView whose clear-button
 * callback decides between those two actions for that row's account.
 */
package com.zenvono.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenvono.pay.common.DensityUtil;
import com.zenvono.pay.common.ResourceUtil;
import com.zenvono.pay.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已用帐号列表集合
 */
public class AccountListView extends ListView
{
    /**
     * Shared with AccountAdapter by reference, so changes here or through getAccounts() appear
     * after notifyDataSetChanged.
     */
    ArrayList accounts = new ArrayList();

    Context context;

    AccountSelectListener listener;
    /**
     * Left padding in pixels for every row; the other three sides get 10 dp.
     */
    int padding;

    AccountAdapter adapter;

    public AccountListView(final Context context, final int leftPadding)
    {
        super(context);
        this.context = context;
        this.padding = leftPadding;
        // 关键对列表样式的设置
        setCacheColorHint(Color.TRANSPARENT);
        setBackgroundResource(ResourceUtil.getDrawableId(this.context, "anfan_shape_manager"));
        //分割线
        setDivider(new ColorDrawable(Color.parseColor("#666666")));
        setDividerHeight(1);
        // 设置适配器
        adapter = new AccountAdapter(accounts);
        setAdapter(adapter);
    }

    /**
     * 初始化已登录数据
     *
     * @param accountList 已登录账户列表
     */
    public void setAccountData(final List accountList)
    {
        // Appends without clearing, so passing the same list twice shows each account twice.
        accounts.addAll(accountList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Overloads ListView's method by parameter type; it only stores the listener that
     * ClearClickListener calls when a row is chosen.
     */
    public void setOnItemClickListener(final AccountSelectListener accountSelectListener)
    {
        this.listener = accountSelectListener;
    }

    /**
     * 账户被选择的监听接口
     */
    public interface AccountSelectListener
    {
        /**
         * 当一个账户被选择的会调用此方法
         *
         * @param account 被选定的用户对象
         */
        void onAccountSelected(final UserInfo account);
    }

    final class AccountAdapter extends BaseAdapter
    {
        /**
         * 所属的列表
         */
        final AccountListView owner = AccountListView.this;

        /**
         * 账号集合
         */
        private List accounts;

        public AccountAdapter(final List accounts)
        {
            this.accounts = accounts;
        }

        public final List getAccounts()
        {
            return accounts;
        }

        @Override
        public final int getCount()
        {
            return accounts.size();
        }

        @Override
        public final Object getItem(final int position)
        {
            return getAccount(position);
        }

        public final UserInfo getAccount(final int position)
        {
            return (UserInfo) accounts.get(position);
        }

        @Override
        public final long getItemId(final int position)
        {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent)
        {
            if (convertView == null) {
                // The layout's root must be a ClearTextView, since the row is cast to one below.
                convertView = View.inflate(context, ResourceUtil.getLayoutId(context, "anfan_account_item"), null);
            }
            int paddingBig = DensityUtil.dpToPx(context, 10);
            // Padding, text and a new ClearClickListener are set on every bind, so a recycled row
            // acts on its current position, not its earlier one.
            convertView.setPadding(padding, paddingBig, paddingBig, paddingBig);
            ((ClearTextView) convertView).setText(((UserInfo) accounts.get(position)).getUid());
            ((ClearTextView) convertView).setOnClearClickListener(new ClearClickListener(this, position));
            return convertView;
        }
    }
}
