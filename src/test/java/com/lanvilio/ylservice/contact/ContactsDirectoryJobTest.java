/*
 * Drives ContactService against a logged-in account, waiting on each asynchronous answer with
 * EngineRun.until. The first test initialises the directory and waits for the listener's
 * onUpdateFinished. It then reads the company root, a search and a lookup by number. The second
 * test logs out before initialize, so the search must end in onFailure and the service stays
 * uninitialised. EngineStart.loggedIn gives each test its own AccountService, and tearDown logs it
 * out again.
 */
package com.lanvilio.ylservice.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.account.AccountService;
import com.lanvilio.ylservice.listener.ContactLsnrAdapter;
import com.lanvilio.ylservice.model.Contact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The enterprise contacts directory, loaded once the account is registered. */
@RunWith(RobolectricTestRunner.class)
public class ContactsDirectoryJobTest {
    /**
     * Every CallBack in this class is built with this Releasable.
     */
    private final CallBack.Releasable screen = new CallBack.Releasable();
    private AccountService account;
    private final ContactService contacts = new ContactService();

    @Before
    public void setUp() throws Exception {
        account = EngineStart.loggedIn();
    }

    @After
    public void tearDown() {
        // This runs even when the test has already logged out, so each test starts from a new
        // login.
        account.logout();
    }

    @Test
    public void directoryLoadsThenBrowsesSearchesAndFindsByNumber() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the polling lambda can
        // read, since both need an effectively final variable.
        final boolean[] updated = new boolean[1];
        contacts.addContactListener(new ContactLsnrAdapter() {
            @Override
            public void onUpdateFinished() {
                updated[0] = true;
            }
        });
        contacts.initialize(account.getAccessAgent(), "", "contact-test", 0, "2001");
        // Initialisation completes asynchronously, so isInitialized is only checked after the
        // update-finished event.
        EngineRun.until(() -> updated[0]);
        assertTrue(contacts.isInitialized());

        final List<Contact> root = new ArrayList<>();
        contacts.getCompanyRoot(true, new CallBack<Contact, Void>(screen) {
            @Override
            public void onSuccess(Contact contact) {
                root.add(contact);
            }
        });
        EngineRun.until(() -> !root.isEmpty());
        List<String> departments = new ArrayList<>();
        for (Contact child : root.get(0).getChildList()) {
            departments.add(child.getName().getValue());
        }
        // The expected string depends on the order of getChildList as well as on its contents.
        assertEquals("[办公室, 研究室]", departments.toString());
        // The count is 3 while the root has two direct children, so it is not the child list size.
        assertEquals(3, root.get(0).getCount());

        final List<Contact> found = new ArrayList<>();
        contacts.search("lisi", 0, 20, false, new CallBack<List<Contact>, Void>(screen) {
            @Override
            public void onSuccess(List<Contact> result) {
                found.addAll(result);
                // A null marker is appended so the list becomes non-empty even for an empty
                // result, which ends the wait. A size of 2 therefore means exactly one match plus
                // the marker.
                found.add(null);
            }
        });
        EngineRun.until(() -> !found.isEmpty());
        assertEquals(2, found.size());
        assertEquals("李四", found.get(0).getName().getValue());
        // syncFindNodeByNumber answers directly, with no callback, once the directory is loaded.
        assertEquals("王五", contacts.syncFindNodeByNumber("100*2003").getName().getValue());
    }

    @Test
    public void initializeBeforeRegistrationLeavesTheDirectoryUnloaded() throws Exception {
        // Logging out first means initialize runs with no registered account.
        account.logout();
        contacts.initialize(account.getAccessAgent(), "", "contact-test", 0, "2001");
        final boolean[] failed = new boolean[1];
        contacts.search("zhang", 0, 20, false, new CallBack<List<Contact>, Void>(screen) {
            @Override
            public void onSuccess(List<Contact> result) {
            }

            @Override
            public void onFailure(Void msg) {
                failed[0] = true;
            }
        });
        EngineRun.until(() -> failed[0]);
        assertFalse(contacts.isInitialized());
    }
}
