/*
 * A Fragment whose two bill-manager hooks have empty bodies and do nothing.
 */
package com.aldalio.module.iap.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BillFragment extends Fragment {
    public void initBillManager(Context context) {}

    public void destroyBillManager() {}
}
