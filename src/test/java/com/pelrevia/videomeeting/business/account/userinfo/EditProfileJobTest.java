/*
 * Exercises the profile form reached from the My tab on a private backend and checks the results
 * in the server's own JSON records as well as on screen. The first test saves text fields and
 * reopens the form to see them. It then plays both the gallery and the cropper: it answers the
 * pick and crop requests itself and writes the cropped bytes to the crop's output file. The
 * uploaded avatar is matched by file name against the server's files record. The second test
 * removes the member's e-mail before login and checks that a save still succeeds.
 */
package com.pelrevia.videomeeting.business.account.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.BackendServer;

/**
 * My tab -> profile: a bad e-mail is refused, a changed address and job title are saved and shown again; a
 * picture picked from the gallery and cropped is uploaded and becomes the avatar, keeping the form open.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {
    @Test
    public void editProfileAndAvatar() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            Screen screen = AppSession.loggedIn(MainActivity.class);
            screen.command("click item_bottom_4");
            screen.command("click top_re");
            assertTrue(screen.top() instanceof ChangeUserActivity);
            // A value without an @ is refused, and the toast is asserted straight after the click,
            // with no wait.
            screen.command("type et_email zhangwei.example.org");
            screen.command("click bt_save");
            assertEquals("邮箱格式不正确", AppSession.toast());
            screen.command("type et_email zhangwei@example.org");
            screen.command("type et_address 市民中心9号楼");
            screen.command("type et_zhicheng 高级经济师");
            screen.command("click bt_save");
            EngineRun.until(() -> screen.top() instanceof MainActivity);
            // users[0] is the logged-in member, and later reads of u1 see later saves, because the
            // server updates this same JsonObject.
            JsonObject u1 = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
            assertEquals("市民中心9号楼", u1.get("address").getAsString());
            // 职称 is the job title, 职务 the position; what the form leaves out stays
            assertEquals("高级经济师 主席 经济界 1", u1.get("jobTitle").getAsString() + " " + u1.get("position").getAsString()
                    + " " + u1.get("circle").getAsString() + " " + u1.get("userType").getAsString());

            // Reopening the form must show the saved job title, now loaded back from the server.
            screen.command("click top_re");
            Activity edit = screen.top();
            assertEquals("高级经济师", AppSession.text(screen, "et_zhicheng"));
            screen.command("type et_address 市民中心10号楼");
            screen.command("click iv_icon");
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Answers the gallery pick with a media content Uri, after which the screen starts a
            // crop request.
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
            // The crop request names its output file in EXTRA_OUTPUT, and the test writes a few
            // bytes there as the cropped picture.
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write(new File(output.getPath()).toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
            // The toast count is taken before the crop result, so the wait below ends only on a
            // new toast and not on one left from the earlier save.
            int toasts = ShadowToast.shownToastCount();
            // The crop result carries no data; the picture is the file written above.
            shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
            EngineRun.until(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("修改成功", AppSession.toast());
            // the avatar is saved at once; the screen stays, with the address typed before it
            assertFalse(edit.isFinishing());
            // This save must still carry the 10号楼 address that was typed before the avatar was
            // picked.
            screen.command("click bt_save");
            EngineRun.until(() -> screen.top() instanceof MainActivity);
            assertEquals("市民中心10号楼", u1.get("address").getAsString());
            // headImg holds a file id, and the matching entry in the server's files list must bear
            // the name of the crop output file, which ties the avatar to the file the test wrote.
            String fileId = u1.get("headImg").getAsString();
            assertEquals(new File(output.getPath()).getName(), server.data.getAsJsonArray("files").asList().stream()
                    .map(f -> f.getAsJsonObject()).filter(f -> f.get("id").getAsString().equals(fileId))
                    .findFirst().get().get("name").getAsString());
        } finally {
            AppSession.sharedBackend(server);
        }
    }

    /** A member whose record has no e-mail gets no e-mail row, and a save still goes through. */
    @Test
    public void memberWithoutEmailSavesProfile() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            JsonObject u1 = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
            // The email property is removed outright, so the loaded profile has no e-mail at all
            // rather than an empty one.
            u1.remove("email");
            Screen screen = AppSession.loggedIn(MainActivity.class);
            screen.command("click item_bottom_4");
            screen.command("click top_re");
            assertTrue(screen.top() instanceof ChangeUserActivity);
            screen.command("type et_address 市民中心9号楼");
            screen.command("click bt_save");
            // The test waits for any toast and then requires it to be the success toast, so a
            // failure toast fails the test at once instead of timing out.
            EngineRun.until(() -> AppSession.toast() != null);
            assertEquals("修改成功", AppSession.toast());
            assertEquals("市民中心9号楼", u1.get("address").getAsString());
        } finally {
            AppSession.sharedBackend(server);
        }
    }
}
