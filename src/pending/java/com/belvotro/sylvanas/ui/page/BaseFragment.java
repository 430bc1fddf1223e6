/*
 * Fragment base that owns an `a` object, exposes it through getSubscriptionList, and calls its d
 * method in onDestroy after the superclass.
 */
package com.belvotro.sylvanas.ui.page;

import androidx.fragment.app.Fragment;

import l.r.a;

public abstract class BaseFragment extends Fragment {
    private a mSubscriptions = new a();

    public a getSubscriptionList() {
        // The field starts non-null; this only recreates it if it has been set to null.
        if (mSubscriptions == null) {
            mSubscriptions = new a();
        }
        return mSubscriptions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.d();
        }
    }

}
