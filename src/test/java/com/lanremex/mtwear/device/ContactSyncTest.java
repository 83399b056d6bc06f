/*
 * Feeds the contact picker from a fake contacts provider, selects two contacts through the app's
 * screens and checks the contacts file the stub watch receives. PhoneBook answers the list query
 * with three names and each phone query by its contact_id selection; contactsOf unpacks the file's
 * table of offsets and lengths back into names and numbers. The one test runs in screen order: the
 * contact screen, its add popup, the picker, the result handed back, then the sync button.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.contact.ContactActivity;
import com.lanremex.mtwear.function.contact.SelectContactActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Contacts picked from the phone book are sent to the watch as the contacts file. */
public class ContactSyncTest extends DeviceTestBase {

    /** The phone's contacts, as the contacts provider answers the app's two queries. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row fills the app's projection in order, so the contacts query is expected to
            // ask for id then name, and the phone query for the number alone.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{1L, "Alice"});
                c.addRow(new Object[]{2L, "Bob"});
                c.addRow(new Object[]{3L, "No Number"});
                return c;
            }
            // Any other uri is taken as the phone query, keyed by the exact selection string;
            // contact 3 matches neither branch and gets an empty cursor.
            MatrixCursor c = new MatrixCursor(projection);
            if ("contact_id=1".equals(selection)) {
                c.addRow(new Object[]{"+1 555 0101"});
            } else if ("contact_id=2".equals(selection)) {
                c.addRow(new Object[]{"555 0202"});
                c.addRow(new Object[]{"555 0303"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactsReachTheWatch() {
        // Registered under the contacts authority, so the app's queries on ContactsContract uris
        // reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        startMainConnected();
        deviceTab();
        clickTile(R.string.text_phone_book);
        ContactActivity contacts = openNext(ContactActivity.class);

        contacts.findViewById(R.id.contact_add_iv).performClick();
        // The add button opens a popup window; its address-book row starts the picker.
        shadowOf(MyApp.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.address_book_ll).performClick();
        Intent request = shadowOf(contacts).peekNextStartedActivityForResult().intent;
        SelectContactActivity select = openNext(SelectContactActivity.class);
        ListView book = select.findViewById(R.id.select_contact_list);
        // Two rows, not three: the contact with no number is left out. Waiting for Bob's row also
        // waits for the list to be laid out, since row only searches child views.
        assertTrue("phone book read", StubWatch.runUntil(() -> book.getCount() == 2 && row(book, "Bob") != null, 5000));
        row(book, "Alice").performClick();
        row(book, "Bob").performClick();
        // Bob has two numbers, so a dialog asks which; item 1 is the second, 555 0303.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Bob's second number
        StubWatch.pump(50);
        select.findViewById(R.id.right_btn).performClick();
        assertTrue(select.isFinishing());
        close(select);
        // Hands the picker's result to the contact screen as the system would, with the request
        // peeked above.
        shadowOf(contacts).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        StubWatch.pump(100);
        assertEquals(2, ((ListView) contacts.findViewById(R.id.contact_list)).getCount());

        contacts.findViewById(R.id.contact_sync_iv).performClick();
        // Waits until the watch holds the whole file under these ids.
        assertTrue("file sent", StubWatch.runUntil(() -> watch.file(4, 1) != null, 60000));
        List<String> sent = contactsOf(watch.file(4, 1));
        // Two contacts give four strings, a name and then a number each.
        assertEquals(4, sent.size());
        // The numbers arrive with their spaces removed.
        assertTrue(sent.toString(), sent.contains("Alice") && sent.contains("+15550101"));
        assertTrue(sent.toString(), sent.contains("Bob") && sent.contains("5550303"));
        StubWatch.pump(500);
        assertEquals(contacts.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches only the rows laid out as children and returns the row, not its text view, so a
     * click reaches the row's listener; null when no shown row has the name.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Names and numbers of the contacts file: MD5 (16), count, then 4 bytes per contact (offset, lengths), then the text. */
    private static List<String> contactsOf(byte[] file) {
        // Only the low byte at 16 is read as the count; the table starts after two count bytes, at
        // 18, and the text after the table. For two contacts the table is bytes 18 to 25 and the
        // text starts at 26.
        int n = file[16] & 0xFF;
        int text = 16 + 2 + n * 4;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int at = 16 + 2 + i * 4;
            // The offset is little-endian and relative to the text start; the second contact's
            // entry sits at 22.
            int offset = (file[at] & 0xFF) | ((file[at + 1] & 0xFF) << 8);
            int nameLen = file[at + 2] & 0xFF, numLen = file[at + 3] & 0xFF;
            // Name and number are adjacent in the text, so the number starts nameLen bytes after
            // the name.
            out.add(new String(file, text + offset, nameLen, StandardCharsets.UTF_8));
            out.add(new String(file, text + offset + nameLen, numLen, StandardCharsets.UTF_8));
        }
        return out;
    }
}
