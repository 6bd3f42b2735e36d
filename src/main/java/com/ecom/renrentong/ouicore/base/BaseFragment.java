/*
 * Fragment base that only stores an int page number set by its owner. The number is 0 until
 * setPage is called.
 */
package com.ecom.renrentong.ouicore.base;

import androidx.fragment.app.Fragment;

/**
 * A tab page; its page number identifies the tab.
 */
public class BaseFragment extends Fragment {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
