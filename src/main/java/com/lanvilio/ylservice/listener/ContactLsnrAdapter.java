/*
 * Empty defaults for the four contact callbacks; a subclass overrides the ones it needs, and
 * unhandled events such as node change lists are dropped.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.CloudNodeChangeNotifyEntity;
import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;

public class ContactLsnrAdapter implements IContactListener{

    @Override
    public void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> changes) {

    }

    @Override
    public void onUpdateFinished() {

    }

    @Override
    public void onMyInfoChange(Contact myInfo) {

    }

    @Override
    public void onEnableStatusChange(boolean enabled) {

    }
}
