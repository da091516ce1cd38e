/*
 * Declares callbacks for contact events: enable state, lists of cloud node changes, a changed
 * Contact and the end of an update.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.CloudNodeChangeNotifyEntity;
import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;

public interface IContactListener {
    void onEnableStatusChange(boolean isEnable);

    void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> entity);

    void onMyInfoChange(Contact contact);

    void onUpdateFinished();
}
