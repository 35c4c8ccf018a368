/*
 * Maps string resource names to fixed int identifiers, all sharing the upper bits 0x7f10, for use
 * in Android string lookups; like the drawable constants, it keeps no state and has no instance.
 */
package com.yqritc.scalablevideoview;

public final class R$string {
    public static final int abc_action_bar_home_description = 0x7f100001;
    public static final int abc_action_bar_up_description = 0x7f100002;
    public static final int abc_action_menu_overflow_description = 0x7f100003;
    public static final int abc_action_mode_done = 0x7f100004;
    public static final int abc_activity_chooser_view_see_all = 0x7f100005;
    public static final int abc_activitychooserview_choose_application = 0x7f100006;
    public static final int abc_capital_off = 0x7f100007;
    public static final int abc_capital_on = 0x7f100008;
    /**
     * Values jump from 0x7f100008 on the line above to 0x7f100013 here, so the list has gaps and
     * an entry cannot be found by counting up from the first one.
     */
    public static final int abc_search_hint = 0x7f100013;
    public static final int abc_searchview_description_clear = 0x7f100014;
    public static final int abc_searchview_description_query = 0x7f100015;
    public static final int abc_searchview_description_search = 0x7f100016;
    public static final int abc_searchview_description_submit = 0x7f100017;
    public static final int abc_searchview_description_voice = 0x7f100018;
    public static final int abc_shareactionprovider_share_with = 0x7f100019;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;
    public static final int abc_toolbar_collapse_description = 0x7f10001b;
    public static final int status_bar_notification_info_overflow = 0x7f10006c;

    /**
     * Private so no instance can be created; every member is a static constant.
     */
    private R$string() {
    }
}
