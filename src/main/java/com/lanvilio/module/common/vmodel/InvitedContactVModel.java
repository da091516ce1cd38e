/*
 * Wraps contacts as view models and flags which of them are organizers. The static parse builds
 * the list in one pass over the contacts and skips null entries. Each contact is checked against
 * the host list through List.contains, so matching relies on Contact's equals.
 */
package com.lanvilio.module.common.vmodel;

import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class InvitedContactVModel extends IVModel<Contact> {

    private boolean isOrganizer;

    public InvitedContactVModel(Contact entity) {
        super(entity);
    }

    public static List<InvitedContactVModel> parse(List<Contact> contactList, List<Contact> hosts) {
        List<InvitedContactVModel> result = new ArrayList<>();
        // When there are no hosts, the else branch builds every model with isOrganizer left at its
        // default false.
        if (hosts != null && hosts.size() > 0) {
            int count = hosts.size();
            for (Contact contact : contactList) {
                if (contact == null) {
                    continue;
                }
                boolean isOrganizer = false;
                // The count limits how many contacts can be flagged to the number of hosts. For
                // example, with one host and two contacts that both equal it, only the first is
                // flagged, because count drops to 0 after the first match.
                if (count > 0 && hosts.contains(contact)) {
                    isOrganizer = true;
                    count--;
                }
                InvitedContactVModel vModel = new InvitedContactVModel(contact);
                vModel.setOrganizer(isOrganizer);
                result.add(vModel);
            }
        } else {
            for (Contact contact : contactList) {
                if (contact == null) {
                    continue;
                }
                result.add(new InvitedContactVModel(contact));
            }
        }

        return result;
    }

    public boolean isOrganizer() {
        return isOrganizer;
    }

    public void setOrganizer(boolean organizer) {
        isOrganizer = organizer;
    }
}
