/*
 * Resolves data binding objects for the app's own layouts. A static table turns each known
 * R.layout id into a small local id, and getDataBinder switches on that id, checks the root view's
 * tag and builds the matching generated binding. Layouts missing from the table yield null rather
 * than an error. collectDependencies supplies two library mappers for the data binding framework
 * to use alongside this one. getLayoutId works the other way: it turns a root tag such as
 * "layout/item_find_0" back into an R.layout id by reflection. The table is filled once in a
 * static initialiser and only read afterwards.
 */
package com.minolin.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minolin.live.databinding.ActivityInviteAwardBinding;
import com.minolin.live.databinding.ActivityItemBinding;
import com.minolin.live.databinding.AddInfoBinding;
import com.minolin.live.databinding.ActivityMemberManagerBinding;
import com.minolin.live.databinding.FriendsCountBinding;
import com.minolin.live.databinding.GradeRuleBinding;
import com.minolin.live.databinding.HotTabBinding;
import com.minolin.live.databinding.InviteNickFormBinding;
import com.minolin.live.databinding.LoginBindingImpl;
import com.minolin.live.databinding.PhoneLoginBinding;
import com.minolin.live.databinding.PhoneLoginFormBinding;
import com.minolin.live.databinding.SearchUploadBinding;
import com.minolin.live.databinding.SettingActivityBinding;
import com.minolin.live.databinding.TitleRecyclerBinding;
import com.minolin.live.databinding.ListItemShareFansBindingImpl;
import com.minolin.live.databinding.UserNameItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids are the values the lookup stores and the values the switch tests. Each must be
     * positive, because SparseIntArray.get answers 0 for a missing key, so 0 means an unknown
     * layout. Each must also differ from the others, or two layouts would land in one case.
     */
    private static final int LAYOUT_ACTIVITYADDMUSICLIST = 1;

    private static final int LAYOUT_ACTIVITYADDINFO = 2;

    private static final int LAYOUT_ACTIVITYFORGETPSW = 3;

    private static final int LAYOUT_ACTIVITYGRADERULE = 4;

    private static final int LAYOUT_ACTIVITYMEMBERMANAGER = 5;

    private static final int LAYOUT_ACTIVITYPHONELOGIN = 6;

    private static final int LAYOUT_ACTIVITYREGISTER = 7;

    private static final int LAYOUT_ACTIVITYSETTING = 8;

    private static final int LAYOUT_FRAGMENTFIND = 9;

    /**
     * The order of the values carries no meaning: only the put in the static block ties 16 to
     * fragment_invite_award, and no other constant uses 16.
     */
    private static final int LAYOUT_FRAGMENTINVITEAWARD = 16;

    private static final int LAYOUT_HEADFRAGMENTFRIENDLIST = 10;

    private static final int LAYOUT_HEADFRAGMENTHOT = 11;

    private static final int LAYOUT_ITEMFIND = 12;

    private static final int LAYOUT_LISTITEMFRIEND = 13;

    private static final int LAYOUT_LISTITEMSHAREFANS = 14;

    private static final int LAYOUT_ACTIVITYADDINFOXC = 15;

    /**
     * Capacity 15 matches the number of entries put below. Adding a layout means adding a
     * constant, a put here and a switch case.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Keys are the generated R.layout ids and values are the local ids above. A layout left
        // out here is treated as unknown by getDataBinder and getLayoutId, even if it has a switch
        // case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_music_list, LAYOUT_ACTIVITYADDMUSICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addinfo, LAYOUT_ACTIVITYADDINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_psw, LAYOUT_ACTIVITYFORGETPSW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_grade_rule, LAYOUT_ACTIVITYGRADERULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_manager, LAYOUT_ACTIVITYMEMBERMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find, LAYOUT_FRAGMENTFIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_award, LAYOUT_FRAGMENTINVITEAWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_fragment_friend_list, LAYOUT_HEADFRAGMENTFRIENDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_fragment_hot, LAYOUT_HEADFRAGMENTHOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_find, LAYOUT_ITEMFIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_friend, LAYOUT_LISTITEMFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_share_fans, LAYOUT_LISTITEMSHAREFANS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addinfo_xc, LAYOUT_ACTIVITYADDINFOXC);
    }

    /**
     * Returns the mappers of the data binding base adapters library and of a second library. A new
     * list is built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cc.nortevex.singleclick.DataBinderMapperImpl());
        return result;
    }

    /**
     * Example: R.layout.item_find maps to local id 12. The view's tag must then be exactly
     * "layout/item_find_0", and an ActivityItemBinding is returned. Any other tag throws
     * IllegalArgumentException naming the tag that was received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id absent from the table comes back as 0, so the > 0 test skips unknown layouts
        // without ever reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout, a root without a tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The binding class is chosen per case and not derived from the layout name; for
            // example, activity_register yields LoginBindingImpl.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDMUSICLIST: {
                    // Calling equals on the literal also handles tags that are not Strings: such a
                    // tag never matches and reaches the throw.
                    if ("layout/activity_add_music_list_0".equals(tag)) {
                        return new SearchUploadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_music_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDINFO: {
                    if ("layout/activity_addinfo_0".equals(tag)) {
                        return new InviteNickFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_addinfo is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFORGETPSW: {
                    if ("layout/activity_forget_psw_0".equals(tag)) {
                        return new PhoneLoginFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forget_psw is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGRADERULE: {
                    if ("layout/activity_grade_rule_0".equals(tag)) {
                        return new GradeRuleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_grade_rule is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMEMBERMANAGER: {
                    if ("layout/activity_member_manager_0".equals(tag)) {
                        return new ActivityMemberManagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_member_manager is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHONELOGIN: {
                    if ("layout/activity_phone_login_0".equals(tag)) {
                        return new PhoneLoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTER: {
                    if ("layout/activity_register_0".equals(tag)) {
                        return new LoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new SettingActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFIND: {
                    if ("layout/fragment_find_0".equals(tag)) {
                        return new TitleRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINVITEAWARD: {
                    if ("layout/fragment_invite_award_0".equals(tag)) {
                        return new ActivityInviteAwardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invite_award is invalid. Received: " + tag);
                }
                case  LAYOUT_HEADFRAGMENTFRIENDLIST: {
                    if ("layout/head_fragment_friend_list_0".equals(tag)) {
                        return new FriendsCountBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for head_fragment_friend_list is invalid. Received: " + tag);
                }
                case  LAYOUT_HEADFRAGMENTHOT: {
                    if ("layout/head_fragment_hot_0".equals(tag)) {
                        return new HotTabBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for head_fragment_hot is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFIND: {
                    if ("layout/item_find_0".equals(tag)) {
                        return new ActivityItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_find is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMFRIEND: {
                    if ("layout/list_item_friend_0".equals(tag)) {
                        return new UserNameItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_friend is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSHAREFANS: {
                    if ("layout/list_item_share_fans_0".equals(tag)) {
                        return new ListItemShareFansBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_share_fans is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDINFOXC: {
                    if ("layout/activity_addinfo_xc_0".equals(tag)) {
                        return new AddInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_addinfo_xc is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layouts absent from the table, and for any local id that has no case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table is consulted.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and for a known layout a null tag throws, as
            // in the single-view version.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so this variant never builds a binding.
        return null;
    }

    /** The layout whose binding root carries this tag ("layout/item_find_0") when it is one of those above; else 0. */
    @Override
    public int getLayoutId(String tag) {
        // "layout/" is 7 characters long, so the last '_' must sit at index 7 or later for a name
        // to be cut out. For "layout/item_find_0" the last '_' is at index 16. "layout/item" has
        // no '_' and returns 0.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        try {
            // substring(7, 16) of "layout/item_find_0" gives "item_find", which is read as the
            // static int field of that name on R.layout. The text after the last '_' is never
            // checked, so "layout/item_find_5" resolves the same way.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
            // A field that exists but names a layout outside the table still yields 0.
            return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** The name of a binding variable id: these layouts declare none. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
