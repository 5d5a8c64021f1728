/*
 * Declares no members of its own and inherits all behaviour from the Weibo share callback
 * activity.
 */
package com.quavorix;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
