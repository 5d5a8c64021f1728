package com.quavorix.base;

import net.solroto.applibrary.base.BaseFragment;

/**
 * Base of the app's own account fragments; same contract as {@link BaseFragment}.
 */
public abstract class AppBaseFragment extends BaseFragment {
}
