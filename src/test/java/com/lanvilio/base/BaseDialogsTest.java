package com.lanvilio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilio.base.dialog.LeftRightBtnConfirmDialog;
import com.lanvilio.base.dialog.SingleBtnConfirmDialog;
import com.lanvilio.base.dialog.YDialog;
import com.lanvilio.base.dialog.YlDrawerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = YLBaseApplication.class)
public class BaseDialogsTest {

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsShowTheirText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        LeftRightBtnConfirmDialog leftRight = new LeftRightBtnConfirmDialog(activity);
        leftRight.setTitle("结束会议");
        leftRight.setContent("确定结束会议吗？");
        leftRight.setRightText("结束");
        leftRight.show();
        assertTrue(leftRight.isShowing());
        assertEquals("结束会议", text(leftRight.getRootView(), R.id.tv_title));
        assertEquals("确定结束会议吗？", text(leftRight.getRootView(), R.id.tv_content));
        assertEquals("结束", text(leftRight.getRootView(), R.id.tv_confirm));

        SingleBtnConfirmDialog single = new SingleBtnConfirmDialog(activity);
        single.setContent("网络已断开");
        single.show();
        assertTrue(single.isShowing());
        assertEquals("网络已断开", text(single.getRootView(), R.id.tv_content));

        YDialog yDialog = new YDialog(activity, "请检查网络", "提示");
        yDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(yDialog.isShowing());
        assertEquals("提示", ((TextView) yDialog.getDialog().findViewById(R.id.bs_title)).getText().toString());
        assertEquals("请检查网络", ((TextView) yDialog.getDialog().findViewById(R.id.bs_message)).getText().toString());
        assertEquals("确定", ((TextView) yDialog.getDialog().findViewById(R.id.button_ok)).getText().toString());

        YlDrawerDialog drawer = new YlDrawerDialog(activity).setTitle("分享").setMessage("选择方式");
        drawer.show();
        assertTrue(drawer.isShowing());
        assertEquals("分享", drawer.getTitleTextView().getText().toString());
        assertEquals("选择方式", drawer.getMessageTextView().getText().toString());
        assertEquals("取消", drawer.getCancelButton().getText().toString());
    }
}
