/*
 * Contract for the cooperation session: lifecycle, binding the drawing view, mode-change
 * listeners, mode queries, and the hooks a call uses when cooperation is established or finished.
 */
package com.lanvilio.ylservice.call.coop;

import android.view.View;

import com.lanvilio.whiteboard.jni.CCoopshareSystem;
import com.lanvilio.ylservice.call.impl.CallHandler;
import com.lanvilio.ylservice.listener.ICoopListener;

public interface ICoopService {

    void initialize();

    boolean isInitialized();

    void uninitialize();

    /**
     * 绑定协作画板。请在初始化后进行绑定。
     */
    void bind(View view);

    void unbind();

    void addCoopListener(ICoopListener l);

    void removeCoopListener(ICoopListener l);

    CCoopshareSystem getCCoopshareSystem();

    boolean isReceivingWhiteBoard();

    boolean isReceivingShare();

    void performRecvShareScreen();

    void performSendShareScreen();

    /**
     * The call handler's meeting supplies the share channel and whether this side created the
     * session.
     */
    void performCooperationEstablished(CallHandler callHandler);

    void performCooperationFinished(CallHandler callHandler);

}
