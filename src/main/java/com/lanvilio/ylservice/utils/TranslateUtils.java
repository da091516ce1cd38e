/*
 * Turns phone-book organisation and node names into localized strings, and sorts root
 * organisations into kinds. getOrgKey and getNodeKey strip a suffix that starts with "root" or
 * "node" to leave a key. That key is looked up in one of two static maps of string resource ids,
 * which are filled once when the class loads. Each translate method tries the name, then its
 * parent, and otherwise returns the name unchanged, while getRootOrgNameType searches the same two
 * keys against the key constants to pick a type code.
 */
package com.lanvilio.ylservice.utils;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateUtils {

    /**
     * Keys as left by getOrgKey once the root suffix is removed; they are shared by ORG_NODE_MAP
     * and the switches in getRootOrgNameType.
     */
    public static final String PHONE_BOOK_STAFF = "phone.book.staff";
    public static final String PHONE_BOOK_DEVICE = "phone.book.device";
    public static final String PHONE_BOOK_VMR = "phone.book.vmr";
    public static final String PHONE_BOOK_OTHERS = "phone.book.thirdparty";
    public static final String PHONE_BOOK_OTHERS2 = "phone.book.externalcontacts";

    /**
     * Codes returned by getRootOrgNameType; TYPE_OTHERS is also the result when no key matches.
     */
    public static final int TYPE_STAFF = 1000;
    public static final int TYPE_DEVICE = 1001;
    public static final int TYPE_VMR = 1002;
    public static final int TYPE_OTHERS = 1003;

    /**
     * Maps a root-organisation key to a string resource id and is read by translateRootOrgName;
     * both third-party keys map to the same text. Mapped keys that have no case in
     * getRootOrgNameType still classify as TYPE_OTHERS.
     */
    public static final HashMap<String, Integer> ORG_NODE_MAP = new HashMap<>();
    /**
     * Holds both suffix-stripped node keys and exact names, because translateNodeName looks up the
     * raw name before any stripped key.
     */
    public static final HashMap<String, Integer> NODE_NAME_MAP = new HashMap<>();

    static {
        ORG_NODE_MAP.put(PHONE_BOOK_DEVICE, R.string.yllg_org_vcs);
        ORG_NODE_MAP.put(PHONE_BOOK_VMR, R.string.yllg_org_vmr);
        ORG_NODE_MAP.put(PHONE_BOOK_STAFF, R.string.yllg_org_contacts);
        ORG_NODE_MAP.put(PHONE_BOOK_OTHERS, R.string.yllg_org_third);
        ORG_NODE_MAP.put(PHONE_BOOK_OTHERS2, R.string.yllg_org_third);
        ORG_NODE_MAP.put("phone.book.servicenumber", R.string.yllg_service);
        ORG_NODE_MAP.put("phone.book.favoritecontacts", R.string.yllg_favorite_contact);
        ORG_NODE_MAP.put("phone.book.federation", R.string.yllg_favorite_federation);

        NODE_NAME_MAP.put("phone.book.yealinksupport", R.string.yllg_technical_support_hotline);
        NODE_NAME_MAP.put("phone.book.yealinkvmr", R.string.yllg_cloud_experience_lobby);
        NODE_NAME_MAP.put("技术支持热线", R.string.yllg_technical_support_hotline);
        NODE_NAME_MAP.put("云视讯体验大厅", R.string.yllg_cloud_experience_lobby);
    }

    /**
     * The name's own key is tried first, so a known child key wins over its parent's; e.g.
     * "phone.book.vmr.root.7" gives the yllg_org_vmr text whatever parentName is. If neither step
     * finds an id, orgName comes back as given, which may be null.
     */
    public static String translateRootOrgName(String orgName, String parentName) {

        String key = getOrgKey(orgName);
        if (!TextUtils.isEmpty(key)) {
            Integer id = ORG_NODE_MAP.get(key);
            // A zero id counts as absent, so getString is never called with it.
            if (id != null && id != 0) {
                return AppWrapper.getApp().getResources().getString(id);
            }
        }

        String parentKey = getOrgKey(parentName);
        if (!TextUtils.isEmpty(parentKey)) {
            Integer id = ORG_NODE_MAP.get(parentKey);
            if (id != null && id != 0) {
                return AppWrapper.getApp().getResources().getString(id);
            }
        }

        return orgName;
    }

    /**
     * Three lookups run in order: the exact name, then its key with the node suffix removed, then
     * the parent's node key.
     */
    public static String translateNodeName(String nodeName, String parentName) {

        if (!TextUtils.isEmpty(nodeName)) {
            Integer id = NODE_NAME_MAP.get(nodeName);
            if (id != null && id != 0) {
                return AppWrapper.getApp().getResources().getString(id);
            }
        }

        String key = getNodeKey(nodeName);
        if (!TextUtils.isEmpty(key)) {
            Integer id = NODE_NAME_MAP.get(key);
            if (id != null && id != 0) {
                return AppWrapper.getApp().getResources().getString(id);
            }
        }

        String parentKey = getNodeKey(parentName);
        if (!TextUtils.isEmpty(parentKey)) {
            Integer id = NODE_NAME_MAP.get(parentKey);
            if (id != null && id != 0) {
                return AppWrapper.getApp().getResources().getString(id);
            }
        }

        return nodeName;
    }

    /**
     * The dots in the pattern match any character, so the suffix is one character, "root", one
     * more character and a run of non-whitespace that reaches the end of the string. For example,
     * "phone.book.device.root.12" gives "phone.book.device"; whitespace after the suffix, or no
     * suffix, gives "".
     */
    public static String getOrgKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        Pattern p = Pattern.compile(".root.\\S+$");
        Matcher m = p.matcher(name);
        // find locates the leftmost matching suffix and replaceAll removes it, leaving the prefix
        // as the key.
        if (m.find()) {
            return m.replaceAll("");
        }

        return "";
    }

    /**
     * Works like getOrgKey but strips a "node" suffix; "phone.book.staff.node.9" gives
     * "phone.book.staff".
     */
    public static String getNodeKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        Pattern p = Pattern.compile(".node.\\S+$");
        Matcher m = p.matcher(name);
        if (m.find()) {
            return m.replaceAll("");
        }

        return "";
    }

    /**
     * Uses root keys, as translateRootOrgName does. For the name's own key, known types return at
     * once and unknown keys fall through to the parent. For the parent key, only device, vmr and
     * staff return their type; third-party keys, unknown keys and empty names all end at
     * TYPE_OTHERS.
     */
    public static int getRootOrgNameType(String orgName, String parentName) {
        String key = getOrgKey(orgName);
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case PHONE_BOOK_DEVICE:
                    return TYPE_DEVICE;
                case PHONE_BOOK_VMR:
                    return TYPE_VMR;
                case PHONE_BOOK_OTHERS:
                case PHONE_BOOK_OTHERS2:
                    return TYPE_OTHERS;
                case PHONE_BOOK_STAFF:
                    return TYPE_STAFF;
                default:
            }
        }

        String parentKey = getOrgKey(parentName);
        if (!TextUtils.isEmpty(parentKey)) {
            switch (parentKey) {
                case PHONE_BOOK_DEVICE:
                    return TYPE_DEVICE;
                case PHONE_BOOK_VMR:
                    return TYPE_VMR;
                case PHONE_BOOK_STAFF:
                    return TYPE_STAFF;
                case PHONE_BOOK_OTHERS:
                case PHONE_BOOK_OTHERS2:
                default:
            }
        }

        return TYPE_OTHERS;
    }
}
