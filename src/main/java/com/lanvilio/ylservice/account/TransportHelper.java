/*
 * Binds the SIP client's TCP, UDP and TLS transports to the device's current IPv4 address, after
 * shutting the old transports down. Each protocol starts on a default port: 5060 for TCP and UDP,
 * 5061 for TLS. When addTransport fails, that protocol's Runnable is posted on a Handler, raises
 * the port by one and tries again until a bind succeeds or the port passes 7060. tryAddTransport
 * is throttled by WAKEUP_TIME_INTERVAL and keeps the ports reached by earlier retries.
 * retryAddTransport cancels pending retries, resets the ports and rebinds at once.
 */
package com.lanvilio.ylservice.account;

import android.os.Handler;

import com.vc.sdk.Address;
import com.vc.sdk.AddressFamily;
import com.vc.sdk.SipClient;
import com.vc.sdk.TransportType;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.NetworkUtils;

public class TransportHelper {

    /**
     * This is 180,000 ms, three minutes. tryAddTransport ignores calls made within this window
     * after its last rebind.
     */
    public static final int WAKEUP_TIME_INTERVAL = 180 * 1000;


    /**
     * The retry Runnables raise these ports, and only retryAddTransport resets them. If TCP failed
     * on 5060 and then bound on 5061, a later tryAddTransport starts TCP at 5061.
     */
    private int mDefaultTlsPort = 5061;
    private int mDefaultTcpPort = 5060;
    private int mDefaultUdpPort = 5060;
    /**
     * Starting at 0 means the first tryAddTransport always passes the throttle, because the
     * current epoch time is far larger than the interval.
     */
    private long lastWakeupTime = 0;
    private SipClient mSipClient;

    private Address tcpAddress;
    private Address udpAddress;
    private Address tlsAddress;
    private Handler mHandler;

    public TransportHelper(SipClient mSipClient) {
        this.mSipClient = mSipClient;
        // The no-argument Handler binds to the constructing thread's Looper. That thread must have
        // one, and every retry Runnable runs on it.
        this.mHandler = new Handler();
    }

    public void retryAddTransport() {
        // Cancels queued retries first, so a retry from an earlier round cannot run after the
        // reset below and raise the freshly reset port.
        mHandler.removeCallbacks(tryAddUdpTransport);
        mHandler.removeCallbacks(tryAddTcpTransport);
        mHandler.removeCallbacks(tryAddTlsTransport);
        mDefaultTcpPort = 5060;
        mDefaultUdpPort = 5060;
        mDefaultTlsPort = 5061;
        // Shuts down the existing transports so the three binds below replace them rather than
        // adding to them.
        mSipClient.transportShutdown();
        String address = NetworkUtils.getIp();
        tcpAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultTcpPort);
        boolean result = mSipClient.addTransport(tcpAddress, TransportType.TCP);
        YLog.i("AccountService", "retry AddTcpTransport " + tcpAddress + " , result " + result);
        if (!result) {
            // Posts with no delay. The Runnable raises the port before binding, so the first TCP
            // retry tries 5061.
            mHandler.post(tryAddTcpTransport);
        }

        udpAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultUdpPort);
        result = mSipClient.addTransport(udpAddress, TransportType.UDP);
        YLog.i("AccountService", "retry AddUdpTransport " + udpAddress + " , result " + result);
        if (!result) {
            mHandler.post(tryAddUdpTransport);
        }

        tlsAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultTlsPort);
        result = mSipClient.addTransport(tlsAddress, TransportType.TLS);
        YLog.i("AccountService", "retry AddTlsTransport " + tlsAddress + " , result " + result);
        if (!result) {
            mHandler.post(tryAddTlsTransport);
        }
    }

    public void tryAddTransport() {
        // Returns without doing anything when less than three minutes have passed since the last
        // rebind. Only this method updates lastWakeupTime.
        if (System.currentTimeMillis() - lastWakeupTime < WAKEUP_TIME_INTERVAL) {
            return;
        }
        lastWakeupTime = System.currentTimeMillis();
        mSipClient.transportShutdown();
        String address = NetworkUtils.getIp();
        tcpAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultTcpPort);
        boolean result = mSipClient.addTransport(tcpAddress, TransportType.TCP);
        YLog.i("AccountService", "tryAddTcpTransport " + tcpAddress + " , result " + result);
        if (!result) {
            // The first retry waits one second here, while retryAddTransport posts at once. Later
            // retries inside the Runnable are posted without delay.
            mHandler.postDelayed(tryAddTcpTransport, 1000);
        }

        udpAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultUdpPort);
        result = mSipClient.addTransport(udpAddress, TransportType.UDP);
        YLog.i("AccountService", "tryAddUdpTransport " + udpAddress + " , result " + result);
        if (!result) {
            mHandler.postDelayed(tryAddUdpTransport, 1000);
        }

        // The IP is read again before the TLS bind, so TLS can get a different address than TCP
        // and UDP if the network changed in between.
        address = NetworkUtils.getIp();
        tlsAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultTlsPort);
        result = mSipClient.addTransport(tlsAddress, TransportType.TLS);
        YLog.i("AccountService", "tryAddTlsTransport " + tlsAddress + " , result " + result);
        if (!result) {
            mHandler.postDelayed(tryAddTlsTransport, 1000);
        }
    }

    // 添加失败时端口加一重试，端口超过7060后放弃
    private Runnable tryAddTcpTransport = new Runnable() {
        @Override
        public void run() {
            // Raises the port before binding. Starting from 5060, the retries try 5061 through
            // 7061, 2001 attempts, and stop once a bind on a port above 7060 fails.
            mDefaultTcpPort++;
            String address = NetworkUtils.getIp();
            tcpAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultTcpPort);
            boolean result = mSipClient.addTransport(tcpAddress, TransportType.TCP);
            YLog.i("AccountService", "tryAddTcpTransport " + tcpAddress + " ,result " + result);
            if (!result) {
                if (mDefaultTcpPort > 7060) {
                    YLog.i("AccountService", "tryAddTcpTransport failed ");
                    return;
                }
                // Removing before posting keeps at most one copy queued. Each attempt runs as a
                // separate looper message, so other messages can run between attempts.
                mHandler.removeCallbacks(tryAddTcpTransport);
                mHandler.post(tryAddTcpTransport);
            }
        }
    };
    /**
     * Uses the same scheme as the TCP retry, with the UDP port. From 5060 it tries 5061 through
     * 7061.
     */
    private Runnable tryAddUdpTransport = new Runnable() {
        @Override
        public void run() {
            mDefaultUdpPort++;
            String address = NetworkUtils.getIp();
            udpAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultUdpPort);
            boolean result = mSipClient.addTransport(udpAddress, TransportType.UDP);
            YLog.i("AccountService", "tryAddUdpTransport " + udpAddress + " , result " + result);
            if (!result) {
                if (mDefaultUdpPort > 7060) {
                    YLog.i("AccountService", "tryAddUdpTransport failed ");
                    return;
                }
                mHandler.removeCallbacks(tryAddUdpTransport);
                mHandler.post(tryAddUdpTransport);
            }
        }
    };
    /**
     * Uses the same scheme with the TLS port. Because TLS starts at 5061, it tries 5062 through
     * 7061, 2000 attempts.
     */
    private Runnable tryAddTlsTransport = new Runnable() {
        @Override
        public void run() {
            mDefaultTlsPort++;
            String address = NetworkUtils.getIp();
            tlsAddress = new Address(address, AddressFamily.AF_IPV4, mDefaultTlsPort);
            boolean result = mSipClient.addTransport(tlsAddress, TransportType.TLS);
            YLog.i("AccountService", "tryAddTlsTransport " + tlsAddress + " , result " + result);
            if (!result) {
                if (mDefaultTlsPort > 7060) {
                    YLog.i("AccountService", "tryAddTlsTransport failed ");
                    return;
                }
                mHandler.removeCallbacks(tryAddTlsTransport);
                mHandler.post(tryAddTlsTransport);
            }
        }
    };
}
